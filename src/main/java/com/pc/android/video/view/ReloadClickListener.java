/*
 * Retries the last page the web overlay started, but only while the network is available;
 * otherwise the click does nothing.
 */
package com.pc.android.video.view;

import android.view.View;

import com.pc.android.core.util.NetworkUtil;

class ReloadClickListener implements View.OnClickListener {

    final WebPlayerView playerView;

    ReloadClickListener(WebPlayerView webPlayerView) {
        playerView = webPlayerView;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(playerView.context)) {
            // The null event replaces the one stored by the first loadPage.
            playerView.loadPage(playerView.currentUrl, null);
        }
    }
}
