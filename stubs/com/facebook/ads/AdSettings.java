/* Stand-in for Facebook Audience Network, an ad service not rebuilt here. */
package com.facebook.ads;

public final class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
