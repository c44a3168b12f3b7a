package org.renmelix.playtube.stream;

/**
 * Media format of a stream, by the extractor's numeric format id.
 */
public enum StreamFormat {
    MPEG_4(0),
    WEBM(1),
    v3GPP(2);

    public final int id;

    StreamFormat(int id) {
        this.id = id;
    }

    // null for an unknown id
    public static StreamFormat fromId(int id) {
        for (StreamFormat format : values()) {
            if (format.id == id) {
                return format;
            }
        }
        return null;
    }
}
