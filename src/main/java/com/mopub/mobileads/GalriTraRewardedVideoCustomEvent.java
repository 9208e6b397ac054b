/*
 * Full-screen adapter variant that plugs an ad.core RewardedVideoAd into the shared load, show and
 * callback flow of GalriTraFullscreenCustomEvent.
 */
package com.mopub.mobileads;

import android.content.Context;

import androidx.annotation.Keep;

import ad.core.RewardedVideoAd;

@Keep
public class GalriTraRewardedVideoCustomEvent extends GalriTraFullscreenCustomEvent {

    @Override
    protected ad.core.BaseAd createFullscreenAd(Context context) {
        return new RewardedVideoAd(context);
    }
}
