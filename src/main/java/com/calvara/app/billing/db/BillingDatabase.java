/*
 * Provides one process-wide Room database, stored in a file named "billing", whose only DAO
 * handles purchases. getInstance builds it lazily under a class lock, so concurrent first callers
 * share one instance.
 */
package com.calvara.app.billing.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.calvara.app.billing.db.dao.PurchaseDao;

public abstract class BillingDatabase extends RoomDatabase {
    private static volatile BillingDatabase instance;

    public static BillingDatabase getInstance(Context context) {
        // The volatile read skips the lock once the database has been built.
        if (instance == null) {
            synchronized (BillingDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }
        return instance;
    }

    private static BillingDatabase buildDatabase(Context context) {
        return (BillingDatabase) Room.databaseBuilder(context, BillingDatabase.class, "billing").build();
    }

    public abstract PurchaseDao purchaseDao();
}
