package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.AdProviderDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad network's native ads. A subclass loads through its network's SDK and answers
 * onAdLoadListener, which NativeAdsManager sets to the request that uses the provider.
 */
public abstract class NativeAdProvider {
    protected final Context context;
    protected final Integer id;
    protected final AdProviderDTO provider;
    protected final NativeAdsManager nativeAdsManager;
    protected OnAdLoadListener onAdLoadListener;

    protected NativeAdProvider(Context context, Integer id, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        this.context = context;
        this.id = id;
        this.provider = provider;
        this.nativeAdsManager = nativeAdsManager;
        this.onAdLoadListener = onAdLoadListener;
    }

    public abstract void loadAd(int count);

    public boolean isRTB() {
        return provider.isRTB();
    }

    protected List<NativeAd> getAds(NativeAd ad) {
        List<NativeAd> ads = new ArrayList<>();
        ads.add(ad);
        return ads;
    }

    /**
     * The request that a provider answers.
     */
    public interface OnAdLoadListener {
        void onLoadAdSuccess(List<NativeAd> nativeAds, AdProviderDTO provider);

        void onLoadAdFailed(String error, AdProviderDTO provider);
    }
}
