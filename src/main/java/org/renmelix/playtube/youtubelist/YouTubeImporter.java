/*
 * Imports a Google account's playlists, and one playlist's videos, from the site through one
 * process-wide instance. execute asks the attached activity to open the account chooser; the
 * activity must pass its onActivityResult arguments to handleResult, which stores the chosen name
 * and fetches the playlists on a background executor, while loadVideos fetches a playlist page by
 * page the same way. Every outcome goes through success or error, which post to the main thread
 * and call the one callback field as it is at delivery time, so whichever callback was set last
 * receives either kind of answer.
 */
package org.renmelix.playtube.youtubelist;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.renmelix.playtube.App;
import org.renmelix.playtube.R;
import org.renmelix.playtube.util.AppExecutors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports the playlists of a Google account and the videos of one playlist. The account is chosen
 * through AccountManager's chooser; the lists come from the site (system property site.url).
 * Work runs on AppExecutors.executor, callbacks on the main thread.
 */
public class YouTubeImporter {

    /**
     * Request code for the chooser; handleResult ignores results carrying any other code.
     */
    public static final int REQUEST_ACCOUNT = 0x5e1;

    // Error codes as MyTubeFragment reads them.
    public static final int ERROR_EMPTY = 0;
    public static final int ERROR_CANCELLED = 1;
    public static final int ERROR_ACCOUNT = 2;
    public static final int ERROR_NETWORK = 3;
    public static final int ERROR_OTHER = 4;

    private static final YouTubeImporter instance = new YouTubeImporter();

    private volatile ImportCallback callback;
    /**
     * Weak, so the singleton does not keep an activity alive; it starts empty, so execute before
     * attach reports ERROR_OTHER.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private volatile String account;

    public interface ImportCallback<T> {
        void onError(int errorCode, String message);

        void onSuccess(List<T> list);
    }

    public static YouTubeImporter getInstance() {
        return instance;
    }

    public YouTubeImporter setCallback(ImportCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Writes the same field as setCallback and setVideoCallback; the type parameter only fixes
     * what the caller expects to receive.
     */
    public YouTubeImporter setListener(ImportCallback<YouTubePlaylist> listener) {
        return setCallback(listener);
    }

    public YouTubeImporter setVideoCallback(ImportCallback<YouTubeVideo> callback) {
        return setCallback(callback);
    }

    public YouTubeImporter attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    public YouTubeImporter setActivity(Activity activity) {
        return attach(activity);
    }

    // The name of the account chosen last, or null.
    public String getAccount() {
        return account;
    }

    // Opens the account chooser; the import goes on in handleResult.
    public void execute() {
        Activity host = activity.get();
        if (host == null) {
            error(ERROR_OTHER);
            return;
        }
        // Chooser limited to accounts of type com.google, with no preselected account and no list
        // of allowed accounts.
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                null, null, null, null);
        try {
            host.startActivityForResult(intent, REQUEST_ACCOUNT);
        } catch (ActivityNotFoundException e) {
            error(ERROR_ACCOUNT);
        }
    }

    /**
     * Must be fed from the activity's onActivityResult; results of other requests pass through
     * untouched.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ACCOUNT) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            error(ERROR_CANCELLED);
            return;
        }
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            error(ERROR_ACCOUNT);
            return;
        }
        // Stored before the fetch, so getAccount returns this name even when the import then
        // fails.
        account = name;
        // The lambda captures the local name, so a later choice cannot change the account of this
        // request.
        AppExecutors.executor.execute(() -> {
            try {
                JSONArray array = get("/account/playlists?account=" + URLEncoder.encode(name, "UTF-8"))
                        .getJSONArray("playlists");
                List<YouTubePlaylist> playlists = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    YouTubePlaylist playlist = new YouTubePlaylist();
                    // getString throws when an item has no id, failing the whole import; the opt
                    // calls give an empty string or 0 instead.
                    playlist.playlistId = item.getString("id");
                    playlist.name = item.optString("title");
                    playlist.iconUrl = item.optString("thumbnail");
                    playlist.listCount = item.optLong("count");
                    playlist.accountName = name;
                    playlist.createTime = System.currentTimeMillis();
                    playlists.add(playlist);
                }
                // Unlike loadVideos, an account with no playlists is reported as an error.
                if (playlists.isEmpty()) {
                    error(ERROR_EMPTY);
                } else {
                    success(playlists);
                }
            } catch (Exception e) {
                // An unknown account is an account problem.
                error(e, ERROR_ACCOUNT);
            }
        });
    }

    // Loads every page of the playlist; an empty playlist gives an empty list. The site serves
    // playlists without the account.
    public void loadVideos(String playlistId, String account) {
        AppExecutors.executor.execute(() -> {
            try {
                List<YouTubeVideo> videos = new ArrayList<>();
                // The page token starts at "0"; each answer's nextPage is the next token, and
                // isNull ends the loop when the key is absent or JSON null. Answers whose nextPage
                // is "1" and then null give two requests.
                String page = "0";
                while (page != null) {
                    JSONObject answer = get("/playlist?id=" + URLEncoder.encode(playlistId, "UTF-8") + "&page=" + page);
                    JSONArray items = answer.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        YouTubeVideo video = new YouTubeVideo();
                        video.vid = item.getString("id");
                        video.title = item.optString("title");
                        video.coverUrl = item.optString("thumbnail");
                        videos.add(video);
                    }
                    page = answer.isNull("nextPage") ? null : answer.getString("nextPage");
                }
                // Delivered once, after the last page; a failure on any page drops the pages
                // already read.
                success(videos);
            } catch (Exception e) {
                // With ERROR_OTHER as notFoundCode, a 404 here gives ERROR_OTHER rather than an
                // account error.
                error(e, ERROR_OTHER);
            }
        });
    }

    private static JSONObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("site.url") + path).openConnection();
        try {
            // getResponseCode opens the connection; any status but 200, other 2xx codes included,
            // becomes a StatusException holding it.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new StatusException(status);
            }
            // The whole body is buffered before decoding, so a multibyte UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    // 404 gives notFoundCode, other answers ERROR_OTHER, a failed connection ERROR_NETWORK.
    private void error(Exception e, int notFoundCode) {
        if (e instanceof StatusException) {
            error(((StatusException) e).status == HttpURLConnection.HTTP_NOT_FOUND ? notFoundCode : ERROR_OTHER);
        } else if (e instanceof IOException) {
            error(ERROR_NETWORK);
        } else {
            error(ERROR_OTHER);
        }
    }

    private void error(int code) {
        // ERROR_CANCELLED and ERROR_OTHER share the generic text; the string is resolved on the
        // calling thread from the application context.
        int text = code == ERROR_EMPTY ? R.string.txt_youtube_return_empty
                : code == ERROR_ACCOUNT ? R.string.txt_youtube_return_google
                : code == ERROR_NETWORK ? R.string.txt_youtube_return_net
                : R.string.txt_youtube_return_error;
        String message = App.appContext.getString(text);
        AppExecutors.runOnMainThread(() -> {
            // Read when the runnable runs, so a callback cleared meanwhile drops the result
            // silently.
            ImportCallback current = callback;
            if (current != null) {
                current.onError(code, message);
            }
        });
    }

    /**
     * The raw callback takes any list, so the element type is only what the caller declared when
     * setting it.
     */
    @SuppressWarnings("unchecked")
    private void success(List<?> list) {
        AppExecutors.runOnMainThread(() -> {
            ImportCallback current = callback;
            if (current != null) {
                current.onSuccess(list);
            }
        });
    }

    private static class StatusException extends Exception {
        final int status;

        StatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
