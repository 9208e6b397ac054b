/*
 * Persists recommended items in the recommend_data table and reads them back as
 * RecommendDataEntity objects: every row, only rows with a positive page_id, rows ranked by the
 * priority query, or a single row by item_id. Writes use one reusable INSERT OR REPLACE adapter
 * and one shared DELETE statement that clears the whole table, each in its own transaction.
 * replaceAll opens an outer transaction around the inherited delete-then-insert so both commit or
 * roll back as one. Each read borrows a pooled query, maps every cursor row column by column into
 * a new entity, and closes the cursor and releases the query in finally.
 */
package art.color.planet.paint.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import art.color.planet.paint.db.model.RecommendDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The insertion adapter field is held as a raw type, so its insert call is unchecked; this
 * annotation silences that warning.
 */
@SuppressWarnings("unchecked")
public final class RecommendDaoImpl extends RecommendDao {
    private final RoomDatabase __db;

    /**
     * Reused by insert; binds six columns per entity in the order of its INSERT column list.
     */
    private final EntityInsertionAdapter __insertionAdapterOfRecommendDataEntity;

    /**
     * A DELETE with no WHERE clause, so deleteAll empties the whole table; it is shared and reused
     * between calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RecommendDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecommendDataEntity = new EntityInsertionAdapter<RecommendDataEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes an insert that collides on a unique or primary key
                // overwrite the existing row; where two entities in one array conflict on a key,
                // the later one is kept.
                return "INSERT OR REPLACE INTO `recommend_data`(`item_id`,`item_data`,`show_count`,`last_show_time`,`order_id`,`page_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecommendDataEntity value) {
                // Only the two string fields can be null and are stored as SQL NULL; the four
                // numeric fields are bound directly as longs with no null check.
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemId());
                }
                if (value.getItemData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getItemData());
                }
                stmt.bindLong(3, value.getShowCount());
                stmt.bindLong(4, value.getLastShowTime());
                stmt.bindLong(5, value.getOrderId());
                stmt.bindLong(6, value.getPageId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM recommend_data";
                return _query;
            }
        };
    }

    @Override
    protected void deleteAll() {
        // Released in finally, after endTransaction, so the statement goes back for reuse even
        // when the delete throws; called from replaceAll, this transaction nests in the outer one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(RecommendDataEntity... entity) {
        __db.beginTransaction();
        try {
            // All entities go in under one transaction, so a failure on any of them rolls back the
            // whole array; an empty array writes nothing.
            __insertionAdapterOfRecommendDataEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<RecommendDataEntity> getAll() {
        final String _sql = "SELECT * FROM recommend_data";
        // Zero argument slots because the SQL has no placeholders; the pooled query is given back
        // by release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Resolved by name once per query; a missing column throws IllegalArgumentException
            // instead of reading the wrong field.
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfItemData = _cursor.getColumnIndexOrThrow("item_data");
            final int _cursorIndexOfShowCount = _cursor.getColumnIndexOrThrow("show_count");
            final int _cursorIndexOfLastShowTime = _cursor.getColumnIndexOrThrow("last_show_time");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
            final int _cursorIndexOfPageId = _cursor.getColumnIndexOrThrow("page_id");
            // An empty table yields an empty list, not null.
            final List<RecommendDataEntity> _result = new ArrayList<RecommendDataEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecommendDataEntity _item;
                _item = new RecommendDataEntity();
                final String _tmpItemId;
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                _item.setItemId(_tmpItemId);
                final String _tmpItemData;
                _tmpItemData = _cursor.getString(_cursorIndexOfItemData);
                _item.setItemData(_tmpItemData);
                final int _tmpShowCount;
                // getInt returns 0 for a NULL column, so a missing count or id reads back as 0.
                _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
                _item.setShowCount(_tmpShowCount);
                final long _tmpLastShowTime;
                // Read with getLong so the full 64-bit value survives; the other numeric columns
                // are read as int.
                _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
                _item.setLastShowTime(_tmpLastShowTime);
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.setOrderId(_tmpOrderId);
                final int _tmpPageId;
                _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
                _item.setPageId(_tmpPageId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RecommendDataEntity> getPaged() {
        // page_id > 0 keeps only rows with a positive page; rows stored with page_id 0 or below
        // are left out.
        final String _sql = "SELECT * FROM recommend_data WHERE page_id > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfItemData = _cursor.getColumnIndexOrThrow("item_data");
            final int _cursorIndexOfShowCount = _cursor.getColumnIndexOrThrow("show_count");
            final int _cursorIndexOfLastShowTime = _cursor.getColumnIndexOrThrow("last_show_time");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
            final int _cursorIndexOfPageId = _cursor.getColumnIndexOrThrow("page_id");
            // Same row mapping as getAll; only the WHERE clause differs.
            final List<RecommendDataEntity> _result = new ArrayList<RecommendDataEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecommendDataEntity _item;
                _item = new RecommendDataEntity();
                final String _tmpItemId;
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                _item.setItemId(_tmpItemId);
                final String _tmpItemData;
                _tmpItemData = _cursor.getString(_cursorIndexOfItemData);
                _item.setItemData(_tmpItemData);
                final int _tmpShowCount;
                _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
                _item.setShowCount(_tmpShowCount);
                final long _tmpLastShowTime;
                _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
                _item.setLastShowTime(_tmpLastShowTime);
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.setOrderId(_tmpOrderId);
                final int _tmpPageId;
                _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
                _item.setPageId(_tmpPageId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RecommendDataEntity> getPriority() {
        // Example: from rows (page 2, count 0, order 5), (page 1, count 2, order 1), (page 1,
        // count 0, order 9), (page 0, count 0) and (page 1, count 3), the last two are filtered
        // out and the rest come back as (1,0,9), (1,2,1), (2,0,5).
        final String _sql = "SELECT * FROM recommend_data WHERE page_id > 0 AND show_count < 3 ORDER BY page_id ASC, show_count ASC, order_id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfItemData = _cursor.getColumnIndexOrThrow("item_data");
            final int _cursorIndexOfShowCount = _cursor.getColumnIndexOrThrow("show_count");
            final int _cursorIndexOfLastShowTime = _cursor.getColumnIndexOrThrow("last_show_time");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
            final int _cursorIndexOfPageId = _cursor.getColumnIndexOrThrow("page_id");
            final List<RecommendDataEntity> _result = new ArrayList<RecommendDataEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecommendDataEntity _item;
                _item = new RecommendDataEntity();
                final String _tmpItemId;
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                _item.setItemId(_tmpItemId);
                final String _tmpItemData;
                _tmpItemData = _cursor.getString(_cursorIndexOfItemData);
                _item.setItemData(_tmpItemData);
                final int _tmpShowCount;
                _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
                _item.setShowCount(_tmpShowCount);
                final long _tmpLastShowTime;
                _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
                _item.setLastShowTime(_tmpLastShowTime);
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.setOrderId(_tmpOrderId);
                final int _tmpPageId;
                _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
                _item.setPageId(_tmpPageId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public RecommendDataEntity getById(String key) {
        // Binds the key and reads at most the first matching row; any further matches are ignored.
        final String _sql = "SELECT * FROM recommend_data WHERE item_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, and item_id = NULL matches no row, so the method returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfItemData = _cursor.getColumnIndexOrThrow("item_data");
            final int _cursorIndexOfShowCount = _cursor.getColumnIndexOrThrow("show_count");
            final int _cursorIndexOfLastShowTime = _cursor.getColumnIndexOrThrow("last_show_time");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
            final int _cursorIndexOfPageId = _cursor.getColumnIndexOrThrow("page_id");
            final RecommendDataEntity _result;
            // moveToFirst is false when no row matches, and then null is returned rather than an
            // empty entity, so callers must check for null.
            if(_cursor.moveToFirst()) {
                _result = new RecommendDataEntity();
                final String _tmpItemId;
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                _result.setItemId(_tmpItemId);
                final String _tmpItemData;
                _tmpItemData = _cursor.getString(_cursorIndexOfItemData);
                _result.setItemData(_tmpItemData);
                final int _tmpShowCount;
                _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
                _result.setShowCount(_tmpShowCount);
                final long _tmpLastShowTime;
                _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
                _result.setLastShowTime(_tmpLastShowTime);
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _result.setOrderId(_tmpOrderId);
                final int _tmpPageId;
                _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
                _result.setPageId(_tmpPageId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void replaceAll(List<RecommendDataEntity> tmp) {
        // Opens an outer transaction around the inherited deleteAll-then-insert; the transactions
        // those two open nest inside it, so a failed insert also rolls back the delete and the
        // table is never left emptied without the new rows.
        __db.beginTransaction();
        try {
            super.replaceAll(tmp);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
