/*
 * A MoPub banner adapter that serves no ad of its own: each load asks the shared AmazonBidManager
 * for a banner bid, then reports NO_FILL.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import art.color.planet.paint.ad.AmazonBidManager;

import com.mopub.common.LifecycleListener;

@Keep
public class GalriTraAPSBannerCustomEvent extends BaseAd {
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
        // The bid request runs before the failure callback, so it is issued even when no load
        // listener is set.
        AmazonBidManager.getInstance().loadBannerBid();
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
