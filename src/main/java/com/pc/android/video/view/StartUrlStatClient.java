/*
 * Counts the start statistics page: its first finished load bumps startUrlCount and stores it as
 * PLAY_STATISTICS_URL_COUNT.
 */
package com.pc.android.video.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;

class StartUrlStatClient extends WebViewClient {

    final VideoPlayerView playerView;

    StartUrlStatClient(VideoPlayerView videoplayerview) {
        playerView = videoplayerview;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag is set before writing, so further finishes on this view, including followed
        // links, never count again.
        if (!playerView.startUrlCounted) {
            playerView.startUrlCounted = true;
            ++playerView.startUrlCount;
            
            PlayCountDao.getInstance(playerView.context).updateField("PLAY_STATISTICS_URL_COUNT", playerView.startUrlCount + "",
                    PlayStateCache.timeStamp);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Followed links load in this same 1 x 1 view.
        view.loadUrl(url);
        return true;
    }
}
