/* Stand-in for Google Mobile Ads, an ad service not rebuilt here. A load is answered on the main
 * thread with one ad, content and app-install in turn, or with the error code in failWith. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    public static Integer failWith;
    public static AdRequest lastRequest;
    private static int loads;

    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private AdListener adListener;

    public void loadAd(AdRequest request) {
        lastRequest = request;
        final Integer error = failWith;
        // Unlike Google Mobile Ads, which serves whatever format the network returns, this stub
        // alternates by a count shared across all loaders: the first load is content, the second
        // app-install.
        final boolean appInstall = loads++ % 2 == 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    adListener.onAdFailedToLoad(error);
                } else if (appInstall) {
                    appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
                } else {
                    contentListener.onContentAdLoaded(new NativeContentAd());
                }
            }
        });
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        /**
         * The context and ad unit id are ignored here, while the real builder uses them for its
         * requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            loader.contentListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            loader.appInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
