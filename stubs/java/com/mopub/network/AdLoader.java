// Stand-in for the MoPub SDK (com.mopub.network.AdLoader): keeps the last response delivered for
// an ad unit (mLastDeliveredResponse is read by reflection).
package com.mopub.network;

public class AdLoader {
    private final AdResponse mLastDeliveredResponse;

    public AdLoader(AdResponse response) {
        mLastDeliveredResponse = response;
    }
}
