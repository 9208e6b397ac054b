// Stand-in for the Tapjoy SDK (com.tapjoy.Tapjoy): the debug setting only.
package com.tapjoy;

public class Tapjoy {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
