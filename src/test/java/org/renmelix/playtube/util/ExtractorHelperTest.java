/*
 * Exercises ExtractorHelper's Single-returning loaders against a TestSite built from CATALOGUE,
 * whose pageSize of 2 splits every list into pages of two. Results are read with blockingGet, so
 * each call is checked synchronously. The tests cover search, stream, playlist, kiosk and comment
 * loaders with their next pages, and the stream cache with its forceLoad flag. They also check how
 * showError maps failures to a toast, ReCaptchaActivity or ErrorActivity, and the helpers that
 * walk an exception's cause chain.
 */
package org.renmelix.playtube.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import io.reactivex.Single;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.media.extractor.core.InfoItem;
import org.media.extractor.core.comments.CommentsInfoItem;
import org.media.extractor.core.playlist.PlaylistInfoItem;
import org.media.extractor.core.stream.StreamType;
import org.O00000o0.O000000o.O000000o.O00000oo.O000O00o;
import org.O00000o0.O000000o.O000000o.O0000OOo.O00000o_2;
import org.O00000o0.O000000o.O000000o.O0000Oo_2;
import org.renmelix.playtube.MainActivity;
import org.renmelix.playtube.R;
import org.renmelix.playtube.ReCaptchaActivity;
import org.renmelix.playtube.report.ErrorActivity;
import org.renmelix.playtube.report.UserAction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import site.TestSite;

@RunWith(RobolectricTestRunner.class)
public class ExtractorHelperTest {

    private static final String WATCH = "https://www.youtube.com/watch?v=";
    /**
     * The %s in the second video's title lets a test rewrite the catalogue with a changed title;
     * setUp fills it with Cat nap. Two entries drive the error cases: one asks for a challenge,
     * and one has nothing but an id.
     */
    private static final String CATALOGUE = """
            {"pageSize": 2, "videos": [
              {"id": "cat1", "title": "Cat piano", "uploader": "Ann", "uploaderAvatar": "ann.png", "views": 1500,
               "likes": 20, "dislikes": -1, "uploadDate": "2019-05-01", "description": "<b>keys</b>", "duration": 61,
               "related": ["cat2", "gone", "dog1"], "next": "cat2",
               "comments": [{"author": "Bo", "text": "nice", "likes": 3}, {"author": "Cy", "text": "wow"}, {"author": "Di", "text": "ok"}]},
              {"id": "cat2", "title": "%s", "uploader": "Ann", "live": true},
              {"id": "dog1", "title": "Dog walk", "uploader": "Cat Stevens"},
              {"id": "bot1", "title": "Robot", "recaptcha": true},
              {"id": "bad1"}],
             "playlists": [{"id": "pl1", "title": "Cat songs", "uploader": "Ann", "videos": ["cat1", "cat2", "dog1"]}],
             "kiosks": [{"id": "trending", "title": "Trending", "videos": ["dog1", "cat1", "cat2"]}]}
            """;

    private final Application context = RuntimeEnvironment.getApplication();
    private TestSite site;

    @Before
    public void setUp() throws Exception {
        site = TestSite.start(String.format(CATALOGUE, "Cat nap"));
    }

    @After
    public void tearDown() {
        site.stop();
    }

    private static List<String> names(List<? extends InfoItem> items) {
        List<String> names = new ArrayList<>();
        for (InfoItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    private static Throwable error(Single<?> request) {
        // Reads the first error the Single signalled when subscribed. get(0) throws if no error
        // arrived by then.
        return request.test().errors().get(0);
    }

    @Test
    public void searchAndItsNextPage() {
        // Searching for cat matches three videos and one playlist, and the first page holds the
        // first two of them.
        O000O00o result = ExtractorHelper.getSearchInfo(0, "cat", Collections.emptyList(), "", null).blockingGet();
        assertEquals(Arrays.asList("Cat piano", "Cat nap"), names(result.items));

        O0000Oo_2.O000000o_2 page = ExtractorHelper.getSearchPage(0, "cat", Collections.emptyList(), "", result.nextPageUrl, null).blockingGet();
        // the uploader matches too; playlists come after videos
        assertEquals(Arrays.asList("Dog walk", "Cat songs"), names(page.items));
        assertEquals(3, ((PlaylistInfoItem) page.items.get(1)).streamCount);
        // Four matches at two per page leave nothing after the second page.
        assertFalse(page.hasNextPage());

        // Upper case still matches, and the playlists filter keeps only the playlist.
        assertEquals(Arrays.asList("Cat songs"), names(ExtractorHelper.getSearchInfo(0, "CAT", Arrays.asList("playlists"), "", null).blockingGet().items));
        assertEquals(Arrays.asList("Cat piano", "Cat nap"), ExtractorHelper.getSuggestions(0, "cat", null).blockingGet());
    }

    @Test
    public void streamInfoHasDetailsNextAndRelatedStreams() {
        // The final true makes the loader fetch from the site rather than from the cache.
        O00000o_2 info = ExtractorHelper.getStreamInfo(0, WATCH + "cat1", true).blockingGet();

        // Each getter is checked against a field of the cat1 entry. The catalogue's -1 for
        // dislikes is kept as it is.
        assertEquals("Cat piano", info.O00000o());
        assertEquals(WATCH + "cat1", info.O00000Oo());
        assertEquals("Ann", info.O0000o0());
        assertEquals(1500, info.O0000OoO());
        assertEquals(20, info.O0000Ooo());
        assertEquals(-1, info.O0000o00());
        assertEquals("2019-05-01", info.O0000OOo());
        assertEquals("<b>keys</b>", info.O0000Oo());
        // The avatar's file name is resolved against the server's /media/ path.
        assertEquals(site.server.url() + "/media/ann.png", info.O0000o0o());
        // This item is built from cat2, the entry named in cat1's next field, and its live flag
        // gives LIVE_STREAM.
        assertEquals("Cat nap", info.O0000oo0().getName());
        assertEquals(StreamType.LIVE_STREAM, info.O0000oo0().getStreamType());
        assertEquals(InfoItem.InfoType.STREAM, info.O0000oo0().getInfoType());
        // an unknown related id is left out
        assertEquals(Arrays.asList("Cat nap", "Dog walk"), names(info.O0000oo()));
    }

    @Test
    public void streamInfoIsServedFromTheCacheUntilForceLoad() throws Exception {
        String url = WATCH + "cat2";
        // UiHelper is a shared instance, so any entry cached for this URL is dropped first; that
        // way the first load below fetches from the site.
        UiHelper.getInstance().removeInfo(0, url);
        O00000o_2 first = ExtractorHelper.getStreamInfo(0, url, false).blockingGet();
        // The site now serves a changed title, which shows whether later loads reach the site.
        site.write(String.format(CATALOGUE, "Cat nap 2"));

        // Without forceLoad the very same object comes back, so the cache answered.
        assertSame(first, ExtractorHelper.getStreamInfo(0, url, false).blockingGet());
        O00000o_2 fresh = ExtractorHelper.getStreamInfo(0, url, true).blockingGet();
        assertEquals("Cat nap 2", fresh.O00000o());
        assertSame(fresh, ExtractorHelper.getStreamInfo(0, url, false).blockingGet());
    }

    @Test
    public void playlistKioskAndCommentsWithTheirPages() {
        String playlist = "https://www.youtube.com/playlist?list=pl1";
        org.O00000o0.O000000o.O000000o.O000000o.O00000Oo_2 info = ExtractorHelper.getPlaylistInfo(0, playlist, true).blockingGet();
        assertEquals("Cat songs", info.name);
        assertEquals(Arrays.asList("Cat piano", "Cat nap"), names(info.items));
        // The playlist's three videos at two per page leave the third for the next page.
        assertEquals(Arrays.asList("Dog walk"), names(ExtractorHelper.getPlaylistPage(0, playlist, info.nextPageUrl).blockingGet().items));

        String kiosk = "https://www.youtube.com/feed/trending";
        org.O00000o0.O000000o.O000000o.O00000o0.O00000Oo_2 trending = ExtractorHelper.getTrendingInfo(0, kiosk, null, true).blockingGet();
        assertEquals("Trending", trending.name);
        // Kiosk items follow the kiosk's own id order, not the catalogue's order.
        assertEquals(Arrays.asList("Dog walk", "Cat piano"), names(trending.items));
        assertEquals(Arrays.asList("Cat nap"), names(ExtractorHelper.getTrendingPage(0, kiosk, trending.nextPageUrl, null).blockingGet().items));

        O0000Oo_2 comments = ExtractorHelper.getCommentsInfo(0, WATCH + "cat1", true).blockingGet();
        // Of the three comments the first page has two, and the third comes from the comments page
        // call.
        assertEquals(Arrays.asList("Bo", "Cy"), names(comments.items));
        assertEquals("nice", ((CommentsInfoItem) comments.items.get(0)).commentText);
        assertEquals(Arrays.asList("Di"), names(ExtractorHelper.getCommentsPage(0, WATCH + "cat1", comments.nextPageUrl).blockingGet().items));
    }

    /**
     * Reports th as a failed stream request for url, with " (details)" as extra request info. It
     * then idles the main looper so posted toasts and activity starts happen, and returns the
     * started activity, or null when none was started.
     */
    private Intent showError(String url, Throwable th) {
        ExtractorHelper.showError(context, 0, url, th, UserAction.REQUESTED_STREAM, " (details)");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(context).getNextStartedActivity();
    }

    @Test
    public void showErrorToastsChallengeMissingContentAndNetworkErrors() {
        // The entry that asks for a challenge makes the load fail in a way that showError answers
        // with a toast and ReCaptchaActivity.
        Intent started = showError(WATCH + "bot1", error(ExtractorHelper.getStreamInfo(0, WATCH + "bot1", true)));
        assertEquals("reCAPTCHA challenge requested", ShadowToast.getTextOfLatestToast());
        assertEquals(ReCaptchaActivity.class.getName(), started.getComponent().getClassName());

        // An id missing from the catalogue only shows a toast, and no activity starts.
        assertNull(showError(WATCH + "none", error(ExtractorHelper.getStreamInfo(0, WATCH + "none", true))));
        assertEquals("Content not available", ShadowToast.getTextOfLatestToast());

        site.stop();
        // With the server stopped the failure counts as a network error, again without an
        // activity.
        assertNull(showError(WATCH + "cat1", error(ExtractorHelper.getStreamInfo(0, WATCH + "cat1", true))));
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showErrorReportsOtherErrorsWithTheMessageOfTheirKind() {
        // An entry with nothing but an id cannot be parsed, which leads to a report in
        // ErrorActivity.
        Intent report = showError(WATCH + "bad1", error(ExtractorHelper.getStreamInfo(0, WATCH + "bad1", true)));
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class, report).setup().get();
        assertEquals("Could not parse website", ((TextView) activity.findViewById(R.id.error_message)).getText().toString());
        String details = ((TextView) activity.findViewById(R.id.error_details)).getText().toString();
        // The details start with the user action, the service, and the request with its suffix,
        // followed by a blank line. The text is also passed as assertTrue's message, so a failure
        // shows it in full.
        assertTrue(details, details.startsWith("Action: REQUESTED_STREAM\nService: YouTube\nRequest: " + WATCH + "bad1 (details)\n\n"));
        activity.findViewById(R.id.error_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        // An exception of no known kind gets the plain Error message.
        report = showError(WATCH + "cat1", new IllegalStateException("boom"));
        activity = Robolectric.buildActivity(ErrorActivity.class, report).setup().get();
        assertEquals("Error", ((TextView) activity.findViewById(R.id.error_message)).getText().toString());
        // dismissError finishes the ErrorActivity that is open.
        UiHelper.getInstance().dismissError();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void causeHelpersWalkTheCauseChain() {
        Throwable chain = new RuntimeException(new IllegalStateException(new SocketTimeoutException()));
        // SocketTimeoutException extends InterruptedIOException, so hasCauseOf matches it as a
        // subclass, while hasExactCauseOf asks for the class itself.
        assertTrue(ExtractorHelper.hasCauseOf(chain, InterruptedIOException.class));
        assertFalse(ExtractorHelper.hasExactCauseOf(chain, InterruptedIOException.class));
        assertTrue(ExtractorHelper.hasExactCauseOf(chain, SocketTimeoutException.class));
        // isInterruption is false for a chain that holds only the subclass and true for one that
        // holds InterruptedIOException itself.
        assertFalse(ExtractorHelper.isInterruption(chain));
        assertTrue(ExtractorHelper.isInterruption(new IOException(new InterruptedIOException())));

        Throwable selfCaused = new Exception() {
            @Override
            public synchronized Throwable getCause() {
                return this;
            }
        };
        // getCause returns the exception itself, so the walk has to stop on this loop and answer
        // false.
        assertFalse(ExtractorHelper.hasCauseOf(selfCaused, IOException.class));
    }
}
