/*
 * Follows a download from the choice dialog to a finished file. DownloadHelper.show opens a dialog
 * whose resolutions load in the background from a TestSite, and a click starts
 * CacheManagerService, which the test then runs itself. The StreamItem the service adds to its
 * static list must end finished with the served bytes on disk and must survive a reload from
 * storage. Finally, startDownload must open CacheActivity.
 */
package org.renmelix.playtube.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.cache.CacheActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import site.TestSite;
import us.kuaiche.giga.core.StreamItem;
import us.kuaiche.giga.service.CacheManagerService;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    // runs the main looper until the background work the condition waits for is done
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 seconds). The final assertTrue fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void chosenStreamEndsAsAFileListedAsFinished() throws Exception {
        TestSite site = TestSite.start("""
                {"videos": [{"id": "cat1", "title": "Cat piano", "streams": [
                    {"media": "cat1-360.mp4", "format": "mp4", "resolution": "360p"},
                    {"media": "cat1-720.webm", "format": "webm", "resolution": "720p"}]}]}
                """);
        byte[] bytes = "cat piano at 720p".getBytes();
        site.media("cat1-720.webm", bytes);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            List<StreamItem> downloads = CacheManagerService.getDownloads(activity);
            // The list is static, so it is cleared to make index 0 this test's download.
            downloads.clear();
            DownloadHelper.show(activity.getSupportFragmentManager(), "https://www.youtube.com/watch?v=cat1", "Cat piano");
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("download_dialog")).getDialog();
            // The resolutions are loaded off the main thread, so the wait ends once both catalogue
            // streams are listed.
            await(() -> dialog.getListView().getCount() == 2);
            assertEquals("720p", dialog.getListView().getItemAtPosition(1));

            dialog.getListView().performItemClick(null, 1, 1);
            // the system's part: the started service runs the request
            Intent request = shadowOf(activity.getApplication()).getNextStartedService();
            Robolectric.buildService(CacheManagerService.class, request).create().startCommand(0, 1);
            StreamItem item = downloads.get(0);
            // The copy runs in the background, and the wait returns once the item leaves the
            // running state, whatever the outcome.
            await(() -> item.state != StreamItem.STATE_RUNNING);

            assertEquals(StreamItem.STATE_FINISHED, item.state);
            // The item's name is the video title with the chosen resolution in parentheses.
            assertEquals("Cat piano (720p)", item.name);
            assertTrue(item.path.startsWith(activity.getFilesDir().getPath()));
            assertArrayEquals(bytes, Files.readAllBytes(new File(item.path).toPath()));

            // a restart reads the list back from storage
            Field list = CacheManagerService.class.getDeclaredField("downloads");
            list.setAccessible(true);
            // Setting the static field to null makes the next getDownloads rebuild the list from
            // what the service stored.
            list.set(null, null);
            StreamItem restored = CacheManagerService.getDownloads(activity).get(0);
            assertEquals(item.path, restored.path);
            assertEquals(StreamItem.STATE_FINISHED, restored.state);

            DownloadHelper.startDownload(activity);
            assertEquals(CacheActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            site.stop();
        }
    }
}
