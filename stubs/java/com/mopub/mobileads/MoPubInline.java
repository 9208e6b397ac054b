// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubInline): MoPub's own banner adapter, offline.
// A load fills with an empty view (unless MoPub.setAdsFill(false)), on the main thread.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPub;

public class MoPubInline extends BaseAd {
    private View adView;

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) {
        return false;
    }

    @Override
    protected String getAdNetworkId() {
        return "";
    }

    /**
     * The AdData is ignored: MoPub's banner adapter renders the markup the ad response carries,
     * while this one only makes a blank View.
     */
    @Override
    protected void load(final Context context, AdData adData) {
        final boolean fill = MoPub.isAdsFill();
        MoPub.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    adView = new View(context);
                }
                if (mLoadListener == null) {
                    return;
                }
                if (fill) {
                    mLoadListener.onAdLoaded();
                } else {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    @Override
    protected View getAdView() {
        return adView;
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected void onInvalidate() {
        adView = null;
    }
}
