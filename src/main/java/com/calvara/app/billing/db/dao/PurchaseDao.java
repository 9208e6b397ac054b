/*
 * Declares the purchase storage operations: insert an entry, read every stored entry, and delete
 * one entry.
 */
package com.calvara.app.billing.db.dao;

import com.calvara.app.billing.db.purchase.PurchaseInfo;

import java.util.List;

public abstract class PurchaseDao {
    public abstract void insert(PurchaseInfo purchase);

    public abstract List<PurchaseInfo> getAllPurchases();

    public abstract void delete(PurchaseInfo purchase);
}
