/*
 * Known video resolutions, each with its label such as "720p".
 */
package org.renmelix.playtube.stream;

/**
 * Resolution of a video stream, lowest first.
 */
public enum StreamResolution {
    /**
     * Declaration order is the ranking: ordinal() runs from 0 for P144 to 5 for P1080, and
     * StreamsResult picks the highest.
     */
    P144("144p"),
    P240("240p"),
    P360("360p"),
    P480("480p"),
    P720("720p"),
    P1080("1080p");

    public final String value;

    StreamResolution(String value) {
        this.value = value;
    }

    // null for an unknown value
    public static StreamResolution fromValue(String value) {
        for (StreamResolution resolution : values()) {
            // Exact, case-sensitive match, so "720P" or null gives null.
            if (resolution.value.equals(value)) {
                return resolution;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
