// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubInterstitial), offline: load() fills through
// a MoPubFullscreen adapter (no fill when MoPub.setAdsFill(false)); show() reports shown, then
// dismissed. Callbacks arrive on the main thread.
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPubReward;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity mActivity;
    private final String mAdUnitId;
    private AdViewController mAdViewController = new AdViewController();
    private InterstitialAdListener mInterstitialAdListener;
    private BaseAd mBaseAd;
    private String mKeywords;
    private boolean mReady;
    private boolean mDestroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mInterstitialAdListener = listener;
    }

    /**
     * Keywords are kept but never read, since no request is sent; MoPub sends them with the ad
     * request for targeting.
     */
    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public boolean isReady() {
        return mReady;
    }

    public void load() {
        if (mDestroyed) {
            return;
        }
        // Every load uses MoPub's own full-screen adapter; the real class picks the adapter the ad
        // response names, such as a mediated network's.
        final BaseAd baseAd = new MoPubFullscreen();
        mBaseAd = baseAd;
        try {
            baseAd.internalLoad(mActivity, new AdLifecycleListener.LoadListener() {
                @Override
                public void onAdLoaded() {
                    if (mDestroyed || baseAd != mBaseAd) {
                        return;
                    }
                    // The controller gets empty AdData and impression data built from the ad unit
                    // alone, not from a served ad response as in MoPub.
                    mAdViewController.fill(baseAd, mAdUnitId, "Fullscreen");
                    mReady = true;
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onInterstitialLoaded(MoPubInterstitial.this);
                    }
                }

                @Override
                public void onAdLoadFailed(MoPubErrorCode errorCode) {
                    if (mDestroyed || baseAd != mBaseAd) {
                        return;
                    }
                    mReady = false;
                    if (mInterstitialAdListener != null) {
                        mInterstitialAdListener.onInterstitialFailed(MoPubInterstitial.this, errorCode);
                    }
                }
            }, new AdData(null));
        } catch (Exception e) {
            mReady = false;
        }
    }

    public boolean show() {
        if (mDestroyed || !mReady || mBaseAd == null) {
            return false;
        }
        mReady = false;
        mBaseAd.internalShow(new AdLifecycleListener.InteractionListener() {
            @Override
            public void onAdFailed(MoPubErrorCode errorCode) {
                if (!mDestroyed && mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialFailed(MoPubInterstitial.this, errorCode);
                }
            }

            @Override
            public void onAdShown() {
                if (!mDestroyed && mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialShown(MoPubInterstitial.this);
                }
            }

            @Override
            public void onAdClicked() {
                if (!mDestroyed && mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialClicked(MoPubInterstitial.this);
                }
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdDismissed() {
                if (!mDestroyed && mInterstitialAdListener != null) {
                    mInterstitialAdListener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }

            @Override
            public void onAdComplete(MoPubReward reward) {
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mReady = false;
        if (mBaseAd != null) {
            mBaseAd.internalInvalidate();
            mBaseAd = null;
        }
        mInterstitialAdListener = null;
    }
}
