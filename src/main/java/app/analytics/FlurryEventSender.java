/*
 * Starts the Flurry agent with a key read from config and sends Flurry events whose parameters
 * always include a UserSegment entry taken from config. String-list calls are first paired into a
 * map. Every send path ends in logFlurryEventWithParams, which merges the caller's params after
 * the default one, caps the total at 10 and hands the result to FlurryAgent.
 */
package app.analytics;

import android.app.Application;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.calvara.app.framework.GVApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.config.ConfigFacade;
import logging.core.AppLog;

class FlurryEventSender {
    static void initFlurry(Application app) {
        String flurryKey = ConfigFacade.getString("", "FenXiTools", "DadianYahu@K");
        // With no key the agent is never built and only an error is logged.
        if (TextUtils.isEmpty(flurryKey)) {
            AppLog.error("Flurry key is empty");
        } else {
            new FlurryAgent.Builder().withLogEnabled(true).withLogLevel(2).withCaptureUncaughtExceptions(true).build(app, flurryKey);
        }
    }

    static void logFlurryEvent(String eventID) {
        logFlurryEventWithParams(eventID, new HashMap<>());
    }

    static void logFlurryEventWithParams(String eventID, Map<String, String> params) {
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        Map<String, String> defaultParams = new HashMap<>();
        defaultParams.put("UserSegment", ConfigFacade.getString("NormalUser", "HuaFen@Ming"));
        // Printing happens before the cap is applied, so the debug log lists every caller param,
        // including any that are then dropped.
        printFlurryEventLog(eventID, defaultParams, params);
        if (params != null && params.size() > 0) {
            // at most 10 params per event, default params included
            int paramLength = 10 - defaultParams.size();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext() || paramLength <= 0) {
                    break;
                }
                Map.Entry<String, String> entry = iterator.next();
                defaultParams.put(entry.getKey(), entry.getValue());
                paramLength--;
            }
            if (iterator.hasNext()) {
                AppLog.error("Too many params. params > 10.");
                GVApplication.isDebuggable();
            }
        }
        // The value FlurryAgent.logEvent returns is only written to the debug log, never checked.
        AppLog.debug("logEvent() " + FlurryAgent.logEvent(eventID, defaultParams) + ", event name = " + eventID);
    }

    static void logFlurryEventWithArgs(String eventID, String... keyAndValues) {
        Map<String, String> params = new HashMap<>();
        if (keyAndValues != null) {
            int keyValueLength = keyAndValues.length;
            // a trailing key without a value is dropped
            if (keyValueLength % 2 != 0) {
                keyValueLength--;
            }
            // Example: {"k1","v1","k2"} is trimmed to length 2 and yields {k1=v1}. A null array
            // yields an empty map, so only the default param is sent.
            int i = 0;
            while (i < keyValueLength) {
                int valueIndex = i + 1;
                params.put(keyAndValues[i], keyAndValues[valueIndex]);
                i = valueIndex + 1;
            }
        }
        logFlurryEventWithParams(eventID, params);
    }

    private static void printFlurryEventLog(String eventID, Map<String, String> defaultParams, Map<String, String> eventParams) {
        if (!GVApplication.isDebuggable()) {
            return;
        }
        AppLog.debug("***********************************************");
        AppLog.debug("logFlurryEvent: eventID = " + eventID);
        if (defaultParams != null) {
            AppLog.debug("\tdefault values: ");
            for (Map.Entry<String, String> entry : defaultParams.entrySet()) {
                AppLog.debug("\t\tkey = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }
        AppLog.debug("\tevent values: ");
        if (eventParams != null) {
            for (Map.Entry<String, String> entry2 : eventParams.entrySet()) {
                AppLog.debug("\t\tkey = " + entry2.getKey() + ", value = " + entry2.getValue());
            }
        }
        AppLog.debug("***********************************************");
    }
}
