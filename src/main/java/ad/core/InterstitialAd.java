/*
 * Ad object whose controller accepts only configs of the INTERSTITIAL type.
 */
package ad.core;

import android.content.Context;

public final class InterstitialAd extends BaseAd {

    public InterstitialAd(Context context) {
        super(context, AdType.INTERSTITIAL);
    }

}
