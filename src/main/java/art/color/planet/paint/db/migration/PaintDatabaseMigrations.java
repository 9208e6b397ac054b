/*
 * Upgrades the paint database schema step by step from version 1 to version 5, with one Migration
 * subclass per version step. The 1-to-2 step rebuilds paint_data. It loads the cached list JSON
 * into an itemId lookup and reads every old paint_data row into memory. It then creates
 * paint_data_temp with the new columns and copies each row into it, filling thumb_url and url from
 * the lookup. Finally it drops the old table, renames the temp table into its place and adds the
 * channel, list and recommend tables. The later steps only add columns, so each one relies on the
 * earlier steps having already run.
 */
package art.color.planet.paint.db.migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;

import app.common.PaintFileStore;
import app.paint.data.PaintCategoryData;
import app.paint.data.PaintItem;
import app.paint.data.PaintRequestData;
import app.util.FileUtils;

import art.color.planet.paint.db.converter.Converters;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaintDatabaseMigrations {
    public static void init() {
    }

    public static class Migration1To2 extends Migration {
        public Migration1To2() {
            super(1, 2);
        }

        /**
         * Builds an itemId-to-PaintItem map from the locally stored list JSON; it is used only to
         * fill thumb_url and url for migrated rows. A missing file, an unreadable or unparsable
         * file, or a null categories list each give an empty map. In that case every migrated row
         * keeps null URLs and the migration does not fail.
         */
        private Map<String, PaintItem> readRecommendMap() {
            PaintRequestData paintRequestData;
            File file = PaintFileStore.getListDataFile();
            if (file.exists()) {
                try {
                    // Any exception from reading or parsing is swallowed here, so a corrupt file
                    // is treated the same as an absent one.
                    paintRequestData = new Gson().fromJson(FileUtils.readText(file), PaintRequestData.class);
                } catch (Exception e) {
                    paintRequestData = null;
                }
            } else {
                paintRequestData = null;
            }
            HashMap hashMap = new HashMap();
            if (!(paintRequestData == null || paintRequestData.categories == null)) {
                for (PaintCategoryData paintCategoryData : paintRequestData.categories) {
                    // Only the first "All" category is read.
                    if (paintCategoryData != null && "All".equals(paintCategoryData.categoryName)) {
                        if (paintCategoryData.paintList != null) {
                            for (PaintItem paintItem : paintCategoryData.paintList) {
                                // Null items and items with a null or empty itemId are skipped; if
                                // two items share an itemId, the later one in the list replaces
                                // the earlier one in the map.
                                if (!(paintItem == null || TextUtils.isEmpty(paintItem.itemId))) {
                                    hashMap.put(paintItem.itemId, paintItem);
                                }
                            }
                        }
                        break;
                    }
                }
            }
            return hashMap;
        }

        /**
         * In-memory copy of one version-1 paint_data row, held between reading the old table and
         * inserting into the new one. Because the class is nested, migrate reads its fields
         * directly.
         */
        private static class LegacyPaintData {
            private int finishPath;
            private boolean finished;
            private String itemId;
            private int paintFinishTimes;
            private long updateTime;
            private long duration;
            private int totalPath;
            private List<String> paintData;
            private int hintTimes;

            private void setDuration(long duration) {
                this.duration = duration;
            }

            private void setFinishPath(int finishPath) {
                this.finishPath = finishPath;
            }

            private void setFinished(boolean finished) {
                this.finished = finished;
            }

            private void setHintTimes(int hintTimes) {
                this.hintTimes = hintTimes;
            }

            private void setItemId(String itemId) {
                this.itemId = itemId;
            }

            private void setPaintData(List<String> list) {
                this.paintData = list;
            }

            private void setPaintFinishTimes(int paintFinishTimes) {
                this.paintFinishTimes = paintFinishTimes;
            }

            private void setTotalPath(int totalPath) {
                this.totalPath = totalPath;
            }

            private void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Reads every row of the version-1 paint_data table into LegacyPaintData objects, in
         * cursor order. Column indexes are resolved once before the loop, so a missing old column
         * throws IllegalArgumentException before any row is read, and the migration fails.
         */
        private List<LegacyPaintData> readLegacyPaintData(SupportSQLiteDatabase supportSQLiteDatabase) {
            Cursor query = supportSQLiteDatabase.query("SELECT * FROM paint_data");
            ArrayList arrayList = new ArrayList();
            try {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("item_id");
                int columnIndexOrThrow2 = query.getColumnIndexOrThrow("last_update_time");
                int columnIndexOrThrow3 = query.getColumnIndexOrThrow("total_path");
                int columnIndexOrThrow4 = query.getColumnIndexOrThrow("finish_path");
                int columnIndexOrThrow5 = query.getColumnIndexOrThrow("paint_data");
                int columnIndexOrThrow6 = query.getColumnIndexOrThrow("paint_count");
                int columnIndexOrThrow7 = query.getColumnIndexOrThrow("duration");
                int columnIndexOrThrow8 = query.getColumnIndexOrThrow("finished");
                int columnIndexOrThrow9 = query.getColumnIndexOrThrow("use_tip_times");
                while (query.moveToNext()) {
                    LegacyPaintData legacyPaintData = new LegacyPaintData();
                    legacyPaintData.setItemId(query.getString(columnIndexOrThrow));
                    legacyPaintData.setUpdateTime(query.getLong(columnIndexOrThrow2));
                    legacyPaintData.setTotalPath(query.getInt(columnIndexOrThrow3));
                    legacyPaintData.setFinishPath(query.getInt(columnIndexOrThrow4));
                    // The stored text is decoded with Converters.stringToList here and re-encoded
                    // with Converters.listToString on insert, so it passes through both converters
                    // on its way to the new table.
                    legacyPaintData.setPaintData(Converters.stringToList(query.getString(columnIndexOrThrow5)));
                    legacyPaintData.setPaintFinishTimes(query.getInt(columnIndexOrThrow6));
                    legacyPaintData.setDuration(query.getLong(columnIndexOrThrow7));
                    // Any nonzero integer counts as finished; for example, a stored 2 becomes true
                    // and is written back as 1.
                    boolean finished = true;
                    if (query.getInt(columnIndexOrThrow8) == 0) {
                        finished = false;
                    }
                    legacyPaintData.setFinished(finished);
                    legacyPaintData.setHintTimes(query.getInt(columnIndexOrThrow9));
                    arrayList.add(legacyPaintData);
                }
            } catch (Throwable error) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (query != null) {
                query.close();
            }
            return arrayList;
        }

        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Both sources are read before any DDL runs, because this method later drops the old
            // paint_data table, and after that its rows exist only in readLegacyPaintData.
            Map<String, PaintItem> readRecommendMap = readRecommendMap();
            List<LegacyPaintData> readLegacyPaintData = readLegacyPaintData(supportSQLiteDatabase);
            StringBuilder dropSql = new StringBuilder();
            dropSql.append("DROP TABLE IF EXISTS `");
            dropSql.append("paint_data_temp");
            dropSql.append("`");
            // Dropping paint_data_temp first clears any leftover temp table, so the following
            // CREATE ... IF NOT EXISTS always builds it with the new column set.
            supportSQLiteDatabase.execSQL(dropSql.toString());
            StringBuilder createSql = new StringBuilder();
            createSql.append("CREATE TABLE IF NOT EXISTS `");
            createSql.append("paint_data_temp");
            createSql.append("` (");
            createSql.append("`item_id` TEXT NOT NULL, ");
            createSql.append("`create_time` INTEGER NOT NULL, ");
            createSql.append("`update_time` INTEGER NOT NULL, ");
            createSql.append("`thumb_url` TEXT, ");
            createSql.append("`url` TEXT, ");
            createSql.append("`duration` INTEGER NOT NULL, ");
            createSql.append("`finished` INTEGER NOT NULL, ");
            createSql.append("`hint_times` INTEGER NOT NULL, ");
            createSql.append("`paint_finish_times` INTEGER NOT NULL, ");
            createSql.append("`total_path` INTEGER NOT NULL, ");
            createSql.append("`finish_path` INTEGER NOT NULL, ");
            createSql.append("`paint_data` TEXT, ");
            createSql.append("`source` INTEGER NOT NULL, ");
            createSql.append("`recommend_item_id` TEXT, ");
            createSql.append("PRIMARY KEY(`item_id`))");
            supportSQLiteDatabase.execSQL(createSql.toString());
            // One timestamp is taken for the whole run, so every migrated row gets the same
            // create_time, while update_time keeps each row's old last_update_time.
            long currentTimeMillis = System.currentTimeMillis();
            for (LegacyPaintData legacyPaintData : readLegacyPaintData) {
                // Rows whose itemId is absent from the list JSON get no thumb_url or url; those
                // keys are left out of the ContentValues, so the nullable columns stay NULL.
                PaintItem paintItem = readRecommendMap.get(legacyPaintData.itemId);
                String url = null;
                String thumbUrl = paintItem != null ? paintItem.thumbUrl : null;
                if (paintItem != null) {
                    url = paintItem.url;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("item_id", legacyPaintData.itemId);
                contentValues.put("create_time", Long.valueOf(currentTimeMillis));
                contentValues.put("update_time", Long.valueOf(legacyPaintData.updateTime));
                if (thumbUrl != null) {
                    contentValues.put("thumb_url", thumbUrl);
                }
                if (url != null) {
                    contentValues.put("url", url);
                }
                contentValues.put("duration", Long.valueOf(legacyPaintData.duration));
                contentValues.put("finished", Integer.valueOf(legacyPaintData.finished ? 1 : 0));
                contentValues.put("hint_times", Integer.valueOf(legacyPaintData.hintTimes));
                contentValues.put("paint_finish_times", Integer.valueOf(legacyPaintData.paintFinishTimes));
                contentValues.put("total_path", Integer.valueOf(legacyPaintData.totalPath));
                contentValues.put("finish_path", Integer.valueOf(legacyPaintData.finishPath));
                contentValues.put("paint_data", Converters.listToString(legacyPaintData.paintData));
                // Every migrated row is marked with source 0, and recommend_item_id is never put,
                // so it is NULL for all of them.
                contentValues.put("source", Integer.valueOf(0));
                // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE: if two legacy rows
                // carry the same item_id, the one inserted later replaces the earlier row.
                supportSQLiteDatabase.insert("paint_data_temp", 5, contentValues);
            }
            // The old table is dropped only after all rows are copied. The rename then gives the
            // rebuilt table the name paint_data, which the later migrations alter.
            supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `paint_data`");
            StringBuilder renameSql = new StringBuilder();
            renameSql.append("ALTER TABLE `");
            renameSql.append("paint_data_temp");
            renameSql.append("` RENAME TO `");
            renameSql.append("paint_data");
            renameSql.append("`");
            supportSQLiteDatabase.execSQL(renameSql.toString());
            // The three new tables start empty; nothing from version 1 is copied into them.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `channel_data` (`channel_id` TEXT NOT NULL, `channel_data` TEXT, `data_version_code` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `request_date` TEXT, PRIMARY KEY(`channel_id`))");
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `paint_list_data` (`item_id` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `url` TEXT, `thumb_url` TEXT, `is_new` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `channel_id`))");
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `recommend_data` (`item_id` TEXT NOT NULL, `item_data` TEXT, `show_count` INTEGER NOT NULL, `last_show_time` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `page_id` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        }
    }

    public static class Migration2To3 extends Migration {
        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // SQLite requires a non-null default when adding a NOT NULL column, so every existing
            // row gets is_like 0.
            supportSQLiteDatabase.execSQL("ALTER TABLE `paint_data` ADD `is_like` INTEGER NOT NULL DEFAULT 0");
        }
    }

    public static class Migration3To4 extends Migration {
        public Migration3To4() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Existing rows get thumb_segment 0 through the default.
            supportSQLiteDatabase.execSQL("ALTER TABLE `paint_data` ADD `thumb_segment` INTEGER NOT NULL DEFAULT 0");
            // custom_thumbnails is nullable, so existing list rows simply get NULL and no default
            // is needed.
            supportSQLiteDatabase.execSQL("ALTER TABLE `paint_list_data` ADD `custom_thumbnails` TEXT");
        }
    }

    public static class Migration4To5 extends Migration {
        public Migration4To5() {
            super(4, 5);
        }

        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Existing rows start with rewarded 0.
            supportSQLiteDatabase.execSQL("ALTER TABLE `paint_data` ADD `rewarded` INTEGER NOT NULL DEFAULT 0");
        }
    }
}
