package org.renmelix.playtube.util;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.O00000oO.O000000o.O00000Oo.O00000o0_2;
import com.O00000oO.O000000o.O00000Oo.O000000o.O00000o_2;
import com.O00000oO.O000000o.O00000Oo.O00000o0.O00000Oo_2;

import org.renmelix.playtube.App;
import org.renmelix.playtube.R;

/**
 * Shared image display options. Every public set copies baseOptions first and then overrides only
 * its placeholder images.
 */
public class DisplayOptions {
    private static final O00000o0_2 baseOptions = new O00000o0_2.O000000o_2().O00000Oo(true).O00000o0(true).O000000o(true).O000000o(Bitmap.Config.RGB_565).O000000o(O00000o_2.EXACTLY).O000000o(new O00000Oo_2(250)).O000000o();
    public static final O00000o0_2 buddyOptions = new O00000o0_2.O000000o_2().O000000o(baseOptions).O000000o(R.drawable.buddy).O00000Oo(R.drawable.buddy).O00000o0(R.drawable.buddy).O000000o();
    public static final O00000o0_2 channelBannerOptions = new O00000o0_2.O000000o_2().O000000o(baseOptions).O00000Oo(R.drawable.channel_banner).O00000o0(R.drawable.channel_banner).O000000o();
    /**
     * Drawables are loaded from App.appContext during class initialisation, so App.appContext must
     * be set before this class is first touched.
     */
    public static final O00000o0_2 dummyThumbnailOptions = new O00000o0_2.O000000o_2().O000000o(baseOptions).O000000o(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).O00000Oo(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).O00000o0(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).O000000o();
    public static final O00000o0_2 plainOptions = new O00000o0_2.O000000o_2().O000000o(baseOptions).O000000o();
    /**
     * Built exactly like dummyThumbnailOptions.
     */
    public static final O00000o0_2 thumbnailOptions = new O00000o0_2.O000000o_2().O000000o(baseOptions).O000000o(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).O00000Oo(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).O00000o0(ContextCompat.getDrawable(App.appContext, R.drawable.default_dummy_thumbnail)).O000000o();
}
