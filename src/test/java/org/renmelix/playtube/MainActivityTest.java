/*
 * Robolectric tests of the main screen against a TestSite serving five generated videos in a
 * trending kiosk with a page size of three. setUp builds the catalogue JSON and drops a kiosk
 * cached by an earlier test. start() launches MainActivity and waits until the home list has rows.
 * Each test then checks what is visible, paging and inline playback when online, or the player
 * screen opened when offline.
 */
package org.renmelix.playtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.renmelix.playtube.StartApp.visibleTexts;
import static org.renmelix.playtube.StartApp.waitFor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.player.H5TubePlayerActivity;
import org.renmelix.playtube.player.VideoController;
import org.renmelix.playtube.util.CacheManager;
import org.renmelix.playtube.util.UiHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import site.TestSite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp")
public class MainActivityTest {
    private static final String[] TITLES = {"Cat piano", "Dog drums", "Owl flute", "Fox fiddle", "Elk harp"};
    private TestSite site;
    private MainActivity activity;
    private RecyclerView homeList;

    @Before
    public void setUp() throws Exception {
        StringBuilder videos = new StringBuilder();
        for (int i = 0; i < TITLES.length; i++) {
            // Each video gets id v<i>, its title, 61 seconds and one 360p mp4 stream named
            // v<i>.mp4, e.g. id v0 with title "Cat piano".
            videos.append(i > 0 ? "," : "").append("{\"id\": \"v").append(i).append("\", \"title\": \"").append(TITLES[i])
                    .append("\", \"duration\": 61, \"streams\": [{\"media\": \"v").append(i).append(".mp4\", \"format\": \"mp4\", \"resolution\": \"360p\"}]}");
        }
        // With pageSize 3 the first load holds v0 to v2; v3 and v4 arrive only with the next page.
        site = TestSite.start("{\"pageSize\": 3, \"videos\": [" + videos + "], \"kiosks\": [{\"id\": \"trending\", "
                + "\"title\": \"Trending\", \"videos\": [\"v0\", \"v1\", \"v2\", \"v3\", \"v4\"]}]}");
        // the kiosk another test loaded stays in the shared info cache
        UiHelper.getInstance().removeInfo(0, "https://www.youtube.com/feed/trending");
    }

    @After
    public void tearDown() {
        site.stop();
    }

    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        homeList = activity.findViewById(R.id.home_list);
        // Background loads post results to the main looper, which waitFor runs until the first row
        // appears.
        waitFor(() -> homeList.getChildCount() > 0);
    }

    @Test
    public void startShowsTheTrendingVideosAndTheMyTubeRows() throws Exception {
        start();
        String myVideos = activity.getString(R.string.tube_my_video);
        // The My Tube rows can appear after the trending rows, so the test waits for them too.
        waitFor(() -> visibleTexts(activity.getWindow().getDecorView()).contains(myVideos));
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Trending", "Cat piano", "Dog drums",
                myVideos, activity.getString(R.string.tube_add_youtube))));
        // "Fox fiddle" is fourth, beyond the first page of three.
        assertFalse(texts.contains("Fox fiddle"));
    }

    @Test
    public void homeListLoadsTheNextPageAndPlaysOnlineRows() throws Exception {
        // The stream URL the site gives for v0. ShadowMediaPlayer needs media info for it (61000
        // ms) before it can prepare.
        String media = site.server.url() + "/media/v0.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(61000, 0));
        start();
        // The controller is the second child of the row's player frame. Clicking it starts
        // playback, which hides the thumbnail.
        VideoController controller = (VideoController) ((ViewGroup) homeList.getChildAt(0).findViewById(R.id.video_player)).getChildAt(1);
        controller.performClick();
        waitFor(() -> !controller.getThumb().isShown());
        // Playing stores the watch URL mapped to the stream URL in the cache.
        assertEquals(media, CacheManager.getInstance(activity).get("https://www.youtube.com/watch?v=v0"));

        assertEquals(3, homeList.getAdapter().getItemCount());
        // Scrolling far past the end loads the next page, so the count goes from 3 to 5.
        homeList.scrollBy(0, 10000);
        waitFor(() -> homeList.getAdapter().getItemCount() == 5);
    }

    @Test
    public void offlineRowsOpenThePlayerScreen() throws Exception {
        // With no active network, a row click starts H5TubePlayerActivity with the video id and
        // title as extras.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        // Row 1 is v1, "Dog drums".
        homeList.getChildAt(1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5TubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v1", intent.getStringExtra("vid"));
        assertEquals("Dog drums", intent.getStringExtra("title"));
    }
}
