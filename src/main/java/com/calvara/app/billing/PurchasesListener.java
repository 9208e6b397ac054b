/*
 * Callback that receives the full map of saved purchase entries, keyed by product ID, whenever it
 * changes.
 */
package com.calvara.app.billing;

import com.calvara.app.billing.db.purchase.PurchaseInfo;

import java.util.Map;

public interface PurchasesListener {
    /**
     * 购买记录数据发生了变化
     *
     * @param purchasesById 购买记录数据
     */
    void onRecordsChanged(Map<String, PurchaseInfo> purchasesById);
}
