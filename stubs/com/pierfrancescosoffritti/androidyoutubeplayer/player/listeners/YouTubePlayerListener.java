// Stand-in for android-youtube-player's player listener type: what a player tells its listeners.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerListener {

    void onReady();

    void onVideoId(String videoId);

    void onCurrentSecond(float second);

    void onVideoDuration(float duration);
}
