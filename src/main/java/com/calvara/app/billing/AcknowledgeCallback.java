/*
 * Callback that reports whether acknowledging a purchase succeeded, with its billing result.
 */
package com.calvara.app.billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeCallback {
    void onAcknowledged(boolean success, BillingResult billingResult);
}
