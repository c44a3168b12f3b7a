// Stand-in for the Appnext SDK's interstitial ad (plain: no ad content). A load reports loaded when a
// network is available, otherwise an error; each show of a loaded ad is recorded in `shown`.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

import java.util.ArrayList;
import java.util.List;

public class Interstitial {

    public static final List<Interstitial> shown = new ArrayList<>();

    private final Context context;
    private final String placementId;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    // The answer comes later on the main thread, as from an ad server.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                onAdLoaded.adLoaded(placementId);
            } else {
                onAdError.adError("No network");
            }
        });
    }

    // Nothing is drawn: the show is recorded and the ad counts as closed.
    public void showAd() {
        shown.add(this);
        onAdClosed.onAdClosed();
    }
}
