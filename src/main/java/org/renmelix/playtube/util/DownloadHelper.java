/*
 * show passes the URL and title as arguments to a dialog fragment. The dialog turns the URL into a
 * video id, loads its streams on diskIO, then on the main thread fills the list or shows a toast
 * and closes on error. A tap sends the chosen stream's URI and a name to CacheManagerService.
 * startDownload just opens CacheActivity.
 */
package org.renmelix.playtube.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import org.renmelix.playtube.cache.CacheActivity;
import org.renmelix.playtube.stream.StreamInfoLoader;
import org.renmelix.playtube.stream.StreamItem;
import org.renmelix.playtube.stream.StreamsResult;

import java.util.ArrayList;
import java.util.List;

import us.kuaiche.giga.service.CacheManagerService;

/**
 * The download dialog for one watch URL, and the way to the downloads screen.
 */
public class DownloadHelper {

    public static void show(FragmentManager fragmentManager, String url, String title) {
        DownloadDialog dialog = new DownloadDialog();
        Bundle args = new Bundle();
        // Fragment arguments survive recreation, unlike constructor fields.
        args.putString("url", url);
        args.putString("title", title);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "download_dialog");
    }

    public static void startDownload(Activity activity) {
        activity.startActivity(new Intent(activity, CacheActivity.class));
    }

    /**
     * Lists the video's streams, loaded off the main thread; the chosen one is handed to
     * CacheManagerService.
     */
    public static class DownloadDialog extends DialogFragment {
        /**
         * Filled in step with labels, so the tapped index which names the matching stream.
         */
        private final List<StreamItem> streams = new ArrayList<>();
        private ArrayAdapter<String> labels;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String title = getArguments().getString("title");
            String videoId = AppExecutors.extractVideoId(getArguments().getString("url"));
            labels = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
            // Runs on every onCreateDialog, so the streams load again after a recreation.
            AppExecutors.diskIO.execute(() -> {
                StreamsResult result = new StreamInfoLoader(videoId).loadStreams();
                AppExecutors.runOnMainThread(() -> showStreams(result));
            });
            // The dialog opens at once with an empty list; ArrayAdapter.add refreshes it as labels
            // arrive.
            return new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setAdapter(labels, (dialog, which) -> {
                        Intent intent = new Intent(getContext(), CacheManagerService.class);
                        intent.putExtra(CacheManagerService.EXTRA_URL, streams.get(which).getUri().toString());
                        // For example, "Title (720p)"; a null resolution prints as "null".
                        intent.putExtra(CacheManagerService.EXTRA_NAME, title + " (" + streams.get(which).getResolution() + ")");
                        getContext().startService(intent);
                    })
                    .create();
        }

        private void showStreams(StreamsResult result) {
            // the dialog was closed meanwhile
            if (getContext() == null) {
                return;
            }
            String error = result.getErrorMessage(getContext());
            if (error != null) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                // On an error the list stays empty and the dialog closes.
                dismiss();
                return;
            }
            for (StreamItem item : result.getStreamItems()) {
                streams.add(item);
                // String.valueOf turns a null resolution into "null" instead of throwing.
                labels.add(String.valueOf(item.getResolution()));
            }
        }
    }
}
