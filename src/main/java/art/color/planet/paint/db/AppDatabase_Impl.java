/*
 * Implements the AppDatabase schema at version 5 on top of Room. createOpenHelper wires a delegate
 * that creates, opens and checks the four tables paint_data, channel_data, paint_list_data and
 * recommend_data, and hands it to the configured SQLite helper factory. On a fresh file the
 * delegate runs createAllTables and then onCreate. On an older file Room applies the registered
 * migrations, and then validateMigration compares each live table with the expected layout.
 * clearAllTables empties every table in one transaction, and the four DAO getters each create one
 * DAO per database instance on first use.
 */
package art.color.planet.paint.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import art.color.planet.paint.db.dao.ChannelDao;
import art.color.planet.paint.db.dao.ChannelDataDao;
import art.color.planet.paint.db.dao.ChannelDataDaoBase;
import art.color.planet.paint.db.dao.PaintDataDaoImpl;
import art.color.planet.paint.db.dao.PaintDataReplacer;
import art.color.planet.paint.db.dao.PaintListDaoImpl;
import art.color.planet.paint.db.dao.RecommendDao;
import art.color.planet.paint.db.dao.RecommendDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The cached DAO fields start null and are each set once; they are volatile so the unlocked null
  // check in each getter sees a fully constructed DAO.
  private volatile ChannelDataDaoBase channelDataDao;

  private volatile ChannelDao paintDataDao;

  private volatile PaintDataReplacer paintListDao;

  private volatile RecommendDao recommendDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These four table names must match the tables created in createAllTables() and checked in
    // validateMigration() below.
    return new InvalidationTracker(this, "paint_data","channel_data","paint_list_data","recommend_data");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 passed to the delegate is the schema version this code expects; it must be the
    // target of the last migration registered in AppDatabase.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a rerun harmless. Column names, types and NOT NULL flags must match
        // the expectations in validateMigration(), or that check throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paint_data` (`item_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `thumb_url` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `hint_times` INTEGER NOT NULL, `paint_finish_times` INTEGER NOT NULL, `total_path` INTEGER NOT NULL, `finish_path` INTEGER NOT NULL, `paint_data` TEXT, `source` INTEGER NOT NULL, `recommend_item_id` TEXT, `is_like` INTEGER NOT NULL, `thumb_segment` INTEGER NOT NULL, `rewarded` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_data` (`channel_id` TEXT NOT NULL, `channel_data` TEXT, `data_version_code` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `request_date` TEXT, PRIMARY KEY(`channel_id`))");
        // item_id and channel_id together form the key, so the same item may appear once per
        // channel, and a second row with the same pair conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paint_list_data` (`item_id` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `url` TEXT, `thumb_url` TEXT, `is_new` INTEGER NOT NULL, `custom_thumbnails` TEXT, PRIMARY KEY(`item_id`, `channel_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommend_data` (`item_id` TEXT NOT NULL, `item_data` TEXT, `show_count` INTEGER NOT NULL, `last_show_time` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `page_id` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        // room_master_table holds one row, replaced on each create, whose hash equals the first
        // hash string passed to RoomOpenHelper below; a later open that finds a different stored
        // hash is treated by Room as a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2e28dbe4bdb08c48315603af60bfc7d8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four data tables are dropped and room_master_table stays, so createAllTables
        // can run afterwards and rewrite its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `paint_data`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_data`");
        _db.execSQL("DROP TABLE IF EXISTS `paint_list_data`");
        _db.execSQL("DROP TABLE IF EXISTS `recommend_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, so it is checked before the loop; each entry gets onCreate(_db).
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored in mDatabase before internalInitInvalidationTracker(_db) and the callbacks run, so they can already use
        // this database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations bring an older file to version 5. For each table it builds the
      // expected TableInfo from column name, SQLite type, NOT NULL flag and primary-key position,
      // reads the live table and throws IllegalStateException on any difference, so an incomplete
      // migration stops the open instead of leaving a mismatched schema in use.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPaintData = new HashMap<String, TableInfo.Column>(17);
        // The last argument is the column's position in the primary key, 0 for non-key columns;
        // item_id is the only key column here, so it gets 1.
        _columnsPaintData.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 1));
        _columnsPaintData.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsPaintData.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
        _columnsPaintData.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        _columnsPaintData.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsPaintData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsPaintData.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0));
        _columnsPaintData.put("hint_times", new TableInfo.Column("hint_times", "INTEGER", true, 0));
        _columnsPaintData.put("paint_finish_times", new TableInfo.Column("paint_finish_times", "INTEGER", true, 0));
        _columnsPaintData.put("total_path", new TableInfo.Column("total_path", "INTEGER", true, 0));
        _columnsPaintData.put("finish_path", new TableInfo.Column("finish_path", "INTEGER", true, 0));
        _columnsPaintData.put("paint_data", new TableInfo.Column("paint_data", "TEXT", false, 0));
        _columnsPaintData.put("source", new TableInfo.Column("source", "INTEGER", true, 0));
        _columnsPaintData.put("recommend_item_id", new TableInfo.Column("recommend_item_id", "TEXT", false, 0));
        _columnsPaintData.put("is_like", new TableInfo.Column("is_like", "INTEGER", true, 0));
        _columnsPaintData.put("thumb_segment", new TableInfo.Column("thumb_segment", "INTEGER", true, 0));
        _columnsPaintData.put("rewarded", new TableInfo.Column("rewarded", "INTEGER", true, 0));
        // An empty set means no foreign keys are expected, so an extra foreign key left in the
        // live table by a migration makes the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaintData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaintData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaintData = new TableInfo("paint_data", _columnsPaintData, _foreignKeysPaintData, _indicesPaintData);
        final TableInfo _existingPaintData = TableInfo.read(_db, "paint_data");
        // The message includes both the expected and the found layout, so the differing column can
        // be read from the exception.
        if (! _infoPaintData.equals(_existingPaintData)) {
          throw new IllegalStateException("Migration didn't properly handle paint_data(art.color.planet.paint.db.entity.PaintDataEntity).\n"
                  + " Expected:\n" + _infoPaintData + "\n"
                  + " Found:\n" + _existingPaintData);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelData = new HashMap<String, TableInfo.Column>(6);
        _columnsChannelData.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 1));
        _columnsChannelData.put("channel_data", new TableInfo.Column("channel_data", "TEXT", false, 0));
        _columnsChannelData.put("data_version_code", new TableInfo.Column("data_version_code", "INTEGER", true, 0));
        _columnsChannelData.put("cursor", new TableInfo.Column("cursor", "INTEGER", true, 0));
        _columnsChannelData.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsChannelData.put("request_date", new TableInfo.Column("request_date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelData = new TableInfo("channel_data", _columnsChannelData, _foreignKeysChannelData, _indicesChannelData);
        final TableInfo _existingChannelData = TableInfo.read(_db, "channel_data");
        if (! _infoChannelData.equals(_existingChannelData)) {
          throw new IllegalStateException("Migration didn't properly handle channel_data(art.color.planet.paint.db.entity.ChannelDataEntity).\n"
                  + " Expected:\n" + _infoChannelData + "\n"
                  + " Found:\n" + _existingChannelData);
        }
        final HashMap<String, TableInfo.Column> _columnsPaintListData = new HashMap<String, TableInfo.Column>(6);
        _columnsPaintListData.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 1));
        // Position 2 makes channel_id the second key column after item_id, matching PRIMARY
        // KEY(item_id, channel_id) in createAllTables.
        _columnsPaintListData.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 2));
        _columnsPaintListData.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsPaintListData.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        _columnsPaintListData.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0));
        _columnsPaintListData.put("custom_thumbnails", new TableInfo.Column("custom_thumbnails", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaintListData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaintListData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaintListData = new TableInfo("paint_list_data", _columnsPaintListData, _foreignKeysPaintListData, _indicesPaintListData);
        final TableInfo _existingPaintListData = TableInfo.read(_db, "paint_list_data");
        if (! _infoPaintListData.equals(_existingPaintListData)) {
          throw new IllegalStateException("Migration didn't properly handle paint_list_data(art.color.planet.paint.db.entity.PaintListDataEntity).\n"
                  + " Expected:\n" + _infoPaintListData + "\n"
                  + " Found:\n" + _existingPaintListData);
        }
        final HashMap<String, TableInfo.Column> _columnsRecommendData = new HashMap<String, TableInfo.Column>(6);
        _columnsRecommendData.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 1));
        _columnsRecommendData.put("item_data", new TableInfo.Column("item_data", "TEXT", false, 0));
        _columnsRecommendData.put("show_count", new TableInfo.Column("show_count", "INTEGER", true, 0));
        _columnsRecommendData.put("last_show_time", new TableInfo.Column("last_show_time", "INTEGER", true, 0));
        _columnsRecommendData.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsRecommendData.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendData = new TableInfo("recommend_data", _columnsRecommendData, _foreignKeysRecommendData, _indicesRecommendData);
        final TableInfo _existingRecommendData = TableInfo.read(_db, "recommend_data");
        if (! _infoRecommendData.equals(_existingRecommendData)) {
          throw new IllegalStateException("Migration didn't properly handle recommend_data(art.color.planet.paint.db.entity.RecommendDataEntity).\n"
                  + " Expected:\n" + _infoRecommendData + "\n"
                  + " Found:\n" + _existingRecommendData);
        }
      }
    }, "2e28dbe4bdb08c48315603af60bfc7d8", "cc686373b51f605d9f67c16314b612ff");
    // The helper is built with the configured name and with the RoomOpenHelper as its callback, so
    // SQLite create, upgrade and open events reach the delegate above through it.
    final SupportSQLiteOpenHelper.Configuration.Builder config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    config.name(configuration.name);
    config.callback(_openHelper);
    return configuration.sqliteOpenHelperFactory.create(config.build());
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries are allowed, because
    // deleting and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction: if any of them fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back, leaving every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `paint_data`");
      _db.execSQL("DELETE FROM `channel_data`");
      _db.execSQL("DELETE FROM `paint_list_data`");
      _db.execSQL("DELETE FROM `recommend_data`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs whether or not the deletes succeeded, so the checkpoint and VACUUM
      // are attempted even after a rollback.
      super.endTransaction();
      // A full WAL checkpoint writes the logged deletes into the main database file before VACUUM
      // shrinks that file; the returned cursor is closed at once because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open, and in that case the file keeps its freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each getter uses double-checked locking on this database: the unlocked read returns a cached
  // DAO quickly, and the second check inside the lock stops two racing threads from building two
  // instances. The three getters below repeat the same pattern.
  @Override
  public ChannelDataDaoBase getChannelDataDao() {
    if (channelDataDao != null) {
      return channelDataDao;
    } else {
      synchronized(this) {
        if(channelDataDao == null) {
          channelDataDao = new ChannelDataDao(this);
        }
        return channelDataDao;
      }
    }
  }

  @Override
  public ChannelDao getPaintDataDao() {
    if (paintDataDao != null) {
      return paintDataDao;
    } else {
      synchronized(this) {
        if(paintDataDao == null) {
          paintDataDao = new PaintDataDaoImpl(this);
        }
        return paintDataDao;
      }
    }
  }

  @Override
  public PaintDataReplacer getPaintListDao() {
    if (paintListDao != null) {
      return paintListDao;
    } else {
      synchronized(this) {
        if(paintListDao == null) {
          paintListDao = new PaintListDaoImpl(this);
        }
        return paintListDao;
      }
    }
  }

  @Override
  public RecommendDao getRecommendDao() {
    if (recommendDao != null) {
      return recommendDao;
    } else {
      synchronized(this) {
        if(recommendDao == null) {
          recommendDao = new RecommendDaoImpl(this);
        }
        return recommendDao;
      }
    }
  }
}
