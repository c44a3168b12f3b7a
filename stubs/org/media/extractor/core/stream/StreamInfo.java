// Stand-in for the extractor's StreamInfo (readable naming): the scrambled StreamInfo of a video,
// reached through getInfo, with its streams.
package org.media.extractor.core.stream;

import org.media.extractor.core.StreamingService;
import org.media.extractor.core.exceptions.ExtractionException;
import org.O00000o0.O000000o.O000000o.O0000OOo.O00000o_2;

import java.io.IOException;
import java.util.List;

public class StreamInfo extends O00000o_2 {

    private StreamInfo(StreamingService service, String url) throws IOException, ExtractionException {
        super(service, url);
    }

    public static StreamInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        return new StreamInfo(service, url);
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }
}
