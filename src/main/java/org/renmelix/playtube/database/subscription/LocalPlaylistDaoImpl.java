/*
 * Keeps the Room database it is given and declares no queries of its own.
 */
package org.renmelix.playtube.database.subscription;

import android.arch.persistence.room.RoomDatabase;

public class LocalPlaylistDaoImpl extends LocalPlaylistDao {
    private final RoomDatabase __db;

    public LocalPlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
