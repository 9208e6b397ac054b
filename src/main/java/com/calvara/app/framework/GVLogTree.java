package com.calvara.app.framework;

import android.util.Log;

import l.a.a_2;

public final class GVLogTree extends a_2.b {
    /**
     * Passes only ERROR and above, and only when the tag is loggable at ERROR.
     */
    @Override protected boolean h(String tag, int priority) {
        return Log.isLoggable(tag, Log.ERROR) && priority >= Log.ERROR;
    }

    @Override
    protected String m(StackTraceElement element) {
        return "GVLog";
    }
}
