// Stand-in for the MoPub SDK's static native ad renderer (plain: nothing to render).
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
