/* Stand-in for the Avocarrot SDK, an ad service not rebuilt here. A load is answered on the main
 * thread with two ads; failWith NO_FILL answers none, another error comes as onAdError. */
package com.avocarrot.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AvocarrotCustom {
    public static AdError failWith;

    private AvocarrotCustomListener listener;

    public AvocarrotCustom(Context context, String apiKey, String placement) {
    }

    public void setListener(AvocarrotCustomListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdError error = failWith;
        final AvocarrotCustomListener current = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<CustomModel> ads = new ArrayList<>();
                if (error == null) {
                    ads.add(new CustomModel());
                    ads.add(new CustomModel());
                } else if (error != AdError.NO_FILL) {
                    current.onAdError(error);
                    return;
                }
                current.onAdLoaded(ads);
            }
        });
    }
}
