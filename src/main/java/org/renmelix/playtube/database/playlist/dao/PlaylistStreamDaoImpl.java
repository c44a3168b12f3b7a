package org.renmelix.playtube.database.playlist.dao;

import android.arch.persistence.room.RoomDatabase;

public class PlaylistStreamDaoImpl extends PlaylistStreamDao {
    private final RoomDatabase __db;

    public PlaylistStreamDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
