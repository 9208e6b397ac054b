/*
 * Stores and reads paint list rows in the paint_list_data table, looked up and deleted by
 * channel_id. Inserts go through one reusable INSERT OR REPLACE adapter that binds six columns,
 * with the custom thumbnail list turned into a single string by Converters.fromList and rebuilt on
 * read by Converters.toList. Deletes by channel reuse one shared DELETE statement. replaceAll runs
 * the inherited replaceAll inside an outer transaction so the writes made under it commit or roll
 * back together.
 */
package art.color.planet.paint.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import art.color.planet.paint.db.converter.Converters;
import art.color.planet.paint.db.model.PaintListDataEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PaintListDaoImpl extends PaintDataReplacer {
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by insertAll; it binds each entity in turn into the
     * INSERT statement below.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPaintListDataEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

    public PaintListDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPaintListDataEntity = new EntityInsertionAdapter<PaintListDataEntity>(__db) {
            @Override
            public String createQuery() {
                // On a conflict with a unique or primary key, SQLite deletes the old row and
                // inserts this one, so inserting an existing item overwrites it instead of
                // failing. The column order fixes bind indexes 1 to 6 used in bind.
                return "INSERT OR REPLACE INTO `paint_list_data`(`item_id`,`channel_id`,`url`,`thumb_url`,`is_new`,`custom_thumbnails`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaintListDataEntity value) {
                // Bind indexes are 1-based and follow the column list; a null string field is
                // stored as SQL NULL because bindString rejects null.
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemId());
                }
                if (value.getChannelId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getChannelId());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                if (value.getThumbUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThumbUrl());
                }
                stmt.bindLong(5, value.getIsNew());
                final String _tmp;
                // The thumbnail list is stored as the one string Converters.fromList returns;
                // queryByKey rebuilds it with Converters.toList, so the two must agree on the
                // format.
                _tmp =  Converters.fromList(value.getCustomThumbnails());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM paint_list_data WHERE channel_id = ?";
                return _query;
            }
        };
    }

    @Override
    protected void deleteBy(String key) {
        // Acquired before the transaction and released in finally, after endTransaction, so the
        // shared statement goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
        __db.beginTransaction();
        try {
            // A null key makes the clause channel_id = NULL, which SQL never treats as true, so
            // nothing is deleted.
            if (key == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, key);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBy.release(_stmt);
        }
    }

    @Override
    public List<PaintListDataEntity> queryByKey(String channelId) {
        final String _sql = "SELECT * FROM paint_list_data WHERE channel_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (channelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are resolved by name once before the loop; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
            final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("is_new");
            final int _cursorIndexOfCustomThumbnails = _cursor.getColumnIndexOrThrow("custom_thumbnails");
            // getCount sizes the list to the row count; with no rows, including a null channelId,
            // the loop never runs and an empty list, not null, is returned.
            final List<PaintListDataEntity> _result = new ArrayList<PaintListDataEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PaintListDataEntity _item;
                _item = new PaintListDataEntity();
                final String _tmpItemId;
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                _item.setItemId(_tmpItemId);
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item.setChannelId(_tmpChannelId);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item.setUrl(_tmpUrl);
                final String _tmpThumbUrl;
                _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                _item.setThumbUrl(_tmpThumbUrl);
                final int _tmpIsNew;
                _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
                _item.setIsNew(_tmpIsNew);
                final List<String> _tmpCustomThumbnails;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCustomThumbnails);
                _tmpCustomThumbnails =  Converters.toList(_tmp);
                _item.setCustomThumbnails(_tmpCustomThumbnails);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally keeps both from leaking
            // when a lookup or conversion throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(PaintListDataEntity... list) {
        // All entities are written under one transaction, so if any insert throws,
        // setTransactionSuccessful is skipped and none of them are kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPaintListDataEntity.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void replaceAll(List<PaintListDataEntity> list) {
        // Any transaction begun inside, as deleteBy and insertAll each do, nests in this one, so a
        // failure in any step rolls back the whole replacement.
        __db.beginTransaction();
        try {
            super.replaceAll(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
