/*
 * Process-wide downloader that merges concurrent requests for the same resource URL into one
 * download. The first request for a URL registers a listener list and schedules the download on
 * the network executor; later requests join that list while it exists. A finished download goes to
 * a "_T" temp file, is renamed, and is recorded in the database, and cleanup is queued. Each
 * waiting listener then gets one result on the main executor. The class monitor guards the
 * callbacks map shared by caller, network and main threads.
 */
package app.resource;

import com.calvara.app.framework.net.NetworkClient;
import com.galritra.sdk.db.AdDatabase;
import com.galritra.sdk.db.cache.ResourceEntity;

import ad.core.AdLog;
import ad.core.AdManager;

import app.storage.PromoteFiles;

import okhttp3.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容下载器[多内容下载任务进这里]
 */
public class ResourceManager {
    private static volatile ResourceManager instance;

    private Map<String, List<Listener>> callbacks = new HashMap<>();

    /**
     * Double-checked locking; volatile on instance lets threads that skip the lock see a fully
     * built object.
     */
    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    private ResourceManager() {
    }

    public void requestResource(final ResourceEntity entity, Listener listener) {
        synchronized (ResourceManager.class) {
            List<Listener> listeners = callbacks.get(entity.getResourceUrl());
            // A pending list means this URL is already downloading, so the listener only waits for
            // that result.
            if (listeners != null && !listeners.isEmpty()) {
                listeners.add(listener);
                return;
            }

            listeners = new ArrayList<>();
            listeners.add(listener);
            callbacks.put(entity.getResourceUrl(), listeners);
        }

        AdManager.getInstance().getExecutors().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                downloadFile(entity);
            }
        });
    }

    private void downloadFile(final ResourceEntity entity) {
        try {
            String filename = entity.getFileName();
            filename = filename + "_T";

            Request.Builder request = new Request.Builder();
            request.url(entity.getResourceUrl());

            NetworkClient networkClient = NetworkClient.getInstance();
            File fileTmp = networkClient.downloadFile(request.build(), PromoteFiles.resourceFile(filename).getPath());
            // A null file means the download failed; the request ends with an error before
            // anything is renamed or stored.
            if (fileTmp == null) {
                notifyCallbacks(entity.getResourceUrl(), false, "Resource download error.");
                return;
            }
            // 改掉文件名
            File file = PromoteFiles.resourceFile(entity.getFileName());
            // After the rename, the final file's length becomes the recorded resource size.
            fileTmp.renameTo(file);

            // 记录文件信息
            entity.setResourceSize(file.length());

            AdDatabase database = AdManager.getInstance().getDatabase();
            if (database == null) {
                // Here the renamed file remains on disk while listeners are told the request
                // failed.
                notifyCallbacks(entity.getResourceUrl(), false, "Read database error.");
                return;
            }

            entity.getResourceSize();
            database.getAdDao().insertResource(entity);

            // Cleanup runs on the IO executor and does not delay the success notice.
            clearExpired();
            AdLog.log("Resource download succeed.");
            notifyCallbacks(entity.getResourceUrl(), true, null);

        } catch (Exception e) {
            notifyCallbacks(entity.getResourceUrl(), false, e.getMessage());
        }
    }

    private void notifyCallbacks(final String key, final boolean success, final String message) {
        AdManager.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<Listener> listeners;
                synchronized (ResourceManager.class) {
                    // Removing the list under the lock ends the URL's pending state, so the next
                    // request starts a fresh download. A request that joined before this removal
                    // still gets this result.
                    listeners = callbacks.remove(key);
                }
                if (listeners != null) {
                    for (Listener listener : listeners) {
                        listener.onResult(success, message);
                    }
                }
            }
        });
    }

    private void clearExpired() {
        AdManager.getInstance().getExecutors().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdDatabase database = AdManager.getInstance().getDatabase();
                    if (database != null) {
                        database.getAdDao().cleanUpFiles();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public interface Listener {
        void onResult(boolean success, String message);
    }
}
