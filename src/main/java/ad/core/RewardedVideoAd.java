/*
 * Ad object whose controller accepts only configs of the REWARDED_VIDEO type.
 */
package ad.core;

import android.content.Context;

public final class RewardedVideoAd extends BaseAd {

    public RewardedVideoAd(Context context) {
        super(context, AdType.REWARDED_VIDEO);
    }

}
