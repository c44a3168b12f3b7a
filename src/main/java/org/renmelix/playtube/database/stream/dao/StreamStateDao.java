package org.renmelix.playtube.database.stream.dao;

/**
 * Data Access Object for the stream_state table.
 */
public abstract class StreamStateDao {
}
