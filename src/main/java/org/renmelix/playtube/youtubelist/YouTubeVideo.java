/*
 * Plain record for one cached video row, grouped by playlistid.
 */
package org.renmelix.playtube.youtubelist;

public class YouTubeVideo {

  public long id;

  public String vid;
  public String coverUrl;
  public String title;
  public String playlistid;
}
