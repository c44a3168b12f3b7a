package org.renmelix.playtube.database.stream.dao;

/**
 * Data Access Object for the streams table.
 */
public abstract class StreamDao {
}
