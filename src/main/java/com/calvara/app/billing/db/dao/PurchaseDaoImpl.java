package com.calvara.app.billing.db.dao;

import android.database.Cursor;

import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m;

import com.android.billingclient.api.Purchase;
import com.calvara.app.billing.db.codec.PurchaseCodec;
import com.calvara.app.billing.db.purchase.PurchaseInfo;
import com.calvara.app.billing.verify.PurchaseRecord;

import e.v.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps PurchaseInfo to the purchase table: acknowledged holds isVerifying and valid holds
 * isVerified.
 */
public final class PurchaseDaoImpl extends PurchaseDao {
    private final j_2 __db;
    private final c<PurchaseInfo> __insertionAdapterOfPurchaseInfo;
    private final androidx.room.b<PurchaseInfo> __deletionAdapterOfPurchaseInfo;

    public PurchaseDaoImpl(j_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseInfo = new c<PurchaseInfo>(__db) {
            @Override
            public String d() {
                // Replaces the row with the same sku, so a later insert for a product overwrites
                // the earlier one.
                return "INSERT OR REPLACE INTO `purchase` (`sku`,`purchase`,`products`,`acknowledged`,`valid`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void g(f_2 stmt, PurchaseInfo value) {
                // sku is NOT NULL, so a null product id makes the insert fail.
                if (value.getProductId() == null) {
                    stmt.n0(1);
                } else {
                    stmt.d(1, value.getProductId());
                }
                {
                    byte[] data = PurchaseCodec.encodePurchase(value.getPurchase());
                    // Never null here, because the codec returns an empty array for a null
                    // purchase. That empty blob reads back as null.
                    if (data == null) {
                        stmt.n0(2);
                    } else {
                        stmt.z(2, data);
                    }
                }
                {
                    byte[] data = PurchaseCodec.encodeProducts(value.getRecord());
                    if (data == null) {
                        stmt.n0(3);
                    } else {
                        stmt.z(3, data);
                    }
                }
                // Booleans are stored as 1 or 0 and read back with any non-zero value as true.
                final int _tmp = value.isVerifying() ? 1 : 0;
                stmt.s(4, _tmp);
                final int _tmp_1 = value.isVerified() ? 1 : 0;
                stmt.s(5, _tmp_1);
            }
        };
        this.__deletionAdapterOfPurchaseInfo = new androidx.room.b<PurchaseInfo>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `purchase` WHERE `sku` = ?";
            }

            @Override
            public void g(f_2 stmt, PurchaseInfo value) {
                // A null product id binds NULL, which matches no row, so nothing is deleted.
                if (value.getProductId() == null) {
                    stmt.n0(1);
                } else {
                    stmt.d(1, value.getProductId());
                }
            }
        };
    }

    @Override
    public void delete(PurchaseInfo purchase) {
        // h runs between c and s. g in finally runs even if h throws, and in that case s is
        // skipped.
        __db.b();
        __db.c();
        try {
            __deletionAdapterOfPurchaseInfo.h(purchase);
            __db.s();
        } finally {
            __db.g();
        }
    }

    @Override
    public void insert(PurchaseInfo purchase) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfPurchaseInfo.h(purchase);
            __db.s();
        } finally {
            __db.g();
        }
    }

    @Override
    public List<PurchaseInfo> getAllPurchases() {
        final String _sql = "SELECT * FROM purchase";
        final m _statement = m.a(_sql, 0);
        __db.b();
        // Column indexes are looked up by name once, so the column order in the table does not
        // matter.
        final Cursor _cursor = androidx.room.s.c.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSku = androidx.room.s.b.b(_cursor, "sku");
            final int _cursorIndexOfPurchase = androidx.room.s.b.b(_cursor, "purchase");
            final int _cursorIndexOfProducts = androidx.room.s.b.b(_cursor, "products");
            final int _cursorIndexOfAcknowledged = androidx.room.s.b.b(_cursor, "acknowledged");
            final int _cursorIndexOfValid = androidx.room.s.b.b(_cursor, "valid");
            final List<PurchaseInfo> _result = new ArrayList<PurchaseInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PurchaseInfo _item;
                _item = new PurchaseInfo();
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfSku);
                _item.setProductId(_tmpProductId);
                final Purchase _tmpPurchase;
                final byte[] purchase;
                purchase = _cursor.getBlob(_cursorIndexOfPurchase);
                _tmpPurchase = PurchaseCodec.decodePurchase(purchase);
                _item.setPurchase(_tmpPurchase);
                final PurchaseRecord _tmpRecord;
                final byte[] products;
                products = _cursor.getBlob(_cursorIndexOfProducts);
                _tmpRecord = PurchaseCodec.decodeProducts(products);
                _item.setRecord(_tmpRecord);
                final boolean _tmpVerifying;
                final int _tmp;
                // acknowledged feeds the verifying flag, not an acknowledgement flag.
                _tmp = _cursor.getInt(_cursorIndexOfAcknowledged);
                _tmpVerifying = _tmp != 0;
                _item.setVerifying(_tmpVerifying);
                final boolean _tmpVerified;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfValid);
                _tmpVerified = _tmp_1 != 0;
                _item.setVerified(_tmpVerified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.u();
        }
    }
}
