package org.renmelix.playtube.database.playlist.dao;

import org.renmelix.playtube.database.playlist.model.PlaylistEntity;

import java.util.List;

/**
 * Data Access Object for the playlists table.
 */
public abstract class PlaylistDao {

    /**
     * All stored playlists, by name.
     */
    public abstract List<PlaylistEntity> getAll();

    /**
     * Stores a new playlist and returns its uid.
     */
    public abstract long insert(PlaylistEntity playlist);
}
