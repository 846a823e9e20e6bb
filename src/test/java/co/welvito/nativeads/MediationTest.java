/*
 * Drives mediation through NativeAdsManager.loadAds, with Recorder as the listener, whose names,
 * batches, errors and failedAll the tests check afterwards. Each test steers the networks' answers
 * by setting static failWith fields before a load, and can change them from inside onFailLoadAd to
 * make a later attempt succeed or fail.
 */
package co.welvito.nativeads;

import static co.welvito.nativeads.Recorder.logged;
import static co.welvito.nativeads.Recorder.manager;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.WelviToContext;
import co.welvito.init.WelviTo;
import co.welvito.statsapi.StatsReceiver;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Mediation over the provider queue, each load started from NativeAdsManager's public call.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    @Before
    public void setUp() {
        // The failWith switches and WelviTo's test mode are static, so each test starts from
        // Recorder.reset.
        Recorder.reset();
    }

    @Test
    public void syncModeCollectsBatchesAcrossProvidersIntoOneCall() {
        // Sync and random with count 3: admob's one ad and applovin's two are joined in one
        // callback under the last provider's name.
        Recorder sync = new Recorder().load(manager("admob", "applovin"), 3, true, false);
        List<List<NativeAd>> batches = sync.batches;

        // Delivered as soon as applovin's batch reaches the count, with no further load.
        assertEquals(asList("applovin"), sync.names);
        assertEquals(1, batches.size());
        assertEquals(3, batches.get(0).size());
        assertTrue(batches.get(0).get(0) instanceof AdMobNativeAd && batches.get(0).get(2) instanceof ApplovinNativeAd);
    }

    @Test
    public void asyncModeHandsOverEachBatchAndOnlyRandomModeMovesOn() {
        // Random and async: admob's batch of one comes first, then applovin's batch fills the
        // remaining two.
        Recorder random = new Recorder().load(manager("admob", "applovin"), 3, true, true);
        assertEquals(asList("admob", "applovin"), random.names);
        assertEquals(2, random.batches.get(1).size());

        // Without random, each success starts again at the head of the queue, so admob answers all
        // three one-ad loads.
        assertEquals(asList("admob", "admob", "admob"), new Recorder().load(manager("admob", "applovin"), 3, false, true).names);
    }

    @Test
    public void theListenersFailureActionIsApplied() {
        // Every AdMob load now fails with no fill until the switch is changed.
        AdLoader.failWith = AdRequest.ERROR_CODE_NO_FILL;
        // The error reaches the listener as the provider's name, a colon and the message; the
        // default action then moves on to applovin, which succeeds.
        Recorder next = new Recorder().load(manager("admob", "applovin"), 1, false, true);
        assertEquals(asList("admob: No Fill"), next.errors);
        assertEquals(asList("applovin"), next.names);

        Recorder none = new Recorder();
        // NONE ends the request after the first failure: no ad, no further provider and no
        // all-providers callback.
        none.action = WelviToNative.Action.NONE;
        none.load(manager("admob", "applovin"), 1, false, true);
        assertEquals(1, none.errors.size());
        assertEquals(0, none.names.size() + none.failedAll);

        // Clearing failWith inside the failure callback makes the retry of the same provider
        // succeed, so applovin is never asked.
        Recorder same = new Recorder() {
            @Override
            public WelviToNative.Action onFailLoadAd(String error, String providerName) {
                AdLoader.failWith = null;
                return super.onFailLoadAd(error, providerName);
            }
        };
        same.action = WelviToNative.Action.RETRY_SAME_PROVIDER;
        assertEquals(asList("admob"), same.load(manager("admob", "applovin"), 1, false, true).names);
    }

    @Test
    public void afterTheLastAttemptAPartialResultOrAFailureIsDelivered() {
        AdLoader.failWith = AdRequest.ERROR_CODE_NO_FILL;
        // One ad asked for: a single pass. More: the first pass and five more.
        Recorder one = new Recorder().load(manager("admob"), 1, false, false);
        assertEquals(asList(1, 1), asList(one.errors.size(), one.failedAll));
        Recorder two = new Recorder().load(manager("admob"), 2, false, false);
        assertEquals(asList(6, 1), asList(two.errors.size(), two.failedAll));

        // Facebook now always fails; admob succeeds once, then the override below makes it fail
        // from the first error on.
        com.facebook.ads.NativeAd.failWith = com.facebook.ads.AdError.NO_FILL;
        // Async mode has already handed the partial result over, and gets it only once.
        for (boolean async : asList(false, true)) {
            AdLoader.failWith = null;
            Recorder partial = new Recorder() {
                @Override
                public WelviToNative.Action onFailLoadAd(String error, String providerName) {
                    AdLoader.failWith = AdRequest.ERROR_CODE_NO_FILL;
                    return super.onFailLoadAd(error, providerName);
                }
            };
            partial.load(manager("admob", "facebook"), 3, true, async);
            // Eleven failures are recorded, yet failedAll stays 0 because one ad was got; that
            // one-ad batch is what gets delivered.
            assertEquals(asList(11, 0), asList(partial.errors.size(), partial.failedAll));
            // In sync mode the partial batch comes under an empty name; in async mode it already
            // came under admob and is not sent again.
            assertEquals(asList(async ? "admob" : ""), partial.names);
            assertEquals(1, partial.batches.get(0).size());
        }
    }

    @Test
    public void rtbProvidersAreSkippedWhileTheListenerSaysSo() {
        WelviToContext context = new WelviToContext();
        // Only admob is RTB here.
        context.addProvider("native", new AdProviderDTO("1", "admob", "2.5", "app-admob", "", true));
        context.addProvider("native", new AdProviderDTO("2", "applovin", "1.0", "", "", false));
        Recorder skip = new Recorder();
        skip.skipRTB = true;

        assertEquals(asList("applovin"), skip.load(manager(context), 1, false, true).names);
        // No AdMob request was built, so the skipped provider was never asked.
        assertNull(AdLoader.lastRequest);
        assertEquals(asList("admob"), new Recorder().load(manager(context), 1, false, true).names);
    }

    @Test
    public void testModeDeliversTestAdsUnderTheNameTest() {
        // Test mode answers without asking any provider, which lastRequest being null below
        // confirms.
        WelviTo.setTestModeEnabled(true);
        Recorder sync = new Recorder().load(manager("admob"), 2, false, false);

        // Sync mode gives both test ads in one batch; async mode gives them in two calls.
        assertEquals(asList("test"), sync.names);
        assertEquals(2, sync.batches.get(0).size());
        assertTrue(sync.batches.get(0).get(0) instanceof TestNativeAd);
        assertNull(AdLoader.lastRequest);
        assertEquals(asList("test", "test"), new Recorder().load(manager("admob"), 2, false, true).names);
    }

    @Test
    public void aLoadWithoutProvidersOnlyLogs() {
        // An uninitialized manager and one whose queue is empty both end with only a log line and
        // no callback.
        for (NativeAdsManager manager : asList(new NativeAdsManager(), manager())) {
            Recorder recorder = new Recorder().load(manager, 1, false, true);
            assertEquals(0, recorder.names.size() + recorder.errors.size() + recorder.failedAll);
        }
        assertTrue(logged("Probably you didn't initialize this adType"));
    }

    @Test
    public void anUnknownProviderIsSkipped() {
        // A name the manager cannot build a provider for is logged and passed over, and the next
        // provider serves.
        assertEquals(asList("applovin"), new Recorder().load(manager("unknown", "applovin"), 1, false, true).names);
        assertTrue(logged("Unreachable provider unknown"));
    }

    @Test
    public void eachResultIsReportedToTheStatsApi() throws Exception {
        StatsReceiver receiver = new StatsReceiver();
        NativeAdsManager manager = manager("admob", "applovin");
        // LogApi reads the address from this shared context at each send, so setting it after the
        // manager is built still takes effect.
        manager.getWelviToContext().setStatsApiUrl(receiver.getUrl());
        AdLoader.failWith = AdRequest.ERROR_CODE_NO_FILL;
        new Recorder().load(manager, 1, false, true);

        // Events arrive in call order because LogApi posts from one thread; the null message is
        // absent, and providerIndex is the position in the queue.
        assertEquals("{\"adType\":\"native\",\"success\":false,\"providerIndex\":0,\"providerId\":1,\"errorCode\":72414}", receiver.events.poll(10, TimeUnit.SECONDS));
        assertEquals("{\"adType\":\"native\",\"success\":true,\"providerIndex\":1,\"providerId\":2,\"errorCode\":0}", receiver.events.poll(10, TimeUnit.SECONDS));

        // An unreachable stats API is only logged: the ads still arrive.
        receiver.stop();
        assertEquals(asList("applovin"), new Recorder().load(manager, 1, false, true).names);
        // Posting runs on another thread, so the log is polled up to 100 times, 100 ms apart,
        // about ten seconds.
        for (int i = 0; i < 100 && !logged("stats event not sent"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("stats event not sent"));
    }
}
