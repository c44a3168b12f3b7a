package org.renmelix.playtube.youtubelist;

import java.util.List;

/**
 * Data Access Object for the YouTube Playlist.
 */
public abstract class YouTubePlaylistDao{
    /**
     * Returns every stored playlist; an empty table gives an empty list.
     */
    public abstract List<YouTubePlaylist> getAll();

    public abstract void insertAll(List<YouTubePlaylist> releasedRemoteLists);

    public abstract void delete(YouTubePlaylist remoteList);

}
