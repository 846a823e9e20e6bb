/*
 * Adapts the Google Mobile Ads native loader to the NativeAdProvider contract. loadAd builds an
 * AdLoader that accepts both content and app-install formats, adds targeting read from the shared
 * WelviToContext, and starts one request. The result comes back through one of three callbacks: a
 * content ad, an app-install ad, or a load failure, each reported to onAdLoadListener. The
 * adLoader field marks a request in flight: it is set before loading and cleared in each callback,
 * so a new load must wait for the previous one to finish.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Date;

public class AdMobNativeAdProvider extends NativeAdProvider implements NativeContentAd.OnContentAdLoadedListener, NativeAppInstallAd.OnAppInstallAdLoadedListener {

    private String placementId;
    private AdLoader adLoader;

    /**
     * Is provider installed boolean.
     *
     * @return the boolean
     */
    static boolean isProviderInstalled() {
        // Looks up a class from the Google Mobile Ads SDK by name, so the provider can be skipped
        // when that library is not bundled; a ClassNotFoundException means it is absent.
        try {
            Class.forName("com.google.android.gms.ads.InterstitialAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public AdMobNativeAdProvider(Context context, Integer id, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, id, provider, nativeAdsManager, onAdLoadListener);

        // The DTO's app id is used as the ad unit id; it is checked for null or empty on every
        // load, not here.
        placementId = provider.getAppId();
    }

    @Override
    public void loadAd(int count) {
        if (placementId == null || placementId.length() == 0) {
            onAdLoadListener.onLoadAdFailed("AdMob native load fail. placementId is empty", provider);
            return;
        }

        // A non-null adLoader means an earlier request has not reached any callback yet, so this
        // call reports a failure instead of replacing that loader.
        if (adLoader != null) {
            onAdLoadListener.onLoadAdFailed("AdMob was already instantiated", provider);
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, provider.getAppId());
        builder.forContentAd(this);
        builder.forAppInstallAd(this);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String error = "AdMob: " + errorCode;
                // No-fill is reported as the plain text "No Fill"; other codes keep the numeric
                // form, e.g. code 0 gives "AdMob: 0".
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    error = "No Fill";
                }
                onAdLoadListener.onLoadAdFailed(error, provider);
                // Clearing the marker lets the next loadAd call build a new loader.
                adLoader = null;
            }
        };
        adLoader = builder.withAdListener(adListener).build();

        WelviToContext aContext = nativeAdsManager.getWelviToContext();
        String bd = aContext.getTargetingParam("birthday");
        String gender = aContext.getTargetingParam("gender");
        String lat = aContext.getTargetingParam("latitude");
        String lon = aContext.getTargetingParam("longitude");

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // A birthday the helper cannot turn into a Date gives null and is left off the request.
        Date bdDate = TargetingParam.birthdayToDate(bd);
        if (bdDate != null) {
            adRequestBuilder.setBirthday(bdDate);
        }
        // Only the exact lowercase strings set a gender; any other value, including null, leaves
        // it unspecified.
        if (gender != null && gender.equals("female")) {
            adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
        } else if (gender != null && gender.equals("male")) {
            adRequestBuilder.setGender(AdRequest.GENDER_MALE);
        }
        Location location = TargetingParam.getLocation(lat, lon);
        if (location != null) {
            adRequestBuilder.setLocation(location);
        }

        adLoader.loadAd(adRequestBuilder.build());
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        NativeAd ad = new AdMobNativeAd(context, nativeContentAd);
        // Each successful load yields a single ad, which is passed on through the base class's
        // getAds.
        onAdLoadListener.onLoadAdSuccess(getAds(ad), provider);
        adLoader = null;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        NativeAd ad = new AdMobNativeAd(context, nativeAppInstallAd);
        onAdLoadListener.onLoadAdSuccess(getAds(ad), provider);
        adLoader = null;
    }
}
