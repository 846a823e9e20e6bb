/*
 * Loads through each provider class from NativeAdsManager with Recorder as the listener, checking
 * that a success carries the provider's own NativeAd subclass and a failure arrives as the
 * provider's name, a colon and the message. targeted fills every targeting param so each test can
 * read back what the network's SDK classes were handed, and emptyPlacementError configures a
 * provider with blank appId and appKey. TargetingParam's parsing is checked on its own.
 */
package co.welvito.nativeads;

import static co.welvito.nativeads.Recorder.error;
import static co.welvito.nativeads.Recorder.logged;
import static co.welvito.nativeads.Recorder.manager;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Application;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;
import co.welvito.common.WelviToContext;

import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinTargetingData;
import com.avocarrot.androidsdk.AdError;
import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.AvocarrotUser;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * Each provider's loads through its stand-in, started from NativeAdsManager's public call, and the
 * parsing of the targeting params that they pass on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * The Robolectric application, used as the Context where a provider is fetched directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Recorder.reset();
    }

    /**
     * 52.5 and 13.25 are exact in binary, so the tests compare them with a zero delta.
     */
    private static NativeAdsManager targeted(String name, String birthday, String gender) {
        NativeAdsManager manager = manager(name);
        WelviToContext context = manager.getWelviToContext();
        context.setTargetingParam("birthday", birthday);
        context.setTargetingParam("gender", gender);
        context.setTargetingParam("latitude", "52.5");
        context.setTargetingParam("longitude", "13.25");
        // The space after the comma is kept: AppLovin later receives " sport".
        context.setTargetingParam("keywords", "news, sport");
        context.setTargetingParam("interests", "cars");
        context.setTargetingParam("age", "47");
        return manager;
    }

    /**
     * Both appId and appKey are empty, so whichever the provider reads is blank.
     */
    private static String emptyPlacementError(String name) {
        WelviToContext context = new WelviToContext();
        context.addProvider("native", new AdProviderDTO("1", name, "1.0", "", "", false));
        return error(manager(context));
    }

    @Test
    public void targetingParamsThatDoNotParseAreDropped() {
        // GregorianCalendar counts months from zero, so 4 is the month written 05.
        assertEquals(new GregorianCalendar(1990, 4, 12).getTime(), TargetingParam.birthdayToDate("12.05.1990"));
        assertNull(TargetingParam.birthdayToDate(null));
        assertNull(TargetingParam.birthdayToDate("1990-05-12"));
        // setLenient(false) rejects a day the month does not have instead of rolling it into the
        // next month.
        assertNull(TargetingParam.birthdayToDate("31.02.1990"));
        // A negative value parses too; only a missing half or a non-number gives null.
        assertEquals(-13.25, TargetingParam.getLocation("52.5", "-13.25").getLongitude(), 0);
        assertNull(TargetingParam.getLocation("52.5", null));
        assertNull(TargetingParam.getLocation("north", "13"));
    }

    @Test
    public void adMobDeliversContentAndAppInstallAdsWithTheTargeting() {
        // Count 2 in sync mode: both AdMob ads are expected in a single batch.
        List<NativeAd> ads = new Recorder().load(targeted("admob", "12.05.1990", "female"), 2, false, false).batches.get(0);

        assertEquals(2, ads.size());
        assertTrue(ads.get(0) instanceof AdMobNativeAd && ads.get(1) instanceof AdMobNativeAd);
        AdRequest request = AdLoader.lastRequest;
        assertEquals(new GregorianCalendar(1990, 4, 12).getTime(), request.getBirthday());
        // The gender text "female" becomes AdMob's own constant.
        assertEquals(AdRequest.GENDER_FEMALE, request.getGender());
        assertEquals(13.25, request.getLocation().getLongitude(), 0);
    }

    @Test
    public void adMobFailures() {
        AdLoader.failWith = AdRequest.ERROR_CODE_NO_FILL;
        assertEquals("admob: No Fill", error(manager("admob")));
        // An error code with no known text reaches the listener as "AdMob: " and the code.
        AdLoader.failWith = 0;
        assertEquals("admob: AdMob: 0", error(manager("admob")));
        assertEquals("admob: AdMob native load fail. placementId is empty", emptyPlacementError("admob"));
    }

    @Test
    public void aSecondLoadWhileOneIsPendingFails() {
        NativeAdsManager manager = manager("admob", "facebook");
        Recorder recorder = new Recorder();
        for (String name : asList("admob", "facebook")) {
            // getProvider hands back the one provider object kept per name, so both loadAd calls
            // hit the same object while the first is still pending.
            NativeAdProvider provider = manager.getProvider(app, manager.getWelviToContext().getProvider(name, "native"), recorder);
            provider.loadAd(1);
            provider.loadAd(1);
        }
        // After the looper runs, each provider's first load still completes and is delivered.
        Recorder.idle();

        assertEquals(asList("admob: AdMob was already instantiated", "facebook: Facebook is already instantiated"), recorder.errors);
        assertEquals(asList("admob", "facebook"), recorder.names);
    }

    @Test
    public void appLovinPassesTheCountAndTheTargeting() {
        List<NativeAd> ads = new Recorder().load(targeted("applovin", "01.02.1985", "male"), 3, false, true).batches.get(0);

        assertEquals(3, ads.size());
        assertTrue(ads.get(2) instanceof ApplovinNativeAd);
        AppLovinTargetingData data = AppLovinSdk.getInstance(app).getTargetingData();
        // Keywords are split on the comma without trimming.
        assertArrayEquals(new String[] {"news", " sport"}, data.getKeywords());
        assertArrayEquals(new String[] {"cars"}, data.getInterests());
        // Only the year of the birthday reaches AppLovin, and "male" becomes the char 'm'.
        assertEquals(1985, data.getBirthYear());
        assertEquals('m', data.getGender());
        assertEquals(52.5, data.getLocation().getLatitude(), 0);
    }

    @Test
    public void appLovinFailuresAndKeyCheck() {
        AppLovinNativeAdService.failWith = AppLovinErrorCodes.NO_FILL;
        assertEquals("applovin: No Fill", error(manager("applovin")));
        AppLovinNativeAdService.failWith = -1;
        assertEquals("applovin: AppLovin: No ad load", error(manager("applovin")));
        // The test app's manifest has no applovin.sdk.key, so ProviderAppLovin.checkKey logs it.
        assertTrue(logged("applovin.sdk.key is missing"));
    }

    @Test
    public void avocarrotUsesTheFirstAdAndPassesTheTargeting() {
        List<NativeAd> ads = new Recorder().load(targeted("avocarrot", "12.05.1979", "other"), 1, false, true).batches.get(0);

        assertEquals(1, ads.size());
        assertTrue(ads.get(0) instanceof AvocarrotNativeAd);
        // Age comes from the "age" param, not from the birthday.
        assertEquals(47, AvocarrotUser.getAge());
        assertEquals(AvocarrotUser.Gender.OTHER, AvocarrotUser.getGender());
        assertEquals(1979, AvocarrotUser.getYearOfBirth());
    }

    @Test
    public void avocarrotFailures() {
        AvocarrotCustom.failWith = AdError.NO_FILL;
        assertEquals("avocarrot: No fill", error(manager("avocarrot")));
        // An error with no text of its own is passed on by its name.
        AvocarrotCustom.failWith = AdError.NETWORK_ERROR;
        assertEquals("avocarrot: NETWORK_ERROR", error(manager("avocarrot")));
    }

    @Test
    public void facebookDeliversItsAdOrFails() {
        assertTrue(new Recorder().load(manager("facebook"), 1, false, true).batches.get(0).get(0) instanceof FacebookNativeAd);

        com.facebook.ads.NativeAd.failWith = com.facebook.ads.AdError.NO_FILL;
        assertEquals("facebook: No Fill", error(manager("facebook")));
        // An error other than no fill reaches the listener as "Facebook: " and its message.
        com.facebook.ads.NativeAd.failWith = new com.facebook.ads.AdError(2000, "Server Error");
        assertEquals("facebook: Facebook: Server Error", error(manager("facebook")));
        assertEquals("facebook: Facebook native load fail. placement is empty", emptyPlacementError("facebook"));

        NativeAdsManager manager = manager("facebook");
        Recorder recorder = new Recorder();
        NativeAdProvider provider = manager.getProvider(app, manager.getWelviToContext().getProvider("facebook", "native"), recorder);
        ((FacebookNativeAdProvider) provider).onAdLoaded(new com.facebook.ads.NativeAd(app, "key-facebook"));
        // onAdLoaded called directly, with no load started, is reported as an invalid ad instead
        // of being delivered.
        assertEquals(asList("facebook: Facebook: Invalid ad"), recorder.errors);
    }
}
