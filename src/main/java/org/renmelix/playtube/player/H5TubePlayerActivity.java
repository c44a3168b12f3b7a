/*
 * Plays a video in an embedded YouTube player while loading and showing its details, such as
 * title, uploader, counts, description and related streams, in the page below it. open builds the
 * launching intent, and onCreate reads the video id, live flag and title from the intent or from
 * saved state, then runs initPlayer, initViews and loadStreamInfo in that order. When the player
 * reports ready, loadVideo looks up a saved position for the id in AppDatabase off the main thread
 * and starts or cues playback there, and onDestroy writes the tracker's position back.
 * loadStreamInfo fetches info through ExtractorHelper and displayStreamInfo fills the views;
 * clicking a related item goes through selectStream, which repeats both paths for the new URL.
 * Fullscreen, picture-in-picture and screen orientation are kept in step through listeners on the
 * player view.
 */
package org.renmelix.playtube.player;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.YouTubePlayerTracker;

import java.util.concurrent.atomic.AtomicBoolean;

import org.O00000o0.O000000o.O000000o.O0000O0o_2;
import org.O00000o0.O000000o.O000000o.O0000OOo.O00000o_2;
import org.renmelix.playtube.App;
import org.renmelix.playtube.AppDatabaseFactory;
import org.renmelix.playtube.R;
import org.renmelix.playtube.database.AppDatabase;
import org.renmelix.playtube.database.YoutubeRecord;
import org.renmelix.playtube.info.InfoItemBuilder;
import org.renmelix.playtube.local.playlist.PlaylistAppendDialog;
import org.renmelix.playtube.util.AppExecutors;
import org.renmelix.playtube.util.DisplayOptions;
import org.renmelix.playtube.util.ExtractorHelper;
import org.renmelix.playtube.util.ItemBinder;
import org.renmelix.playtube.util.TextFormatter;
import org.renmelix.playtube.util.ThemeHelper;
import org.renmelix.playtube.util.UiHelper;
import org.renmelix.playtube.util.ViewUtils;
import org.renmelix.playtube.views.ExpandableTextView;

/**
 * The activity is also the click listener for the title, popup, playlist-append and related-expand
 * views, and all of those clicks are routed through onClick.
 */
@SuppressLint("NewApi")
public class H5TubePlayerActivity extends AppCompatActivity implements View.OnClickListener {

    public static void
    open(Context context, String vid, boolean live, String title) {
        // The intent is built on App.instance with FLAG_ACTIVITY_NEW_TASK, so a caller without an
        // activity context can start it. The vid passes through extractVideoId, so the extra holds
        // a bare id. Any failure is caught and printed, so a launch that fails does nothing
        // visible.
        try {
            Intent intent = new Intent(App.instance, H5TubePlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("vid", AppExecutors.extractVideoId(vid));
            intent.putExtra("live", live);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the bare id, not a URL. It comes from the intent, saved state or each stream info
     * result, and onDestroy uses it as the key for the saved playback position.
     */
    private String videoId = "";
    /**
     * When true, the player UI switches to live mode and hides its fullscreen button. It is set
     * only in onCreate.
     */
    private boolean liveStream;
    private String videoTitle = "";

    /**
     * Stays null until the player's init callback has run on the main thread, so the fullscreen
     * listener checks it before use.
     */
    private CustomPlayerUi playerUi;

    /**
     * Created on the first loadVideo call and reused for later videos. Its current second,
     * duration and video id are what onDestroy saves; if it is still null there, nothing is
     * written.
     */
    private YouTubePlayerTracker playerTracker;
    private YouTubePlayerView youTubePlayerView;
    protected View emptyStateView;
    protected View loadingProgressBar;
    protected Button retryButton;
    protected View errorPanel;
    protected TextView errorMessageView;

    /**
     * Set in onReady. Until then selectStream does not touch the player, and onReady itself loads
     * whatever videoId holds at that moment.
     */
    private boolean playerReady = false;

    private TextView videoTitleView;
    private TextView viewCountView;
    private TextView uploadDateView;
    private TextView descriptionView;
    private ExpandableTextView expandTextView;
    private ImageView thumbsUpImgView;
    private TextView thumbsUpCountView;
    private ImageView thumbsDownImgView;
    private TextView thumbsDownCountView;

    /**
     * The pending stream info request. Each loadStreamInfo replaces it, and onPause and onDestroy
     * dispose it.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Collects the HTML-to-Spanned conversions from setDescription; onDestroy clears it and then
     * sets it to null.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True while a stream info request is pending; onClick ignores every click while it is set.
     */
    protected AtomicBoolean loading = new AtomicBoolean();
    private InfoItemBuilder relatedStreamAdapter;

    private TextView uploaderTextView;
    private ImageView uploaderThumbnailView;

    private TextView nextStreamTitleView;
    private LinearLayout relatedStreamsView;
    private ImageButton relatedExpandButton;

    /**
     * When true, displayStreamInfo expands the related list once after filling it and then resets
     * the flag to false.
     */
    private boolean expandRelatedOnLoad = false;

    /**
     * The last O00000o_2 result, or the one restored from saved state. onClick acts only when it
     * is non-null, and it is handed to PlaylistAppendDialog and to toggleRelatedStreams.
     */
    private O00000o_2 currentInfo;

    private View titleRootLayout;
    private LinearLayout relatedStreamsRootLayout;
    private LinearLayout contentRootLayout;
    private View uploaderRootLayout;
    private NestedScrollView contentScrollView;
    private TextView playlistAppendView;
    private TextView popupControlsView;
    private TextView thumbsDisabledView;

    private AppDatabase database;
    /**
     * Assigned inside the initialize callback; loadVideo reads this field rather than its
     * parameter to add and remove the tracker.
     */
    private YouTubePlayer youTubePlayer;

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // From KitKat on, the layout runs under the status and navigation bars and both bars are
        // hidden again each time the window regains focus, for example after a dialog closes. With
        // IMMERSIVE_STICKY, a swipe shows the bars only briefly.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /*
     * Saved the important info for the activity
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same keys vid, live and title as the intent extras in open, so onCreate reads
        // both sources with the same names. currentInfo can be stored with putSerializable because
        // its type is Serializable.
        outState.putString("vid", videoId);
        outState.putBoolean("live", liveStream);
        outState.putString("title", videoTitle);
        outState.putSerializable("currentInfo", currentInfo);
    }

    private void loadVideo(YouTubePlayer youTubePlayer, String vid) {
        // The tracker is removed before it is added again, so for a reused tracker it stays
        // registered exactly once on the player.
        if (playerTracker == null) {
            playerTracker = new YouTubePlayerTracker();
        } else {
            this.youTubePlayer.removeListener(playerTracker);
        }
        this.youTubePlayer.addListener(playerTracker);
        // The DAO lookup runs in doInBackground, off the main thread, and onPostExecute hands the
        // position, in seconds, to the player on the main thread. For example, a record with
        // playDuration 95.5 gives loadVideo(vid, 95.5f), which starts playback at 95.5 s.
        new AsyncTask<String, Integer, Float>() {
            @Override
            protected Float doInBackground(String[] strings) {
                try {
                    YoutubeRecord youtubeRecord = database.getYoutubeRecordDao().findByVid(strings[0]);
                    Log.e("YouTubePlayer", " loadVideo doInBackground:: " + youtubeRecord);
                    if (youtubeRecord != null) {
                        return youtubeRecord.playDuration;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // A missing record or any thrown error both give 0, so the video starts from the
                // beginning.
                return 0f;
            }

            @Override
            protected void onPostExecute(Float aFloat) {
                super.onPostExecute(aFloat);
                /* Play right away while resumed,
                 * otherwise only cue the video at the saved position
                 */
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    youTubePlayer.loadVideo(vid, aFloat);
                } else {
                    youTubePlayer.cueVideo(vid, aFloat);
                }
            }
        }.execute(vid);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, the first back press only leaves fullscreen; the next one leaves the
        // activity.
        if (youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    private void enterPictureInPicture() {
        // Needs API 24 and the system picture_in_picture feature; on other devices the call does
        // nothing. initViews uses the same check to hide the button that leads here.
        boolean supportsPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature("android.software.picture_in_picture");
        if (supportsPip) {
            this.enterPictureInPictureMode();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        // In picture-in-picture the player fills the small window and the custom controls are
        // hidden. Leaving it exits fullscreen, which also fires the exit listener and requests
        // portrait again.
        if (isInPictureInPictureMode) {
            youTubePlayerView.enterFullScreen();
            playerUi.showUI(false);
        } else {
            youTubePlayerView.exitFullScreen();
            playerUi.showUI(true);
        }
    }

    private void initPlayer() {
        youTubePlayerView = findViewById(R.id.h5_tube_player_view);
        // Registering the view as a lifecycle observer lets the player view follow the activity's
        // lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        // The custom UI is inflated before initialize so that the callback can hand its view to
        // CustomPlayerUi.
        final View customPlayerView = youTubePlayerView.inflateCustomPlayerUI(R.layout.custom_player_view);
        youTubePlayerView.initialize(youTubePlayer -> {
            H5TubePlayerActivity.this.youTubePlayer = youTubePlayer;
            // The UI setup is posted through AppExecutors so that its view work runs on the main
            // thread, whatever thread delivers the callback.
            AppExecutors.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    playerUi = new CustomPlayerUi(App.instance, customPlayerView, youTubePlayer, youTubePlayerView);
                    playerUi.showCustomAction1(false);
                    playerUi.showCustomAction2(false);

                    // playerUi receives both player events and fullscreen changes, so its controls
                    // follow either kind of change.
                    youTubePlayer.addListener(playerUi);
                    youTubePlayerView.addFullScreenListener(playerUi);

                    if (liveStream) {
                        // hide the fullscreen button if the player is playing a live stream
                        playerUi.showFullscreenButton(false);

                        // enable live video ui
                        playerUi.enableLiveVideoUI(true);
                    }

                    playerUi.setVideoTitle(videoTitle);
                    playerUi.showVideoTitle(false);

                    // The overlay's back arrow acts like onBackPressed: it leaves fullscreen first
                    // and finishes the activity otherwise.
                    playerUi.setBackClickListener(v -> {
                        if (youTubePlayerView.isFullScreen()) {
                            youTubePlayerView.exitFullScreen();
                        } else {
                            finish();
                        }
                    });

                    // Video loading is deferred until the player is ready; loadVideo then restores
                    // the saved position for videoId.
                    youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady() {
                            playerReady = true;
                            loadVideo(youTubePlayer, videoId);
                        }
                    });
                }
            });
        }, true);

        // Entering fullscreen requests landscape and shows the overlay title, and exiting requests
        // portrait and hides it. The title changes only when the orientation actually changes, and
        // the title step is skipped while playerUi is still null. Errors are caught and printed.
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                try {
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        if (playerUi != null) {
                            playerUi.showVideoTitle(true);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                try {
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (playerUi != null) {
                            playerUi.showVideoTitle(false);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called for a clicked related item. When the player is ready, playback switches at once and
     * the overlay title is updated. The page title and details reload in every case; if the player
     * is not ready yet, onReady later loads the videoId that the new result stores.
     */
    public void selectStream(int serviceId, String url, String title) {
        if (playerReady) {
            loadVideo(youTubePlayer, AppExecutors.extractVideoId(url));
            playerUi.setVideoTitle(title);
        }
        videoTitleView.setText(title);
        loadStream(url);
    }

    protected void loadStream(String vid) {
        // Scrolls back to the top before the new details arrive, then fetches with forceLoad
        // false.
        contentScrollView.smoothScrollTo(0, 0);
        loadStreamInfo(false, vid);
    }

    private void initViews() {
        relatedStreamAdapter = new InfoItemBuilder(this);
        // bindItem does nothing for each item. A click casts the item and passes its O00000Oo(),
        // O00000o0() and O00000o() values to selectStream as serviceId, url and title.
        relatedStreamAdapter.setInfoClickListener(new ItemBinder() {

            @Override
            public void bindItem(Object o) {
                handleItem((org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o) o);
            }

            @Override
            public void handleItemClick(Object o) {
                selectItem((org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o) o);
            }

            public void selectItem(org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o item) {
                selectStream(
                        item.O00000Oo(),
                        item.O00000o0(),
                        item.O00000o());
            }

            public void handleItem(org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o item) {
            }
        });

        contentScrollView = findViewById(R.id.h5_detail_content);

        contentRootLayout = findViewById(R.id.h5_detail_root_content_hiding);
        titleRootLayout = findViewById(R.id.detail_title_root_layout);
        titleRootLayout.setOnClickListener(this);
        videoTitleView = findViewById(R.id.detail_video_title_view);
        viewCountView = findViewById(R.id.detail_view_count_view);

        popupControlsView = findViewById(R.id.detail_controls_popup);
        // The popup button is visible only where enterPictureInPicture can act. INVISIBLE, rather
        // than GONE, keeps its space in the layout.
        boolean supportsPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature("android.software.picture_in_picture");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && supportsPip) {
            popupControlsView.setVisibility(View.VISIBLE);
        } else {
            popupControlsView.setVisibility(View.INVISIBLE);
        }
        popupControlsView.setOnClickListener(this);

        playlistAppendView = findViewById(R.id.detail_controls_playlist_append);
        playlistAppendView.setOnClickListener(this);

        uploadDateView = findViewById(R.id.detail_upload_date_view);
        descriptionView = findViewById(R.id.expandable_text);
        // With the auto-link mask set to web URLs and LinkMovementMethod installed, addresses in
        // the text become tappable links.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionView.setAutoLinkMask(Linkify.WEB_URLS);

        thumbsUpCountView = findViewById(R.id.detail_thumbs_up_count_view);
        thumbsUpImgView = findViewById(R.id.detail_thumbs_up_img_view);
        thumbsDownCountView = findViewById(R.id.detail_thumbs_down_count_view);
        thumbsDownImgView = findViewById(R.id.detail_thumbs_down_img_view);
        thumbsDisabledView = findViewById(R.id.detail_thumbs_disabled_view);

        uploaderRootLayout = findViewById(R.id.h5_uploader_detail_root_layout);
        uploaderTextView = findViewById(R.id.detail_uploader_text_view);
        uploaderThumbnailView = findViewById(R.id.detail_uploader_thumbnail_view);

        relatedStreamsRootLayout = findViewById(R.id.detail_related_streams_root_layout);
        nextStreamTitleView = findViewById(R.id.detail_next_stream_title);
        relatedStreamsView = findViewById(R.id.detail_related_streams_view);
        relatedExpandButton = findViewById(R.id.detail_related_streams_expand);
        relatedExpandButton.setOnClickListener(this);

        emptyStateView = findViewById(R.id.empty_state_view);
        loadingProgressBar = findViewById(R.id.loading_progress_bar);
        errorPanel = findViewById(R.id.error_panel);
        retryButton = findViewById(R.id.error_button_retry);
        errorMessageView = findViewById(R.id.error_message_view);

        expandTextView = findViewById(R.id.expand_text_view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pending request on pause keeps its result from updating views while the
        // activity is not in the foreground.
        if (disposable != null) disposable.dispose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) disposable.dispose();
        if (disposables != null) disposables.clear();
        disposable = null;
        disposables = null;
        // The position is saved on the diskIO executor after the activity is torn down, reading
        // the tracker and videoId from that thread.
        AppExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                if (playerTracker != null) {
                    try {
                        YoutubeRecord youtubeRecord = database.getYoutubeRecordDao().findByVid(videoId);
                        // A new record takes its vid from the tracker, not from videoId, together
                        // with the tracker's current second.
                        if (youtubeRecord == null) {
                            youtubeRecord = new YoutubeRecord();
                            youtubeRecord.playDuration = playerTracker.getCurrentSecond();
                            youtubeRecord.vid = playerTracker.getVideoId();
                            database.getYoutubeRecordDao().insert(youtubeRecord);
                        } else {
                            // A video that is not within 10 s of its end keeps its position. For
                            // example, with a 300 s duration, stopping at 285 gives 290 > 285, so
                            // 285 is stored; stopping at 295 fails the test and deletes the
                            // record, so the next open starts from 0.
                            if (playerTracker.getVideoDuration() - 10 > playerTracker.getCurrentSecond()) {
                                youtubeRecord.playDuration = playerTracker.getCurrentSecond();
                                database.getYoutubeRecordDao().update(youtubeRecord);
                            } else {
                                database.getYoutubeRecordDao().delete(youtubeRecord);
                            }

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void animateContentIn(long duration, long delay, float offset) {
        // An offset of 0 or less falls back to 6% of the screen height; on a 1920 px screen that
        // is (int) 115.2 = 115 px of upward slide.
        float offSetFromWindowBottom = offset > 0 ? offset : 0.06f;
        int translationYOffsetInPixels = (int) (getResources().getDisplayMetrics().heightPixels * offSetFromWindowBottom);

        // Any running animation is cancelled and its listener cleared, so a reload during the
        // animation restarts from the hidden, shifted state.
        contentRootLayout.animate().setListener(null).cancel();
        contentRootLayout.setAlpha(0f);
        contentRootLayout.setTranslationY(translationYOffsetInPixels);
        contentRootLayout.setVisibility(View.VISIBLE);
        contentRootLayout.animate()
                .alpha(1).translationY(0)
                .setStartDelay(delay)
                .setDuration(duration)
                .setInterpolator(new FastOutSlowInInterpolator()).start();

        uploaderRootLayout.animate().setListener(null).cancel();
        uploaderRootLayout.setAlpha(0f);
        uploaderRootLayout.setTranslationY(translationYOffsetInPixels);
        uploaderRootLayout.setVisibility(View.VISIBLE);
        // The three sections are staggered. With the call (120, 0, 0) from loadStreamInfo, the
        // content starts at 0 ms, the uploader at 60 ms and the related section at 96 ms, and each
        // runs for 120 ms.
        uploaderRootLayout.animate()
                .alpha(1).translationY(0)
                .setStartDelay((long) (duration * 0.5f) + delay)
                .setDuration(duration)
                .setInterpolator(new FastOutSlowInInterpolator()).start();

        relatedStreamsRootLayout.animate().setListener(null).cancel();
        relatedStreamsRootLayout.setAlpha(0f);
        relatedStreamsRootLayout.setTranslationY(translationYOffsetInPixels);
        relatedStreamsRootLayout.setVisibility(View.VISIBLE);
        relatedStreamsRootLayout.animate()
                .alpha(1).translationY(0)
                .setStartDelay((long) (duration * 0.8f) + delay)
                .setDuration(duration)
                .setInterpolator(new FastOutSlowInInterpolator()).start();
    }

    public void showLoading() {
        // Hides the empty state and the error panel and fades the progress bar in; only the first
        // two views are null-checked.
        if (emptyStateView != null) ViewUtils.animateView(emptyStateView, false, 150);
        if (loadingProgressBar != null) ViewUtils.animateView(loadingProgressBar, true, 400);
        ViewUtils.animateView(errorPanel, false, 150);
    }

    public void showContent() {
        if (emptyStateView != null) ViewUtils.animateView(emptyStateView, false, 150);
        // Hides every overlay, the progress bar immediately with duration 0, leaving the content
        // visible underneath.
        if (loadingProgressBar != null) ViewUtils.animateView(loadingProgressBar, false, 0);
        ViewUtils.animateView(errorPanel, false, 150);
    }

    private void loadStreamInfo(boolean forceLoad, String vid) {
        // Any earlier request gets dispose() before it is replaced, so a slow older result does not
        // overwrite a newer stream.
        if (disposable != null) disposable.dispose();
        loading.set(true);
        // The content stays hidden until a result arrives; animateContentIn makes it visible
        // again, and an error leaves it hidden.
        contentRootLayout.setVisibility(View.GONE);
        showLoading();
        // The lookup runs on the io scheduler with service id 0, and both callbacks run on the
        // main thread.
        disposable = ExtractorHelper.getStreamInfo(0, vid, forceLoad)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    loading.set(false);
                    // The result replaces the title and id. The id is normalised with
                    // extractVideoId so that it matches the form used by loadVideo and by
                    // onDestroy's lookup.
                    videoTitle = result.O00000o();
                    videoId = AppExecutors.extractVideoId(result.O00000Oo());
                    currentInfo = result;
                    animateContentIn(120, 0, 0);
                    displayStreamInfo(result);
                }, (throwable -> {
                    loading.set(false);
                    onLoadError(throwable);
                }));
    }

    public void showError(String message, boolean showRetryButton) {
        // showContent runs first to remove the progress bar, then the error panel fades in over
        // the hidden content. The retry button appears only when requested.
        loading.set(false);
        UiHelper.getInstance().dismissError();
        showContent();
        errorMessageView.setText(message);

        if (showRetryButton) ViewUtils.animateView(retryButton, true, 600);
        else ViewUtils.animateView(retryButton, false, 0);

        ViewUtils.animateView(errorPanel, true, 300);
    }


    private boolean onLoadError(Throwable e) {
        // Every failure, whatever its type, shows the same content_not_available message without a
        // retry button.
        showError(getString(R.string.content_not_available), false);
        return true;
    }

    private void setDescription(String description) {
        // An empty or null description leaves the previous text in place. The HTML is parsed on
        // the computation scheduler and set on expandTextView on the main thread. API 24 and later
        // use FROM_HTML_MODE_LEGACY through the two-argument overload. The subscription is added
        // to disposables so that onDestroy can cancel it.
        if (!TextUtils.isEmpty(description)) {

            disposables.add(Single.just(description)
                    .map(descriptionText -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            return Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            return Html.fromHtml(descriptionText);
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Spanned spanned) -> expandTextView.setText(spanned)));
        }
    }


    private View createSeparatorView() {
        View view = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        params.setMargins(padding, paddingV, padding, paddingV);
        view.setLayoutParams(params);

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.separator_color, typedValue, true);
        view.setBackgroundColor(typedValue.data);
        return view;
    }

    /**
     * Rebuilds the list as an optional O0000oo0() item followed by a separator, which makes two
     * children, then at most 8 items from O0000oo(). A list of 20 shows 8 and a list of 3 shows 3.
     * The expand button is shown whenever O0000oo() is non-empty, and the section is hidden only
     * when both sources are absent.
     */
    private void populateRelatedStreams(O00000o_2 currentInfo) {
        if (relatedStreamsView.getChildCount() > 0) {
            relatedStreamsView.removeAllViews();
        }

        if (currentInfo.O0000oo0() != null) {
            nextStreamTitleView.setVisibility(View.VISIBLE);
            relatedStreamsView.addView(relatedStreamAdapter.buildView(relatedStreamsView, currentInfo.O0000oo0()));
            relatedStreamsView.addView(createSeparatorView());
            relatedStreamsRootLayout.setVisibility(View.VISIBLE);
        } else {
            nextStreamTitleView.setVisibility(View.GONE);
        }

        final boolean sizeMoreThanOne = currentInfo.O0000oo() != null && !currentInfo.O0000oo().isEmpty();
        if (sizeMoreThanOne) {
            int initialCount = 8;
            if (currentInfo.O0000oo().size() < initialCount) {
                initialCount = currentInfo.O0000oo().size();
            }
            for (int i = 0; i < initialCount; i++) {
                O0000O0o_2 stream = currentInfo.O0000oo().get(i);
                relatedStreamsView.addView(relatedStreamAdapter.buildView(relatedStreamsView, stream));
            }

            relatedStreamsRootLayout.setVisibility(View.VISIBLE);
            relatedExpandButton.setVisibility(View.VISIBLE);

            relatedExpandButton.setImageDrawable(ContextCompat.getDrawable(this, ThemeHelper.resolveAttr(this, R.attr.expand)));
        } else {
            if (currentInfo.O0000oo0() == null) {
                relatedStreamsRootLayout.setVisibility(View.GONE);
            }
            relatedExpandButton.setVisibility(View.GONE);
        }
    }

    private void toggleRelatedStreams(O00000o_2 currentInfo) {
        // minSize is the collapsed child count. For example, with an O0000oo0() item and 20
        // related streams, the collapsed list has 10 children; expanding adds items 8 to 19,
        // giving 22; the next toggle sees 22 > 10 and removes 12 views from index 10.
        final int minSize = 8 + (currentInfo.O0000oo0() != null ? 2 : 0);
        if (relatedStreamsView.getChildCount() > minSize) {
            relatedStreamsView.removeViews(minSize, relatedStreamsView.getChildCount() - minSize);
            relatedExpandButton.setImageDrawable(ContextCompat.getDrawable(this, ThemeHelper.resolveAttr(this, R.attr.expand)));
        } else {
            // Starts at index 8 because populateRelatedStreams already shows the first 8 items.
            for (int i = 8; i < currentInfo.O0000oo().size(); i++) {
                O0000O0o_2 stream = currentInfo.O0000oo().get(i);
                relatedStreamsView.addView(relatedStreamAdapter.buildView(relatedStreamsView, stream));
            }
            relatedExpandButton.setImageDrawable(ContextCompat.getDrawable(this, ThemeHelper.resolveAttr(this, R.attr.collapse)));
        }
    }

    public void displayStreamInfo(final O00000o_2 info) {
        showContent();

        // Uses the videoTitle field, which loadStreamInfo sets from the same result just before
        // this call, rather than reading it from info.
        videoTitleView.setText(videoTitle);

        if (!TextUtils.isEmpty(info.O0000o0())) {
            uploaderTextView.setText(info.O0000o0());
            uploaderTextView.setVisibility(View.VISIBLE);
            uploaderTextView.setSelected(true);
        } else {
            uploaderTextView.setVisibility(View.GONE);
        }

        // The thumbnail is reset to the buddy drawable first, so the previous uploader's image
        // does not stay while the new one loads below.
        uploaderThumbnailView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.buddy));

        // A negative count hides the view count line.
        if (info.O0000OoO() >= 0) {
            viewCountView.setText(TextFormatter.getViewCountText(this, info.O0000OoO()));
            viewCountView.setVisibility(View.VISIBLE);
        } else {
            viewCountView.setVisibility(View.GONE);
        }

        // When both counts are -1, both icons stay visible with the disabled label and no numbers.
        // Otherwise each negative count hides only its own icon and number.
        if (info.O0000o00() == -1 && info.O0000Ooo() == -1) {
            thumbsDownImgView.setVisibility(View.VISIBLE);
            thumbsUpImgView.setVisibility(View.VISIBLE);
            thumbsUpCountView.setVisibility(View.GONE);
            thumbsDownCountView.setVisibility(View.GONE);
            thumbsDisabledView.setVisibility(View.VISIBLE);
        } else {
            if (info.O0000o00() >= 0) {
                thumbsDownCountView.setText(TextFormatter.formatShortCount(this, info.O0000o00()));
                thumbsDownCountView.setVisibility(View.VISIBLE);
                thumbsDownImgView.setVisibility(View.VISIBLE);
            } else {
                thumbsDownCountView.setVisibility(View.GONE);
                thumbsDownImgView.setVisibility(View.GONE);
            }

            if (info.O0000Ooo() >= 0) {
                thumbsUpCountView.setText(TextFormatter.formatShortCount(this, info.O0000Ooo()));
                thumbsUpCountView.setVisibility(View.VISIBLE);
                thumbsUpImgView.setVisibility(View.VISIBLE);
            } else {
                thumbsUpCountView.setVisibility(View.GONE);
                thumbsUpImgView.setVisibility(View.GONE);
            }
            thumbsDisabledView.setVisibility(View.GONE);
        }

        titleRootLayout.setClickable(true);

        // An empty upload date leaves the earlier text unchanged.
        if (!TextUtils.isEmpty(info.O0000OOo())) {
            uploadDateView.setText(TextFormatter.getUploadDateText(this, info.O0000OOo()));
        }
        setDescription(info.O0000Oo());
        populateRelatedStreams(info);

        // Expands using currentInfo, which is the same object as info when this is reached from
        // loadStreamInfo.
        if (expandRelatedOnLoad) {
            toggleRelatedStreams(currentInfo);
            expandRelatedOnLoad = false;
        }
        if (!TextUtils.isEmpty(info.O0000o0o())) {
            // When O0000o0o() is non-empty, universal image loader loads it into the thumbnail
            // with buddyOptions.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.O0000o0o(), uploaderThumbnailView, DisplayOptions.buddyOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is opened first because loadVideo and onDestroy both rely on it.
        database = AppDatabaseFactory.getDatabase(getApplication());
        setContentView(R.layout.h5_tubeplayer_layout);
        AppExecutors.init(this);
        // Saved state wins over the intent, so after a recreation the current video is kept, even
        // if selectStream had changed it. currentInfo is restored only when the stored object has
        // the expected type, and it is fetched again below in any case.
        if (savedInstanceState != null) {
            videoId = savedInstanceState.getString("vid");
            liveStream = savedInstanceState.getBoolean("live");
            videoTitle = savedInstanceState.getString("title");
            if (savedInstanceState.getSerializable("currentInfo") != null) {
                if (savedInstanceState.getSerializable("currentInfo") instanceof O00000o_2) {
                    currentInfo = (O00000o_2) savedInstanceState.getSerializable("currentInfo");
                }
            }
        } else {
            videoTitle = getIntent().getStringExtra("title");
            videoId = getIntent().getStringExtra("vid");
            liveStream = getIntent().getBooleanExtra("live", false);
        }
        // Views bound in initViews are used by loadStreamInfo, so this order must be kept.
        initPlayer();
        initViews();
        // loadStreamInfo expects a URL, so the stored id is converted back with toUrl. The views
        // bound in initViews must exist before this call, because loadStreamInfo uses them
        // at once.
        loadStreamInfo(false, AppExecutors.toUrl(videoId));
    }

    @Override
    public void onClick(View v) {
        // Ignores every click while a request is pending or before any info has loaded. Ids other
        // than the three handled here, such as the title layout, fall through to default and do
        // nothing.
        if (!loading.get() && currentInfo != null) {
            switch (v.getId()) {
                case R.id.detail_controls_playlist_append:
                    if (getSupportFragmentManager() != null && currentInfo != null) {
                        // The dialog is built from currentInfo and shown under the tag
                        // YouTubePlayer.
                        PlaylistAppendDialog.newInstance(currentInfo).show(getSupportFragmentManager(), "YouTubePlayer");
                    }
                    break;
                case R.id.detail_controls_popup:
                    this.enterPictureInPicture();
                    break;
                case R.id.detail_related_streams_expand:
                    toggleRelatedStreams(currentInfo);
                    break;
                default:
                    break;
            }
        }
    }
}
