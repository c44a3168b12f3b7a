// Stand-in for the MoPub SDK's native ad (plain: no ad content).
package com.mopub.nativeads;

public class NativeAd {

    NativeAd() {
    }
}
