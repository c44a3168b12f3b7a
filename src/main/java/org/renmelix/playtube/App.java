package org.renmelix.playtube;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.renmelix.playtube.util.AppExecutors;
import org.renmelix.playtube.util.ModeManager;

public class App extends Application {

    public static Context appContext;
    public static App instance;
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ModeManager.init();
        ModeManager.ModeState.applyRegionModes(this);
    }

    // The background-player mode.
    public static boolean isPremiumUser() {
        return ModeManager.ModeState.isJesusMode();
    }

    // The mode that shows downloads.
    public static boolean isTablet() {
        return ModeManager.isGodMode();
    }

    public static boolean isNetworkConnected() {
        return AppExecutors.isNetworkAvailable();
    }
}
