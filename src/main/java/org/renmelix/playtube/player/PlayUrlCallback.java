package org.renmelix.playtube.player;

/**
 * Resolves the playable URL when the player asks for it. It may do network work, so it is called
 * off the main thread; refresh true skips any cached URL.
 */
public interface PlayUrlCallback {
    String getPlayUrl(boolean refresh);
}
