/*
 * Wraps one Facebook native ad; its type is written in full because it shares NativeAd's name.
 */
package co.welvito.nativeads;

import android.content.Context;

/**
 * A Facebook Audience Network native ad.
 */
public class FacebookNativeAd extends NativeAd {
    private final com.facebook.ads.NativeAd ad;

    public FacebookNativeAd(Context context, com.facebook.ads.NativeAd ad) {
        super(context);
        this.ad = ad;
    }
}
