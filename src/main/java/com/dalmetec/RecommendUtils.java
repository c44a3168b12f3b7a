/*
 * Static helpers for the recommendation feature: per-package show counts and click flags kept in a
 * private preferences file, install checks, dp-to-pixel conversion, the shake animation, and
 * opening a package's store page. initPrefs must run before any preference method, otherwise prefs
 * is null. The keys are the package name with "count" or "click" appended.
 */
package com.dalmetec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

public class RecommendUtils {
    private static SharedPreferences prefs;

    public static void initPrefs(Context context) {
        RecommendUtils.prefs = context.getSharedPreferences("recommend", Context.MODE_PRIVATE);
    }

    /**
     * An empty name returns false. getApplicationInfo throws when the package is unknown, and any
     * throwable, including one from a null context, counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    public static int getMaxShowCount() {
        // One limit shared by all packages; it is 3 when the key is absent.
        return prefs.getInt("showcount", 3);
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 18 dp at density 2.75 gives
        // 49.5 + 0.5 = 50 px.
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void setShowCount(String packageName, int count) {
        prefs.edit().putInt(packageName + "count", count).apply();
    }

    public static int getShowCount(String packageName) {
        return prefs.getInt(packageName + "count", 0);
    }

    public static boolean isClickable(String packageName) {
        // Defaults to true, so a package stays clickable until disableClick runs.
        return prefs.getBoolean(packageName + "click", true);
    }

    public static void disableClick(String packageName) {
        prefs.edit().putBoolean(packageName + "click", false).apply();
    }

    public static Animation createShakeAnimation(int count) {
        Animation animation;
        // CycleInterpolator outputs a sine between -1 and 1, so the view swings between -20 and 20
        // degrees about its centre. With count 7 over 4000 ms, each cycle lasts about 571 ms.
        animation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        CycleInterpolator cycleInterpolator = new CycleInterpolator(count);
        animation.setInterpolator(cycleInterpolator);
        animation.setDuration(4000);
        return animation;
    }

    public static void openMarket(String pkgName) {
        try {
            // The package is marked as clicked before any launch attempt, so it stays disabled
            // even when no store handler exists.
            RecommendUtils.disableClick(pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + pkgName));
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Tries the store app's market URI first. If nothing resolves it, the web details page
            // is tried, and if that also fails nothing opens.
            if (intent.resolveActivity(RecommendManager.appContext.getPackageManager()) != null) {
                RecommendManager.appContext.startActivity(intent);
            } else {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (goToMarket.resolveActivity(RecommendManager.appContext.getPackageManager()) != null) {
                    RecommendManager.appContext.startActivity(goToMarket);
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
}
