/*
 * When the video ends, writes the completion fields to the play record once, then either shows the
 * end page or quits.
 */
package com.pc.android.video.view;

import android.media.MediaPlayer;

import com.pc.android.core.util.TimeUtil;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;
import com.pc.android.video.event.PlayerEvent;

import java.util.HashMap;
import java.util.Map;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPlayerView playerView;

    VideoCompletionListener(VideoPlayerView videoplayerview) {
        playerView = videoplayerview;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Keeps the record from being written twice if completion fires again; completed also
        // stops quit() from overwriting it with quit stats.
        if (!playerView.completed) {
            playerView.completed = true;
            Map<String, String> fields = new HashMap<String, String>();
            fields.put("CALLBACK", "1");
            // Whole seconds of the prepared duration, so 30500 ms gives "30".
            fields.put("PLAY_RUN_DURATION", playerView.duration / 1000 + "");
            fields.put("FULL_PLAY_TIME_STAMP", TimeUtil.currentTime() + "");
            PlayCountDao.getInstance(playerView.context).updateRecord(fields, PlayStateCache.timeStamp);
        }

        // hasEndPage is false once the overlay is visible, so a second completion quits instead.
        if (playerView.hasEndPage()) {
            playerView.showEndPage(PlayerEvent.VIDEO_PLAY_COMPLETED);
        } else {
            playerView.quit();
        }
    }
}
