/*
 * Builds the pool of app recommendations once, skipping any whose package is already installed,
 * and hands one out on request by weighted random choice. RecommendManager owns the single
 * instance, and beans are removed from it when they are clicked or reach their show limit. Both
 * public methods are synchronized on the provider because the dialog and overlay code call
 * removeRecommend on the same list that getRecommend iterates.
 */
package com.dalmetec;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class RecommendDataProvider {
    /**
     * Beans still eligible for display; after construction, entries are only removed, never added.
     */
    private ArrayList<RecommendBean> recommends = new ArrayList<RecommendBean>();



    /**
     * RecommendManager.appContext must be set before this runs, since each install check uses it.
     * The second entry is offered only on API 21 and above.
     */
    RecommendDataProvider() {
        RecommendBean musicly = new RecommendBean(
                R.drawable.ic_new_musicly_logo,
                "Mp3 Music Download & Free Music Downloader",
                "Free Music Downloader: Download MP3 Songs,Search MP3 Music, Free Music Player",
                46, "com", "musicall", "musicdownloa", "musicdownloader","musicgo");
        if (!RecommendUtils.isAppInstalled(RecommendManager.appContext, musicly.getPackageName())) {
            recommends.add(musicly);
        }

        RecommendBean musiclake = new RecommendBean(
                R.drawable.ic_new_musiclake,
                "Free Download Music - Unlimited  Music Download",
                "Unlimited Mp3 Music Downloader & Free Music Download, easy to find,listen to and download",
                70, "com", "musicall", "downloadmusic", "musicdownloader", "musicgofaster");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&!RecommendUtils.isAppInstalled(RecommendManager.appContext, musiclake.getPackageName())) {
            recommends.add(musiclake);
        }

        RecommendBean mp3down = new RecommendBean(
                R.drawable.ic_ponymusic_logo,
                "Free Music Downloader \u2013 Mp3 Music Download",
                "Free music download app, Mp3 music downloader free All song downloader",
                60, "com", "freemusic", "musicdownloader", "downloadmusic", "allmusicfaster");
        if (!RecommendUtils.isAppInstalled(RecommendManager.appContext, mp3down.getPackageName())) {
            recommends.add(mp3down);
        }

        RecommendBean musicdownloader = new RecommendBean(
                R.drawable.ic_new_simple_pony_logo,
                "Free Music - Download New Music & Music Downloader",
                "MP3 Music Downloader\uff0csearch unlimited free music mp3, listen to and download to your phone,",
                46, "com", "allmusic", "musicdownloader", "downloadmusic", "fastermusicgo");
        if (!RecommendUtils.isAppInstalled(RecommendManager.appContext, musicdownloader.getPackageName())) {
            recommends.add(musicdownloader);
        }
    }

    /**
     * Static, so one generator serves every weighted pick.
     */
    private static Random random = new Random();

    public synchronized void removeRecommend(RecommendBean recommendBean) {
        RecommendLog.logDebug("DataProvider", "removeRecommend " + recommendBean);
       // Removal uses RecommendBean.equals, so a bean with the same package name is removed even
       // if it is a different object; a bean not in the list is ignored.
       recommends.remove(recommendBean);
    }

    // Picks a recommendation at random, weighted by each bean's weight.
    public synchronized RecommendBean getRecommend() {
        // Each bean owns a slice [m, m + weight) of 0..weightSum-1. With all four beans present,
        // the weights 46, 70, 60 and 46 sum to 222. A draw of n = 100 skips the first slice [0,
        // 46) and lands in [46, 116), which returns the second bean.
        int weightSum = 0;
        for (RecommendBean recommendBean : recommends) {
            weightSum += recommendBean.getWeight();
        }
        // nextInt rejects a non-positive bound, so an empty list (sum 0) logs an error and returns
        // null.
        if (weightSum > 0) {
            Integer n = random.nextInt(weightSum);
            Integer m = 0;
            for (RecommendBean recommendBean : recommends) {
                RecommendLog.logDebug("DataProvider", "getRecommend n " + n + " m: " + m);
                if (m <= n && n < m + recommendBean.getWeight()) {
                    return recommendBean;
                }
                m += recommendBean.getWeight();

            }
            return null;
        } else {
            Log.e("DataProvider", "Error weightSum " + weightSum);
            return null;
        }
    }

}
