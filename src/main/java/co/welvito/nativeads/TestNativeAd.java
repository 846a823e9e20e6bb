package co.welvito.nativeads;

import android.content.Context;

/**
 * The ad delivered in test mode, under the provider name "test".
 */
public class TestNativeAd extends NativeAd {

    public TestNativeAd(Context context) {
        super(context);
    }
}
