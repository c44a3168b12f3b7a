package org.renmelix.playtube.database.stream.dao;

import org.renmelix.playtube.database.stream.model.StreamEntity;

/**
 * Data Access Object for the streams table.
 */
public abstract class StreamDao {

    /**
     * Stores the stream unless its (service_id, url) is stored already; returns its uid either way.
     */
    public abstract long upsert(StreamEntity stream);
}
