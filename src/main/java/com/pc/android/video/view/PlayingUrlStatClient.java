/*
 * Counts the first finished load of the delayed statistics page and writes the count to the play
 * record keyed by PlayStateCache.timeStamp.
 */
package com.pc.android.video.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;

class PlayingUrlStatClient extends WebViewClient {

    final VideoPlayerView playerView;

    PlayingUrlStatClient(VideoPlayerView videoplayerview) {
        playerView = videoplayerview;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag lives on the player view, so later page finishes leave the count alone and it
        // reaches at most 1 per view.
        if (!playerView.playingUrlCounted) {
            playerView.playingUrlCounted = true;
            ++playerView.playingUrlCount;
            
            PlayCountDao.getInstance(playerView.context).updateField("PLAYING_STATISTICS_URL_COUNT", playerView.playingUrlCount + "",
                    PlayStateCache.timeStamp);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Followed links load inside this same hidden view.
        view.loadUrl(url);
        return true;
    }
}
