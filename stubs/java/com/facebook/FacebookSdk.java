// Stand-in for the Facebook SDK (com.facebook.FacebookSdk). facebook-core 5.15.3 is served but
// needs the old com.android.support libraries (not served beside androidx) and a Facebook app id.
package com.facebook;

public final class FacebookSdk {
    private static volatile boolean debugEnabled;

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
