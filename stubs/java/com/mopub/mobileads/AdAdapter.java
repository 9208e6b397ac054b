// Stand-in for the MoPub SDK (com.mopub.mobileads.AdAdapter): pairs the adapter (BaseAd) that
// filled an ad with its AdData; AdVendorResolver reads both fields by reflection.
package com.mopub.mobileads;

public class AdAdapter {
    private final BaseAd mBaseAd;
    private final AdData mAdData;

    public AdAdapter(BaseAd baseAd, AdData adData) {
        mBaseAd = baseAd;
        mAdData = adData;
    }
}
