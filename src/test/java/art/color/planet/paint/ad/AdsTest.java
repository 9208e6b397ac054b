package art.color.planet.paint.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.ui.activity.MainActivity;

/**
 * The MoPub side of ads that no screen test reaches: the banner as a view, VIP users. The
 * interstitials, rewarded videos and no fill are tested through the painting screen
 * (PaintActivityTest).
 */
@RunWith(AppTestRunner.class)
public class AdsTest {

    @Test
    public void bannerRunsFromTheStartAndVipUsersGetNoAds() throws Exception {
        MainActivity home = AppDriver.launchToHome();
        assertSame("activity tracking", home, AdManager.getActivity(true));

        // The banner: the preloaded one swaps in once the view is on screen.
        CustomBannerAdView banner = new CustomBannerAdView(home);
        boolean[] impression = {false};
        banner.setBannerAdViewListener(new CustomBannerAdView.BannerAdListener() {
            @Override public void onBannerClick() { }
            @Override public void onBannerImpression() { impression[0] = true; }
        });
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(banner);
        assertTrue(AppDriver.waitFor(() -> impression[0], 15000));
        assertEquals(1, banner.getChildCount());
        banner.release();

        // VIP users get no ad, and no display is logged.
        RewardedAdManager.preload();
        assertTrue(AppDriver.waitFor(RewardedAdManager::hasRewardedAd, 15000));
        PremiumManager.grantVip();
        assertFalse(AdManager.canShowAds());
        assertFalse(RewardedAdManager.hasRewardedAd());
        assertFalse(InterstitialAdsManager.getInstance().showInterstitial(AdAnalytics.AdPosition.INTERSTITIAL_BACK));
        ShadowLog.clear();
        AdAnalytics.trackAdDisplay(AdAnalytics.AdPlacement.INTERSTITIAL, AdAnalytics.AdPosition.INTERSTITIAL_BACK);
        assertTrue(flurry("Ad_Display").isEmpty());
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
}
