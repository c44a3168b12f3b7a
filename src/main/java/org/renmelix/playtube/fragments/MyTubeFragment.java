/*
 * Shows fixed action rows (local videos, YouTube import, and in god mode a download row), then an
 * optional title row and saved YouTube playlists, in one RecyclerView. All rows live in the shared
 * items list as TubeItem or YouTubePlaylist objects, and each delegate claims rows by TubeItem
 * type or by class. On view creation, stored playlists are read on the disk executor and appended
 * on the main thread. Tapping the import row runs YouTubeImporter with listener, whose success
 * swaps the playlist rows in memory and in the database. The importer's callback is cleared when
 * the fragment is destroyed.
 */
package org.renmelix.playtube.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.renmelix.playtube.App;
import org.renmelix.playtube.AppDatabaseFactory;
import org.renmelix.playtube.R;
import org.renmelix.playtube.database.AppDatabase;
import org.renmelix.playtube.util.DisplayOptions;
import org.renmelix.playtube.util.AppExecutors;
import org.renmelix.playtube.util.DownloadHelper;
import org.renmelix.playtube.util.ModeManager;
import org.renmelix.playtube.youtubelist.LoadingDialog;
import org.renmelix.playtube.youtubelist.YouTubeImporter;
import org.renmelix.playtube.youtubelist.YouTubeImporter.ImportCallback;
import org.renmelix.playtube.youtubelist.YouTubePlaylist;
import org.renmelix.playtube.youtubelist.YouTubeVideoActivity;

public class MyTubeFragment extends Fragment {
    /**
     * Adapter data in display order: fixed rows first, then the title row if present, then
     * playlists; indices 2 and 3 are assumed to follow right after the fixed rows.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private AppDatabase database;
    private MultiItemTypeAdapter<Object> adapter;
    /**
     * Saved in onAttach and later used to open the database and to count local videos.
     */
    private Context context;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_mytube, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.mytube_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list field outlives the view, so it is emptied before the fixed rows are re-added;
        // without this a recreated view would show duplicate rows.
        items.clear();
        // Type codes: 1 local videos, 2 YouTube import, 3 download (god mode only), 4 playlist
        // title.
        items.add(new TubeItem(1, getString(R.string.tube_my_video), R.drawable.ic_video_label_6060_24dp));
        items.add(new TubeItem(2, getString(R.string.tube_add_youtube), R.drawable.ic_library_add_6060_24dp));

        if(ModeManager.isGodMode()) {
            items.add(new TubeItem(3, getString(R.string.download), R.drawable.ic_file_download_black_24dp));
        }

        adapter = new MultiItemTypeAdapter<>(getContext(), items);
        adapter.addItemViewDelegate(new LocalVideoDelegate());
        adapter.addItemViewDelegate(new VideoActionDelegate());
        adapter.addItemViewDelegate(new PlaylistDelegate());
        adapter.addItemViewDelegate(new TitleDelegate());
        if(ModeManager.isGodMode()) {
            adapter.addItemViewDelegate(new VideoActionDelegate());
        }

        recyclerView.setAdapter(adapter);

        loadingDialog = new LoadingDialog(getActivity());
        database = AppDatabaseFactory.create(context);
        // The database read runs off the main thread; any failure is only printed, leaving just
        // the fixed rows.
        AppExecutors.diskIO.execute(() -> {

            try {
                List<YouTubePlaylist> list = database.getYouTubePlaylistDao().getAll();
                AppExecutors.runOnMainThread(() -> {
                    // The title row goes in after the fixed rows, and only when playlists exist. The
                    // playlists are appended after it, so an empty database shows no title.
                    if (list.size() > 0) {
                        // In god mode the fixed rows fill indices 0 to 2, so the title lands at 3;
                        // otherwise they fill 0 and 1 and it lands at 2.
                        items.add(ModeManager.isGodMode() ? 3 : 2, new TubeItem(4, "", 0));
                        items.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                });

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the shared importer singleton unfiltered.
        YouTubeImporter.getInstance().handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the importer's callback so the singleton no longer reaches this fragment's
        // listener after destruction.
        YouTubeImporter.getInstance().setCallback(null);
    }

    /**
     * Binds the type 1 row: icon, title, a local video count from LocalVideoFragment, and a tap
     * that opens LocalVideoActivity.
     */
    private class LocalVideoDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.tube_local_video_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            if (item instanceof TubeItem && ((TubeItem) item).type == 1) {
                return true;
            }
            return false;
        }

        @Override
        @SuppressLint("StringFormatMatches")
        public void convert(ViewHolder holder, Object item, int position) {
            TubeItem tubeItem = (TubeItem) item;
            ImageView imageView = holder.getView(R.id.img_1);
            imageView.setImageResource(tubeItem.iconRes);

            TextView titleView = holder.getView(R.id.title_tv);
            titleView.setText(tubeItem.title);
            TextView textView = holder.getView(R.id.txt_music);
            textView.setVisibility(View.VISIBLE);
            // The count is passed as a format argument to getString; String.format then receives
            // the already formatted text with no arguments.
            textView.setText(String.format(getString(R.string.video_count, LocalVideoFragment.getVideoCount(context))));
            holder.setOnClickListener(R.id.rl_my_music, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalVideoActivity.start(getActivity());
                }
            });
        }
    }

    /**
     * Serves both the import row (type 2) and the download row (type 3) with the local video
     * layout, choosing the action by type on tap.
     */
    private class VideoActionDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.tube_local_video_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            if (item instanceof TubeItem && (((TubeItem) item).type == 2 || ((TubeItem) item).type == 3)) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            TubeItem tubeItem = (TubeItem) item;
            ImageView imageView = holder.getView(R.id.img_1);
            imageView.setImageResource(tubeItem.iconRes);

            TextView titleView = holder.getView(R.id.title_tv);
            titleView.setText(tubeItem.title);

            TextView textView = holder.getView(R.id.txt_music);
            // These rows have no subtitle, so the count text is hidden.
            textView.setVisibility(View.GONE);
            holder.setOnClickListener(R.id.rl_my_music, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tubeItem.type == 3) {
                        DownloadHelper.startDownload(getActivity());
                    } else if (tubeItem.type == 2) {
                        // Any dialog still open from an earlier tap is dismissed before it is
                        // shown again.
                        if(loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog.show();
                        // The same listener is given both as callback and as listener, and the
                        // importer is attached to the current activity before it runs.
                        YouTubeImporter.getInstance().setCallback(listener).attach(getActivity()).setListener(listener).execute();
                    }
                }
            });
        }

    }

    /**
     * Binds a saved playlist: its thumbnail is loaded from iconUrl with placeholder options, then
     * the name and video count are set. A tap opens YouTubeVideoActivity with the playlist id and
     * name.
     */
    private class PlaylistDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.youtube_playlist_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            if (item instanceof YouTubePlaylist) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {

            YouTubePlaylist playlist = (YouTubePlaylist) item;
            ImageView imageView = holder.getView(R.id.itemThumbnailView);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(playlist.iconUrl, imageView, DisplayOptions.dummyThumbnailOptions);
            TextView textView = holder.getView(R.id.itemVideoTitleView);
            textView.setText(playlist.name);

            TextView countView = holder.getView(R.id.playcount_tv);
            countView.setText(String.format(App.appContext.getString(R.string.dialog_youtube_video_count, playlist.listCount)));
            holder.setOnClickListener(R.id.itemRoot, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouTubeVideoActivity.start(getActivity(), playlist.playlistId, playlist.name);
                }
            });
        }
    }

    /**
     * Binds the type 4 title row, whose layout is shown as inflated because convert sets nothing.
     */
    private class TitleDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.play_list_title_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            if (item instanceof TubeItem && ((TubeItem) item).type == 4) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {

        }
    }

    /**
     * Row model for the fixed rows and the title; type picks the delegate, and the title row
     * carries an empty title and icon 0.
     */
    private class TubeItem {
        public int type = 1;
        public String title;
        public int iconRes;

        public TubeItem(int type, String title, int icon) {
            this.type = type;
            this.title = title;
            this.iconRes = icon;
        }
    }

    /**
     * Receives import results from YouTubeImporter and updates the dialog, list and database.
     */
    ImportCallback<YouTubePlaylist> listener = new ImportCallback<YouTubePlaylist>() {
        @Override
        public void onError(int error, String msg) {
            // Nothing happens once the fragment is detached or its activity, which the cast
            // assumes the context is, is finishing; isDestroyed is only checked on JELLY_BEAN_MR2
            // and later.
            if(getContext() == null || !isAdded() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && ((Activity)getContext()).isFinishing() ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && ((Activity)getContext()).isDestroyed() ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && ((Activity)getContext()).isFinishing()) {
                return;
            }

            // Dismissal is posted to the main thread, as the calling thread is not fixed here.
            AppExecutors.runOnMainThread(() -> {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            });

            int toastTxt;
            // Codes 1 and 5 end silently after the dismissal is posted; 0, 2, 3 and 4 pick a
            // message, and any other code, e.g. 7, falls back to the generic error text.
            switch (error) {
                case 0:
                    toastTxt = R.string.txt_youtube_return_empty;
                    break;
                case 1:
                    return;
                case 2:
                    toastTxt = R.string.txt_youtube_return_google;
                    break;
                case 3:
                    toastTxt = R.string.txt_youtube_return_net;
                    break;
                case 4:
                    toastTxt = R.string.txt_youtube_return_error;
                    break;
                case 5:
                    return;
                default:
                    toastTxt = R.string.txt_youtube_return_error;
            }

            // The toast uses the application context, so it does not depend on this fragment's
            // activity.
            AppExecutors.runOnMainThread(() -> {
                Toast.makeText(App.appContext, toastTxt, Toast.LENGTH_SHORT).show();
            });

        }

        @Override
        public void onSuccess(List<YouTubePlaylist> list) {
            // Only attachment is checked here, and the dialog and list are changed on the calling
            // thread.
            if(getContext() == null || !isAdded()) return;
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            replaceItems(list);
            // Keeps a title row after the fixed rows whenever rows follow them. If that index
            // already holds one, nothing is inserted, so there is never a second title.
            int titleIndex = ModeManager.isGodMode() ? 3 : 2;
            // Example without god mode: importing two playlists gives [local, import, p1, p2],
            // index 2 holds p1, so a title goes in at 2; importing none onto two fixed rows gives
            // size 2, so no title is added.
            if (items.size() > titleIndex) {
                Object object = items.get(titleIndex);
                if (!(object instanceof TubeItem) || (((TubeItem) object).type != 4)) {
                    items.add(titleIndex, new TubeItem(4, "", 0));
                }
            }
            AppExecutors.diskIO.execute(() -> {
               // The new playlists are stored on the disk executor; the deletions queued by
               // replaceItems were submitted earlier.
               database.getYouTubePlaylistDao().insertAll(list);
            });

            // Guards against the listener firing before onViewCreated has built the adapter.
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }


        }

        // Drops the old playlists (also from the database) and appends the new ones.
        private void replaceItems(List<YouTubePlaylist> list) {
            // Removal goes through the iterator so the list can shrink while being walked.
            Iterator<Object> it = items.iterator();
            while(it.hasNext()) {
                Object object = it.next();
                if(object instanceof YouTubePlaylist) {
                    it.remove();

                    // Each task captures its own playlist object, so every removed row gets its
                    // own delete.
                    AppExecutors.diskIO.execute(() -> {
                        database.getYouTubePlaylistDao().delete((YouTubePlaylist) object);
                    });
                }
            }

            // New playlists go to the end, after the fixed rows and any existing title row.
            items.addAll(list);
        }
    };
}
