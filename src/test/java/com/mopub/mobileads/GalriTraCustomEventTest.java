package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.galritra.sdk.view.AdActivity;
import com.mopub.common.MoPubReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.concurrent.FutureTask;

import ad.core.AdManager;
import ad.core.ResourceIds;
import app.storage.PromoteFiles;
import app.util.DisplayUtils;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.ui.activity.MainActivity;
import art.color.planet.paint.ui.view.GalriTraView;

/**
 * MoPub's part in a real app, done here: MoPub creates the GalriTra custom events by class name
 * and hands them the line item's extras ("url": the house-ad config on the server).
 */
@RunWith(AppTestRunner.class)
public class GalriTraCustomEventTest {
    private static final String BASE = "http://127.0.0.1:18080/ad/";

    /** What MoPub hears from the adapter. */
    static class Events implements AdLifecycleListener.LoadListener, AdLifecycleListener.InteractionListener {
        boolean loaded, loadFailed, shown, failed, dismissed;
        int impressions;
        MoPubReward reward;

        @Override public void onAdLoaded() { loaded = true; }
        @Override public void onAdLoadFailed(MoPubErrorCode errorCode) { loadFailed = true; }
        @Override public void onAdFailed(MoPubErrorCode errorCode) { failed = true; }
        @Override public void onAdShown() { shown = true; }
        @Override public void onAdClicked() { }
        @Override public void onAdImpression() { impressions++; }
        @Override public void onAdDismissed() { dismissed = true; }
        @Override public void onAdComplete(MoPubReward r) { reward = r; }
    }

    @Test
    public void houseInterstitialLoadsFromServerShowsAndIsCappedForTheDay() throws Exception {
        MainActivity home = AppDriver.launchToHome();
        String url = BASE + "interstitial.xml";

        // A config whose image the server lacks: the load fails rather than a show that cannot draw.
        Events broken = new Events();
        new GalriTraInterstitialCustomEvent().internalLoad(home, broken, new AdData(Collections.singletonMap("url", BASE + "broken.xml")));
        assertTrue(AppDriver.waitFor(() -> broken.loaded || broken.loadFailed, 15000));
        assertTrue(broken.loadFailed);

        Events first = new Events();
        BaseAd event = new GalriTraInterstitialCustomEvent();
        event.internalLoad(home, first, new AdData(Collections.singletonMap("url", url)));
        assertTrue("house interstitial loads", AppDriver.waitFor(() -> first.loaded || first.loadFailed, 15000));
        assertTrue(first.loaded);
        assertTrue("config downloaded", PromoteFiles.configFile(DisplayUtils.md5(url)).exists());
        assertTrue("image downloaded", PromoteFiles.resourceFile(DisplayUtils.md5(BASE + "house.png")).exists());

        event.internalShow(first);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, intent).setup();
        assertTrue("shown", AppDriver.waitFor(() -> first.shown, 15000));
        ImageView image = ad.get().findViewById(ResourceIds.imageView);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(1, first.impressions);
        assertEquals(1, countImpressions(url));

        AppDriver.idle(2500);
        AppDriver.click(ad.get().findViewById(ResourceIds.imageCloseButton));
        assertTrue(first.dismissed);
        ad.pause().stop().destroy();
        event.internalInvalidate();

        // ImpressionCap is 1 a day: the next load stops at the cap.
        Events second = new Events();
        BaseAd again = new GalriTraInterstitialCustomEvent();
        again.internalLoad(home, second, new AdData(Collections.singletonMap("url", url)));
        assertTrue(AppDriver.waitFor(() -> second.loaded || second.loadFailed, 15000));
        assertTrue("capped", second.loadFailed);
        assertFalse(second.loaded);
    }

    @Test
    public void houseRewardedVideoPlaysToItsReward() throws Exception {
        MainActivity home = AppDriver.launchToHome();
        String url = BASE + "rewarded.xml";
        // The host's part: the device's media player knows the downloaded video (2 s).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                PromoteFiles.resourceFile(DisplayUtils.md5(BASE + "house.mp4")).getPath()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));

        Events events = new Events();
        BaseAd event = new GalriTraRewardedVideoCustomEvent();
        event.internalLoad(home, events, new AdData(Collections.singletonMap("url", url)));
        assertTrue(AppDriver.waitFor(() -> events.loaded || events.loadFailed, 15000));
        assertTrue(events.loaded);

        event.internalShow(events);
        // The video opens on the ad SDK's IO thread. It waits until the screen is set up: setup()
        // idles the main looper until it is empty, which the playing countdown never lets it be.
        CountDownLatch setUp = AppDriver.hold(AdManager.getInstance().getExecutors().getIoExecutor());
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        setUp.countDown();
        assertTrue("video plays", playFor(() -> events.shown, 15000));
        // The host's part: the device's compositor hands the video view its surface.
        TextureView video = ad.get().findViewById(ResourceIds.videoViewId);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 240);
        assertTrue("video completes with a reward", playFor(() -> events.reward != null, 15000));
        AppDriver.click(ad.get().findViewById(ResourceIds.countdownViewId));
        assertTrue(events.dismissed);
    }

    @Test
    public void houseUpsellBannerSendsBuyVip() throws Exception {
        MainActivity home = AppDriver.launchToHome();
        Events events = new Events();
        BaseAd event = new GalriTraBannerCustomEvent();
        event.internalLoad(home, events, new AdData(Collections.singletonMap("type", "1")));
        assertTrue("the upsell fills while the user is not VIP", events.loaded);
        View upsell = event.getAdView();
        assertTrue(upsell instanceof GalriTraView);

        // A tap sends buy_vip: the home screen starts the purchase, which the store answers unpaid.
        AppDriver.click(upsell);
        assertTrue(AppDriver.waitFor(() -> home.getString(R.string.try_again).equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(PremiumManager.isVip());
    }

    /**
     * Lets main-thread time pass while the countdown badge redraws on every loop pass (which keeps
     * the looper from ever being idle): the clock moves in 100 ms steps, running what is due.
     */
    private static boolean playFor(BooleanSupplier condition, long millis) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            for (int i = 0; i < 50; i++) {
                main.runOneTask();
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static int countImpressions(String url) throws Exception {
        FutureTask<Integer> task = new FutureTask<>(
                () -> AdManager.getInstance().getDatabase().getAdDao().getAdByUrl(url).getImpressionCap());
        AdManager.getInstance().getExecutors().getIoExecutor().execute(task);
        AppDriver.waitFor(task::isDone, 15000);
        return task.get();
    }
}
