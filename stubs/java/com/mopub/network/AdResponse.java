// Stand-in for the MoPub SDK (com.mopub.network.AdResponse).
package com.mopub.network;

public class AdResponse {
    private final ImpressionData mImpressionData;

    /**
     * Public here and given only impression data; MoPub builds this class through its
     * AdResponse.Builder from the full ad server reply.
     */
    public AdResponse(ImpressionData impressionData) {
        mImpressionData = impressionData;
    }

    public ImpressionData getImpressionData() {
        return mImpressionData;
    }
}
