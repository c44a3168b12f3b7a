/*
 * Room-backed playlist access: getAll reads every row of playlists, ordered by name, into new
 * entities, and insert writes one row and returns its generated row id.
 */
package org.renmelix.playtube.database.playlist.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import org.renmelix.playtube.database.playlist.model.PlaylistEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDaoImpl extends PlaylistDao {
    private final RoomDatabase __db;

    public PlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<PlaylistEntity> getAll() {
        // The cursor indexes 0 and 1 below follow the column order of this SELECT.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `uid`, `name` FROM `playlists` ORDER BY `name`", 0);
        Cursor _cursor = this.__db.query(_statement);
        List<PlaylistEntity> _result = new ArrayList<>();
        try {
            while (_cursor.moveToNext()) {
                PlaylistEntity _item = new PlaylistEntity();
                _item.uid = _cursor.getLong(0);
                _item.name = _cursor.getString(1);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public long insert(PlaylistEntity playlist) {
        SupportSQLiteStatement _stmt = this.__db.compileStatement("INSERT INTO `playlists` (`name`) VALUES (?)");
        // A null name is bound as SQL NULL instead of going to bindString.
        if (playlist.name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, playlist.name);
        }
        this.__db.beginTransaction();
        try {
            long _uid = _stmt.executeInsert();
            // Without this mark endTransaction rolls the insert back; inside an outer transaction,
            // as in PlaylistAppendDialog, the commit happens with that one.
            this.__db.setTransactionSuccessful();
            return _uid;
        } finally {
            this.__db.endTransaction();
        }
    }
}
