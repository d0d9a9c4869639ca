package com.branenex.offersrings.main;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.branenex.offersrings.appwall.AppWall;
import com.branenex.offersrings.appwall.AppWallAdsRequest;
import com.branenex.offersrings.appwall.AppWallInitListener;
import com.branenex.offersrings.appwall.AppWallListener;
import com.branenex.offersrings.callback.OffersRingAdListener;
import com.branenex.offersrings.entity.OffersRingAd;
import com.branenex.offersrings.entity.OffersRingAdRequest;
import com.branenex.offersrings.tracking.ImpressionTracker;
import com.branenex.offersrings.util.Logger;
import com.branenex.offersrings.web.UrlLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns at most two app walls, which are replaced on each load. Both walls and native ads share one
 * ImpressionTracker and one cached device id.
 */
public class OffersRingSdk {
    public static final int APP_WALL_TYPE_LIST = 0;
    public static final int APP_WALL_TYPE_TILE = 1;
    public static final int IMPRESSIONS_AUTO = 1;
    public static final int IMPRESSIONS_MANUAL = 2;
    public static final int IMPRESSIONS_NONE = 3;
    private AppWall appWall;
    private String appKey;
    private AppWall secondAppWall;

    private NativeAdsLoader nativeAdsLoader;
    private ImpressionTracker impressionTracker;
    private String cachedDeviceId;

    public OffersRingSdk(String appKey, Context context) {

        // Fresco must be initialized only once per process. The check lets several SDK instances,
        // or an app that set up Fresco itself, coexist.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        this.appKey = appKey;
        nativeAdsLoader = new NativeAdsLoader(this.appKey);
        impressionTracker = new ImpressionTracker();

    }

    /**
     * Unix time in whole seconds as a decimal string, truncated. For example, 1700000000999 ms
     * gives "1700000000".
     */
    private String currentTimeSeconds() {
        return Long.valueOf(System.currentTimeMillis() / 1000L).toString();
    }

    private String resolveDeviceId(Context context) {
        // The id is cached after the first non-null lookup. A null result is not cached, so the
        // lookup is retried on the next call.
        if (cachedDeviceId == null) {
            cachedDeviceId = DeviceIdHelper.getDeviceId(context);
        }
        return cachedDeviceId;
    }

    /**
     * Change the Impression Tracker Mode
     *
     * @param type - (IMPRESSIONS_AUTO | IMPRESSIONS_MANUAL | IMPRESSIONS_NONE)
     */
    public void changeAppWallImpressionTrackingMode(int type) {
        // appWall is null until loadAppWall has run, and calling this earlier throws
        // NullPointerException.
        appWall.setImpressionTrackingMode(type);
    }

    /**
     * Change the Impression Tracker Mode
     *
     * @param type - (IMPRESSIONS_AUTO | IMPRESSIONS_MANUAL | IMPRESSIONS_NONE)
     */
    public void changeNativeAdsImpressionTrackingMode(int type) {
        // Native ads use this tracker, and the same instance is also handed to both app walls.
        impressionTracker.setTrackingMode(type);
    }

    /**
     * Change the Impression Tracker Mode
     *
     * @param type - (IMPRESSIONS_AUTO | IMPRESSIONS_MANUAL | IMPRESSIONS_NONE)
     */
    public void changeSecondAppWallImpressionTrackingMode(int type) {
        // secondAppWall is null until loadSecondAppWall has run, and calling this earlier throws
        // NullPointerException.
        secondAppWall.setImpressionTrackingMode(type);
    }

    /**
     * Load a OffersRings Ads view using customizable settings.
     *
     * @param context context
     */
    public void loadAppWall(Context context, AppWallAdsRequest adsRequest, AppWallListener listener) {
        // Each call discards the previous wall and builds a new one. The load then goes through
        // reloadAppWall, so it uses the same path as later reloads.
        appWall = new AppWall(context, adsRequest, listener, impressionTracker, resolveDeviceId(context), appKey);
        reloadAppWall(context);
    }

    /**
     * Load a OffersRings Ads view using default settings.
     *
     * @param context context
     */
    public void loadAppWall(Context context, AppWallListener listener) {
        appWall = new AppWall(context, listener, impressionTracker, resolveDeviceId(context), appKey);
        nativeAdsLoader.loadAppWall(context, appWall);
    }

    /**
     * Initiate Native Ads Call, without providing any AdListener
     *
     * @param context context
     */
    public void loadNativeAds(Context context) {
        nativeAdsLoader.loadNativeAds(context);
    }

    /**
     * Initiate Native Ads Call, with Ad Listener
     *
     * @param context        context
     * @param offersRingAdListener callback when the ad is loaded or failed to load.
     */
    public void loadNativeAds(Context context, OffersRingAdListener offersRingAdListener) {
        nativeAdsLoader.loadNativeAds(context, offersRingAdListener);
    }

    /**
     * Initiate Native Ads Call, with a custom request
     *
     * @param context        context
     * @param offersRingAdRequest custom native ads request
     */
    public void loadNativeAds(Context context, OffersRingAdRequest offersRingAdRequest) {
        nativeAdsLoader.loadNativeAds(context, offersRingAdRequest);
    }

    /**
     * Initiate Native Ads Call, with a custom request and Ad Listener
     *
     * @param context        context
     * @param offersRingAdListener callback when the ad is loaded or failed to load.
     * @param offersRingAdRequest custom native ads request
     */
    public void loadNativeAds(Context context, OffersRingAdRequest offersRingAdRequest, OffersRingAdListener offersRingAdListener) {
        nativeAdsLoader.loadNativeAds(context, offersRingAdRequest, offersRingAdListener);
    }

    /**
     * Load a OffersRings second Ads view using customizable settings.
     *
     * @param context context
     */
    public void loadSecondAppWall(Context context, AppWallAdsRequest adsRequest, AppWallListener listener) {
        secondAppWall = new AppWall(context, adsRequest,  listener, impressionTracker, resolveDeviceId(context), appKey);
        reloadSecondAppWall(context);
    }

    /**
     * Load a OffersRings second Ads view using default settings.
     *
     * @param context context
     */
    public void loadSecondAppWall(Context context, AppWallListener listener) {
        secondAppWall = new AppWall(context, listener, impressionTracker, resolveDeviceId(context), appKey);
        nativeAdsLoader.loadAppWall(context, secondAppWall);
    }

    /**
     * Open the link of an ad.
     *
     * @param context       context
     * @param offersRingAd Ad to be viewed.
     */
    public void loadUrl(Context context, OffersRingAd offersRingAd) {
        UrlLoader urlLoader = new UrlLoader(context, new UrlLoader.OpenListener() {
            @Override
            public void onOpened() {
                Logger.log("Ad opened");
            }
        });
        // The ad must be non-null. Its package name and the ad itself are both handed to
        // UrlLoader.
        urlLoader.loadUrl(offersRingAd.getJavaPackage(), offersRingAd);
    }

    /**
     * Open the link of an ad.
     *
     * @param context       context
     * @param offersRingAd Ad to be viewed.
     */
    public void loadUrl(Context context, OffersRingAd offersRingAd, int loadType) {
        UrlLoader urlLoader = new UrlLoader(context, new UrlLoader.OpenListener() {
            @Override
            public void onOpened() {
                Logger.log("Ad opened");
            }
        }, loadType);
        urlLoader.loadUrl(offersRingAd.getJavaPackage(), offersRingAd);
    }

    /**
     * Reload the app wall.
     *
     * @param context context
     */
    public void reloadAppWall(Context context) {
        // Before loadAppWall, appWall is null and null is passed to the loader.
        nativeAdsLoader.loadAppWall(context, appWall);
    }

    /**
     * Reload the app wall.
     *
     * @param context       context
     * @param initAppWallInitListener callback when the AppWall is loaded or failed to load.
     */
    public void reloadAppWall(Context context, AppWallInitListener initAppWallInitListener) {
        nativeAdsLoader.loadAppWall(context, appWall, initAppWallInitListener);
    }

    /**
     * Reload the second app wall
     *
     * @param context context
     */
    public void reloadSecondAppWall(Context context) {
        nativeAdsLoader.loadAppWall(context, secondAppWall);
    }

    /**
     * Reload the second app wall
     *
     * @param context context
     * @param initAppWallInitListener app wall init listener
     */
    public void reloadSecondAppWall(Context context, AppWallInitListener initAppWallInitListener) {
        nativeAdsLoader.loadAppWall(context, secondAppWall, initAppWallInitListener);
    }


    /**
     * Report Impression of a single ad
     *
     * @param context context
     * @param offersRingAd the ad that was shown
     */
    public void reportImpression(Context context, OffersRingAd offersRingAd) {
        // A single ad is wrapped in a one-element id list, and its provider is passed separately.
        List<String> l = new ArrayList<>();
        l.add(offersRingAd.getId());
        impressionTracker.reportImpressionIds(l, offersRingAd.getProvider(), resolveDeviceId(context), appKey, currentTimeSeconds(), true);

    }


    /**
     * Report Impression of a list of ads
     *
     * @param context context
     * @param offersRingAdList the ads that were shown
     */
    public void reportImpression(Context context, List<OffersRingAd> offersRingAdList) {
        impressionTracker.reportImpressions(offersRingAdList, resolveDeviceId(context), appKey, currentTimeSeconds(), true);
    }

    /**
     * Enable logging throughout the SDK.
     */
    public void setLoggingEnabled(boolean enable) {
        Logger.setEnabled(enable);
    }

    /**
     * Show the OffersRings loaded OffersRings Ads using default settings.
     */
    public boolean showAppWall() {
        // Returns false when no wall has been loaded. The null check short-circuits before show()
        // is called.
        return appWall != null && appWall.show();
    }

    public boolean showSecondAppWall() {
        return secondAppWall != null && secondAppWall.show();
    }

}
