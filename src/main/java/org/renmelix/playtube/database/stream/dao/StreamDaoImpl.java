/*
 * Stores a stream at most once per service id and URL and returns its uid: an insert that is
 * skipped on conflict, then a lookup by the same pair, both in one transaction.
 */
package org.renmelix.playtube.database.stream.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;

import org.renmelix.playtube.database.stream.model.StreamEntity;

public class StreamDaoImpl extends StreamDao {
    private final RoomDatabase __db;

    public StreamDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public long upsert(StreamEntity stream) {
        SupportSQLiteStatement _insert = this.__db.compileStatement("INSERT OR IGNORE INTO `streams` (`service_id`,`url`,`title`,`uploader`) VALUES (?,?,?,?)");
        _insert.bindLong(1, stream.serviceId);
        // url has no null branch, unlike title and uploader, so callers must set it.
        _insert.bindString(2, stream.url);
        if (stream.title == null) {
            _insert.bindNull(3);
        } else {
            _insert.bindString(3, stream.title);
        }
        if (stream.uploader == null) {
            _insert.bindNull(4);
        } else {
            _insert.bindString(4, stream.uploader);
        }
        SupportSQLiteStatement _select = this.__db.compileStatement("SELECT `uid` FROM `streams` WHERE `service_id` = ? AND `url` = ?");
        _select.bindLong(1, stream.serviceId);
        _select.bindString(2, stream.url);
        this.__db.beginTransaction();
        try {
            // The first call for a pair inserts and the lookup finds the new uid; a later call
            // with the same pair is ignored and the lookup returns the uid stored the first time.
            _insert.executeInsert();
            long _uid = _select.simpleQueryForLong();
            this.__db.setTransactionSuccessful();
            return _uid;
        } finally {
            this.__db.endTransaction();
        }
    }
}
