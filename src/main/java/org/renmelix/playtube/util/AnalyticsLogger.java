package org.renmelix.playtube.util;

import android.os.Build;
import android.os.Bundle;

import com.facebook.O000000o.O0000Oo0;

import org.renmelix.playtube.App;

/**
 * Each method sends one named event, some with string parameters, through
 * O0000Oo0.O000000o(App.appContext). Event names and keys are sent exactly as written, including
 * "sendBackgroudPlayer open", "isfater" and "isfaster".
 */
public class AnalyticsLogger {
    public static void logLocalVideo() {
        O0000Oo0.O000000o(App.appContext).O000000o("sendLocalVideo");
    }

    /**
     * "week" and "day" always hold opposite values: z true gives week="true" and day="false", and
     * z false gives the reverse.
     */
    public static void logUsOpen(boolean z, String str) {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        String str2 = "false";
        bundle.putString("week", z ? "true" : str2);
        if (!z) {
            str2 = "true";
        }
        bundle.putString("day", str2);
        bundle.putString("time", str);
        logger.O000000o("logSentUSOpen", bundle);
    }

    public static void logYouTubeVideo() {
        O0000Oo0.O000000o(App.appContext).O000000o("youTubeVideo");
    }

    public static void logSuperOpen() {
        O0000Oo0.O000000o(App.appContext).O000000o("sendSuperOpen");
    }

    public static void logNormalOpen() {
        O0000Oo0.O000000o(App.appContext).O000000o("sendNormalOpen");
    }

    public static void logRating(String str) {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("rating", str);
        logger.O000000o("sendRating", bundle);
    }

    public static void logBackgroundPlayerOpen() {
        O0000Oo0.O000000o(App.appContext).O000000o("sendBackgroudPlayer open");
    }

    /**
     * "bgPlayer" follows App.isPremiumUser() and "isSuper" follows App.isTablet(). Both are sent
     * as the strings "true" or "false".
     */
    public static void logMainPageShow() {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        String str = "false";
        bundle.putString("bgPlayer", App.isPremiumUser() ? "true" : str);
        if (App.isTablet()) {
            str = "true";
        }
        bundle.putString("isSuper", str);
        logger.O000000o("sendMainPageShow", bundle);
    }

    /**
     * Same values as logMainPageShow but under the keys "backgPlayer" and "isfater".
     */
    public static void logSearchPageShow() {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        String str = "false";
        bundle.putString("backgPlayer", App.isPremiumUser() ? "true" : str);
        if (App.isTablet()) {
            str = "true";
        }
        bundle.putString("isfater", str);
        logger.O000000o("sendSearchPageShow", bundle);
    }

    /**
     * Same values under "backgPlayer" and "isfaster".
     */
    public static void logPopupPageShow() {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        String str = "false";
        bundle.putString("backgPlayer", App.isPremiumUser() ? "true" : str);
        if (App.isTablet()) {
            str = "true";
        }
        bundle.putString("isfaster", str);
        logger.O000000o("sendPopupPageShow", bundle);
    }

    public static void logBackgroundPlayerShow() {
        O0000Oo0.O000000o(App.appContext).O000000o("sendBackgroudPlayerShow");
    }

    public static void logDownloadPageShow() {
        O0000Oo0.O000000o(App.appContext).O000000o("sendDownloadPageShow");
    }

    public static void logStartDownload(String str) {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        logger.O000000o("sendStartDownload", bundle);
    }

    public static void logDownloadFinish(String str) {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        logger.O000000o("sendDownloadFinish", bundle);
    }

    public static void logFbRegionOpen(String str) {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("area", str);
        logger.O000000o("sendSentFBRegionOpen", bundle);
    }

    /**
     * Build.MODEL is sent alongside the two values passed in.
     */
    public static void logUserInfo(String str, String str2) {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("sim_ct", str);
        bundle.putString("phone_ct", str2);
        bundle.putString("phone_type", Build.MODEL);
        logger.O000000o("sendSentUserInfo", bundle);
    }

    public static void logReferrer(String str) {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("referrer", str);
        logger.O000000o("sendSentReferrer", bundle);
    }

    public static void logOpenApp(String str) {
        O0000Oo0 logger = O0000Oo0.O000000o(App.appContext);
        Bundle bundle = new Bundle();
        bundle.putString("from", str);
        logger.O000000o("sendSentOpenApp", bundle);
    }
}
