package co.welvito.interstitialads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import co.welvito.logger.AdsATALog;

/**
 * AppLovin's part shared by the ad types.
 */
public final class ProviderAppLovin {

    /**
     * AppLovin's SDK reads its key from the meta-data applovin.sdk.key of the app's manifest:
     * logs when it is missing.
     */
    public static void checkKey(Context context) {
        String key = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                key = info.metaData.getString("applovin.sdk.key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            AdsATALog.i("#ProviderAppLovin: " + e);
        }
        if (key == null || key.length() == 0) {
            AdsATALog.i("#ProviderAppLovin: applovin.sdk.key is missing from the meta-data of the app's manifest");
        }
    }
}
