// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdk): offline; initialising only records it.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static boolean initialized;

    public static void initializeSdk(Context context) {
        initialized = true;
    }
}
