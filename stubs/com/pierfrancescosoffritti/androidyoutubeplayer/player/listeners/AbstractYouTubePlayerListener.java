// Stand-in for android-youtube-player's AbstractYouTubePlayerListener: a listener that ignores
// every event until a method is overridden.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }

    @Override
    public void onVideoId(String videoId) {
    }

    @Override
    public void onCurrentSecond(float second) {
    }

    @Override
    public void onVideoDuration(float duration) {
    }
}
