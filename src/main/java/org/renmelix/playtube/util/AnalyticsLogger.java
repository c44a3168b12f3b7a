/*
 * Static helpers record app usage as App Events through the Facebook SDK logger. No state is kept
 * between calls: each method asks AppEventsLogger.newLogger for a logger on App.appContext at the
 * moment it runs, may fill a Bundle with string values, and logs one event. Boolean facts are
 * turned into the strings "true" and "false" before sending. The page-show events read the premium
 * and god-mode flags at call time rather than taking them as arguments.
 */
package org.renmelix.playtube.util;

import android.os.Build;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import org.renmelix.playtube.App;

/**
 * Each method sends one named event, some with string parameters, through
 * AppEventsLogger.newLogger(App.appContext). Event names and keys are sent exactly as written,
 * including "sendBackgroudPlayer open", "isfater" and "isfaster".
 */
public class AnalyticsLogger {
    /**
     * Events without parameters, such as this one, send only the event name.
     */
    public static void logLocalVideo() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendLocalVideo");
    }

    /**
     * "week" and "day" always hold opposite values: outTime true gives week="true" and day="false",
     * and outTime false gives the reverse.
     */
    public static void logUsOpen(boolean outTime, String time) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("week", outTime ? "true" : "false");
        bundle.putString("day", outTime ? "false" : "true");
        bundle.putString("time", time);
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

    /**
     * The rating is forwarded as the caller's string, so no range or format is enforced here.
     */
    public static void logRating(String rating) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("rating", rating);
        logger.logEvent("sendRating", bundle);
    }

    /**
     * This event name contains a space and differs from logBackgroundPlayerShow's
     * "sendBackgroudPlayerShow", so the two are logged as separate events.
     */
    public static void logBackgroundPlayerOpen() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendBackgroudPlayer open");
    }

    /**
     * "bgPlayer" follows App.isPremiumUser() and "isSuper" follows ModeManager.isGodMode(). Both are
     * sent as the strings "true" or "false".
     */
    public static void logMainPageShow() {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("bgPlayer", App.isPremiumUser() ? "true" : "false");
        bundle.putString("isSuper", ModeManager.isGodMode() ? "true" : "false");
        logger.logEvent("sendMainPageShow", bundle);
    }

    /**
     * Reads the same two flags as logMainPageShow but stores them under "backgPlayer" and
     * "isfater", so its parameters do not line up with the main page event's "bgPlayer" and
     * "isSuper" keys.
     */
    public static void logSearchPageShow() {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("backgPlayer", App.isPremiumUser() ? "true" : "false");
        bundle.putString("isfater", ModeManager.isGodMode() ? "true" : "false");
        logger.logEvent("sendSearchPageShow", bundle);
    }

    /**
     * Matches logSearchPageShow except for the event name and the second key, which is "isfaster"
     * here.
     */
    public static void logPopupPageShow() {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("backgPlayer", App.isPremiumUser() ? "true" : "false");
        bundle.putString("isfaster", ModeManager.isGodMode() ? "true" : "false");
        logger.logEvent("sendPopupPageShow", bundle);
    }

    public static void logBackgroundPlayerShow() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendBackgroudPlayerShow");
    }

    public static void logDownloadPageShow() {
        AppEventsLogger.newLogger(App.appContext).logEvent("sendDownloadPageShow");
    }

    /**
     * logStartDownload and logDownloadFinish both put the title under "title", so the two events
     * differ only in name.
     */
    public static void logStartDownload(String title) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        logger.logEvent("sendStartDownload", bundle);
    }

    public static void logDownloadFinish(String title) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        logger.logEvent("sendDownloadFinish", bundle);
    }

    public static void logFbRegionOpen(String area) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("area", area);
        logger.logEvent("sendSentFBRegionOpen", bundle);
    }

    /**
     * Only the two country strings come from the caller; "phone_type" is filled from Build.MODEL,
     * the device model reported by the platform.
     */
    public static void logUserInfo(String simCountry, String phoneCountry) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("sim_ct", simCountry);
        bundle.putString("phone_ct", phoneCountry);
        bundle.putString("phone_type", Build.MODEL);
        logger.logEvent("sendSentUserInfo", bundle);
    }

    /**
     * The referrer string is sent as received; empty values are not filtered out here.
     */
    public static void logReferrer(String referrer) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("referrer", referrer);
        logger.logEvent("sendSentReferrer", bundle);
    }

    public static void logOpenApp(String from) {
        AppEventsLogger logger = AppEventsLogger.newLogger(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        logger.logEvent("sendSentOpenApp", bundle);
    }
}
