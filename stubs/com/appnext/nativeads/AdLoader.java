// Stand-in for the Appnext SDK's native ad loader (plain: no ad content). With a network it reports
// `count` loaded ads, otherwise one error.
package com.appnext.nativeads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextError;

public class AdLoader {

    public static void load(Context context, String placementId, NativeAdRequest request, NativeAdListener listener, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                listener.onError(null, new AppnextError("No network"));
                return;
            }
            for (int i = 0; i < count; i++) {
                listener.onAdLoaded(new NativeAd(listener));
            }
        });
    }
}
