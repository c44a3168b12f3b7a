package org.renmelix.playtube.database.playlist.dao;

/**
 * Data Access Object for the playlist_stream_join table.
 */
public abstract class PlaylistStreamDao {

    /**
     * Appends the stream after the playlist's last entry.
     */
    public abstract void append(long playlistId, long streamId);
}
