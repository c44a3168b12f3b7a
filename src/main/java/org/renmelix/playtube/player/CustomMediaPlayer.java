/*
 * Adapts Android's MediaPlayer to the AbstractPlayer interface. Each control call goes straight to
 * the one MediaPlayer created with the instance. Its prepared, completion and error callbacks, and
 * any setDataSource failure, are passed to the inherited listener whenever it is not null.
 */
package org.renmelix.playtube.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/**
 * Player engine over Android's MediaPlayer. One instance is shared by the inline players of a list.
 */
public class CustomMediaPlayer extends AbstractPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public CustomMediaPlayer(Context context) {
        // Keeps the application context rather than the caller's, so this engine holds no
        // reference to an activity.
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (listener != null) listener.onPrepared();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError();
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener as well.
            return true;
        });
    }

    @Override
    public void setDataSource(String path) {
        try {
            // A bad URI or a wrong player state is reported through onError instead of being
            // thrown to the caller.
            mediaPlayer.setDataSource(context, Uri.parse(path));
        } catch (Exception e) {
            if (listener != null) listener.onError();
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            // setDataSource failed and has reported it
        }
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }
}
