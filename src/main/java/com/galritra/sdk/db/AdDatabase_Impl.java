package com.galritra.sdk.db;

import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.l_2;
import androidx.room.s.f_2;

import com.galritra.sdk.db.dao.AdDao;
import com.galritra.sdk.db.dao.AdDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class AdDatabase_Impl extends AdDatabase {
    private volatile AdDao adDao;


    /**
     * These table names must match the CREATE TABLE statements below.
     */
    @Override
    protected g_2 e() {
        return new g_2(this, "ad", "resource");
    }

    @Override
    protected e.v.a.c f(androidx.room.a_2 configuration) {
        // Schema version 1. The first hash passed below must equal the one written to
        // room_master_table, or Room rejects the stored schema.
        l_2 _openCallback = new l_2(configuration, new l_2.a_2(1) {
            @Override
            public void a(e.v.a.b _db) {
                // Mixed-case and hyphenated column names such as `Last-Modified` and `click_Cap`
                // must be spelled the same in h() and in the DAO SQL.
                _db.K("CREATE TABLE IF NOT EXISTS `ad` (`config_url` TEXT NOT NULL, `ETag` TEXT, `Last-Modified` TEXT, `file_name` TEXT, `impression_cap` INTEGER NOT NULL, `click_Cap` INTEGER NOT NULL, `cap_date` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`config_url`))");
                _db.K("CREATE TABLE IF NOT EXISTS `resource` (`resource_url` TEXT NOT NULL, `resource_type` INTEGER NOT NULL, `resource_size` INTEGER NOT NULL, `file_name` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`resource_url`))");
                _db.K("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.K("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"57d785394855b37b69e29220e787f5f6\")");
            }

            @Override
            public void b(e.v.a.b _db) {
                // Drops both tables so a destructive recreate starts from an empty schema.
                _db.K("DROP TABLE IF EXISTS `ad`");
                _db.K("DROP TABLE IF EXISTS `resource`");
            }

            @Override
            protected void c(e.v.a.b _db) {
                // g may be null when no callbacks were added.
                if (AdDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AdDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        ((j_2.b) AdDatabase_Impl.this.g.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(e.v.a.b _db) {
                // The handle is stored and n called before any callback's c, so callbacks see the
                // database already set on this instance.
                AdDatabase_Impl.this.a = _db;
                AdDatabase_Impl.this.n(_db);
                if (AdDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AdDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        ((j_2.b) AdDatabase_Impl.this.g.get(_i)).c(_db);
                    }
                }
            }

            // Runs after open or migration. Each table's columns, types, NOT NULL flags and
            // primary-key positions must equal what is listed here, with no foreign keys or
            // indices. Any difference throws IllegalStateException showing expected and found. A
            // schema change must update both the CREATE statements and this list.
            @Override
            protected void h(e.v.a.b _db) {
                final HashMap<String, f_2.a_2> _columnsAd = new HashMap<String, f_2.a_2>(9);
                // The last argument is the primary-key position: 1 for config_url, 0 for the other
                // columns.
                _columnsAd.put("config_url", new f_2.a_2("config_url", "TEXT", true, 1));
                _columnsAd.put("ETag", new f_2.a_2("ETag", "TEXT", false, 0));
                _columnsAd.put("Last-Modified", new f_2.a_2("Last-Modified", "TEXT", false, 0));
                _columnsAd.put("file_name", new f_2.a_2("file_name", "TEXT", false, 0));
                _columnsAd.put("impression_cap", new f_2.a_2("impression_cap", "INTEGER", true, 0));
                _columnsAd.put("click_Cap", new f_2.a_2("click_Cap", "INTEGER", true, 0));
                _columnsAd.put("cap_date", new f_2.a_2("cap_date", "TEXT", false, 0));
                _columnsAd.put("create_time", new f_2.a_2("create_time", "INTEGER", true, 0));
                _columnsAd.put("update_time", new f_2.a_2("update_time", "INTEGER", true, 0));
                final HashSet<f_2.b> _foreignKeysAd = new HashSet<f_2.b>(0);
                final HashSet<f_2.d_2> _indicesAd = new HashSet<f_2.d_2>(0);
                final f_2 _infoAd = new f_2("ad", _columnsAd, _foreignKeysAd, _indicesAd);
                final f_2 _existingAd = f_2.a(_db, "ad");
                if (!_infoAd.equals(_existingAd)) {
                    throw new IllegalStateException("Migration didn't properly handle ad(com.galritra.sdk.db.entity.AdEntity).\n"
                            + " Expected:\n" + _infoAd + "\n"
                            + " Found:\n" + _existingAd);
                }
                // resource_url is the single-column primary key of resource.
                final HashMap<String, f_2.a_2> _columnsResource = new HashMap<String, f_2.a_2>(6);
                _columnsResource.put("resource_url", new f_2.a_2("resource_url", "TEXT", true, 1));
                _columnsResource.put("resource_type", new f_2.a_2("resource_type", "INTEGER", true, 0));
                _columnsResource.put("resource_size", new f_2.a_2("resource_size", "INTEGER", true, 0));
                _columnsResource.put("file_name", new f_2.a_2("file_name", "TEXT", false, 0));
                _columnsResource.put("create_time", new f_2.a_2("create_time", "INTEGER", true, 0));
                _columnsResource.put("update_time", new f_2.a_2("update_time", "INTEGER", true, 0));
                final HashSet<f_2.b> _foreignKeysResource = new HashSet<f_2.b>(0);
                final HashSet<f_2.d_2> _indicesResource = new HashSet<f_2.d_2>(0);
                final f_2 _infoResource = new f_2("resource", _columnsResource, _foreignKeysResource, _indicesResource);
                final f_2 _existingResource = f_2.a(_db, "resource");
                if (!_infoResource.equals(_existingResource)) {
                    throw new IllegalStateException("Migration didn't properly handle resource(com.galritra.sdk.db.entity.ResourceEntity).\n"
                            + " Expected:\n" + _infoResource + "\n"
                            + " Found:\n" + _existingResource);
                }
            }
        }, "57d785394855b37b69e29220e787f5f6", "a1edcb02248248fa63fc2839723e257e");
        // Builds the open helper from the configured context and name, wired to the callback
        // above.
        final e.v.a.c.b.a_2 configBuilder = e.v.a.c.b.a(configuration.b);
        configBuilder.c(configuration.c);
        configBuilder.b(_openCallback);
        final e.v.a.c.b config = configBuilder.a();
        final e.v.a.c _helper = configuration.a.a(config);
        return _helper;
    }

    @Override
    public AdDao getAdDao() {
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
}
