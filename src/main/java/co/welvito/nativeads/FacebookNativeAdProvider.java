/*
 * Loads one Facebook Audience Network native ad at a time for the NativeAdProvider contract. The
 * constructor makes sure the Facebook SDK is initialized and takes the placement from the DTO's
 * app key. The nativeAd field holds the request in flight: loadAd refuses to start while it is
 * set, and both onError and onAdLoaded clear it after reporting to onAdLoadListener.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.AdProviderDTO;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;

public class FacebookNativeAdProvider extends NativeAdProvider implements AdListener {

    private String placement;
    private com.facebook.ads.NativeAd nativeAd;

    /**
     * Is provider installed boolean.
     *
     * @return the boolean
     */
    static boolean isProviderInstalled() {
        try {
            Class.forName("com.facebook.ads.NativeAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public FacebookNativeAdProvider(Context context, Integer id, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, id, provider, nativeAdsManager, onAdLoadListener);

        AdSettings.addTestDevice("56c29dbc09169a18417a80f79a6c4d88");

        // The SDK is initialized with the application context only when it is not already
        // initialized, so several provider instances can share it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }

        placement = provider.getAppKey();
    }

    @Override
    public void loadAd(int count) {
        // An empty placement fails before any SDK object is created.
        if (placement == null || placement.length() == 0) {
            onAdLoadListener.onLoadAdFailed("Facebook native load fail. placement is empty", provider);
            return;
        }

        if (nativeAd != null) {
            onAdLoadListener.onLoadAdFailed("Facebook is already instantiated", provider);
            return;
        }

        nativeAd = new com.facebook.ads.NativeAd(context, placement);
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        String error = "Facebook: " + adError.getErrorMessage();
        // The error code, not the message, decides the no-fill case, which is reported as "No
        // Fill"; other errors carry the SDK's message.
        if (adError.getErrorCode() == AdError.NO_FILL.getErrorCode()) {
            error = "No Fill";
        }
        onAdLoadListener.onLoadAdFailed(error, provider);
        nativeAd = null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The callback's ad is matched against the pending one; a different ad is reported as
        // invalid, and either way the pending slot is freed.
        if (ad.equals(nativeAd)) {
            NativeAd nativeAd = new FacebookNativeAd(context, this.nativeAd);
            onAdLoadListener.onLoadAdSuccess(getAds(nativeAd), provider);
            this.nativeAd = null;
        } else {
            onAdLoadListener.onLoadAdFailed("Facebook: Invalid ad", provider);
            this.nativeAd = null;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
