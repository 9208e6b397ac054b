/*
 * Holds one purchase as the app tracks it: the product id, the billing library's Purchase and,
 * once verification returns, the PurchaseRecord parsed from the server reply. The verifying and
 * verified flags are plain mutable state that callers set. Nothing here links the flags to each
 * other or to the record.
 */
package com.calvara.app.billing.db.purchase;

import com.android.billingclient.api.Purchase;
import com.calvara.app.billing.verify.PurchaseRecord;

public class PurchaseInfo {

    private PurchaseRecord record; //服务器返回的原始记录
    private Purchase purchase; //Google返回的原始记录
    private String productId;
    private boolean verifying; //正在验证
    private boolean verified; //已成功向服务器验证

    public PurchaseInfo(){}

    public PurchaseRecord getRecord() {
        return record;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isVerifying() {
        return verifying;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerifying(boolean verifying) {
        this.verifying = verifying;
    }

    public void setRecord(PurchaseRecord record) {
        this.record = record;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Starts with no record and both flags false; setRecord fills the server record later.
     */
    public PurchaseInfo(String productId, Purchase purchase) {
        this.productId = productId;
        this.purchase = purchase;
        this.verifying = false;
        this.verified = false;
    }
}
