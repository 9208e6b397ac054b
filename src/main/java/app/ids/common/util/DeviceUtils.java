package app.ids.common.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calvara.app.framework.GVApplication;

import app.action.DeviceInfo;
import app.tools.PrefStore;
import app.util.AppUtils;
import app.util.DisplayUtils;

import java.util.Locale;

/**
 * Device identity and region: muid, device id, locale, countries, time zone and screen.
 * Countries are ISO 3166 codes in upper case. Besides the device's own country, two countries
 * reported from outside are kept: the attribution country (saveCountry) and the ad impression
 * country (setCountry).
 */
public class DeviceUtils {
    private static final String KEY_KOCHAVA_COUNTRY = "device_kochava_country";
    private static final String KEY_ILRD_COUNTRY = "device_ilrd_country";

    public static String getMuid() {
        return DeviceInfo.getMuid();
    }

    /**
     * The Android id, or the muid where the platform gives none, so it is never empty.
     */
    public static String getDeviceId() {
        Context context = GVApplication.getAppContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getMuid() : id;
    }

    public static Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale != null ? locale : Locale.getDefault();
    }

    /**
     * The SIM country, else the network country, else the locale's country; null if none is known.
     */
    public static String getCountry(Context context) {
        String country = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = getLocalCountry(context);
        }
        return TextUtils.isEmpty(country) ? null : country.toUpperCase(Locale.US);
    }

    public static String getCountryCode(Context context) {
        return getCountry(context);
    }

    public static String getDeviceCountry(Context context) {
        return getCountry(context);
    }

    /**
     * The country of the device's locale, or null.
     */
    public static String getLocalCountry(Context context) {
        String country = getLocale(context).getCountry();
        return TextUtils.isEmpty(country) ? null : country.toUpperCase(Locale.US);
    }

    /**
     * The country used in logs: attribution first, then the ad impression country, then the
     * device's own.
     */
    public static String getLogCountry(Context context) {
        String country = getKochavaCountry();
        if (TextUtils.isEmpty(country)) {
            country = getIlrdCountry();
        }
        if (TextUtils.isEmpty(country)) {
            country = getCountry(context);
        }
        return country;
    }

    /** Saves the attribution country. */
    public static void saveCountry(String country) {
        PrefStore.getDefault().putString(KEY_KOCHAVA_COUNTRY, country.toUpperCase(Locale.US));
    }

    public static String getKochavaCountry() {
        return PrefStore.getDefault().getString(KEY_KOCHAVA_COUNTRY, null);
    }

    /** Saves the country of the last ad impression. */
    public static void setCountry(String country) {
        PrefStore.getDefault().putString(KEY_ILRD_COUNTRY, country.toUpperCase(Locale.US));
    }

    public static String getIlrdCountry() {
        return PrefStore.getDefault().getString(KEY_ILRD_COUNTRY, null);
    }

    /**
     * UTC offset in whole hours, daylight saving time included.
     */
    public static int getTimezoneOffset() {
        return (int) DeviceInfo.getTimeZoneOffset();
    }

    public static int getTimeZone() {
        return getTimezoneOffset();
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    /**
     * Screen height over width, e.g. 1.78 for 1080*1920.
     */
    public static float getRatio() {
        Context context = GVApplication.getAppContext();
        int w = getScreenWidth(context);
        int h = getScreenHeight(context);
        return w > 0 ? (float) h / w : 0f;
    }

    public static boolean isPad(Context context) {
        return AppUtils.isPad(context);
    }
}
