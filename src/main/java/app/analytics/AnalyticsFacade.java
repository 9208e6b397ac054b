/*
 * Gives app code one static entry point for analytics, passing each call straight through to the
 * Flurry, Kochava or Facebook sender in this package.
 */
package app.analytics;

import android.app.Application;

import java.util.Map;

public class AnalyticsFacade {
    /**
     * Only Flurry is set up here; nothing in this class initializes the other two senders.
     */
    public static void initAnalytics(Application app) {
        FlurryEventSender.initFlurry(app);
    }

    public static void logKochavaEvent(String eventID) {
        KochavaEventSender.logKochavaEvent(eventID);
    }

    public static void logFacebookEvent(String eventID, String... keyValuePairs) {
        FacebookEventSender.logFacebookEvent(eventID, keyValuePairs);
    }

    public static void logFlurryEvent(String eventID) {
        FlurryEventSender.logFlurryEvent(eventID);
    }

    public static void logFlurryEventWithParams(String eventID, Map<String, String> params) {
        FlurryEventSender.logFlurryEventWithParams(eventID, params);
    }

    /**
     * This overload, logEvent and logFlurryEventWithArgs all do the same thing: they pair up the
     * strings as key, value, key, value and send them to Flurry.
     */
    public static void logFlurryEventWithParams(String eventID, String... keyValuePairs) {
        FlurryEventSender.logFlurryEventWithArgs(eventID, keyValuePairs);
    }

    public static void logEvent(String eventID, String... keyValuePairs) {
        FlurryEventSender.logFlurryEventWithArgs(eventID, keyValuePairs);
    }

    public static void logFlurryEventWithArgs(String eventID, String... keyValuePairs) {
        FlurryEventSender.logFlurryEventWithArgs(eventID, keyValuePairs);
    }
}
