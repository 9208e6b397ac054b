// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubRewardedAds): the static front of
// MoPubRewardedAdManager.
package com.mopub.mobileads;

public class MoPubRewardedAds {
    public static boolean hasRewardedAd(String adUnitId) {
        return MoPubRewardedAdManager.getInstance().hasAd(adUnitId);
    }

    public static void loadRewardedAd(String adUnitId) {
        MoPubRewardedAdManager.getInstance().load(adUnitId);
    }

    public static void showRewardedAd(String adUnitId) {
        MoPubRewardedAdManager.getInstance().show(adUnitId);
    }

    public static void setRewardedAdListener(MoPubRewardedAdListener listener) {
        MoPubRewardedAdManager.getInstance().listener = listener;
    }
}
