package com.calvara.app.framework;

import timber.log.Timber;

/**
 * The log tree of debuggable builds: every priority, tagged with the calling class.
 */
public final class GVDebugTree extends Timber.DebugTree {
}
