package org.renmelix.playtube.database.stream.model;

/**
 * A row of the streams table; one per (service_id, url).
 */
public class StreamEntity {
    public int serviceId;

    public String url;

    public String title;

    public String uploader;
}
