package com.calvara.app.billing.db;

import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.l_2;
import androidx.room.s.f_2;

import com.calvara.app.billing.db.dao.PurchaseDao;
import com.calvara.app.billing.db.dao.PurchaseDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
    private volatile PurchaseDao purchaseDao;

    @Override
    protected e.v.a.c f(androidx.room.a_2 configuration) {
        final l_2 openCallback = new l_2(configuration, new l_2.a_2(1) {
            @Override
            public void a(e.v.a.b db) {
                // sku is the primary key, so there is one row per product id. Names, types and NOT
                // NULL here must match the layout checked in g below, or that check fails.
                db.K("CREATE TABLE IF NOT EXISTS `purchase` (`sku` TEXT NOT NULL, `purchase` BLOB, `products` BLOB, `acknowledged` INTEGER NOT NULL, `valid` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
                db.K("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal must stay identical to the first string passed after the callback.
                // Change both together.
                db.K("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2da22a4db9c5d60e0ee494e855c5354')");
            }

            @Override
            public void b(e.v.a.b db) {
                // Only the purchase table is dropped; room_master_table is kept.
                db.K("DROP TABLE IF EXISTS `purchase`");
                if (BillingDatabase_Impl.this.g != null) {
                    int _size = BillingDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((j_2.b) BillingDatabase_Impl.this.g.get(_i)).b(db);
                    }
                }
            }

            @Override
            protected void c(e.v.a.b db) {
                if (BillingDatabase_Impl.this.g != null) {
                    int _size = BillingDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((j_2.b) BillingDatabase_Impl.this.g.get(_i)).a(db);
                    }
                }
            }

            @Override
            public void d(e.v.a.b db) {
                // a is assigned before n and the callbacks run, so they all see this db.
                BillingDatabase_Impl.this.a = db;
                BillingDatabase_Impl.this.n(db);
                if (BillingDatabase_Impl.this.g != null) {
                    int _size = BillingDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((j_2.b) BillingDatabase_Impl.this.g.get(_i)).c(db);
                    }
                }
            }

            @Override
            public void e(e.v.a.b db) {
            }

            @Override
            public void f(e.v.a.b db) {
                androidx.room.s.c.a(db);
            }

            @Override
            protected l_2.b
            g(e.v.a.b db) {
                // Sized for the five columns created above.
                final HashMap<String, f_2.a_2> _columnsPurchase = new HashMap<String, f_2.a_2>(5);
                // These entries mirror the CREATE statement. sku alone has 1 in the fourth slot,
                // matching its PRIMARY KEY, and the true/false flags follow NOT NULL.
                _columnsPurchase.put("sku", new f_2.a_2("sku", "TEXT", true, 1, null, 1));
                _columnsPurchase.put("purchase", new f_2.a_2("purchase", "BLOB", false, 0, null, 1));
                _columnsPurchase.put("products", new f_2.a_2("products", "BLOB", false, 0, null, 1));
                _columnsPurchase.put("acknowledged", new f_2.a_2("acknowledged", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("valid", new f_2.a_2("valid", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b> _foreignKeysPurchase = new HashSet<f_2.b>(0);
                final HashSet<f_2.d_2> _indicesPurchase = new HashSet<f_2.d_2>(0);
                final f_2 _infoPurchase = new f_2("purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
                // Reads the table as it exists in the file. Any difference from the expected
                // layout returns false, with both layouts in the message.
                final f_2 _existingPurchase = f_2.a(db, "purchase");
                if (!_infoPurchase.equals(_existingPurchase)) {
                    return new l_2.b(false, "purchase(com.calvara.app.billing.db.entity.PurchaseEntity).\n"
                            + " Expected:\n" + _infoPurchase + "\n"
                            + " Found:\n" + _existingPurchase);
                }
                return new l_2.b(true, null);
            }
        }, "c2da22a4db9c5d60e0ee494e855c5354", "01e64980c0c3b37f1cc1df7afdf5690a");
        final e.v.a.c.b.a_2 _sqLiteConfigBuilder = e.v.a.c.b.a(configuration.b);
        _sqLiteConfigBuilder.c(configuration.c);
        _sqLiteConfigBuilder.b(openCallback);
        final e.v.a.c.b _sqliteConfig = _sqLiteConfigBuilder.a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    protected g_2 e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g_2(this, _shadowTablesMap, _viewTables, "purchase");
    }

    @Override
    public PurchaseDao purchaseDao() {
        // One PurchaseDaoImpl per database, created lazily under double-checked locking on the
        // volatile field.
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
}
