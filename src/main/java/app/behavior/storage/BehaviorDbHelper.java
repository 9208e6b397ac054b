/*
 * Opens behavior.db at schema version 1. On first creation it makes two tables: action_log, which
 * holds single serialized events waiting to be bundled, and data_blocks, which holds serialized
 * batches with their own hash and the previous block's hash.
 */
package app.behavior.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BehaviorDbHelper extends SQLiteOpenHelper {
    public BehaviorDbHelper(Context context) {
        super(context, "behavior.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createBehaviorTableSql = "CREATE TABLE action_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB NOT NULL);";
        db.execSQL(createBehaviorTableSql);

        String createDataBlockTableSql = "CREATE TABLE data_blocks (_id INTEGER PRIMARY KEY AUTOINCREMENT, prev_hash TEXT NOT NULL, data BLOB NOT NULL, hash TEXT NOT NULL);";
        db.execSQL(createDataBlockTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
