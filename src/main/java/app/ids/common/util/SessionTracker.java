package app.ids.common.util;

import app.tools.PrefStore;

/**
 * Counts the sessions of this install; AppSettings.getCount() reads the count.
 */
public class SessionTracker {
    public static void trackSessionStart() {
        PrefStore prefs = PrefStore.getDefault();
        prefs.putInt(AppSettings.KEY_SESSION_COUNT, prefs.getInt(AppSettings.KEY_SESSION_COUNT, 0) + 1);
    }
}
