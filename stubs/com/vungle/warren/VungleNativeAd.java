// Stand-in for the Vungle SDK's native ad (the app never obtains one).
package com.vungle.warren;

public interface VungleNativeAd {
    void finishDisplayingAd();
}
