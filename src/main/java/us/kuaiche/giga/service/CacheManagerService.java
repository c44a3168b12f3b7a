/*
 * Downloads stream urls to files under the app's files directory and keeps one shared list of
 * them. getDownloads builds that list once per process from the saved preference; every change
 * goes through changed, which rewrites the whole list and posts the listener to the main thread.
 * onStartCommand adds a running entry for each new url and copies it on the disk executor, and
 * download then sets the final state, saves again and stops the service for that start.
 */
package us.kuaiche.giga.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.renmelix.playtube.util.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.kuaiche.giga.core.StreamItem;

/**
 * Downloads each stream url it is started with (EXTRA_URL, shown as EXTRA_NAME) to a file in the
 * app's storage. The list of downloads is kept in preferences, so finished ones stay listed.
 */
public class CacheManagerService extends Service {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_NAME = "name";

    /**
     * Static and shared by the service and the UI; copy-on-write so iterating it stays valid while
     * download threads add or remove entries.
     */
    private static List<StreamItem> downloads;
    private static Runnable listener;

    public static synchronized List<StreamItem> getDownloads(Context context) {
        if (downloads == null) {
            downloads = new CopyOnWriteArrayList<>();
            try {
                JSONArray array = new JSONArray(prefs(context).getString("downloads", "[]"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    StreamItem item = new StreamItem();
                    item.url = o.getString("url");
                    item.name = o.getString("name");
                    item.path = o.getString("path");
                    // a download still running when the app stopped did not finish
                    item.state = o.getInt("state") == StreamItem.STATE_FINISHED
                            ? StreamItem.STATE_FINISHED : StreamItem.STATE_FAILED;
                    // Entries are added one by one, so those read before an entry that fails to
                    // parse stay in the list.
                    downloads.add(item);
                }
            } catch (JSONException e) {
                // an unreadable list starts empty
            }
        }
        return downloads;
    }

    /**
     * Run on the main thread whenever the list or a state changes.
     */
    public static void setListener(Runnable changeListener) {
        listener = changeListener;
    }

    public static void remove(Context context, StreamItem item) {
        // Matches by identity, as StreamItem has no equals of its own; a file not yet fully
        // written is deleted by download when it ends.
        getDownloads(context).remove(item);
        new File(item.path).delete();
        changed(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cache_manager", Context.MODE_PRIVATE);
    }

    private static synchronized void changed(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (StreamItem item : getDownloads(context)) {
                array.put(new JSONObject().put("url", item.url).put("name", item.name)
                        .put("path", item.path).put("state", item.state));
            }
        } catch (JSONException e) {
            // not thrown for string and int values
        }
        // Running entries are saved with STATE_RUNNING, which getDownloads turns into failed on
        // the next process start.
        prefs(context).edit().putString("downloads", array.toString()).apply();
        AppExecutors.runOnMainThread(() -> {
            if (listener != null) {
                listener.run();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (url == null) {
            return START_NOT_STICKY;
        }
        // A url already listed, even as failed, is not fetched again until its entry is removed.
        for (StreamItem listed : getDownloads(this)) {
            if (url.equals(listed.url)) {
                return START_NOT_STICKY;
            }
        }

        StreamItem item = new StreamItem();
        item.url = url;
        item.name = intent.getStringExtra(EXTRA_NAME);
        // The file name is the url's hash in hex plus its last path segment: a hash of 255 and a
        // url ending in clip.mp4 give ff_clip.mp4.
        item.path = new File(new File(getFilesDir(), "downloads"),
                Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment()).getPath();
        item.state = StreamItem.STATE_RUNNING;
        getDownloads(this).add(item);
        changed(this);
        // startId goes with the task so stopSelf(startId) stops the service only when no later
        // start has arrived.
        AppExecutors.diskIO.execute(() -> download(item, startId));
        return START_NOT_STICKY;
    }

    private void download(StreamItem item, int startId) {
        File file = new File(item.path);
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(item.url).openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Set after the last write; if closing a stream then throws, the catch turns it back
            // to failed.
            item.state = StreamItem.STATE_FINISHED;
        } catch (IOException e) {
            item.state = StreamItem.STATE_FAILED;
        }
        // deleted while downloading: its file goes too
        if (!getDownloads(this).contains(item)) {
            file.delete();
        }
        changed(this);
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
