/*
 * Dialog that adds one stream to a local playlist. onCreateDialog shows a create row at once and
 * adds the stored playlists when a disk-thread read returns; picking one, or naming a new one in
 * createPlaylist, leads to append. append writes the playlist if it is new, the stream row and the
 * join row in one database transaction on the disk executor, then shows a toast on the main
 * thread. The playlists field mirrors the adapter rows after the first, so row n maps to playlists
 * entry n - 1.
 */
package org.renmelix.playtube.local.playlist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import org.O00000o0.O000000o.O000000o.O0000OOo.O00000o_2;
import org.renmelix.playtube.AppDatabaseFactory;
import org.renmelix.playtube.R;
import org.renmelix.playtube.database.AppDatabase;
import org.renmelix.playtube.database.playlist.model.PlaylistEntity;
import org.renmelix.playtube.database.stream.model.StreamEntity;
import org.renmelix.playtube.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the local playlists under a "new playlist" row; the chosen (or newly named) playlist gets
 * the stream appended at its end.
 */
public class PlaylistAppendDialog extends DialogFragment {

    private static final String KEY_STREAM_INFO = "stream_info";

    /**
     * The stream info travels in the arguments as a Serializable, so it survives the fragment
     * being recreated.
     */
    public static PlaylistAppendDialog newInstance(O00000o_2 streamInfo) {
        PlaylistAppendDialog dialog = new PlaylistAppendDialog();
        Bundle args = new Bundle();
        args.putSerializable(KEY_STREAM_INFO, streamInfo);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Filled only on the main thread, in the same step as the adapter rows, so the two stay
     * aligned.
     */
    private final List<PlaylistEntity> playlists = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final O00000o_2 streamInfo = (O00000o_2) getArguments().getSerializable(KEY_STREAM_INFO);
        final Context context = getContext();
        final AppDatabase database = AppDatabaseFactory.create(context);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        adapter.add(getString(R.string.create_playlist));
        // The playlist query runs on the disk executor; until it returns, only the create row is
        // listed.
        AppExecutors.diskIO.execute(() -> {
            final List<PlaylistEntity> stored = database.getPlaylistDao().getAll();
            AppExecutors.runOnMainThread(() -> {
                playlists.addAll(stored);
                for (PlaylistEntity playlist : stored) {
                    adapter.add(playlist.name);
                }
            });
        });

        return new AlertDialog.Builder(context)
                .setTitle(R.string.controls_add_to_playlist_title)
                .setAdapter(adapter, (dialog, which) -> {
                    // Row 0 is the create row; row 3, for example, is playlists entry 2.
                    if (which == 0) {
                        createPlaylist(context, database, streamInfo);
                    } else {
                        append(context, database, playlists.get(which - 1), streamInfo);
                    }
                })
                .create();
    }

    private static void createPlaylist(final Context context, final AppDatabase database, final O00000o_2 streamInfo) {
        final EditText nameInput = new EditText(context);
        nameInput.setHint(R.string.playlist_name_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.create_playlist)
                .setView(nameInput)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The name is trimmed, and an empty or all-blank name closes the dialog with
                    // nothing stored.
                    String name = nameInput.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) return;
                    // A new entity keeps uid 0, which tells append to insert it first.
                    PlaylistEntity playlist = new PlaylistEntity();
                    playlist.name = name;
                    append(context, database, playlist, streamInfo);
                })
                .show();
    }

    // A playlist with no uid is stored first; the stream row is reused when already stored.
    private static void append(final Context context, final AppDatabase database,
                               final PlaylistEntity playlist, final O00000o_2 streamInfo) {
        // The toast uses the application context, which stays valid after this dialog and its
        // activity are gone.
        final Context appContext = context.getApplicationContext();
        final StreamEntity stream = new StreamEntity();
        // Every stream added here gets service id 0, which together with the URL decides whether
        // upsert reuses a stored row.
        stream.serviceId = 0;
        stream.url = streamInfo.O00000Oo();
        stream.title = streamInfo.O00000o();
        stream.uploader = streamInfo.O0000o0();
        AppExecutors.diskIO.execute(() -> {
            // AppDatabase's getter names do not tell their DAOs: playlists, streams, playlist_stream_join.
            database.runInTransaction(() -> {
                if (playlist.uid == 0) {
                    // The generated uid is written back into the entity, so the join row below
                    // refers to the new playlist.
                    playlist.uid = database.getPlaylistDao().insert(playlist);
                }
                long streamId = database.getStreamDao().upsert(stream);
                database.getPlaylistStreamDao().append(playlist.uid, streamId);
            });
            // The toast is posted to the main thread only after the transaction has finished.
            AppExecutors.runOnMainThread(() -> Toast.makeText(appContext,
                    appContext.getString(R.string.playlist_add_stream_success, playlist.name), Toast.LENGTH_SHORT).show());
        });
    }
}
