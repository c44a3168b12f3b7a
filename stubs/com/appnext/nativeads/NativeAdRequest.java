// Stand-in for the Appnext SDK's native ad request (no options are used).
package com.appnext.nativeads;

public class NativeAdRequest {
}
