/*
 * Drives MyTubeFragment, YouTubeVideoActivity and LocalVideoActivity under Robolectric against a
 * TestSite serving a JSON catalogue, a Room database cleared before each test and a stub
 * MediaStore provider. Screens are read by laying out a RecyclerView and collecting its visible
 * non-empty TextView texts, and rows are clicked by their text. Loading and storing happen off the
 * test thread, so checks poll with await, which idles the main looper between tries. Database
 * access goes through off because Room rejects main-thread queries, and importAs plays the user's
 * part of an import: tap, loading dialog, account chooser result.
 */
package org.renmelix.playtube.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.AppDatabaseFactory;
import org.renmelix.playtube.R;
import org.renmelix.playtube.database.AppDatabase;
import org.renmelix.playtube.util.DownloadHelper;
import org.renmelix.playtube.util.ModeManager;
import org.renmelix.playtube.youtubelist.LoadingDialog;
import org.renmelix.playtube.youtubelist.YouTubePlaylist;
import org.renmelix.playtube.youtubelist.YouTubeVideo;
import org.renmelix.playtube.youtubelist.YouTubeVideoActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Collectors;

import site.TestSite;

@RunWith(RobolectricTestRunner.class)
public class MyTubeTest {

    private static final String CATALOGUE = ("{'pageSize':2,'videos':[{'id':'v1','title':'One'},"
            + "{'id':'v2','title':'Two'},{'id':'v3','title':'Three'}],'playlists':[{'id':'pa','title':'Alpha',"
            + "'videos':['v1','v2','v3']},{'id':'pb','title':'Beta'}],'accounts':[{'name':'me@x.org',"
            + "'playlists':['pa','pb']},{'name':'none@x.org','playlists':[]}]}").replace('\'', '"');
    /**
     * Rows shown before any import; "2 videos" matches the two files the Videos provider returns.
     */
    private static final List<String> FIXED_ROWS = Arrays.asList("My videos", "2 videos", "Import YouTube playlists");

    private final Context context = RuntimeEnvironment.getApplication();
    private TestSite site;
    private AppDatabase database;

    // Hosts the fragment and forwards activity results to it, as the app's host does.
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat views inflate with the app
            // theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // commitNow attaches the fragment synchronously, so myTube can find its RecyclerView
            // right after setup.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyTubeFragment()).commitNow();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Every attached fragment gets the result; importAs relies on this, since Robolectric
            // delivers the chooser result to the activity.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // Two video files in the MediaStore.
    public static class Videos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] video : new Object[][]{{1L, "beach.mp4", 61000L}, {2L, "party.mp4", 5000L}}) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    row.add(column.equals(MediaStore.Video.Media._ID) ? video[0]
                            : column.equals(MediaStore.Video.Media.DISPLAY_NAME) ? video[1] : video[2]);
                }
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // A new site per test, stopped again in tearDown.
        site = TestSite.start(CATALOGUE);
        database = AppDatabaseFactory.create(context);
        // Clearing runs through off because it is a Room call and the test runs on the main
        // thread.
        off(() -> {
            database.clearAllTables();
            return 0;
        });
        // Registers Videos under the MediaStore authority so the app's MediaStore queries reach
        // it.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void myTubeImportsStoresAndReadsBackPlaylists() throws Exception {
        RecyclerView list = myTube();
        await(() -> texts(list).equals(FIXED_ROWS));
        click(list, "My videos");
        assertEquals(LocalVideoActivity.class.getName(), shadowOf((Activity) list.getContext()).getNextStartedActivity().getComponent().getClassName());

        importAs(list, Activity.RESULT_OK, "me@x.org");
        await(() -> texts(list).contains("Beta"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<String> rows = Arrays.asList("My videos", "2 videos", "Import YouTube playlists", "YouTube playlists",
                "Alpha", "3 videos", "Beta", "0 videos");
        assertEquals(rows, texts(list));
        // Storage is checked separately and polled, since writes may finish after the rows appear.
        await(() -> stored(p -> p.id).size() == 2);

        // A new host with no import must show the same rows, read back from the database.
        RecyclerView stored = myTube();
        await(() -> texts(stored).equals(rows));
        click(stored, "Alpha");
        Intent open = shadowOf((Activity) stored.getContext()).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), open.getComponent().getClassName());
        // The playlist is handed over in the "playlistid" extra.
        assertEquals("pa", open.getStringExtra("playlistid"));
    }

    @Test
    public void downloadRowOnlyInDownloadMode() throws Exception {
        // God mode is switched on before the fragment is built, so its rows include Download.
        ModeManager.ModeState.enableGodMode();
        RecyclerView list = myTube();
        await(() -> texts(list).contains("Download"));
        click(list, "Download");
        assertEquals("org.renmelix.playtube.cache.CacheActivity",
                shadowOf((Activity) list.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importErrorsDismissTheDialogAndToastByCode() throws Exception {
        RecyclerView list = myTube();
        await(() -> texts(list).equals(FIXED_ROWS));

        // A cancelled chooser closes the dialog without any toast.
        importAs(list, Activity.RESULT_CANCELED, null);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        String[][] cases = {{"none@x.org", "No playlists found"}, {"who@x.org", "Could not sign in to the Google account"},
                {"me@x.org", "Import failed"}, {"me@x.org", "Network error, please try again"}};
        for (String[] failure : cases) {
            if (failure[1].startsWith("Import")) {
                site.write("not json");
            } else if (failure[1].startsWith("Network")) {
                // Loopback port 1 normally has no listener, so the connection is refused.
                System.setProperty("site.url", "http://127.0.0.1:1");
            }
            importAs(list, Activity.RESULT_OK, failure[0]);
            await(() -> failure[1].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Failed imports leave the list as it was.
        assertEquals(FIXED_ROWS, texts(list));
    }

    @Test
    public void importReplacesStoredPlaylists() throws Exception {
        // An old playlist is stored before the fragment opens, so the first screen shows it.
        off(() -> {
            YouTubePlaylist old = new YouTubePlaylist();
            old.playlistId = "old";
            old.name = "Old list";
            database.getYouTubePlaylistDao().insertAll(Collections.singletonList(old));
            return null;
        });
        RecyclerView list = myTube();
        await(() -> texts(list).contains("Old list"));
        importAs(list, Activity.RESULT_OK, "me@x.org");
        await(() -> texts(list).contains("Alpha"));
        // Indexes 3 and 4 follow the three fixed rows: the header, then the first imported
        // playlist.
        assertEquals(Arrays.asList("YouTube playlists", "Alpha"), texts(list).subList(3, 5));
        assertFalse(texts(list).contains("Old list"));
        await(() -> stored(p -> p.name).equals(Arrays.asList("Alpha", "Beta")));

        // A second import replaces the rows the first one stored.
        List<Object> first = stored(p -> p.id);
        importAs(list, Activity.RESULT_OK, "me@x.org");
        // The same two playlists come back under new ids, so disjoint ids show the first rows were
        // deleted, not kept.
        await(() -> stored(p -> p.id).size() == 2 && Collections.disjoint(stored(p -> p.id), first));
    }

    @Test
    public void playlistVideosShowStoredThenImportedAndStoreNewOnes() throws Exception {
        // One video of pa is stored with a title that differs from the catalogue's, to tell cached
        // rows from imported ones.
        off(() -> {
            YouTubeVideo video = new YouTubeVideo();
            video.vid = "v1";
            video.title = "Stored one";
            video.playlistid = "pa";
            database.getYouTubeVideoDao().insert(video);
            return null;
        });
        Intent intent = new Intent(context, YouTubeVideoActivity.class).putExtra("playlistid", "pa");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the activity act offline; the original info is kept to
        // restore it below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        YouTubeVideoActivity offline = Robolectric.buildActivity(YouTubeVideoActivity.class, intent).setup().get();
        RecyclerView cached = offline.findViewById(R.id.recyclerview);
        // Offline, only the stored row is shown.
        await(() -> texts(cached).equals(Collections.singletonList("Stored one")));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        YouTubeVideoActivity online = Robolectric.buildActivity(YouTubeVideoActivity.class, intent).setup().get();
        RecyclerView list = online.findViewById(R.id.recyclerview);
        await(() -> texts(list).equals(Arrays.asList("One", "Two", "Three")));
        // Storage keeps the existing v1 row under its stored title and adds only the new videos
        // Two and Three.
        await(() -> storedVideos("pa").equals(Arrays.asList("Stored one", "Two", "Three")));
        click(list, "Two");
        // Idling lets the dialog fragment's commit run before checking the fragments.
        shadowOf(getMainLooper()).idle();
        assertTrue(online.getSupportFragmentManager().getFragments().get(0) instanceof DownloadHelper.DownloadDialog);

        // zz is not in the catalogue, so loading fails with a toast and the empty state.
        intent.putExtra("playlistid", "zz");
        YouTubeVideoActivity failed = Robolectric.buildActivity(YouTubeVideoActivity.class, intent).setup().get();
        await(() -> "Import failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.empty_state_view).getVisibility());

        // pb has no videos: the empty state shows and the progress bar is gone once loading ends.
        intent.putExtra("playlistid", "pb");
        YouTubeVideoActivity empty = Robolectric.buildActivity(YouTubeVideoActivity.class, intent).setup().get();
        await(() -> empty.findViewById(R.id.empty_state_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.loading_progress_bar).getVisibility());
    }

    @Test
    public void localVideosListTheMediaStoreFiles() {
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        // Idles so the MediaStore results are posted and bound before reading the rows.
        shadowOf(getMainLooper()).idle();
        // The list is the first child of the activity's content view.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("beach.mp4", "1:01", "party.mp4", "0:05"), texts(list));
    }

    // Taps Import and answers the account chooser.
    private static void importAs(RecyclerView list, int result, String account) {
        // The list's context is the Host that receives the chooser result.
        Activity host = (Activity) list.getContext();
        click(list, "Import YouTube playlists");
        // The loading dialog must be showing already, before the chooser answers.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult chooser = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.intent.getComponent().getClassName());
        // The result goes to the host and on to the fragment through Host.onActivityResult;
        // account is null in the cancelled case.
        shadowOf(host).receiveResult(chooser.intent, result, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
    }

    private static RecyclerView myTube() {
        // Each call builds a new Host, so the fragment starts from scratch and reads stored data
        // again.
        return Robolectric.buildActivity(Host.class).setup().get().findViewById(R.id.mytube_recyclerview);
    }

    private List<Object> stored(Function<YouTubePlaylist, Object> field) {
        // Reads every stored playlist off the main thread and maps each one through field.
        return off(() -> database.getYouTubePlaylistDao().getAll()).stream().map(field).collect(Collectors.toList());
    }

    private List<Object> storedVideos(String playlistId) {
        return off(() -> database.getYouTubeVideoDao().getByPlaylistId(playlistId)).stream().map(v -> v.title)
                .collect(Collectors.toList());
    }

    // Room refuses queries on the main thread, which is the test thread.
    private static <T> T off(Callable<T> callable) {
        // The callable runs on a new thread; get waits up to 20 s, and any failure or timeout
        // comes back as a RuntimeException.
        FutureTask<T> task = new FutureTask<>(callable);
        new Thread(task).start();
        try {
            return task.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps plus a looper idle each time, so posted results
        // reach the views; the final assert fails if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(RecyclerView list, String text) {
        for (TextView view : shown(list)) {
            if (view.getText().toString().equals(text)) {
                View clicked = view;
                // Climbs from the matching text to the nearest ancestor with a click listener,
                // which is normally the row itself.
                while (!clicked.hasOnClickListeners()) {
                    clicked = (View) clicked.getParent();
                }
                clicked.performClick();
                return;
            }
        }
        // No visible row had exactly this text.
        throw new AssertionError("no row " + text);
    }

    private static List<String> texts(RecyclerView list) {
        return shown(list).stream().map(view -> view.getText().toString()).collect(Collectors.toList());
    }

    // The visible, non-empty texts of the rows after a layout pass.
    private static List<TextView> shown(RecyclerView list) {
        // A 4000 px tall layout lets every row be laid out and collected, not only those that fit
        // a normal screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<TextView> views = new ArrayList<>();
        collect(list, views);
        return views;
    }

    /**
     * Depth-first in child order, skipping any subtree that is INVISIBLE or GONE, and keeping only
     * TextViews with text.
     */
    private static void collect(View view, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            views.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), views);
        }
    }
}
