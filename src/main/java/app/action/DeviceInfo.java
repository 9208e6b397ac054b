/*
 * Static accessors for device and app values that are stamped onto each stored event batch and
 * used to fill payment events. Most return a platform or framework value directly. getMuid is the
 * only one that keeps state: it creates a random UUID on first use and keeps it in PrefStore, so
 * later calls and other classes get the same id.
 */
package app.action;

import android.os.Build;

import app.config.ConfigFacade;
import app.tools.PrefStore;

import com.calvara.app.framework.GVApplication;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import timber.log.Timber;

public class DeviceInfo {
    // device brand
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getChannel() {
        return "";
    }

    // device model
    public static String getModel() {
        return Build.MODEL;
    }

    // device UTC offset in hours, daylight saving time included
    public static float getTimeZoneOffset(){
        TimeZone timezone = TimeZone.getDefault();
        // inDaylightTime is checked for the current moment, so the DST saving is added only while
        // it is in effect; for example, a raw offset of 3600000 ms plus a 3600000 ms saving gives
        // 7200000 ms.
        int offset = timezone.inDaylightTime(Calendar.getInstance().getTime()) ? timezone.getRawOffset() + timezone.getDSTSavings() : timezone.getRawOffset();
        // Dividing by milliseconds per hour keeps fractional zones, so 19800000 ms becomes 5.5.
        float timeZoneOffset = offset / 3600000.0f;
        Timber.d("DeviceTimeZoneFloat: " + String.valueOf(timeZoneOffset));
        return timeZoneOffset;
    }

    // muid, generated once and kept in the preferences
    public static String getMuid(){
        // The key's presence is checked rather than its value, so a stored id is returned as it
        // is, and a new UUID is written only when no muid has ever been stored.
        if(PrefStore.getInstance().contains("muid")){
            return PrefStore.getInstance().getString("muid", "");
        }
        String uid = UUID.randomUUID().toString();
        PrefStore.getInstance().putString("muid", uid);
        return uid;
    }

    // Android OS version
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserType(){
        return ConfigFacade.getString("NormalUser", "HuaFen@Ming");
    }

    /**
     * Returns the app version code.
     */
    public static int getAppVersionCode(){
        return GVApplication.getCurrentLaunchInfo().getAppVersionCode();
    }
}
