/*
 * Tracks the overlay page: it switches the reload button between real pages and the blank error
 * page, remembers the last real URL for reloads, and reports the stored event once the URL given
 * to loadPage finishes.
 */
package com.pc.android.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebPlayerView playerView;

    WebPageClient(WebPlayerView webPlayerView) {
        playerView = webPlayerView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Images are blocked in initWebView so text shows first; they are unblocked after each
        // finish.
        view.getSettings().setBlockNetworkImage(false);
        // The URL is matched case-insensitively, and loadPage does not clear pageLoaded, so the
        // event is sent at most once per overlay.
        if (url.equalsIgnoreCase(playerView.initialUrl) && !playerView.pageLoaded) {
            playerView.pageLoaded = true;
            if (playerView.callback != null) {
                playerView.callback.onPlayerEvent(playerView.event);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (url.equals("about:blank")) {
            playerView.reloadButton.setVisibility(View.VISIBLE);
        } else {
            playerView.reloadButton.setVisibility(View.GONE);
            playerView.currentUrl = url;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        playerView.reloadButton.setVisibility(View.VISIBLE);
        // Loading the blank page keeps the reload button up without overwriting currentUrl, which
        // still holds the failing URL for a retry.
        view.loadUrl("about:blank");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
