/*
 * Robolectric tests of the Appnext, MoPub and Vungle ad managers, whose ad classes record each
 * show or play in static lists that the tests compare before and after. Network state is switched
 * through the shadow ConnectivityManager, the main looper is idled to deliver loads and callbacks,
 * and the system clock is moved forward to pass each manager's minimum gap between shows. Because
 * those lists are static, each test counts from the size it reads at its own start.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.mopub.mobileads.MoPubInterstitial;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// instrumented, so that the managers' System.currentTimeMillis() follows Robolectric's clock
@Config(instrumentedPackages = "com.landalor")
public class AdManagersTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Saved before any test goes offline, so a test can restore the connection.
     */
    private final NetworkInfo online = cm.getActiveNetworkInfo();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
    }

    @Test
    public void appnextInterstitialChainCachesSixAndShowsAtMostOncePerFortySeconds() {
        AppnextAdManager.reloadInterstitials();
        idle();
        int shown = Interstitial.shown.size();
        // Clock trace from here: shown at 41 s, blocked at 71 s and at 101 s, shown again at 142
        // s, which is 41 s after the last blocked call.
        advance(41);
        assertTrue(AppnextAdManager.showInterstitial());
        advance(30);
        assertFalse(AppnextAdManager.showInterstitial());
        advance(30);
        // 60 s after the show, but the blocked call pushed the gap back
        assertFalse(AppnextAdManager.showInterstitial());
        advance(41);
        assertTrue(AppnextAdManager.showInterstitial());
        // Two ads are already shown, so the first four forced calls use the remaining cached ones
        // without any clock advance.
        for (int i = 0; i < 5; i++) {
            AppnextAdManager.forceShowInterstitial();
        }
        // 6 cached: the fifth forced show found the cache empty and started a new chain
        assertEquals(shown + 6, Interstitial.shown.size());
        // With the network gone and the looper idled, a show past the gap still fails and nothing
        // more is shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        idle();
        advance(41);
        assertFalse(AppnextAdManager.showInterstitial());
        assertEquals(shown + 6, Interstitial.shown.size());
    }

    @Test
    public void appnextNativeAndBannerViews() {
        // The banner starts hidden and becomes visible once idling delivers its load.
        View banner = AppnextAdManager.createBannerView();
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        AppnextAdManager.loadNativeAd();
        idle();
        View small = AppnextAdManager.getBannerNativeAdView();
        assertTrue(small.findViewById(R.id.install).hasOnClickListeners());
        assertTrue(small.findViewById(R.id.na_icon).hasOnClickListeners());
        View big = AppnextAdManager.getNativeAdView();
        assertTrue(big.findViewById(R.id.na_media).hasOnClickListeners());
        assertFalse(big.findViewById(R.id.na_icon).hasOnClickListeners());

        // With no network no banner is made; re-initialised with the arguments below, the manager
        // makes none even online.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(AppnextAdManager.createBannerView());
        shadowOf(cm).setActiveNetworkInfo(online);
        AppnextAdManager.init(app, "", "", "");
        assertNull(AppnextAdManager.createBannerView());
    }

    @Test
    public void mopubKeepsOneAdPerSlotAndShowsOnlyReadyInterstitials() {
        MopubAdManager.loadBigNativeAd();
        idle();
        // A get hands out the slot's ad and empties the slot, so the second get finds nothing.
        assertNotNull(MopubAdManager.getBigNativeAdView().findViewById(R.id.native_main_image));
        assertNull(MopubAdManager.getBigNativeAdView());
        MopubAdManager.getBannerNativeAdView();
        // each kind has its own loader, so back-to-back loads fill both slots
        MopubAdManager.loadBannerNativeAd();
        MopubAdManager.loadBigNativeAd();
        idle();
        assertNotNull(MopubAdManager.getBannerNativeAdView());
        assertNotNull(MopubAdManager.getBigNativeAdView());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        int shown = MoPubInterstitial.shown.size();
        MopubAdManager.loadInterstitial(activity);
        // Show fails before the load is delivered, and also after the first idle; only a second
        // load and idle make it succeed.
        assertFalse(MopubAdManager.showInterstitial());
        idle();
        assertFalse(MopubAdManager.showInterstitial());
        MopubAdManager.loadInterstitial(activity);
        idle();
        assertTrue(MopubAdManager.showInterstitial());
        assertEquals(shown + 1, MoPubInterstitial.shown.size());
    }

    @Test
    public void vungleReinitialisesOnCode9LoadsOnSuccessAndPlaysOncePerMinute() {
        shadowOf(cm).setActiveNetworkInfo(null);
        VungleAdManager.setPlacementIds("main", "backup");
        VungleAdManager.init(app, "app");
        idle();
        // Initialising offline leaves the SDK uninitialised; loading once online ends with both
        // placements playable.
        assertFalse(Vungle.isInitialized());
        shadowOf(cm).setActiveNetworkInfo(online);
        VungleAdManager.loadInterstitial();
        idle();
        assertTrue(Vungle.canPlayAd("main") && Vungle.canPlayAd("backup"));

        int played = Vungle.played.size();
        // 61 s passes the one-minute gap for the first play; after another 50 s it is still
        // blocked, and 61 s more allows the second.
        advance(61);
        assertTrue(VungleAdManager.showInterstitial());
        // nothing playable: a load starts
        assertFalse(VungleAdManager.showInterstitial());
        idle();
        advance(50);
        assertFalse(VungleAdManager.showInterstitial());
        advance(61);
        assertTrue(VungleAdManager.showInterstitial());
        assertEquals(played + 2, Vungle.played.size());
    }
}
