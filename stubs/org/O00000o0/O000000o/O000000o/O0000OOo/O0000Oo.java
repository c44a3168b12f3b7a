// Stand-in for the extractor's StreamType (scrambled naming), stored by name in the stream_type column.
package org.O00000o0.O000000o.O000000o.O0000OOo;

public enum O0000Oo {
    VIDEO_STREAM, LIVE_STREAM
}
