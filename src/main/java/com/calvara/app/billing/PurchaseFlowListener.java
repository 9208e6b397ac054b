package com.calvara.app.billing;

import com.android.billingclient.api.BillingResult;
import com.calvara.app.billing.db.purchase.PurchaseInfo;

/**
 * onError may receive null. onStatus gets 0 when verification fails to respond, or 1 when the
 * server rejects the purchase.
 */
public interface PurchaseFlowListener {
    /**
     * called when user success to purchase a specific goods
     */
    void onSuccess();

    /**
     * called when the billing flow fails
     *
     * @param billingResult billing result, may be null
     */
    void onError(BillingResult billingResult);

    /**
     * called when verification of the purchase fails
     *
     * @param statusCode status code
     */
    void onStatus(int statusCode);

    /**
     * callback with a specific goods's purchase result
     *
     * @param info purchase record
     */
    void onPurchaseRecord(PurchaseInfo info);
}
