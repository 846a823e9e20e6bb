/* Stand-in for Facebook Audience Network, an ad service not rebuilt here. A load is answered on the
 * main thread with this ad, or with the error in failWith. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    public static AdError failWith;

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final AdError error = failWith;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    adListener.onError(NativeAd.this, error);
                } else {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }
}
