// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads.DTBAdResponse): a bid for
// the requested sizes, given to MoPub as keywords.
package com.amazon.device.ads;

import java.util.List;

public class DTBAdResponse {
    private final List<DTBAdSize> sizes;

    DTBAdResponse(List<DTBAdSize> sizes) {
        this.sizes = sizes;
    }

    public String getMoPubKeywords() {
        StringBuilder sb = new StringBuilder();
        for (DTBAdSize size : sizes) {
            sb.append(sb.length() == 0 ? "" : ",").append("amznslots:o")
                    .append(size.getWidth()).append('x').append(size.getHeight()).append("p1");
        }
        return sb.toString();
    }
}
