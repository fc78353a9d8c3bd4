/*
 * Dialog button handler that ends playback through quit(), which records quit stats unless the
 * video has already completed.
 */
package com.pc.android.video.view;

import android.content.DialogInterface;

class QuitClickListener implements DialogInterface.OnClickListener {

    final VideoPlayerView playerView;

    QuitClickListener(VideoPlayerView videoplayerview) {
        playerView = videoplayerview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        playerView.quit();
    }
}
