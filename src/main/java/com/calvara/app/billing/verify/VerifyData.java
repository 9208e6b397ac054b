/*
 * Payload of a verification reply: validate and the verify_info string come from the server, and
 * VerifyClient fills purchaseRecord by parsing verifyInfo. toString leaves purchaseRecord out.
 */
package com.calvara.app.billing.verify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyData {
    @SerializedName("validate")
    public int validate;
    @SerializedName("verify_info")
    public String verifyInfo;

    @Expose(serialize = false, deserialize = false)
    public PurchaseRecord purchaseRecord;

    @Override
    public String toString() {
        return "VerifyData{" +
                "validate=" + validate +
                ", verifyInfo='" + verifyInfo + '\'' +
                '}';
    }
}
