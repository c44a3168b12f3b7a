/*
 * Wraps the Appnext SDK behind static methods that keep a queue of preloaded interstitials and a
 * list of preloaded native ads, and build banner views on demand. init must run first, because it
 * stores the context and the placement ids the other methods read; an empty id turns the matching
 * ad kind off. Showing takes ads from the front of a queue and starts a reload when the queue is
 * empty, so an early call returns nothing while ads arrive later through SDK callbacks. All state
 * is static and shared by the whole process.
 */
package com.landalor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.IconLoader;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.nativeads.AdLoader;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppnextAdManager {
   
    /**
     * Context used for every SDK call and for layout inflation; null until init runs.
     */
    private static Context appContext;

    //AppNextAd interstitials
    private static ArrayList<Interstitial> interstitials = new ArrayList<Interstitial>();
    /**
     * Empty or null means loadInterstitial and reloadInterstitials never request an interstitial.
     */
    private static String interstitialPlacementId;
    /**
     * Counts adLoaded callbacks since the last reload; the load chain stops asking for more once
     * this reaches 5.
     */
    private static int interstitialCount = 0;
    /**
     * Time of the last showInterstitial attempt that found a queued ad, in epoch milliseconds; the
     * starting 0 lets the first attempt through.
     */
    private static long lastInterstitialShowTime = 0;

    //AppNextAd native ad
    private static String nativePlacementId;
    /**
     * Filled by the native load callback and drained from the front by the two view getters; the
     * copy-on-write list keeps callback appends consistent with getter reads.
     */
    private static final CopyOnWriteArrayList<NativeAd> nativeAds = new CopyOnWriteArrayList<>();

    //AppNextAd bannerview
    private static String bannerPlacementId;

    /**
     * Only stores values and starts the SDK; no ads are loaded until a show or getter method asks
     * for them.
     */
    public static void init(Context context,String interstitialId,String bannerId,String nativeId){

        appContext = context;
        interstitialPlacementId = interstitialId;
        bannerPlacementId = bannerId;
        nativePlacementId = nativeId;

        //Initialize AppNext
        Appnext.init(context);
    }

    /**
     * Returns true only when a queued interstitial was handed to showAd; it returns false when the
     * queue is empty (a reload then starts), when the attempt is throttled, or when the SDK
     * throws.
     */
    public synchronized static boolean showInterstitial() {
        try {
            Log.e("AppNext", "showInterstitial size::" + interstitials.size());
            if (interstitials.size() > 0) {

                // Attempts within 40 s of the previous one are refused and also move the timestamp
                // forward: shown at 0 s, refused at 30 s (stamp becomes 30 s), refused again at 60
                // s because the gap is again 30 s.
                if (Math.abs(System.currentTimeMillis() - lastInterstitialShowTime) < 40000) {
                    lastInterstitialShowTime = System.currentTimeMillis();
                    return false;
                }
                lastInterstitialShowTime = System.currentTimeMillis();
                // Each interstitial is shown once; because it is removed here, onAdClosed later
                // finds it gone and leaves the list alone.
                Interstitial interstitial = interstitials.remove(0);
                if (interstitial != null) {
                    interstitial.showAd();
                    return true;
                }
            }else {
                // Clearing and refilling happen through asynchronous callbacks, so this call still
                // returns false.
                reloadInterstitials();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Same as showInterstitial but without the 40 s gap and without touching
     * lastInterstitialShowTime, so a forced show does not hold back the next normal one.
     */
    public synchronized static void forceShowInterstitial() {


        try {
            Log.e("AppNext", "showInterstitial size::" + interstitials.size());
            if (interstitials.size() > 0) {

                Interstitial interstitial = interstitials.remove(0);
                if (interstitial != null) {
                    interstitial.showAd();
                }
            }else {
                reloadInterstitials();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when a ConnectivityManager exists and reports an active network that is available;
     * connection quality is not checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }

        NetworkInfo info = connectivity.getActiveNetworkInfo();

        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }


    /**
     * Starts a fresh native batch: the list is emptied first, so any ads still queued are dropped,
     * and new ones arrive later through onAdLoaded.
     */
    public static synchronized  void loadNativeAd(){

        if(!TextUtils.isEmpty(nativePlacementId)) {
            nativeAds.clear();

            try {
                AdLoader.load(appContext, nativePlacementId, new NativeAdRequest(), new NativeAdListener() {

                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        super.onAdLoaded(nativeAd);

                        // Runs in the SDK callback rather than under this method's lock, which the
                        // copy-on-write list tolerates.
                        nativeAds.add(nativeAd);
                        Log.e("AppNext", "loadNativeAd  success ");
                    }

                    @Override
                    public void onError(NativeAd nativeAd, AppnextError appnextError) {
                        super.onError(nativeAd, appnextError);
                        Log.e("AppNext", "loadNativeAd onError " + appnextError.getErrorMessage());
                    }

                    @Override
                    public void onAdClicked(NativeAd nativeAd) {
                        super.onAdClicked(nativeAd);
                    }

                    @Override
                    public void adImpression(NativeAd nativeAd) {

                        super.adImpression(nativeAd);
                    }
                }, 10);
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    /**
     * Returns a filled small-layout native ad view, or null when none is queued or building it
     * throws; a null result from an empty list still starts a load, so a later call can succeed.
     */
    public synchronized static View getBannerNativeAdView() {

        Log.v("AppNext", "getBannerNativeAdView size : " + nativeAds.size());
        View view = null;
        try {
            if (nativeAds.size() == 0) {
                Log.e("AppNext", "getBannerNativeAdView sNativeAdList 0 load ");
                loadNativeAd();
            } else {

                // Taking the last ad starts the next batch at once; loadNativeAd clears the list,
                // which is already empty at this point.
                NativeAd ad = nativeAds.remove(0);
                if (nativeAds.size() == 0) {
                    loadNativeAd();
                }

                LayoutInflater inflater = LayoutInflater.from(appContext);
                view = inflater.inflate(R.layout.appnext_na_banner_layout, null);

                com.appnext.nativeads.NativeAdView na_view = view.findViewById(R.id.na_view);

                ImageView na_icon = view.findViewById(R.id.na_icon);
                TextView na_title = view.findViewById(R.id.na_title);
                TextView na_install = view.findViewById(R.id.install);
                TextView description = view.findViewById(R.id.description);

                ArrayList<View> clickableViews = new ArrayList<>();
                // Only the install button and the icon register clicks; the title and description
                // do not.
                clickableViews.add(na_install);
                clickableViews.add(na_icon);


                IconLoader.getInstance().loadIcon(ad.getIconURL(), na_icon);
                na_title.setText(ad.getAdTitle());
                description.setText(ad.getAdDescription());

                ad.registerClickableViews(clickableViews);
                ad.setNativeAdView(na_view);

                if (!TextUtils.isEmpty(ad.getCTAText())) {
                    na_install.setText(ad.getCTAText());
                }

                ad.setPrivacyPolicyPosition(1);
                ad.setPrivacyPolicyColor(1);
            }

        } catch (Throwable e) {
            e.getMessage();
            view = null;
        }

        return view;
    }


   /**
    * Like getBannerNativeAdView but uses the full layout with a muted MediaView and the store
    * rating; clicks register on the install button and the media view.
    */
   public synchronized static View getNativeAdView() {
        Log.v("AppNext", "getNativeAdView size : " + nativeAds.size());
        View view = null;
        try {
            if (nativeAds.size() == 0) {
                Log.e("AppNext", "getNativeAdView sNativeAdList 0 load ");
                loadNativeAd();
            } else {

                NativeAd ad = nativeAds.remove(0);
                if (nativeAds.size() == 0) {
                    loadNativeAd();
                }

                LayoutInflater inflater = LayoutInflater.from(appContext);
                view = inflater.inflate(R.layout.appnext_native_layout, null);

                com.appnext.nativeads.NativeAdView na_view = view.findViewById(R.id.na_view);

                ImageView na_icon = view.findViewById(R.id.na_icon);
                TextView na_title = view.findViewById(R.id.na_title);
                MediaView na_media = view.findViewById(R.id.na_media);
                TextView na_install = view.findViewById(R.id.install);

                TextView rating = view.findViewById(R.id.rating);
                TextView description = view.findViewById(R.id.description);

                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(na_install);
                clickableViews.add(na_media);


                IconLoader.getInstance().loadIcon(ad.getIconURL(), na_icon);
                na_title.setText(ad.getAdTitle());
                na_media.setMute(true);
                ad.setMediaView((com.appnext.nativeads.MediaView) na_media);
                rating.setText(ad.getStoreRating());
                description.setText(ad.getAdDescription());
                ad.registerClickableViews(clickableViews);
                ad.setNativeAdView(na_view);

                if (!TextUtils.isEmpty(ad.getCTAText())) {
                    na_install.setText(ad.getCTAText());
                }

                ad.setPrivacyPolicyPosition(1);
                ad.setPrivacyPolicyColor(1);
            }

        } catch (Throwable e) {
            e.getMessage();
            view = null;
        }

        return view;
    }


    /**
     * Returns null when no banner id is set, no network is available, or setup throws; otherwise
     * the view is returned at once while its ad is still loading.
     */
    public synchronized static View createBannerView(){

        BannerView bannerView = null;
        try {
            if(!TextUtils.isEmpty(bannerPlacementId) && isNetworkAvailable(appContext)) {
                BannerView finalBannerView = new BannerView(appContext);
                finalBannerView.setBannerSize(BannerSize.LARGE_BANNER);
                finalBannerView.setPlacementId(bannerPlacementId);
                // Kept GONE so an empty banner takes no space; onAdLoaded makes it visible, and
                // after an error it stays hidden.
                finalBannerView.setVisibility(View.GONE);
                finalBannerView.loadAd(new BannerAdRequest());

                finalBannerView.setBannerListener(new BannerListener() {
                    @Override
                    public void onError(AppnextError appnextError) {
                        super.onError(appnextError);
                        Log.e("AppNext","createBannerView onError"+appnextError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(String s) {
                        super.onAdLoaded(s);
                        finalBannerView.setVisibility(View.VISIBLE);
                    }
                });
                bannerView = finalBannerView;

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bannerView;
    }


    /**
     * Each successful load starts the next one, and an error ends the chain because adError only
     * logs; with no placement id nothing is requested.
     */
    private static synchronized void loadInterstitial() {

        if(!TextUtils.isEmpty(interstitialPlacementId)) {

            InterstitialConfig config = new InterstitialConfig();
            config.mute = true;
            config.backButtonCanClose = true;


            Interstitial interstitial = new Interstitial(appContext, interstitialPlacementId, config);
            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    try {
                        // A shown interstitial was already taken out of the list by a show method,
                        // so this only removes one that was closed while still queued.
                        if (interstitials.indexOf(interstitial) != -1) {
                            interstitials.remove(interstitial);
                            Log.e("AppNext", " loadInterstitial onAdClosed remove size: " + interstitials.size());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String arg0) {
                    Log.e("AppNext", "loadInterstitial adError >>" + arg0);
                }
            });

            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s) {
                    Log.e("AppNext", "loadInterstitial adLoaded interstitialCount>>" + interstitialCount);

                    // From a reset count of 0 this queues up to six ads: the callbacks that see
                    // counts 0 through 4 each request another, and the sixth sees 5 and stops the
                    // chain.
                    if (interstitialCount < 5) {
                        loadInterstitial();
                    }
                    interstitials.add(interstitial);

                    interstitialCount++;
                }
            });

            interstitial.loadAd();
        }
    }


    /**
     * Discards queued interstitials and restarts the load chain from a count of 0; without a
     * placement id the queue is left untouched.
     */
    public synchronized static void reloadInterstitials() {

        try {
            if(!TextUtils.isEmpty(interstitialPlacementId)) {
                interstitials.clear();

                interstitialCount = 0;
                loadInterstitial();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
