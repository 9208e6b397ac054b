// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads.DTBAdRequest), offline: a
// request with sizes bids at once on the main thread; one without sizes fails.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    public void loadAd(final DTBAdCallback callback) {
        final List<DTBAdSize> requested = new ArrayList<>(sizes);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (requested.isEmpty()) {
                    callback.onFailure(new AdError("no ad size"));
                } else {
                    callback.onSuccess(new DTBAdResponse(requested));
                }
            }
        });
    }
}
