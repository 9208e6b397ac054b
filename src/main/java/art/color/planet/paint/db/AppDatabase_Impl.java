package art.color.planet.paint.db;

import androidx.room.j_2;
import androidx.room.l_2;
import androidx.room.s.f_2;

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

/**
 * Concrete database class. Each DAO is built lazily, at most once per database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the unlocked first read in each getter sees a fully built DAO or null, never a
  // half-built one.
  private volatile ChannelDataDaoBase paintDao;

  private volatile ChannelDao channelDao;

  private volatile PaintDataReplacer recommendDao;

  private volatile RecommendDao paintListDao;

  @Override
  protected androidx.room.g_2 e() {
    // These four table names must match the tables created in a() and checked in h() below.
    return new androidx.room.g_2(this, "paint_data","channel_data","paint_list_data","recommend_data");
  }

  @Override
  protected e.v.a.c f(androidx.room.a_2 configuration) {
    // The 5 pairs with Migration4To5, the last step registered in AppDatabase; a schema change
    // needs both moved together.
    final l_2 _openHelper = new l_2(configuration, new l_2.a_2(5) {
      @Override
      public void a(e.v.a.b _db) {
        // IF NOT EXISTS makes a rerun harmless. Column names, types and NOT NULL flags must match
        // the expectations in h(), or that check throws.
        _db.K("CREATE TABLE IF NOT EXISTS `paint_data` (`item_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `thumb_url` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `hint_times` INTEGER NOT NULL, `paint_finish_times` INTEGER NOT NULL, `total_path` INTEGER NOT NULL, `finish_path` INTEGER NOT NULL, `paint_data` TEXT, `source` INTEGER NOT NULL, `recommend_item_id` TEXT, `is_like` INTEGER NOT NULL, `thumb_segment` INTEGER NOT NULL, `rewarded` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        _db.K("CREATE TABLE IF NOT EXISTS `channel_data` (`channel_id` TEXT NOT NULL, `channel_data` TEXT, `data_version_code` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `request_date` TEXT, PRIMARY KEY(`channel_id`))");
        _db.K("CREATE TABLE IF NOT EXISTS `paint_list_data` (`item_id` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `url` TEXT, `thumb_url` TEXT, `is_new` INTEGER NOT NULL, `custom_thumbnails` TEXT, PRIMARY KEY(`item_id`, `channel_id`))");
        _db.K("CREATE TABLE IF NOT EXISTS `recommend_data` (`item_id` TEXT NOT NULL, `item_data` TEXT, `show_count` INTEGER NOT NULL, `last_show_time` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `page_id` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row. The stored hash must stay
        // equal to the first string passed after this callback object.
        _db.K("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.K("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2e28dbe4bdb08c48315603af60bfc7d8\")");
      }

      @Override
      public void b(e.v.a.b _db) {
        // Drops only the four data tables; room_master_table is left in place.
        _db.K("DROP TABLE IF EXISTS `paint_data`");
        _db.K("DROP TABLE IF EXISTS `channel_data`");
        _db.K("DROP TABLE IF EXISTS `paint_list_data`");
        _db.K("DROP TABLE IF EXISTS `recommend_data`");
      }

      @Override
      protected void c(e.v.a.b _db) {
        // g may be null, so it is checked before the loop; each entry gets a(_db).
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ((j_2.b) AppDatabase_Impl.this.g.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(e.v.a.b _db) {
        // The handle is stored in a before n(_db) and the callbacks run, so they can already use
        // this database.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.n(_db);
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ((j_2.b) AppDatabase_Impl.this.g.get(_i)).c(_db);
          }
        }
      }

      @Override
      protected void h(e.v.a.b _db) {
        // The capacity of 17 equals the column count; the other tables use 6 for their six
        // columns.
        final HashMap<String, f_2.a_2> _columnsPaintData = new HashMap<String, f_2.a_2>(17);
        // The third argument mirrors NOT NULL in the CREATE statement. The fourth is the column's
        // place in the primary key, where 0 means not part of it.
        _columnsPaintData.put("item_id", new f_2.a_2("item_id", "TEXT", true, 1));
        _columnsPaintData.put("create_time", new f_2.a_2("create_time", "INTEGER", true, 0));
        _columnsPaintData.put("update_time", new f_2.a_2("update_time", "INTEGER", true, 0));
        _columnsPaintData.put("thumb_url", new f_2.a_2("thumb_url", "TEXT", false, 0));
        _columnsPaintData.put("url", new f_2.a_2("url", "TEXT", false, 0));
        _columnsPaintData.put("duration", new f_2.a_2("duration", "INTEGER", true, 0));
        _columnsPaintData.put("finished", new f_2.a_2("finished", "INTEGER", true, 0));
        _columnsPaintData.put("hint_times", new f_2.a_2("hint_times", "INTEGER", true, 0));
        _columnsPaintData.put("paint_finish_times", new f_2.a_2("paint_finish_times", "INTEGER", true, 0));
        _columnsPaintData.put("total_path", new f_2.a_2("total_path", "INTEGER", true, 0));
        _columnsPaintData.put("finish_path", new f_2.a_2("finish_path", "INTEGER", true, 0));
        _columnsPaintData.put("paint_data", new f_2.a_2("paint_data", "TEXT", false, 0));
        _columnsPaintData.put("source", new f_2.a_2("source", "INTEGER", true, 0));
        _columnsPaintData.put("recommend_item_id", new f_2.a_2("recommend_item_id", "TEXT", false, 0));
        _columnsPaintData.put("is_like", new f_2.a_2("is_like", "INTEGER", true, 0));
        _columnsPaintData.put("thumb_segment", new f_2.a_2("thumb_segment", "INTEGER", true, 0));
        _columnsPaintData.put("rewarded", new f_2.a_2("rewarded", "INTEGER", true, 0));
        // No foreign keys or indices are expected. An index added to the table but not listed here
        // makes the comparison below fail.
        final HashSet<f_2.b> _foreignKeysPaintData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesPaintData = new HashSet<f_2.d_2>(0);
        final f_2 _infoPaintData = new f_2("paint_data", _columnsPaintData, _foreignKeysPaintData, _indicesPaintData);
        // The table's current structure is read from the database and compared with the expected
        // one. A mismatch throws with both printed, so a migration that misses a column fails at
        // open rather than at a later query.
        final f_2 _existingPaintData = f_2.a(_db, "paint_data");
        if (! _infoPaintData.equals(_existingPaintData)) {
          throw new IllegalStateException("Migration didn't properly handle paint_data(art.color.planet.paint.db.entity.PaintDataEntity).\n"
                  + " Expected:\n" + _infoPaintData + "\n"
                  + " Found:\n" + _existingPaintData);
        }
        final HashMap<String, f_2.a_2> _columnsChannelData = new HashMap<String, f_2.a_2>(6);
        _columnsChannelData.put("channel_id", new f_2.a_2("channel_id", "TEXT", true, 1));
        _columnsChannelData.put("channel_data", new f_2.a_2("channel_data", "TEXT", false, 0));
        _columnsChannelData.put("data_version_code", new f_2.a_2("data_version_code", "INTEGER", true, 0));
        _columnsChannelData.put("cursor", new f_2.a_2("cursor", "INTEGER", true, 0));
        _columnsChannelData.put("order_id", new f_2.a_2("order_id", "INTEGER", true, 0));
        _columnsChannelData.put("request_date", new f_2.a_2("request_date", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysChannelData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesChannelData = new HashSet<f_2.d_2>(0);
        final f_2 _infoChannelData = new f_2("channel_data", _columnsChannelData, _foreignKeysChannelData, _indicesChannelData);
        final f_2 _existingChannelData = f_2.a(_db, "channel_data");
        if (! _infoChannelData.equals(_existingChannelData)) {
          throw new IllegalStateException("Migration didn't properly handle channel_data(art.color.planet.paint.db.entity.ChannelDataEntity).\n"
                  + " Expected:\n" + _infoChannelData + "\n"
                  + " Found:\n" + _existingChannelData);
        }
        final HashMap<String, f_2.a_2> _columnsPaintListData = new HashMap<String, f_2.a_2>(6);
        _columnsPaintListData.put("item_id", new f_2.a_2("item_id", "TEXT", true, 1));
        // Position 2, after item_id, matches PRIMARY KEY(`item_id`, `channel_id`).
        _columnsPaintListData.put("channel_id", new f_2.a_2("channel_id", "TEXT", true, 2));
        _columnsPaintListData.put("url", new f_2.a_2("url", "TEXT", false, 0));
        _columnsPaintListData.put("thumb_url", new f_2.a_2("thumb_url", "TEXT", false, 0));
        _columnsPaintListData.put("is_new", new f_2.a_2("is_new", "INTEGER", true, 0));
        _columnsPaintListData.put("custom_thumbnails", new f_2.a_2("custom_thumbnails", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysPaintListData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesPaintListData = new HashSet<f_2.d_2>(0);
        final f_2 _infoPaintListData = new f_2("paint_list_data", _columnsPaintListData, _foreignKeysPaintListData, _indicesPaintListData);
        final f_2 _existingPaintListData = f_2.a(_db, "paint_list_data");
        if (! _infoPaintListData.equals(_existingPaintListData)) {
          throw new IllegalStateException("Migration didn't properly handle paint_list_data(art.color.planet.paint.db.entity.PaintListDataEntity).\n"
                  + " Expected:\n" + _infoPaintListData + "\n"
                  + " Found:\n" + _existingPaintListData);
        }
        final HashMap<String, f_2.a_2> _columnsRecommendData = new HashMap<String, f_2.a_2>(6);
        _columnsRecommendData.put("item_id", new f_2.a_2("item_id", "TEXT", true, 1));
        _columnsRecommendData.put("item_data", new f_2.a_2("item_data", "TEXT", false, 0));
        _columnsRecommendData.put("show_count", new f_2.a_2("show_count", "INTEGER", true, 0));
        _columnsRecommendData.put("last_show_time", new f_2.a_2("last_show_time", "INTEGER", true, 0));
        _columnsRecommendData.put("order_id", new f_2.a_2("order_id", "INTEGER", true, 0));
        _columnsRecommendData.put("page_id", new f_2.a_2("page_id", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysRecommendData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesRecommendData = new HashSet<f_2.d_2>(0);
        final f_2 _infoRecommendData = new f_2("recommend_data", _columnsRecommendData, _foreignKeysRecommendData, _indicesRecommendData);
        final f_2 _existingRecommendData = f_2.a(_db, "recommend_data");
        if (! _infoRecommendData.equals(_existingRecommendData)) {
          throw new IllegalStateException("Migration didn't properly handle recommend_data(art.color.planet.paint.db.entity.RecommendDataEntity).\n"
                  + " Expected:\n" + _infoRecommendData + "\n"
                  + " Found:\n" + _existingRecommendData);
        }
      }
    }, "2e28dbe4bdb08c48315603af60bfc7d8", "cc686373b51f605d9f67c16314b612ff");
    final e.v.a.c.b.a_2 config = e.v.a.c.b.a(configuration.b);
    config.c(configuration.c);
    config.b(_openHelper);
    return configuration.a.a(config.a());
  }

  @Override
  public ChannelDataDaoBase getPaintDao() {
    // Fast path without the lock. On a miss the field is checked again under the lock on this, so
    // concurrent callers share one instance.
    if (paintDao != null) {
      return paintDao;
    } else {
      synchronized(this) {
        if(paintDao == null) {
          // The field holds whatever the getter returns. Callers depend only on the
          // ChannelDataDaoBase type.
          paintDao = new ChannelDataDao(this);
        }
        return paintDao;
      }
    }
  }

  @Override
  public ChannelDao getChannelDao() {
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new PaintDataDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  @Override
  public PaintDataReplacer getRecommendDao() {
    if (recommendDao != null) {
      return recommendDao;
    } else {
      synchronized(this) {
        if(recommendDao == null) {
          recommendDao = new PaintListDaoImpl(this);
        }
        return recommendDao;
      }
    }
  }

  @Override
  public RecommendDao getPaintListDao() {
    if (paintListDao != null) {
      return paintListDao;
    } else {
      synchronized(this) {
        if(paintListDao == null) {
          paintListDao = new RecommendDaoImpl(this);
        }
        return paintListDao;
      }
    }
  }
}
