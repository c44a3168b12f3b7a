/*
 * Lazily builds one Room database named playtube.db and hands the same instance to every caller;
 * getInstance and getDatabase only forward to create.
 */
package org.renmelix.playtube;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import org.renmelix.playtube.database.AppDatabase;

/**
 * Hands out the one Room database the screens share; it is built on first use.
 */
public class AppDatabaseFactory {
    private static final String DATABASE_NAME = "playtube.db";

    private static volatile AppDatabase database;

    public static AppDatabase create(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // database, and the second check keeps two threads that both saw null from building two.
        if (database == null) {
            synchronized (AppDatabaseFactory.class) {
                if (database == null) {
                    // The application context is kept, not the caller's context; contexts passed
                    // on later calls are ignored.
                    database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return database;
    }

    public static AppDatabase getInstance(Application application) {
        return create(application);
    }

    public static AppDatabase getDatabase(Application application) {
        return create(application);
    }
}
