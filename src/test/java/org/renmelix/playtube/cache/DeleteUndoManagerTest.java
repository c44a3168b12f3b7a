/*
 * Unit tests of DeleteUndoManager against the shared downloads list. They cover committing pending
 * deletes, showing the next pending item's snackbar once the first times out, and keeping a
 * pending delete across saveState and restoreState. Each test uses a bare AppCompatActivity as
 * snackbar host and clears the list. RxJava's computation scheduler is replaced by a
 * TestScheduler, so the timeout moves only with advanceTimeBy. finished() backs each item with an
 * empty file so deletion can be checked on disk.
 */
package org.renmelix.playtube.cache;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import us.kuaiche.giga.core.ItemListAdapter;
import us.kuaiche.giga.core.StreamItem;
import us.kuaiche.giga.service.CacheManagerService;

@RunWith(RobolectricTestRunner.class)
public class DeleteUndoManagerTest {
    /**
     * Returned for every computation scheduler request through the handler set in setUp.
     */
    private final TestScheduler timer = new TestScheduler();
    private AppCompatActivity activity;
    private List<StreamItem> list;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = CacheManagerService.getDownloads(activity);
        list.clear();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Counter that makes each item's url unique.
     */
    private static int serial;

    // Urls differ from test to test: a snackbar left by an earlier test, dismissed by a new one,
    // must not find this test's item.
    static StreamItem finished(Context context, String name) throws IOException {
        StreamItem item = new StreamItem();
        item.url = "http://127.0.0.1/media/" + name + ++serial;
        item.name = name;
        item.path = new File(context.getFilesDir(), name).getPath();
        item.state = StreamItem.STATE_FINISHED;
        // Creates the empty file so a commit can be seen deleting it.
        new FileOutputStream(item.path).close();
        CacheManagerService.getDownloads(context).add(item);
        return item;
    }

    private String snackbarText() {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Returns null when there is no snackbar or it is not shown, so a dismissed snackbar does
        // not count.
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    @Test
    public void commitRemovesEveryPendingItemAndOnlyThose() throws IOException {
        StreamItem a = finished(activity, "a"), b = finished(activity, "b");
        StreamItem c = finished(activity, "c"), d = finished(activity, "d");
        DeleteUndoManager manager = new DeleteUndoManager(activity);
        manager.setListAdapter(new ItemListAdapter(activity, list));
        manager.addPending(a);
        manager.addPending(b);

        // Commit removes a and b and their files, keeps c and d on the list and on disk, and
        // clears the pending state of a.
        manager.commitPendingDeletes();

        assertEquals(asList(c, d), list);
        assertFalse(new File(a.path).exists() || new File(b.path).exists());
        assertTrue(new File(c.path).exists() && new File(d.path).exists());
        assertFalse(manager.isPending(a));
    }

    @Test
    public void nextPendingShowsAfterTimeout() throws IOException {
        StreamItem a = finished(activity, "a"), b = finished(activity, "b");
        DeleteUndoManager manager = new DeleteUndoManager(activity);
        manager.setListAdapter(new ItemListAdapter(activity, list));
        manager.addPending(a);
        manager.addPending(b);
        // Only the first pending item gets a snackbar; b waits until a is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a", snackbarText());

        // After three seconds a is removed and the snackbar moves on to b.
        timer.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(asList(b), list);
        assertEquals("b", snackbarText());
    }

    @Test
    public void savedPendingDeleteIsKeptAndShownAgainAfterRecreation() throws IOException {
        StreamItem a = finished(activity, "a");
        DeleteUndoManager manager = new DeleteUndoManager(activity);
        manager.setListAdapter(new ItemListAdapter(activity, list));
        manager.addPending(a);
        Bundle state = new Bundle();
        // Saves the pending item into a bundle, as when the activity is recreated.
        manager.saveState(state);

        DeleteUndoManager restored = new DeleteUndoManager(activity);
        // State is restored before the adapter is set, and the item comes back as pending.
        restored.restoreState(state);
        restored.setListAdapter(new ItemListAdapter(activity, list));
        timer.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the first snackbar went without removing the item, the restored one shows it
        assertEquals(asList(a), list);
        assertTrue(restored.isPending(a));
        assertEquals("a", snackbarText());
    }
}
