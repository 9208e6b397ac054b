// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads.AdRegistration): keeps the
// settings it is given; offline.
package com.amazon.device.ads;

import android.content.Context;

/**
 * Settings land in static fields that nothing reads, whereas in the real SDK they switch on
 * logging, test ads and geolocation.
 */
public class AdRegistration {
    public enum ConsentStatus { UNKNOWN, EXPLICIT_YES, EXPLICIT_NO }

    private static AdRegistration instance;
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.DFP;
    private static boolean geoLocation;
    private static boolean logging;
    private static boolean testing;
    private static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private final String appKey;
    private final Context context;

    private AdRegistration(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey, context);
        }
        return instance;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocation = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }
}
