/*
 * Runs one native-ad request as a waterfall over the provider names that NativeAdsManager
 * supplies. The static loadAd creates an instance, registers it in adRequests and starts at index
 * 0. The instance method loadAd then resolves the provider at currentProviderIndex and asks it for
 * the ads still missing. Providers report back through onLoadAdSuccess or onLoadAdFailed, which
 * post to the main thread: success collects ads and either delivers them or keeps loading, while
 * failure lets the AdLoadListener choose the next Action. Passes over the queue are counted in
 * attemptCount, and onCompletion removes the instance from adRequests when the request ends.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.os.Handler;

import co.welvito.common.AdProviderDTO;
import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;
import co.welvito.logger.LogApi;

import java.util.ArrayList;
import java.util.List;

public final class WelviToNative implements NativeAdProvider.OnAdLoadListener {
    /**
     * Number of times loadAd lets the index wrap past the end of the queue and start a new pass;
     * at the sixth wrap the request ends.
     */
    public static final int MAX_ATTEMPT_COUNT = 5;

    /* The enum Action. */
    public enum Action {
        /**
         * Ends the request; it is also used for a null answer from the listener or when no
         * listener is set.
         */
        NONE,
        /**
         * Calls loadAd again at the same index.
         */
        RETRY_SAME_PROVIDER,
        /**
         * Advances the index by one before loading, which can trigger a wrap in loadAd.
         */
        TRY_NEXT_PROVIDER
    }
    private AdLoadListener adLoadListener;
    private Context context;
    private boolean async;
    private boolean random;
    /**
     * Ads collected across providers for this request; its size is compared with count to decide
     * whether to keep loading.
     */
    private List<NativeAd> ads = new ArrayList<>();
    private List<String> queue;
    private NativeAdsManager nativeAdsManager;
    private int count;
    /**
     * Position in queue of the provider being asked; a value at or past the queue size means a
     * pass is finished.
     */
    private int currentProviderIndex;
    private int lastLoadedProviderIndex;
    /**
     * Keeps each running request reachable until onCompletion removes it; access is guarded by
     * synchronizing on the list itself.
     */
    private static List<WelviToNative> adRequests = new ArrayList<>();
    /**
     * Extra passes started so far; compared with MAX_ATTEMPT_COUNT each time the index wraps.
     */
    int attemptCount = 0;
    private LogApi logApi;


    /**
     * Load ad.
     *
     * @param nativeAdsManager the native ads manager
     * @param context          the context
     * @param count            the count
     * @param random           the random
     * @param async            the async
     * @param adLoadListener   the ad load listener
     */
    protected static void loadAd(NativeAdsManager nativeAdsManager, Context context, int count, boolean random, boolean async, AdLoadListener adLoadListener) {
        // Both early returns only log: the listener gets no callback and no instance is
        // registered.
        if (!nativeAdsManager.isInitialized()) {
            AdsATALog.i("#WelviToNative NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");

            return;
        }
        List<String> queue = nativeAdsManager.getProviderQueue();
        if (queue.size() == 0) {
            AdsATALog.i("#WelviToNative NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        WelviToNative adapter = new WelviToNative(nativeAdsManager, context, queue, count, random, async, adLoadListener);
        synchronized (adRequests) {
            adRequests.add(adapter);
        }
        AdsATALog.i(String.format("#WelviToNative: Start loading %s providers", queue.size()));
        // Starting with RETRY_SAME_PROVIDER simply runs loadAd at index 0.
        adapter.makeStep(WelviToNative.Action.RETRY_SAME_PROVIDER);
    }


    private WelviToNative(NativeAdsManager nativeAdsManager, Context context, List<String> queue, int count, boolean random, boolean async, AdLoadListener adLoadListener) {
        this.nativeAdsManager = nativeAdsManager;
        this.context = context;
        this.queue = queue;
        this.count = count;
        this.random = random;
        this.async = async;
        this.adLoadListener = adLoadListener;
        this.logApi = new LogApi(nativeAdsManager.getWelviToContext(), "native");

    }

    private static void onCompletion(WelviToNative adapter) {
        synchronized (adRequests) {
            adRequests.remove(adapter);
        }
    }

    private void loadAd() {
        //check if in test mode
        if (WelviTo.isTestModeEnabled()) {
            // In test mode no provider is asked: for count 3, async mode calls onLoadAd three
            // times with one test ad each, while sync mode calls it once with three ads.
            if (async) {
                for (int i = 0; i < count; ++i) {
                    List<NativeAd> testAds = new ArrayList<>();
                    NativeAd ad = new TestNativeAd(context);
                    testAds.add(ad);
                    adLoadListener.onLoadAd(testAds, "test");
                }
            } else {
                List<NativeAd> testAds = new ArrayList<>();
                for (int i = 0; i < count; ++i) {
                    NativeAd ad = new TestNativeAd(context);
                    testAds.add(ad);
                }
                adLoadListener.onLoadAd(testAds, "test");
            }
            onCompletion(this);
            return;
        }

        // An index past the end means a full pass is done. A request for one ad that got nothing
        // stops after that pass; a partial result, which async mode has already handed over, is
        // delivered in sync mode instead of a failure.
        if (queue.size() <= currentProviderIndex) {
            currentProviderIndex = 0;
            if (attemptCount >= MAX_ATTEMPT_COUNT || (count == 1 && ads.size() == 0)) {
                if (ads.size() > 0) {
                    if (!async) {
                        adLoadListener.onLoadAd(ads, "");
                    }
                } else {
                    notifyFailLoadAdAllProviders();
                }
                onCompletion(this);
                return;
            }
            // Each wrap that does not end the request uses up one attempt.
            attemptCount++;
        }
        boolean skipRTB = false;
        String providerName = queue.get(currentProviderIndex);

        AdsATALog.i(String.format("#WelviToNative: Selected provider %s", providerName));

        // The manager supplies the provider and receives this instance as its listener, so that
        // provider's results come back here.
        final NativeAdProvider provider = sharedProvider(providerName);

        if (adLoadListener != null) {
            skipRTB = adLoadListener.onShouldSkipRTBProviders();
        }

        if (provider == null) {
            AdsATALog.i(String.format("#WelviToNative: Unreachable provider %s", providerName));
            AdsATALog.i("#WelviToNative: Trying NEXT one");
            // Skipping runs synchronously, so a run of unavailable providers is walked in one call
            // chain until a request is sent or the pass ends.
            makeStep(Action.TRY_NEXT_PROVIDER);
        } else {
            if (provider.isRTB() && skipRTB) {
                AdsATALog.i(String.format("#WelviToNative: RTB Provider Skiped by DELEGATE >> id = %s", providerName));
                AdsATALog.i("#WelviToNative: Trying NEXT one");
                makeStep(Action.TRY_NEXT_PROVIDER);
            } else {
                AdsATALog.i(String.format("#WelviToNative: REQUEST ADS on provider %s", providerName));
                // Only the shortfall is requested, e.g. count 5 with 2 ads already held asks for
                // 3.
                provider.loadAd(count - ads.size());
            }
        }
    }

    private void makeStep(Action action) {
        switch (action) {
            case RETRY_SAME_PROVIDER:
                loadAd();
                break;
            case TRY_NEXT_PROVIDER:
                currentProviderIndex++;
                loadAd();
                break;
            default:
                // NONE ends the request without loading.
                onCompletion(this);
                break;
        }
    }

    @Override
    public void onLoadAdSuccess(final List<NativeAd> nativeAds, final AdProviderDTO provider) {
        // A null list is treated as a parse failure and goes through the failure path instead.
        if (nativeAds != null) {
            lastLoadedProviderIndex = currentProviderIndex;
            // deliver on the main thread
            (new Handler(context.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    // Logging and delivery run on the main thread, and the request is removed from
                    // adRequests right after posting, before this runnable runs.
                    logApi.send(true, currentProviderIndex, Integer.parseInt(provider.getProviderId()), 0, null);
                    notifyLoadAd(nativeAds);
                }
            });


            onCompletion(this);
        } else {
            onLoadAdFailed("ERROR parsing received Ad", provider);
        }
    }

    @Override
    public void onLoadAdFailed(final String error, final AdProviderDTO provider) {
        // deliver on the main thread
        (new Handler(context.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                logApi.send(false, currentProviderIndex, Integer.parseInt(provider.getProviderId()), 72414, null);
                // The listener's answer drives the next step: RETRY_SAME_PROVIDER repeats this
                // index, TRY_NEXT_PROVIDER advances, and anything else ends the request.
                Action action = notifyFailLoadAd(error);
                makeStep(action);

            }
        });
    }

    private NativeAdProvider sharedProvider(String providerName) {
        // Looks up the DTO by the name at currentProviderIndex under the native ad type, then lets
        // the manager supply the provider for it.
        AdProviderDTO provider = nativeAdsManager.getWelviToContext().getProvider(queue.get(currentProviderIndex), "native");
        AdsATALog.i(String.format("#WelviToNative: init provider %s: %s", provider.getProviderName(), provider.getProviderECPM()));
        return nativeAdsManager.getProvider(context, provider, this);
    }

    private void notifyLoadAd(List<NativeAd> nativeAds) {
        // Async mode hands each batch over as it arrives. Sync mode keeps adding batches while
        // fewer than count are held, and the full list goes out once count is reached. Random mode
        // moves to the next provider; otherwise loading restarts at index 0 without using up an
        // attempt.
        String providerName = "";
        // An index outside the queue yields an empty provider name and a log line instead of an
        // out-of-range lookup.
        if (currentProviderIndex < queue.size()) {
            providerName = queue.get(currentProviderIndex);
        } else {
            AdsATALog.i(String.format("#WelviToNative: Current Provider Index = %s is not in Providers Queue range = {0,%s}", currentProviderIndex, queue.size()));
        }

        AdsATALog.i(String.format("#WelviToNative: Did load ad >> provider id %s", providerName));

        // Without a listener nothing is collected or delivered, and loading stops here.
        if (adLoadListener != null) {
            ads.addAll(nativeAds);
            if (async) {
                adLoadListener.onLoadAd(nativeAds, providerName);
                if (ads.size() < count) {
                    if (random) {
                        makeStep(Action.TRY_NEXT_PROVIDER);
                    } else {
                        currentProviderIndex = 0;
                        loadAd();
                    }
                }
            } else {
                if (!async && ads.size() < count) {
                    if (random) {
                        makeStep(Action.TRY_NEXT_PROVIDER);
                    } else {
                        currentProviderIndex = 0;
                        loadAd();
                    }
                } else {
                    adLoadListener.onLoadAd(ads, providerName);
                }
            }
        }
    }

    private Action notifyFailLoadAd(String error) {
        String providerName = "";
        if (currentProviderIndex < queue.size()) {
            providerName = queue.get(currentProviderIndex);
        } else {
            AdsATALog.i(String.format("#WelviToNative: Current Provider Index = %s is not in Providers Queue range = {0,%s}", currentProviderIndex, queue.size()));
        }

        AdsATALog.i(String.format("#WelviToNative: Did FAIL load ad >> provider id %s", providerName));

        Action action = Action.NONE;

        if (adLoadListener != null) {
            // A null answer from the listener is treated as NONE, and without a listener the
            // request always stops after the first failure.
            action = adLoadListener.onFailLoadAd(error, providerName);
            if (action == null) {
                action = Action.NONE;
            }
        }

        switch (action) {
            case RETRY_SAME_PROVIDER:
                AdsATALog.i("#WelviToNative: Trying SAME one");
                break;
            case TRY_NEXT_PROVIDER:
                AdsATALog.i("#WelviToNative: Trying NEXT one");
                break;
            default:
                AdsATALog.i(String.format("#WelviToNative: STOPED loading by Delegate >> %s", adLoadListener));
                // Stopping removes the request here, before makeStep receives the action.
                onCompletion(this);
                break;
        }

        return action;
    }

    private void notifyFailLoadAdAllProviders() {
        AdsATALog.i("#WelviToNative: All Providers did FAIL load ad");

        // The final failure is posted to the main thread like the other listener callbacks;
        // nothing is posted when no listener is set.
        if (adLoadListener != null) {
            // deliver on the main thread
            (new Handler(context.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    adLoadListener.onFailLoadAdAllProviders();
                }
            });
        }
    }

    /**
     * The interface Ad load listener.
     */
    public interface AdLoadListener {
        /**
         * On load ad.
         *
         * @param nativeAds    the native ads
         * @param providerName the provider name
         */
        void onLoadAd(List<NativeAd> nativeAds, String providerName);

        /**
         * On fail load ad action.
         *
         * @param error        the error
         * @param providerName the provider name
         * @return the action
         */
        Action onFailLoadAd(String error, String providerName);

        /**
         * On fail load ad all providers.
         */
        void onFailLoadAdAllProviders();

        /**
         * On should skip rtb providers boolean.
         *
         * @return the boolean
         */
        boolean onShouldSkipRTBProviders();
    }
}
