/*
 * Forwards playback errors to the player listener; with no listener it returns false, leaving the
 * error unhandled for VideoView's own error handling.
 */
package com.pc.android.video.view;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayerView playerView;

    VideoErrorListener(VideoPlayerView videoplayerview) {
        playerView = videoplayerview;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return playerView.playerListener != null ? playerView.playerListener.onPlayError(what, extra) : false;
    }
}
