package co.welvito.logger;

import android.util.Log;

/**
 * The library's log, to android.util.Log.
 */
public final class AdsATALog {

    public static void i(String message) {
        Log.i("WelviTo", message);
    }
}
