/*
 * Wraps one Avocarrot ad model with the context it was loaded in.
 */
package co.welvito.nativeads;

import android.content.Context;

import com.avocarrot.androidsdk.CustomModel;

/**
 * An Avocarrot native ad.
 */
public class AvocarrotNativeAd extends NativeAd {
    private final CustomModel ad;

    public AvocarrotNativeAd(Context context, CustomModel ad) {
        super(context);
        this.ad = ad;
    }
}
