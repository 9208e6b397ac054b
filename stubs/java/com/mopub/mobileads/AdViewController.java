// Stand-in for the MoPub SDK (com.mopub.mobileads.AdViewController): the adapter and response of
// the last filled banner or interstitial (mAdResponse is read by reflection).
package com.mopub.mobileads;

import com.mopub.network.AdResponse;
import com.mopub.network.ImpressionData;

public class AdViewController {
    private AdAdapter mAdAdapter;
    private AdResponse mAdResponse;

    /** Fills this controller with an ad served by the given adapter for the ad unit. */
    void fill(BaseAd baseAd, String adUnitId, String format) {
        mAdAdapter = new AdAdapter(baseAd, new AdData(null));
        mAdResponse = new AdResponse(ImpressionData.forAdUnit(adUnitId, format));
    }

    public AdAdapter getAdAdapter() {
        return mAdAdapter;
    }
}
