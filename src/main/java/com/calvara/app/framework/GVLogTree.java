/*
 * Release Timber tree: logs only at ERROR or above, when the system allows ERROR for the tag;
 * derived tags are GVLog.
 */
package com.calvara.app.framework;

import android.util.Log;

import timber.log.Timber;

public final class GVLogTree extends Timber.DebugTree {
    @Override protected boolean isLoggable(String tag, int priority) {
        return Log.isLoggable(tag, Log.ERROR) && priority >= Log.ERROR;
    }

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        return "GVLog";
    }
}
