// Stand-in for the ad SDK's icon loader: hands each icon on to Universal Image Loader.
package com.image.loader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class IconLoader {

    private static final IconLoader instance = new IconLoader();

    public static IconLoader getInstance() {
        return instance;
    }

    public void loadIcon(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
