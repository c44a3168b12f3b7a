/*
 * Keeps the Room database it is given and declares no queries of its own.
 */
package org.renmelix.playtube.database.history.dao;

import android.arch.persistence.room.RoomDatabase;

public class StreamStatisticDaoImpl extends StreamStatisticDao {
    private final RoomDatabase __db;

    public StreamStatisticDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
