package org.renmelix.playtube.util;

import android.os.Build;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import org.renmelix.playtube.App;

/**
 * Each method sends one named event, some with string parameters, through
 * AppEventsLogger.newLogger(App.appContext). Event names and keys are sent exactly as written, including
 * "sendBackgroudPlayer open", "isfater" and "isfaster".
 */
public class AnalyticsLogger {
    public static void logLocalVideo() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendLocalVideo");
    }

    /**
     * "week" and "day" always hold opposite values: z true gives week="true" and day="false", and
     * z false gives the reverse.
     */
    public static void logUsOpen(boolean z, String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        String str2 = "false";
        bundle.putString("week", z ? "true" : str2);
        if (!z) {
            str2 = "true";
        }
        bundle.putString("day", str2);
        bundle.putString("time", str);
        logger.logEvent("logSentUSOpen", bundle);
    }

    public static void logYouTubeVideo() {
        AppEventsLogger.newLogger(App.appContext).logEvent("youTubeVideo");
    }

    public static void logSuperOpen() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendSuperOpen");
    }

    public static void logNormalOpen() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendNormalOpen");
    }

    public static void logRating(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("rating", str);
        logger.logEvent("sendRating", bundle);
    }

    public static void logBackgroundPlayerOpen() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendBackgroudPlayer open");
    }

    /**
     * "bgPlayer" follows App.isPremiumUser() and "isSuper" follows App.isTablet(). Both are sent
     * as the strings "true" or "false".
     */
    public static void logMainPageShow() {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        String str = "false";
        bundle.putString("bgPlayer", App.isPremiumUser() ? "true" : str);
        if (App.isTablet()) {
            str = "true";
        }
        bundle.putString("isSuper", str);
        logger.logEvent("sendMainPageShow", bundle);
    }

    /**
     * Same values as logMainPageShow but under the keys "backgPlayer" and "isfater".
     */
    public static void logSearchPageShow() {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        String str = "false";
        bundle.putString("backgPlayer", App.isPremiumUser() ? "true" : str);
        if (App.isTablet()) {
            str = "true";
        }
        bundle.putString("isfater", str);
        logger.logEvent("sendSearchPageShow", bundle);
    }

    /**
     * Same values under "backgPlayer" and "isfaster".
     */
    public static void logPopupPageShow() {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        String str = "false";
        bundle.putString("backgPlayer", App.isPremiumUser() ? "true" : str);
        if (App.isTablet()) {
            str = "true";
        }
        bundle.putString("isfaster", str);
        logger.logEvent("sendPopupPageShow", bundle);
    }

    public static void logBackgroundPlayerShow() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendBackgroudPlayerShow");
    }

    public static void logDownloadPageShow() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendDownloadPageShow");
    }

    public static void logStartDownload(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        logger.logEvent("sendStartDownload", bundle);
    }

    public static void logDownloadFinish(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        logger.logEvent("sendDownloadFinish", bundle);
    }

    public static void logFbRegionOpen(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("area", str);
        logger.logEvent("sendSentFBRegionOpen", bundle);
    }

    /**
     * Build.MODEL is sent alongside the two values passed in.
     */
    public static void logUserInfo(String str, String str2) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("sim_ct", str);
        bundle.putString("phone_ct", str2);
        bundle.putString("phone_type", Build.MODEL);
        logger.logEvent("sendSentUserInfo", bundle);
    }

    public static void logReferrer(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("referrer", str);
        logger.logEvent("sendSentReferrer", bundle);
    }

    public static void logOpenApp(String str) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("from", str);
        logger.logEvent("sendSentOpenApp", bundle);
    }
}
