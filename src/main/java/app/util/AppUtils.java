package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvara.app.framework.GVApplication;

import app.action.DeviceInfo;
import app.config.ConfigFacade;
import app.config.ConfigManager;
import app.ids.common.util.AppSettings;
import app.ids.common.util.DeviceUtils;
import app.tools.PrefStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide helpers: screen and device facts, dates, image URLs, test flags, window flags and the
 * launcher badge. Screen sizes come from DisplayUtils, the muid from DeviceInfo.
 */
public class AppUtils {
    /** Android 10 and later: media goes through MediaStore and needs no storage permission. */
    public static final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean useMediaStore = isAndroidQ;
    public static final boolean storagePermissionNotNeeded = isAndroidQ;
    public static final boolean skipPermissionCheck = isAndroidQ;

    /** When false, the rating step runs SessionHelper.start() instead of the Play review. */
    public static boolean ratingEnabled = true;

    private static final String KEY_TEST_MODE = "app_utils_test_mode";
    private static final String KEY_TEST_SWITCH = "app_utils_test_switch";

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth(GVApplication.getAppContext());
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /**
     * The screen diagonal in inches, to one decimal.
     */
    public static double getScreenSize() {
        DisplayMetrics dm = GVApplication.getAppContext().getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.round(Math.sqrt(w * w + h * h) * 10) / 10.0;
    }

    /** A tablet is a device whose smallest screen width is 600 dp or more. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static boolean isTabletDevice(Context context) {
        return isPad(context);
    }

    public static String getMuid() {
        return DeviceInfo.getMuid();
    }

    public static String getUserIdentifier() {
        return getMuid();
    }

    /** UTC offset in whole hours. */
    public static int getTimezone() {
        return DeviceUtils.getTimezoneOffset();
    }

    public static String getVersionName() {
        return AppSettings.getVersionName();
    }

    /** Today's date as yyyy-MM-dd, used to tell whether something was already done today. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    /**
     * Perceived brightness 0..255 (ITU-R BT.601 weights).
     */
    public static int getColorBrightness(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * A relative image path is resolved against the content server (config YingYongDomain); a
     * full URL is used as it is.
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() != null) {
            return url;
        }
        String base = ConfigFacade.getString("", "YingYongDomain");
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
    }

    public static String resolveImageUrl(String url) {
        return getImageUrl(url);
    }

    public static String resolveUrl(String url) {
        return getImageUrl(url);
    }

    public static String toThumbUrl(String url) {
        return getImageUrl(url);
    }

    public static String getThumbKey(String url) {
        return getImageUrl(url);
    }

    /**
     * The name in the device's language: "zh-cn" style keys first, then the language alone, then
     * English, then any name.
     */
    public static String getLocalizedName(Map<String, String> names) {
        if (names == null || names.isEmpty()) {
            return "";
        }
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage().toLowerCase(Locale.US);
        String full = lang + "-" + locale.getCountry().toLowerCase(Locale.US);
        for (String key : new String[]{full, lang, "en"}) {
            String name = names.get(key);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return names.values().iterator().next();
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static boolean isTestMode() {
        return PrefStore.getInstance().getBoolean(KEY_TEST_MODE, false);
    }

    public static void setTestMode(boolean on) {
        PrefStore.getInstance().putBoolean(KEY_TEST_MODE, on);
    }

    public static boolean isTestSwitchOn() {
        return PrefStore.getInstance().getBoolean(KEY_TEST_SWITCH, false);
    }

    public static void setTestSwitchOn(boolean on) {
        PrefStore.getInstance().putBoolean(KEY_TEST_SWITCH, on);
    }

    public static void refreshConfig() {
        ConfigManager.getInstance().refresh();
    }

    /**
     * Opens the community page (config YingYong/Community) in a browser; nothing when unset.
     */
    public static void openCommunity(Context context) {
        String url = ConfigFacade.getString("", "YingYong", "Community");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SafeActivityLauncher.launchActivity(context, intent);
    }

    /**
     * Sets the launcher icon badge through the badge broadcast that launchers listen for.
     */
    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    /** Content was refreshed: the launcher badge shows the given count (0 clears it). */
    public static void notifyRefresh(Context context, int count) {
        if (context != null) {
            setBadgeCount(context, count);
        }
    }

    /**
     * A notification is skipped while the app is in the foreground.
     */
    public static boolean shouldSkipNotification(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The same system-UI flags as BaseActivity sets. */
    public static void setImmersive(Window window, boolean immersive) {
        if (immersive) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void setKeepScreenOn(Window window, boolean on) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
