package com.calvara.app.billing;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.calvara.app.billing.db.purchase.PurchaseInfo;

import java.util.Map;

/**
 * Global Billing
 * <p>
 * Entry point for querying products, launching purchases and verifying purchase records.
 */
public final class BillingHelper {
    /**
     * 确认购买
     *
     * @param purchase 购买记录
     * @param callback 确认结果回调
     */
    public static void acknowledge(Purchase purchase, AcknowledgeCallback callback) {
        // A null callback is allowed. The callback may never fire if the purchase or the client is
        // null.
        GVBillingManager.getInstance().acknowledgePurchase(purchase, callback);
    }

    /**
     * 消耗购买
     *
     * @param purchase 购买记录
     * @param callback 消耗结果回调
     */
    public static void consume(Purchase purchase, ConsumeCallback callback) {
        GVBillingManager.getInstance().consumePurchase(purchase, callback);
    }

    /**
     * Forwards to savePurchaseRecord() in GVBillingManager.
     */
    public static void saveRecord(PurchaseInfo info) {
        GVBillingManager.getInstance().savePurchaseRecord(info);
    }

    /**
     * 根据商品ID获取商品价格
     *
     * @param sku SKU ID
     * @return 商品价格
     */
    public static String getSkuPrice(@NonNull String sku) {
        return GVBillingManager.getInstance().getSkuPrice(sku);
    }

    /**
     * 根据商品ID获取商品名称
     *
     * @param sku SKU ID
     * @return 商品名称
     */
    public static String getSkuTitle(@NonNull String sku) {
        SkuDetails details = GVBillingManager.getInstance().getSkuDetails(sku);
        if (details != null) {
            // Returns an empty string when details are not loaded.
            return details.getTitle();
        }
        return "";
    }

    /**
     * 获取商品数值型价格
     *
     * @param sku SKU ID
     * @return 商品价额
     */
    public static float getSkuPriceAmount(@NonNull String sku) {
        SkuDetails skuDetails = GVBillingManager.getInstance().getSkuDetails(sku);
        if (skuDetails != null) {
            // Worked example: b() of 1990000 gives 1990, then 1.99f. Returns 0 when details are
            // not loaded.
            return (skuDetails.getPriceAmountMicros() / 1000) * 1.0f / 1000.0f;
        }
        return 0f;
    }

    /**
     * 获取商品信息列表
     *
     * @return 商品信息列表的LiveData
     */
    public static LiveData<Map<String, SkuDetails>> getSkuDetailsLiveData() {
        return GVBillingManager.getInstance().getSkuDetailsLiveData();
    }

    /**
     * 初始化
     *
     * @param application   Application instance
     * @param skuProvider   SKU provider
     * @param purchasesListener Purchase record listener
     */
    public static void init(Application application, @NonNull SkuProvider skuProvider, PurchasesListener purchasesListener) {
        // The listener is replaced on every call, even though only the first init() takes effect.
        GVBillingManager.getInstance().setPurchasesListener(purchasesListener);
        GVBillingManager.getInstance().init(application, skuProvider);
    }

    /**
     * 发起购买流程，结果通过 {@link PurchaseFlowListener} 回调
     *
     * @param activity Activity instance
     * @param sku Target SKU ID
     * @param listener Purchase flow listener
     */
    public static void launchBillingFlow(Activity activity, String sku, PurchaseFlowListener listener) {
        GVBillingManager.getInstance().launchBillingFlow(activity, sku, listener);
    }

    /**
     * 获取指定商品的本地购买记录
     *
     * @param sku SKU ID
     * @return 状态结果
     */
    @Nullable
    public static PurchaseInfo getPurchaseRecord(String sku) {
        return GVBillingManager.getInstance().getPurchaseRecord(sku);
    }

    /**
     * 验证购买记录，优先使用本地已验证的记录
     *
     * @param purchase 购买记录
     * @param listener 验证结果
     */
    public static void handlePurchase(@NonNull Purchase purchase, final PurchaseFlowListener listener) {
        // Uses a still-valid verified local record when one exists, skipping the server request.
        handlePurchaseWithForce(purchase, false, listener);
    }

    /**
     * 验证购买记录
     *
     * @param purchase 购买记录
     * @param force      是否需要从服务器获取最新的状态
     * @param listener 验证结果
     */
    public static void handlePurchaseWithForce(@NonNull Purchase purchase, boolean force, final PurchaseFlowListener listener) {
        GVBillingManager.getInstance().handlePurchase(purchase, force, listener);
    }
}
