/* Stand-in for the Avocarrot SDK, an ad service not rebuilt here. */
package com.avocarrot.androidsdk;

public enum AdError {
    NO_FILL,
    NETWORK_ERROR
}
