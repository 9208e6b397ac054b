/*
 * Tests the home screen's start and its gates: the splash holds until the privacy consent is
 * answered, the consent is asked only until it is accepted, and back presses are ignored during
 * the splash. After the splash, leaving takes two back presses within two seconds. It also checks
 * that the "buy_vip" local broadcast starts a purchase only while the activity is resumed, and
 * that the privacy link opens the web screen and comes back without the consent. The splash is
 * detected by children in the bubble container, and logged events by entries under the analytics
 * log tag.
 */
package art.color.planet.paint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.ui.fragment.MyPaintFragment;
import sdk.common.core.privacy.consent.ConsentManager;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsThreeTabsAfterSplashAndConsent_andASecondStartSkipsTheConsent() {
        ActivityController<MainActivity> first = AppDriver.launch();
        MainActivity activity = first.get();
        // The consent dialog is shown while the splash is still on screen, which the next
        // assertion checks.
        assertNotNull("consent asked after the splash", AppDriver.consentDialog(activity));
        assertTrue("the splash waits for the consent", splashShown(activity));

        AppDriver.click(AppDriver.consentDialog(activity).getDialog().findViewById(R.id.privacy_accept));
        AppDriver.idle(1000);
        // Accepting stores the answer, so the agreement is no longer due.
        assertFalse(ConsentManager.shouldShowAgreement(activity));
        assertFalse(splashShown(activity));
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // The pager and the bottom bar both have three entries, with the three tab titles in
        // order.
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup bar = activity.findViewById(R.id.main_bottom_bar);
        assertEquals(3, bar.getChildCount());
        assertEquals(Arrays.asList("Paint", "My works", "Settings"), AppDriver.visibleTexts(bar));

        // The first activity is destroyed before the second launch; the stored acceptance is why
        // the second one shows neither consent nor splash.
        first.pause().stop().destroy();
        MainActivity second = AppDriver.launch().get();
        assertNull(AppDriver.consentDialog(second));
        assertFalse(splashShown(second));
    }

    @Test
    public void tappingMyWorksShowsThatPage_andBuyVipStartsAPurchaseOnlyWhileResumed() {
        ActivityController<MainActivity> controller = AppDriver.launch();
        MainActivity activity = controller.get();
        AppDriver.click(AppDriver.consentDialog(activity).getDialog().findViewById(R.id.privacy_accept));
        AppDriver.idle(1000);
        ViewPager pager = activity.findViewById(R.id.main_pager);
        ViewGroup bar = activity.findViewById(R.id.main_bottom_bar);

        // Clicking the second tab's icon moves the pager to page 1 and selects only that tab.
        AppDriver.click(bar.getChildAt(1).findViewById(R.id.iv_navigation_icon));
        AppDriver.idle(200);
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem returns the fragment the pager already holds for page 1, so its resumed
        // state can be checked.
        assertTrue(((MyPaintFragment) pager.getAdapter().instantiateItem(pager, 1)).isResumed());
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());

        pager.setCurrentItem(2);
        AppDriver.idle(200);
        assertTrue("the page switch selects its tab", bar.getChildAt(2).isSelected());

        Intent buyVip = new Intent("buy_vip").putExtra("buy_vip_position", "home");
        // The broadcast is sent while paused and is expected to start no purchase, so no toast
        // appears.
        controller.pause();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(buyVip);
        AppDriver.idle(500);
        assertNull("no purchase while paused", ShadowToast.getLatestToast());
        controller.resume();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(buyVip);
        AppDriver.idle(500);
        // The billing stand-in answers unpaid, so the started purchase ends in the retry toast.
        assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDuringTheSplashIsIgnored_backTwiceWithinTwoSecondsLeaves_andANotificationStartIsLogged() {
        AppDriver.startProcess();
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("start_source", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromNotification).setup().get();
        AppDriver.handSplashSurface(activity);
        assertTrue(flurryLogged("event Notification_Click"));
        // Both presses, the second 3 s later, land while the splash and the consent are up, and
        // neither finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AppDriver.idle(3000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        AppDriver.click(AppDriver.consentDialog(activity).getDialog().findViewById(R.id.privacy_accept));
        AppDriver.idle(1000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 2500 ms after the first press is past the 2 s window, so the next press starts a new
        // window.
        AppDriver.idle(2500);
        activity.onBackPressed();
        assertFalse("a press after 2 s counts as a first one again", activity.isFinishing());
        // 500 ms after that press falls within the window, so this press finishes the activity.
        AppDriver.idle(500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePrivacyLinkOpensItsPageAndReturningDismissesTheSplash() {
        MainActivity activity = AppDriver.launch().get();
        // The privacy link starts the web screen for a result, which is captured so the result can
        // be sent back later.
        AppDriver.click(AppDriver.consentDialog(activity).getDialog().findViewById(R.id.privacy_link));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OilWebActivity.class.getName(), started.intent.getComponent().getClassName());

        OilWebActivity web = Robolectric.buildActivity(OilWebActivity.class, started.intent).setup().get();
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:18080/web/privacy.html", shadowOf(page).getLastLoadedUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // A cancelled result coming back removes the splash but leaves the consent unanswered.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        AppDriver.idle(1000);
        assertFalse(splashShown(activity));
        assertTrue("the consent is still asked", ConsentManager.shouldShowAgreement(activity));

        // The next start waits out the splash time as well as the video, then asks once.
        MainActivity next = AppDriver.launch().get();
        AppDriver.idle(4000);
        // Counting the dialog fragments by tag would catch a second dialog added to the first.
        long asked = next.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "PrivacyAgreementDialog".equals(f.getTag())).count();
        assertEquals(1, asked);
    }

    private static boolean flurryLogged(String prefix) {
        // Scans every entry under the analytics tag; returns false when none starts with the
        // prefix, including when the log is empty.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean splashShown(MainActivity activity) {
        // The splash counts as shown while its container holds any child view.
        return ((ViewGroup) activity.findViewById(R.id.main_bubble_container)).getChildCount() > 0;
    }
}
