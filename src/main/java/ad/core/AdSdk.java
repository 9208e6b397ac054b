/*
 * Static entry point for the host app. init must run before any load can succeed, and the other
 * methods pass settings on to AdManager and AdLog.
 */
package ad.core;

import android.content.Context;

public class AdSdk {

    /**
     * Fixed at 5; it is private and only read, through getCacheLimit.
     */
    private static int cacheLimit = 5;

    public static int getCacheLimit() {
        return cacheLimit;
    }

    public static void init(Context context) {
        AdManager.getInstance().initDatabase(context);
    }

    public static boolean isInitialized() {
        return AdManager.getInstance().isInitialized();
    }

    public static void setViewFactory(AdViewFactory factory) {
        AdManager.getInstance().setViewFactory(factory);
    }

    public static void setDebugEnabled(boolean enabled) {
        AdLog.setDebugEnabled(enabled);
    }
}
