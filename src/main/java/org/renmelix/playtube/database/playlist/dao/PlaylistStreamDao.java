package org.renmelix.playtube.database.playlist.dao;

/**
 * Data Access Object for the playlist_stream_join table.
 */
public abstract class PlaylistStreamDao {
}
