// Stand-in for the MoPub SDK (com.mopub.common.LifecycleListener): the type only.
package com.mopub.common;

public interface LifecycleListener {
}
