/*
 * Connects the AppLovin native ad service to the NativeAdProvider contract. The constructor
 * initializes the AppLovin SDK and copies location, keywords, interests, birth year and gender
 * from the WelviToContext into the SDK's targeting data once, when the provider is built. loadAd
 * then asks the native ad service for the requested count. The two listener callbacks turn the
 * result into NativeAd wrappers or a failure message for onAdLoadListener.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;
import co.welvito.common.Utilities;
import co.welvito.interstitialads.ProviderAppLovin;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;

public final class ApplovinNativeAdProvider extends NativeAdProvider implements AppLovinNativeAdLoadListener {

    private final AppLovinSdk sdk;

    /**
     * Is provider installed boolean.
     *
     * @return the boolean
     */
    static boolean isProviderInstalled() {
        // Reports whether the AppLovin SDK class can be loaded, which tells whether the library is
        // bundled.
        try {
            Class.forName("com.applovin.sdk.AppLovinSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Instantiates a new Applovin native ad provider.
     *
     * @param context          the context
     * @param id               the id
     * @param provider         the provider
     * @param nativeAdsManager the native ads manager
     * @param onAdLoadListener the on ad load listener
     */
    protected ApplovinNativeAdProvider(Context context, Integer id, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, id, provider, nativeAdsManager, onAdLoadListener);

        ProviderAppLovin.checkKey(context);

        AppLovinSdk.initializeSdk(context);
        // Targeting is written into the SDK instance obtained here, and the values set in this
        // constructor are not read again on later loads.
        sdk = AppLovinSdk.getInstance(context);
        WelviToContext aContext = nativeAdsManager.getWelviToContext();
        String lat = aContext.getTargetingParam("latitude");
        String lon = aContext.getTargetingParam("longitude");
        String bd = aContext.getTargetingParam("birthday");
        String kw = aContext.getTargetingParam("keywords");
        String interests = aContext.getTargetingParam("interests");
        String gender = aContext.getTargetingParam("gender");
        Location location = TargetingParam.getLocation(lat, lon);

        if (location != null) {
            sdk.getTargetingData().setLocation(location);
        }
        if (kw != null) {
            // Comma-separated lists are split without trimming, e.g. "sports, news" gives "sports"
            // and " news".
            sdk.getTargetingData().setKeywords(kw.split(","));
        }
        if (interests != null) {
            sdk.getTargetingData().setInterests(interests.split(","));
        }
        if (bd != null) {// day.month.year
            // Only the year is used: "15.06.1990" splits on literal dots into three parts and sets
            // birth year 1990; a value with any other number of parts or a non-numeric year is
            // ignored.
            String[] el = bd.split("\\.");
            if (el.length == 3 && Utilities.tryParseInt(el[2])) {
                sdk.getTargetingData().setBirthYear(Integer.parseInt(el[2]));
            }
        }
        if (gender != null && gender.equals("male")) {
            sdk.getTargetingData().setGender('m');
        } else if (gender != null && gender.equals("female")) {
            sdk.getTargetingData().setGender('f');
        }
    }

    @Override
    public void loadAd(int count) {
        // The requested count is passed straight to the service; results arrive through
        // onNativeAdsLoaded or onNativeAdsFailedToLoad.
        sdk.getNativeAdService().loadNativeAds(count, this);
    }

    @Override
    public void onNativeAdsLoaded(List nativeAds) {
        List<NativeAd> ads = new ArrayList<>();
        // The raw list is untyped, so each element is cast to AppLovinNativeAd; an empty list
        // still reports success with no ads.
        for (Object ad : nativeAds) {
            NativeAd nativeAd = new ApplovinNativeAd(context, (AppLovinNativeAd) ad);
            ads.add(nativeAd);
        }
        onAdLoadListener.onLoadAdSuccess(ads, provider);
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        // No-fill becomes "No Fill"; every other error code becomes one generic message that does
        // not include the code.
        String error = "AppLovin: No ad load";
        if (errorCode == AppLovinErrorCodes.NO_FILL) {
            error = "No Fill";
        }
        onAdLoadListener.onLoadAdFailed(error, provider);
    }
}
