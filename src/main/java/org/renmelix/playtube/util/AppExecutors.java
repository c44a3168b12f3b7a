/*
 * Static helpers: a background thread pool, posting to the main thread, the status bar color, a
 * network check, conversion between watch URLs and video ids, and the app context setup that the
 * network check reads.
 */
package org.renmelix.playtube.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.landalor.AppnextAdManager;

import org.renmelix.playtube.App;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound.
     */
    public static final Executor diskIO = Executors.newCachedThreadPool();
    /**
     * The same pool as diskIO, not a second one.
     */
    public static final Executor executor = diskIO;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        // Always queued, so even a main-thread caller runs the runnable after its current work.
        mainHandler.post(runnable);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // setStatusBarColor exists from API 21; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static boolean isNetworkAvailable() {
        // Reads App.appContext, which init must have set beforehand.
        return AppnextAdManager.isNetworkAvailable(App.appContext);
    }

    // "https://www.youtube.com/watch?v=ID", "https://youtu.be/ID" or a bare id give ID.
    public static String extractVideoId(String url) {
        if (url == null || !url.contains("/")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String v = uri.getQueryParameter("v");
        return v != null ? v : uri.getLastPathSegment();
    }

    public static String toUrl(String videoId) {
        return "https://www.youtube.com/watch?v=" + videoId;
    }

    public static void init(Context context) {
        // The first call wins; later contexts are ignored.
        if (App.appContext == null) {
            App.appContext = context.getApplicationContext();
        }
    }
}
