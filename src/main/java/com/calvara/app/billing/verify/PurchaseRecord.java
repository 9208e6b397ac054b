/*
 * Gson target for the purchase JSON that the verify endpoint returns as a string in
 * VerifyData.verifyInfo; VerifyClient.notifyCallback builds it and copies that source string into
 * rawJson.
 */
package com.calvara.app.billing.verify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseRecord {
    //从服务器返回的购买记录

    @SerializedName("orderId")
    public String orderId; //谷歌订单ID
    @SerializedName("purchaseState")
    public int purchaseState;
    @SerializedName("purchaseTimeMillis")
    public long purchaseTimeMillis; //购买时间, UTC时间戳
    @SerializedName("expiryTimeMillis")
    public long expiryTimeMillis; //到期时间, UTC时间戳
    @SerializedName("autoRenewing")
    public boolean autoRenewing;
    @SerializedName("paymentState")
    public int paymentState;
    @SerializedName("cancelReason")
    public int cancelReason;
    @SerializedName("acknowledgementState")
    public int acknowledgementState; //是否确认
    @SerializedName("consumptionState")
    public int consumptionState; //是否消耗

    /**
     * Not mapped from the JSON; VerifyClient sets it by hand after parsing, so callers keep the
     * exact server text.
     */
    @Expose(serialize = false, deserialize = false)
    public String rawJson; //原始Json数据
}
