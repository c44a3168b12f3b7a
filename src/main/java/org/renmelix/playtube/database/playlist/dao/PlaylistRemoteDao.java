package org.renmelix.playtube.database.playlist.dao;

/**
 * Data Access Object for the remote_playlists table.
 */
public abstract class PlaylistRemoteDao {
}
