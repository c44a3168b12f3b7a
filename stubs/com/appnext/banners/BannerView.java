// Stand-in for the Appnext SDK's banner view (plain: an empty FrameLayout). A load reports loaded
// when a network is available, otherwise an error, later on the main thread.
package com.appnext.banners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {

    private String placementId;
    private BannerListener listener = new BannerListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setBannerSize(BannerSize size) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                listener.onAdLoaded(placementId);
            } else {
                listener.onError(new AppnextError("No network"));
            }
        });
    }
}
