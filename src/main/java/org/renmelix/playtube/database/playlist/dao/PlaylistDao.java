package org.renmelix.playtube.database.playlist.dao;

/**
 * Data Access Object for the playlists table.
 */
public abstract class PlaylistDao {
}
