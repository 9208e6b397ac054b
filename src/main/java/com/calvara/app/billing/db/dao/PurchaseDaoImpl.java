/*
 * Implements PurchaseDao on the purchase table. Inserts and deletes go through statement adapters
 * built once in the constructor, each running inside its own transaction. Reads run a plain SELECT
 * and rebuild PurchaseInfo objects row by row. The Purchase and PurchaseRecord fields are stored
 * as PurchaseCodec blobs and the two boolean flags as 0/1 integers, and all three methods refuse
 * to run on the main thread.
 */
package com.calvara.app.billing.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.android.billingclient.api.Purchase;
import com.calvara.app.billing.db.codec.PurchaseCodec;
import com.calvara.app.billing.db.purchase.PurchaseInfo;
import com.calvara.app.billing.verify.PurchaseRecord;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseDaoImpl extends PurchaseDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PurchaseInfo> __insertionAdapterOfPurchaseInfo;
    private final androidx.room.EntityDeletionOrUpdateAdapter<PurchaseInfo> __deletionAdapterOfPurchaseInfo;

    public PurchaseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE on the sku primary key: inserting an entry whose sku already exists
        // replaces the old row instead of failing.
        this.__insertionAdapterOfPurchaseInfo = new EntityInsertionAdapter<PurchaseInfo>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `purchase` (`sku`,`purchase`,`products`,`acknowledged`,`valid`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseInfo value) {
                // Parameters are 1-based and follow the column order of the INSERT.
                if (value.getProductId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getProductId());
                }
                {
                    // encodePurchase turns a null Purchase into an empty array, so the blob is
                    // written as a zero-length value.
                    byte[] data = PurchaseCodec.encodePurchase(value.getPurchase());
                    if (data == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindBlob(2, data);
                    }
                }
                {
                    byte[] data = PurchaseCodec.encodeProducts(value.getRecord());
                    if (data == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindBlob(3, data);
                    }
                }
                // isVerifying is stored in the acknowledged column and isVerified in the valid
                // column; getAllPurchases reads them back with the same pairing.
                final int _tmp = value.isVerifying() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1 = value.isVerified() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
            }
        };
        this.__deletionAdapterOfPurchaseInfo = new androidx.room.EntityDeletionOrUpdateAdapter<PurchaseInfo>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on sku alone; the other fields of the passed entry are ignored.
                return "DELETE FROM `purchase` WHERE `sku` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseInfo value) {
                if (value.getProductId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getProductId());
                }
            }
        };
    }

    @Override
    public void delete(PurchaseInfo purchase) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handle binds the sku and runs the delete; when no row matches, nothing is affected
            // and no error is raised.
            __deletionAdapterOfPurchaseInfo.handle(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(PurchaseInfo purchase) {
        __db.assertNotMainThread();
        // Without setTransactionSuccessful, endTransaction rolls back, so an exception from insert
        // leaves the table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPurchaseInfo.insert(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PurchaseInfo> getAllPurchases() {
        final String _sql = "SELECT * FROM purchase";
        // Acquires a pooled query with no bind arguments; it is released in the finally block so
        // that it returns to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, so the column order of SELECT * does not matter;
            // a missing column throws.
            final int _cursorIndexOfSku = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfPurchase = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase");
            final int _cursorIndexOfProducts = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "products");
            final int _cursorIndexOfAcknowledged = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledged");
            final int _cursorIndexOfValid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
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
                // A blob whose JSON fails to parse yields a null Purchase rather than dropping the
                // row.
                _tmpPurchase = PurchaseCodec.decodePurchase(purchase);
                _item.setPurchase(_tmpPurchase);
                final PurchaseRecord _tmpRecord;
                final byte[] products;
                products = _cursor.getBlob(_cursorIndexOfProducts);
                // Likewise, an empty or unparsable blob leaves the record null.
                _tmpRecord = PurchaseCodec.decodeProducts(products);
                _item.setRecord(_tmpRecord);
                final boolean _tmpVerifying;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAcknowledged);
                // Any nonzero integer reads as true.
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
            // The cursor and the query are released even if decoding a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
