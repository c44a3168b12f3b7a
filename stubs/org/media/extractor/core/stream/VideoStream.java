// Stand-in for the extractor's VideoStream: one playable stream of a video.
package org.media.extractor.core.stream;

import java.io.Serializable;

public class VideoStream implements Serializable {

    public String url;
    // 0 = mp4, 1 = webm, 2 = 3gp, -1 = unknown
    public int format;
    // e.g. "720p"
    public String resolution;

    public VideoStream(String url, int format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }
}
