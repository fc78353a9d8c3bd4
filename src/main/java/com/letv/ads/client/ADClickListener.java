package com.letv.ads.client;

/**
 * Told when an ad is clicked; the app hands it to the ad plugin through AdSDKManagerProxy.
 */
public interface ADClickListener {
}
