/*
 * Keeps the Room database it is given and declares no queries of its own.
 */
package org.renmelix.playtube.database.stream.dao;

import android.arch.persistence.room.RoomDatabase;

public class StreamStateDaoImpl extends StreamStateDao {
    private final RoomDatabase __db;

    public StreamStateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
