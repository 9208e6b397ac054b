/*
 * Manages the single one-time premium product and the VIP state it unlocks. startPurchase either
 * reuses a stored purchase record or launches the billing flow, and each path that yields a
 * purchase record ends in handlePurchase. handlePurchase maps the record's purchase state to
 * grantVip or revokeVip and acknowledges or consumes the purchase as needed. restorePurchases
 * applies the same mapping when the billing library reports its records. The VIP flag is kept in
 * PrefStore as a number built from vipSeed, so isVip, grantVip and revokeVip all depend on that
 * seed, which is computed once at class load.
 */
package art.color.planet.paint.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.calvara.app.billing.AcknowledgeCallback;
import com.calvara.app.billing.BillingHelper;
import com.calvara.app.billing.ConsumeCallback;
import com.calvara.app.billing.PurchaseFlowListener;
import com.calvara.app.billing.db.purchase.PurchaseInfo;
import com.calvara.app.billing.verify.PurchaseRecord;
import com.calvara.app.framework.GVApplication;
import com.calvara.app.poseidon.PoseidonAppleManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.common.EventTracker;
import app.util.ToastUtils;
import app.analytics.AnalyticsFacade;
import app.ids.common.util.DeviceUtils;
import app.tools.PrefStore;

import art.color.planet.paint.R;
import art.color.planet.paint.ad.AdManager;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PremiumManager {
    /**
     * Computed once from the device id when the class loads; a stored flag only matches while the
     * device id yields this same seed.
     */
    private static final long vipSeed  = computeVipSeed();

    /**
     * The once-only reporting guard lives in reportVerifiedPurchase, so calling this repeatedly is
     * harmless.
     */
    static void onPurchaseVerified(String position) {
        reportVerifiedPurchase(position);
    }

    /**
     * Binds the overlay to the purchase callbacks; with a null loadingView the purchase runs with
     * no overlay.
     */
    public static void purchaseWithLoading(Activity activity, String position, IAPLoadingView loadingView) {
        startPurchase(activity,position,new PurchaseCallback() {
            @Override
            public void onPurchaseFinished() {
                if(loadingView != null) {
                    loadingView.hide();
                }
            }

            @Override
            public void onPurchaseStarted() {
                if(loadingView != null) {
                    loadingView.show();
                }
            }
        });
    }

    /**
     * Three paths: a verified stored record is applied at once and no callback fires; a stored but
     * unverified purchase is sent for verification again with the overlay shown; otherwise a new
     * billing flow is launched.
     */
    public static void startPurchase(Activity activity, String position, PurchaseCallback callback) {
        PurchaseInfo pi = BillingHelper.getPurchaseRecord("paint.by.number.premium.onetime799");
        if(pi != null) {
            if(pi.isVerified() && pi.getRecord() != null) {
                handlePurchase(pi);
                return;
            } else if(pi.getPurchase() != null) {
                if(callback != null) {
                    callback.onPurchaseStarted();
                }
                // In this listener onSuccess and onError do nothing, so only onStatus and
                // onPurchaseRecord end the loading state.
                BillingHelper.handlePurchase(pi.getPurchase(), new PurchaseFlowListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(BillingResult result) {

                    }

                    @Override
                    public void onStatus(int status) {
                        ToastUtils.showText(activity.getString(R.string.try_again));
                        reportPurchaseError(status);
                        if(callback != null) {
                            callback.onPurchaseFinished();
                        }
                    }

                    @Override
                    public void onPurchaseRecord(PurchaseInfo info) {
                        handlePurchase(info);
                        onPurchaseVerified(position);
                        if(callback != null) callback.onPurchaseFinished();
                    }
                });
                return;
            }
        }
        // Reached when there is no stored record, or the stored record has neither a verified
        // record nor a Purchase.
        BillingHelper.launchBillingFlow(activity, "paint.by.number.premium.onetime799", new PurchaseFlowListener() {
            @Override
            public void onSuccess() {
                // The overlay is shown only here, after checkout succeeds, and stays up while the
                // purchase is verified; the "page" position is left out of the Kochava event.
                AnalyticsFacade.logFlurryEventWithParams("premium_success","position",position);
                if(!"page".equals(position)) {
                    AnalyticsFacade.logKochavaEvent("purchase_success");
                }
                if(callback != null) {
                    callback.onPurchaseStarted();
                }
            }

            @Override
            public void onError(BillingResult result) {
                // Only shows a toast; the callback is not called here.
                ToastUtils.showText(activity.getString(R.string.try_again));
            }

            @Override
            public void onStatus(int status) {
                ToastUtils.showText(activity.getString(R.string.try_again));
                reportPurchaseError(status);
                if(callback != null) {
                    callback.onPurchaseFinished();
                }
            }

            @Override
            public void onPurchaseRecord(PurchaseInfo info) {
                // Reports first and then applies the record, the reverse of the other listener;
                // both happen before the overlay is hidden.
                onPurchaseVerified(position);
                handlePurchase(info);
                if(callback != null) {
                    callback.onPurchaseFinished();
                }
            }
        });
    }

    /**
     * Returns early when VIP is already off, so the ad setup is only re-run on a real change.
     */
    public static void revokeVip(){
        if(!isVip()){
            return;
        }
        saveVip(false);
        PoseidonAppleManager.getInstance().onVipStatusChanged();
        AdManager.init();
    }
    /**
     * Returns early when VIP is already on; only granting sends the "become_vip" local broadcast.
     */
    public static void grantVip(){
        if(isVip()){
            return;
        }
        saveVip(true);
        PoseidonAppleManager.getInstance().onVipStatusChanged();
        AdManager.init();
        LocalBroadcastManager.getInstance(GVApplication.getAppContext()).sendBroadcast(new Intent("become_vip"));
    }
    // Multiplies positive bytes of the device id until the product exceeds 666666
    private static long computeVipSeed(){
        // For example, if the positive bytes are 100, 100, 100, r goes 100, 10000, 1000000 and
        // stops, returning 1000000; zero bytes and UTF-8 bytes at or above 0x80, which read as
        // negative in Java, are skipped.
        byte[] b = DeviceUtils.getDeviceId().getBytes(StandardCharsets.UTF_8);
        long r = 1;
        int i = 0;
        while (r <= 666666){
            if(b[i]>0) {
                r *= b[i];
            }
            i++;
        }
        return r;
    }
    public static String getPriceString(){
        return BillingHelper.getSkuPrice("paint.by.number.premium.onetime799");
    }
    // The VIP flag is stored as a device-bound number rather than a plain boolean
    public static boolean isVip(){
        // The preference defaults to 0, and saveVip(false) also writes 0, so an unset flag and a
        // revoked flag read the same way.
        return vipSeed * 666369989L == PrefStore.getInstance().getLong("b_lucky_number",0L);
    }
    private static void reportPurchaseError(int status){
        // Only status 1 is logged; other statuses are ignored here.
        if(status == 1){
            AnalyticsFacade.logFlurryEvent("premium_success_error");
        }
    }
    private static void reportVerifiedPurchase(String position){
        // A persisted flag, so the purchase revenue is logged at most once for the app's stored
        // data.
        boolean reported = PrefStore.getInstance().getBoolean("did_verify_success",false);
        if(reported){
            return;
        }
        PrefStore.getInstance().putBoolean("did_verify_success",true);
        float skuPriceAmount = BillingHelper.getSkuPriceAmount("paint.by.number.premium.onetime799");
        // Falls back to 7.99 when the price amount reads 0.0, for example when product details
        // have not loaded.
        EventTracker.logPurchase("paint.by.number.premium.onetime799", position, skuPriceAmount == 0.0f ? 7.99f : skuPriceAmount,
                BillingHelper.getSkuTitle("paint.by.number.premium.onetime799"));
        AnalyticsFacade.logFlurryEvent("premium_success_confirm");
    }
    private static void handlePurchase(final PurchaseInfo purchaseInfo) {
        PurchaseRecord pr = purchaseInfo.getRecord();
        if(pr == null) {
            return;
        }
        // States 2 and 0 grant VIP, state 1 revokes it and consumes the purchase, and any other
        // value does nothing.
        switch (pr.purchaseState) {
            case 2:
                grantVip();
                break;
            case 0:
                grantVip();
                // Acknowledges only when no verification is running and acknowledgementState is
                // not already 1.
                if(!purchaseInfo.isVerifying() && pr.acknowledgementState != 1) {
                    BillingHelper.acknowledge(purchaseInfo.getPurchase(), new AcknowledgeCallback() {
                        @Override
                        public void onAcknowledged(boolean success, BillingResult result) {
                            if(!success) {
                                // A failed acknowledgement is only recorded to Crashlytics;
                                // nothing retries it here.
                                FirebaseCrashlytics.getInstance().recordException(new Throwable(result.getResponseCode() + " : " + result.getDebugMessage()));
                            }
                        }
                    });
                }
                break;
            case 1:
                revokeVip();
                BillingHelper.consume(purchaseInfo.getPurchase(), new ConsumeCallback() {
                    @Override
                    public void onConsumed(boolean success, BillingResult result) {
                        if(!success) {
                            // On a failed consume the record is saved again through saveRecord.
                            BillingHelper.saveRecord(purchaseInfo);
                        }
                    }
                });
                break;
        }
    }
    public static void logPremiumImpression(String position){
        AnalyticsFacade.logFlurryEventWithParams("premium_impression","position",position);
    }
    private static void saveVip(boolean v){
        // true stores the seed times the same multiplier that isVip checks, and false stores 0.
        PrefStore.getInstance().putLong("b_lucky_number",vipSeed * (v ? 666369989L : 0));
    }
    public static void sendBuyVipBroadcast(Context context, String position){
        AnalyticsFacade.logFlurryEventWithParams("premium_click","position",position);
        // Receivers of the "buy_vip" local broadcast get the position as the "buy_vip_position"
        // extra; the click is logged first.
        Intent it = new Intent("buy_vip");
        it.putExtra("buy_vip_position", position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(it);
    }
    /**
     * With no record for the product, or a record without a Purchase, VIP is revoked at the end.
     * Verified records in state 1, or in state 0 and already acknowledged, are applied directly,
     * and all others are verified again with force.
     */
    public static void restorePurchases(Map<String, PurchaseInfo> recordsMap) {
        PurchaseInfo pi = recordsMap.get("paint.by.number.premium.onetime799");
        if(pi != null) {
            Purchase p = pi.getPurchase();
            if(p != null) {
                if(pi.isVerified() && pi.getRecord() != null) {
                    PurchaseRecord pr = pi.getRecord();
                    if(pr.purchaseState == 1) {
                        handlePurchase(pi);
                        return;
                    } else if(pr.purchaseState == 0 &&
                            pr.acknowledgementState == 1) {
                        handlePurchase(pi);
                        return;
                    }
                }
                BillingHelper.handlePurchaseWithForce(p, true, new PurchaseFlowListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(BillingResult result) {

                    }

                    @Override
                    public void onStatus(int status) {
                        // Unlike startPurchase, status 1 here also revokes VIP.
                        if(status == 1){
                            revokeVip();
                        }
                        reportPurchaseError(status);
                    }

                    @Override
                    public void onPurchaseRecord(PurchaseInfo info) {
                        handlePurchase(info);
                        // Restoring has no screen of origin, so the position is reported as
                        // "unknown".
                        onPurchaseVerified("unknown");
                    }
                });
                return;
            }

        }
        revokeVip();
    }

    /**
     * onPurchaseStarted may never fire: the verified-record path in startPurchase calls neither
     * method.
     */
    public interface PurchaseCallback{
        void onPurchaseStarted();
        void onPurchaseFinished();
    }
}
