package org.renmelix.playtube.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.renmelix.playtube.App;

public class ModeManager {

    public static boolean isGodMode() {
        return ModeState.isGodMode();
    }

    public static boolean isNormalPlayer() {
        return ModeState.normalPlayer;
    }

    public static void init() {
        ModeState.loadModes();
    }

    public static class ModeState {

        private static volatile boolean godMode = false;
        private static volatile boolean jesusMode = false;
        private static volatile boolean normalPlayer = false;

        public static boolean isReferrerNotSet(String referrer) {
            try {
                String decode = URLDecoder.decode(referrer, "utf-8");
                String extractUtmSource = extractUtmSource(decode);
                if (!TextUtils.isEmpty(extractUtmSource) && extractUtmSource.contains("not set")) {
                    return true;
                } else {
                    return false;
                }
            } catch (Throwable th) {
                th.printStackTrace();

            }
            return false;
        }

        private static String extractUtmSource(String referrer) {
            String yValue = null;
            if (!TextUtils.isEmpty(referrer)) {
                String[] split = referrer.split("&");
                if (!(split == null || split.length < 0)) {
                    for (String xSplit : split) {
                        if (xSplit != null) {
                            if (xSplit.contains("utm_source")) {
                                String[] ySplit = xSplit.split("=");
                                if (ySplit != null && ySplit.length > 1) {
                                    return ySplit[1];
                                }
                            }
                        }
                    }
                }
            }
            return yValue;
        }

        public static boolean isJesusMode() {
            return jesusMode;
        }

        public static void enableGodMode() {
            godMode = true;
            App.preferences.edit().putBoolean("god_mode", true).apply();
            enableJesusMode();
            AnalyticsLogger.logSuperOpen();
        }

        public static void enableNormalPlayer() {
            normalPlayer = true;
            App.preferences.edit().putBoolean("normal_player", true).apply();
            AnalyticsLogger.logNormalOpen();
        }

        public static void enableJesusMode() {
            jesusMode = true;
            App.preferences.edit().putBoolean("jesus_mode", true).apply();
            enableNormalPlayer();
        }

        public static String getNetworkCountry(Context context) {
            String networkCountryIso;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                networkCountryIso = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA ? tm.getNetworkCountryIso() : "";
            } catch (Throwable th) {
                networkCountryIso = "";
                th.printStackTrace();
            }
            return networkCountryIso;
        }

        public static String getSimCountry(Context context) {
            String simcountry = "";
            try {
                TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountryIso = localTelephonyManager.getSimCountryIso();
                if (simCountryIso != null && simCountryIso.length() == 2) {
                    simcountry = simCountryIso.toUpperCase(Locale.ENGLISH);
                }
            } catch (Throwable th) {
                th.printStackTrace();

            }
            return simcountry;
        }

        public static void loadModes() {
            godMode = App.preferences.getBoolean("god_mode", false);
            jesusMode = App.preferences.getBoolean("jesus_mode", false);
            normalPlayer = App.preferences.getBoolean("normal_player", false);
        }

        public static boolean isGodMode() {
            return godMode;
        }

        public static boolean isCampaignUrl(String referrer) {
            if (referrer.startsWith("campaigntype=") && referrer.contains("campaignid=")) {
                return true;
            }
            return false;
        }

        private static boolean isFunBgCountry(String country) {
            if ("ar".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("ar");
                return true;
            } else if ("tz".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("tz");
                return true;
            } else if ("my".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("my");
                return true;
            } else if ("pe".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("pe");
                return true;
            } else if ("hn".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("hn");
                return true;
            } else if ("dz".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("dz");
                return true;
            } else if ("il".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("il");
                return true;
            } else if ("pk".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("pk");
                return true;
            } else if ("kh".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("kh");
                return true;
            } else if ("ph".equals(country.toLowerCase())) {
                AnalyticsLogger.logFbRegionOpen("ph");
                return true;
            } else if ("it".equals(country.toLowerCase()) || "de".equals(country.toLowerCase()) || "mx".equals(country.toLowerCase()) || "gb".equals(country.toLowerCase()) || "fr".equals(country.toLowerCase()) || "ca".equals(country.toLowerCase()) || "au".equals(country.toLowerCase()) || "gb".equals(country.toLowerCase()) || "mx".equals(country.toLowerCase()) || "it".equals(country.toLowerCase()) || "ph".equals(country.toLowerCase()) || "ca".equals(country.toLowerCase()) || "au".equals(country.toLowerCase()) || "gb".equals(country.toLowerCase()) || "mx".equals(country.toLowerCase()) || "fr".equals(country.toLowerCase()) || "ec".equals(country.toLowerCase()) || "nz".equals(country.toLowerCase()) || "co".equals(country.toLowerCase()) || "bg".equals(country.toLowerCase()) || "my".equals(country.toLowerCase()) || "bo".equals(country.toLowerCase()) || "dz".equals(country.toLowerCase()) || "ma".equals(country.toLowerCase()) || "lk".equals(country.toLowerCase()) || "cy".equals(country.toLowerCase()) || "ro".equals(country.toLowerCase()) || "ee".equals(country.toLowerCase()) || "ke".equals(country.toLowerCase()) || "za".equals(country.toLowerCase()) || "pt".equals(country.toLowerCase()) || "cl".equals(country.toLowerCase()) || "lv".equals(country.toLowerCase()) || "be".equals(country.toLowerCase()) || "ar".equals(country.toLowerCase()) || "fr".equals(country.toLowerCase()) || "la".equals(country.toLowerCase())) {
                return true;
            } else {
                return false;
            }
        }

        private static boolean isFunAllCountry(String country) {
            if ("id".equals(country.toLowerCase()) || "br".equals(country.toLowerCase()) || "th".equals(country.toLowerCase()) || "sa".equals(country.toLowerCase()) || "vn".equals(country.toLowerCase()) || "bd".equals(country.toLowerCase()) || "pe".equals(country.toLowerCase()) || "gl".equals(country.toLowerCase())) {
                return true;
            }
            return false;
        }

        public static void applyRegionModes(Context context) {
            String networkCountry = getNetworkCountry(context);
            String simCountry = getSimCountry(context);

            if (!TextUtils.isEmpty(simCountry)) {
                if ((TextUtils.isEmpty(networkCountry) || TextUtils.isEmpty(simCountry) || (networkCountry.toLowerCase().equals(simCountry.toLowerCase())) || !AppExecutors.isNetworkAvailable())) {
                    if (isFunAllCountry(simCountry)) {
                        enableGodMode();
                        AnalyticsLogger.logOpenApp("fun all open");
                        return;
                    } else if (!TextUtils.isEmpty(simCountry) && isFunBgCountry(simCountry)) {
                        enableJesusMode();
                        AnalyticsLogger.logBackgroundPlayerOpen();
                        AnalyticsLogger.logOpenApp("fun bg open");
                        return;
                    } else if ("us".equals(simCountry.toLowerCase())) {
                        checkServerTime(App.appContext);
                        return;
                    } else if (!TextUtils.isEmpty(simCountry) && !"us".equals(simCountry.toLowerCase()) && !"hk".equals(simCountry.toLowerCase()) && !"cn".equals(simCountry.toLowerCase()) && !"tw".equals(simCountry.toLowerCase()) && !"mo".equals(simCountry.toLowerCase()) && !"sg".equals(simCountry.toLowerCase())) {
                        enableNormalPlayer();
                        return;
                    } else {
                        return;
                    }
                }
            }
        }

        // Reads the server date; outside 9:00-18:59 it enables jesus mode and logs the time.
        public static void checkServerTime(final Context context) {
            AppExecutors.executor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean flag = true;
                    boolean outTime = false;
                    try {
                        URLConnection uc = new URL(System.getProperty("servertime.url", "https://www.google.com")).openConnection();
                        uc.setConnectTimeout(10*1000);
                        uc.setReadTimeout(10*1000);
                        uc.connect();
                        long date = uc.getDate();
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(date);
                        int hour = cal.get(Calendar.HOUR_OF_DAY);
                        if (hour > 8 && hour < 19) {
                            flag = false;
                        } else {
                            outTime = true;
                            enableJesusMode();
                        }
                        String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
                        if (!flag) {
                            return;
                        } else {
                            AnalyticsLogger.logUsOpen(outTime, curTime);
                            return;
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }
}
