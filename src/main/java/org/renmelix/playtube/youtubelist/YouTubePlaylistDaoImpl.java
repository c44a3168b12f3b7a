/*
 * Stores YouTubePlaylist rows in the YouTubePlayList table through Room. The constructor builds
 * the statement adapters once over the shared RoomDatabase. insertAll and delete each run inside a
 * transaction that commits only if every statement succeeds. getAll reads every row back into
 * fresh objects. insertAll writes the database-assigned keys back into the caller's objects, and
 * delete later matches on exactly that key.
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
public class YouTubePlaylistDaoImpl extends YouTubePlaylistDao {
  /**
   * Database shared by the adapters and by getAll; each write below opens and ends its own
   * transaction on it.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfYouTubePlaylist;
  /**
   * Insertion adapter used by insertAll; on a key or constraint conflict the statement aborts and
   * throws instead of replacing the existing row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfYouTubePlaylist_1;
  /**
   * Deletes by primary key only; every other field of the passed playlist is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfYouTubePlaylist;

  public YouTubePlaylistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfYouTubePlaylist = new EntityInsertionAdapter<YouTubePlaylist>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `YouTubePlayList`(`id`,`iconUrl`,`name`,`playlistId`,`accountName`,`createTime`,`youtubeId`,`listCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YouTubePlaylist value) {
        stmt.bindLong(1, value.id);
        if (value.iconUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.iconUrl);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.playlistId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.playlistId);
        }
        if (value.accountName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.accountName);
        }
        stmt.bindLong(6, value.createTime);
        if (value.youtubeId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.youtubeId);
        }
        stmt.bindLong(8, value.listCount);
      }
    };
    this.__insertionAdapterOfYouTubePlaylist_1 = new EntityInsertionAdapter<YouTubePlaylist>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0, the default of a new YouTubePlaylist, into NULL so the
        // key is left for the database to assign; a nonzero id is inserted as given.
        return "INSERT OR ABORT INTO `YouTubePlayList`(`id`,`iconUrl`,`name`,`playlistId`,`accountName`,`createTime`,`youtubeId`,`listCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YouTubePlaylist value) {
        // Placeholders are bound in the query's column order, 1 id through 8 listCount; null
        // strings bind SQL NULL, while the long fields cannot be null and bind as they are.
        stmt.bindLong(1, value.id);
        if (value.iconUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.iconUrl);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.playlistId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.playlistId);
        }
        if (value.accountName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.accountName);
        }
        stmt.bindLong(6, value.createTime);
        if (value.youtubeId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.youtubeId);
        }
        stmt.bindLong(8, value.listCount);
      }
    };
    this.__deletionAdapterOfYouTubePlaylist = new EntityDeletionOrUpdateAdapter<YouTubePlaylist>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `YouTubePlayList` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YouTubePlaylist value) {
        // A playlist whose id was never set (0), or whose row is already gone, matches nothing,
        // and delete then changes no row.
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insertAll(final List<YouTubePlaylist> releasedRemoteLists) {
    // The transaction makes the batch atomic: if one row aborts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already inserted.
    this.__db.beginTransaction();
    try {
      // ids holds one key per element in list order, so ids[i] belongs to
      // releasedRemoteLists.get(i); for example, two new playlists with id 0 might come back as
      // [5, 6]. An empty list inserts nothing and commits an empty transaction.
      long[] ids = __insertionAdapterOfYouTubePlaylist_1.insertAndReturnIdsArray(releasedRemoteLists);
      // Each playlist keeps the key it got, so a later delete of the same object finds its row.
      for (int i = 0; i < ids.length; i++) {
        releasedRemoteLists.get(i).id = ids[i];
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final YouTubePlaylist remoteList) {
    // The delete commits only if handle returns without throwing.
    this.__db.beginTransaction();
    try {
      __deletionAdapterOfYouTubePlaylist.handle(remoteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<YouTubePlaylist> getAll() {
    final String _sql = "SELECT * FROM YouTubePlayList";
    // Zero bind arguments. The finally block closes the cursor and releases the statement back to
    // Room's pool even when a column lookup throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow fails at once if
      // the table lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPlaylistId = _cursor.getColumnIndexOrThrow("playlistId");
      final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("accountName");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfYoutubeId = _cursor.getColumnIndexOrThrow("youtubeId");
      final int _cursorIndexOfListCount = _cursor.getColumnIndexOrThrow("listCount");
      // An empty table yields an empty list, never null; each row becomes a new object with
      // checked false, since that flag is not a column.
      final List<YouTubePlaylist> _result = new ArrayList<YouTubePlaylist>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YouTubePlaylist _item;
        _item = new YouTubePlaylist();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.playlistId = _cursor.getString(_cursorIndexOfPlaylistId);
        _item.accountName = _cursor.getString(_cursorIndexOfAccountName);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.youtubeId = _cursor.getString(_cursorIndexOfYoutubeId);
        _item.listCount = _cursor.getLong(_cursorIndexOfListCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
