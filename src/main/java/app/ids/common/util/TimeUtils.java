package app.ids.common.util;

/**
 * The current time in milliseconds, corrected by the server time TimeSync last received.
 */
public class TimeUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + TimeSync.getOffset();
    }

    public static long now() {
        return currentTimeMillis();
    }
}
