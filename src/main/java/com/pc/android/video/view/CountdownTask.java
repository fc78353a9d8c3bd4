/*
 * Once-a-second tick posted by VideoPlayerView: it shows the remaining seconds and loads the start
 * and delayed statistics pages when playback reaches their second.
 */
package com.pc.android.video.view;

import android.text.TextUtils;

class CountdownTask implements Runnable {

    final VideoPlayerView playerView;

    CountdownTask(VideoPlayerView videoplayerview) {
        playerView = videoplayerview;
    }

    @Override
    public void run() {
        int counter = playerView.getRemainingSeconds();
        if (counter > 0) {
            playerView.showCountdown(counter + "");
            // Reschedules itself only while the counter is positive; pausePlayback removes it.
            playerView.handler.postDelayed(this, 1000);
        }
        
        if (!TextUtils.isEmpty(playerView.startUrl) && playerView.getCurrentPosition() / 1000 == 0) {
            playerView.startWebView.loadUrl(playerView.startUrl);
        }
        
        // With delaySeconds 5, this fires on the tick whose position falls between 5000 and 5999
        // ms.
        if (!TextUtils.isEmpty(playerView.delayedUrl) && playerView.getCurrentPosition() / 1000 == playerView.delaySeconds) {
            playerView.delayedWebView.loadUrl(playerView.delayedUrl);
        }
    }
}
