// Stand-in for the Appnext SDK's native ad (plain: it carries no title, text, icon or rating).
// Registered views report clicks to the ad's listener; setting the ad view counts an impression.
package com.appnext.nativeads;

import android.view.View;

import java.util.List;

public class NativeAd {

    private final NativeAdListener listener;

    NativeAd(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getIconURL() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getStoreRating() {
        return null;
    }

    public String getCTAText() {
        return null;
    }

    public void registerClickableViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }

    public void setNativeAdView(NativeAdView view) {
        listener.adImpression(this);
    }

    public void setMediaView(MediaView view) {
    }

    public void setPrivacyPolicyPosition(int position) {
    }

    public void setPrivacyPolicyColor(int color) {
    }
}
