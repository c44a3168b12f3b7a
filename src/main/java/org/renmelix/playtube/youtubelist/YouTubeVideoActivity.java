/*
 * Screen that lists the videos of one YouTube playlist, given its id and title through start or
 * restored from saved state. onCreate builds the list adapter over the shared videos list, then
 * starts two loads: a read of cached rows from the database on a background executor and, when the
 * network is available, a fetch through the YouTubeImporter singleton. Both loads fill videos, and
 * a non-empty network result wins over the cache. Network videos not yet stored are saved for the
 * next visit. Tapping a row hands the video's watch URL to DownloadHelper.
 */
package org.renmelix.playtube.youtubelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.landalor.AppnextAdManager;
import org.renmelix.playtube.App;
import org.renmelix.playtube.AppDatabaseFactory;
import org.renmelix.playtube.R;
import org.renmelix.playtube.database.AppDatabase;
import org.renmelix.playtube.util.AnalyticsLogger;
import org.renmelix.playtube.util.AppExecutors;
import org.renmelix.playtube.util.DisplayOptions;
import org.renmelix.playtube.util.DownloadHelper;

public class YouTubeVideoActivity extends AppCompatActivity {

  private RecyclerView recyclerView;
  private ProgressBar progressBar;
  private FrameLayout adFrame;
  private CommonAdapter<YouTubeVideo> adapter;
  private String playlistId;
  private String title;
  private AppDatabase database;

  /**
   * Backing list shared by the adapter and both loads; every change is followed by
   * notifyDataSetChanged, and its size tells each load whether something is already shown.
   */
  private ArrayList<YouTubeVideo> videos = new ArrayList<>();
  private View emptyStateView;

  /**
   * The extra keys playlistid and title must match those read in onCreate; the slide-in animation
   * pairs with the slide-out in finish.
   */
  public static void start(
      Activity activity,
      String playlistId,
      String title) {
    Intent intent = new Intent(activity, YouTubeVideoActivity.class);
    intent.putExtra("playlistid", playlistId);
    intent.putExtra("title", title);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_from_bottom, 0);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.slide_to_bottom);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving both values lets onCreate rebuild the screen after recreation, when it reads this
    // bundle instead of the intent.
    outState.putString("playlistid", playlistId);
    outState.putString("title", title);
  }

  private CommonAdapter<YouTubeVideo> createAdapter() {
    // The adapter wraps the videos list itself, so changes to videos appear after
    // notifyDataSetChanged.
    adapter = new CommonAdapter<YouTubeVideo>(this, R.layout.youtube_playlist_item,
                                                                     videos) {
      @Override
      public long getItemId(int position) {
        // Stable ids are row positions, so an id names a slot in the list rather than a particular
        // video.
        return position;
      }

      @Override
      protected void convert(
          ViewHolder holder, final YouTubeVideo video,
          int position) {
        // The row layout's play-count view, and the arrow view below, are hidden for video rows.
        holder.getView(R.id.playcount_tv).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.itemVideoTitleView)).setText(video.title);
        ImageView imageView = holder.getView(R.id.itemThumbnailView);
        // The tag remembers which cover URL this recycled ImageView last requested; rebinding with
        // the same URL skips a second load, and a new URL replaces the tag before displayImage
        // starts.
        if (imageView.getTag() == null || !imageView.getTag().equals(video.coverUrl)) {
          imageView.setTag(video.coverUrl);
          com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(video.coverUrl, imageView,
                                                                       DisplayOptions.dummyThumbnailOptions);
        }

        holder.setOnClickListener(R.id.itemRoot, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The watch URL is the fixed prefix followed by the video's vid; the title is passed
            // along with it.
            String url = "https://www.youtube.com/watch?v=" + video.vid;
            DownloadHelper.show(getSupportFragmentManager(), url, video.title);
          }
        });
        holder.getView(R.id.arrow_right_iv).setVisibility(View.GONE);
      }
    };
    adapter.setHasStableIds(true);
    return adapter;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A banner is created on every resume and replaces whatever the frame held; a null banner
    // leaves the previous one in place.
    View bannerView = AppnextAdManager.createBannerView();
    if(bannerView != null){
      adFrame.removeAllViews();
      adFrame.addView(bannerView);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.youtube_video_layout);
    AppExecutors.setStatusBarColor(this, ContextCompat
        .getColor(this, R.color.color_cccccc));
    recyclerView = findViewById(R.id.recyclerview);
    // The adapter is attached before playlistId is read and stays empty until one of the loads
    // fills videos.
    recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
    recyclerView.setAdapter(createAdapter());
    // A fresh start reads the intent extras, and a recreated activity reads the values stored by
    // onSaveInstanceState; with no intent both stay null, and the cache query then matches no
    // rows.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      if (intent != null) {
        playlistId = getIntent().getStringExtra("playlistid");
        title = getIntent().getStringExtra("title");
      }
    } else {
      playlistId = savedInstanceState.getString("playlistid");
      title = savedInstanceState.getString("title");
    }
    Log.v("MAIN", "playlistID :: " + playlistId);

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(title);

    toolbar.setNavigationOnClickListener(v -> finish());

    progressBar = findViewById(R.id.loading_progress_bar);

    emptyStateView = findViewById(R.id.empty_state_view);
    database = AppDatabaseFactory.getInstance(getApplication());
    // Show the cached videos first, then refresh them from the network when it is available.
    AppExecutors.executor.execute(() -> {
      // Runs off the main thread; the result is posted back to the main thread because it touches
      // the adapter and views.
      List<YouTubeVideo> dbVideos = database.getYouTubeVideoDao().getByPlaylistId(playlistId);
      AppExecutors.runOnMainThread(() -> {
        // An empty cache leaves the list and progress bar untouched, so the network result decides
        // what is shown. Cached rows never replace a network result that arrived first.
        if(dbVideos != null && dbVideos.size() > 0 && videos.size() == 0) {
          videos.clear();
          videos.addAll(dbVideos);
          adapter.notifyDataSetChanged();
          progressBar.setVisibility(View.GONE);
          emptyStateView.setVisibility(View.GONE);
        }
      });

    });
    // Without a network only the cache load runs, and neither the progress bar nor the empty view
    // is changed unless the cache has rows.
    if(AppExecutors.isNetworkAvailable()) {
      progressBar.setVisibility(View.VISIBLE);
      YouTubeImporter.ImportCallback<YouTubeVideo> loadCallback = new YouTubeImporter.ImportCallback<YouTubeVideo>() {
        @Override
        public void onError(int errorCode, String message) {
          // Errors are posted to the main thread; the empty view appears only when no cached rows
          // are shown.
          AppExecutors.runOnMainThread(() -> {
            Toast.makeText(App.appContext, message, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            if(videos.size() == 0){
              emptyStateView.setVisibility(View.VISIBLE);
            }
          });
        }

        @Override
        public void onSuccess(final List<YouTubeVideo> lists) {
          Log.v("video", "YouTubeVideo onSuccess ");
          // A null or empty result keeps the cached rows on screen; with none the empty view shows.
          if(null != lists && lists.size() > 0) {
            videos.clear();
            videos.addAll(lists);
            adapter.notifyDataSetChanged();
          }
          if(videos.size() == 0){
            emptyStateView.setVisibility(View.VISIBLE);
          }
          progressBar.setVisibility(View.GONE);
          AppExecutors.executor.execute(() -> {
            for(YouTubeVideo remoteList : lists) {
              // Lookups are by vid over the whole table, so a video already stored under this or
              // any other playlist is skipped rather than inserted again.
              YouTubeVideo dbRemote = database.getYouTubeVideoDao().getByVid(remoteList.vid);
              if(dbRemote == null) {
                // Network rows are stamped with this screen's playlistId so getByPlaylistId finds
                // them on the next visit.
                remoteList.playlistid = playlistId;
                Log.v("Youtubevideo", "insert youtubevideo playlistID " + playlistId);
                database.getYouTubeVideoDao().insert(remoteList);
              }
            }

          });
        }
      };
      // The same callback goes to both setCallback and setVideoCallback of the shared importer,
      // and loadVideos is asked for this playlist under the importer's current account.
      YouTubeImporter
          .getInstance()
          .setCallback(loadCallback).setActivity(this).setVideoCallback(loadCallback)
          .loadVideos(playlistId, YouTubeImporter.getInstance().getAccount());
    }
    // onResume fills this frame and runs after onCreate, so looking it up here is early enough.
    adFrame = findViewById(R.id.ad_frame);
    AnalyticsLogger.logYouTubeVideo();
  }
}
