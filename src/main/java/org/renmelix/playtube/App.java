/*
 * Process-wide setup: onCreate publishes the application, its context and its default shared
 * preferences through static fields, then starts the image loader, the recommendation manager, the
 * three ad managers and the mode state. Application.onCreate runs before any activity of the app
 * is created, so screens can read these fields and rely on the managers being initialised.
 * isPremiumUser reads the mode state that this setup applies.
 */
package org.renmelix.playtube;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalmetec.RecommendManager;
import com.landalor.AppnextAdManager;
import com.landalor.MopubAdManager;
import com.landalor.VungleAdManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.renmelix.playtube.util.ModeManager;

public class App extends Application {

    /**
     * Null until onCreate below assigns them.
     */
    public static Context appContext;
    public static App instance;
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
        RecommendManager.init(this);
        AppnextAdManager.init(this, getString(R.string.appnext_interstitial_id),
                getString(R.string.appnext_banner_id), getString(R.string.appnext_native_id));
        MopubAdManager.init(this, getString(R.string.mopub_native_id), getString(R.string.mopub_interstitial_id), false);
        VungleAdManager.setPlacementIds(getString(R.string.vungle_primary_id), getString(R.string.vungle_secondary_id));
        VungleAdManager.init(this, getString(R.string.vungle_app_id));
        ModeManager.init();
        ModeManager.ModeState.applyRegionModes(this);
    }

    // The background-player mode.
    public static boolean isPremiumUser() {
        // Reads whatever applyRegionModes left in the mode state, so the answer only means
        // something once onCreate has run.
        return ModeManager.ModeState.isJesusMode();
    }
}
