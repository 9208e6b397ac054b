/*
 * Sends timing events to Flurry only when the remote DevLogEnable switch is on, grouping durations
 * into whole seconds.
 */
package app.common;

import app.analytics.AnalyticsFacade;
import app.config.ConfigFacade;

public class TimingLogger {
    private static String formatSeconds(long millis) {
        // Truncates to whole seconds: 29999 ms gives 29, and 30000 ms or more gives more.
        long s = millis / 1000;
        return s < 30 ? String.valueOf(s) : "more";
    }

    private static boolean isLogEnabled() {
        return ConfigFacade.getBoolean(false, "YingYong", "DevLogEnable");
    }

    public static void logPageLifetime(long millis) {
        if (isLogEnabled()) {
            AnalyticsFacade.logFlurryEventWithArgs("d_PCreated_to_MDestroyed", "time", formatSeconds(millis));
        }
    }

    public static void logPaintReady(String paintType, long millis) {
        if (isLogEnabled()) {
            AnalyticsFacade.logFlurryEventWithArgs("d_paint_readied_time", "type", paintType, "time", formatSeconds(millis));
        }
    }
}
