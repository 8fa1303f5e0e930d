/*
 * Holds one lazily built Room database for the market and profile tables, shared through a static
 * instance.
 */
package com.teltevik.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

@Database(entities = {MarketDetailsListTable.class, ProfileDetailListTable.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends androidx.room.RoomDatabase {
    public static AppDatabase instance;

    public abstract RoomDao roomDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the database from holding an activity, and
            // synchronized makes concurrent first calls build just one.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "teltevik.db").build();
        }
        return instance;
    }
}
