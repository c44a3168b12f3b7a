/*
 * Drives the Vungle SDK for two interstitial placements, a primary one that showInterstitial plays
 * and a secondary one that is only preloaded. setPlacementIds should come before init, because a
 * successful init immediately loads both stored ids. Load and play errors are routed to
 * handleVungleException, which reinitializes with the saved context and app id when the error code
 * is 9, restarting the same load sequence. Plays are limited to one per 60 seconds.
 */
package com.landalor;

import android.content.Context;
import android.util.Log;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

public class VungleAdManager {

    private static VungleNativeAd currentNativeAd;

    private static String primaryPlacementId;
    private static String secondaryPlacementId;
    /**
     * Saved by init so reinitialize can repeat the call with the same values.
     */
    private static Context context;
    private static String appId;
    /**
     * Time of the last showInterstitial attempt that found a playable ad, in epoch milliseconds.
     */
    private static long lastShowTime = 0;


    /**
     * Shared by both placements' loads; a successful load needs no action here because
     * showInterstitial checks canPlayAd when it runs.
     */
    private static final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceId) {
        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            Log.e("VungleSDK", "LoadAdCallback - onError\n\tPlacement Reference ID = " + placementReferenceId
                    + "\n\tError = " + throwable.getLocalizedMessage());
            reportError(throwable);
        }
    };

    static void reportError(Throwable throwable) {
        handleVungleException(throwable);
    }

    private static void reinitialize() {
        init(context, appId);
    }


    public static void init(Context _context, String _appId) {

        context = _context;
        appId = _appId;
        try {

            Vungle.init(_appId, _context, new InitCallback() {

                @Override
                public void onSuccess() {

                    Log.e("VungleSDK", "InitCallback - onSuccess");


                    // Once we're successfully initialized, we can proceed with any Vungle SDK method
                    // in our app, such as load and play ads.
                    loadInterstitial();
                    loadBackupInterstitial();

                }

                @Override
                public void onError(Throwable exception) {
                    Log.e("VungleSDK", "InitCallback - onError: " + exception.getLocalizedMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {

                    Log.e("VungleSDK", "InitCallback - onAutoCacheAdAvailable\n\tPlacement Reference ID = " + placementId);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void setPlacementIds(String primary, String secondary) {

        primaryPlacementId = primary;
        secondaryPlacementId = secondary;
    }

    /**
     * Errors that are not a VungleException are logged and otherwise ignored, and any code other
     * than 9 is only logged.
     */
    private static void handleVungleException(Throwable throwable) {

        try {
            VungleException e = (VungleException) throwable;
            Log.v("VungleSDK", "" + e.getExceptionCode());

            // code 9: the SDK is not initialized, so initialize it again
            switch (e.getExceptionCode()) {

                case 9:

                    reinitialize();
                    break;
            }

        } catch (ClassCastException e) {
            Log.e("VungleSDK", e.getMessage());
        }
    }

    /**
     * Anything thrown synchronously is caught and printed; load failures reported later go through
     * loadCallback.
     */
    public static void loadInterstitial() {

        try {
            Vungle.loadAd(primaryPlacementId, loadCallback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike loadInterstitial, anything thrown here reaches the caller, including the success
     * callback in init.
     */
    public static void loadBackupInterstitial() {

        Vungle.loadAd(secondaryPlacementId, loadCallback);
    }


    public static void dismissNativeAd() {

        try {

            if (currentNativeAd != null) {
                currentNativeAd.finishDisplayingAd();
                currentNativeAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only after playAd was called for the primary placement; when the SDK is
     * initialized but no ad is ready, it starts a load and returns false.
     */
    public static boolean showInterstitial() {

        boolean isInited=false;
        try {

            boolean canPlayAd = Vungle.canPlayAd(primaryPlacementId);
            Log.v("VungleSDK", "showInterstitial isInitialized>>" + Vungle.isInitialized() + " canPlayAd:: " + canPlayAd);

            if (Vungle.isInitialized() && canPlayAd) {

                // A refused attempt also resets the clock, so calls keep being refused for as long
                // as they arrive less than 60 s apart.
                if (Math.abs(System.currentTimeMillis() - lastShowTime) < 60000) {
                    lastShowTime = System.currentTimeMillis();

                    return isInited;
                }

                lastShowTime = System.currentTimeMillis();
                Log.v("VungleSDK", "showInterstitial >>");
                AdConfig adConfig = new AdConfig();
                adConfig.setMuted(true);
                adConfig.setBackButtonImmediatelyEnabled(true);
                // Play using an AdConfig object and a PlayAdCallback
                Vungle.playAd(primaryPlacementId, adConfig, playCallback);
                isInited = true;


            } else if (Vungle.isInitialized()) {

                loadInterstitial();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isInited;
    }

    /**
     * Play errors take the same path as load errors, so a code 9 during playback also
     * reinitializes the SDK.
     */
    private static final PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String placementId) {
        }

        @Override
        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            Log.e("VungleSDK", "PlayAdCallback - onError\n\tPlacement Reference ID = " + placementId
                    + "\n\tError = " + throwable.getLocalizedMessage());
            reportError(throwable);
        }
    };
}
