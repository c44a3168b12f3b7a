/*
 * Builds and checks the app's SQLite schema for a Room database and supplies its DAO objects.
 * createOpenHelper wraps a RoomOpenHelper delegate whose hooks create the eleven data tables on a
 * new file, drop them, and validate an existing file table by table. On each open, the delegate
 * turns on foreign keys and starts invalidation tracking before it runs the registered callbacks.
 * createInvalidationTracker names the same tables for change notification, and clearAllTables
 * empties them inside one transaction. Each DAO getter builds one implementation bound to this
 * database on first use and caches it in a volatile field, using a lock on the instance.
 */
package org.renmelix.playtube.database;

import android.arch.persistence.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.renmelix.playtube.database.history.dao.StreamHistoryDao;
import org.renmelix.playtube.database.history.dao.StreamHistoryDaoImpl;
import org.renmelix.playtube.database.history.dao.StreamStatisticDao;
import org.renmelix.playtube.database.history.dao.StreamStatisticDaoImpl;
import org.renmelix.playtube.database.playlist.dao.PlaylistDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistDaoImpl;
import org.renmelix.playtube.database.playlist.dao.PlaylistRemoteDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistRemoteDaoImpl;
import org.renmelix.playtube.database.playlist.dao.PlaylistStreamDao;
import org.renmelix.playtube.database.playlist.dao.PlaylistStreamDaoImpl;
import org.renmelix.playtube.database.stream.dao.StreamDao;
import org.renmelix.playtube.database.stream.dao.StreamDaoImpl;
import org.renmelix.playtube.database.stream.dao.StreamStateDao;
import org.renmelix.playtube.database.stream.dao.StreamStateDaoImpl;
import org.renmelix.playtube.database.subscription.LocalPlaylistDao;
import org.renmelix.playtube.database.subscription.LocalPlaylistDaoImpl;
import org.renmelix.playtube.youtubelist.YouTubePlaylistDao;
import org.renmelix.playtube.youtubelist.YouTubePlaylistDaoImpl;
import org.renmelix.playtube.youtubelist.YouTubeVideoDao;
import org.renmelix.playtube.youtubelist.YouTubeVideoDaoImpl;

/**
 * Room-style database implementation over eleven SQLite tables. It creates the schema on a fresh
 * file, checks an existing file against the same schema table by table, and hands out one DAO
 * instance of each type per database object. The CREATE statements, the expected descriptors in
 * the validation method and the table list in createInvalidationTracker() describe the same schema and have to be
 * changed together.
 */
public class AppDatabase_Impl extends AppDatabase {
    /**
     * Each of these eleven volatile fields caches one DAO and starts null. Volatile makes a
     * reference written inside a getter's synchronized block visible to threads that read it on
     * the unlocked fast path, so they never see a half-published object. Each field is set at most
     * once per database object and is never cleared in this class.
     */
    private volatile org.renmelix.playtube.database.subscription.LocalPlaylistDao localPlaylistDAO;
    private volatile org.renmelix.playtube.database.history.dao.StreamHistoryDao streamHistoryDAO;
    private volatile org.renmelix.playtube.database.stream.dao.StreamDao streamDAO;
    private volatile org.renmelix.playtube.database.history.dao.StreamStatisticDao streamStatisticDAO;
    private volatile org.renmelix.playtube.database.stream.dao.StreamStateDao streamStateDAO;
    private volatile org.renmelix.playtube.database.playlist.dao.PlaylistDao playlistDAO;
    private volatile org.renmelix.playtube.database.playlist.dao.PlaylistStreamDao playlistStreamDAO;
    private volatile org.renmelix.playtube.database.playlist.dao.PlaylistRemoteDao playlistRemoteDAO;
    private volatile org.renmelix.playtube.youtubelist.YouTubePlaylistDao youTubePlaylistDAO;
    private volatile YouTubeVideoDao youTubeVideoDAO;
    private volatile YoutubeRecordDao youtubeRecordDAO;

    /**
     * Creates the open helper that Room uses for the database file. RoomOpenHelper receives the
     * delegate below plus two hash strings. On open, it compares the identity hash stored in
     * room_master_table with the first of them and rejects the file if they differ. The helper
     * itself is then built by the factory from the configuration.
     */
    @Override
    protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
        // Delegate(2) declares schema version 2. On a fresh file, RoomOpenHelper runs
        // createAllTables and then onCreate. On an upgrade it runs the configured migrations
        // followed by validateMigration. When destructive fallback applies instead, it runs
        // dropAllTables followed by createAllTables.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Creates all tables and indices
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // uid uses AUTOINCREMENT, so SQLite never reuses the id of a deleted row. Only uid
                // and service_id are NOT NULL; url, name and the other columns may be null, which
                // the validation descriptors mirror with notNull false.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_id` INTEGER NOT NULL, `url` TEXT, `name` TEXT, `avatar_url` TEXT, `subscriber_count` INTEGER, `description` TEXT)");
                // Unique over the pair (service_id, url). A second row with service_id 0 and the
                // same url is rejected, while the same url under service_id 1 is allowed. SQLite
                // treats NULLs as distinct in unique indices, so several rows with a null url and
                // one service_id can coexist.
                _db.execSQL("CREATE UNIQUE INDEX `index_subscriptions_service_id_url` ON `subscriptions` (`service_id`, `url`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creation_date` INTEGER, `service_id` INTEGER NOT NULL, `search` TEXT)");
                // This is a plain, non-unique index, so the same search text may appear in many
                // rows, and lookups by search text use the index instead of scanning the table.
                _db.execSQL("CREATE  INDEX `index_search_history_search` ON `search_history` (`search`)");
                // This is the parent table for stream_history, stream_state and
                // playlist_stream_join. All three reference its uid with CASCADE on delete and
                // update, so deleting or renumbering a stream row also changes rows in those
                // tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `streams` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_id` INTEGER NOT NULL, `url` TEXT, `title` TEXT, `stream_type` TEXT, `duration` INTEGER, `uploader` TEXT, `thumbnail_url` TEXT)");
                // Same uniqueness rule as subscriptions: one stream row per (service_id, url)
                // pair, with null urls exempt.
                _db.execSQL("CREATE UNIQUE INDEX `index_streams_service_id_url` ON `streams` (`service_id`, `url`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_history` (`stream_id` INTEGER NOT NULL, `access_date` INTEGER NOT NULL, `repeat_count` INTEGER NOT NULL, PRIMARY KEY(`stream_id`, `access_date`), FOREIGN KEY(`stream_id`) REFERENCES `streams`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // stream_id is also the first primary-key column, yet this separate index is part
                // of the expected schema. Removing it here without removing it from
                // validateMigration would make validation of migrated files fail.
                _db.execSQL("CREATE  INDEX `index_stream_history_stream_id` ON `stream_history` (`stream_id`)");
                // stream_id is the whole primary key, so each stream has at most one saved
                // progress_time. A plain INSERT of a second row for the same stream fails with a
                // constraint error.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_state` (`stream_id` INTEGER NOT NULL, `progress_time` INTEGER NOT NULL, PRIMARY KEY(`stream_id`), FOREIGN KEY(`stream_id`) REFERENCES `streams`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // uid is the parent key for playlist_stream_join.playlist_id, so deleting a
                // playlist also removes its join rows through the cascade.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `thumbnail_url` TEXT)");
                // Non-unique, so two playlists may share a name.
                _db.execSQL("CREATE  INDEX `index_playlists_name` ON `playlists` (`name`)");
                // The key (playlist_id, join_index) allows one stream per position in a playlist,
                // while the same stream_id may appear at several positions. Both foreign keys are
                // DEFERRABLE INITIALLY DEFERRED. Inside a transaction, a row may briefly point at
                // a missing playlist or stream; SQLite checks the references only at commit.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_stream_join` (`playlist_id` INTEGER NOT NULL, `stream_id` INTEGER NOT NULL, `join_index` INTEGER NOT NULL, PRIMARY KEY(`playlist_id`, `join_index`), FOREIGN KEY(`playlist_id`) REFERENCES `playlists`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`stream_id`) REFERENCES `streams`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                // This unique index covers the same two columns as the primary key.
                // validateMigration expects it by name, so it has to stay in both places.
                _db.execSQL("CREATE UNIQUE INDEX `index_playlist_stream_join_playlist_id_join_index` ON `playlist_stream_join` (`playlist_id`, `join_index`)");
                // stream_id is not a leading column of the primary key, so this index is what
                // serves lookups of join rows by stream_id.
                _db.execSQL("CREATE  INDEX `index_playlist_stream_join_stream_id` ON `playlist_stream_join` (`stream_id`)");
                // Same pattern as subscriptions: an auto-incremented uid, a non-null service_id,
                // nullable descriptive columns, and stream_count stored as a nullable INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_playlists` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_id` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `thumbnail_url` TEXT, `uploader` TEXT, `stream_count` INTEGER)");
                _db.execSQL("CREATE  INDEX `index_remote_playlists_name` ON `remote_playlists` (`name`)");
                // Unique per (service_id, url), with null urls exempt as in subscriptions. name
                // has its own non-unique index on the line above.
                _db.execSQL("CREATE UNIQUE INDEX `index_remote_playlists_service_id_url` ON `remote_playlists` (`service_id`, `url`)");
                // The YouTubePlayList, YouTubeVideo and youtube_record tables declare no foreign
                // keys and no indices, so nothing cascades between them and queries on their
                // columns scan the table. createTime and listCount are NOT NULL INTEGER columns,
                // unlike the nullable TEXT fields beside them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `YouTubePlayList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconUrl` TEXT, `name` TEXT, `playlistId` TEXT, `accountName` TEXT, `createTime` INTEGER NOT NULL, `youtubeId` TEXT, `listCount` INTEGER NOT NULL)");
                // playlistid is plain TEXT with no reference to YouTubePlayList, so deleting a
                // playlist row leaves its video rows in place. The column is spelled playlistid
                // both here and in its validation descriptor, and the two spellings must stay
                // identical.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `YouTubeVideo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vid` TEXT, `coverUrl` TEXT, `title` TEXT, `playlistid` TEXT)");
                // playDuration is REAL NOT NULL, so every row carries a floating-point duration.
                // vid is nullable and not unique, so one vid may have several records.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vid` TEXT, `playDuration` REAL NOT NULL)");
                // room_master_table is created here but is not dropped below and not listed in
                // createInvalidationTracker(), so it survives the drop step.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 combined with INSERT OR REPLACE keeps a single row, which is
                // overwritten on every create. This hash literal must equal the first hash passed
                // to RoomOpenHelper at the end of this delegate; otherwise the open check rejects
                // a file this delegate has just created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5c7be99a0cebe8103845218cf4576d7b\")");
            }

            // Drops all tables
            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Every table created in createAllTables needs a matching DROP here. Without it, a
                // destructive rebuild would keep the old table, and the following CREATE TABLE IF
                // NOT EXISTS would leave that old layout in place.
                _db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
                _db.execSQL("DROP TABLE IF EXISTS `search_history`");
                _db.execSQL("DROP TABLE IF EXISTS `streams`");
                _db.execSQL("DROP TABLE IF EXISTS `stream_history`");
                _db.execSQL("DROP TABLE IF EXISTS `stream_state`");
                _db.execSQL("DROP TABLE IF EXISTS `playlists`");
                _db.execSQL("DROP TABLE IF EXISTS `playlist_stream_join`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_playlists`");
                _db.execSQL("DROP TABLE IF EXISTS `YouTubePlayList`");
                _db.execSQL("DROP TABLE IF EXISTS `YouTubeVideo`");
                _db.execSQL("DROP TABLE IF EXISTS `youtube_record`");
            }

            // Notifies the registered callbacks that the database was created
            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were supplied, so the loop runs only when a
                // list exists. The callbacks are invoked in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((android.arch.persistence.room.RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            // Enables foreign keys and notifies the registered callbacks that the database was opened
            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // mDatabase is stored first, so this database object already refers to the new
                // connection when the tracker and the callbacks below use it.
                AppDatabase_Impl.this.mDatabase = _db;
                // SQLite keeps foreign_keys per connection and starts with it off, so it is set on
                // every open. Without it, none of the CASCADE or deferred reference rules in the
                // schema would be enforced.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares change tracking on this connection for the tables named in
                // createInvalidationTracker. This happens after foreign keys are on and before any
                // user onOpen callback runs.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // Same null check and list-order dispatch as onCreate, now passing the opened
                // connection.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((android.arch.persistence.room.RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // Checks every table found in the database against the expected schema
            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Tables are checked one at a time in createAllTables order. For each table, an
                // expected TableInfo is built from column, foreign-key and index descriptors and
                // compared with the one read from the file; a match moves to the next nested block
                // and a mismatch throws. Column takes name, declared type, notNull and primary-key
                // position, where 0 means not part of the key. Example: uid with INTEGER, true, 1
                // is the first and only key column.
                HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSubscriptions = new HashMap(7);
                _columnsSubscriptions.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
                _columnsSubscriptions.put("service_id", new android.arch.persistence.room.util.TableInfo.Column("service_id", "INTEGER", true, 0));
                // url and the other TEXT columns have notNull false because their CREATE statement
                // has no NOT NULL. Changing either side alone makes the comparison fail.
                _columnsSubscriptions.put("url", new android.arch.persistence.room.util.TableInfo.Column("url", "TEXT", false, 0));
                _columnsSubscriptions.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
                _columnsSubscriptions.put("avatar_url", new android.arch.persistence.room.util.TableInfo.Column("avatar_url", "TEXT", false, 0));
                _columnsSubscriptions.put("subscriber_count", new android.arch.persistence.room.util.TableInfo.Column("subscriber_count", "INTEGER", false, 0));
                _columnsSubscriptions.put("description", new android.arch.persistence.room.util.TableInfo.Column("description", "TEXT", false, 0));
                // An empty set still has to be supplied: a table with no expected foreign keys
                // must also read back with none.
                HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet(0);
                HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSubscriptions = new HashSet(1);
                // Index takes a name, a unique flag and an ordered column list. The order
                // (service_id, url) must match the CREATE UNIQUE INDEX statement.
                _indicesSubscriptions.add(new android.arch.persistence.room.util.TableInfo.Index("index_subscriptions_service_id_url", true, Arrays.asList(new String[]{"service_id", "url"})));
                android.arch.persistence.room.util.TableInfo _infoSubscriptions = new android.arch.persistence.room.util.TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                // TableInfo.read reads the live definition of the named table from the file, so
                // the comparison below reflects the file as it is now, after any migration.
                android.arch.persistence.room.util.TableInfo _existingSubscriptions = android.arch.persistence.room.util.TableInfo.read(_db, "subscriptions");
                if (_infoSubscriptions.equals(_existingSubscriptions)) {
                    // Reached only when subscriptions matched. Each further table is nested one
                    // level deeper, so the first mismatching table in this order is the one
                    // reported.
                    HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSearchHistory = new HashMap(4);
                    _columnsSearchHistory.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsSearchHistory.put("creation_date", new android.arch.persistence.room.util.TableInfo.Column("creation_date", "INTEGER", false, 0));
                    _columnsSearchHistory.put("service_id", new android.arch.persistence.room.util.TableInfo.Column("service_id", "INTEGER", true, 0));
                    _columnsSearchHistory.put("search", new android.arch.persistence.room.util.TableInfo.Column("search", "TEXT", false, 0));
                    HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet(0);
                    HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSearchHistory = new HashSet(1);
                    // The unique flag is false, matching the CREATE INDEX statement that has no
                    // UNIQUE.
                    _indicesSearchHistory.add(new android.arch.persistence.room.util.TableInfo.Index("index_search_history_search", false, Arrays.asList(new String[]{"search"})));
                    android.arch.persistence.room.util.TableInfo _infoSearchHistory = new android.arch.persistence.room.util.TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                    android.arch.persistence.room.util.TableInfo _existingSearchHistory = android.arch.persistence.room.util.TableInfo.read(_db, "search_history");
                    if (_infoSearchHistory.equals(_existingSearchHistory)) {
                        HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsStreams = new HashMap(8);
                        _columnsStreams.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
                        _columnsStreams.put("service_id", new android.arch.persistence.room.util.TableInfo.Column("service_id", "INTEGER", true, 0));
                        _columnsStreams.put("url", new android.arch.persistence.room.util.TableInfo.Column("url", "TEXT", false, 0));
                        _columnsStreams.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
                        _columnsStreams.put("stream_type", new android.arch.persistence.room.util.TableInfo.Column("stream_type", "TEXT", false, 0));
                        _columnsStreams.put("duration", new android.arch.persistence.room.util.TableInfo.Column("duration", "INTEGER", false, 0));
                        _columnsStreams.put("uploader", new android.arch.persistence.room.util.TableInfo.Column("uploader", "TEXT", false, 0));
                        _columnsStreams.put("thumbnail_url", new android.arch.persistence.room.util.TableInfo.Column("thumbnail_url", "TEXT", false, 0));
                        HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysStreams = new HashSet(0);
                        HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesStreams = new HashSet(1);
                        // The unique flag is true, matching the unique index on streams
                        // (service_id, url).
                        _indicesStreams.add(new android.arch.persistence.room.util.TableInfo.Index("index_streams_service_id_url", true, Arrays.asList(new String[]{"service_id", "url"})));
                        android.arch.persistence.room.util.TableInfo _infoStreams = new android.arch.persistence.room.util.TableInfo("streams", _columnsStreams, _foreignKeysStreams, _indicesStreams);
                        android.arch.persistence.room.util.TableInfo _existingStreams = android.arch.persistence.room.util.TableInfo.read(_db, "streams");
                        if (_infoStreams.equals(_existingStreams)) {
                            HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsStreamHistory = new HashMap(3);
                            // Positions 1 and 2 record the key order PRIMARY KEY(stream_id,
                            // access_date). Declaring the key as (access_date, stream_id) would
                            // swap these numbers and fail the check.
                            _columnsStreamHistory.put("stream_id", new android.arch.persistence.room.util.TableInfo.Column("stream_id", "INTEGER", true, 1));
                            _columnsStreamHistory.put("access_date", new android.arch.persistence.room.util.TableInfo.Column("access_date", "INTEGER", true, 2));
                            _columnsStreamHistory.put("repeat_count", new android.arch.persistence.room.util.TableInfo.Column("repeat_count", "INTEGER", true, 0));
                            HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysStreamHistory = new HashSet(1);
                            // ForeignKey takes the referenced table, the ON DELETE action, the ON
                            // UPDATE action, the local columns and the referenced columns. Here
                            // stream_id points at streams.uid with CASCADE for both actions.
                            _foreignKeysStreamHistory.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("streams", "CASCADE", "CASCADE", Arrays.asList(new String[]{"stream_id"}), Arrays.asList(new String[]{"uid"})));
                            HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesStreamHistory = new HashSet(1);
                            _indicesStreamHistory.add(new android.arch.persistence.room.util.TableInfo.Index("index_stream_history_stream_id", false, Arrays.asList(new String[]{"stream_id"})));
                            android.arch.persistence.room.util.TableInfo _infoStreamHistory = new android.arch.persistence.room.util.TableInfo("stream_history", _columnsStreamHistory, _foreignKeysStreamHistory, _indicesStreamHistory);
                            android.arch.persistence.room.util.TableInfo _existingStreamHistory = android.arch.persistence.room.util.TableInfo.read(_db, "stream_history");
                            if (_infoStreamHistory.equals(_existingStreamHistory)) {
                                HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsStreamState = new HashMap(2);
                                // The key of stream_state is the single column stream_id, so its
                                // position is 1 and progress_time has 0.
                                _columnsStreamState.put("stream_id", new android.arch.persistence.room.util.TableInfo.Column("stream_id", "INTEGER", true, 1));
                                _columnsStreamState.put("progress_time", new android.arch.persistence.room.util.TableInfo.Column("progress_time", "INTEGER", true, 0));
                                HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysStreamState = new HashSet(1);
                                _foreignKeysStreamState.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("streams", "CASCADE", "CASCADE", Arrays.asList(new String[]{"stream_id"}), Arrays.asList(new String[]{"uid"})));
                                // No index is expected for stream_state, and the primary key is
                                // not listed as an index, so this set stays empty.
                                HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesStreamState = new HashSet(0);
                                android.arch.persistence.room.util.TableInfo _infoStreamState = new android.arch.persistence.room.util.TableInfo("stream_state", _columnsStreamState, _foreignKeysStreamState, _indicesStreamState);
                                android.arch.persistence.room.util.TableInfo _existingStreamState = android.arch.persistence.room.util.TableInfo.read(_db, "stream_state");
                                if (_infoStreamState.equals(_existingStreamState)) {
                                    HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsPlaylists = new HashMap(3);
                                    _columnsPlaylists.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
                                    _columnsPlaylists.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
                                    _columnsPlaylists.put("thumbnail_url", new android.arch.persistence.room.util.TableInfo.Column("thumbnail_url", "TEXT", false, 0));
                                    HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysPlaylists = new HashSet(0);
                                    HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesPlaylists = new HashSet(1);
                                    // Non-unique, matching the plain index on playlists.name.
                                    _indicesPlaylists.add(new android.arch.persistence.room.util.TableInfo.Index("index_playlists_name", false, Arrays.asList(new String[]{"name"})));
                                    android.arch.persistence.room.util.TableInfo _infoPlaylists = new android.arch.persistence.room.util.TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
                                    android.arch.persistence.room.util.TableInfo _existingPlaylists = android.arch.persistence.room.util.TableInfo.read(_db, "playlists");
                                    if (_infoPlaylists.equals(_existingPlaylists)) {
                                        HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsPlaylistStreamJoin = new HashMap(3);
                                        _columnsPlaylistStreamJoin.put("playlist_id", new android.arch.persistence.room.util.TableInfo.Column("playlist_id", "INTEGER", true, 1));
                                        _columnsPlaylistStreamJoin.put("stream_id", new android.arch.persistence.room.util.TableInfo.Column("stream_id", "INTEGER", true, 0));
                                        // join_index has position 2 and stream_id has 0, matching
                                        // PRIMARY KEY(playlist_id, join_index). stream_id is
                                        // required but is not part of the key.
                                        _columnsPlaylistStreamJoin.put("join_index", new android.arch.persistence.room.util.TableInfo.Column("join_index", "INTEGER", true, 2));
                                        HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysPlaylistStreamJoin = new HashSet(2);
                                        // Two foreign keys are expected, one to playlists.uid and
                                        // one to streams.uid, both with CASCADE on delete and
                                        // update.
                                        _foreignKeysPlaylistStreamJoin.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("playlists", "CASCADE", "CASCADE", Arrays.asList(new String[]{"playlist_id"}), Arrays.asList(new String[]{"uid"})));
                                        _foreignKeysPlaylistStreamJoin.add(new android.arch.persistence.room.util.TableInfo.ForeignKey("streams", "CASCADE", "CASCADE", Arrays.asList(new String[]{"stream_id"}), Arrays.asList(new String[]{"uid"})));
                                        HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesPlaylistStreamJoin = new HashSet(2);
                                        // Both join indices must be present: the unique one on
                                        // (playlist_id, join_index) and the non-unique one on
                                        // stream_id.
                                        _indicesPlaylistStreamJoin.add(new android.arch.persistence.room.util.TableInfo.Index("index_playlist_stream_join_playlist_id_join_index", true, Arrays.asList(new String[]{"playlist_id", "join_index"})));
                                        _indicesPlaylistStreamJoin.add(new android.arch.persistence.room.util.TableInfo.Index("index_playlist_stream_join_stream_id", false, Arrays.asList(new String[]{"stream_id"})));
                                        android.arch.persistence.room.util.TableInfo _infoPlaylistStreamJoin = new android.arch.persistence.room.util.TableInfo("playlist_stream_join", _columnsPlaylistStreamJoin, _foreignKeysPlaylistStreamJoin, _indicesPlaylistStreamJoin);
                                        android.arch.persistence.room.util.TableInfo _existingPlaylistStreamJoin = android.arch.persistence.room.util.TableInfo.read(_db, "playlist_stream_join");
                                        if (_infoPlaylistStreamJoin.equals(_existingPlaylistStreamJoin)) {
                                            HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsRemotePlaylists = new HashMap(7);
                                            _columnsRemotePlaylists.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
                                            _columnsRemotePlaylists.put("service_id", new android.arch.persistence.room.util.TableInfo.Column("service_id", "INTEGER", true, 0));
                                            _columnsRemotePlaylists.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
                                            _columnsRemotePlaylists.put("url", new android.arch.persistence.room.util.TableInfo.Column("url", "TEXT", false, 0));
                                            _columnsRemotePlaylists.put("thumbnail_url", new android.arch.persistence.room.util.TableInfo.Column("thumbnail_url", "TEXT", false, 0));
                                            _columnsRemotePlaylists.put("uploader", new android.arch.persistence.room.util.TableInfo.Column("uploader", "TEXT", false, 0));
                                            _columnsRemotePlaylists.put("stream_count", new android.arch.persistence.room.util.TableInfo.Column("stream_count", "INTEGER", false, 0));
                                            HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysRemotePlaylists = new HashSet(0);
                                            HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesRemotePlaylists = new HashSet(2);
                                            _indicesRemotePlaylists.add(new android.arch.persistence.room.util.TableInfo.Index("index_remote_playlists_name", false, Arrays.asList(new String[]{"name"})));
                                            // remote_playlists expects both of its indices: name
                                            // non-unique and (service_id, url) unique.
                                            _indicesRemotePlaylists.add(new android.arch.persistence.room.util.TableInfo.Index("index_remote_playlists_service_id_url", true, Arrays.asList(new String[]{"service_id", "url"})));
                                            android.arch.persistence.room.util.TableInfo _infoRemotePlaylists = new android.arch.persistence.room.util.TableInfo("remote_playlists", _columnsRemotePlaylists, _foreignKeysRemotePlaylists, _indicesRemotePlaylists);
                                            android.arch.persistence.room.util.TableInfo _existingRemotePlaylists = android.arch.persistence.room.util.TableInfo.read(_db, "remote_playlists");
                                            if (_infoRemotePlaylists.equals(_existingRemotePlaylists)) {
                                                HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsYouTubePlayList = new HashMap(8);
                                                _columnsYouTubePlayList.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                                                _columnsYouTubePlayList.put("iconUrl", new android.arch.persistence.room.util.TableInfo.Column("iconUrl", "TEXT", false, 0));
                                                _columnsYouTubePlayList.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
                                                _columnsYouTubePlayList.put("playlistId", new android.arch.persistence.room.util.TableInfo.Column("playlistId", "TEXT", false, 0));
                                                _columnsYouTubePlayList.put("accountName", new android.arch.persistence.room.util.TableInfo.Column("accountName", "TEXT", false, 0));
                                                // createTime and listCount are the only notNull
                                                // columns besides id, matching the NOT NULL in their
                                                // CREATE statement.
                                                _columnsYouTubePlayList.put("createTime", new android.arch.persistence.room.util.TableInfo.Column("createTime", "INTEGER", true, 0));
                                                _columnsYouTubePlayList.put("youtubeId", new android.arch.persistence.room.util.TableInfo.Column("youtubeId", "TEXT", false, 0));
                                                _columnsYouTubePlayList.put("listCount", new android.arch.persistence.room.util.TableInfo.Column("listCount", "INTEGER", true, 0));
                                                HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysYouTubePlayList = new HashSet(0);
                                                // The three remaining tables expect empty
                                                // foreign-key and index sets, because their CREATE
                                                // statements declare none.
                                                HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesYouTubePlayList = new HashSet(0);
                                                android.arch.persistence.room.util.TableInfo _infoYouTubePlayList = new android.arch.persistence.room.util.TableInfo("YouTubePlayList", _columnsYouTubePlayList, _foreignKeysYouTubePlayList, _indicesYouTubePlayList);
                                                android.arch.persistence.room.util.TableInfo _existingYouTubePlayList = android.arch.persistence.room.util.TableInfo.read(_db, "YouTubePlayList");
                                                if (_infoYouTubePlayList.equals(_existingYouTubePlayList)) {
                                                    HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsYouTubeVideo = new HashMap(5);
                                                    _columnsYouTubeVideo.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                                                    _columnsYouTubeVideo.put("vid", new android.arch.persistence.room.util.TableInfo.Column("vid", "TEXT", false, 0));
                                                    _columnsYouTubeVideo.put("coverUrl", new android.arch.persistence.room.util.TableInfo.Column("coverUrl", "TEXT", false, 0));
                                                    _columnsYouTubeVideo.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
                                                    // The column name is compared exactly as written, so
                                                    // playlistid must be spelled the same here and in
                                                    // the CREATE statement.
                                                    _columnsYouTubeVideo.put("playlistid", new android.arch.persistence.room.util.TableInfo.Column("playlistid", "TEXT", false, 0));
                                                    HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysYouTubeVideo = new HashSet(0);
                                                    HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesYouTubeVideo = new HashSet(0);
                                                    android.arch.persistence.room.util.TableInfo _infoYouTubeVideo = new android.arch.persistence.room.util.TableInfo("YouTubeVideo", _columnsYouTubeVideo, _foreignKeysYouTubeVideo, _indicesYouTubeVideo);
                                                    android.arch.persistence.room.util.TableInfo _existingYouTubeVideo = android.arch.persistence.room.util.TableInfo.read(_db, "YouTubeVideo");
                                                    if (_infoYouTubeVideo.equals(_existingYouTubeVideo)) {
                                                        HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsYoutubeRecord = new HashMap(3);
                                                        _columnsYoutubeRecord.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                                                        _columnsYoutubeRecord.put("vid", new android.arch.persistence.room.util.TableInfo.Column("vid", "TEXT", false, 0));
                                                        // playDuration is REAL and notNull; a mismatch in
                                                        // either the type or the flag fails validation of a
                                                        // migrated file.
                                                        _columnsYoutubeRecord.put("playDuration", new android.arch.persistence.room.util.TableInfo.Column("playDuration", "REAL", true, 0));
                                                        HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysYoutubeRecord = new HashSet(0);
                                                        HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesYoutubeRecord = new HashSet(0);
                                                        android.arch.persistence.room.util.TableInfo _infoYoutubeRecord = new android.arch.persistence.room.util.TableInfo("youtube_record", _columnsYoutubeRecord, _foreignKeysYoutubeRecord, _indicesYoutubeRecord);
                                                        android.arch.persistence.room.util.TableInfo _existingYoutubeRecord = android.arch.persistence.room.util.TableInfo.read(_db, "youtube_record");
                                                        // For this last table the test is inverted: a
                                                        // mismatch throws here, and a match falls through to
                                                        // return.
                                                        if (!_infoYoutubeRecord.equals(_existingYoutubeRecord)) {
                                                            throw new IllegalStateException("Migration didn't properly handle youtube_record(org.renmelix.playtube.database.PlayRecord).\n Expected:\n" + _infoYoutubeRecord + "\n Found:\n" + _existingYoutubeRecord);
                                                        }
                                                        // The only normal exit: all eleven tables matched,
                                                        // so the file is accepted.
                                                        return;
                                                    }
                                                    // Each throw from here outward belongs to the table
                                                    // whose comparison failed one level up. The message
                                                    // prints the expected and found descriptors so the
                                                    // difference can be read off directly.
                                                    throw new IllegalStateException("Migration didn't properly handle YouTubeVideo(org.renmelix.playtube.youtubelist.YouTubeVideo).\n Expected:\n" + _infoYouTubeVideo + "\n Found:\n" + _existingYouTubeVideo);
                                                }
                                                throw new IllegalStateException("Migration didn't properly handle YouTubePlayList(org.renmelix.playtube.youtubelist.YouTubePlayList).\n Expected:\n" + _infoYouTubePlayList + "\n Found:\n" + _existingYouTubePlayList);
                                            }
                                            throw new IllegalStateException("Migration didn't properly handle remote_playlists(org.renmelix.playtube.database.playlist.model.PlaylistRemoteEntity).\n Expected:\n" + _infoRemotePlaylists + "\n Found:\n" + _existingRemotePlaylists);
                                        }
                                        throw new IllegalStateException("Migration didn't properly handle playlist_stream_join(org.renmelix.playtube.database.playlist.model.PlaylistStreamEntity).\n Expected:\n" + _infoPlaylistStreamJoin + "\n Found:\n" + _existingPlaylistStreamJoin);
                                    }
                                    throw new IllegalStateException("Migration didn't properly handle playlists(org.renmelix.playtube.database.playlist.model.PlaylistEntity).\n Expected:\n" + _infoPlaylists + "\n Found:\n" + _existingPlaylists);
                                }
                                throw new IllegalStateException("Migration didn't properly handle stream_state(org.renmelix.playtube.database.stream.model.StreamStateEntity).\n Expected:\n" + _infoStreamState + "\n Found:\n" + _existingStreamState);
                            }
                            throw new IllegalStateException("Migration didn't properly handle stream_history(org.renmelix.playtube.database.history.model.StreamHistoryEntity).\n Expected:\n" + _infoStreamHistory + "\n Found:\n" + _existingStreamHistory);
                        }
                        throw new IllegalStateException("Migration didn't properly handle streams(org.renmelix.playtube.database.stream.model.StreamEntity).\n Expected:\n" + _infoStreams + "\n Found:\n" + _existingStreams);
                    }
                    throw new IllegalStateException("Migration didn't properly handle search_history(org.renmelix.playtube.database.history.model.SearchHistoryEntry).\n Expected:\n" + _infoSearchHistory + "\n Found:\n" + _existingSearchHistory);
                }
                // The exception propagates out of the open, so the database does not open while
                // any table differs from the expected schema.
                throw new IllegalStateException("Migration didn't properly handle subscriptions(org.renmelix.playtube.database.subscription.SubscriptionEntity).\n Expected:\n" + _infoSubscriptions + "\n Found:\n" + _existingSubscriptions);
            }
        }, "5c7be99a0cebe8103845218cf4576d7b", "609bcb3997ea114eff8430d1e0f30537");
        // The helper configuration takes the database name from the Room configuration and uses
        // the RoomOpenHelper as callback, so create, upgrade and open events on the file reach the
        // delegate above. A null name gives an in-memory database.
        android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _builder = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // The configured factory creates the actual helper. The file is not opened here but on the
        // first request for a readable or writable database.
        return configuration.sqliteOpenHelperFactory.create(_builder);
    }

    // Tracks changes to every table of the database
    @Override
    protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
        // These names must match the schema's table names exactly. A table left out here would not
        // notify observers when its rows change.
        return new android.arch.persistence.room.InvalidationTracker(this, "subscriptions", "search_history", "streams", "stream_history", "stream_state", "playlists", "playlist_stream_join", "remote_playlists", "YouTubePlayList", "YouTubeVideo", "youtube_record");
    }

    // Empties the eleven tables in one transaction; foreign keys are checked only at its commit
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        // Requesting the writable database may open the file and run the create or migration hooks
        // before the deletes start.
        final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // All eleven deletes share this transaction, so they are committed together or rolled back
        // together.
        super.beginTransaction();
        try {
            // SQLite switches defer_foreign_keys off again when each transaction ends, so the
            // setting affects only these deletes and the reference states between them.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `subscriptions`");
            _db.execSQL("DELETE FROM `search_history`");
            // With foreign keys on, deleting every streams row cascades to stream_history,
            // stream_state and playlist_stream_join. The later DELETE statements for those tables
            // may therefore find them already empty.
            _db.execSQL("DELETE FROM `streams`");
            _db.execSQL("DELETE FROM `stream_history`");
            _db.execSQL("DELETE FROM `stream_state`");
            _db.execSQL("DELETE FROM `playlists`");
            _db.execSQL("DELETE FROM `playlist_stream_join`");
            _db.execSQL("DELETE FROM `remote_playlists`");
            _db.execSQL("DELETE FROM `YouTubePlayList`");
            _db.execSQL("DELETE FROM `YouTubeVideo`");
            _db.execSQL("DELETE FROM `youtube_record`");
            // Reached only if every DELETE succeeded. An exception skips this line, and
            // endTransaction in the finally block then rolls the whole clear back.
            super.setTransactionSuccessful();
        } finally {
            // Always runs, so the transaction is closed whether the deletes succeeded or threw.
            super.endTransaction();
        }
    }

    /**
     * Double-checked lazy creation. The unlocked read returns an existing instance without
     * locking. Otherwise, the lock on this instance lets only one thread construct
     * LocalPlaylistDaoImpl, and the second null check inside stops a thread that waited on the
     * lock from building another. Every later call returns the same object.
     */
    @Override
    public LocalPlaylistDao getLocalPlaylistDao() {
        // The local copy lets the method return the value it read under the lock without reading
        // the volatile field again.
        LocalPlaylistDao localPlaylistDao;
        if (this.localPlaylistDAO != null) {
            return this.localPlaylistDAO;
        }
        // All getters lock on the same object, so first-time creation of one DAO briefly blocks
        // first-time creation of another. Calls after creation never lock.
        synchronized (this) {
            if (this.localPlaylistDAO == null) {
                // The instance is built inside the lock and published through the volatile field,
                // so readers on the fast path see a fully constructed object.
                this.localPlaylistDAO = new LocalPlaylistDaoImpl(this);
            }
            localPlaylistDao = this.localPlaylistDAO;
        }
        return localPlaylistDao;
    }

    /**
     * This follows the same once-only pattern and returns the single StreamHistoryDaoImpl held in
     * streamHistoryDAO.
     */
    @Override
    public StreamHistoryDao getStreamHistoryDao() {
        StreamHistoryDao streamHistoryDao;
        if (this.streamHistoryDAO != null) {
            // Fast path: once the field is set, the cached history DAO is returned without taking
            // the lock.
            return this.streamHistoryDAO;
        }
        synchronized (this) {
            if (this.streamHistoryDAO == null) {
                this.streamHistoryDAO = new StreamHistoryDaoImpl(this);
            }
            streamHistoryDao = this.streamHistoryDAO;
        }
        return streamHistoryDao;
    }

    /**
     * Same once-only pattern for StreamDao: at most one StreamDaoImpl is created per database
     * object, even when several threads make their first call at the same time.
     */
    @Override
    public StreamDao getStreamDao() {
        StreamDao streamDao;
        if (this.streamDAO != null) {
            return this.streamDAO;
        }
        synchronized (this) {
            if (this.streamDAO == null) {
                this.streamDAO = new StreamDaoImpl(this);
            }
            streamDao = this.streamDAO;
        }
        return streamDao;
    }

    /**
     * This follows the same once-only pattern and returns the single StreamStatisticDaoImpl held
     * in streamStatisticDAO.
     */
    @Override
    public StreamStatisticDao getStreamStatisticDao() {
        StreamStatisticDao streamStatisticDao;
        if (this.streamStatisticDAO != null) {
            return this.streamStatisticDAO;
        }
        synchronized (this) {
            if (this.streamStatisticDAO == null) {
                // Built only while streamStatisticDAO is still null under the lock, so a thread
                // that lost the race reuses the instance another thread stored.
                this.streamStatisticDAO = new StreamStatisticDaoImpl(this);
            }
            streamStatisticDao = this.streamStatisticDAO;
        }
        return streamStatisticDao;
    }

    /**
     * Same pattern for StreamStateDao; the field streamStateDAO is the only place this instance is
     * kept.
     */
    @Override
    public StreamStateDao getStreamStateDao() {
        StreamStateDao streamStateDao;
        if (this.streamStateDAO != null) {
            return this.streamStateDAO;
        }
        synchronized (this) {
            if (this.streamStateDAO == null) {
                this.streamStateDAO = new StreamStateDaoImpl(this);
            }
            streamStateDao = this.streamStateDAO;
        }
        return streamStateDao;
    }

    /**
     * Returns the cached PlaylistDao, creating PlaylistDaoImpl under the lock on first use.
     */
    @Override
    public PlaylistDao getPlaylistDao() {
        PlaylistDao playlistDao;
        if (this.playlistDAO != null) {
            return this.playlistDAO;
        }
        synchronized (this) {
            if (this.playlistDAO == null) {
                this.playlistDAO = new PlaylistDaoImpl(this);
            }
            playlistDao = this.playlistDAO;
        }
        return playlistDao;
    }

    /**
     * Same pattern for the DAO over the join table, cached in playlistStreamDAO.
     */
    @Override
    public PlaylistStreamDao getPlaylistStreamDao() {
        PlaylistStreamDao playlistStreamDao;
        if (this.playlistStreamDAO != null) {
            return this.playlistStreamDAO;
        }
        synchronized (this) {
            if (this.playlistStreamDAO == null) {
                this.playlistStreamDAO = new PlaylistStreamDaoImpl(this);
            }
            playlistStreamDao = this.playlistStreamDAO;
        }
        return playlistStreamDao;
    }

    /**
     * Same pattern for PlaylistRemoteDao; concurrent first calls still yield a single
     * PlaylistRemoteDaoImpl.
     */
    @Override
    public PlaylistRemoteDao getPlaylistRemoteDao() {
        PlaylistRemoteDao playlistRemoteDao;
        if (this.playlistRemoteDAO != null) {
            return this.playlistRemoteDAO;
        }
        synchronized (this) {
            if (this.playlistRemoteDAO == null) {
                this.playlistRemoteDAO = new PlaylistRemoteDaoImpl(this);
            }
            playlistRemoteDao = this.playlistRemoteDAO;
        }
        return playlistRemoteDao;
    }

    /**
     * Same pattern for YouTubePlaylistDao, cached in youTubePlaylistDAO for the lifetime of this
     * database object.
     */
    @Override
    public YouTubePlaylistDao getYouTubePlaylistDao() {
        YouTubePlaylistDao youTubePlaylistDao;
        if (this.youTubePlaylistDAO != null) {
            return this.youTubePlaylistDAO;
        }
        synchronized (this) {
            if (this.youTubePlaylistDAO == null) {
                this.youTubePlaylistDAO = new YouTubePlaylistDaoImpl(this);
            }
            youTubePlaylistDao = this.youTubePlaylistDAO;
        }
        return youTubePlaylistDao;
    }

    /**
     * This follows the same once-only pattern and returns the single YouTubeVideoDaoImpl held in
     * youTubeVideoDAO.
     */
    @Override
    public YouTubeVideoDao getYouTubeVideoDao() {
        YouTubeVideoDao youTubeVideoDao;
        if (this.youTubeVideoDAO != null) {
            // The field is null only before the first successful construction; after that, this
            // branch always returns.
            return this.youTubeVideoDAO;
        }
        synchronized (this) {
            if (this.youTubeVideoDAO == null) {
                this.youTubeVideoDAO = new YouTubeVideoDaoImpl(this);
            }
            youTubeVideoDao = this.youTubeVideoDAO;
        }
        return youTubeVideoDao;
    }

    /**
     * This follows the same once-only pattern and returns the single YoutubeRecordDaoImpl held in
     * youtubeRecordDAO.
     */
    @Override
    public YoutubeRecordDao getYoutubeRecordDao() {
        YoutubeRecordDao youtubeRecordDao;
        if (this.youtubeRecordDAO != null) {
            return this.youtubeRecordDAO;
        }
        synchronized (this) {
            if (this.youtubeRecordDAO == null) {
                // If the constructor throws, the field stays null, the exception propagates, and
                // the next call tries to create the DAO again. The other getters behave the same
                // way.
                this.youtubeRecordDAO = new YoutubeRecordDaoImpl(this);
            }
            youtubeRecordDao = this.youtubeRecordDAO;
        }
        // The value read under the lock is returned, so this and all later callers share one
        // YoutubeRecordDaoImpl.
        return youtubeRecordDao;
    }
}
