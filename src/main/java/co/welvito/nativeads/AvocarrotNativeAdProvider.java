/*
 * Serves native ads from the Avocarrot custom-ad SDK through the NativeAdProvider contract. One
 * AvocarrotCustom object is created per provider instance. Each loadAd first pushes age, gender
 * and birth year from the WelviToContext into the SDK's static AvocarrotUser settings, then
 * installs a fresh listener and starts a load. Only the first returned model becomes a NativeAd,
 * and an empty result or an SDK error becomes a failure for onAdLoadListener.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.Utilities;

import com.avocarrot.androidsdk.AdError;
import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.AvocarrotCustomListener;
import com.avocarrot.androidsdk.AvocarrotUser;
import com.avocarrot.androidsdk.CustomModel;

import java.util.List;

public class AvocarrotNativeAdProvider extends NativeAdProvider {

    private final AvocarrotCustom mAvocarrotCustom;

    /**
     * Is provider installed boolean.
     *
     * @return the boolean
     */
    static boolean isProviderInstalled() {
        // Checks whether an Avocarrot SDK class is present on the classpath.
        try {
            Class.forName("com.avocarrot.androidsdk.CustomModel");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public AvocarrotNativeAdProvider(Context context, Integer id, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, id, provider, nativeAdsManager, onAdLoadListener);

        // The DTO's app id is used as the API key and its app key as the placement.
        final String apiKey = provider.getAppId();
        final String placement = provider.getAppKey();

        mAvocarrotCustom = new AvocarrotCustom(context, apiKey, placement);

    }

    @Override
    public void loadAd(int count) {

        // Targeting is refreshed on every load, so changes in the WelviToContext reach the next
        // request.
        setTargetingParams();

        // A new listener is set before each load, so its callbacks report through this provider's
        // onAdLoadListener and provider.
        mAvocarrotCustom.setListener(new AvocarrotCustomListener() {
            @Override
            public void onAdLoaded(List<CustomModel> ads) {
                super.onAdLoaded(ads);
                // Only the first model is used, whatever count was asked for; a null or empty list
                // counts as no fill.
                if (ads != null && ads.size() > 0) {
                    NativeAd nativeAd = new AvocarrotNativeAd(context, ads.get(0));
                    onAdLoadListener.onLoadAdSuccess(getAds(nativeAd), provider);
                }else{
                    onAdLoadListener.onLoadAdFailed("No fill", provider);
                }
            }

            @Override
            public void onAdError(AdError error) {
                super.onAdError(error);
                // The SDK error's toString text is passed on as the failure message.
                onAdLoadListener.onLoadAdFailed(error.toString(), provider);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        mAvocarrotCustom.loadAd();
    }


    /**
     * Set targeting params. age, gender and birthday are passed to Avocarrot Ads
     */
    private void setTargetingParams() {
        WelviToContext aContext = nativeAdsManager.getWelviToContext();
        String age = aContext.getTargetingParam("age");
        String gender = aContext.getTargetingParam("gender");
        String birthday = aContext.getTargetingParam("birthday");

        // NOTE: age is integer
        if (age != null && Utilities.tryParseInt(age)) {
            AvocarrotUser.setAge(Integer.parseInt(age));
        }

        // NOTE: "male", "female", "other"
        if (gender != null && gender.length() != 0) {
            // Any non-empty value other than "male" or "female", e.g. "unknown", is sent as OTHER.
            switch (gender) {
                case "male":
                    AvocarrotUser.setGender(AvocarrotUser.Gender.MALE);
                    break;
                case "female":
                    AvocarrotUser.setGender(AvocarrotUser.Gender.FEMALE);
                    break;
                default:
                    AvocarrotUser.setGender(AvocarrotUser.Gender.OTHER);
                    break;
            }
        }

        // NOTE: "dd.MM.yyyy" we need only yyyy
        if (birthday != null && birthday.length() != 0) {
            String[] arr = birthday.split("\\.");
            // Only a three-part value with a numeric last part is used, e.g. "01.02.1985" sets
            // year 1985, while "1985" alone is ignored.
            if (arr.length == 3 && Utilities.tryParseInt(arr[2])) {
                AvocarrotUser.setYearOfBirth(Integer.parseInt(arr[2]));
            }
        }
    }
}
