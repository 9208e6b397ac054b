/*
 * Fetches Amazon bid keywords for a 320x50 banner and hands them to the next MoPub banner request.
 * loadBannerBid allows one request at a time; on success the response's MoPub keywords are stored
 * and marked unconsumed, and both outcomes clear the request so another can start. BannerAd.load
 * calls consumeKeywords, which returns the stored string and marks it consumed. The next
 * loadBannerBid then blanks consumed keywords, so each bid is passed to only one banner load. The
 * keyword fields are read and written under the class lock.
 */
package art.color.planet.paint.ad;

import android.app.Application;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;

public class AmazonBidManager {

    /**
     * Volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static AmazonBidManager instance;

    private AmazonBidManager() {}

    public static AmazonBidManager getInstance() {

        if (instance == null) {
            synchronized (AmazonBidManager.class) {
                if (instance == null) {
                    instance = new AmazonBidManager();
                }
            }
        }
        return instance;
    }

    private DTBAdRequest bidRequest = null;
    private String bidKeywords = "";
    private String defaultKeywords = "";
    /**
     * Becomes true once consumeKeywords has handed the keywords out. clearConsumedKeywords only
     * blanks them in that state, so keywords nobody has read survive a new bid request.
     */
    private boolean keywordsConsumed = true;

    private void storeKeywords(String keywords) {
        synchronized (AmazonBidManager.class) {
            keywordsConsumed = false;
            bidKeywords = keywords;
        }
    }

    private void clearConsumedKeywords() {
        synchronized (AmazonBidManager.class) {
            if (keywordsConsumed) {
                bidKeywords = "";
            }
        }
    }

    public String consumeKeywords() {
        synchronized (AmazonBidManager.class) {
            keywordsConsumed = true;
            return bidKeywords;
        }
    }

    public String getDefaultKeywords() {
        synchronized (AmazonBidManager.class) {
            return defaultKeywords;
        }
    }

    public void initAmazonAds(Application application) {
        AdRegistration.getInstance(/*Amazon APP Key*/"YOUR_AMAZON_APP_KEY", application.getApplicationContext());
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);
        AdRegistration.useGeoLocation(true);
        AdRegistration.enableLogging(false); // Set to 'false' to disable logging on your production build
        AdRegistration.enableTesting(false); // Set to 'false' to disable test mode
    }

    public void loadBannerBid() {
        clearConsumedKeywords();
        // A request is still in flight. Its callback will store any keywords and reset bidRequest.
        if (bidRequest != null) {
            return;
        }
        bidRequest = new DTBAdRequest();
        bidRequest.setSizes(new DTBAdSize(320, 50, /*Amazon APP slot ID*/"YOUR_AMAZON_SLOT_ID"));

        bidRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                // The field is cleared on both failure and success so the next loadBannerBid can
                // start a new request.
                AmazonBidManager.this.bidRequest = null;
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                String keywords = dtbAdResponse.getMoPubKeywords();
                AmazonBidManager.this.storeKeywords(keywords);
                AmazonBidManager.this.bidRequest = null;
            }
        });
    }

}
