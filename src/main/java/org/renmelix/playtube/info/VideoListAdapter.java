/*
 * Adapts a list of info items into RecyclerView rows for a feed, with an optional header and
 * footer taken from the base adapter. Item rows become inline video players when the network is
 * reachable at creation time, and plain thumbnail rows otherwise. Binding checks the holder's
 * class rather than the view type and shifts the item index past the header. For player rows it
 * installs a callback that supplies a playable stream URL, either from a cache or by extracting it
 * on demand. All player rows share one media player instance.
 */
package org.renmelix.playtube.info;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.PlayerConfig;

import org.renmelix.playtube.App;
import org.renmelix.playtube.R;
import org.renmelix.playtube.player.CustomMediaPlayer;
import org.renmelix.playtube.player.H5TubePlayerActivity;
import org.renmelix.playtube.player.HomeListItemVideoView;
import org.renmelix.playtube.player.PlayUrlCallback;
import org.renmelix.playtube.player.VideoController;
import org.renmelix.playtube.stream.StreamInfoLoader;
import org.renmelix.playtube.stream.StreamItem;
import org.renmelix.playtube.util.AppExecutors;
import org.renmelix.playtube.util.CacheManager;
import org.renmelix.playtube.util.DisplayOptions;
import org.renmelix.playtube.util.ListViewHolder;
import org.renmelix.playtube.util.TextFormatter;
import org.media.extractor.core.InfoItem;
import org.media.extractor.core.stream.StreamInfoItem;
import org.media.extractor.core.stream.StreamType;

public class VideoListAdapter extends InfoListAdapter {
    private Context context;

    public VideoListAdapter(Activity a) {
        super(a);
        this.context = a;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 maps to the header, 1 to the footer and 0x101 to an item row. Any other type
        // gets an empty placeholder holder that is never bound to content.
        switch (viewType) {
            case 0:
                holder = new HeaderFooterHolder(headerView);
                break;
            case 1:
                holder = new HeaderFooterHolder(footerView);
                break;
            case 0x101:
                // The network is checked only when a holder is created, so holders made earlier
                // keep their kind. onBindViewHolder handles either kind under the same view type.
                if (AppExecutors.isNetworkAvailable()) {
                    holder = new PlayerViewHolder(LayoutInflater.from(context).inflate(R.layout.home_info_list_item, parent, false));
                } else {
                    holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item2, parent, false));
                }
                break;
            default:
                holder = new ListViewHolder(new View(parent.getContext()));
                break;
        }

        return holder;
    }

    /**
     * A single player shared by every PlayerViewHolder config of this adapter. Field initializers
     * run right after super(a), so it exists before any holder is created.
     */
    private CustomMediaPlayer mediaPlayer = new CustomMediaPlayer(App.appContext);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is bound only at position 0, and the footer only at getFooterPosition() while
        // showFooter is set. Other header or footer holders are left as they are.
        if (holder instanceof InfoListAdapter.HeaderFooterHolder && position == 0 && headerView != null) {
            ((InfoListAdapter.HeaderFooterHolder) holder).view = headerView;
        } else if (holder instanceof InfoListAdapter.HeaderFooterHolder && position == getFooterPosition() && footerView != null && showFooter) {
            ((InfoListAdapter.HeaderFooterHolder) holder).view = footerView;
        } else if (holder instanceof PlayerViewHolder) {
            // With a header present, positions shift by one; for example, adapter position 3 reads
            // infoItemList index 2. Items that are not streams are left unbound.
            InfoItem infoItem = this.infoItemList.get(headerView != null ? position - 1 : position);
            if (infoItem instanceof StreamInfoItem) {
                final StreamInfoItem streamInfo = ((StreamInfoItem) infoItem);
                ImageView thumbnailView = ((PlayerViewHolder) holder).controller.getThumb();
                // Resetting to the placeholder first keeps a recycled row from showing the
                // previous item's image while the new one loads.
                thumbnailView.setImageResource(R.drawable.default_dummy_thumbnail);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(streamInfo.getThumbnailUrl(), thumbnailView, DisplayOptions.dummyThumbnailOptions);
                PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
                playerViewHolder.playerView.setPlayerConfig(playerViewHolder.playerConfig);
                playerViewHolder.playerView.setTitle(streamInfo.getName());
                // Positive durations are formatted. A zero or negative duration on a live stream
                // shows the live label and switches the controller to live mode. Anything else
                // shows blank. Setting a duration ends the live mode of a recycled holder.
                if (streamInfo.getDuration() > 0) {
                    playerViewHolder.controller.setDuration(TextFormatter.formatDuration(streamInfo.getDuration()));
                } else if (streamInfo.getStreamType() == StreamType.LIVE_STREAM) {
                    playerViewHolder.controller.setDuration(context.getString(R.string.duration_live));
                    playerViewHolder.controller.enableLiveMode();
                } else {
                    playerViewHolder.controller.setDuration("");
                }

                playerViewHolder.controller.setShowLogo(true);
                playerViewHolder.controller.setPlayUrl(streamInfo.getUrl());
                // The player asks this callback for the media URL. A normal request returns a
                // non-empty cached URL for the page. A refresh or a cache miss instead extracts
                // the video id, loads the streams synchronously on the calling thread and returns
                // the URI of the stream item from the loader's result.
                playerViewHolder.playerView.setPlayLogicEventCallBack(new PlayUrlCallback() {
                    @Override
                    public String getPlayUrl(boolean refresh) {
                        String url = "";
                        if (!refresh) {
                            url = CacheManager.getInstance(App.appContext).get(streamInfo.getUrl());
                            if (!TextUtils.isEmpty(url)) {
                                return url;
                            }

                        }
                        String videoUrl = AppExecutors.extractVideoId(streamInfo.getUrl());
                        StreamInfoLoader streamInfoLoader = new StreamInfoLoader(videoUrl);
                        StreamItem streamItem = streamInfoLoader.loadStreams().getStreamItem();
                        // Only a non-empty URI is cached, keyed by the page URL with 300 as the
                        // third argument. An empty URI is still returned to the player.
                        if (!TextUtils.isEmpty(streamItem.getUri().toString())) {
                            CacheManager.getInstance(App.appContext).put(streamInfo.getUrl(), streamItem.getUri().toString(), 300);
                        }
                        url = streamItem.getUri().toString();
                        return url;
                    }
                });
                playerViewHolder.playerView.setVideoController(playerViewHolder.controller);
                playerViewHolder.titleView.setText(streamInfo.getName());
            }
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            InfoItem infoItem = this.infoItemList.get(headerView != null ? position - 1 : position);
            if (infoItem instanceof StreamInfoItem) {
                final StreamInfoItem streamInfo = ((StreamInfoItem) infoItem);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(streamInfo.getThumbnailUrl(), itemViewHolder.thumbnailView, DisplayOptions.dummyThumbnailOptions);
                itemViewHolder.titleView.setText(streamInfo.getName());
                // Tapping the row opens the player activity with the page URL, a live flag derived
                // from the stream type, and the title.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        H5TubePlayerActivity.open(App.appContext, streamInfo.getUrl(), streamInfo.getStreamType() == StreamType.LIVE_STREAM, streamInfo.getName());
                    }
                });
                // Unlike in the player row, the duration here is formatted whatever its value,
                // with no live label.
                itemViewHolder.durationView.setText(TextFormatter.formatDuration(streamInfo.getDuration()));
                itemViewHolder.uploaderView.setText(streamInfo.getUploaderName());
                itemViewHolder.detailsView.setText(formatDetails(streamInfo));
            }
        }
    }

    /**
     * Joins a short view-count text and the upload date with a bullet. A negative view count is
     * skipped, so only the date appears. With no date the count stands alone, and with neither the
     * result is an empty string.
     */
    private String formatDetails(final StreamInfoItem streamInfo) {
        String details = "";

        if (streamInfo.getViewCount() >= 0) {
            details = TextFormatter.getShortViewCountText(App.appContext, streamInfo.getViewCount());
        }

        if (!TextUtils.isEmpty(streamInfo.getUploadDate())) {
            if (details.isEmpty()) {
                details = streamInfo.getUploadDate();
            } else {
                details += " • " + streamInfo.getUploadDate();
            }
        }

        return details;
    }

    /**
     * Each holder builds its own controller and player config, but every config points at the
     * adapter's single media player.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        private PlayerConfig playerConfig;
        private HomeListItemVideoView playerView;
        private VideoController controller;
        private TextView titleView;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.video_player);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Sizes the player to the full screen width at 16:9 using integer math. For example,
            // 1080 px wide gives 1080*9/16 = 607, plus 1, so 608 px tall.
            playerView.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16 + 1));
            controller = new VideoController(context);
            titleView = itemView.findViewById(R.id.tv_title);
            playerConfig = new PlayerConfig.Builder()
                    .enableCache()
                    .setCustomMediaPlayer(mediaPlayer)
                    .autoRotate()
                    .addToPlayerManager()
                    .build();
        }
    }

    /**
     * Plain row used when the network was unavailable at creation. It looks up its text and image
     * views once and keeps direct references to them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView titleView;
        public TextView durationView;
        public TextView uploaderView;
        public TextView detailsView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.itemThumbnailView);
            titleView = itemView.findViewById(R.id.itemVideoTitleView);
            durationView = itemView.findViewById(R.id.itemDurationView);
            uploaderView = itemView.findViewById(R.id.itemUploaderView);
            detailsView = itemView.findViewById(R.id.itemAdditionalDetails);
        }
    }
}
