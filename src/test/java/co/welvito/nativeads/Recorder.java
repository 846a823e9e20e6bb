/*
 * Test helper that records the ad lists, provider names and errors a native ad load hands back,
 * plus a count of total failures. Request-level WelviToNative.AdLoadListener calls and
 * per-provider NativeAdProvider.OnAdLoadListener calls feed the same lists. Static helpers build a
 * NativeAdsManager from provider names, clear the static failWith and lastRequest switches of the
 * stubbed ad services, and run the Robolectric main looper. The stubbed services answer by posting
 * to that looper, so a load has to be followed by idle() before the lists are read; load() does
 * both.
 */
package co.welvito.nativeads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.WelviToContext;
import co.welvito.init.WelviTo;

import com.applovin.nativeAds.AppLovinNativeAdService;
import com.avocarrot.androidsdk.AvocarrotCustom;
import com.google.android.gms.ads.AdLoader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what a request, or a provider, hands its listener, and answers failures with action.
 */
class Recorder implements WelviToNative.AdLoadListener, NativeAdProvider.OnAdLoadListener {
    /**
     * Each success adds one entry, a copy of the list it was handed, at the same index as its
     * provider in names.
     */
    final List<List<NativeAd>> batches = new ArrayList<>();
    final List<String> names = new ArrayList<>();
    /**
     * Each entry reads "provider: error", whichever of the two listeners reported it.
     */
    final List<String> errors = new ArrayList<>();
    int failedAll;
    /**
     * Every onFailLoadAd returns this, so set it before loading to steer what follows a failure.
     */
    WelviToNative.Action action = WelviToNative.Action.TRY_NEXT_PROVIDER;
    boolean skipRTB;

    /**
     * Clears the static switches the stubbed services read, so a failure or request from one test
     * does not carry into the next.
     */
    static void reset() {
        WelviTo.setTestModeEnabled(false);
        AdLoader.failWith = null;
        AdLoader.lastRequest = null;
        AppLovinNativeAdService.failWith = null;
        AvocarrotCustom.failWith = null;
        com.facebook.ads.NativeAd.failWith = null;
    }

    /**
     * A manager whose "native" providers are the names in order, with ids from 1.
     */
    static NativeAdsManager manager(String... names) {
        WelviToContext context = new WelviToContext();
        for (int i = 0; i < names.length; i++) {
            // For manager("a", "b") the first provider gets "1", "a", "1.0", "app-a", "key-a",
            // false and the second gets "2" with the same pattern.
            context.addProvider("native", new AdProviderDTO(String.valueOf(i + 1), names[i], "1.0", "app-" + names[i], "key-" + names[i], false));
        }
        return manager(context);
    }

    static NativeAdsManager manager(WelviToContext context) {
        NativeAdsManager manager = new NativeAdsManager();
        manager.initialize(context);
        return manager;
    }

    /**
     * The first error of a load of one ad.
     */
    static String error(NativeAdsManager manager) {
        // Asks for one ad, not random, asynchronous; if nothing failed, get(0) throws
        // IndexOutOfBoundsException.
        return new Recorder().load(manager, 1, false, true).errors.get(0);
    }

    static boolean logged(String text) {
        // Matches a substring of any message logged under the tag "WelviTo" only.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelviTo")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Loads through the manager's public call and runs the main looper until nothing is left.
     */
    Recorder load(NativeAdsManager manager, int count, boolean random, boolean async) {
        // The recorder is passed as its own listener, so the callbacks land in these lists.
        manager.loadAds(RuntimeEnvironment.getApplication(), count, random, async, this);
        // Answers that the stubbed services post to the main looper run only here, before load
        // returns.
        idle();
        return this;
    }

    @Override
    public void onLoadAd(List<NativeAd> nativeAds, String providerName) {
        batches.add(new ArrayList<>(nativeAds));
        names.add(providerName);
    }

    @Override
    public WelviToNative.Action onFailLoadAd(String error, String providerName) {
        errors.add(providerName + ": " + error);
        return action;
    }

    @Override
    public void onFailLoadAdAllProviders() {
        failedAll++;
    }

    @Override
    public boolean onShouldSkipRTBProviders() {
        return skipRTB;
    }

    @Override
    public void onLoadAdSuccess(List<NativeAd> nativeAds, AdProviderDTO provider) {
        // Provider-level results go into the same lists as request-level ones, under the
        // provider's name.
        onLoadAd(nativeAds, provider.getProviderName());
    }

    @Override
    public void onLoadAdFailed(String error, AdProviderDTO provider) {
        // The Action from onFailLoadAd is dropped, since this callback returns nothing.
        onFailLoadAd(error, provider.getProviderName());
    }
}
