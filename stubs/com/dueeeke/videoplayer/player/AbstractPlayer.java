// Stand-in for the dueeeke video player's media engine base type (the type
// PlayerConfig.Builder.setCustomMediaPlayer takes): the calls a video view makes on its engine.
package com.dueeeke.videoplayer.player;

import android.view.SurfaceHolder;

public abstract class AbstractPlayer {

    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();
    }

    protected PlayerEventListener listener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public abstract void setDataSource(String path);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void reset();

    public abstract boolean isPlaying();
}
