package org.renmelix.playtube.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.renmelix.playtube.R;

/**
 * Overlay of an inline player: thumbnail, duration or live label, logo and the play button. The
 * thumbnail and labels show until the video plays.
 */
public class VideoController extends FrameLayout {
    private final ImageView thumb;
    private final TextView durationView;
    private final TextView logoView;
    private final ImageView playButton;
    private HomeListItemVideoView videoView;
    private String playUrl;

    public VideoController(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        durationView.setBackgroundColor(0x99000000);
        addView(durationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        logoView = new TextView(context);
        logoView.setText(R.string.app_name);
        logoView.setTextColor(Color.WHITE);
        logoView.setVisibility(GONE);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> {
            if (videoView != null) videoView.togglePlay();
        });
    }

    void setVideoView(HomeListItemVideoView videoView) {
        this.videoView = videoView;
    }

    // Playing hides the thumbnail and labels; stopped or paused shows them again.
    void setPlaying(boolean playing) {
        int covers = playing ? GONE : VISIBLE;
        thumb.setVisibility(covers);
        playButton.setVisibility(covers);
        durationView.setVisibility(covers);
    }

    public ImageView getThumb() {
        return thumb;
    }

    // Ends live mode; enableLiveMode, called after it, turns it on again.
    public void setDuration(String duration) {
        durationView.setText(duration);
        durationView.setBackgroundColor(0x99000000);
    }

    public void enableLiveMode() {
        durationView.setBackgroundColor(Color.RED);
    }

    public void setShowLogo(boolean show) {
        logoView.setVisibility(show ? VISIBLE : GONE);
    }

    // The page URL of the video this controller shows.
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
