/*
 * Reads the MediaStore's external video table, most recently added first, and shows it in a
 * RecyclerView built in code. query is shared by getVideoCount, which only counts the rows, and
 * onCreateView, which copies each row into a LocalVideo and hands the list to a CommonAdapter that
 * binds title, duration and thumbnail per row.
 */
package org.renmelix.playtube.fragments;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.renmelix.playtube.R;
import org.renmelix.playtube.util.DisplayOptions;
import org.renmelix.playtube.util.TextFormatter;

/**
 * Lists the video files of the device as the MediaStore knows them, newest first.
 */
public class LocalVideoFragment extends Fragment {

    /**
     * The index reads in onCreateView rely on this order: 0 id, 1 display name, 2 duration.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION};

    public static int getVideoCount(Context context) {
        // query may return null; try-with-resources skips closing a null resource, and a null
        // cursor counts as zero videos.
        try (Cursor cursor = query(context)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    private static Cursor query(Context context) {
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<LocalVideo> videos = new ArrayList<>();
        // All rows are read here, synchronously, and the cursor is closed before the adapter is
        // built; a null cursor leaves the list empty.
        try (Cursor cursor = query(getContext())) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new LocalVideo(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CommonAdapter<LocalVideo>(getContext(), R.layout.youtube_playlist_item, videos) {
            // The stored duration is in milliseconds and is formatted in whole seconds: 125400 ms
            // becomes 125.
            @Override
            protected void convert(ViewHolder holder, LocalVideo video, int position) {
                ((TextView) holder.getView(R.id.itemVideoTitleView)).setText(video.name);
                ((TextView) holder.getView(R.id.playcount_tv)).setText(TextFormatter.formatDuration(video.duration / 1000));
                // The thumbnail is requested by the video's content URI, the external content URI
                // with its id appended.
                ImageView imageView = holder.getView(R.id.itemThumbnailView);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id).toString(),
                        imageView, DisplayOptions.dummyThumbnailOptions);
                holder.getView(R.id.arrow_right_iv).setVisibility(View.GONE);
            }
        });
        return recyclerView;
    }

    private static class LocalVideo {
        final long id;
        final String name;
        // Milliseconds.
        final long duration;

        LocalVideo(long id, String name, long duration) {
            this.id = id;
            this.name = name;
            this.duration = duration;
        }
    }
}
