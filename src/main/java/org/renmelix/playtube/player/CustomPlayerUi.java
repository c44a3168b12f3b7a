/*
 * Wires the custom control views over a YouTube player view. It binds each control by id from the
 * supplied layout and switches them between VISIBLE and GONE on request. As a player listener it
 * shows the panel on onReady. As a fullscreen listener it keeps the fullscreen button's selected
 * state in step with the view.
 */
package org.renmelix.playtube.player;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;

import org.renmelix.playtube.R;

/**
 * Custom controls drawn over the YouTube player from R.layout.custom_player_view: back, title,
 * live label, two custom actions and the fullscreen switch. The controls show once the player is
 * ready.
 */
public class CustomPlayerUi extends AbstractYouTubePlayerListener implements YouTubePlayerFullScreenListener {

    private final View panel;
    private final View backButton;
    private final TextView videoTitle;
    private final View liveVideoIndicator;
    private final View customAction1;
    private final View customAction2;
    private final View fullscreenButton;

    public CustomPlayerUi(Context context, View customPlayerView, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView) {
        // Every id must exist in customPlayerView. fullscreenButton is used straight away, so a
        // missing one fails in this constructor, and the others fail when first shown.
        panel = customPlayerView.findViewById(R.id.player_controls_panel);
        backButton = customPlayerView.findViewById(R.id.player_back_button);
        videoTitle = customPlayerView.findViewById(R.id.player_video_title);
        liveVideoIndicator = customPlayerView.findViewById(R.id.player_live_indicator);
        customAction1 = customPlayerView.findViewById(R.id.player_custom_action_1);
        customAction2 = customPlayerView.findViewById(R.id.player_custom_action_2);
        fullscreenButton = customPlayerView.findViewById(R.id.player_fullscreen_button);

        // The click only asks the view to switch, based on its current state. The button's
        // selected state changes later, in the fullscreen callbacks, and only if this object is
        // registered as the view's fullscreen listener.
        fullscreenButton.setOnClickListener(v -> {
            if (youTubePlayerView.isFullScreen()) {
                youTubePlayerView.exitFullScreen();
            } else {
                youTubePlayerView.enterFullScreen();
            }
        });
    }

    public void showUI(boolean show) {
        // GONE rather than INVISIBLE, so hidden controls give up their layout space.
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCustomAction1(boolean show) {
        customAction1.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCustomAction2(boolean show) {
        customAction2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showFullscreenButton(boolean show) {
        fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void enableLiveVideoUI(boolean enable) {
        liveVideoIndicator.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setVideoTitle(String title) {
        videoTitle.setText(title);
    }

    public void showVideoTitle(boolean show) {
        videoTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    @Override
    public void onReady() {
        showUI(true);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        // The selected state lets a state-list drawable on the button show the exit icon while
        // fullscreen.
        fullscreenButton.setSelected(true);
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        fullscreenButton.setSelected(false);
    }
}
