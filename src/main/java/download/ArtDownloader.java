/*
 * Downloads a zipped art package from a URL, unpacks it into the paint root directory and reports
 * progress and the outcome to a listener on the main thread. download queues one DownloadTask per
 * URL in a map that cancel and handleResult also use. The task's run calls fetch, which streams
 * into data.zip through NetworkClient and then hands off to handleResult. handleResult drops the
 * URL from the map, logs an analytics event on failure, unzips and deletes the archive on success,
 * and posts onResult. Map access is synchronized on the instance because workers and callers reach
 * it from different threads.
 */
package download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.analytics.AnalyticsFacade;
import app.common.PaintFileStore;
import app.util.AppUtils;
import app.util.ZipUtils;
import app.util.task.TaskExecutor;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.net.NetworkClient;

import okhttp3.Request;

import java.io.File;
import java.util.LinkedHashMap;

import logging.core.AppLog;

public class ArtDownloader {

    private TaskExecutor executor = new TaskExecutor(1);
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by URL. An entry lives from download until cancel or handleResult removes it, so a
     * second download of the same URL attaches to the existing task instead of starting another.
     */
    private LinkedHashMap<String, DownloadTask> pendingTasks = new LinkedHashMap<>();

    private static volatile ArtDownloader instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static ArtDownloader getInstance() {
        if (instance == null) {
            synchronized (ArtDownloader.class) {
                if (instance == null) {
                    instance = new ArtDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * The entry is removed first so a later download of the URL starts a fresh task. A task
     * cancelled before its run returns at once.
     */
    public synchronized void cancel(String url) {
        DownloadTask task = pendingTasks.get(url);
        if (task != null) {
            pendingTasks.remove(url);
            task.cancel();
        }
    }

    /**
     * Null or empty URLs are ignored. For a URL already pending only the listener is swapped, and
     * the swap reaches the callbacks only if run has not yet handed the listener to fetch.
     */
    public synchronized void download(String url, DownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (pendingTasks.containsKey(url)) {
            AppLog.print("have download task: %s", url);
            DownloadTask task = pendingTasks.get(url);
            if (task != null) {
                task.listener = listener;
            }
        } else {
            DownloadTask task = new DownloadTask(url, listener);
            pendingTasks.put(url, task);
            executor.execute(task);
        }
    }

    /**
     * Blocks on the calling thread until the transfer ends. A non-null result from
     * downloadFileWithProgress counts as success and null as a network error, and both go through
     * handleResult.
     */
    private void fetch(String url, File outfile, final DownloadListener listener) {
        NetworkClient client = NetworkClient.getInstance();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (client.downloadFileWithProgress(builder.build(), outfile.getPath(), 10000L, 10000L, new NetworkClient.DownloadListener() {
            // The worker reports here; the listener updates views, so it is called on the main
            // thread.
            @Override
            public void onResponse(final int size) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(size);
                    }
                });
            }

            @Override
            public void onFailure() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectionFailed();
                    }
                });
            }

            @Override public void onProgress(final float v) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeed(v);
                    }
                });
            }
        }) != null) {
            handleResult(true, false, url, listener);
        } else {
            handleResult(false, true, url, listener);
        }
    }

    /**
     * Runs on the download thread, so the unzip happens off the main thread and only the listener
     * calls are posted. A failure is tagged no_network whenever the device reports no connection,
     * whatever isNetworkError says. Example: a null download while connected logs network_error,
     * then posts onResult(false).
     */
    private void handleResult(boolean success, boolean isNetworkError, final String url, final DownloadListener listener) {
        synchronized (this) {
            pendingTasks.remove(url);
        }
        if (!success) {
            if (!AppUtils.isNetworkConnected(GVApplication.getAppContext())) {
                AnalyticsFacade.logFlurryEventWithArgs("p_api_art_error", "type", "no_network");
            } else if (isNetworkError) {
                AnalyticsFacade.logFlurryEventWithArgs("p_api_art_error", "type", "network_error");
            } else {
                AnalyticsFacade.logFlurryEventWithArgs("p_api_art_error", "type", "sever_error");
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLog.print("failed download url: %s", url);
                    listener.onResult(false);
                }
            });
        } else {
            try {
                // Extracts into the directory that holds data.zip. An exception from unzip skips
                // the delete, leaves data.zip in place, logs unzip_error and posts
                // onResult(false).
                ZipUtils.unzip(getZipFile().getPath(), PaintFileStore.getPaintRootDir().getPath());
                File file = getZipFile();
                if (file.exists()) {
                    file.delete();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.print("success download url: %s", url);
                        listener.onResult(true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsFacade.logFlurryEvent("unzip_error");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false);
                    }
                });
            }
        }
    }

    private File getZipFile() {
        return new File(PaintFileStore.getPaintRootDir(), "data.zip");
    }

    private class DownloadTask implements Runnable, TaskExecutor.Cancelable {

        private String url;
        private DownloadListener listener;
        private boolean cancelled = false;

        public DownloadTask(String url, DownloadListener listener) {
            this.url = url;
            this.listener = listener;
        }

        /**
         * Only sets the flags that run checks before it starts. A fetch already under way
         * continues and still reports to the listener it was given.
         */
        @Override public void cancel() {
            cancelled = true;
            listener = null;
        }

        @Override public void run() {
            if (cancelled) {
                return;
            }
            fetch(url, getZipFile(), listener);
        }
    }

    public interface DownloadListener {
        void onProgress(int percent);
        void onConnectionFailed();
        void onSpeed(float speed);
        void onResult(boolean success);
    }
}
