// Stand-in for the Smaato SDK (com.smaato.sdk.core.SmaatoSdk): keeps the publisher id; offline.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    private static String publisherId;
    private static Config config;

    public static void init(Application application, Config sdkConfig, String publisher) {
        config = sdkConfig;
        publisherId = publisher;
    }
}
