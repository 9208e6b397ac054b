/*
 * Defines the SQLite file poseidon_u3.db at schema version 1 and creates its two tables on first
 * open: action holds serialized event blobs and click_info holds click rows.
 */
package com.calvara.app.poseidon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDbHelper extends SQLiteOpenHelper {

    public EventDbHelper(Context context) {
        super(context, "poseidon_u3.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids start at 1 and are not reused, so a stored row never has a negative
        // id.
        String sql = "CREATE TABLE IF NOT EXISTS `action` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `data`"
                + " BLOB NOT NULL, `time` INTEGER NOT NULL);";
        String sql2 = "CREATE TABLE IF NOT EXISTS `click_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "`placement_name` TEXT, `vendor` TEXT, `time` INTEGER NOT NULL);";
        db.execSQL(sql);
        db.execSQL(sql2);
    }

    /**
     * Left empty; while the version stays at 1 this method is not invoked.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
