package org.renmelix.playtube.database.stream.dao;

import android.arch.persistence.room.RoomDatabase;

public class StreamDaoImpl extends StreamDao {
    private final RoomDatabase __db;

    public StreamDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
