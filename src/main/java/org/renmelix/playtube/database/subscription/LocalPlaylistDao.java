package org.renmelix.playtube.database.subscription;

/**
 * Data Access Object for the subscriptions table.
 */
public abstract class LocalPlaylistDao {
}
