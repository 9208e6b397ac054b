// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing), not served by the
// package registries here: only the members the app calls. See BillingClient for how it answers.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An offline store that answers unpaid. Connecting succeeds; every requested SKU comes back with
 * one placeholder price; nothing is owned; a purchase flow ends at once, cancelled, with no
 * purchase. Only a test's own call to {@link #handPurchaseForTest} lets the next flow for that
 * purchase's SKU end with it, after which the store owns it until it is consumed. Listeners are
 * called on the main thread, as the real library does.
 */
public class BillingClient {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    private static final String PRICE = "$7.99";
    private static final long PRICE_MICROS = 7990000L;

    private static Purchase handedPurchase;
    private static final List<Purchase> ownedInApp = new ArrayList<>();
    private static final List<Purchase> ownedSubs = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the next purchase flow for this purchase's SKU ends with it. Null forgets every purchase. */
    public static synchronized void handPurchaseForTest(Purchase purchase) {
        handedPurchase = purchase;
        if (purchase == null) {
            ownedInApp.clear();
            ownedSubs.clear();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // ready turns true at once, before the setup callback runs, while the library's isReady
        // stays false until connected.
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        try {
            // Every SKU asked for gets the same placeholder price, even ones the real store would
            // drop as unknown.
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new org.json.JSONObject().put("productId", sku).put("type", params.getSkuType())
                        .put("title", sku).put("price", PRICE).put("price_amount_micros", PRICE_MICROS).toString()));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(OK, ""), details);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            List<Purchase> owned = "subs".equals(skuType) ? ownedSubs : ownedInApp;
            return new Purchase.PurchasesResult(new BillingResult(OK, ""), new ArrayList<>(owned));
        }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase;
        synchronized (BillingClient.class) {
            SkuDetails details = params.getSkuDetails();
            // Unlike the library, whose flow opens the store UI and reports a cancel to the
            // PurchasesUpdatedListener, an unmatched SKU returns USER_CANCELED here and the
            // listener is never called.
            if (handedPurchase == null || !handedPurchase.getSku().equals(details.getSku())) {
                return new BillingResult(USER_CANCELED, "No purchase was made");
            }
            purchase = handedPurchase;
            handedPurchase = null;
            ("subs".equals(details.getType()) ? ownedSubs : ownedInApp).add(purchase);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(OK, ""), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        // Code 8 is ITEM_NOT_OWNED; nothing records the acknowledgement.
        final BillingResult result = new BillingResult(findOwned(params.getPurchaseToken()) != null ? OK : 8, "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final BillingResult result;
        synchronized (BillingClient.class) {
            Purchase owned = findOwned(params.getPurchaseToken());
            result = new BillingResult(owned != null ? OK : 8, "");
            ownedInApp.remove(owned);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    private static synchronized Purchase findOwned(String token) {
        for (List<Purchase> owned : java.util.Arrays.asList(ownedInApp, ownedSubs)) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, while the library's build() throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
