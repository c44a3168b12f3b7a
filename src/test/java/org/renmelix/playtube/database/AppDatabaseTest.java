/*
 * Tests the Room database in two ways. The schema test creates schema.db, counts eleven named
 * tables, and then sets the stored version back to 1. Each reopen therefore runs a no-op 1 to 2
 * migration followed by Room's check of the tables. The DAO test goes through AppDatabaseFactory
 * inside a FutureTask on AppExecutors.diskIO, since Room by default rejects queries on the main
 * thread, and waits up to 20 seconds for it.
 */
package org.renmelix.playtube.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.AppDatabaseFactory;
import org.renmelix.playtube.util.AppExecutors;
import org.renmelix.playtube.youtubelist.YouTubePlaylist;
import org.renmelix.playtube.youtubelist.YouTubePlaylistDao;
import org.renmelix.playtube.youtubelist.YouTubeVideo;
import org.renmelix.playtube.youtubelist.YouTubeVideoDao;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // Version 1 -> 2 with no change: opening an old file makes Room run the schema validation.
    private SupportSQLiteDatabase openAfterMigration() {
        // Uses the same file name as the fresh open above, so it reopens the file that step left.
        return Room.databaseBuilder(context, AppDatabase.class, "schema.db")
                .addMigrations(new Migration(1, 2) {
                    @Override
                    public void migrate(SupportSQLiteDatabase db) {
                    }
                }).build().getOpenHelper().getWritableDatabase();
    }

    @Test
    public void freshFileGetsElevenTablesReopenValidatesChangedTableThrows() throws Exception {
        SupportSQLiteDatabase db = Room.databaseBuilder(context, AppDatabase.class, "schema.db")
                .build().getOpenHelper().getWritableDatabase();
        // Counts only these eleven names, so other tables in the file do not change the result.
        Cursor c = db.query("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name IN ('subscriptions',"
                + " 'search_history', 'streams', 'stream_history', 'stream_state', 'playlists', 'playlist_stream_join',"
                + " 'remote_playlists', 'YouTubePlayList', 'YouTubeVideo', 'youtube_record')");
        c.moveToFirst();
        assertEquals(11, c.getInt(0));
        c.close();
        // Setting the version back makes the next open treat the file as old and migrate it.
        db.setVersion(1);
        db.close();

        db = openAfterMigration();
        // The migration ran and Room stored version 2.
        assertEquals(2, db.getVersion());
        // An extra column makes youtube_record differ from its entity. Validation after the next
        // migration throws IllegalStateException naming that table.
        db.execSQL("ALTER TABLE youtube_record ADD COLUMN note TEXT");
        db.setVersion(1);
        db.close();
        try {
            openAfterMigration();
            fail("changed table accepted");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Migration didn't properly handle youtube_record"));
        }
    }

    @Test
    public void daosReadAndWriteThroughFactoryDatabaseOffMainThread() throws Exception {
        AppDatabase database = AppDatabaseFactory.create(context);
        FutureTask<Void> task = new FutureTask<>(() -> {
            // Starts from empty tables, since the factory database can hold rows from other tests.
            database.clearAllTables();
            YouTubePlaylistDao lists = database.getYouTubePlaylistDao();
            lists.insertAll(Arrays.asList(playlist("PL1"), playlist("PL2")));
            List<YouTubePlaylist> all = lists.getAll();
            assertEquals(2, all.size());
            // Removing the first row returned leaves only PL2, so PL1 came back first.
            lists.delete(all.get(0));
            all = lists.getAll();
            assertEquals(1, all.size());
            assertEquals("PL2", all.get(0).playlistId);

            YouTubeVideoDao videos = database.getYouTubeVideoDao();
            YouTubeVideo video = new YouTubeVideo();
            video.vid = "v1";
            video.title = "First";
            video.playlistid = "PL2";
            videos.insert(video);
            assertEquals("First", videos.getByVid("v1").title);
            // An unknown vid gives null, and an unknown playlist gives an empty list.
            assertNull(videos.getByVid("v2"));
            assertEquals("v1", videos.getByPlaylistId("PL2").get(0).vid);
            assertEquals(0, videos.getByPlaylistId("PL1").size());

            YoutubeRecordDao records = database.getYoutubeRecordDao();
            YoutubeRecord record = new YoutubeRecord();
            record.vid = "v1";
            record.playDuration = 12.5f;
            records.insert(record);
            // The stored row is read back and changed, and update writes the new duration to that
            // row.
            record = records.findByVid("v1");
            record.playDuration = 30f;
            records.update(record);
            // A delta of 0 requires the exact float.
            assertEquals(30f, records.findByVid("v1").playDuration, 0f);
            records.delete(record);
            assertNull(records.findByVid("v1"));
            return null;
        });
        AppExecutors.diskIO.execute(task);
        // get rethrows a failed assertion from inside the task wrapped in ExecutionException, so
        // the test fails; a hang fails with TimeoutException after 20 seconds.
        task.get(20, TimeUnit.SECONDS);
    }

    private static YouTubePlaylist playlist(String id) {
        YouTubePlaylist playlist = new YouTubePlaylist();
        playlist.playlistId = id;
        playlist.name = "List " + id;
        playlist.listCount = 3;
        return playlist;
    }
}
