/*
 * A MoPub interstitial adapter whose load always reports NO_FILL when a load listener is set; it
 * shows nothing, needs no SDK setup and has no lifecycle hooks.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.mopub.common.LifecycleListener;

@Keep
public class GalriTraAPSInterstitialCustomEvent extends BaseAd {
    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception {
        return false;
    }

    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Override
    protected void load(Context context, AdData adData) throws Exception {
        // With no listener attached, the load ends with no callback at all.
        if (mLoadListener != null)
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NO_FILL);
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected void onInvalidate() {

    }
}
