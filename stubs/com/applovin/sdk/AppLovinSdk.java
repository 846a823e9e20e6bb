/* Stand-in for the AppLovin SDK, an ad service not rebuilt here. */
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinTargetingData targetingData = new AppLovinTargetingData();
    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

    /**
     * Here this only creates the shared instance, while the real SDK also starts its services.
     */
    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinTargetingData getTargetingData() {
        return targetingData;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
