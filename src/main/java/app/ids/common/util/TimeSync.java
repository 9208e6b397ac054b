package app.ids.common.util;

/**
 * Keeps the difference between the server's clock (from a response's Date header) and the
 * device's clock.
 */
public class TimeSync {
    private static volatile long offsetMillis;

    public static void setServerTime(long serverTimeMillis) {
        offsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    static long getOffset() {
        return offsetMillis;
    }
}
