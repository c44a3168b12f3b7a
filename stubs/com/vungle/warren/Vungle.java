// Stand-in for the Vungle SDK (plain: no ad content). Init succeeds when a network is available; a
// load needs the SDK initialized (else VungleException code 9) and a network; a loaded placement
// can be played once, and each play is recorded in `played`. Callbacks come on the main thread.
package com.vungle.warren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Vungle {

    public static final List<String> played = new ArrayList<>();

    private static final Set<String> loaded = new HashSet<>();
    private static Context context;
    private static boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        Vungle.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = isOnline();
            if (initialized) {
                callback.onSuccess();
            } else {
                callback.onError(new IOException("No network"));
            }
        });
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(9));
            } else if (!isOnline()) {
                callback.onError(placementId, new IOException("No network"));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && loaded.contains(placementId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    // Nothing is drawn: the play is recorded and ends at once.
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!canPlayAd(placementId)) {
            callback.onError(placementId, initialized ? new IllegalStateException("Ad not loaded") : new VungleException(9));
            return;
        }
        loaded.remove(placementId);
        played.add(placementId);
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }

    private static boolean isOnline() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
