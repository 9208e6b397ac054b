package app.ids.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calvara.app.framework.GVApplication;

import app.config.ConfigFacade;
import app.tools.PrefStore;

/**
 * The app's version and build facts, and the session counter that SessionTracker keeps.
 */
public class AppSettings {
    static final String KEY_SESSION_COUNT = "app_settings_session_count";

    private static int versionCode = -1;
    private static String versionName;

    /**
     * Reads the package's version once; later getters use the values read here.
     */
    public static void init() {
        versionCode = -1;
        versionName = null;
        loadPackageInfo();
    }

    private static void loadPackageInfo() {
        Context context = GVApplication.getAppContext();
        if (context == null || versionName != null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
            versionName = "";
        }
    }

    public static int getVersionCode() {
        loadPackageInfo();
        return versionCode;
    }

    public static int getAppVersion() {
        return getVersionCode();
    }

    public static String getVersionName() {
        loadPackageInfo();
        return versionName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isDebug() {
        return GVApplication.isDebuggable();
    }

    /**
     * How many sessions have started on this install.
     */
    public static int getCount() {
        return PrefStore.getDefault().getInt(KEY_SESSION_COUNT, 0);
    }

    /**
     * Whether the splash shows its loading bar (and a splash ad); config Application/SplashAd,
     * on unless the config turns it off.
     */
    public static boolean isSplashAdEnabled() {
        return ConfigFacade.getBoolean(true, "Application", "SplashAd");
    }
}
