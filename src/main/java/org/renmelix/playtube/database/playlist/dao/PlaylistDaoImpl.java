package org.renmelix.playtube.database.playlist.dao;

import android.arch.persistence.room.RoomDatabase;

public class PlaylistDaoImpl extends PlaylistDao {
    private final RoomDatabase __db;

    public PlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
