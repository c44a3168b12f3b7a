/*
 * Opens H5TubePlayerActivity through its static open entry against a TestSite catalogue, then
 * checks the details panel, related list expansion, picture-in-picture, loading a related stream
 * and keeping it across recreation, adding to playlists in Room, saving the play position and the
 * error panel. waitFor idles the main looper while polling for asynchronous results, and onDisk
 * reads the database on the app's diskIO executor. The YouTubePlayer from the player view exposes
 * the cued video id and start second, and reportProgress stands in for playback.
 */
package org.renmelix.playtube.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.App;
import org.renmelix.playtube.AppDatabaseFactory;
import org.renmelix.playtube.R;
import org.renmelix.playtube.database.AppDatabase;
import org.renmelix.playtube.database.YoutubeRecord;
import org.renmelix.playtube.util.AppExecutors;
import org.renmelix.playtube.util.TextFormatter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import site.TestSite;

@RunWith(RobolectricTestRunner.class)
public class H5TubePlayerActivityTest {

    /**
     * p0 has full details, next item p1 and ten related streams p2 to p11; the rest have only a
     * title, and p2 also has an uploader, so missing fields show their absent state.
     */
    private static final String CATALOGUE = """
            {"videos": [
              {"id": "p0", "title": "Video 0", "uploader": "Uploader 0", "uploaderAvatar": "u0.png", "views": 1234,
               "likes": 10, "dislikes": 2, "uploadDate": "2019-04-12", "description": "<b>About</b> video 0", "next": "p1",
               "related": ["p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10", "p11"]},
              {"id": "p1", "title": "Video 1"}, {"id": "p2", "title": "Video 2", "uploader": "Uploader 2"},
              {"id": "p3", "title": "Video 3"}, {"id": "p4", "title": "Video 4"}, {"id": "p5", "title": "Video 5"},
              {"id": "p6", "title": "Video 6"}, {"id": "p7", "title": "Video 7"}, {"id": "p8", "title": "Video 8"},
              {"id": "p9", "title": "Video 9"}, {"id": "p10", "title": "Video 10"}, {"id": "p11", "title": "Video 11"}]}
            """;

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDatabase database = AppDatabaseFactory.create(app);
    private TestSite site;

    @Before
    public void setUp() throws Exception {
        site = TestSite.start(CATALOGUE);
    }

    @After
    public void tearDown() {
        site.stop();
    }

    // As the app opens it: from App.instance, with a watch URL.
    private ActivityController<H5TubePlayerActivity> open(String id) {
        // Called with App.instance, so the start intent is recorded on the application shadow and
        // then replayed into buildActivity.
        H5TubePlayerActivity.open(App.instance, "https://www.youtube.com/watch?v=" + id, false, "from the list");
        return Robolectric.buildActivity(H5TubePlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idles before each check, up to 500 tries with 20 ms sleeps, and throws if the condition
        // never holds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static <T> T onDisk(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        // Runs on the app's disk executor, off the main thread as Room requires; waits up to 10 s
        // and rethrows failures.
        AppExecutors.diskIO.execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static YouTubePlayer player(Activity a) {
        return ((YouTubePlayerView) a.findViewById(R.id.h5_tube_player_view)).getPlayer();
    }

    @Test
    public void showsDetailsNextAndEightRelatedExpandCollapseAndPopup() throws Exception {
        // Picture-in-picture is only entered when the system feature is present.
        shadowOf(app.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        H5TubePlayerActivity a = open("p0").get();
        // The description is among the last things filled in, so its text marks the details as
        // loaded.
        waitFor(() -> text(a, R.id.expandable_text).length() > 0);
        assertEquals("Video 0", text(a, R.id.detail_video_title_view));
        assertEquals("Uploader 0", text(a, R.id.detail_uploader_text_view));
        // Expected texts come from TextFormatter, so the check follows its formatting rather than
        // fixed strings.
        assertEquals(TextFormatter.getViewCountText(a, 1234), text(a, R.id.detail_view_count_view));
        assertEquals(TextFormatter.formatShortCount(a, 10), text(a, R.id.detail_thumbs_up_count_view));
        assertEquals(TextFormatter.formatShortCount(a, 2), text(a, R.id.detail_thumbs_down_count_view));
        assertEquals(View.GONE, shown(a, R.id.detail_thumbs_disabled_view));
        assertEquals(TextFormatter.getUploadDateText(a, "2019-04-12"), text(a, R.id.detail_upload_date_view));
        // The HTML description is shown as plain text, tags removed.
        assertEquals("About video 0", text(a, R.id.expandable_text));
        assertEquals(View.VISIBLE, shown(a, R.id.detail_next_stream_title));

        // the next item and its separator, then 8 of the 10 related; expand adds 2, collapse takes them off
        LinearLayout related = a.findViewById(R.id.detail_related_streams_view);
        assertEquals(10, related.getChildCount());
        a.findViewById(R.id.detail_related_streams_expand).performClick();
        assertEquals(12, related.getChildCount());
        a.findViewById(R.id.detail_related_streams_expand).performClick();
        assertEquals(10, related.getChildCount());

        a.findViewById(R.id.detail_controls_popup).performClick();
        // The popup control puts the activity into picture-in-picture.
        assertTrue(a.isInPictureInPictureMode());
    }

    @Test
    public void relatedClickLoadsThatStreamWhichRotationKeeps() throws Exception {
        ActivityController<H5TubePlayerActivity> c = open("p0");
        H5TubePlayerActivity a = c.get();
        waitFor(() -> "p0".equals(player(a).getVideoId()) && text(a, R.id.expandable_text).length() > 0);
        ((LinearLayout) a.findViewById(R.id.detail_related_streams_view)).getChildAt(2).performClick();
        waitFor(() -> "Uploader 2".equals(text(a, R.id.detail_uploader_text_view)) && "p2".equals(player(a).getVideoId()));
        assertEquals("Video 2", text(a, R.id.detail_video_title_view));
        // no ratings in the catalogue: -1 / -1
        assertEquals(View.VISIBLE, shown(a, R.id.detail_thumbs_disabled_view));
        assertEquals(View.GONE, shown(a, R.id.detail_thumbs_up_count_view));
        // p2 has no related streams, so the whole related section is hidden.
        assertEquals(View.GONE, shown(a, R.id.detail_related_streams_root_layout));

        // Recreation must keep the stream loaded by the click, not return to the p0 from the
        // intent.
        H5TubePlayerActivity b = c.recreate().get();
        waitFor(() -> "p2".equals(player(b).getVideoId()) && "Video 2".equals(text(b, R.id.detail_video_title_view)));
    }

    private String joined() {
        List<String> rows = new ArrayList<>();
        // One row per join entry, as "playlist url title index", ordered by join_index.
        Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT p.name, s.url, s.title, j.join_index"
                + " FROM playlist_stream_join j JOIN playlists p ON p.uid = j.playlist_id JOIN streams s ON s.uid = j.stream_id"
                + " ORDER BY j.join_index");
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getInt(3));
        }
        cursor.close();
        return rows.toString();
    }

    /**
     * Depth-first search for the first EditText, or null if there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void addToPlaylistStoresStreamInNewThenChosenPlaylist() throws Exception {
        // Cleared first so the join table holds only this test's rows.
        onDisk(() -> {
            database.clearAllTables();
            return null;
        });
        H5TubePlayerActivity a = open("p0").get();
        waitFor(() -> text(a, R.id.expandable_text).length() > 0);

        a.findViewById(R.id.detail_controls_playlist_append).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 opens the naming dialog for a new playlist.
        list.performItemClick(list, 0, 0);
        AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(naming.getWindow().getDecorView()).setText("Favourites");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each row ends with a space before the join index is appended.
        String row = "Favourites https://www.youtube.com/watch?v=p0 Video 0 ";
        waitFor(() -> joined().equals("[" + row + "0]"));

        a.findViewById(R.id.detail_controls_playlist_append).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView again = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Waits for the list to include the playlist stored above; item 1 then adds the stream to
        // it again, at join index 1.
        waitFor(() -> again.getAdapter().getCount() == 2);
        again.performItemClick(again, 1, 1);
        waitFor(() -> joined().equals("[" + row + "0, " + row + "1]"));
    }

    /**
     * Stored play position for vid, or null if no record exists.
     */
    private Float saved(String vid) {
        try {
            YoutubeRecord record = onDisk(() -> database.getYoutubeRecordDao().findByVid(vid));
            return record == null ? null : record.playDuration;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks the cued start second, reports leaveAt seconds of a 300 s video, then tears the
     * activity down so the position is saved.
     */
    private void watch(String id, float expectedStart, float leaveAt) throws Exception {
        ActivityController<H5TubePlayerActivity> c = open(id);
        YouTubePlayer player = player(c.get());
        waitFor(() -> id.equals(player.getVideoId()));
        assertEquals(expectedStart, player.getStartSecond(), 0f);
        player.reportProgress(leaveAt, 300);
        c.pause().stop().destroy();
    }

    @Test
    public void cuedAtSavedPositionSavedOnLeavingDeletedWithinLastTenSeconds() throws Exception {
        // Leaving at 42 and then 100 saves those positions and the next visit cues from them;
        // leaving at 295 is within the last ten seconds of 300, so the record is deleted.
        watch("p3", 0, 42);
        waitFor(() -> Float.valueOf(42).equals(saved("p3")));
        watch("p3", 42, 100);
        waitFor(() -> Float.valueOf(100).equals(saved("p3")));
        watch("p3", 100, 295);
        waitFor(() -> saved("p3") == null);
    }

    @Test
    public void failedLoadShowsErrorPanel() throws Exception {
        // gone is not in the catalogue, so loading fails: error panel shown, no retry button,
        // content hidden.
        H5TubePlayerActivity a = open("gone").get();
        waitFor(() -> shown(a, R.id.error_panel) == View.VISIBLE);
        assertEquals(a.getString(R.string.content_not_available), text(a, R.id.error_message_view));
        assertEquals(View.GONE, shown(a, R.id.error_button_retry));
        assertEquals(View.GONE, shown(a, R.id.h5_detail_root_content_hiding));
    }
}
