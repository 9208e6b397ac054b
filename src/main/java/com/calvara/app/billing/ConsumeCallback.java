/*
 * Callback that reports whether consuming a purchase succeeded, with its billing result.
 */
package com.calvara.app.billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeCallback {
    void onConsumed(boolean success, BillingResult billingResult);
}
