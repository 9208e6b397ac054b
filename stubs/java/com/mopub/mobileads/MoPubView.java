// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubView), offline: loadAd() fills through a
// MoPubInline adapter with an empty view (no fill when MoPub.setAdsFill(false)), on the main thread.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize {
        HEIGHT_50(50), HEIGHT_90(90), HEIGHT_250(250), MATCH_VIEW(-1);

        private final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }

        public int toInt() {
            return height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private AdViewController mAdViewController = new AdViewController();
    private BannerAdListener mBannerAdListener;
    private BaseAd mBaseAd;
    private String mAdUnitId;
    private String mKeywords;
    private MoPubAdSize mAdSize = MoPubAdSize.MATCH_VIEW;
    private boolean mAutorefreshEnabled = true;
    private boolean mDestroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        mAdSize = adSize;
    }

    /**
     * The flag is stored but never read, so this stub never reloads a banner by itself, unlike
     * MoPub, which can refresh a banner on a timer while autorefresh is on.
     */
    public void setAutorefreshEnabled(boolean enabled) {
        mAutorefreshEnabled = enabled;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mBannerAdListener = listener;
    }

    /**
     * The keywords are kept but never read in this stub, unlike MoPub, which sends them with its
     * ad requests.
     */
    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public void loadAd() {
        if (mDestroyed) {
            return;
        }
        final BaseAd baseAd = new MoPubInline();
        mBaseAd = baseAd;
        try {
            baseAd.internalLoad(getContext(), new AdLifecycleListener.LoadListener() {
                @Override
                public void onAdLoaded() {
                    if (mDestroyed || baseAd != mBaseAd) {
                        return;
                    }
                    mAdViewController.fill(baseAd, mAdUnitId, "Banner");
                    removeAllViews();
                    View adView = baseAd.getAdView();
                    if (adView != null) {
                        int height = mAdSize.toInt() > 0
                                ? (int) (mAdSize.toInt() * getResources().getDisplayMetrics().density)
                                : ViewGroup.LayoutParams.MATCH_PARENT;
                        addView(adView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    }
                    if (mBannerAdListener != null) {
                        mBannerAdListener.onBannerLoaded(MoPubView.this);
                    }
                }

                @Override
                public void onAdLoadFailed(MoPubErrorCode errorCode) {
                    if (mDestroyed || baseAd != mBaseAd) {
                        return;
                    }
                    if (mBannerAdListener != null) {
                        mBannerAdListener.onBannerFailed(MoPubView.this, errorCode);
                    }
                }
            }, new AdData(null));
        } catch (Exception e) {
            if (mBannerAdListener != null) {
                mBannerAdListener.onBannerFailed(this, MoPubErrorCode.UNSPECIFIED);
            }
        }
    }

    public void destroy() {
        mDestroyed = true;
        if (mBaseAd != null) {
            mBaseAd.internalInvalidate();
            mBaseAd = null;
        }
        removeAllViews();
        mBannerAdListener = null;
    }
}
