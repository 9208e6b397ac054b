/*
 * Keeps whether automatic color change is on as one boolean preference.
 */
package app.util;

import app.tools.PrefStore;

public class AutoColorSettings {

    /**
     * On the first read it writes false, so the key exists afterwards; the result stays false
     * until it is set.
     */
    public static boolean isAutoChangeEnabled() {
        if (!PrefStore.getInstance().contains("auto_change_color")) {
            // off by default
            setAutoChangeEnabled(false);
        }
        return PrefStore.getInstance().getBoolean("auto_change_color", false);
    }

    public static void setAutoChangeEnabled(boolean enabled) {
        PrefStore.getInstance().putBoolean("auto_change_color", enabled);
    }
}
