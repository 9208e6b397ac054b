// Stand-in for the MoPub SDK (com.mopub.common.OnNetworkInitializationFinishedListener).
package com.mopub.common;

import com.mopub.mobileads.MoPubErrorCode;

public interface OnNetworkInitializationFinishedListener {
    void onNetworkInitializationFinished(Class<?> clazz, MoPubErrorCode moPubErrorCode);
}
