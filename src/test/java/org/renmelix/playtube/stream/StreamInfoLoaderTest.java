/*
 * Runs StreamInfoLoader against a local TestSite whose catalogue holds one video with two streams.
 * It checks the StreamsResult the loader builds: the stream list, the error message and the single
 * stream chosen to play. A new site is started before each test and stopped after it.
 */
package org.renmelix.playtube.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import site.TestSite;

@RunWith(RobolectricTestRunner.class)
public class StreamInfoLoaderTest {

    /**
     * Needed only to turn a result's error into text through getErrorMessage.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TestSite site;

    @Before
    public void setUp() throws Exception {
        site = TestSite.start("""
                {"videos": [{"id": "cat1", "title": "Cat piano", "streams": [
                    {"media": "cat1-360.mp4", "format": "mp4", "resolution": "360p"},
                    {"media": "cat1-720.webm", "format": "webm", "resolution": "720p"}]}]}
                """);
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void loadStreamsGivesTheVideosStreamsWithFormatAndResolution() throws Exception {
        byte[] bytes = {0, 1, 2, 3, 4};
        // Only the 720p file is written, so the download below reads back exactly these bytes.
        site.media("cat1-720.webm", bytes);

        StreamsResult result = new StreamInfoLoader("cat1").loadStreams();

        assertNull(result.getErrorMessage(context));
        List<StreamItem> items = result.getStreamItems();
        assertEquals(2, items.size());
        // Stream URIs are the server's URL plus /media/ plus the media name from the catalogue.
        String media = "URI:  " + site.server.url() + "/media/";
        // The catalogue's format strings come back as format names: mp4 becomes MPEG_4 and webm
        // becomes WEBM. Items keep the catalogue's order.
        assertEquals(media + "cat1-360.mp4\nFORMAT:  MPEG_4\nRESOLUTION:  360p", items.get(0).toString());
        assertEquals(media + "cat1-720.webm\nFORMAT:  WEBM\nRESOLUTION:  720p", items.get(1).toString());
        // the one to play: the highest resolution, served by the site
        assertSame(items.get(1), result.getStreamItem());
        try (InputStream in = new URL(result.getStreamItem().getUri().toString()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void loadStreamsCarriesTheError() {
        // an extraction error keeps the extractor's message (the site's 404 text)
        assertEquals("no video dog1", new StreamInfoLoader("dog1").loadStreams().getErrorMessage(context));

        // With the server stopped the loader gets nothing, and the message falls back to the
        // generic text.
        site.stop();
        StreamsResult result = new StreamInfoLoader("cat1").loadStreams();
        assertEquals("No video streams found", result.getErrorMessage(context));
        assertNull(result.getStreamItem());
    }
}
