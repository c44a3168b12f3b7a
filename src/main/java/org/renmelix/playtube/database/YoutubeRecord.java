/*
 * One row of youtube_record: an id, a vid and a play duration.
 */
package org.renmelix.playtube.database;

public class YoutubeRecord {
    public long id;

    public String vid;

    public float playDuration;
}
