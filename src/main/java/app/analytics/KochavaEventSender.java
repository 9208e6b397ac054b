/*
 * Sends a named event to the Kochava tracker with each map entry attached as a custom value, then
 * prints it to the debug log in debuggable builds. The single-ID form passes an empty map.
 */
package app.analytics;

import android.text.TextUtils;

import com.kochava.base.Tracker;

import java.util.HashMap;
import java.util.Map;

import com.calvara.app.framework.GVApplication;
import logging.core.AppLog;

class KochavaEventSender {
    static void logKochavaEvent(String eventID) {
        logKochavaEventWithParams(eventID, new HashMap<>());
    }

    static void logKochavaEventWithParams(String eventID, Map<String, String> params) {
        // A null or empty event ID returns before any event is built or sent.
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        Tracker.Event event = new Tracker.Event(eventID);
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The event returned by each addCustom call is kept and used for the next entry,
                // so the event sent is the one returned by the last call.
                event = event.addCustom(entry.getKey(), entry.getValue());
            }
        }
        Tracker.sendEvent(event);
        printKochavaEventLog(eventID, params);
    }

    private static void printKochavaEventLog(String eventID, Map<String, String> params) {
        if (!GVApplication.isDebuggable()) {
            return;
        }
        AppLog.debug("***********************************************");
        AppLog.debug("logKochavaEvent: eventID = " + eventID);
        if (params != null) {
            AppLog.debug("\tevent values: ");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                AppLog.debug("\t\tkey = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }
        AppLog.debug("***********************************************");
    }
}
