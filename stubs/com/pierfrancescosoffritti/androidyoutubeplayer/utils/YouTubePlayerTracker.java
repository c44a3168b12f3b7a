// Stand-in for android-youtube-player's YouTubePlayerTracker: a listener that keeps the last video id,
// second and duration its player reported.
package com.pierfrancescosoffritti.androidyoutubeplayer.utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

/**
 * Unlike the library's tracker, no player state is kept: only video id, second and duration.
 */
public class YouTubePlayerTracker extends AbstractYouTubePlayerListener {

    private volatile String videoId;
    private volatile float currentSecond;
    private volatile float videoDuration;

    @Override
    public void onVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onCurrentSecond(float second) {
        this.currentSecond = second;
    }

    @Override
    public void onVideoDuration(float duration) {
        this.videoDuration = duration;
    }

    public float getCurrentSecond() {
        return currentSecond;
    }

    public float getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }
}
