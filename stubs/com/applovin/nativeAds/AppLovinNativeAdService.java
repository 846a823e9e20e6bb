/* Stand-in for the AppLovin SDK, an ad service not rebuilt here. A load is answered on the main
 * thread with count ads, or with the error code in failWith. */
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {
    public static Integer failWith;

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        final Integer error = failWith;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNativeAdsFailedToLoad(error);
                    return;
                }
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new AppLovinNativeAd());
                }
                listener.onNativeAdsLoaded(ads);
            }
        });
    }
}
