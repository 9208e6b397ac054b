/*
 * Sends each of two analytics milestones at most once, using a stored flag that is set after the
 * events are logged.
 */
package app.common;

import app.analytics.AnalyticsFacade;
import app.tools.PrefStore;

public class FansLogger {
    public static void logColorFansOnce() {
        if (PrefStore.getInstance().getBoolean("logged_color_fans", false)) {
            return;
        }

        AnalyticsFacade.logKochavaEvent("color_fans");
        AnalyticsFacade.logFacebookEvent("color_fans");
        PrefStore.getInstance().putBoolean("logged_color_fans", true);
    }

    public static void logColorFansTwoOnce() {
        if (PrefStore.getInstance().getBoolean("logged_color_fans_2", false)) {
            return;
        }

        // This milestone goes only to Kochava, while the first one also goes to Facebook.
        AnalyticsFacade.logKochavaEvent("color_fans_2");
        PrefStore.getInstance().putBoolean("logged_color_fans_2", true);
    }
}
