/*
 * Playback callbacks. LeAdView fires both back to back when it skips loading because there is no
 * context or no network.
 */
package com.letv.tvos.sdk.ad;

public interface OnAdStateListener {
    public void onAdPlayStarted();
    
    public void onAdPlayCompleted();
}
