// Stand-in for the extractor's StreamType (readable naming).
package org.media.extractor.core.stream;

public enum StreamType {
    VIDEO_STREAM, LIVE_STREAM
}
