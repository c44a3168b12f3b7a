/*
 * Robolectric tests of the application class. They cover startup with no network, how mode flags
 * are saved to preferences and reloaded, how SIM and network country codes pick modes, how a
 * server's Date header decides modes for a US user, and the name and keys of each analytics event.
 * Tests share static state in App, ModeManager and the analytics logger, so the mode helpers clear
 * preferences and call ModeManager.init before each check. Results are compared as short strings:
 * modes() gives three letters and last() renders the newest logged event.
 */
package org.renmelix.playtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalmetec.RecommendManager;
import com.facebook.appevents.AppEventsLogger;
import com.landalor.AppnextAdManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmelix.playtube.util.AnalyticsLogger;
import org.renmelix.playtube.util.AppExecutors;
import org.renmelix.playtube.util.ModeManager;
import org.renmelix.playtube.util.ModeManager.ModeState;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The Robolectric application is the App class itself, so its static fields can be compared
     * with this instance.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Shadow of the telephony service, used to set the SIM country, the network country and the
     * phone type that region modes read.
     */
    private final ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

    @Test
    public void startRunsEveryInitWithoutNetwork() {
        // Kept so the default network can be restored for the final banner check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, onCreate must still finish; the asserts below show the banner
        // and Vungle stay off.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.onCreate();
        // Runs work that onCreate posted to the main looper before the static fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app, App.instance);
        assertSame(app, App.appContext);
        assertNotNull(App.preferences);
        assertTrue(ImageLoader.getInstance().isInited());
        assertSame(app, RecommendManager.appContext);
        assertFalse(AppExecutors.isNetworkAvailable());
        assertNull(AppnextAdManager.createBannerView());
        assertFalse(Vungle.isInitialized());
        // online, the banner id from the resources gives a banner
        shadowOf(cm).setActiveNetworkInfo(online);
        assertNotNull(AppnextAdManager.createBannerView());
    }

    // "GJN": god mode, jesus mode, normal player; "-" for each mode off.
    private static String modes() {
        return (ModeManager.isGodMode() ? "G" : "-") + (App.isPremiumUser() ? "J" : "-") + (ModeManager.isNormalPlayer() ? "N" : "-");
    }

    /**
     * Starts each call with every mode off, sets both country codes and lets applyRegionModes
     * choose. For example, "id" and "id" returns "GJN".
     */
    private String regionModes(String sim, String network) {
        // commit writes synchronously, so ModeManager.init reloads the cleared flags.
        App.preferences.edit().clear().commit();
        ModeManager.init();
        phone.setSimCountryIso(sim);
        phone.setNetworkCountryIso(network);
        ModeState.applyRegionModes(app);
        return modes();
    }

    @Test
    public void modesAreStoredAndLoadedAndReferrersRead() {
        // enableGodMode turns on all three modes and stores each as its own boolean preference, as
        // the next assert checks.
        ModeState.enableGodMode();
        assertEquals("GJN", modes());
        assertTrue(App.preferences.getBoolean("god_mode", false) && App.preferences.getBoolean("jesus_mode", false)
                && App.preferences.getBoolean("normal_player", false));
        // Only jesus_mode is stored, so after init modes() reads "-J-". Each flag is loaded from
        // its own key, and App.isPremiumUser follows jesus_mode.
        App.preferences.edit().clear().putBoolean("jesus_mode", true).commit();
        ModeManager.init();
        assertEquals("-J-", modes());

        // A referrer whose encoded utm_source decodes to (not set) counts as not set. A plain
        // source does not, and a malformed escape such as %zz gives false rather than an
        // exception.
        assertTrue(ModeState.isReferrerNotSet("utm_source%3D(not%20set)%26utm_medium%3Dorganic"));
        assertFalse(ModeState.isReferrerNotSet("utm_source=google-play&utm_medium=organic"));
        assertFalse(ModeState.isReferrerNotSet("utm_source=%zz"));
        // "campaigntype=a&campaignid=1" is a campaign url and "utm_source=x&campaignid=1" is not,
        // so campaignid alone does not qualify.
        assertTrue(ModeState.isCampaignUrl("campaigntype=a&campaignid=1"));
        assertFalse(ModeState.isCampaignUrl("utm_source=x&campaignid=1"));
    }

    @Test
    public void regionModesFromSimAndNetworkCountry() {
        // An Indonesian SIM and network turn on all three modes. An Argentine SIM with an empty
        // network code gives jesus mode and normal player. Japan gives only normal player. China,
        // or an empty SIM code, gives none.
        assertEquals("GJN", regionModes("id", "id"));
        assertEquals("-JN", regionModes("ar", ""));
        assertEquals("--N", regionModes("jp", "jp"));
        assertEquals("---", regionModes("cn", "cn"));
        assertEquals("---", regionModes("", "id"));
        // roaming counts only offline or on a CDMA phone, whose network country is not read
        assertEquals("---", regionModes("id", "jp"));
        // On a CDMA phone the Indonesian SIM alone decides, so the Japanese network code no longer
        // blocks the modes.
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("GJN", regionModes("id", "jp"));
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // Offline, the same SIM and network pair also yields all three modes.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("GJN", regionModes("id", "jp"));
    }

    /**
     * The timeout bounds the busy wait on the executor inside serverTimeModes.
     */
    @Test(timeout = 20000)
    public void usServerTimeOutsideDayHoursEnablesJesusModeAndLogs() throws Exception {
        // At 18 o'clock a US user gets no modes; at 19 the user gets jesus mode and normal player.
        // Only the first 29 characters of the logged event are compared, "logSentUSOpen day=false
        // time=", because the time value varies.
        assertEquals("---", serverTimeModes(18));
        assertEquals("-JN", serverTimeModes(19));
        assertEquals("logSentUSOpen day=false time=", last().substring(0, 29));
    }

    // A US SIM, with a server on this machine whose Date header says `hour` o'clock here.
    private String serverTimeModes(int hour) throws Exception {
        // Current local time with the hour replaced. It is formatted below in GMT as an HTTP date,
        // so the app reads back `hour` in this machine's zone.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        // a raw socket: the JDK's HttpServer writes its own Date header
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads request headers up to the blank line that ends them before replying.
                while (!request.readLine().isEmpty()) {
                }
                // A 204 carrying only a Date header and Connection: close, since the app needs
                // only the date.
                socket.getOutputStream().write(("HTTP/1.1 204 No Content\r\nDate: " + http.format(time.getTime())
                        + "\r\nConnection: close\r\n\r\n").getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        // Points the server time lookup at this local server through the servertime.url property.
        System.setProperty("servertime.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
        // The check runs on AppExecutors.executor. Its completed task count rises when that task
        // ends, and the loop below waits for that.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AppExecutors.executor;
        long done = executor.getCompletedTaskCount();
        regionModes("us", "us");
        while (executor.getCompletedTaskCount() == done) {
            Thread.sleep(10);
        }
        // The socket is closed and the property cleared, so later calls do not reach this port.
        server.close();
        System.clearProperty("servertime.url");
        return modes();
    }

    // The last analytics event as "name key=value ...", keys sorted.
    private static String last() {
        // names and params are parallel lists, so index i picks one event and its bundle. A null
        // bundle renders as the name alone.
        int i = AppEventsLogger.names.size() - 1;
        StringBuilder event = new StringBuilder(AppEventsLogger.names.get(i));
        Bundle params = AppEventsLogger.params.get(i);
        // Keys sorted in a TreeSet give a stable order, e.g. "sendMainPageShow bgPlayer=false
        // isSuper=false".
        for (String key : params == null ? new TreeSet<String>() : new TreeSet<>(params.keySet())) {
            event.append(' ').append(key).append('=').append(params.getString(key));
        }
        return event.toString();
    }

    /**
     * Runs one logger call and compares the event it appended last.
     */
    private static void assertEvent(String expected, Runnable event) {
        event.run();
        assertEquals(expected, last());
    }

    @Test
    public void everyAnalyticsEventReachesTheLoggerWithItsKeys() {
        assertEvent("sendLocalVideo", AnalyticsLogger::logLocalVideo);
        assertEvent("logSentUSOpen day=true time=12:00 week=false", () -> AnalyticsLogger.logUsOpen(false, "12:00"));
        assertEvent("youTubeVideo", AnalyticsLogger::logYouTubeVideo);
        assertEvent("sendSuperOpen", AnalyticsLogger::logSuperOpen);
        assertEvent("sendNormalOpen", AnalyticsLogger::logNormalOpen);
        assertEvent("sendRating rating=5", () -> AnalyticsLogger.logRating("5"));
        assertEvent("sendBackgroudPlayer open", AnalyticsLogger::logBackgroundPlayerOpen);
        assertEvent("sendBackgroudPlayerShow", AnalyticsLogger::logBackgroundPlayerShow);
        assertEvent("sendDownloadPageShow", AnalyticsLogger::logDownloadPageShow);
        assertEvent("sendStartDownload title=a", () -> AnalyticsLogger.logStartDownload("a"));
        assertEvent("sendDownloadFinish title=b", () -> AnalyticsLogger.logDownloadFinish("b"));
        assertEvent("sendSentFBRegionOpen area=ar", () -> AnalyticsLogger.logFbRegionOpen("ar"));
        // logUserInfo takes the SIM country first and keeps its case ("US"). phone_type comes from
        // Build.MODEL.
        assertEvent("sendSentUserInfo phone_ct=us phone_type=" + Build.MODEL + " sim_ct=US", () -> AnalyticsLogger.logUserInfo("US", "us"));
        assertEvent("sendSentReferrer referrer=r", () -> AnalyticsLogger.logReferrer("r"));
        assertEvent("sendSentOpenApp from=fun all open", () -> AnalyticsLogger.logOpenApp("fun all open"));
        // Page-show events carry the current mode flags: all false here, backgPlayer true after
        // enableJesusMode, and both flags true after enableGodMode.
        assertEvent("sendMainPageShow bgPlayer=false isSuper=false", AnalyticsLogger::logMainPageShow);
        ModeState.enableJesusMode();
        assertEvent("sendSearchPageShow backgPlayer=true isfater=false", AnalyticsLogger::logSearchPageShow);
        ModeState.enableGodMode();
        assertEvent("sendPopupPageShow backgPlayer=true isfaster=true", AnalyticsLogger::logPopupPageShow);
    }
}
