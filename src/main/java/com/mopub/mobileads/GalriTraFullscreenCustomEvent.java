/*
 * Shared base for full-screen MoPub adapters that wrap an ad.core ad built by a subclass. load
 * checks the extras for a "url" entry, initializes AdSdk if needed, creates the ad through
 * createFullscreenAd, attaches a listener and loads it by that id. The ad then reports back
 * through FullscreenAdListener, which maps its callbacks onto MoPub's load and interaction
 * listeners. show plays the ad only once it reports loaded, and onInvalidate destroys and drops
 * it.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;

import ad.core.AdListener;
import ad.core.AdLog;
import ad.core.AdSdk;

import java.util.Map;

public abstract class GalriTraFullscreenCustomEvent extends BaseAd {

    private ad.core.BaseAd fullscreenAd;

    /**
     * Extras key whose value is passed as the id to the wrapped ad's load.
     */
    private static final String KEY_AD_ID = "url";
    private String adId = "";

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity,
                                            AdData adData) throws Exception {
        return false;
    }

    @Override
    protected String getAdNetworkId() {
        return adId == null ? "" : adId;
    }

    @Override
    protected void load(Context context, AdData adData) throws Exception {
        // A missing key fails at once, while a key present with an empty value passes here and is
        // caught by the isEmpty check below.
        if (checkState(adData.getExtras())) {
            if (!AdSdk.isInitialized()) {
                AdSdk.init(context);
            }
            String id = adData.getExtras().get(KEY_AD_ID);
            if (TextUtils.isEmpty(id)) {
                AdLog.log("Id is empty.");
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.NO_FILL);
                }
                return;
            }
            // Recorded before loading so getAdNetworkId reports it even if the load then fails.
            adId = id;
            fullscreenAd = createFullscreenAd(context);
            // The listener is tagged with the concrete subclass name, e.g.
            // GalriTraInterstitialCustomEvent, so log lines show which format produced them.
            fullscreenAd.setListener(new FullscreenAdListener(getClass().getSimpleName()));
            // Only a throw from load itself is caught here; failures the ad reports later arrive
            // through the listener's onAdLoadFailed.
            try {
                fullscreenAd.load(id);
            } catch (Exception e) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.NO_FILL);
                }
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NO_FILL);
            }
        }
    }

    @Override
    protected void show() {
        // Guards against show being called before a load finished or after onInvalidate cleared
        // the ad.
        if (fullscreenAd != null && fullscreenAd.isLoaded()) {
            fullscreenAd.show();
        } else {
            if (mInteractionListener != null) {
                mInteractionListener.onAdFailed(MoPubErrorCode.NO_FILL);
            }
        }
    }

    @Override
    protected void onInvalidate() {
        if (fullscreenAd != null) {
            // Nulling after destroy makes a later show report a failure instead of touching a
            // destroyed ad.
            fullscreenAd.destroy();
            fullscreenAd = null;
        }
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    private boolean checkState(Map<String, String> extras) {
        boolean hasKey = extras.containsKey(KEY_AD_ID);
        if (!hasKey) {
            AdLog.log("Not find id.");
        }
        return hasKey;
    }

    /**
     * Each subclass supplies the concrete ad type; a new instance is created on every load that
     * passes the id checks.
     */
    protected abstract ad.core.BaseAd createFullscreenAd(Context context);

    private class FullscreenAdListener extends AdListener {

        private final String eventName;

        public FullscreenAdListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public void onAdLoaded() {
            AdLog.log(eventName + " onAdLoaded");
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdLoadFailed() {
            AdLog.log(eventName + " onAdLoadFailed");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NO_FILL);
            }
        }

        @Override
        public void onAdShowFailed() {
            AdLog.log(eventName + " onAdShowFailed");
            if (mInteractionListener != null) {
                mInteractionListener.onAdFailed(MoPubErrorCode.NO_FILL);
            }
        }

        @Override
        public void onAdOpened() {
            AdLog.log(eventName + " onAdOpened");
            if (mInteractionListener != null) {
                mInteractionListener.onAdShown();
                // Opening the ad counts as both shown and an impression for MoPub.
                mInteractionListener.onAdImpression();
            }
        }

        @Override
        public void onAdVideoCompleted() {
            AdLog.log(eventName + " onAdVideoCompleted");
            if (mInteractionListener != null) {
                // The completion reward carries an empty label and amount 0.
                mInteractionListener.onAdComplete(MoPubReward.success("", 0));
            }
        }

        @Override
        public void onAdClosed() {
            AdLog.log(eventName + " onAdClosed");
            if (mInteractionListener != null) {
                mInteractionListener.onAdDismissed();
            }
        }

        @Override
        public void onAdClicked() {
            AdLog.log(eventName + " onAdClicked");
            if (mInteractionListener != null) {
                mInteractionListener.onAdClicked();
            }
        }
    }
}
