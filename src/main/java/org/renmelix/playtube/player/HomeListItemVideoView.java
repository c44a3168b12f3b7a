/*
 * Inline player for one list row, driven by taps on its VideoController. The static current field
 * records which view owns the shared engine in playerConfig.mediaPlayer, and only that view
 * receives its events. A play request resolves the URL on diskIO, then on the main thread resets
 * the engine, attaches this surface and prepares it. onPrepared starts playback. The first error
 * retries with refresh, and a second error or completion stops.
 */
package org.renmelix.playtube.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.PlayerConfig;

import org.renmelix.playtube.util.AppExecutors;

/**
 * Inline video view of a home row. Pressing play asks the PlayUrlCallback for the stream URL off
 * the main thread and plays it on the config's media engine. The engine is shared, so starting
 * one view stops the one playing before.
 */
public class HomeListItemVideoView extends FrameLayout implements AbstractPlayer.PlayerEventListener {
    /**
     * Shared by all instances and touched only on the main thread; null while nothing owns the
     * engine.
     */
    private static HomeListItemVideoView current;

    private final SurfaceView surfaceView;
    private PlayerConfig playerConfig;
    private PlayUrlCallback playUrlCallback;
    private VideoController controller;
    private boolean prepared;
    /**
     * Whether the single refresh retry has been used; togglePlay clears it on each fresh start.
     */
    private boolean refreshed;

    public HomeListItemVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setTitle(String title) {
        setContentDescription(title);
    }

    // A new item for this view stops what it was playing.
    public void setPlayLogicEventCallBack(PlayUrlCallback playUrlCallback) {
        stopPlayback();
        this.playUrlCallback = playUrlCallback;
    }

    public void setVideoController(VideoController controller) {
        // A view can have only one parent, so the new controller is detached from any previous one
        // before addView.
        if (this.controller == controller) return;
        if (this.controller != null) removeView(this.controller);
        if (controller.getParent() != null) ((ViewGroup) controller.getParent()).removeView(controller);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setVideoView(this);
        this.controller = controller;
    }

    void togglePlay() {
        AbstractPlayer player = playerConfig.mediaPlayer;
        // Another view playing, or nothing playing, means start here. The owner pauses, or resumes
        // once prepared. While the URL is still loading (current, not playing, not prepared), a
        // tap does nothing.
        if (current != this) {
            refreshed = false;
            play(false);
        } else if (player.isPlaying()) {
            player.pause();
            controller.setPlaying(false);
        } else if (prepared) {
            player.start();
            controller.setPlaying(true);
        }
    }

    private void play(boolean refresh) {
        if (current != null && current != this) current.stopPlayback();
        current = this;
        prepared = false;
        // Captured so the main-thread check can tell whether setPlayLogicEventCallBack swapped the
        // item while the URL loaded.
        PlayUrlCallback callback = playUrlCallback;
        AppExecutors.diskIO.execute(() -> {
            String url;
            try {
                url = callback.getPlayUrl(refresh);
            } catch (Throwable e) {
                e.printStackTrace();
                url = null;
            }
            String playUrl = url;
            AppExecutors.runOnMainThread(() -> {
                // A late result is dropped if another view took the engine or this view now shows
                // a different item.
                if (current != this || callback != playUrlCallback) return;
                if (TextUtils.isEmpty(playUrl)) {
                    stopPlayback();
                    return;
                }
                AbstractPlayer player = playerConfig.mediaPlayer;
                player.setPlayerEventListener(this);
                // MediaPlayer accepts setDataSource only in the idle state, so the previous item's
                // state is cleared first.
                player.reset();
                player.setDisplay(surfaceView.getHolder());
                player.setDataSource(playUrl);
                player.prepareAsync();
            });
        });
    }

    private void stopPlayback() {
        // Only the owner detaches and resets the engine; other views just reset their own flag and
        // controller.
        if (current == this) {
            current = null;
            playerConfig.mediaPlayer.setPlayerEventListener(null);
            playerConfig.mediaPlayer.reset();
        }
        prepared = false;
        if (controller != null) controller.setPlaying(false);
    }

    @Override
    public void onPrepared() {
        prepared = true;
        playerConfig.mediaPlayer.start();
        controller.setPlaying(true);
    }

    @Override
    public void onCompletion() {
        stopPlayback();
    }

    // A URL that fails to play (a stale cached one) is asked for once more with refresh.
    @Override
    public void onError() {
        if (!refreshed) {
            // First error: play(true) with current still this. Second: stop. For example, a stale
            // URL fails, the fresh one fails too, and the thumbnail returns.
            refreshed = true;
            play(true);
        } else {
            stopPlayback();
        }
    }
}
