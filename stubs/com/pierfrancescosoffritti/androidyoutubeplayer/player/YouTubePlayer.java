// Stand-in for android-youtube-player's YouTubePlayer (no IFrame player behind it): it remembers the
// video and start second it was told to load or cue and reports them to its listeners.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {

    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private String videoId;
    private float startSecond;

    public void addListener(YouTubePlayerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(YouTubePlayerListener listener) {
        listeners.remove(listener);
    }

    public void loadVideo(String videoId, float startSeconds) {
        give(videoId, startSeconds);
    }

    public void cueVideo(String videoId, float startSeconds) {
        give(videoId, startSeconds);
    }

    // The stand-in plays nothing: loading and cueing both just take the video and start second.
    private void give(String videoId, float startSeconds) {
        this.videoId = videoId;
        this.startSecond = startSeconds;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoId(videoId);
            listener.onCurrentSecond(startSeconds);
        }
    }

    void ready() {
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }

    // Where the video now is and how long it lasts, as the page would report while playing.
    public void reportProgress(float second, float duration) {
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoDuration(duration);
            listener.onCurrentSecond(second);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public float getStartSecond() {
        return startSecond;
    }
}
