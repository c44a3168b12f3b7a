// Stand-in for the extractor's StreamInfoItem (readable naming). Abstract: every stream item is an
// org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o, so it also passes where the scrambled naming
// is expected.
package org.media.extractor.core.stream;

import org.O00000o0.O000000o.O000000o.O0000O0o_2;

public abstract class StreamInfoItem extends O0000O0o_2 {

    public StreamType streamType = StreamType.VIDEO_STREAM;
    public String uploaderName;
    // seconds
    public long duration;
    // negative = unknown
    public long viewCount = -1;
    // "yyyy-MM-dd"
    public String uploadDate;

    protected StreamInfoItem() {
        super(InfoType.STREAM);
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public long getDuration() {
        return duration;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getUploadDate() {
        return uploadDate;
    }
}
