/*
 * Loads and shows MoPub rewarded ads for the placement from AdManager.getZoneId, sending results
 * to one load callback and one show callback at a time. Before calling MoPub, a load checks
 * whether ads are allowed, whether an ad is showing and whether one is already cached; a newer
 * load cancels the pending callback. The shared rewardedListener clears the load callback after
 * each result, tracks whether an ad is on screen and preloads the next ad when one closes. A
 * lifecycle listener added to AdManager keeps MoPub pointed at the oldest live activity.
 */
package art.color.planet.paint.ad;

import android.text.TextUtils;

import com.calvara.app.poseidon.EventTracker;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAdManager;
import com.mopub.mobileads.MoPubRewardedAds;

import java.util.Set;

public class RewardedAdManager {

    /**
     * Called from AdManager.dispose. Resetting the flag lets registerLifecycle add the listener
     * again after a new initialize.
     */
    static void unregisterLifecycle() {
        AdManager.removeListener(lifecycleListener);
        listenerRegistered = false;
    }

    public interface RewardedVideoCallback {
        void onRewardedStarted();
        void onRewardGranted(MoPubReward reward);
        void onRewardClicked();
        void onRewardedVideoClosed();
        void onShowError(MoPubErrorCode errorCode);
    }

    public interface RewardedLoadCallback {
        void onLoaded();
        void onLoadFailed(MoPubErrorCode errorCode);
        void onCancelled();
    }

    /**
     * Returns false when ads are not allowed or no zone id is stored, so MoPub is only asked about
     * a non-empty placement.
     */
    public static boolean hasRewardedAd() {
        if (!AdManager.canShowAds()) {
            return false;
        }
        String placementId = AdManager.getZoneId();
        if (!TextUtils.isEmpty(placementId)) {
            return MoPubRewardedAds.hasRewardedAd(placementId);
        }
        return false;
    }

    /**
     * Both events do the same thing: after an activity is created or destroyed, MoPub is given the
     * oldest live activity, or null when none is left.
     */
    private static final AdManager.ActivityLifecycleListener lifecycleListener = new AdManager.ActivityLifecycleListener() {
        @Override
        public void onResume() {
            MoPubRewardedAdManager.updateActivity(AdManager.getCurrentActivity());
        }

        @Override
        public void onDestroy() {
            MoPubRewardedAdManager.updateActivity(AdManager.getCurrentActivity());
        }
    };

    /**
     * Stops a repeated initialize from adding the listener twice, since AdManager's list accepts
     * duplicates.
     */
    private static boolean listenerRegistered = false;
    static void registerLifecycle() {
        if (listenerRegistered) {
            return;
        }
        AdManager.addListener(lifecycleListener);
        listenerRegistered = true;
    }

    /**
     * rewardCallback gets the events of the ad being shown and is cleared when it closes.
     * pendingLoadCallback gets only the result of the latest load. isShowing blocks loads between
     * start and close.
     */
    private static RewardedVideoCallback rewardCallback;
    private static RewardedLoadCallback pendingLoadCallback;
    private static boolean isShowing = false;

    private static final MoPubRewardedAdListener rewardedListener = new MoPubRewardedAdListener() {

        @Override
        public void onRewardedAdLoadSuccess(String adUnitId) {
            if (pendingLoadCallback != null) {
                pendingLoadCallback.onLoaded();
            }
            // Cleared after use, so a later load result with no new request reaches no callback.
            pendingLoadCallback = null;
        }

        @Override
        public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            if (pendingLoadCallback != null) {
                pendingLoadCallback.onLoadFailed(errorCode);
            }
            pendingLoadCallback = null;
        }

        @Override
        public void onRewardedAdStarted(String s) {
            isShowing = true;
            AdVendorResolver.reportImpression(EventTracker.AdType.RewardedVideo, AdAnalytics.AdPlacement.REWARD, AdVendorResolver.getRewardedVendorInfo(), AdVendorResolver.getRewardedImpressionData());
            if (rewardCallback != null) {
                rewardCallback.onRewardedStarted();
            }
        }

        @Override
        public void onRewardedAdClosed(String adUnitId) {
            if (rewardCallback != null) {
                rewardCallback.onRewardedVideoClosed();
            }
            rewardCallback = null;
            isShowing = false;
            // Starts loading the next ad as soon as one closes, with no callback attached.
            preload();
        }

        @Override
        public void onRewardedAdCompleted(Set<String> ids, MoPubReward reward) {
            if (rewardCallback != null) {
                rewardCallback.onRewardGranted(reward);
            }
        }

        @Override
        public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
            if (rewardCallback != null) {
                rewardCallback.onShowError(errorCode);
            }
        }

        @Override
        public void onRewardedAdClicked(String adUnitId) {
            // Log ad click
            AdVendorResolver.reportAdShown(EventTracker.AdType.RewardedVideo, AdAnalytics.AdPlacement.REWARD, AdVendorResolver.getRewardedVendorInfo());
            if (rewardCallback != null) {
                rewardCallback.onRewardClicked();
            }
        }
    };

    public static void preload() {
        loadRewardedAd(null);
    }

    /**
     * Checks run in this order. While an ad is showing, the callback fails with UNSPECIFIED. If an
     * ad is cached, it gets onLoaded at once and no request is made. With no zone id, it returns
     * and nothing is called back. Otherwise any older pending callback gets onCancelled before
     * this one replaces it.
     */
    public static void loadRewardedAd(RewardedLoadCallback callback) {
        if (!AdManager.canShowAds()) {
            return;
        }
        if (isShowing) {
            if (callback != null) {
                callback.onLoadFailed(MoPubErrorCode.UNSPECIFIED);
            }
            return;
        }
        if (hasRewardedAd()) {
            if (callback != null) {
                callback.onLoaded();
            }
            return;
        }
        String placementId = AdManager.getZoneId();
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (pendingLoadCallback != null) {
            pendingLoadCallback.onCancelled();
        }
        pendingLoadCallback = callback;
        // MoPub is given the current activity before each request.
        MoPubRewardedAdManager.updateActivity(AdManager.getCurrentActivity());
        MoPubRewardedAds.loadRewardedAd(placementId);
        setListener(rewardedListener);
    }

    private static void setListener(MoPubRewardedAdListener listener) {
        MoPubRewardedAds.setRewardedAdListener(listener);
    }

    /**
     * Returns true only when a cached ad was handed to MoPub. The callback is stored before the
     * show call so onRewardedAdStarted can reach it. With nothing cached, a load is started and
     * false is returned.
     */
    public static boolean showRewardedAd(
            RewardedVideoCallback callback
    ) {
        if (!AdManager.canShowAds()) {
            return false;
        }
        if (hasRewardedAd()) {
            String placementId = AdManager.getZoneId();
            if (!TextUtils.isEmpty(placementId)) {
                rewardCallback = callback;
                MoPubRewardedAds.showRewardedAd(placementId);
                return true;
            } else {
                return false;
            }
        } else {
            RewardedAdManager.loadRewardedAd(pendingLoadCallback);
            return false;
        }
    }
}
