/*
 * Implements YoutubeRecordDao on the youtube_record table through Room's statement helpers. The
 * constructor builds one insert, one delete and one update adapter, each pairing a SQL string from
 * createQuery with a bind method that copies a record's fields into its placeholders. The write
 * methods run one adapter call inside a transaction. findByVid runs a pooled query and maps its
 * first row back into a YoutubeRecord.
 */
package org.renmelix.playtube.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.database.Cursor;

public class YoutubeRecordDaoImpl extends YoutubeRecordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfYoutubeRecord;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfYoutubeRecord;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfYoutubeRecord;

    public YoutubeRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfYoutubeRecord = new EntityInsertionAdapter<YoutubeRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a record whose id is still the default 0
                // is inserted with a NULL id rather than 0; OR ABORT makes a constraint conflict
                // throw instead of being skipped.
                return "INSERT OR ABORT INTO `youtube_record`(`id`,`vid`,`playDuration`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, YoutubeRecord value) {
                stmt.bindLong(1, value.id);
                if (value.vid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.vid);
                }

                // The float is widened to double for binding and read back with getFloat in
                // findByVid.
                stmt.bindDouble(3, (double)value.playDuration);
            }
        };
        this.__deletionAdapterOfYoutubeRecord = new EntityDeletionOrUpdateAdapter<YoutubeRecord>(__db) {
            @Override
            public String createQuery() {
                // Only the id identifies the row; the vid and playDuration of the passed record
                // are ignored.
                return "DELETE FROM `youtube_record` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, YoutubeRecord value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfYoutubeRecord = new EntityDeletionOrUpdateAdapter<YoutubeRecord>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `youtube_record` SET `id` = ?,`vid` = ?,`playDuration` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, YoutubeRecord value) {
                stmt.bindLong(1, value.id);
                if (value.vid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.vid);
                }

                stmt.bindDouble(3, (double)value.playDuration);
                // The fourth placeholder is the WHERE id, so an update rewrites a row's columns
                // but cannot move it to a new id.
                stmt.bindLong(4, value.id);
            }
        };
    }

    @Override
    public void insert(YoutubeRecord obj) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfYoutubeRecord.insert(obj);
            // If the adapter throws, this is skipped and endTransaction rolls the write back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void delete(YoutubeRecord record) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfYoutubeRecord.handle(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void update(YoutubeRecord record) {
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfYoutubeRecord.handle(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public YoutubeRecord findByVid(String vid) {
        String _sql = "select * from youtube_record where vid = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQL equality with NULL is never true, so a null vid finds no row and the method returns
        // null.
        if (vid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, vid);
        }

        Cursor _cursor = this.__db.query(_statement);

        YoutubeRecord _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
            int _cursorIndexOfPlayDuration = _cursor.getColumnIndexOrThrow("playDuration");
            // Only the first row is read; with several rows for one vid, which one comes first is
            // not fixed, since the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new YoutubeRecord();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.vid = _cursor.getString(_cursorIndexOfVid);
                _result.playDuration = _cursor.getFloat(_cursorIndexOfPlayDuration);
            } else {
                _result = null;
            }
        } finally {
            // Closing the cursor and releasing the pooled statement in finally returns them even
            // when reading a column throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
