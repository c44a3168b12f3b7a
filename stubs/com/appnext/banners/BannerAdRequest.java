// Stand-in for the Appnext SDK's banner request (no options are used).
package com.appnext.banners;

public class BannerAdRequest {
}
