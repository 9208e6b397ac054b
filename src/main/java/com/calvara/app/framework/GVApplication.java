/*
 * Base Application that sets up process-wide static state before other code runs.
 * attachBaseContext stores the context, picks the channel and loads and advances the persisted
 * launch history. onCreate then plants a Timber tree, runs the one-time config reset and fixes an
 * installation UUID. In the main process only, it also starts analytics, the Kochava tracker with
 * an attribution listener, the ad SDK and a session observer. getAppContext returns null until
 * attachBaseContext or init has run, and subclasses supply isDebugBuild and may override
 * getDefaultChannel.
 */
package com.calvara.app.framework;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.ConsentStatusChangeListener;
import com.kochava.base.Tracker;

import app.ids.common.util.AdSdkInitializer;
import app.analytics.AnalyticsFacade;
import app.config.ConfigFacade;
import app.config.ConfigManager;
import app.ids.common.util.AppSettings;
import app.ids.common.util.DeviceUtils;
import app.tools.PrefStore;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GVApplication extends Application {
    /**
     * Set unconditionally by attachBaseContext and only when still null by init; isMainProcess and
     * the ActivityManager fallback of readProcessName read it.
     */
    private static Context appContext;
    public static String channel;
    private static boolean initialized;
    private static boolean debuggable;
    /**
     * Null means not yet computed; isMainProcess fills it on its first call and reuses it after
     * that.
     */
    private static Boolean mainProcess;

    private SessionObserverHandle sessionObserver;

    private static String installationUuid;

    private static String processName;

    /**
     * After loadLaunchInfo, first is the earliest stored launch and last is the previous launch as
     * read from storage (this launch on a first run). current is this process's launch.
     */
    private static LaunchInfo firstLaunchInfo;
    private static LaunchInfo lastLaunchInfo;
    private static LaunchInfo currentLaunchInfo;

    public static Context getAppContext() {
        return appContext;
    }

    public static LaunchInfo getFirstLaunchInfo() {
        return firstLaunchInfo;
    }

    public static LaunchInfo getLastLaunchInfo() {
        return lastLaunchInfo;
    }

    public static LaunchInfo getCurrentLaunchInfo() {
        return currentLaunchInfo;
    }

    /**
     * A new random UUID is written only when the stored value is empty, so the same id is returned
     * on later launches until the preferences are cleared.
     */
    private void initInstallationUuid() {
        installationUuid = PrefStore.getDefault().getString("gv.app.application.installation_uuid", "");
        if (TextUtils.isEmpty(installationUuid)) {
            installationUuid = UUID.randomUUID().toString();
            PrefStore.getDefault().putString("gv.app.application.installation_uuid", installationUuid);
        }
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    /**
     * An empty process name counts as main. Otherwise the name must equal the package name
     * exactly, so a package name followed by a colon and a suffix is not main; appContext must
     * already be set.
     */
    public static boolean isMainProcess() {
        if (mainProcess == null) {
            mainProcess = TextUtils.isEmpty(getProcessName())
                    || TextUtils.equals(getProcessName(), appContext.getPackageName());
        }
        return mainProcess;
    }

    /**
     * Saves the Kochava attribution and reports it when it has changed.
     */
    private void handleAttribution(JSONObject msg) {
        if (msg == null) {
            Timber.d("Attribution message is null|empty");
            return;
        }

        // data feeds the analytics event, while saveStr holds the same pairs as key=value; text
        // for the change check below.
        Map<String, String> data = new HashMap<>();
        StringBuilder saveStr = new StringBuilder();
        String key;
        String tmpV;

        //标识归因来源为Kochava
        key = "source";
        tmpV = "Kochava";
        data.put(key, tmpV);
        saveStr.append(key).append("=").append(tmpV).append(";");

        // Only the literal string false marks an organic install; a missing field defaults to true
        // and takes the network branch. For example {"attribution":"false"} yields
        // source=Kochava;media_source=organic;.
        boolean absent = "false".equals(msg.optString("attribution", "true"));
        if (absent) {
            key = "media_source";
            tmpV = "organic";
            data.put(key, tmpV);
            saveStr.append(key).append("=").append(tmpV).append(";");
        } else {
            key = "media_source";

            tmpV = msg.optString("network");
            if (TextUtils.isEmpty(tmpV)) {
                tmpV = "Unknown";
            }
            data.put(key, tmpV);
            saveStr.append(key).append("=").append(tmpV).append(";");

            // Matched without regard to case; the channel comes from google_property, or Unknown
            // when that is empty.
            if ("Google Adwords".equalsIgnoreCase(tmpV)) {
                key = "channel";
                String googleProperty = msg.optString("google_property");
                if (TextUtils.isEmpty(googleProperty)) {
                    googleProperty = "Unknown";
                }
                tmpV = googleProperty;
                data.put(key, tmpV);
                saveStr.append(key).append("=").append(tmpV).append(";");
            }

            // The country is saved here, before the change check, so it is stored even when the
            // attribution text matches the saved one; it is not part of saveStr.
            String country = msg.optString("country");
            if (!TextUtils.isEmpty(country)) {
                DeviceUtils.saveCountry(country);
            }
        }

        PrefStore pref = PrefStore.open(getAppContext(), "Kochava_SharedPreference");
        key = "libGVFramework_KochavaPublisher";
        String savedAttribution = pref.getString(key, null);

        // Identical text means this attribution was already saved, and the event is logged only
        // together with a save, so neither repeats.
        if (TextUtils.equals(saveStr.toString(), savedAttribution)) {
            return;
        }

        pref.putString(key, saveStr.toString());

        Timber.d("Attribution message: %s",  msg.toString());
        if (data.size() > 0) {
            AnalyticsFacade.logFlurryEventWithParams("AttributionCallback", data);
        }
    }

    /**
     * Caches only a non-empty name; a null or empty result is looked up again on the next call.
     */
    public static String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            processName = readProcessName();
        }
        return processName;
    }

    /**
     * Tries /proc/<pid>/cmdline first, where trim removes the trailing NUL bytes and whitespace
     * because both are at or below the space character. If that fails or yields nothing, it scans
     * ActivityManager's running processes for this pid. Returns null when neither gives a name.
     */
    private static String readProcessName() {
        String processName = null;

        //use /proc read first
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String line = mBufferedReader.readLine();
            processName = line.trim();
            mBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //use ActivityManager
        if (TextUtils.isEmpty(processName)) {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return processName;
            }
            int pid = android.os.Process.myPid();

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }
        return processName;
    }

    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
        channel = getDefaultChannel();
        applyChannel(channel);
        loadLaunchInfo();
    }

    public void applyChannel(String channel) {
        setChannel(channel);
    }

    public void setChannel(String channel) {
        GVApplication.channel = channel;
    }

    protected String getDefaultChannel() {
        return "";
    }

    /**
     * The static flag makes repeated calls return at once. Launch info is reloaded only if
     * attachBaseContext has not loaded it, because each load counts and stores a new launch.
     */
    public void initOnce() {
        if (initialized) {
            return;
        }
        initialized = true;

        if (currentLaunchInfo == null) {
            loadLaunchInfo();
        }

        ConfigManager.getInstance().reset();

    }

    private static String firstLaunchName = "gv.app.application.first_launch_info";
    private static String lastLaunchName = "gv.app.application.last_launch_info";
    private static String updateLaunchName = "launchinfoupdateflag";

    /**
     * Keeps a per-process launch counter in the <process>_launch_info preferences. Each call
     * builds a new currentLaunchInfo and stores it as the last launch, so each call counts as one
     * more launch.
     */
    public void loadLaunchInfo() {
        SharedPreferences launchPrefStore = getSharedPreferences(getProcessName() + "_launch_info", Context.MODE_PRIVATE);
        File update = new File(getFilesDir() + updateLaunchName);

        if(!update.exists()) {
            SharedPreferences oldPrefStore = getSharedPreferences(getProcessName() + "_preferences", Context.MODE_PRIVATE);
            SharedPreferences prefStore = getSharedPreferences(getProcessName() + "_launch_info", Context.MODE_PRIVATE);

            // commit writes synchronously, so the copied keys are in place before the reads below.
            // The platform returns one SharedPreferences instance per name, so launchPrefStore
            // sees them.
            prefStore.edit().putString(firstLaunchName, oldPrefStore.getString(firstLaunchName, null)).commit();
            prefStore.edit().putString(lastLaunchName, oldPrefStore.getString(lastLaunchName, null)).commit();

            try {
                update.createNewFile();
            } catch (Exception e) {
            }
        }

        firstLaunchInfo = LaunchInfo.parse(launchPrefStore.getString(firstLaunchName, null));
        lastLaunchInfo = LaunchInfo.parse(launchPrefStore.getString(lastLaunchName, null));

        //first和last不对应
        if (firstLaunchInfo == null && lastLaunchInfo != null) {
            firstLaunchInfo = lastLaunchInfo;
            launchPrefStore.edit().putString(firstLaunchName, firstLaunchInfo.toString()).apply();
        } else if (firstLaunchInfo != null && lastLaunchInfo == null) {
            lastLaunchInfo = firstLaunchInfo;
            launchPrefStore.edit().putString(lastLaunchName, lastLaunchInfo.toString()).apply();
        }

        //初始化当前launch info
        currentLaunchInfo = new LaunchInfo();

        currentLaunchInfo.appVersionCode = AppSettings.getVersionCode();
        currentLaunchInfo.appVersion = AppSettings.getVersionName();
        currentLaunchInfo.osVersion = AppSettings.getOsVersion();

        //看是否初始化了lastLaunchInfo
        if (firstLaunchInfo == null && lastLaunchInfo == null) { //安装后首次使用情况
            // The first launch after install gets id 1 and is stored as both first and last.
            currentLaunchInfo.launchId = 1;
            launchPrefStore.edit().putString(lastLaunchName, currentLaunchInfo.toString()).apply();
            firstLaunchInfo = currentLaunchInfo;
            launchPrefStore.edit().putString(firstLaunchName, firstLaunchInfo.toString()).apply();
            lastLaunchInfo = firstLaunchInfo;
        } else if (firstLaunchInfo != null && lastLaunchInfo != null) { //已有first与last情况
            // Example: a stored last launch with id 4 makes this launch 5 and replaces the stored
            // last, while the in-memory lastLaunchInfo keeps record 4.
            currentLaunchInfo.launchId = lastLaunchInfo.launchId + 1;
            launchPrefStore.edit().putString(lastLaunchName, currentLaunchInfo.toString()).apply();
        }

    }

    /**
     * Implemented by subclasses to tell whether this is a debug build.
     */
    protected abstract boolean isDebugBuild();

    /**
     * debuggable is set before FacebookSdk and Timber read it through isDebuggable. Secondary
     * processes stop after the UUID and AppSettings setup and start none of the SDKs below.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        debuggable = isDebugBuild();

        FacebookSdk.setIsDebugEnabled(isDebuggable());

        if (isDebuggable()) {
            Timber.plant(new GVDebugTree());
        } else {
            Timber.plant(new GVLogTree());
        }

        Timber.d("Application onCreate start, process name = %s", getProcessName());

        initOnce();

        initInstallationUuid();

        AppSettings.init();

        if (isMainProcess()) {
            AnalyticsFacade.initAnalytics(this);

            String tuid = ConfigFacade.getString("", "FenXiTools", "GuiYin@K");

            Tracker.configure(new Tracker.Configuration(this)
                    .setAppGuid(tuid)
                    .setIntelligentConsentManagement(true)
                    .setConsentStatusChangeListener(new ConsentStatusChangeListener() {
                        @Override
                        public void onConsentStatusChange() {

                        }
                    })
                    .setAttributionUpdateListener(new AttributionUpdateListener() {
                        @Override
                        public void onAttributionUpdated(String attribution) {
                            try {
                                JSONObject json = new JSONObject(attribution);
                                Timber.d("onAttributionUpdated: %s", json.toString());
                                handleAttribution(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
            );

            AdSdkInitializer.start();

            // Both callbacks are empty. Registering still makes GVSessionMgr install its lifecycle
            // observer when it had no listener, and that observer drives session tracking.
            sessionObserver = new SessionObserverHandle(this, new SessionObserverHandle.SessionListener() {
                @Override
                public void onSessionStart(int sesssionId) {
                }

                @Override
                public void onSessionEnd(int sessionId) {
                }
            });
            sessionObserver.register();
            Timber.d("main process application created");
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        sessionObserver.unregister();
    }
}
