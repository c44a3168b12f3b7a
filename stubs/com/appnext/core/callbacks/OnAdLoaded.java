// Stand-in for the Appnext SDK's ad-loaded callback.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String placementId);
}
