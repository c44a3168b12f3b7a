// Stand-in for the MoPub SDK's interstitial load errors.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_CONNECTION
}
