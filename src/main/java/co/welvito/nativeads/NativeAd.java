package co.welvito.nativeads;

import android.content.Context;

/**
 * One native ad handed to the app. Each kind wraps its network's ad.
 */
public abstract class NativeAd {
    protected final Context context;

    protected NativeAd(Context context) {
        this.context = context;
    }
}
