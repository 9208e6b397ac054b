package art.color.planet.paint.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.ui.activity.MainActivity;
import stubserver.StubServer;

/** The MoPub side of ads, from the app's start, called as the painting screen calls it. */
@RunWith(AppTestRunner.class)
public class AdsTest {

    private static final String POSEIDON = "v1/poseidon/api/behavior/u2/get_next";

    @After
    public void fill() {
        MoPub.setAdsFill(true);
    }

    @Test
    public void interstitialRewardedAndBannerRunFromTheStart() throws Exception {
        MainActivity home = AppDriver.launchToHome();
        assertSame("activity tracking", home, AdManager.getActivity(true));

        // The change-colour position: an interstitial shows, its display is logged and its
        // impression reaches poseidon.
        StubServer server = StubServer.startDefault();
        server.clearReceived();
        assertTrue(AppDriver.waitFor(() -> InterstitialAdsManager.getInstance()
                .showInterstitial(AdAnalytics.AdPosition.INTERSTITIAL_CHANGE_COLOR), 5000));
        AppDriver.idle(500);
        assertTrue(flurry("Ad_Display").stream().anyMatch(e -> e.contains("interstitial_change_color")));
        assertTrue(AppDriver.waitFor(() -> !server.received(POSEIDON).isEmpty(), 5000));

        // The rewarded video for a hint: it plays and grants its reward before it closes.
        assertTrue(AppDriver.waitFor(RewardedAdManager::hasRewardedAd, 5000));
        Rewarded rewarded = new Rewarded();
        assertTrue(RewardedAdManager.showRewardedAd(rewarded));
        AppDriver.idle(500);
        assertTrue(rewarded.started);
        assertTrue(rewarded.reward.isSuccessful());
        assertTrue(rewarded.closed);
        assertTrue("preloaded again", AppDriver.waitFor(RewardedAdManager::hasRewardedAd, 5000));

        // The banner: the preloaded one swaps in once the view is on screen.
        CustomBannerAdView banner = new CustomBannerAdView(home);
        boolean[] impression = {false};
        banner.setBannerAdViewListener(new CustomBannerAdView.BannerAdListener() {
            @Override public void onBannerClick() { }
            @Override public void onBannerImpression() { impression[0] = true; }
        });
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(banner);
        assertTrue(AppDriver.waitFor(() -> impression[0], 5000));
        assertEquals(1, banner.getChildCount());
        banner.release();
    }

    @Test
    public void noFillFailsTheAdsAndVipUsersGetNone() {
        MoPub.setAdsFill(false);
        MainActivity home = AppDriver.launchToHome();
        MoPubErrorCode[] failed = {null};
        RewardedAdManager.loadRewardedAd(new RewardedAdManager.RewardedLoadCallback() {
            @Override public void onLoaded() { }
            @Override public void onLoadFailed(MoPubErrorCode errorCode) { failed[0] = errorCode; }
            @Override public void onCancelled() { }
        });
        AppDriver.idle(500);
        assertEquals(MoPubErrorCode.NO_FILL, failed[0]);
        assertFalse(RewardedAdManager.showRewardedAd(new Rewarded()));

        MoPub.setAdsFill(true);
        RewardedAdManager.preload();
        assertTrue(AppDriver.waitFor(RewardedAdManager::hasRewardedAd, 5000));
        PremiumManager.grantVip();
        assertFalse(AdManager.canShowAds());
        assertFalse(RewardedAdManager.hasRewardedAd());
        assertFalse(InterstitialAdsManager.getInstance().showInterstitial(AdAnalytics.AdPosition.INTERSTITIAL_BACK));
        ShadowLog.clear();
        AdAnalytics.trackAdDisplay(AdAnalytics.AdPlacement.INTERSTITIAL, AdAnalytics.AdPosition.INTERSTITIAL_BACK);
        assertTrue(flurry("Ad_Display").isEmpty());
        assertNotNull(home);
    }

    private static List<String> flurry(String event) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            if (item.msg.startsWith("event " + event + " ")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    static class Rewarded implements RewardedAdManager.RewardedVideoCallback {
        boolean started, closed;
        MoPubReward reward;

        @Override public void onRewardedStarted() { started = true; }
        @Override public void onRewardGranted(MoPubReward r) { reward = r; }
        @Override public void onRewardClicked() { }
        @Override public void onRewardedVideoClosed() { closed = true; }
        @Override public void onShowError(MoPubErrorCode errorCode) { }
    }
}
