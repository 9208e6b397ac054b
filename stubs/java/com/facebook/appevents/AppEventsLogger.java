// Stand-in for the Facebook SDK (com.facebook.appevents.AppEventsLogger): app events go to the log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs events locally; the real SDK sends them to Facebook.
 */
public class AppEventsLogger {
    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", packageName + " event " + eventName + (parameters == null ? "" : " " + parameters));
    }
}
