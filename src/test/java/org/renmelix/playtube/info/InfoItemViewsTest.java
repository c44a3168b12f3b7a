/*
 * Builds stream, channel and playlist items by hand and checks the rows InfoItemBuilder makes for
 * them in list and grid form, how VideoListAdapter binds and rebinds home rows, how clicks reach
 * the binder set for each item type, and what InfoItemDialog shows. Views are built in a
 * Robolectric activity and read back by id.
 */
package org.renmelix.playtube.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.O00000o0.O000000o.O000000o.O0000OOo.O0000O0o;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.media.extractor.core.InfoItem;
import org.media.extractor.core.channel.ChannelInfoItem;
import org.media.extractor.core.comments.CommentsInfoItem;
import org.media.extractor.core.playlist.PlaylistInfoItem;
import org.media.extractor.core.stream.StreamType;
import org.renmelix.playtube.R;
import org.renmelix.playtube.util.ItemBinder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoItemViewsTest {

    private Activity activity;
    private InfoItemBuilder builder;
    private LinearLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        builder = new InfoItemBuilder(activity);
        parent = new LinearLayout(activity);
    }

    /**
     * Builds a stream item whose URL ends in its name and whose uploader is fixed; duration is in
     * seconds (61 shows as 1:01), and views -1 means no count.
     */
    private static O0000O0o stream(String name, long duration, long views, StreamType type) {
        O0000O0o item = new O0000O0o();
        item.name = name;
        item.url = "https://www.youtube.com/watch?v=" + name;
        item.uploaderName = "Uploader";
        item.duration = duration;
        item.viewCount = views;
        item.streamType = type;
        return item;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void buildsBoundRowsForEveryTypeAndVariant() {
        // false builds the list layout and true the grid layout; both must bind the same ids.
        for (boolean grid : new boolean[]{false, true}) {
            View row = builder.buildView(parent, stream("Clip", 61, 1500, StreamType.VIDEO_STREAM), grid);
            // parent only supplies layout params; the row is returned unattached.
            assertNull(row.getParent());
            assertEquals("Clip", text(row, R.id.itemVideoTitleView));
            assertEquals("Uploader", text(row, R.id.itemUploaderView));
            assertEquals("1:01", text(row, R.id.itemDurationView));
            // 1500 views are shown as 1K, with the remainder dropped.
            assertEquals("1K views", text(row, R.id.itemAdditionalDetails));

            // A live stream shows "Live" for its duration, and its view count of -1 leaves the
            // details empty.
            View live = builder.buildView(parent, stream("Live", 0, -1, StreamType.LIVE_STREAM), grid);
            assertEquals("Live", text(live, R.id.itemDurationView));
            assertEquals("", text(live, R.id.itemAdditionalDetails));

            ChannelInfoItem channel = new ChannelInfoItem();
            channel.name = "Channel";
            channel.subscriberCount = 2000;
            channel.streamCount = 12;
            View channelRow = builder.buildView(parent, channel, grid);
            assertEquals("Channel", text(channelRow, R.id.itemTitleView));
            // Subscriber and video counts are joined by a bullet; with subscribers at -1 only the
            // video count remains.
            assertEquals("2K subscribers • 12 videos", text(channelRow, R.id.itemAdditionalDetails));
            channel.subscriberCount = -1;
            assertEquals("12 videos", text(builder.buildView(parent, channel, grid), R.id.itemAdditionalDetails));

            PlaylistInfoItem playlist = new PlaylistInfoItem();
            playlist.name = "Mix";
            playlist.uploaderName = "Owner";
            playlist.streamCount = 1;
            View playlistRow = builder.buildView(parent, playlist, grid);
            assertEquals("Mix", text(playlistRow, R.id.itemTitleView));
            assertEquals("Owner", text(playlistRow, R.id.itemUploaderView));
            // A count of one uses the singular "video".
            assertEquals("1 video", text(playlistRow, R.id.itemAdditionalDetails));
        }
        try {
            // The two-argument overload; a comment item has no row type and throws a message
            // naming its type.
            builder.buildView(parent, new CommentsInfoItem());
            fail();
        } catch (RuntimeException e) {
            assertEquals("InfoType not expected = COMMENT", e.getMessage());
        }
    }

    @Test
    public void homeRowsBindTheirOwnItemBehindAHeaderAndLeaveLiveModeWhenRecycled() {
        VideoListAdapter adapter = new VideoListAdapter(activity);
        // With a header view, position 0 is the header, so item positions start at 1 and position
        // 1 binds "Live".
        adapter.headerView = new View(activity);
        adapter.infoItemList.add(stream("Live", 0, 1, StreamType.LIVE_STREAM));
        adapter.infoItemList.add(stream("Clip", 61, 1, StreamType.VIDEO_STREAM));
        // One holder is created and then bound twice, to check what rebinding resets.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0x101);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Live", text(holder.itemView, R.id.tv_title));
        // The duration label is the third child of the second child of video_player, and a live
        // item gives it a red background.
        ViewGroup controller = (ViewGroup) ((ViewGroup) holder.itemView.findViewById(R.id.video_player)).getChildAt(1);
        TextView duration = (TextView) controller.getChildAt(2);
        assertEquals(Color.RED, ((ColorDrawable) duration.getBackground()).getColor());

        // Rebinding the same holder to a normal clip must show its duration and drop the live red
        // background.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("Clip", text(holder.itemView, R.id.tv_title));
        assertEquals("1:01", duration.getText().toString());
        assertNotEquals(Color.RED, ((ColorDrawable) duration.getBackground()).getColor());
    }

    /**
     * Binder that records each clicked item and ignores binding.
     */
    private static class Recorder<T> extends ItemBinder<T> {
        final List<Object> clicked = new ArrayList<>();

        @Override
        public void bindItem(T item) {
        }

        @Override
        public void handleItemClick(T item) {
            clicked.add(item);
        }
    }

    @Test
    public void clickReachesTheBinderOfItsType() {
        final List<String> selected = new ArrayList<>();
        // Like the player screen: a raw binder that reads the item in the scrambled naming.
        builder.setInfoClickListener(new ItemBinder() {
            @Override
            public void bindItem(Object o) {
            }

            @Override
            public void handleItemClick(Object o) {
                // The assertion below expects the value read here to be the stream's URL.
                selected.add(((O0000O0o) o).O00000o0());
            }
        });
        Recorder<ChannelInfoItem> channels = new Recorder<>();
        Recorder<PlaylistInfoItem> playlists = new Recorder<>();
        // The channel recorder goes in as the stream listener and the playlist recorder as the
        // type listener; the assertions below check which items each one receives.
        builder.setStreamClickListener(channels);
        builder.setTypeClickListener(playlists);

        // Clicking a built row must invoke the listener its type was given.
        builder.buildView(parent, stream("abc", 1, 1, StreamType.VIDEO_STREAM), true).performClick();
        InfoItem channel = new ChannelInfoItem();
        builder.buildView(parent, channel).performClick();
        InfoItem playlist = new PlaylistInfoItem();
        builder.buildView(parent, playlist, true).performClick();

        assertEquals("[https://www.youtube.com/watch?v=abc]", selected.toString());
        assertEquals(Collections.singletonList(channel), channels.clicked);
        assertEquals(Collections.singletonList(playlist), playlists.clicked);
    }

    @Test
    public void dialogShowsTitleDetailsAndCommands() {
        final List<Integer> chosen = new ArrayList<>();
        // The listener records which command index was chosen.
        new InfoItemDialog(activity, stream("Clip", 1, 1, StreamType.VIDEO_STREAM), new String[]{"Play", "Share"},
                (dialog, which) -> chosen.add(which)).show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        View title = shadow.getCustomTitleView();
        assertEquals("Clip", text(title, R.id.itemTitleView));
        // The title view shows the uploader in the details line, and keeps it visible.
        assertEquals("Uploader", text(title, R.id.itemAdditionalDetails));
        assertEquals(View.VISIBLE, title.findViewById(R.id.itemAdditionalDetails).getVisibility());
        assertEquals("Share", shadow.getItems()[1].toString());
        // Clicking the second item passes index 1.
        shadow.clickOnItem(1);
        assertEquals("[1]", chosen.toString());

        // Built from a name with null details, the title hides the details line.
        new InfoItemDialog(activity, new String[]{"Play"}, (d, which) -> { }, "Name", null).show();
        View bare = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getCustomTitleView();
        assertEquals(View.GONE, bare.findViewById(R.id.itemAdditionalDetails).getVisibility());
    }
}
