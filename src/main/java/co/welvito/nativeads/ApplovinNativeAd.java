/*
 * Wraps one AppLovin native ad with the context it was loaded in.
 */
package co.welvito.nativeads;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAd;

/**
 * An AppLovin native ad.
 */
public class ApplovinNativeAd extends NativeAd {
    private final AppLovinNativeAd ad;

    public ApplovinNativeAd(Context context, AppLovinNativeAd ad) {
        super(context);
        this.ad = ad;
    }
}
