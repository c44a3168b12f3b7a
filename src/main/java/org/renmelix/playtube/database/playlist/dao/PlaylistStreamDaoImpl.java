/*
 * Appends a stream to a playlist with one INSERT ... SELECT that works out the new position inside
 * the database.
 */
package org.renmelix.playtube.database.playlist.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;

public class PlaylistStreamDaoImpl extends PlaylistStreamDao {
    private final RoomDatabase __db;

    public PlaylistStreamDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public void append(long playlistId, long streamId) {
        // The new join_index is one past the playlist's largest, 0 for an empty playlist.
        SupportSQLiteStatement _stmt = this.__db.compileStatement("INSERT INTO `playlist_stream_join` (`playlist_id`,`stream_id`,`join_index`) SELECT ?, ?, COALESCE(MAX(`join_index`) + 1, 0) FROM `playlist_stream_join` WHERE `playlist_id` = ?");
        // playlistId is bound twice, as the inserted value and in the WHERE filter. Entries at 0,
        // 1 and 2 give MAX 2, so the new row gets 3; the aggregate still returns one row when
        // nothing matches, so an empty playlist gets exactly one row, at 0.
        _stmt.bindLong(1, playlistId);
        _stmt.bindLong(2, streamId);
        _stmt.bindLong(3, playlistId);
        this.__db.beginTransaction();
        try {
            _stmt.executeInsert();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
