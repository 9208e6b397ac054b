// Stand-in for the MoPub SDK (com.mopub.mobileads.AdLifecycleListener): the listeners MoPub hands
// to an adapter (BaseAd) for its load and its display.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

public interface AdLifecycleListener {
    interface LoadListener {
        void onAdLoaded();

        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    interface InteractionListener {
        void onAdFailed(MoPubErrorCode errorCode);

        void onAdShown();

        void onAdClicked();

        void onAdImpression();

        void onAdDismissed();

        void onAdComplete(MoPubReward reward);
    }
}
