/*
 * Marks the player as prepared, stamps the first prepare time, stores the duration and tries to
 * start playback.
 */
package com.pc.android.video.view;

import android.media.MediaPlayer;

import com.pc.android.core.util.TimeUtil;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayerView playerView;

    VideoPreparedListener(VideoPlayerView videoplayerview) {
        playerView = videoplayerview;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only the first prepare is stamped; later prepares keep the first time.
        if (!playerView.prepared && playerView.prepareTimeStamp == 0) {
            playerView.prepareTimeStamp = TimeUtil.currentTime();
            PlayCountDao.getInstance(playerView.context).updateField("PREPARE_PLAY_TIME_STAMP", playerView.prepareTimeStamp + "",
                    PlayStateCache.timeStamp);
        }
        playerView.prepared = true;
        playerView.duration = mp.getDuration();
        // resumePlayback still holds playback back while the quit dialog is showing.
        playerView.resumePlayback();
    }
}
