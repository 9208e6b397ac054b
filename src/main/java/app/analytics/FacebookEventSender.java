/*
 * Sends a named app event to the Facebook SDK, turning an alternating key/value string list into a
 * Bundle of parameters. In debuggable builds it then echoes the event and its values to the debug
 * log.
 */
package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.calvara.app.framework.GVApplication;

import logging.core.AppLog;

class FacebookEventSender {
    static void logFacebookEvent(String eventID, String... keyAndValues) {
        // A null or empty event ID sends nothing and prints nothing.
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        // Stays null when there are no complete pairs, for example null input or a single lone
        // key, so the event goes out without parameters.
        Bundle values = null;
        if (keyAndValues != null) {
            int keyValueLength = keyAndValues.length;
            // a trailing key without a value is dropped
            if (keyValueLength % 2 != 0) {
                keyValueLength--;
            }
            if (keyValueLength > 0) {
                values = new Bundle();
                int i = 0;
                while (i < keyValueLength) {
                    int valueIndex = i + 1;
                    // Example: {"a","1","b"} is trimmed to length 2, giving one pass and Bundle
                    // {a=1}. A repeated key keeps the later value.
                    values.putString(keyAndValues[i], keyAndValues[valueIndex]);
                    i = valueIndex + 1;
                }
            }
        }
        AppEventsLogger.newLogger(GVApplication.getAppContext()).logEvent(eventID, values);
        printFacebookEventLog(eventID, values);
    }

    private static void printFacebookEventLog(String eventID, Bundle values) {
        if (!GVApplication.isDebuggable()) {
            return;
        }
        AppLog.debug("***********************************************");
        AppLog.debug("logFacebookEvent: eventID = " + eventID);
        if (values != null) {
            AppLog.debug("\tevent values: ");
            for (String key : values.keySet()) {
                AppLog.debug("\t\tkey = " + key + ", value = " + values.get(key));
            }
        }
        AppLog.debug("***********************************************");
    }
}
