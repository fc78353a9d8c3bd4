package com.tordedex.tv.sdk.utils;

/**
 * STAND-IN for the TV platform SDK's view (sign-in and billing are not rebuilt here); the game
 * only declares one.
 */
public class TVSDKView {
}
