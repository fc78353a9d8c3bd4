/*
 * Counts player events and download requests for one VideoPlayerView. Each running total and each
 * first timestamp goes through PlayCountDao.updateField, filed under PlayStateCache.timeStamp. The
 * counters live in this instance, so a new listener starts again from zero. Download URLs are
 * handed on to the host's playerListener after they are counted.
 */
package com.pc.android.video.view;

import com.pc.android.core.util.TimeUtil;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;
import com.pc.android.video.event.PlayerEvent;
import com.pc.android.video.listener.PlayerCallback;

class H5StatsListener implements PlayerCallback {

    private int playCompletedCount;
    private int downloadStartCount;
    private int closeButtonCount;
    private long loadStartStamp;
    private long downloadStartStamp;
    final VideoPlayerView host;

    H5StatsListener(VideoPlayerView host) {
        this.host = host;
    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        // Zero means the stamp is not yet set, so only the first event of any kind records the
        // load time.
        if(loadStartStamp == 0) {
            loadStartStamp = TimeUtil.now();
            PlayCountDao.getInstance(host.context).updateField("H5_LOAD_TIME_STAMP", loadStartStamp + "", PlayStateCache.timeStamp);
        }
        if(event == PlayerEvent.CLICK_CLOSE_BUTTON) {
            closeButtonCount ++;
            PlayCountDao.getInstance(host.context).updateField("CLOSE_BUTTON_H5_LOAD_FREQUENCY", closeButtonCount + "", PlayStateCache.timeStamp);
        }else if(event == PlayerEvent.VIDEO_PLAY_COMPLETED) {
            playCompletedCount ++;
            PlayCountDao.getInstance(host.context).updateField("H5_LOAD_FREQUENCY", playCompletedCount + "", PlayStateCache.timeStamp);
        }
    }

    @Override
    public void onDownloadUrl(String url) {
        downloadStartCount ++;
        PlayCountDao.getInstance(host.context).updateField("DOWNLOAD_START_FREQUENCY", downloadStartCount + "", PlayStateCache.timeStamp);
        // As with the load stamp, only the first download writes a time. The count above is
        // written on every call, as "3" on the third.
        if(downloadStartStamp == 0) {
            downloadStartStamp = TimeUtil.now();
            PlayCountDao.getInstance(host.context).updateField("DOWNLOAD_START_TIME_STAMP", downloadStartStamp + "", PlayStateCache.timeStamp);
        }
        host.playerListener.openVideoUrl(url);
    }
}
