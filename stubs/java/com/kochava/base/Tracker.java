// Stand-in for the Kochava tracker SDK (com.kochava.base, Kochava 3.x), not served by the package
// registries here: only the members the app calls. Offline: there is no attribution server.
package com.kochava.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * configure() gives the install a device id kept in its own preferences; events are logged, not
 * sent; attribution never arrives, as with no network.
 */
public final class Tracker {
    private static final String TAG = "KochavaStandIn";
    private static String deviceId = "";

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        SharedPreferences prefs = configuration.context.getSharedPreferences("kochava_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = "KA" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        Log.d(TAG, "configured, app guid " + configuration.appGuid);
    }

    /** Empty until configure() has run, as in the SDK. */
    public static String getDeviceId() {
        return deviceId;
    }

    public static void sendEvent(Event event) {
        Log.d(TAG, "event " + event.name + " " + event.custom);
    }

    public static final class Configuration {
        private final Context context;
        private String appGuid;

        public Configuration(Context context) {
            this.context = context.getApplicationContext();
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setIntelligentConsentManagement(boolean enabled) {
            return this;
        }

        public Configuration setConsentStatusChangeListener(ConsentStatusChangeListener listener) {
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            return this;
        }
    }

    public static final class Event {
        private final String name;
        private final Map<String, String> custom = new LinkedHashMap<>();

        public Event(String name) {
            this.name = name;
        }

        public Event addCustom(String key, String value) {
            custom.put(key, value);
            return this;
        }
    }
}
