/*
 * Abstract queries for cached videos, backed by YouTubeVideoDaoImpl.
 */
package org.renmelix.playtube.youtubelist;

import java.util.List;

public abstract class YouTubeVideoDao {

  abstract public void insert(final YouTubeVideo youTubeVideo);

  abstract public YouTubeVideo getByVid(String vid);

  abstract public List<YouTubeVideo> getByPlaylistId(String playlistId);
}
