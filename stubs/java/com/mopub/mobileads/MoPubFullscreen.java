// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubFullscreen): MoPub's own full-screen adapter,
// offline. A load fills (unless MoPub.setAdsFill(false)); show reports shown, impression, a
// completed reward and dismissed, each on the main thread.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

public class MoPubFullscreen extends BaseAd {
    private boolean loaded;

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) {
        return false;
    }

    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Override
    protected void load(Context context, AdData adData) {
        final boolean fill = MoPub.isAdsFill();
        MoPub.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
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
    protected void show() {
        final AdLifecycleListener.InteractionListener listener = mInteractionListener;
        if (listener == null) {
            return;
        }
        if (!loaded) {
            MoPub.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(MoPubErrorCode.NO_FILL);
                }
            });
            return;
        }
        loaded = false;
        MoPub.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown();
                listener.onAdImpression();
            }
        });
        MoPub.post(new Runnable() {
            @Override
            public void run() {
                // A fixed reward, successful with an empty label and amount 0, where MoPub's
                // adapter rewards the currency and amount served for the ad unit.
                listener.onAdComplete(MoPubReward.success("", 0));
            }
        });
        MoPub.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected void onInvalidate() {
        loaded = false;
    }
}
