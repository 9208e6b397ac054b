/*
 * Keeps one Play Billing client connected for the process lifecycle, loads SKU details and owned
 * purchases, and verifies purchases against a server. After init registers the lifecycle observer,
 * ON_CREATE builds and connects the client. Each successful setup and each process start then
 * re-queries SKU details and merges owned purchases into the local store. Purchases reported by
 * the client are matched to pending purchase flows by SKU. Matched ones are saved and verified at
 * once; unmatched ones are acknowledged first and then verified. PurchaseStore mirrors a database
 * table in a map keyed by product ID, writes on its own worker thread, and posts every completion
 * callback back to the main thread.
 */
package com.calvara.app.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.calvara.app.billing.db.BillingDatabase;
import com.calvara.app.billing.db.purchase.PurchaseInfo;
import com.calvara.app.billing.verify.PurchaseRecord;
import com.calvara.app.billing.verify.VerifyClient;
import com.calvara.app.billing.verify.VerifyData;

import app.ids.common.util.TimeUtils;

import logging.core.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton reached only through getInstance; apart from instance, its fields are
 * plain and unlocked, and init must run before any method that touches skuProvider or
 * purchaseStore.
 */
class GVBillingManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile GVBillingManager instance;
    private Application application;
    /**
     * Stays null until the process ON_CREATE event fires after init; once built it is reused for
     * every reconnect.
     */
    BillingClient billingClient;
    private PurchaseStore purchaseStore;
    private PurchasesListener purchasesListener;
    private SkuProvider skuProvider;
    /**
     * Holds both in-app and subscription details keyed by SKU; onSkuDetailsLoaded pushes this same
     * map object into the LiveData, so observers see later in-place changes.
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();
    /**
     * Maps a SKU to the listener of a launched flow; a SKU holds one listener, and
     * onPurchasesUpdated removes the entry when a result for that SKU arrives.
     */
    private Map<String, PurchaseFlowListener> pendingFlows = new HashMap<>();
    /**
     * Makes init take effect once; later calls are ignored even when they pass a different
     * provider.
     */
    private boolean initialized = false;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * reconnect attempts run on that thread and it must have a Looper.
     */
    private Handler handler = new Handler();
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // A reconnect posted while the process lifecycle is already DESTROYED is dropped.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            // Reconnect only when not ready, so a delayed post that lands after the client has
            // reconnected does nothing.
            if (!billingClient.isReady()) {
                billingClient.startConnection(billingClientStateListener);
            }
        }
    };
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            GVBillingManager.this.onPurchasesUpdated(billingResult, purchases);
        }
    };
    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // Only response code 0 (OK) triggers a refresh; other setup results are only logged,
            // and no retry is scheduled from here.
            int response = billingResult.getResponseCode();
            AppLog.debug(response + " : " + billingResult.getDebugMessage());
            if (response == 0) {
                refreshAll();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            //连接断开，1秒后重连
            handler.postDelayed(reconnectRunnable, 1000);
        }
    };
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // Runs on every process start; querySkuDetails returns early while the client is not
            // ready, and the purchase load checks readiness on the worker thread.
            refreshAll();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            // application is set only by init, which adds this observer, so this guards against
            // the event arriving without it.
            if (application == null) {
                return;
            }
            // The client is built once with purchasesUpdatedListener, which routes all purchase
            // results to onPurchasesUpdated.
            if (billingClient == null) {
                BillingClient.Builder builder = BillingClient.newBuilder(application);
                builder.setListener(purchasesUpdatedListener);
                builder.enablePendingPurchases();
                billingClient = builder.build();
            }
            if (!billingClient.isReady()) {
                billingClient.startConnection(billingClientStateListener);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Ending the connection only when ready avoids closing a client that never finished
            // connecting.
            if (billingClient.isReady()) {
                billingClient.endConnection();
            }
        }
    };

    private GVBillingManager() {
    }

    /**
     * Reachable only after init, since the observer and the setup listener are both wired up after
     * purchaseStore exists.
     */
    private void refreshAll() {
        querySkuDetails();
        purchaseStore.loadPurchasesFromBilling(purchasesListener);
    }

    /**
     * Double-checked locking: the unlocked check avoids the monitor once the instance exists, and
     * the locked check stops two threads from both creating one.
     */
    static GVBillingManager getInstance() {
        if (instance == null) {
            synchronized (GVBillingManager.class) {
                if (instance == null) {
                    instance = new GVBillingManager();
                }
            }
        }
        return instance;
    }

    private void onPurchasesUpdated(@NonNull final BillingResult billingResult, @Nullable final List<Purchase> purchases) {
        // With a null list nothing is removed from pendingFlows, so a waiting flow listener gets
        // no callback from this call.
        if (purchases == null) {
            AppLog.debug("onPurchasesUpdated: null purchase list");
            return;
        }
        AppLog.debug("onPurchasesUpdated: " + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            for (final Purchase purchase : purchases) {
                // Removing by SKU means the first purchase with a given SKU in the list takes the
                // listener; any later one with the same SKU goes down the acknowledge path.
                PurchaseFlowListener listener = pendingFlows.remove(purchase.getSku());
                if (listener != null) {
                    //来自本次购买流程的新购买，记录并验证
                    purchaseStore.saveRecord(new PurchaseInfo(purchase.getSku(), purchase));
                    listener.onSuccess();
                    handlePurchase(purchase, true, listener);
                } else {
                    //没有对应的购买流程，先确认再验证
                    acknowledgePurchase(purchase, new AcknowledgeCallback() {
                        @Override
                        public void onAcknowledged(boolean success, BillingResult billingResult) {
                            if (success) {
                                handlePurchase(purchase, true, null);
                            }
                        }
                    });
                }
            }
        } else {
            // On a non-OK result, each listed SKU's pending listener gets onError; listeners whose
            // SKU is not in the list stay pending.
            for (Purchase purchase : purchases) {
                PurchaseFlowListener listener = pendingFlows.remove(purchase.getSku());
                if (listener != null) {
                    listener.onError(billingResult);
                }
            }
        }
    }

    /**
     * Merges one type's query result into skuDetailsMap. First it removes every SKU configured for
     * that type, then it inserts what was returned, so entries of the other type survive. Example:
     * the map holds in-app a and b plus subscription s, and the in-app query returns only a; the
     * map becomes a and s. A null list or a missing provider leaves the map and LiveData
     * unchanged.
     */
    private void onSkuDetailsLoaded(String type, List<SkuDetails> details) {
        if (skuProvider == null || details == null) {
            return;
        }
        List<String> skuToRemove = new ArrayList<>();
        if ("inapp".equals(type)) {
            skuToRemove.addAll(skuProvider.getInAppSkus());
        } else if ("subs".equals(type)) {
            skuToRemove.addAll(skuProvider.getSubscriptionSkus());
        }
        for (String sku : skuToRemove) {
            skuDetailsMap.remove(sku);
        }
        for (SkuDetails skuDetails : details) {
            skuDetailsMap.put(skuDetails.getSku(), skuDetails);
        }
        skuDetailsLiveData.setValue(skuDetailsMap);
    }

    private void querySkuDetails() {
        // Returns silently before init or while disconnected; the refresh after a successful setup
        // or the next process start will query again.
        if (skuProvider == null || billingClient == null || !billingClient.isReady()) {
            return;
        }
        // The two queries are independent and asynchronous, so their results may merge in either
        // order.
        queryInAppSkuDetails();
        querySubscriptionSkuDetails();
    }

    /**
     * getInAppSkus returns a new list of base SKUs followed by extra SKUs on each call.
     */
    private void queryInAppSkuDetails() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setType("inapp");
        builder.setSkusList(skuProvider.getInAppSkus());
        SkuDetailsParams params = builder.build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                             @Nullable List<SkuDetails> skuDetailsList) {
                AppLog.debug("INAPP: " + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
                // On a failed query the previously loaded in-app details are kept.
                if (billingResult.getResponseCode() == 0) {
                    onSkuDetailsLoaded("inapp", skuDetailsList);
                }
            }
        });
    }

    private void querySubscriptionSkuDetails() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setType("subs");
        builder.setSkusList(skuProvider.getSubscriptionSkus());
        SkuDetailsParams params = builder.build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                             @Nullable List<SkuDetails> skuDetailsList) {
                AppLog.debug("SUBS: " + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
                // On a failed query the previously loaded subscription details are kept.
                if (billingResult.getResponseCode() == 0) {
                    onSkuDetailsLoaded("subs", skuDetailsList);
                }
            }
        });
    }

    void setPurchasesListener(PurchasesListener listener) {
        // Set before init by BillingHelper so the first purchase load already has a listener to
        // report to.
        purchasesListener = listener;
    }

    /**
     * Decides whether a purchase counts as owned. Unless force is set, a verified cached record is
     * checked locally first; otherwise, or when that check fails, the server is asked. The result
     * reaches the listener as onPurchaseRecord, or as onStatus(1) when the server rejects the
     * purchase, or as onStatus(0) when verification fails. A purchase counts as a subscription
     * when the provider's subscription list contains its SKU.
     */
    void handlePurchase(@NonNull final Purchase purchase, final boolean force, final PurchaseFlowListener listener) {
        final String sku = purchase.getSku();
        final boolean subscription = skuProvider.getSubscriptionSkus().contains(sku);
        final PurchaseInfo info = purchaseStore.getRecord(sku);
        // The cache is used only for a record that exists, carries server data and is marked
        // verified.
        if (!force && info != null && info.getRecord() != null && info.isVerified()) {
            PurchaseRecord purchaseRecord = info.getRecord();
            boolean purchased = false;
            if (subscription) {
                //subscription
                //未过期，且支付状态为1或2
                if (purchaseRecord.expiryTimeMillis > TimeUtils.currentTimeMillis()
                        && (purchaseRecord.paymentState == 1 || purchaseRecord.paymentState == 2)) {
                    purchased = true;
                }
            } else {
                //inapp
                //购买状态不为2
                if (purchaseRecord.purchaseState != 2) {
                    purchased = true;
                }
            }
            // A cached record that does not count as owned is not reported as such; control goes
            // on to ask the server.
            if (purchased) {
                if (listener != null) {
                    listener.onPurchaseRecord(info);
                }
                return;
            }
        }
        // The request type is chosen by the same subscription-list test and carries the purchase's
        // original JSON.
        VerifyClient client = new VerifyClient(skuProvider.getSubscriptionSkus().contains(sku) ? "subscriptions" : "products", purchase.getOriginalJson(), new VerifyClient.VerifyCallback() {
            @Override
            public void onVerifyResult(boolean success, final VerifyData data) {
                if (success && data != null) {
                    // validate == 1 stores the server record and marks the local entry verified
                    // before the listener hears about it.
                    if (data.validate == 1) {
                        final PurchaseRecord record = data.purchaseRecord;
                        purchaseStore.updateRecordState(purchase, record, new PurchaseEntryCallback() {
                            @Override
                            public void onRecordUpdated(PurchaseInfo info) {
                                // Example: a subscription that expired 1000 ms ago with
                                // autoRenewing false has its local entry deleted, and then the
                                // updated info is still reported; an expired one that is still
                                // auto-renewing keeps its entry.
                                if (subscription && record.expiryTimeMillis < TimeUtils.currentTimeMillis() && !record.autoRenewing) {
                                    //sub已过期且关闭了自动续订时，移除本地记录
                                    purchaseStore.deletePurchase(purchase, new FinishCallback() {
                                        @Override
                                        public void onFinish() {
                                            if (listener != null) {
                                                listener.onPurchaseRecord(info);
                                            }
                                        }
                                    });
                                    return;
                                }
                                if (listener != null) {
                                    listener.onPurchaseRecord(info);
                                }
                            }
                        });
                    } else {
                        // Any other validate value removes the local entry, then reports
                        // onStatus(1).
                        purchaseStore.deletePurchase(purchase, new FinishCallback() {
                            @Override
                            public void onFinish() {
                                if (listener != null) {
                                    listener.onStatus(1);
                                }
                            }
                        });
                    }
                } else {
                    // A failed request or missing data leaves the local entry untouched and
                    // reports onStatus(0).
                    if (listener != null) {
                        listener.onStatus(0);
                    }
                }
            }
        });
        // Verification starts only here; every result comes back through the callback above.
        client.requestVerification();
    }

    void acknowledgePurchase(@NonNull final Purchase purchase, @Nullable final AcknowledgeCallback callback) {
        // Null purchase and a missing client both return without calling the callback.
        if (purchase == null) {
            return;
        }
        if (billingClient == null) {
            return;
        }
        // A client that is not ready is only logged; the acknowledge request is still issued.
        if (!billingClient.isReady()) {
            AppLog.debug("acknowledgePurchase: BillingClient is not ready");
        }
        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        AcknowledgePurchaseParams params = builder.build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull final BillingResult billingResult) {
                AppLog.debug("acknowledgePurchase: onAcknowledgePurchaseResponse " + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == 0) {
                    // The local entry is marked as verifying and saved before callback(true) runs
                    // on the main thread, so the flag is already in the map and the database by
                    // then.
                    purchaseStore.acknowledgeRecord(purchase, new SavedEntryCallback() {
                        @Override
                        public void onRecordAcknowledged(PurchaseInfo info) {
                            if (callback != null) {
                                callback.onAcknowledged(true, billingResult);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onAcknowledged(false, billingResult);
                    }
                }
            }
        });
    }

    void consumePurchase(@NonNull final Purchase purchase, @Nullable final ConsumeCallback callback) {
        // Null purchase and a missing client both return without calling the callback.
        if (purchase == null) {
            return;
        }
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            AppLog.debug("consumeAsync: BillingClient is not ready");
        }
        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        ConsumeParams params = builder.build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull final BillingResult billingResult,
                                              String outToken) {
                AppLog.debug("consumeAsync: onConsumeResponse " + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
                // On success the local entry for the SKU is deleted before callback(true), so
                // getPurchaseRecord returns null for it afterwards.
                if (billingResult.getResponseCode() == 0) {
                    purchaseStore.deletePurchase(purchase, new FinishCallback() {
                        @Override
                        public void onFinish() {
                            if (callback != null) {
                                callback.onConsumed(true, billingResult);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onConsumed(false, billingResult);
                    }
                }
            }
        });
    }

    /**
     * Requires init to have run, since purchaseStore is created there.
     */
    void savePurchaseRecord(@NonNull PurchaseInfo info) {
        purchaseStore.saveRecord(info);
    }

    /**
     * Returns the formatted price text, or an empty string while details for this SKU are not
     * loaded.
     */
    String getSkuPrice(@NonNull String sku) {
        SkuDetails details = getSkuDetails(sku);
        if (details != null) {
            return details.getPrice();
        }
        return "";
    }

    /**
     * Null until a successful query for the SKU's type has merged it, or after a later query of
     * that type leaves it out.
     */
    @Nullable
    public SkuDetails getSkuDetails(@NonNull String sku) {
        return skuDetailsMap.get(sku);
    }

    LiveData<Map<String, SkuDetails>> getSkuDetailsLiveData() {
        return skuDetailsLiveData;
    }

    /**
     * Stores the application and provider, then creates the store, which starts its worker thread
     * and queues the load of saved records. Only after that does it register the lifecycle
     * observer, so each callback finds purchaseStore set.
     */
    void init(Application application, SkuProvider skuProvider) {
        if (initialized) {
            return;
        }
        this.application = application;
        this.skuProvider = skuProvider;
        purchaseStore = new PurchaseStore(application);
        // Adding the observer replays lifecycle events up to the current state, so onCreate and,
        // if the process is already started, onStart run right away.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        initialized = true;
    }

    void launchBillingFlow(Activity activity, String sku, PurchaseFlowListener listener) {
        // With no listener there is nothing to report to, so no flow is launched.
        if (listener == null) {
            return;
        }
        if (billingClient == null) {
            listener.onError(null);
            return;
        }
        if (!billingClient.isReady()) {
            AppLog.debug("launchBillingFlow: BillingClient is not ready");
        }
        SkuDetails details = getSkuDetails(sku);
        // Details must already be loaded for this SKU; otherwise the flow fails with onError(null)
        // and no billing UI opens.
        if (details == null) {
            AppLog.debug("launchBillingFlow: null skuDetails");
            listener.onError(null);
            return;
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(details);
        BillingFlowParams flowParams = builder.build();
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        AppLog.debug("launchBillingFlow: BillingResponse " + result.getResponseCode() + " : " + result.getDebugMessage());
        if (result.getResponseCode() == 0) {
            // A successful launch parks the listener for onPurchasesUpdated; a second launch for
            // the same SKU replaces the earlier listener, which then gets no result.
            pendingFlows.put(sku, listener);
        } else {
            listener.onError(result);
        }
    }

    /**
     * Returns null before init or when no entry exists; it reads only the in-memory map, which may
     * still lack database rows while the startup load is queued.
     */
    @Nullable
    PurchaseInfo getPurchaseRecord(String sku) {
        if (purchaseStore != null) {
            return purchaseStore.getRecord(sku);
        }
        return null;
    }

    /**
     * Called on the main thread after a deletion task finishes, whether or not an entry existed.
     */
    private interface FinishCallback {
        void onFinish();
    }

    /**
     * Receives the entry after the server record and verified flag have been saved.
     */
    private interface PurchaseEntryCallback {
        void onRecordUpdated(PurchaseInfo info);
    }

    /**
     * Receives the entry after its verifying flag has been saved.
     */
    private interface SavedEntryCallback {
        void onRecordAcknowledged(PurchaseInfo info);
    }

    /**
     * Non-static so its tasks can read the manager's billingClient. Tasks posted to the single
     * worker thread run in order, so the startup load runs before any task posted later.
     */
    class PurchaseStore {
        private BillingDatabase database;
        private HandlerThread handlerThread;
        private Handler workerHandler;
        Map<String, PurchaseInfo> purchasesById = new HashMap<>();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        private PurchaseStore(Context context) {
            // The database instance is shared, and each read or write goes through its purchase
            // DAO.
            database = BillingDatabase.getInstance(context);
            handlerThread = new HandlerThread("Purchase");
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Fills the map from every saved row on the worker thread; reads from the main
                    // thread that happen before this task runs see an empty map.
                    for (PurchaseInfo purchase : database.purchaseDao().getAllPurchases()) {
                        purchasesById.put(purchase.getProductId(), purchase);
                    }
                }
            });
        }

        private void removeRecord(final PurchaseInfo info) {
            // Writes started on the main thread are moved to the worker thread; those from any
            // other thread, including the worker, run at once.
            if (isOnMainThread()) {
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        purchasesById.remove(info.getProductId());
                        database.purchaseDao().delete(info);
                    }
                });
            } else {
                purchasesById.remove(info.getProductId());
                database.purchaseDao().delete(info);
            }
        }

        private void saveRecord(final PurchaseInfo info) {
            // insert is used for both new and existing entries, and the map keeps one entry per
            // product ID, so a later save for the same SKU replaces the earlier one.
            if (isOnMainThread()) {
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        purchasesById.put(info.getProductId(), info);
                        database.purchaseDao().insert(info);
                    }
                });
            } else {
                purchasesById.put(info.getProductId(), info);
                database.purchaseDao().insert(info);
            }
        }

        private boolean isOnMainThread() {
            // Comparing loopers means a thread without a looper counts as off the main thread and
            // writes directly.
            return Looper.getMainLooper() == Looper.myLooper();
        }

        /**
         * Attaches each returned Purchase to the existing entry for its SKU, keeping that entry's
         * verification data, or creates a new entry. Entries whose SKU is not returned are left as
         * they are, and a null list changes nothing.
         */
        final void mergePurchases(@Nullable List<Purchase> purchases) {
            if (purchases == null) {
                return;
            }
            for (Purchase purchase : purchases) {
                PurchaseInfo info = getRecord(purchase.getSku());
                if (info != null) {
                    info.setPurchase(purchase);
                } else {
                    info = new PurchaseInfo(purchase.getSku(), purchase);
                }
                saveRecord(info);
            }
        }

        private void loadPurchasesFromBilling(final PurchasesListener listener) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If the client is not ready, nothing is merged and the listener is not
                    // called.
                    if (billingClient == null || !billingClient.isReady()) {
                        return;
                    }
                    // queryPurchases is synchronous, which is why both lookups run on the worker
                    // thread rather than the main thread.
                    mergePurchases(billingClient.queryPurchases("inapp").getPurchasesList());
                    mergePurchases(billingClient.queryPurchases("subs").getPurchasesList());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // The live map is passed, not a copy, so the worker thread can
                                // still change it while the listener reads it.
                                listener.onRecordsChanged(purchasesById);
                            }
                        }
                    });
                }
            });
        }

        @Nullable
        private PurchaseInfo getRecord(String sku) {
            return purchasesById.get(sku);
        }

        private void acknowledgeRecord(@NonNull final Purchase purchase, @Nullable final SavedEntryCallback callback) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An acknowledged purchase with no local entry gets one built from the
                    // purchase itself.
                    PurchaseInfo info = getRecord(purchase.getSku());
                    if (info == null) {
                        info = new PurchaseInfo(purchase.getSku(), purchase);
                    }
                    info.setVerifying(true);
                    saveRecord(info);
                    final PurchaseInfo saved = info;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onRecordAcknowledged(saved);
                            }
                        }
                    });
                }
            });
        }

        private void updateRecordState(@NonNull final Purchase purchase, @Nullable final PurchaseRecord record, @Nullable final PurchaseEntryCallback callback) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A purchase that was never saved locally still gets an entry, so the server
                    // result is always stored.
                    PurchaseInfo info = getRecord(purchase.getSku());
                    if (info == null) {
                        info = new PurchaseInfo(purchase.getSku(), purchase);
                    }
                    info.setRecord(record);
                    info.setVerified(true);
                    saveRecord(info);
                    final PurchaseInfo saved = info;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onRecordUpdated(saved);
                            }
                        }
                    });
                }
            });
        }

        private void deletePurchase(@NonNull final Purchase purchase, @Nullable final FinishCallback callback) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The callback is posted whether or not an entry existed, so callers always
                    // get onFinish.
                    PurchaseInfo info = getRecord(purchase.getSku());
                    if (info != null) {
                        removeRecord(info);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }
                    });
                }
            });
        }
    }
}
