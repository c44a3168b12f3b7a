package org.renmelix.playtube.database.history.dao;

/**
 * Data Access Object for the search_history table.
 */
public abstract class StreamHistoryDao {
}
