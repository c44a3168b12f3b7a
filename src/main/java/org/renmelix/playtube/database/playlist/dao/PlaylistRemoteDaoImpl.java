/*
 * Keeps the Room database it is given and declares no queries of its own.
 */
package org.renmelix.playtube.database.playlist.dao;

import android.arch.persistence.room.RoomDatabase;

public class PlaylistRemoteDaoImpl extends PlaylistRemoteDao {
    private final RoomDatabase __db;

    public PlaylistRemoteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
