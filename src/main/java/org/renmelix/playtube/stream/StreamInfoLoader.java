/*
 * Fetches the video streams for one video id and wraps each in a StreamItem inside a
 * StreamsResult. The id is turned into a YouTube watch URL at construction. loadStreams runs the
 * extraction synchronously on the calling thread and turns any failure into an error-carrying
 * result instead of throwing.
 */
package org.renmelix.playtube.stream;

import android.util.Log;

import org.renmelix.playtube.R;
import org.media.extractor.core.ServiceRegistry;
import org.media.extractor.core.exceptions.ExtractionException;
import org.media.extractor.core.stream.StreamInfo;
import org.media.extractor.core.stream.VideoStream;

public class StreamInfoLoader {
    private static final String TAG = StreamInfoLoader.class.getSimpleName();

    private String url;

    public StreamInfoLoader(String siteCode) {
        buildUrl(siteCode);
    }

    public StreamsResult loadStreams() {
        StreamsResult streamsResult = new StreamsResult();

        try {
            for (VideoStream item : StreamInfo.getInfo(ServiceRegistry.getService(0), url).getVideoStreams()) {
                StreamItem streamItem = new StreamItem(item);
                streamsResult.add(streamItem);
            }
        } catch (ExtractionException e) {
            streamsResult = new StreamsResult(e.getMessage());
        } catch (Throwable e) {
            Log.e(TAG, "An error has occurred while getting streams metadata.  URL=" + url, e);
            streamsResult = new StreamsResult(R.string.error_video_streams);
        }

        return streamsResult;
    }

    private void buildUrl(String siteCode) {
        // The id is appended as given, with no encoding.
        url = "https://www.youtube.com/watch?v=" + siteCode;
    }
}
