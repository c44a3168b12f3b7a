/*
 * Plain record for one stored YouTube playlist; every field except checked maps to a table column,
 * and checked is a selection flag kept only in memory.
 */
package org.renmelix.playtube.youtubelist;

public class YouTubePlaylist {

  public long id;

  public String iconUrl;
  public String name;
  public String playlistId;
  public String accountName;
  public long createTime;
  public String youtubeId;
  public long listCount;

  private boolean checked = false;

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void toggleChecked(){
    checked = !checked;
  }

}
