// Stand-in for the MoPub SDK (com.mopub.mobileads.RewardedAdData): the adapter loaded per ad unit
// and the unit on screen (both fields are read by reflection).
package com.mopub.mobileads;

import java.util.HashMap;
import java.util.Map;

class RewardedAdData {
    private final Map<String, AdAdapter> mAdUnitToAdAdapterMap = new HashMap<>();
    private final Map<String, BaseAd> baseAds = new HashMap<>();
    private String mCurrentlyShowingAdUnitId;

    void put(String adUnitId, BaseAd baseAd, AdAdapter adapter) {
        baseAds.put(adUnitId, baseAd);
        mAdUnitToAdAdapterMap.put(adUnitId, adapter);
    }

    BaseAd take(String adUnitId) {
        mAdUnitToAdAdapterMap.remove(adUnitId);
        return baseAds.remove(adUnitId);
    }

    BaseAd get(String adUnitId) {
        return baseAds.get(adUnitId);
    }

    boolean has(String adUnitId) {
        return baseAds.containsKey(adUnitId);
    }

    void setShowing(String adUnitId) {
        mCurrentlyShowingAdUnitId = adUnitId;
    }
}
