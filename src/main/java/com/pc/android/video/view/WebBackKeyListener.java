/*
 * Maps the back key to web history in the end-page overlay; otherwise it returns false so the key
 * falls through.
 */
package com.pc.android.video.view;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {

    final WebPlayerView playerView;

    WebBackKeyListener(WebPlayerView webPlayerView) {
        playerView = webPlayerView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // A visible reload button means the blank error page is showing, so going back is skipped
        // there.
        if (keyCode == KeyEvent.KEYCODE_BACK && playerView.reloadButton.getVisibility() == View.GONE && playerView.webView.canGoBack()) {
            playerView.webView.goBack();
            consumed = true;
        }
        return consumed;
    }
}
