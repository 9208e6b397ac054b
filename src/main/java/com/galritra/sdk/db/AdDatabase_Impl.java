/*
 * Implements AdDatabase for Room: it creates the ad and resource tables, checks that an existing
 * database file matches the expected schema, and hands out a single AdDaoImpl. Room calls
 * createOpenHelper while the database is being set up. The delegate built there runs
 * createAllTables on a new file, validateMigration when the schema must be checked, and onOpen
 * each time the file is opened, where the handle and the invalidation tracker are connected. Both
 * tables are registered with the tracker, and clearAllTables empties them in one transaction.
 */
package com.galritra.sdk.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.galritra.sdk.db.dao.AdDao;
import com.galritra.sdk.db.dao.AdDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class AdDatabase_Impl extends AdDatabase {
    /**
     * Created lazily by getAdDao; volatile so that a DAO built under the lock is fully visible to
     * other threads.
     */
    private volatile AdDao adDao;


    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both table names are listed so that observers of either table are told when writes
        // through this database change it.
        return new InvalidationTracker(this, "ad", "resource");
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version. The hash literal that createAllTables
        // inserts is also given to RoomOpenHelper at the end of this call as the expected
        // identity, so a schema change means changing both together.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Mixed-case and hyphenated column names such as `Last-Modified` and `click_Cap`
                // must be spelled the same in validateMigration() and in the DAO SQL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ad` (`config_url` TEXT NOT NULL, `ETag` TEXT, `Last-Modified` TEXT, `file_name` TEXT, `impression_cap` INTEGER NOT NULL, `click_Cap` INTEGER NOT NULL, `cap_date` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`config_url`))");
                // resource_url is the primary key, so each URL has one row and the DAO's INSERT OR
                // REPLACE overwrites that row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `resource` (`resource_url` TEXT NOT NULL, `resource_type` INTEGER NOT NULL, `resource_size` INTEGER NOT NULL, `file_name` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`resource_url`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash; OR REPLACE keeps a single row if this runs
                // again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"57d785394855b37b69e29220e787f5f6\")");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table stays in place.
                _db.execSQL("DROP TABLE IF EXISTS `ad`");
                _db.execSQL("DROP TABLE IF EXISTS `resource`");
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // mCallbacks may be null when no callbacks were added.
                if (AdDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AdDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AdDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The handle is stored and internalInitInvalidationTracker called before any
                // callback's onOpen, so callbacks see the database already set on this instance.
                AdDatabase_Impl.this.mDatabase = _db;
                AdDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AdDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AdDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AdDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Column takes (name, type, notNull, primaryKeyPosition). config_url is NOT NULL
                // and the first primary-key column, so it passes true and 1, while a nullable TEXT
                // column such as ETag passes false and 0. Each map key must match the real column
                // name.
                final HashMap<String, TableInfo.Column> _columnsAd = new HashMap<String, TableInfo.Column>(9);
                _columnsAd.put("config_url", new TableInfo.Column("config_url", "TEXT", true, 1));
                _columnsAd.put("ETag", new TableInfo.Column("ETag", "TEXT", false, 0));
                _columnsAd.put("Last-Modified", new TableInfo.Column("Last-Modified", "TEXT", false, 0));
                _columnsAd.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
                _columnsAd.put("impression_cap", new TableInfo.Column("impression_cap", "INTEGER", true, 0));
                _columnsAd.put("click_Cap", new TableInfo.Column("click_Cap", "INTEGER", true, 0));
                _columnsAd.put("cap_date", new TableInfo.Column("cap_date", "TEXT", false, 0));
                _columnsAd.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
                _columnsAd.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                // No foreign keys or indices are declared, so empty sets are expected.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAd = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAd = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAd = new TableInfo("ad", _columnsAd, _foreignKeysAd, _indicesAd);
                // TableInfo.read loads the table as it exists in the opened file; any difference
                // from the expected definition throws, and the message shows both definitions.
                final TableInfo _existingAd = TableInfo.read(_db, "ad");
                if (!_infoAd.equals(_existingAd)) {
                    throw new IllegalStateException("Migration didn't properly handle ad(com.galritra.sdk.db.entity.AdEntity).\n"
                            + " Expected:\n" + _infoAd + "\n"
                            + " Found:\n" + _existingAd);
                }
                // The resource check runs only after ad has passed, so a mismatch in ad is
                // reported first.
                final HashMap<String, TableInfo.Column> _columnsResource = new HashMap<String, TableInfo.Column>(6);
                _columnsResource.put("resource_url", new TableInfo.Column("resource_url", "TEXT", true, 1));
                _columnsResource.put("resource_type", new TableInfo.Column("resource_type", "INTEGER", true, 0));
                _columnsResource.put("resource_size", new TableInfo.Column("resource_size", "INTEGER", true, 0));
                _columnsResource.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
                _columnsResource.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
                _columnsResource.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysResource = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesResource = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoResource = new TableInfo("resource", _columnsResource, _foreignKeysResource, _indicesResource);
                final TableInfo _existingResource = TableInfo.read(_db, "resource");
                if (!_infoResource.equals(_existingResource)) {
                    throw new IllegalStateException("Migration didn't properly handle resource(com.galritra.sdk.db.entity.ResourceEntity).\n"
                            + " Expected:\n" + _infoResource + "\n"
                            + " Found:\n" + _existingResource);
                }
            }
        }, "57d785394855b37b69e29220e787f5f6", "a1edcb02248248fa63fc2839723e257e");
        // The open helper gets the context, the file name and the callback built above; the
        // factory taken from the configuration decides which SQLite implementation is used.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder configBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(_openCallback);
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration config = configBuilder.build();
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(config);
        return _helper;
    }

    @Override
    public AdDao getAdDao() {
        // Once the DAO exists it is returned without locking; the second null check under the lock
        // stops two threads from each building one.
        if (adDao != null) {
            return adDao;
        } else {
            synchronized (this) {
                if (adDao == null) {
                    adDao = new AdDaoImpl(this);
                }
                return adDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database configuration allows main-thread queries.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction, so if either statement throws, neither table's rows
        // are removed.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ad`");
            _db.execSQL("DELETE FROM `resource`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
