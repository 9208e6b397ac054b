/*
 * Keeps one Room database per process, stored under the name inner_promote; Room.databaseBuilder
 * instantiates the matching AdDatabase_Impl subclass, which creates the tables and hands out the
 * DAO.
 */
package com.galritra.sdk.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galritra.sdk.db.dao.AdDao;

public abstract class AdDatabase extends RoomDatabase {

    private static volatile AdDatabase instance;

    private static AdDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context, AdDatabase.class, "inner_promote").build();
    }

    /**
     * Double-checked locking on the volatile field, so only the first caller's context is used to
     * build the database.
     */
    public static AdDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }
        return instance;
    }

    public abstract AdDao getAdDao();
}
