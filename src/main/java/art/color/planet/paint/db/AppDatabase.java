/*
 * Provides one process-wide Room database file named "paint", built on first use by getInstance
 * and upgraded through a fixed chain of migrations up to schema version 5. The abstract DAO
 * getters are implemented by AppDatabase_Impl, which Room loads when build() runs. Callers get
 * DAOs from the single instance.
 */
package art.color.planet.paint.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import art.color.planet.paint.db.dao.ChannelDao;
import art.color.planet.paint.db.dao.ChannelDataDaoBase;
import art.color.planet.paint.db.dao.PaintDataReplacer;
import art.color.planet.paint.db.dao.RecommendDao;
import art.color.planet.paint.db.migration.PaintDatabaseMigrations;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Volatile so a thread that reads a non-null value outside the lock also sees the fully built
     * database.
     */
    private static volatile AppDatabase instance;

    public abstract ChannelDataDaoBase getChannelDataDao();

    public abstract ChannelDao getPaintDataDao();

    public abstract PaintDataReplacer getPaintListDao();

    public abstract RecommendDao getRecommendDao();

    private static AppDatabase buildDatabase(Context context) {
        RoomDatabase.Builder<AppDatabase> builder;

        builder = Room.databaseBuilder(context, AppDatabase.class, "paint");

        // Each migration moves one version step and Room chains them, so a file at version 2 runs
        // 2→3, 3→4, then 4→5.
        builder.addMigrations(new PaintDatabaseMigrations.Migration1To2());
        builder.addMigrations(new PaintDatabaseMigrations.Migration2To3());
        builder.addMigrations(new PaintDatabaseMigrations.Migration3To4());
        builder.addMigrations(new PaintDatabaseMigrations.Migration4To5());

        return builder.build();
    }


    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

}
