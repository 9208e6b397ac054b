// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubRewardedAdManager), offline: a load fills
// through a MoPubFullscreen adapter (no fill when MoPub.setAdsFill(false)); a show reports started,
// completed with a reward, then closed. Callbacks arrive on the main thread. The private fields
// keep the names AdVendorResolver reads by reflection.
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPubReward;
import com.mopub.network.AdLoader;
import com.mopub.network.AdResponse;
import com.mopub.network.ImpressionData;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;

public class MoPubRewardedAdManager {
    private static MoPubRewardedAdManager sInstance;
    private final RewardedAdData mRewardedAdData = new RewardedAdData();
    private final RewardedAdsLoaders rewardedAdsLoaders = new RewardedAdsLoaders();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    MoPubRewardedAdListener listener;

    static synchronized MoPubRewardedAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new MoPubRewardedAdManager();
        }
        return sInstance;
    }

    public static void updateActivity(Activity activity) {
        getInstance().mActivity = new WeakReference<>(activity);
    }

    boolean hasAd(String adUnitId) {
        return mRewardedAdData.has(adUnitId);
    }

    void load(final String adUnitId) {
        if (hasAd(adUnitId)) {
            return;
        }
        // Every unit loads through MoPub's own full-screen adapter; MoPub's manager uses whichever
        // adapter the ad response names.
        final BaseAd baseAd = new MoPubFullscreen();
        try {
            // The adapter always receives empty AdData, where MoPub hands it the extras of the
            // served response.
            baseAd.internalLoad(mActivity.get(), new AdLifecycleListener.LoadListener() {
                @Override
                public void onAdLoaded() {
                    AdData adData = new AdData(null);
                    mRewardedAdData.put(adUnitId, baseAd, new AdAdapter(baseAd, adData));
                    rewardedAdsLoaders.put(adUnitId, new AdLoader(new AdResponse(ImpressionData.forAdUnit(adUnitId, "Rewarded Video"))));
                    if (listener != null) {
                        listener.onRewardedAdLoadSuccess(adUnitId);
                    }
                }

                @Override
                public void onAdLoadFailed(MoPubErrorCode errorCode) {
                    if (listener != null) {
                        listener.onRewardedAdLoadFailure(adUnitId, errorCode);
                    }
                }
            }, new AdData(null));
        } catch (Exception e) {
            if (listener != null) {
                listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.UNSPECIFIED);
            }
        }
    }

    void show(final String adUnitId) {
        if (!hasAd(adUnitId)) {
            if (listener != null) {
                listener.onRewardedAdShowError(adUnitId, MoPubErrorCode.NO_FILL);
            }
            return;
        }
        mRewardedAdData.setShowing(adUnitId);
        // The adapter stays readable while it is on screen; finish() drops it.
        mRewardedAdData.get(adUnitId).internalShow(new AdLifecycleListener.InteractionListener() {
            @Override
            public void onAdFailed(MoPubErrorCode errorCode) {
                finish(adUnitId);
                if (listener != null) {
                    listener.onRewardedAdShowError(adUnitId, errorCode);
                }
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onRewardedAdStarted(adUnitId);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onRewardedAdClicked(adUnitId);
                }
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdDismissed() {
                finish(adUnitId);
                if (listener != null) {
                    listener.onRewardedAdClosed(adUnitId);
                }
            }

            @Override
            public void onAdComplete(MoPubReward reward) {
                if (listener != null) {
                    // Only the shown unit is named, where MoPub's manager can report every ad unit
                    // that shares the rewarding adapter.
                    listener.onRewardedAdCompleted(new HashSet<>(Collections.singleton(adUnitId)), reward);
                }
            }
        });
    }

    /** A shown ad is used up: the unit has no ad until the next load. */
    private void finish(String adUnitId) {
        mRewardedAdData.take(adUnitId);
        mRewardedAdData.setShowing(null);
    }
}
