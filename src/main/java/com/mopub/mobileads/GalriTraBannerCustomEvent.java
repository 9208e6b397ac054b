/*
 * A MoPub banner adapter that serves a view built by the AdManager view factory. Load succeeds
 * only when the ad extras carry type "1" and the factory yields a view; otherwise it reports
 * NO_FILL. The created OverlayView is kept in a field so getAdView can hand it to MoPub, clicks on
 * it are forwarded as ad clicks, and onInvalidate dismisses it.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.galritra.sdk.view.OverlayView;
import com.mopub.common.LifecycleListener;

import ad.core.AdManager;

@Keep
public class GalriTraBannerCustomEvent extends BaseAd {

    private OverlayView customBannerAdView;

    @Override
    protected void load(Context context, AdData adData) throws Exception {
        // Both checks must pass; a missing type or a null factory falls through to the NO_FILL
        // report below.
        if ("1".equals(adData.getExtras().get("type"))  && AdManager.getInstance().getViewFactory() != null) {
            customBannerAdView = AdManager.getInstance().getViewFactory().createView(context);
            if (customBannerAdView != null) {
                customBannerAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInteractionListener != null) {
                            mInteractionListener.onAdClicked();
                        }
                    }
                });
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded();
                }
                // Returning here keeps the shared NO_FILL report below from firing after a
                // success.
                return;
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NO_FILL);
        }
    }

    @Override
    protected void onInvalidate() {
        if (customBannerAdView != null) {
            customBannerAdView.dismiss();
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception {
        return false;
    }

    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Override
    protected View getAdView() {
        return customBannerAdView;
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }
}
