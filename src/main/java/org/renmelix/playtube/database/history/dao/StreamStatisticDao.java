package org.renmelix.playtube.database.history.dao;

/**
 * Data Access Object for the stream_history table.
 */
public abstract class StreamStatisticDao {
}
