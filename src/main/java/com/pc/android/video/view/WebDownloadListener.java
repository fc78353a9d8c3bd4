/*
 * Hands any download link from the overlay page to the callback instead of downloading it; with no
 * callback, the link is dropped.
 */
package com.pc.android.video.view;

import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {

    final WebPlayerView playerView;

    WebDownloadListener(WebPlayerView webPlayerView) {
        playerView = webPlayerView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (playerView.callback != null) {
            playerView.callback.onDownloadUrl(url);
        }
    }
}
