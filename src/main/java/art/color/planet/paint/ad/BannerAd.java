/*
 * Wraps a MoPub banner 50 dp high with manual loading, a retry loop and listener forwarding. State
 * goes from IDLE to REQUESTING on load, then to LOADED or FAILED through MoPub callbacks;
 * DESTROYED makes load and destroy do nothing. Each load takes the pending Amazon bid keywords,
 * and each failure schedules another load on the main thread. Vendor info and impression data are
 * captured when an ad loads and are used for click reporting.
 */
package art.color.planet.paint.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.ImpressionData;

import com.calvara.app.poseidon.EventTracker;

public class BannerAd implements MoPubView.BannerAdListener {

    private MoPubView bannerView;
    /**
     * Raised only by retryRunnable, so it counts retries since the last resetFailCount. At 5 or
     * more, each failed load waits 10 seconds before retrying.
     */
    private int failCount = 0;
    private AdVendorResolver.VendorInfo adInfo;
    private ImpressionData impressionData;
    private int state = STATE_IDLE;
    private static final int STATE_IDLE = 0;
    private static final int STATE_REQUESTING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_DESTROYED = 4;
    /**
     * Bound to the main looper so retries run on the UI thread. load and destroy clear its pending
     * callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            failCount++;
            BannerAd.this.load();
        }
    };
    private BannerClickListener clickListener;
    private BannerLoadListener loadListener;

    public interface BannerClickListener {
        void onClicked();
    }
    public interface BannerLoadListener {
        void onLoaded();
        void onFailed(MoPubErrorCode errorCode);
    }

    public BannerAd(Context context, String adPlacementId) {
        bannerView = new MoPubView(context);
        bannerView.setAdUnitId(adPlacementId);
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        // With autorefresh off, new ads come only from explicit load calls or the failure retry.
        bannerView.setAutorefreshEnabled(false);
        bannerView.setBannerAdListener(this);
    }

    private boolean isDestroyed() {
        return state == STATE_DESTROYED;
    }

    public void destroy() {
        if (isDestroyed()) {
            return;
        }
        state = STATE_DESTROYED;
        clickListener = null;
        loadListener = null;
        handler.removeCallbacksAndMessages(null);
        bannerView.setBannerAdListener(null);
        bannerView.destroy();
    }

    public MoPubView getBannerView() {
        return bannerView;
    }

    public ImpressionData getImpressionData() {
        return impressionData;
    }

    public AdVendorResolver.VendorInfo getAdInfo() {
        return adInfo;
    }

    public boolean isLoaded() {
        return state == STATE_LOADED;
    }

    private boolean isRequesting() {
        return state == STATE_REQUESTING;
    }

    public void load() {
        if (isDestroyed()) {
            return;
        }
        // A request already in flight is not restarted. LOADED and FAILED banners can load again.
        if (isRequesting()) {
            return;
        }
        // Drops any pending retry so a manual load and a scheduled retry do not both fire.
        handler.removeCallbacksAndMessages(null);
        // Cleared so details of the previous ad are not reported while the next request is pending
        // or after it fails.
        adInfo = null;
        impressionData = null;
        state = STATE_REQUESTING;
        // Taking the keywords marks them consumed, so the next loadBannerBid discards them and
        // each bid reaches only one request.
        bannerView.setKeywords(AmazonBidManager.getInstance().consumeKeywords());
        bannerView.loadAd();
    }

    public void resetFailCount() {
        failCount = 0;
    }

    public void setLoadListener(BannerLoadListener listener) {
        this.loadListener = listener;
    }

    public void resetState() {
        state = STATE_IDLE;
    }

    public void setClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    /**
     * MoPubView.BannerAdListener
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {
        state = STATE_LOADED;
        adInfo = AdVendorResolver.getViewVendorInfo(banner);
        impressionData = AdVendorResolver.getViewImpressionData(banner);
        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        state = STATE_FAILED;
        if (loadListener != null) {
            loadListener.onFailed(errorCode);
        }
        // Example: the first failure has failCount 0, so it retries at once and the retry raises
        // the count to 1. Failures with counts 0 to 4 retry immediately, so the sixth consecutive
        // failure sees count 5 and waits 10000 ms.
        handler.postDelayed(retryRunnable, failCount >= 5 ? 10000 : 0);
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        // Log ad click
        AdVendorResolver.reportAdShown(EventTracker.AdType.Banner, AdAnalytics.AdPlacement.BANNER, adInfo);
        if (clickListener != null) {
            clickListener.onClicked();
        }
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {}

    @Override
    public void onBannerCollapsed(MoPubView banner) {}
}
