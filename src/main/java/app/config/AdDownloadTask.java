/*
 * Runnable that refreshes an ad's config file with a conditional HTTP GET. It sends the entity's
 * stored Last-Modified and ETag values, so an unchanged file costs only a 304. The body is written
 * to a temporary "<name>_T" file in the config directory and renamed into place on 200. The
 * entity's validators and file name are then updated in place. Every outcome, exceptions included,
 * reaches the callback as onSuccess or onError posted on the main executor, not on the thread
 * running the task.
 */
package app.config;

import android.text.TextUtils;

import com.calvara.app.framework.net.NetworkClient;

import ad.core.AdManager;

import app.storage.PromoteFiles;
import app.util.DisplayUtils;

import com.galritra.sdk.db.cache.AdEntity;

import okhttp3.Request;

import java.io.File;

/**
 * Advertisement config file download task.
 */
public class AdDownloadTask implements Runnable {
    private AdEntity entity;
    private Callback listener;

    public AdDownloadTask(AdEntity entity, Callback listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try{
            if (entity == null) {
                notifyError("AdEntity is null.");
                return;
            }
            if (TextUtils.isEmpty(entity.getConfigUrl())) {
                notifyError("AdEntity is empty.");
                return;
            }

            Request.Builder request = new Request.Builder();
            request.url(entity.getConfigUrl());
            if (!TextUtils.isEmpty(entity.getLastModified())) {
                request.header("If-Modified-Since", entity.getLastModified());
            }
            if (!TextUtils.isEmpty(entity.getETag())) {
                request.header("If-None-Match", entity.getETag());
            }
            Request httpRequest = request.build();

            // 存储文件名
            String fileName = entity.getFileName();
            if (TextUtils.isEmpty(fileName)) {
                // Without a stored name, the uppercase hex MD5 of the config URL is used, so the
                // same URL always maps to the same file.
                fileName = DisplayUtils.md5(entity.getConfigUrl());
            }
            if (TextUtils.isEmpty(fileName)) {
                notifyError("File name create exception.");
                return;
            }
            File file = PromoteFiles.configFile(fileName + "_T");

            // A null response means the download itself failed, as distinct from an HTTP status
            // other than 200 or 304.
            NetworkClient.ConditionalResponse response = NetworkClient.getInstance().fetchConditional(httpRequest, file.getPath());

            if (response != null) {
                if (response.getStatusCode() == 200) {
                    // 有更新
                    file.renameTo(PromoteFiles.configFile(fileName));

                    // These validators go out on the next run, letting the server answer 304 when
                    // nothing changed.
                    entity.setLastModified(response.getLastModified());
                    entity.setETag(response.getEtag());
                    entity.setFileName(fileName);

                    notifySuccess(entity);

                } else if(response.getStatusCode() == 304) {
                    // 无更新
                    notifySuccess(entity);

                } else {
                    // response exception
                    notifyError("response exception.");
                }
            } else {
                notifyError("Download exception.");
            }

        } catch (Exception e) {
            // The message may be null for exceptions that carry none.
            notifyError(e.getMessage());
        }
    }

    private void notifySuccess(final AdEntity entity) {
        // With no listener, nothing is posted.
        if (listener != null) {
            AdManager.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(entity);
                }
            });
        }
    }

    private void notifyError(final String message) {
        if (listener != null) {
            AdManager.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError(message);
                }
            });
        }
    }

    public interface Callback {
        void onSuccess(AdEntity entity);
        void onError(String message);
    }
}
