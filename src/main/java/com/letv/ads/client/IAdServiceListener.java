package com.letv.ads.client;

/**
 * The app's side of the ad service, handed to the ad plugin through AdSDKManagerProxy.
 */
public interface IAdServiceListener {
}
