/*
 * Tests the premium card on the home screen's banner against the billing library and the stub
 * server's receipt check. With no purchase handed to billing, a tap ends in the retry toast
 * without VIP. A purchase handed to billing is sent for verification, and the server's refusal
 * leaves no record and no VIP. A saved verified record grants VIP on the tap without any verify
 * request, and removing it revokes VIP on the next return to the foreground. The billing state
 * outlives each test, so a purchase handed in or a saved record is undone in a finally block.
 */
package art.color.planet.paint.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.calvara.app.billing.BillingHelper;
import com.calvara.app.billing.PurchaseFlowListener;
import com.calvara.app.billing.db.purchase.PurchaseInfo;
import com.calvara.app.billing.verify.PurchaseRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.ProcessDriver;
import art.color.planet.paint.R;
import art.color.planet.paint.ad.AdManager;
import art.color.planet.paint.ui.activity.MainActivity;
import stubserver.StubServer;

/** The premium card of the Paint tab's header banner, the purchase behind it and the VIP it grants. */
@RunWith(AppTestRunner.class)
public class PremiumPurchaseTest {
    /**
     * Product id written into every built purchase and the key under which its record is saved and
     * looked up.
     */
    private static final String SKU = "paint.by.number.premium.onetime799";
    /**
     * Path of the verify endpoint on the stub server; tests compare how many requests it has
     * received before and after a step.
     */
    private static final String VERIFY = "api/v1/iap/u1/receipt/verify/google";

    @Test
    public void premiumCardPurchaseEndsUnpaid() {
        MainActivity activity = AppDriver.launchToHome();
        AppDriver.click(premiumCard(activity));
        // Gives the purchase flow 300 ms to end and post its toast before the toast is read.
        AppDriver.idle(300);
        assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumManager.isVip());
    }

    @Test
    public void purchaseIsVerifiedAndRefusedByTheServer() throws Exception {
        MainActivity activity = AppDriver.launchToHome();
        // Counts the verify requests already received, so index sent below is the first one this
        // test causes.
        int sent = StubServer.startDefault().received(VERIFY).size();
        // Billing returns this purchase to the next purchase flow; it is reset to null in the
        // finally block so the tests that follow start with no purchase handed in.
        BillingClient.handPurchaseForTest(purchase("token-refused"));
        try {
            AppDriver.click(premiumCard(activity));
            // Verification goes through the server, so the retry toast is awaited for up to 10 s
            // rather than read at once.
            assertTrue(AppDriver.waitFor(() -> activity.getString(R.string.try_again).equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertTrue(StubServer.startDefault().received(VERIFY).get(sent).contains("token-refused"));
            assertNull(BillingHelper.getPurchaseRecord(SKU));
            assertFalse(PremiumManager.isVip());
        } finally {
            BillingClient.handPurchaseForTest(null);
        }
    }

    @Test
    public void verifiedRecordGrantsVipWithoutACall_andRestoreRevokesItOnceTheRecordIsGone() throws Exception {
        ActivityController<MainActivity> home = ProcessDriver.launchToHome();
        MainActivity activity = home.get();
        AtomicBoolean becameVip = new AtomicBoolean();
        // Records whether the "become_vip" local broadcast is sent, which the tap below must
        // trigger.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                becameVip.set(true);
            }
        }, new IntentFilter("become_vip"));
        Purchase purchase = purchase("token-verified");
        PurchaseRecord record = new PurchaseRecord();
        record.acknowledgementState = 1;
        PurchaseInfo info = new PurchaseInfo(SKU, purchase);
        info.setRecord(record);
        // Marked verified before saving, so the tap can grant VIP from the record alone, which the
        // unchanged request count below checks.
        info.setVerified(true);
        BillingHelper.saveRecord(info);
        try {
            // The save completes asynchronously, so the record is awaited for up to 15 s before
            // the card is tapped.
            assertTrue(AppDriver.waitFor(() -> BillingHelper.getPurchaseRecord(SKU) != null, 15000));
            int sent = StubServer.startDefault().received(VERIFY).size();
            AppDriver.click(premiumCard(activity));
            AppDriver.idle(300);
            assertTrue(PremiumManager.isVip());
            assertTrue(becameVip.get());
            assertFalse(AdManager.canShowAds());
            // An unchanged count proves that the VIP grant made no verify request.
            assertEquals(sent, StubServer.startDefault().received(VERIFY).size());

            // The server's refusal removes the record, as it does for a refunded purchase; the
            // next start of the app restores purchases from billing, which holds none.
            removeRecord(purchase);
            // Going to the background and back to the foreground is the app's next start, on which
            // purchases are restored from billing.
            ProcessDriver.moveToBackground(home);
            ProcessDriver.moveToForeground(home);
            assertFalse(PremiumManager.isVip());
            assertTrue(AdManager.canShowAds());
        } finally {
            // The billing singletons outlive this test in Robolectric's sandbox.
            if (BillingHelper.getPurchaseRecord(SKU) != null) {
                removeRecord(purchase);
            }
        }
    }

    /**
     * Forces the purchase through handling and waits for onStatus, the only callback that sets the
     * flag; waitFor returns when it fires or after 10 s.
     */
    private static void removeRecord(Purchase purchase) {
        AtomicBoolean removed = new AtomicBoolean();
        BillingHelper.handlePurchaseWithForce(purchase, true, new PurchaseFlowListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(BillingResult result) {
            }

            @Override
            public void onStatus(int status) {
                removed.set(true);
            }

            @Override
            public void onPurchaseRecord(PurchaseInfo info) {
            }
        });
        AppDriver.waitFor(removed::get, 10000);
    }

    private static Purchase purchase(String token) throws Exception {
        // Builds the purchase from JSON holding the product id, the given token and purchase state
        // 0.
        return new Purchase("{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}", "");
    }

    /** The banner's premium page: the clickable card around the price. */
    private static View premiumCard(MainActivity activity) {
        // Starts at the shown price view, then climbs its parents to the first one with a click
        // listener, which is the card the test taps.
        View view = find(activity.getWindow().getDecorView(), R.id.priceView);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // Reached when the climb runs past the root without finding a listener, or when no shown
        // price view exists.
        if (view == null) {
            throw new AssertionError("no premium card on the home screen");
        }
        return view;
    }

    /**
     * Depth-first search that returns the first shown view with the id; a match that is not shown
     * is passed over and its children are searched.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
