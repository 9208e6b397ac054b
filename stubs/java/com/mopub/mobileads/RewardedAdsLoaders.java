// Stand-in for the MoPub SDK (com.mopub.mobileads.RewardedAdsLoaders): the loader per ad unit
// (mAdUnitToAdLoader is read by reflection).
package com.mopub.mobileads;

import com.mopub.network.AdLoader;

import java.util.HashMap;

class RewardedAdsLoaders {
    private final HashMap<String, AdLoader> mAdUnitToAdLoader = new HashMap<>();

    void put(String adUnitId, AdLoader loader) {
        mAdUnitToAdLoader.put(adUnitId, loader);
    }
}
