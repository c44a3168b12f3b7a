// Stand-in for the Appnext SDK's banner listener: every callback does nothing unless overridden.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {

    public void onError(AppnextError appnextError) {
    }

    public void onAdLoaded(String placementId) {
    }
}
