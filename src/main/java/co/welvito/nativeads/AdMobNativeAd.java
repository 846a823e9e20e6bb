/*
 * Wraps one AdMob native ad for the app, either a content ad or an app-install ad. Each
 * constructor sets only its own field and leaves the other null.
 */
package co.welvito.nativeads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * An AdMob native ad: a content ad or an app-install ad.
 */
public class AdMobNativeAd extends NativeAd {
    private NativeContentAd contentAd;
    private NativeAppInstallAd appInstallAd;

    public AdMobNativeAd(Context context, NativeContentAd contentAd) {
        super(context);
        this.contentAd = contentAd;
    }

    public AdMobNativeAd(Context context, NativeAppInstallAd appInstallAd) {
        super(context);
        this.appInstallAd = appInstallAd;
    }
}
