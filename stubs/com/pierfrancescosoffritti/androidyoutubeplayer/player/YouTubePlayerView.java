// Stand-in for android-youtube-player's YouTubePlayerView: a plain frame holding the custom player UI;
// initialize hands over a stand-in player and reports it ready on the next main-loop turn. Keeps the
// fullscreen state and tells its fullscreen listeners.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final YouTubePlayer player = new YouTubePlayer();
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private boolean fullScreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflateCustomPlayerUI(int layoutRes) {
        removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }

    /**
     * handleNetworkEvents is ignored, and onInitSuccess runs before this returns rather than after
     * a web player loads, as in the library.
     */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        listener.onInitSuccess(player);
        new Handler(Looper.getMainLooper()).post(player::ready);
    }

    public YouTubePlayer getPlayer() {
        return player;
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Only the flag and listeners change; the library also resizes the view to fill its parent.
     */
    public void enterFullScreen() {
        if (fullScreen) return;
        fullScreen = true;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerEnterFullScreen();
        }
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }
}
