package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.WelviToContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's entry to native ads. Initialized with the WelviToContext, whose "native" providers
 * form the queue in configured order, it starts loads and keeps one provider object per provider
 * for all requests.
 */
public class NativeAdsManager {
    private WelviToContext welviToContext;
    private List<String> providerQueue = new ArrayList<>();
    private final Map<String, NativeAdProvider> providers = new HashMap<>();

    public void initialize(WelviToContext welviToContext) {
        List<String> queue = new ArrayList<>();
        for (AdProviderDTO provider : welviToContext.getProviders("native")) {
            queue.add(provider.getProviderName());
        }
        providers.clear();
        providerQueue = queue;
        this.welviToContext = welviToContext;
    }

    public boolean isInitialized() {
        return welviToContext != null;
    }

    public List<String> getProviderQueue() {
        return providerQueue;
    }

    public WelviToContext getWelviToContext() {
        return welviToContext;
    }

    /**
     * Loads count native ads for adLoadListener.
     *
     * @param random after a success, go on with the next provider instead of the first
     * @param async  hand each batch over as it arrives instead of all at once
     */
    public void loadAds(Context context, int count, boolean random, boolean async, WelviToNative.AdLoadListener adLoadListener) {
        WelviToNative.loadAd(this, context, count, random, async, adLoadListener);
    }

    /**
     * Gets the provider object for the provider's name, created once when its SDK is installed,
     * and hands it the calling request's listener.
     *
     * @return the provider object, or null when the name is unknown or its SDK is not installed
     */
    NativeAdProvider getProvider(Context context, AdProviderDTO provider, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        String name = provider.getProviderName();
        NativeAdProvider sharedProvider = providers.get(name);
        if (sharedProvider == null) {
            Integer id = Integer.valueOf(provider.getProviderId());
            if (name.equals("admob") && AdMobNativeAdProvider.isProviderInstalled()) {
                sharedProvider = new AdMobNativeAdProvider(context, id, provider, this, onAdLoadListener);
            } else if (name.equals("applovin") && ApplovinNativeAdProvider.isProviderInstalled()) {
                sharedProvider = new ApplovinNativeAdProvider(context, id, provider, this, onAdLoadListener);
            } else if (name.equals("avocarrot") && AvocarrotNativeAdProvider.isProviderInstalled()) {
                sharedProvider = new AvocarrotNativeAdProvider(context, id, provider, this, onAdLoadListener);
            } else if (name.equals("facebook") && FacebookNativeAdProvider.isProviderInstalled()) {
                sharedProvider = new FacebookNativeAdProvider(context, id, provider, this, onAdLoadListener);
            } else {
                return null;
            }
            providers.put(name, sharedProvider);
        }
        sharedProvider.onAdLoadListener = onAdLoadListener;
        return sharedProvider;
    }
}
