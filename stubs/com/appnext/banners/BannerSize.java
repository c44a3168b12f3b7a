// Stand-in for the Appnext SDK's banner sizes.
package com.appnext.banners;

public enum BannerSize {
    LARGE_BANNER
}
