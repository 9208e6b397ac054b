/*
 * A singleton SQLite store for pending event blobs (table action) and recent ad clicks (table
 * click_info). The database is opened writable once in the constructor. The same handle is used by
 * the synchronous methods, on whatever thread calls them, and by the async variants, which run on
 * this class's own HandlerThread. Each write runs in its own transaction.
 */
package com.calvara.app.poseidon.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

import app.ids.common.util.TimeUtils;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.poseidon.db.model.ClickInfo;
import com.calvara.app.poseidon.db.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class EventDatabase {
    /**
     * Called on the database thread, not on the thread that made the request.
     */
    public interface ClickCallback {
        void onResult(List<ClickInfo> list);
    }

    private EventDbHelper dbHelper;
    private SQLiteDatabase database;
    private static volatile EventDatabase instance;
    private Handler handler;
    private HandlerThread thread;

    /**
     * The first getWritableDatabase call creates the file and lets EventDbHelper.onCreate build
     * the tables.
     */
    private EventDatabase() {
        this.dbHelper = new EventDbHelper(GVApplication.getAppContext());
        this.database = this.dbHelper.getWritableDatabase();
        this.thread = new HandlerThread("POSEIDON_DB_THREAD");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    /**
     * Close errors are swallowed so that a failing close cannot hide the result already read.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static EventDatabase getInstance() {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes by _id alone; an id with no matching row deletes nothing.
     */
    public void deleteRecord(EventRecord record) {
        this.database.beginTransaction();
        try {
            this.database.delete("action", "_id=?", new String[]{String.valueOf(record.id)});
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void insertRecord(EventRecord record) {
        ContentValues values = new ContentValues();
        values.put("data", record.data);
        // The stored time is the moment of insertion, not record.time; uploadOldData later ages
        // rows by this value.
        values.put("time", System.currentTimeMillis());
        this.database.beginTransaction();
        try {
            this.database.insert("action", null, values);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Any exception from the insert is swallowed, so a failed click write is lost without notice.
     */
    public void insertClickAsync(final String placementName, final String vendor, final long time) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    EventDatabase.this.insertClick(placementName, vendor, time);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void insertClick(String placementName, String vendor, long time) {
        ContentValues values = new ContentValues();
        values.put("placement_name", placementName);
        values.put("vendor", vendor);
        values.put("time", time);
        this.database.beginTransaction();
        try {
            this.database.insert("click_info", null, values);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * There is no WHERE or ORDER BY, so every row is loaded into memory in whatever order SQLite
     * returns.
     */
    public List<EventRecord> queryRecords() {
        List<EventRecord> result = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = this.database.query("action", new String[]{"_id", "data", "time"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                EventRecord record = new EventRecord();
                record.id = cursor.getInt(0);
                record.data = cursor.getBlob(1);
                record.time = cursor.getLong(2);
                result.add(record);
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Nothing is called when callback is null; a query exception also skips the callback.
     */
    public void queryClicksAsync(final ClickCallback callback) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ClickCallback cb = callback;
                    if (cb != null) {
                        cb.onResult(EventDatabase.this.queryClicks());
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    public List<ClickInfo> queryClicks() {
        List<ClickInfo> result = new ArrayList();
        Cursor cursor = null;
        try {
            // clicks from the last hour
            cursor = this.database.query("click_info", new String[]{"placement_name", "vendor"}, "time>?", new String[]{String.valueOf(TimeUtils.now() - 3600000L)}, null, null, null);
            while (cursor.moveToNext()) {
                result.add(new ClickInfo(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }
}
