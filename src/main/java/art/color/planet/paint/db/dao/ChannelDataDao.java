/*
 * Reads and writes rows of the channel_data table through a Room database handle. An
 * insert-or-replace adapter binds six columns per entity, a shared DELETE statement clears the
 * table, and getAll maps each row back into an entity ordered by order_id. The channel data column
 * passes through Converters on the way in and out: to a string on write and back on read.
 * replaceAll runs the base class's delete-then-insert inside one outer transaction. The only state
 * is the database handle and the two reusable statements built in the constructor.
 */
package art.color.planet.paint.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import art.color.planet.paint.db.converter.Converters;
import art.color.planet.paint.db.model.ChannelDataEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChannelDataDao extends ChannelDataDaoBase {
    /**
     * Handle used by every method here for transactions and queries.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for each insert; bind fills placeholders 1 to 6 in
     * the column order written in createQuery.
     */
    private final EntityInsertionAdapter __insertionAdapterOfChannelDataEntity;

    /**
     * Reusable DELETE statement; deleteAll must pair each acquire with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ChannelDataDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannelDataEntity = new EntityInsertionAdapter<ChannelDataEntity>(__db) {
            @Override
            public String createQuery() {
                // Under SQLite's OR REPLACE, a row that conflicts with an existing unique key
                // replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `channel_data`(`channel_id`,`channel_data`,`data_version_code`,`cursor`,`order_id`,`request_date`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelDataEntity value) {
                // Each string column is checked for null so that SQL NULL is bound explicitly with
                // bindNull and null is never passed to bindString.
                if (value.getChannelId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getChannelId());
                }
                final String _tmp;
                // The entity's channel data is stored as the string produced by Converters; a null
                // result is written as NULL.
                _tmp = Converters.fromChannelData(value.getChannelData());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // The numeric columns have no null branch and are bound directly as longs.
                stmt.bindLong(3, value.getDataVersionCode());
                stmt.bindLong(4, value.getCursor());
                stmt.bindLong(5, value.getOrderId());
                if (value.getRequestDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRequestDate());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM channel_data";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final ChannelDataEntity... repos) {
        // __db.endTransaction() in finally runs whether or not the insert throws; __db.setTransactionSuccessful() is reached only when
        // it returns normally.
        __db.beginTransaction();
        try {
            // The adapter binds and executes once per entity in the array; an empty array inserts
            // nothing.
            __insertionAdapterOfChannelDataEntity.insert(repos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    protected void deleteAll() {
        // The statement is taken before the try and handed back through release in finally, even when
        // execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; the affected-row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ChannelDataEntity> getAll() {
        // Ascending order_id makes the list order follow the order column; SQLite leaves rows with
        // equal order_id in no defined order.
        final String _sql = "SELECT * FROM channel_data ORDER BY order_id ASC";
        // The query has no placeholders, so the argument count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once before the loop; getColumnIndexOrThrow fails if a
            // column is absent from the result.
            final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
            final int _cursorIndexOfChannelData = _cursor.getColumnIndexOrThrow("channel_data");
            final int _cursorIndexOfDataVersionCode = _cursor.getColumnIndexOrThrow("data_version_code");
            final int _cursorIndexOfCursor = _cursor.getColumnIndexOrThrow("cursor");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
            final int _cursorIndexOfRequestDate = _cursor.getColumnIndexOrThrow("request_date");
            // Sized to the row count, so an empty table yields an empty list, never null.
            final List<ChannelDataEntity> _result = new ArrayList<ChannelDataEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChannelDataEntity _item;
                _item = new ChannelDataEntity();
                final String _tmpChannelId;
                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                _item.setChannelId(_tmpChannelId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfChannelData);
                // The stored string is turned back into channel data by Converters, reversing the
                // conversion done in bind.
                _item.setChannelData(Converters.toChannelData(_tmp));
                final long _tmpDataVersionCode;
                _tmpDataVersionCode = _cursor.getLong(_cursorIndexOfDataVersionCode);
                _item.setDataVersionCode(_tmpDataVersionCode);
                final long _tmpCursor;
                _tmpCursor = _cursor.getLong(_cursorIndexOfCursor);
                _item.setCursor(_tmpCursor);
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.setOrderId(_tmpOrderId);
                final String _tmpRequestDate;
                _tmpRequestDate = _cursor.getString(_cursorIndexOfRequestDate);
                _item.setRequestDate(_tmpRequestDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void replaceAll(final List<ChannelDataEntity> list) {
        // The base delete-then-insert runs between the same __db calls as insertAll, with __db.setTransactionSuccessful()
        // skipped if either step throws.
        __db.beginTransaction();
        try {
            // The base method calls deleteAll and then insertAll, each of which opens its own
            // transaction nested inside this one.
            super.replaceAll(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
