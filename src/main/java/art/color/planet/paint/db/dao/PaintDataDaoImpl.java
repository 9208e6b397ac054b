/*
 * Maps PaintDataEntity objects to and from rows of the paint_data table through a RoomDatabase,
 * implementing ChannelDao. The constructor builds three statement adapters: insert-or-replace,
 * delete by item_id and update by item_id. Each adapter binds entity fields to SQL parameters in
 * column order, and the write methods run them inside a transaction. The read methods map cursor
 * columns onto a fresh entity per row. Booleans are stored as 0/1 integers, and the paint data is
 * held as a string produced by Converters. The two observe methods return LiveData that reruns its
 * query whenever the invalidation tracker reports a change to paint_data, and findById is the only
 * read that loads the paint_data column.
 */
package art.color.planet.paint.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import art.color.planet.paint.db.converter.Converters;
import art.color.planet.paint.db.model.PaintDataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PaintDataDaoImpl implements ChannelDao {
    /**
     * Database that all adapters and queries run against; it also supplies the query executor and
     * the invalidation tracker used by the observe methods.
     */
    private final RoomDatabase __db;

    /**
     * Writes all 17 columns with INSERT OR REPLACE, so an entity whose row conflicts on a unique
     * key overwrites that row instead of making the insert fail.
     */
    private final EntityInsertionAdapter<PaintDataEntity> __insertionAdapterOfPaintDataEntity;

    /**
     * Deletes by item_id alone; every other field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<PaintDataEntity> __deletionAdapterOfPaintDataEntity;

    /**
     * Rewrites every column of the row whose item_id equals the entity's own item_id.
     */
    private final EntityDeletionOrUpdateAdapter<PaintDataEntity> __updateAdapterOfPaintDataEntity;

    /**
     * Only builds the adapters; no SQL runs until a write method hands an entity to one of them.
     */
    public PaintDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPaintDataEntity = new EntityInsertionAdapter<PaintDataEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes parameter positions 1 to 17, and bind below must fill them
                // in exactly this order; adding a column means changing this query, this bind and
                // the update adapter together.
                return "INSERT OR REPLACE INTO `paint_data`(`item_id`,`create_time`,`update_time`,`thumb_url`,`url`,`duration`,`finished`,`hint_times`,`paint_finish_times`,`total_path`,`finish_path`,`paint_data`,`source`,`recommend_item_id`,`is_like`,`thumb_segment`,`rewarded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaintDataEntity value) {
                // Nullable strings go through bindNull rather than bindString, so a null field
                // becomes SQL NULL in the column.
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemId());
                }
                // Primitive long and int getters are bound directly, with no null case.
                stmt.bindLong(2, value.getCreateTime());
                stmt.bindLong(3, value.getUpdateTime());
                if (value.getThumbUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThumbUrl());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUrl());
                }
                stmt.bindLong(6, value.getDuration());
                final int _tmp;
                // Booleans are stored as 1 for true and 0 for false; the readers below turn any
                // nonzero value back into true.
                _tmp = value.isFinished() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                stmt.bindLong(8, value.getHintTimes());
                stmt.bindLong(9, value.getPaintFinishTimes());
                stmt.bindLong(10, value.getTotalPath());
                stmt.bindLong(11, value.getFinishPath());
                final String _tmp_1;
                // The paint data object is serialized to a string by Converters; if the converter
                // yields null, the column gets NULL, and findById reverses the step with
                // stringToPaintData.
                _tmp_1 = Converters.paintDataToString(value.getPaintData());
                if (_tmp_1 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_1);
                }
                stmt.bindLong(13, value.getSource());
                if (value.getRecommendItemId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getRecommendItemId());
                }
                final int _tmp_2;
                _tmp_2 = value.isLike() ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                stmt.bindLong(16, value.getThumbSegment());
                final int _tmp_3;
                _tmp_3 = value.isRewarded() ? 1 : 0;
                stmt.bindLong(17, _tmp_3);
            }
        };
        this.__deletionAdapterOfPaintDataEntity = new EntityDeletionOrUpdateAdapter<PaintDataEntity>(__db) {
            @Override
            public String createQuery() {
                // With a null item_id the clause becomes item_id = NULL, which SQL never treats as
                // true, so nothing is deleted.
                return "DELETE FROM `paint_data` WHERE `item_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaintDataEntity value) {
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemId());
                }
            }
        };
        this.__updateAdapterOfPaintDataEntity = new EntityDeletionOrUpdateAdapter<PaintDataEntity>(__db) {
            @Override
            public String createQuery() {
                // The SET list repeats the insert column order as parameters 1 to 17, and
                // parameter 18 is the WHERE key; OR REPLACE removes any other row the update would
                // collide with on a unique constraint instead of aborting.
                return "UPDATE OR REPLACE `paint_data` SET `item_id` = ?,`create_time` = ?,`update_time` = ?,`thumb_url` = ?,`url` = ?,`duration` = ?,`finished` = ?,`hint_times` = ?,`paint_finish_times` = ?,`total_path` = ?,`finish_path` = ?,`paint_data` = ?,`source` = ?,`recommend_item_id` = ?,`is_like` = ?,`thumb_segment` = ?,`rewarded` = ? WHERE `item_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaintDataEntity value) {
                // Positions 1 to 17 mirror the insertion adapter's bind, so a change to one must
                // be made to the other; since position 1 and position 18 both come from getItemId,
                // this update never changes a row's item_id.
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemId());
                }
                stmt.bindLong(2, value.getCreateTime());
                stmt.bindLong(3, value.getUpdateTime());
                if (value.getThumbUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThumbUrl());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUrl());
                }
                stmt.bindLong(6, value.getDuration());
                final int _tmp;
                _tmp = value.isFinished() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                stmt.bindLong(8, value.getHintTimes());
                stmt.bindLong(9, value.getPaintFinishTimes());
                stmt.bindLong(10, value.getTotalPath());
                stmt.bindLong(11, value.getFinishPath());
                final String _tmp_1;
                _tmp_1 = Converters.paintDataToString(value.getPaintData());
                if (_tmp_1 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_1);
                }
                stmt.bindLong(13, value.getSource());
                if (value.getRecommendItemId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getRecommendItemId());
                }
                final int _tmp_2;
                _tmp_2 = value.isLike() ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                stmt.bindLong(16, value.getThumbSegment());
                final int _tmp_3;
                _tmp_3 = value.isRewarded() ? 1 : 0;
                stmt.bindLong(17, _tmp_3);
                // key for the WHERE clause
                if (value.getItemId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getItemId());
                }
            }
        };
    }

    /**
     * Runs the delete in a transaction; if handle throws, endTransaction is reached without
     * setTransactionSuccessful and the transaction rolls back. An entity with no matching row is
     * not an error, because the delete simply matches nothing.
     */
    @Override
    public void deletePaintData(PaintDataEntity paintData) {
        __db.beginTransaction();
        try {
            // handle binds this one entity and executes the delete once.
            __deletionAdapterOfPaintDataEntity.handle(paintData);
            // Must come after the work and before endTransaction; without it, endTransaction rolls
            // back everything done inside the transaction.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All entities in the array are written in one transaction, so an exception on any of them
     * rolls back the ones already written; an empty array commits an empty transaction.
     */
    @Override
    public void insertPaintData(PaintDataEntity... paintData) {
        __db.beginTransaction();
        try {
            // insert binds and executes the statement once per element, in array order.
            __insertionAdapterOfPaintDataEntity.insert(paintData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updatePaintData(PaintDataEntity... paintData) {
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple executes the update once per element and adds up the affected row
            // counts.
            _total += __updateAdapterOfPaintDataEntity.handleMultiple(paintData);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<PaintDataEntity>> observeAll() {
        // Every recomputation shares this one query, so it is released in finalize rather than
        // after each read; the paint_data column is not selected, so setPaintData is never called
        // on entities in this list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT item_id, create_time, update_time, thumb_url, url, duration, finished, hint_times, paint_finish_times, total_path, finish_path, source, recommend_item_id, is_like, thumb_segment, rewarded FROM paint_data", 0);
        // ComputableLiveData runs compute on the database's query executor rather than the
        // caller's thread, and again each time invalidate is called.
        return new ComputableLiveData<List<PaintDataEntity>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<PaintDataEntity> compute() {
                // The observer is created on the first compute and kept in a field, so later
                // recomputations do not register it again.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("paint_data") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write to paint_data, including this class's own insert, update
                            // and delete, marks the list stale and schedules another compute.
                            invalidate();
                        }
                    };
                    // Registered as a weak observer, so the tracker's registration does not by
                    // itself keep this LiveData alive.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The query runs here, on the executor thread, each time the data is recomputed.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // getColumnIndexOrThrow throws if the column is missing from the result
                    // instead of returning -1.
                    final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
                    final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
                    final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("url");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("finished");
                    final int _cursorIndexOfHintTimes = _cursor.getColumnIndexOrThrow("hint_times");
                    final int _cursorIndexOfPaintFinishTimes = _cursor.getColumnIndexOrThrow("paint_finish_times");
                    final int _cursorIndexOfTotalPath = _cursor.getColumnIndexOrThrow("total_path");
                    final int _cursorIndexOfFinishPath = _cursor.getColumnIndexOrThrow("finish_path");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfRecommendId = _cursor.getColumnIndexOrThrow("recommend_item_id");
                    final int _cursorIndexOfLikedList = _cursor.getColumnIndexOrThrow("is_like");
                    final int _cursorIndexOfThumbSegment = _cursor.getColumnIndexOrThrow("thumb_segment");
                    final int _cursorIndexOfRewarded = _cursor.getColumnIndexOrThrow("rewarded");
                    // Presized from the row count; an empty table yields an empty list, never
                    // null.
                    final List<PaintDataEntity> _result = new ArrayList<PaintDataEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PaintDataEntity _item;
                        _item = new PaintDataEntity();
                        final String _tmpItemId;
                        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                        _item.setItemId(_tmpItemId);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        _item.setUpdateTime(_tmpUpdateTime);
                        final String _tmpThumbUrl;
                        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                        _item.setThumbUrl(_tmpThumbUrl);
                        final String _tmpFilePath;
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        _item.setUrl(_tmpFilePath);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpFinished;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFinished);
                        // Any nonzero stored value reads as true: 1 and 2 both give true, and only
                        // 0 gives false.
                        _tmpFinished = _tmp != 0;
                        _item.setFinished(_tmpFinished);
                        final int _tmpHintTimesLeft;
                        _tmpHintTimesLeft = _cursor.getInt(_cursorIndexOfHintTimes);
                        _item.setHintTimes(_tmpHintTimesLeft);
                        final int _tmpPaintFinishTimes;
                        _tmpPaintFinishTimes = _cursor.getInt(_cursorIndexOfPaintFinishTimes);
                        _item.setPaintFinishTimes(_tmpPaintFinishTimes);
                        final int _tmpTotalPath;
                        _tmpTotalPath = _cursor.getInt(_cursorIndexOfTotalPath);
                        _item.setTotalPath(_tmpTotalPath);
                        final int _tmpFinishPath;
                        _tmpFinishPath = _cursor.getInt(_cursorIndexOfFinishPath);
                        _item.setFinishPath(_tmpFinishPath);
                        final int _tmpSource;
                        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                        _item.setSource(_tmpSource);
                        final String _tmpRecommendItemId;
                        _tmpRecommendItemId = _cursor.getString(_cursorIndexOfRecommendId);
                        _item.setRecommendItemId(_tmpRecommendItemId);
                        final boolean _tmpIsLike;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLikedList);
                        _tmpIsLike = _tmp_2 != 0;
                        _item.setLike(_tmpIsLike);
                        final int _tmpThumbSegment;
                        _tmpThumbSegment = _cursor.getInt(_cursorIndexOfThumbSegment);
                        _item.setThumbSegment(_tmpThumbSegment);
                        final boolean _tmpRewarded;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRewarded);
                        _tmpRewarded = _tmp_3 != 0;
                        _item.setRewarded(_tmpRewarded);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when mapping a row throws; the
                    // statement stays alive for the next compute.
                    _cursor.close();
                }
            }

            // Returns the shared query to Room's pool only when this ComputableLiveData is garbage
            // collected, since compute may reuse it many times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<PaintDataEntity>> observeStarted() {
        // Same recompute-on-change mechanism as observeAll, but only rows with finish_path above
        // 0, newest update_time first; rows with update_time 5, 9 and 7 come out as 9, 7, 5, and a
        // row with finish_path 0 is left out. paint_data is not selected here either.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT item_id, create_time, update_time, thumb_url, url, duration, finished, hint_times, paint_finish_times, total_path, finish_path, source, recommend_item_id, is_like, thumb_segment, rewarded FROM paint_data WHERE finish_path > 0 ORDER BY update_time DESC", 0);
        return new ComputableLiveData<List<PaintDataEntity>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<PaintDataEntity> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("paint_data") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Every rerun reads the current filtered, sorted table, so the emitted list
                // reflects whatever writes triggered the invalidation.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
                    final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
                    final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("url");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("finished");
                    final int _cursorIndexOfHintTimes = _cursor.getColumnIndexOrThrow("hint_times");
                    final int _cursorIndexOfPaintFinishTimes = _cursor.getColumnIndexOrThrow("paint_finish_times");
                    final int _cursorIndexOfTotalPath = _cursor.getColumnIndexOrThrow("total_path");
                    final int _cursorIndexOfFinishPath = _cursor.getColumnIndexOrThrow("finish_path");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfRecommendId = _cursor.getColumnIndexOrThrow("recommend_item_id");
                    final int _cursorIndexOfLikedList = _cursor.getColumnIndexOrThrow("is_like");
                    final int _cursorIndexOfThumbSegment = _cursor.getColumnIndexOrThrow("thumb_segment");
                    final int _cursorIndexOfRewarded = _cursor.getColumnIndexOrThrow("rewarded");
                    final List<PaintDataEntity> _result = new ArrayList<PaintDataEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PaintDataEntity _item;
                        _item = new PaintDataEntity();
                        final String _tmpItemId;
                        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                        _item.setItemId(_tmpItemId);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        _item.setUpdateTime(_tmpUpdateTime);
                        final String _tmpThumbUrl;
                        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                        _item.setThumbUrl(_tmpThumbUrl);
                        final String _tmpFilePath;
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        _item.setUrl(_tmpFilePath);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpFinished;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFinished);
                        _tmpFinished = _tmp != 0;
                        _item.setFinished(_tmpFinished);
                        final int _tmpHintTimesLeft;
                        _tmpHintTimesLeft = _cursor.getInt(_cursorIndexOfHintTimes);
                        _item.setHintTimes(_tmpHintTimesLeft);
                        final int _tmpPaintFinishTimes;
                        _tmpPaintFinishTimes = _cursor.getInt(_cursorIndexOfPaintFinishTimes);
                        _item.setPaintFinishTimes(_tmpPaintFinishTimes);
                        final int _tmpTotalPath;
                        _tmpTotalPath = _cursor.getInt(_cursorIndexOfTotalPath);
                        _item.setTotalPath(_tmpTotalPath);
                        final int _tmpFinishPath;
                        _tmpFinishPath = _cursor.getInt(_cursorIndexOfFinishPath);
                        _item.setFinishPath(_tmpFinishPath);
                        final int _tmpSource;
                        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                        _item.setSource(_tmpSource);
                        final String _tmpRecommendItemId;
                        _tmpRecommendItemId = _cursor.getString(_cursorIndexOfRecommendId);
                        _item.setRecommendItemId(_tmpRecommendItemId);
                        final boolean _tmpIsLike;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLikedList);
                        _tmpIsLike = _tmp_2 != 0;
                        _item.setLike(_tmpIsLike);
                        final int _tmpThumbSegment;
                        _tmpThumbSegment = _cursor.getInt(_cursorIndexOfThumbSegment);
                        _item.setThumbSegment(_tmpThumbSegment);
                        final boolean _tmpRewarded;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRewarded);
                        _tmpRewarded = _tmp_3 != 0;
                        _item.setRewarded(_tmpRewarded);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Runs synchronously on the calling thread and returns the first matching row, or null when
     * none matches; SELECT * makes it the only read whose entity also carries decoded paint data.
     */
    @Override
    public PaintDataEntity findById(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM paint_data WHERE item_id = ?", 1);
        int _argIndex = 1;
        // A null id binds NULL, and item_id = NULL matches no row, so the method then returns
        // null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("finished");
            final int _cursorIndexOfHintTimes = _cursor.getColumnIndexOrThrow("hint_times");
            final int _cursorIndexOfPaintFinishTimes = _cursor.getColumnIndexOrThrow("paint_finish_times");
            final int _cursorIndexOfTotalPath = _cursor.getColumnIndexOrThrow("total_path");
            final int _cursorIndexOfFinishPath = _cursor.getColumnIndexOrThrow("finish_path");
            final int _cursorIndexOfPaintData = _cursor.getColumnIndexOrThrow("paint_data");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfRecommendId = _cursor.getColumnIndexOrThrow("recommend_item_id");
            final int _cursorIndexOfLikedList = _cursor.getColumnIndexOrThrow("is_like");
            final int _cursorIndexOfThumbSegment = _cursor.getColumnIndexOrThrow("thumb_segment");
            final int _cursorIndexOfRewarded = _cursor.getColumnIndexOrThrow("rewarded");
            final PaintDataEntity _result;
            // Only the first row is mapped; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new PaintDataEntity();
                final String _tmpItemId;
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                _result.setItemId(_tmpItemId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final String _tmpThumbUrl;
                _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                _result.setThumbUrl(_tmpThumbUrl);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.setUrl(_tmpFilePath);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final boolean _tmpFinished;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFinished);
                _tmpFinished = _tmp != 0;
                _result.setFinished(_tmpFinished);
                final int _tmpHintTimesLeft;
                _tmpHintTimesLeft = _cursor.getInt(_cursorIndexOfHintTimes);
                _result.setHintTimes(_tmpHintTimesLeft);
                final int _tmpPaintFinishTimes;
                _tmpPaintFinishTimes = _cursor.getInt(_cursorIndexOfPaintFinishTimes);
                _result.setPaintFinishTimes(_tmpPaintFinishTimes);
                final int _tmpTotalPath;
                _tmpTotalPath = _cursor.getInt(_cursorIndexOfTotalPath);
                _result.setTotalPath(_tmpTotalPath);
                final int _tmpFinishPath;
                _tmpFinishPath = _cursor.getInt(_cursorIndexOfFinishPath);
                _result.setFinishPath(_tmpFinishPath);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfPaintData);
                // The stored string is handed to Converters.stringToPaintData, the inverse of the
                // conversion done by both write adapters.
                _result.setPaintData(Converters.stringToPaintData(_tmp_1));
                final int _tmpSource;
                _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                _result.setSource(_tmpSource);
                final String _tmpRecommendItemId;
                _tmpRecommendItemId = _cursor.getString(_cursorIndexOfRecommendId);
                _result.setRecommendItemId(_tmpRecommendItemId);
                final boolean _tmpIsLike;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLikedList);
                _tmpIsLike = _tmp_2 != 0;
                _result.setLike(_tmpIsLike);
                final int _tmpThumbSegment;
                _tmpThumbSegment = _cursor.getInt(_cursorIndexOfThumbSegment);
                _result.setThumbSegment(_tmpThumbSegment);
                final boolean _tmpRewarded;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfRewarded);
                _tmpRewarded = _tmp_3 != 0;
                _result.setRewarded(_tmpRewarded);
            } else {
                // An empty result is reported as null, not as an empty entity.
                _result = null;
            }
            return _result;
        } finally {
            // This statement serves a single query, so it is released together with the cursor
            // rather than in a finalizer.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Synchronous one-off query for rows with finished stored as 1 or finish_path equal to 0. A
     * row with finished true and finish_path 12 matches through the first condition, while one
     * with finished false and finish_path 3 matches neither; paint_data is not selected.
     */
    @Override
    public List<PaintDataEntity> loadFinishedOrUnstarted() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT item_id, create_time, update_time, thumb_url, url, duration, finished, hint_times, paint_finish_times, total_path, finish_path, source, recommend_item_id, is_like, thumb_segment, rewarded FROM paint_data WHERE finished = 1 OR finish_path = 0", 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("finished");
            final int _cursorIndexOfHintTimes = _cursor.getColumnIndexOrThrow("hint_times");
            final int _cursorIndexOfPaintFinishTimes = _cursor.getColumnIndexOrThrow("paint_finish_times");
            final int _cursorIndexOfTotalPath = _cursor.getColumnIndexOrThrow("total_path");
            final int _cursorIndexOfFinishPath = _cursor.getColumnIndexOrThrow("finish_path");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfRecommendId = _cursor.getColumnIndexOrThrow("recommend_item_id");
            final int _cursorIndexOfLikedList = _cursor.getColumnIndexOrThrow("is_like");
            final int _cursorIndexOfThumbSegment = _cursor.getColumnIndexOrThrow("thumb_segment");
            final int _cursorIndexOfRewarded = _cursor.getColumnIndexOrThrow("rewarded");
            // An empty match gives an empty list rather than null.
            final List<PaintDataEntity> _result = new ArrayList<PaintDataEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PaintDataEntity _item;
                _item = new PaintDataEntity();
                final String _tmpItemId;
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                _item.setItemId(_tmpItemId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final String _tmpThumbUrl;
                _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
                _item.setThumbUrl(_tmpThumbUrl);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setUrl(_tmpFilePath);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final boolean _tmpFinished;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFinished);
                _tmpFinished = _tmp != 0;
                _item.setFinished(_tmpFinished);
                final int _tmpHintTimesLeft;
                _tmpHintTimesLeft = _cursor.getInt(_cursorIndexOfHintTimes);
                _item.setHintTimes(_tmpHintTimesLeft);
                final int _tmpPaintFinishTimes;
                _tmpPaintFinishTimes = _cursor.getInt(_cursorIndexOfPaintFinishTimes);
                _item.setPaintFinishTimes(_tmpPaintFinishTimes);
                final int _tmpTotalPath;
                _tmpTotalPath = _cursor.getInt(_cursorIndexOfTotalPath);
                _item.setTotalPath(_tmpTotalPath);
                final int _tmpFinishPath;
                _tmpFinishPath = _cursor.getInt(_cursorIndexOfFinishPath);
                _item.setFinishPath(_tmpFinishPath);
                final int _tmpSource;
                _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final String _tmpRecommendItemId;
                _tmpRecommendItemId = _cursor.getString(_cursorIndexOfRecommendId);
                _item.setRecommendItemId(_tmpRecommendItemId);
                final boolean _tmpIsLike;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLikedList);
                _tmpIsLike = _tmp_2 != 0;
                _item.setLike(_tmpIsLike);
                final int _tmpThumbSegment;
                _tmpThumbSegment = _cursor.getInt(_cursorIndexOfThumbSegment);
                _item.setThumbSegment(_tmpThumbSegment);
                final boolean _tmpRewarded;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfRewarded);
                _tmpRewarded = _tmp_3 != 0;
                _item.setRewarded(_tmpRewarded);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cursor and statement are freed here, even if mapping throws partway through the
            // rows.
            _cursor.close();
            _statement.release();
        }
    }
}
