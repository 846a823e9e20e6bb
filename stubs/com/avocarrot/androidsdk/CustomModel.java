/* Stand-in for the Avocarrot SDK, an ad service not rebuilt here. */
package com.avocarrot.androidsdk;

public class CustomModel {
}
