package org.renmelix.playtube.stream;

/**
 * Media format of a stream, by the extractor's numeric format id.
 */
public enum StreamFormat {
    MPEG_4(0, "mp4"),
    WEBM(1, "webm"),
    v3GPP(2, "3gp");

    public final int id;
    public final String suffix;

    StreamFormat(int id, String suffix) {
        this.id = id;
        this.suffix = suffix;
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
