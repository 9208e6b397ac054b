/*
 * Supplies the concrete database behind BillingDatabase. createOpenHelper describes the single
 * purchase table and how to create, drop and check it, then passes that description to the SQLite
 * helper factory. On each open, the helper stores the live database, starts the invalidation
 * tracker on the purchase table and runs the registered callbacks. purchaseDao lazily creates one
 * PurchaseDaoImpl bound to this database, and clearAllTables empties the table inside a
 * transaction.
 */
package com.calvara.app.billing.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.calvara.app.billing.db.dao.PurchaseDao;
import com.calvara.app.billing.db.dao.PurchaseDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
    /**
     * Volatile so that the double-checked creation in purchaseDao publishes a fully built DAO to
     * other threads.
     */
    private volatile PurchaseDao purchaseDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // Schema version 1; the hash strings passed after the delegate are checked against the row
        // stored in room_master_table to detect a changed schema.
        final RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // sku is the primary key, so two rows can never share a sku; the two BLOB columns
                // may hold NULL, while both integer flags must not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (`sku` TEXT NOT NULL, `purchase` BLOB, `products` BLOB, `acknowledged` INTEGER NOT NULL, `valid` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row,
                // which is overwritten rather than duplicated.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2da22a4db9c5d60e0ee494e855c5354')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Used on destructive migration: the table is dropped first, and each registered
                // callback is told afterwards.
                db.execSQL("DROP TABLE IF EXISTS `purchase`");
                if (BillingDatabase_Impl.this.mCallbacks != null) {
                    int _size = BillingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BillingDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                if (BillingDatabase_Impl.this.mCallbacks != null) {
                    int _size = BillingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BillingDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Stored first, so the database is already set on this instance when the tracker
                // setup and the callbacks run.
                BillingDatabase_Impl.this.mDatabase = db;
                BillingDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (BillingDatabase_Impl.this.mCallbacks != null) {
                    int _size = BillingDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) BillingDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Expected layout for each column: name, type, not-null flag and primary-key
                // position (1 only for sku, 0 elsewhere), with no default value; no foreign keys
                // or indices are expected.
                final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(5);
                _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsPurchase.put("purchase", new TableInfo.Column("purchase", "BLOB", false, 0, null, 1));
                _columnsPurchase.put("products", new TableInfo.Column("products", "BLOB", false, 0, null, 1));
                _columnsPurchase.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchase = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchase = new TableInfo("purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
                final TableInfo _existingPurchase = TableInfo.read(db, "purchase");
                // Any difference from the table read from disk, including a missing table, yields
                // an invalid result whose message lists the expected and found layouts, and the
                // open fails.
                if (!_infoPurchase.equals(_existingPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase(com.calvara.app.billing.db.entity.PurchaseEntity).\n"
                            + " Expected:\n" + _infoPurchase + "\n"
                            + " Found:\n" + _existingPurchase);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c2da22a4db9c5d60e0ee494e855c5354", "01e64980c0c3b37f1cc1df7afdf5690a");
        // Wraps the open callback in a helper configuration that uses the database name from the
        // Room configuration; the configured factory creates the actual helper.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqLiteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqLiteConfigBuilder.name(configuration.name);
        _sqLiteConfigBuilder.callback(openCallback);
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqLiteConfigBuilder.build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the purchase table is tracked; there are no shadow or view tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "purchase");
    }

    @Override
    public PurchaseDao purchaseDao() {
        // Double-checked: the lock is taken only while the DAO is still null, and the re-check
        // inside it stops two threads from each building one.
        if (purchaseDao != null) {
            return purchaseDao;
        } else {
            synchronized (this) {
                if (purchaseDao == null) {
                    purchaseDao = new PurchaseDaoImpl(this);
                }
                return purchaseDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread; endTransaction in finally rolls the delete back if it
        // throws before the transaction is marked successful.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `purchase`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
