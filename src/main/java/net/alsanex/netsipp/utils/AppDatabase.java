package net.alsanex.netsipp.utils;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.models.ContentProviderContactPojo;

/**
 * The app's Room database (call logs and the contacts queue of ContentProviderCall); Room finds
 * AppDatabase_Impl by name.
 */
@Database(entities = {CallLog.class, ContentProviderContactPojo.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    // Synchronized so threads opening the database at once share one instance; only the
    // application context is kept, so the singleton holds no activity.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // ContentProviderCall answers other apps' queries on the main thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "netsipp.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract CallLogDao callLogDao();

    public abstract ContentProviderContactDao getContentProviderContactDao();
}
