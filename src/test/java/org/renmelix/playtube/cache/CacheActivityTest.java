/*
 * Runs the downloads screen, CacheActivity, through one long scenario. It lists three finished
 * downloads, deletes one with undo, deletes one by the snackbar timeout, opens settings from the
 * menu, and commits a pending delete on back press. RxJava computation work runs on a
 * TestScheduler, so the timeout advances only on demand, and io work runs in place. RxJavaPlugins
 * is reset after the test. Rows are fetched after a forced measure and layout of the list.
 */
package org.renmelix.playtube.cache;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landalor.MopubAdManager;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.R;
import org.renmelix.playtube.settings.SettingsActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import us.kuaiche.giga.core.StreamItem;
import us.kuaiche.giga.service.CacheManagerService;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RecyclerView list;

    @After
    public void tearDown() {
        // Removes the scheduler handlers so other tests get the default schedulers.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        // One second of main looper time runs posted work and short delays before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A fixed 480 by 800 measure and layout rebinds rows after each change, so findViewByPosition
     * sees the current data.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsScreenDeletesWithUndoAndTimeoutAndCommitsOnLeaving() throws Exception {
        TestScheduler timer = new TestScheduler();
        // The delete timeout waits for advanceTimeBy on this TestScheduler, and io work runs
        // synchronously on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        List<StreamItem> downloads = CacheManagerService.getDownloads(app);
        // getDownloads returns the list the screen shows, so clearing it removes items left by
        // other tests.
        downloads.clear();
        // finished creates an empty file for each item and appends it to that list.
        StreamItem a = DeleteUndoManagerTest.finished(app, "a");
        StreamItem b = DeleteUndoManagerTest.finished(app, "b");
        StreamItem c = DeleteUndoManagerTest.finished(app, "c");
        // The banner is loaded before the activity so onResume can place it. The interstitial
        // count is taken afterwards, so the final check measures only what leaving the screen
        // shows.
        MopubAdManager.loadBannerNativeAd();
        idle();
        int interstitials = MoPubInterstitial.shown.size();

        ActivityController<CacheActivity> controller = Robolectric.buildActivity(CacheActivity.class).setup();
        CacheActivity activity = controller.get();
        idle();
        // Creating the screen starts CacheManagerService.
        assertEquals(CacheManagerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // onResume put the banner into the ad frame
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.ad_frame)).getChildCount());
        // The root view of the fragment is the RecyclerView.
        list = (RecyclerView) activity.getFragmentManager().findFragmentByTag("fragment_tag").getView();
        assertEquals("a", text(row(0), R.id.download_name));
        assertEquals("Finished", text(row(0), R.id.download_state));

        // delete, then undo
        row(0).findViewById(R.id.download_delete).performClick();
        idle();
        // A pending delete hides the row but keeps the item in the list. The snackbar names the
        // item, and its action brings the row back.
        assertEquals(View.GONE, row(0).getVisibility());
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("a", snackbar.getText().toString());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        assertEquals(View.VISIBLE, row(0).getVisibility());
        assertEquals(3, downloads.size());

        // delete, and the timeout removes it with its file
        row(1).findViewById(R.id.download_delete).performClick();
        idle();
        // Three seconds on the test scheduler let the timeout commit b, removing both the list
        // entry and its file.
        timer.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertEquals(asList(a, c), downloads);
        assertFalse(new File(b.path).exists());
        // c has moved up to position 1.
        assertEquals("c", text(row(1), R.id.download_name));

        // the menu opens settings
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // leaving commits a pending delete at once
        row(1).findViewById(R.id.download_delete).performClick();
        // Back press commits the pending delete of c without waiting for the timer.
        activity.onBackPressed();
        assertEquals(asList(a), downloads);
        assertFalse(new File(c.path).exists());

        controller.pause().stop().destroy();
        // Destroying the activity shows exactly one interstitial.
        assertEquals(interstitials + 1, MoPubInterstitial.shown.size());
    }
}
