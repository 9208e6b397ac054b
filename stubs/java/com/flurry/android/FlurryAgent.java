// Stand-in for the Flurry SDK (com.flurry.android.FlurryAgent), which Maven Central does not serve:
// events are recorded to the log once the agent is built with an API key.
package com.flurry.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static volatile String apiKey;

    public static FlurryEventRecordStatus logEvent(String eventId, Map<String, String> parameters) {
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(eventId)) {
            return FlurryEventRecordStatus.kFlurryEventFailed;
        }
        Log.i("FlurryAgent", "event " + eventId + " " + parameters);
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    public static class Builder {
        private boolean logEnabled;
        private int logLevel = Log.WARN;
        private boolean captureUncaughtExceptions;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            captureUncaughtExceptions = capture;
            return this;
        }

        public void build(Context context, String key) {
            apiKey = key;
        }
    }
}
