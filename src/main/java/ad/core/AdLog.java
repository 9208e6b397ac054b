/*
 * Sends messages to Logcat under a fixed tag, but only after setDebugEnabled(true); logging is off
 * by default.
 */
package ad.core;

import android.util.Log;

public class AdLog {

    private static boolean debugEnabled;

    public static void log(String s) {
        if (debugEnabled) {
            Log.d("GalriTra", s);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
