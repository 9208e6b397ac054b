/*
 * Maps AdEntity and ResourceEntity objects to rows of the ad and resource tables for Room. Each
 * write goes through an adapter built once in the constructor: its createQuery supplies the SQL
 * and its bind copies entity fields into numbered parameters. Each read acquires a pooled
 * RoomSQLiteQuery, runs it on the shared RoomDatabase, copies cursor columns into new entities
 * through setters, and then releases the cursor and the statement. cleanUpFiles wraps the
 * inherited trimming loop in a transaction, so the deleteResource calls made inside it join that
 * outer transaction.
 */
package com.galritra.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.galritra.sdk.db.cache.AdEntity;
import com.galritra.sdk.db.cache.ResourceEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes follow beginTransaction(), then setTransactionSuccessful() only if the body did not
 * throw, then endTransaction() in finally.
 */
public final class AdDaoImpl extends AdDao {
    /**
     * The database that every adapter and query runs against; it also supplies the transaction
     * calls.
     */
    private final RoomDatabase roomDatabase;
    /**
     * The adapter reuses its prepared statement across insert calls rather than compiling the SQL
     * each time.
     */
    private final EntityInsertionAdapter adInsertionAdapter;
    private final EntityInsertionAdapter resourceInsertionAdapter;
    /**
     * Deletes by primary key only; see its query below.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter resourceDeletionAdapter;

    /**
     * The adapters are created here, but each compiles its SQL only on first use.
     */
    public AdDaoImpl(RoomDatabase database) {
        roomDatabase = database;
        adInsertionAdapter = new EntityInsertionAdapter<AdEntity>(database) {
            
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row whose config_url already exists is replaced, so
                // every column, create_time included, takes the new entity's value instead of
                // being merged.
                return "INSERT OR REPLACE INTO `ad`(`config_url`,`ETag`,`Last-Modified`,`file_name`,`impression_cap`,`click_Cap`,`cap_date`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AdEntity value) {
                // Null strings are bound through bindNull. Because config_url is NOT NULL with no
                // default, a null value makes the insert fail.
                if (value.getConfigUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getConfigUrl());
                }
                if (value.getETag() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getETag());
                }
                if (value.getLastModified() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLastModified());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getFileName());
                }
                // Bind indices are 1-based and follow the column order in createQuery().
                // Reordering one means reordering the other.
                statement.bindLong(5, value.getImpressionCap());
                statement.bindLong(6, value.getClickCap());
                if (value.getCapDate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCapDate());
                }
                // The times are written unchanged from the entity; nothing here stamps the current
                // time.
                statement.bindLong(8, value.getCreateTime());
                statement.bindLong(9, value.getUpdateTime());
            }
        };
        resourceInsertionAdapter = new EntityInsertionAdapter<ResourceEntity>(database) {
            
            @Override
            public String createQuery() {
                // Follows the same replace rule, keyed on resource_url. A replaced row gets
                // whatever update_time the caller set, and that matters because cleanup orders
                // rows by update_time.
                return "INSERT OR REPLACE INTO `resource`(`resource_url`,`resource_type`,`resource_size`,`file_name`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ResourceEntity value) {
                // As with ads, a null resource_url binds NULL, and the NOT NULL primary key makes
                // the insert fail.
                if (value.getResourceUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getResourceUrl());
                }
                // resource_type and resource_size are primitive NOT NULL columns bound as longs,
                // so they need no null branch.
                statement.bindLong(2, value.getResourceType());
                statement.bindLong(3, value.getResourceSize());
                if (value.getFileName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getFileName());
                }
                statement.bindLong(5, value.getCreateTime());
                statement.bindLong(6, value.getUpdateTime());
            }
        };
        resourceDeletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<ResourceEntity>(database) {
            
            @Override
            public String createQuery() {
                // Only resource_url is bound, so the entity's other fields have no effect on which
                // row is removed.
                return "DELETE FROM `resource` WHERE `resource_url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ResourceEntity value) {
                // A null URL binds NULL; because = never matches NULL in SQL, no row is deleted.
                if (value.getResourceUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getResourceUrl());
                }
            }
        };
    }

    @Override
    public void cleanUpFiles() {
        // One transaction spans the whole loop, and the nested beginTransaction calls in
        // deleteResource join it, so the row deletions commit together. File deletions happen
        // outside SQLite and are not undone if the transaction rolls back.
        roomDatabase.beginTransaction();
        try {
            super.cleanUpFiles();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public void deleteResource(ResourceEntity adResource) {
        roomDatabase.beginTransaction();
        try {
            // handle returns the number of rows removed, which is ignored here; a URL with no row
            // does nothing.
            resourceDeletionAdapter.handle(adResource);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public void insertAd(AdEntity adEntity) {
        roomDatabase.beginTransaction();
        try {
            // If the insert throws, for example on a constraint failure, setTransactionSuccessful
            // is skipped and the transaction rolls back.
            adInsertionAdapter.insert(adEntity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public void insertResource(ResourceEntity adResource) {
        roomDatabase.beginTransaction();
        try {
            resourceInsertionAdapter.insert(adResource);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public AdEntity getAdByUrl(String url) {
        final String _sql = "SELECT * FROM ad WHERE config_url = ?";
        // Takes a pooled query object with room for one argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null url binds NULL; because config_url = NULL is never true in SQL, no row matches
        // and the method returns null.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        // RoomDatabase.query checks that it is not on the main thread, unless main-thread queries
        // are allowed, and then runs the statement synchronously.
        final Cursor _cursor = roomDatabase.query(_statement);
        try {
            // Column indexes are looked up before checking for a row, so a missing column throws
            // even when no ad matches.
            final int _cursorIndexOfConfigUrl = _cursor.getColumnIndexOrThrow("config_url");
            final int _cursorIndexOfETag = _cursor.getColumnIndexOrThrow("ETag");
            final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("Last-Modified");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
            final int _cursorIndexOfImpressionCap = _cursor.getColumnIndexOrThrow("impression_cap");
            final int _cursorIndexOfClickCap = _cursor.getColumnIndexOrThrow("click_Cap");
            final int _cursorIndexOfCapDate = _cursor.getColumnIndexOrThrow("cap_date");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final AdEntity _result;
            // Only the first row is read; config_url is the primary key, so there can't be a
            // second match. When there is no row the result is null, not an empty entity.
            if (_cursor.moveToFirst()) {
                _result = new AdEntity();
                final String _tmpConfigUrl;
                _tmpConfigUrl = _cursor.getString(_cursorIndexOfConfigUrl);
                _result.setConfigUrl(_tmpConfigUrl);
                final String _tmpEtag;
                _tmpEtag = _cursor.getString(_cursorIndexOfETag);
                _result.setETag(_tmpEtag);
                final String _tmpLastModified;
                _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                _result.setLastModified(_tmpLastModified);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _result.setFileName(_tmpFileName);
                final int _tmpImpressionCap;
                _tmpImpressionCap = _cursor.getInt(_cursorIndexOfImpressionCap);
                _result.setImpressionCap(_tmpImpressionCap);
                final int _tmpClickCap;
                _tmpClickCap = _cursor.getInt(_cursorIndexOfClickCap);
                _result.setClickCap(_tmpClickCap);
                final String _tmpCapDate;
                // cap_date is nullable TEXT, so getString can return null here, as it can for
                // ETag, Last-Modified and file_name.
                _tmpCapDate = _cursor.getString(_cursorIndexOfCapDate);
                _result.setCapDate(_tmpCapDate);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
            } else {
                _result = null;
            }
            // The entity is fully filled in before the finally block closes the cursor, so callers
            // never hold cursor-backed data.
            return _result;
        } finally {
            // The cursor is closed and release() is called on the statement even if reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ResourceEntity getResourceByUrl(String url) {
        final String _sql = "SELECT * FROM resource WHERE resource_url = ?";
        // Follows the same lookup steps as getAdByUrl, keyed on resource_url; when nothing matches
        // it returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        final Cursor _cursor = roomDatabase.query(_statement);
        try {
            final int _cursorIndexOfResourceUrl = _cursor.getColumnIndexOrThrow("resource_url");
            final int _cursorIndexOfResourceType = _cursor.getColumnIndexOrThrow("resource_type");
            final int _cursorIndexOfResourceSize = _cursor.getColumnIndexOrThrow("resource_size");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final ResourceEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new ResourceEntity();
                final String _tmpResourceUrl;
                _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
                _result.setResourceUrl(_tmpResourceUrl);
                final int _tmpResourceType;
                _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
                _result.setResourceType(_tmpResourceType);
                // resource_size is read as a long, so sizes above the int range come back intact.
                final long _tmpResourceSize;
                _tmpResourceSize = _cursor.getLong(_cursorIndexOfResourceSize);
                _result.setResourceSize(_tmpResourceSize);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _result.setFileName(_tmpFileName);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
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
    public List<ResourceEntity> getAllResources() {
        // Rows come back newest update_time first, and cleanUpFiles relies on this order to keep
        // the most recent entries. Rows with the same update_time come back in no defined order.
        final String _sql = "SELECT * FROM resource ORDER BY update_time DESC";
        // Acquired with zero arguments because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = roomDatabase.query(_statement);
        try {
            final int _cursorIndexOfResourceUrl = _cursor.getColumnIndexOrThrow("resource_url");
            final int _cursorIndexOfResourceType = _cursor.getColumnIndexOrThrow("resource_type");
            final int _cursorIndexOfResourceSize = _cursor.getColumnIndexOrThrow("resource_size");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            // Sized from the row count up front; an empty table gives an empty list, never null.
            final List<ResourceEntity> _result = new ArrayList<ResourceEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, the first
            // one included.
            while(_cursor.moveToNext()) {
                final ResourceEntity _item;
                _item = new ResourceEntity();
                final String _tmpResourceUrl;
                _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
                _item.setResourceUrl(_tmpResourceUrl);
                final int _tmpResourceType;
                _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
                _item.setResourceType(_tmpResourceType);
                final long _tmpResourceSize;
                _tmpResourceSize = _cursor.getLong(_cursorIndexOfResourceSize);
                _item.setResourceSize(_tmpResourceSize);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item.setFileName(_tmpFileName);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
