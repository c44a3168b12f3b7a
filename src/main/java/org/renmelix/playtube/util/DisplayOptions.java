/*
 * Shared Universal Image Loader settings for the app's image views: one private base configuration
 * and several public variants that clone it and add placeholder drawables for loading, empty URIs
 * and failures. The fields are static and built once when the class loads, so every caller shares
 * the same instances.
 */
package org.renmelix.playtube.util;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.renmelix.playtube.App;
import org.renmelix.playtube.R;

public class DisplayOptions {
    /**
     * Every variant inherits from here: memory and disk caching, EXIF-based orientation, RGB_565
     * bitmaps at two bytes per pixel without alpha, EXACTLY scaling and a 250 ms fade-in.
     */
    private static final DisplayImageOptions baseOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(250)).build();
    public static final DisplayImageOptions buddyOptions = new DisplayImageOptions.Builder().cloneFrom(baseOptions).showImageOnLoading(R.drawable.buddy).showImageForEmptyUri(R.drawable.buddy).showImageOnFail(R.drawable.buddy).build();
    /**
     * No loading placeholder is set, unlike buddyOptions.
     */
    public static final DisplayImageOptions channelBannerOptions = new DisplayImageOptions.Builder().cloneFrom(baseOptions).showImageForEmptyUri(R.drawable.channel_banner).showImageOnFail(R.drawable.channel_banner).build();
    /**
     * These drawables are loaded through App.appContext during class initialisation, so it must
     * already be set when DisplayOptions is first used; thumbnailOptions below is built the same
     * way.
     */
    public static final DisplayImageOptions dummyThumbnailOptions = new DisplayImageOptions.Builder().cloneFrom(baseOptions).showImageOnLoading(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).showImageForEmptyUri(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).showImageOnFail(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).build();
    public static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder().cloneFrom(baseOptions).build();
    public static final DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder().cloneFrom(baseOptions).showImageOnLoading(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).showImageForEmptyUri(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).showImageOnFail(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).build();
}
