package org.renmelix.playtube.database.playlist.model;

/**
 * A row of the playlists table.
 */
public class PlaylistEntity {
    /**
     * Zero means not yet stored.
     */
    public long uid;

    public String name;
}
