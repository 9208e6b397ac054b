/*
 * Singleton that owns the live config, starting from the bundled LocalConfig, and keeps it current
 * from a remote XML file. refresh starts a background thread that sends a conditional GET to the
 * YuanDuan@Address URL using saved Last-Modified and ETag values; on a 200 the download replaces
 * the cache file. The outcome is posted to the main thread, where a new CachedConfig is merged and
 * listeners are notified, or a failed fetch is retried. The fetcher field allows only one fetch at
 * a time.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.Request;

import app.ids.common.util.AppSettings;
import app.util.FileUtils;
import app.tools.PrefStore;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.net.NetworkClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConfigManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile ConfigManager instance = null;

    private static class RemoteFetchThread extends Thread {
        private interface Callback {
            void onResult(boolean result, boolean changed);
        }

        private Callback callback;

        public RemoteFetchThread(Callback callback) {
            this.callback = callback;
        }

        private void notifyResult(final boolean result, final boolean changed) {
            if (callback != null) {
                // Posting to the main looper means the callback, and so the merge and listener
                // calls, run on the UI thread rather than on this worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result, changed);
                        }
                    }
                });
            }
        }

        @Override
        public void run() {
            String url = ConfigFacade.getString("",
                    "YuanDuan@SZ", "YuanDuan@Address");
            if (TextUtils.isEmpty(url)) {
                notifyResult(false, false);
                return;
            }

            Request.Builder req = new Request.Builder();
            req.url(url);
            PrefStore configPrefs = PrefStore.open(GVApplication.getAppContext(),
                    GVApplication.getAppContext().getPackageName() + "_RemoteConfig");
            // Validators saved from the last 200 let the server answer 304 when nothing has
            // changed.
            if (configPrefs.contains("Last-Modified")) {
                req.header("If-Modified-Since", configPrefs.getString("Last-Modified", ""));
            }
            if (configPrefs.contains("ETag")) {
                req.header("If-None-Match", configPrefs.getString("ETag", ""));
            }

            Request request = req.build();
            // The body goes to a temporary "T-" file first and is copied over the cache only on a
            // 200, so any other outcome leaves the existing cache untouched.
            File cacheFile = new File(GVApplication.getAppContext().getFilesDir(), "T-" + getCacheFileName());
            NetworkClient.ConditionalResponse resp = NetworkClient.getInstance().fetchConditional(request, cacheFile.getPath());
            if (resp != null) {
                if (resp.getStatusCode() == 200) {
                    FileUtils.copyFile(
                            cacheFile.getPath(),
                            ConfigManager.getCacheFile().getPath());
                    configPrefs.putString("Last-Modified", resp.getLastModified());
                    configPrefs.putString("ETag", resp.getEtag());
                    notifyResult(true, true);
                } else if (resp.getStatusCode() == 304) {
                    notifyResult(true, false);
                } else {
                    notifyResult(false, false);
                }
            } else {
                notifyResult(false, false);
            }
        }
    }

    private List<ConfigListener> listeners = new ArrayList<>();
    private RemoteFetchThread fetcher;
    private BaseConfig config;

    private ConfigManager() {
        config = new LocalConfig();
    }

    private synchronized void fetchRemote(final int retry) {
        // While a fetch is running, further refresh calls do nothing.
        if (fetcher != null) {
            return;
        }
        fetcher = new RemoteFetchThread(new RemoteFetchThread.Callback() {
            @Override
            public void onResult(boolean result, boolean changed) {
                // Cleared before the retry call below, otherwise the guard in fetchRemote would
                // block it.
                fetcher = null;
                if (result) {
                    if (changed) {
                        config.merge(new CachedConfig());
                        for (ConfigListener l : listeners) {
                            l.onUpdated();
                        }
                    }
                } else if (retry < 3){
                    // With retry starting at 0, a failing fetch runs at most four times: the first
                    // call plus retries 1, 2 and 3. A 304 counts as success and is not retried.
                    fetchRemote(retry + 1);
                }
            }
        });
        fetcher.start();
    }

    private String getConfigPrefsName() {
        return GVApplication.getAppContext().getPackageName() + "_config";
    }

    private PrefStore getConfigPrefs() {
        return PrefStore.open(GVApplication.getAppContext(), getConfigPrefsName());
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getCacheFileName() {
        return "ConfigCache.xml";
    }

    public static File getCacheFile() {
        return new File(GVApplication.getAppContext().getFilesDir(), getCacheFileName());
    }

    public void addListener(ConfigListener l) {
        listeners.add(l);
    }

    public void refresh() {
        fetchRemote(0);
    }

    public List<?> getList(String ... path) {
        return config.getList(path);
    }

    public int getTestUserToken() {
        PrefStore prefs = getConfigPrefs();
        final String tkKey = "test_user_token";
        int token = prefs.getInt(tkKey, -1);
        // -1 marks an unset token; a value from 0 to 999 is drawn once and saved, so the device
        // stays in the same HuaFen range across launches.
        if (token == -1) {
            token = new Random().nextInt(1000);
            prefs.putInt(tkKey, token);
        }
        return token;
    }

    public void reset() {
        // Debug builds drop the saved validators and the cache file, so the next fetch is
        // unconditional and CachedConfig reads the bundled asset meanwhile.
        if (AppSettings.isDebug()) {
            PrefStore prefs = PrefStore.open(GVApplication.getAppContext(),
                    GVApplication.getAppContext().getPackageName() + "_RemoteConfig");
            prefs.clear();
            File file = getCacheFile();
            if (file.exists()) {
                file.delete();
            }
        }
        config.merge(new CachedConfig());
        refresh();
    }

    public boolean getBoolean(boolean defValue, String ... path) {
        return config.getBoolean(defValue, path);
    }

    public int getInt(int defValue, String ... path) {
        return config.getInt(defValue, path);
    }

    public String getString(String defValue, String ... path) {
        return config.getString(defValue, path);
    }

    public void removeListener(ConfigListener l) {
        listeners.remove(l);
    }
}
