/*
 * Reads and writes cached YouTubeVideo rows in the YouTubeVideo table through Room. insert runs
 * one statement inside its own transaction. getByPlaylistId and getByVid each acquire a pooled
 * RoomSQLiteQuery, bind their single argument, copy cursor columns into new objects and release
 * the cursor and statement in a finally block. The activity calls getByVid to skip videos already
 * stored before calling insert.
 */
package org.renmelix.playtube.youtubelist;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class YouTubeVideoDaoImpl extends YouTubeVideoDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfYouTubeVideo;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfYouTubeVideo;

  public YouTubeVideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfYouTubeVideo = new EntityInsertionAdapter<YouTubeVideo>(__db) {
      @Override
      public String createQuery() {
        // An id of 0, the default of a new YouTubeVideo, is sent as NULL through nullif so the key
        // is left to the database; OR ABORT makes a conflicting row throw instead of overwriting.
        return "INSERT OR ABORT INTO `YouTubeVideo`(`id`,`vid`,`coverUrl`,`title`,`playlistid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YouTubeVideo value) {
        // Placeholders follow the column list: 1 id, 2 vid, 3 coverUrl, 4 title, 5 playlistid;
        // null strings bind SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.vid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.vid);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.coverUrl);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.playlistid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.playlistid);
        }
      }
    };
    this.__deletionAdapterOfYouTubeVideo = new EntityDeletionOrUpdateAdapter<YouTubeVideo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `YouTubeVideo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YouTubeVideo value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(final YouTubeVideo youTubeVideo) {
    // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls the row
    // back, and the exception reaches the caller.
    this.__db.beginTransaction();
    try {
      __insertionAdapterOfYouTubeVideo.insert(youTubeVideo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<YouTubeVideo> getByPlaylistId(final String playlistId) {
    final String _sql = "select * from YouTubeVideo where playlistid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null playlistId binds NULL, and since playlistid = NULL is never true in SQL, the query
    // returns an empty list rather than rows without a playlist.
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("coverUrl");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPlaylistid = _cursor.getColumnIndexOrThrow("playlistid");
      // The query has no ORDER BY, so rows come back in whatever order the table yields; no
      // matching rows gives an empty list, never null.
      final List<YouTubeVideo> _result = new ArrayList<YouTubeVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YouTubeVideo _item;
        _item = new YouTubeVideo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.vid = _cursor.getString(_cursorIndexOfVid);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.playlistid = _cursor.getString(_cursorIndexOfPlaylistid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when
      // getColumnIndexOrThrow throws on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public YouTubeVideo getByVid(final String vid) {
    final String _sql = "select * from YouTubeVideo where vid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vid follows the same NULL rule, matches nothing, and the method returns null.
    if (vid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("coverUrl");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPlaylistid = _cursor.getColumnIndexOrThrow("playlistid");
      final YouTubeVideo _result;
      // Only the first matching row is read, so further rows with the same vid are ignored; no
      // match returns null, which the activity treats as not yet stored.
      if(_cursor.moveToFirst()) {
        _result = new YouTubeVideo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.vid = _cursor.getString(_cursorIndexOfVid);
        _result.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.playlistid = _cursor.getString(_cursorIndexOfPlaylistid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
