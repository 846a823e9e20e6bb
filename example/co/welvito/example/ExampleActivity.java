/*
 * Configures four native providers, the targeting params and the stats API's address in one
 * WelviToContext, initializes a NativeAdsManager with it and asks for three native ads in random,
 * async mode. The listener only prints each delivered batch and each failure.
 */
package co.welvito.example;

import android.app.Activity;
import android.os.Bundle;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.WelviToContext;
import co.welvito.nativeads.NativeAd;
import co.welvito.nativeads.NativeAdsManager;
import co.welvito.nativeads.WelviToNative;

import java.util.List;

/**
 * An app's use of the library: it configures its providers, initializes native ads and asks for
 * 3 of them. The stats API's address comes in the intent's extra "statsApiUrl".
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelviToContext config = new WelviToContext();
        // Providers queue per ad type in the order added, so the "native" queue is admob,
        // facebook, applovin, avocarrot. The fourth and fifth arguments are appId and appKey, left
        // empty where that network does not read them.
        config.addProvider("native", new AdProviderDTO("11", "admob", "1.8", "admob-unit", "", false));
        // The last argument marks facebook as RTB: it would be skipped while
        // onShouldSkipRTBProviders returns true, and here it returns false.
        config.addProvider("native", new AdProviderDTO("12", "facebook", "2.4", "", "fb-placement", true));
        config.addProvider("native", new AdProviderDTO("13", "applovin", "1.1", "", "", false));
        config.addProvider("native", new AdProviderDTO("14", "avocarrot", "0.9", "avocarrot-key", "avocarrot-unit", false));
        // The birthday must be dd.MM.yyyy, because TargetingParam parses it strictly and drops a
        // value it cannot read; latitude and longitude must both parse as doubles or the location
        // is dropped.
        config.setTargetingParam("birthday", "12.05.1990");
        config.setTargetingParam("gender", "female");
        config.setTargetingParam("latitude", "52.52");
        config.setTargetingParam("longitude", "13.40");
        // getStringExtra gives null when the extra is absent; LogApi then fails on each event and
        // only logs it, so the loads still go on.
        config.setStatsApiUrl(getIntent().getStringExtra("statsApiUrl"));

        NativeAdsManager nativeAdsManager = new NativeAdsManager();
        // Must come before loadAds, since it builds the provider queue from the context's "native"
        // providers.
        nativeAdsManager.initialize(config);
        // Count 3, random true, async true: after a success the request moves on to the next
        // provider, and onLoadAd may be called once per batch.
        nativeAdsManager.loadAds(this, 3, true, true, new WelviToNative.AdLoadListener() {
            @Override
            public void onLoadAd(List<NativeAd> nativeAds, String providerName) {
                for (NativeAd ad : nativeAds) {
                    System.out.println("example: ad from " + providerName + ": " + ad.getClass().getSimpleName());
                }
            }

            @Override
            public WelviToNative.Action onFailLoadAd(String error, String providerName) {
                System.out.println("example: " + providerName + " failed: " + error);
                // TRY_NEXT_PROVIDER moves the request on along the queue.
                return WelviToNative.Action.TRY_NEXT_PROVIDER;
            }

            @Override
            public void onFailLoadAdAllProviders() {
                System.out.println("example: all providers failed");
            }

            @Override
            public boolean onShouldSkipRTBProviders() {
                return false;
            }
        });
    }
}
