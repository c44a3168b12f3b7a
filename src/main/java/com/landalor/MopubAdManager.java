/*
 * Wraps the MoPub SDK to preload one large native ad, one banner-sized native ad and one
 * interstitial, each held in a static field until it is used once. init stores the context and
 * placement ids, starts the SDK and creates the AdapterHelper that turns a stored native ad into a
 * view. The view getters hand out the stored ad and clear the field, or start a load and return
 * null when nothing is stored; the load listeners fill the fields later. The interstitial has to
 * be loaded with an Activity before showInterstitial can show it.
 */
package com.landalor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public class MopubAdManager {

    /**
     * The one interstitial being loaded or waiting to be shown; replaced by each loadInterstitial
     * call and set to null once it is shown or cleared.
     */
    private static MoPubInterstitial interstitial;
    private static Context context;
    /**
     * An empty id disables both native loads; init also passes this id to the SDK configuration.
     */
    private static String nativePlacementId = "";
    private static String interstitialPlacementId = "";
    /**
     * Kept so the next request of the same kind can destroy the earlier loader first.
     */
    private static MoPubNative mNativeLoader;
    private static MoPubNative mBigNativeLoader;
    /**
     * Set by the load listeners and cleared by the getters, so each loaded ad is rendered into at
     * most one view.
     */
    private static NativeAd bigNativeAd;
    private static NativeAd bannerNativeAd;

    /**
     * Null until init gets past initializeSdk without an exception.
     */
    private static AdapterHelper adapterHelper;

    /**
     * The SDK is configured with the native placement id as its ad unit id, and debugMode only
     * chooses DEBUG instead of INFO logging; no ads load here.
     */
    public static void init(Context _context, String _nativeId, String _interstitialId, boolean debugMode) {

        interstitialPlacementId = _interstitialId;
        nativePlacementId = _nativeId;
        context = _context;
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(_nativeId);
        if (debugMode) {
            builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        } else {
            builder.withLogLevel(MoPubLog.LogLevel.INFO);
        }
        try {
            MoPub.initializeSdk(_context, builder.build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    Log.v("MopubSDK", "onInitializationFinished >>>>");

                }
            });
            adapterHelper = new AdapterHelper(context, 0, 3);
        } catch (Throwable e) {
            e.getMessage();
        }

    }


    /**
     * Returns the stored large ad as a view and clears the field, so the next call starts over;
     * with nothing stored it starts a load and returns null, and if rendering throws, the ad stays
     * stored and null is returned.
     */
    public static View getBigNativeAdView() {

        if (bigNativeAd == null) {
            loadBigNativeAd();
        } else {

          try {
              final View inflatedView = LayoutInflater.from(context).inflate(R.layout.native_ad_list_item, null);
              final ViewBinder viewBinder = new ViewBinder.Builder(0).build();

               View view = adapterHelper.getAdView(inflatedView, null, bigNativeAd, viewBinder);
              bigNativeAd = null;
               return view;
          }catch (Throwable e){
              e.getMessage();
          }
        }

        return null;
    }


    /**
     * Same flow as getBigNativeAdView, using the banner-sized ad and the banner layout.
     */
    public static View getBannerNativeAdView() {

        if (bannerNativeAd == null) {
            loadBannerNativeAd();
        } else {

            try {
                final View inflatedView = LayoutInflater.from(context).inflate(R.layout.native_ad_banner_item, null);
                final ViewBinder viewBinder = new ViewBinder.Builder(0).build();

               View view = adapterHelper.getAdView(inflatedView, null, bannerNativeAd, viewBinder);
                bannerNativeAd = null;
               return view;
            }catch (Throwable e){
                e.getMessage();
            }
        }

        return null;
    }

    /**
     * Requests a banner-sized native ad; the result replaces bannerNativeAd only when it arrives,
     * and a failure only logs, leaving any ad already stored in place.
     */
    public static void loadBannerNativeAd() {

        if(!TextUtils.isEmpty(nativePlacementId)) {
            final MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener =
                    new MoPubNative.MoPubNativeNetworkListener() {
                        @Override
                        public void onNativeLoad(final NativeAd nativeAd) {
                            Log.v("MopubSDK", "loadBannerNativeAd ad has loaded.");
                            bannerNativeAd = nativeAd;

                        }

                        @Override
                        public void onNativeFail(final NativeErrorCode errorCode) {
                            Log.e("MopubSDK", "loadBannerNativeAd ad failed to load with error: " + errorCode.toString());
                        }
                    };

            try {
                // Each load destroys the loader of the earlier banner request; the big native ad has
                // its own loader, so both kinds can load at once.
                if (mNativeLoader != null) {
                    mNativeLoader.destroy();
                }
                mNativeLoader = new MoPubNative(context, nativePlacementId, moPubNativeNetworkListener);


                // The banner request asks only for title, text, call-to-action and icon; the big
                // request adds the main image and the star rating.
                final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                        RequestParameters.NativeAdAsset.TEXT,
                        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                        RequestParameters.NativeAdAsset.ICON_IMAGE

                );
                final RequestParameters mRequestParameters = new RequestParameters.Builder().desiredAssets(desiredAssets).build();


                // Binds the requested fields to the banner layout's views; it sets no main image
                // id because that asset is not requested.
                ViewBinder mViewBinder = new ViewBinder.Builder(R.layout.native_ad_banner_item)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();

                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer =
                        new MoPubStaticNativeAdRenderer(mViewBinder);

                // Register an ad renderer for the MoPubStaticNativeAdRenderer.
                mNativeLoader.registerAdRenderer(moPubStaticNativeAdRenderer);

                mNativeLoader.makeRequest(mRequestParameters);
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }
    /**
     * Same flow as loadBannerNativeAd, with its own loader, the list layout and two extra assets,
     * storing the result in bigNativeAd.
     */
    public static void loadBigNativeAd() {

        if(!TextUtils.isEmpty(nativePlacementId)) {
            final MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener =
                    new MoPubNative.MoPubNativeNetworkListener() {
                        @Override
                        public void onNativeLoad(final NativeAd nativeAd) {
                            Log.v("MopubSDK", "loadBigNativeAd ad has loaded.");
                            bigNativeAd = nativeAd;

                        }

                        @Override
                        public void onNativeFail(final NativeErrorCode errorCode) {
                            Log.e("MopubSDK", "loadBigNativeAd ad failed to load with error: " + errorCode.toString());
                        }
                    };

            try {
                if (mBigNativeLoader != null) {
                    mBigNativeLoader.destroy();
                }
                mBigNativeLoader = new MoPubNative(context, nativePlacementId, moPubNativeNetworkListener);


                final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                        RequestParameters.NativeAdAsset.TEXT,
                        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                        RequestParameters.NativeAdAsset.MAIN_IMAGE,
                        RequestParameters.NativeAdAsset.ICON_IMAGE,
                        RequestParameters.NativeAdAsset.STAR_RATING

                );
                final RequestParameters mRequestParameters = new RequestParameters.Builder().desiredAssets(desiredAssets).build();


                // Create a binder that binds the native response fields to views in the layout
                ViewBinder mViewBinder = new ViewBinder.Builder(R.layout.native_ad_list_item)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();

                // Create an ad renderer using that binder.
                final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer =
                        new MoPubStaticNativeAdRenderer(mViewBinder);

                // Register an ad renderer for the MoPubStaticNativeAdRenderer.
                mBigNativeLoader.registerAdRenderer(moPubStaticNativeAdRenderer);

                // Call makeRequest() to attempt to fetch the native ad.
                mBigNativeLoader.makeRequest(mRequestParameters);
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    /**
     * Shows only a ready interstitial and then drops the reference, so each needs its own
     * loadInterstitial. When it is not ready, it is destroyed and dropped as well, so one still
     * loading is lost and must be requested again.
     */
    public static boolean  showInterstitial()
    {
        try {
            if (interstitial != null && interstitial.isReady()) {
                interstitial.show();
                interstitial = null;
                return true;

            } else {
                clearInterstitial();
            }
        }catch (Throwable throwable){
            throwable.getMessage();
        }
        return false;
    }


    /**
     * Destroys the interstitial and drops the reference.
     */
    public static void clearInterstitial()
    {
        if(interstitial!= null){
            interstitial.destroy();
            interstitial = null;
        }
    }


    /**
     * Needs an Activity, unlike the native loads; an earlier interstitial is destroyed first even
     * if it was never shown, and the new one is stored right away so showInterstitial can check
     * isReady while loading is still under way.
     */
    public static void loadInterstitial(Activity activity){


        if(!TextUtils.isEmpty(interstitialPlacementId)) {
            try {
                if (interstitial != null) {
                    interstitial.destroy();
                    interstitial = null;
                }

                interstitial = new MoPubInterstitial(activity, interstitialPlacementId);
                // Inside this listener the name interstitial refers to the callback parameter, not
                // the static field.
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        // The interstitial has been loaded and is ready to be shown.
                        Log.v("MopubSDK", "onInterstitialLoaded >>> ");
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        // The interstitial has failed to load.
                        Log.e("MopubSDK", "onInterstitialFailed ad failed to load with error: " + errorCode.toString());
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                        // The interstitial has been shown.
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                        // The interstitial has been clicked.
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        // The interstitial has been dismissed.
                        if (interstitial != null) {
                            // Destroys the ad that was just shown; showInterstitial had already
                            // set the static field to null, so the field no longer points at it.
                            interstitial.destroy();
                        }
                    }
                });

                // Start loading an interstitial
                interstitial.load();

            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }
}
