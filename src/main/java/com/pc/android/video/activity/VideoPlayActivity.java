/*
 * Runs full-screen video playback in landscape for a list of videos passed in the launching
 * intent. The player view is built for the first video, and a presenter receives both the view and
 * the whole list before it starts the download. Pausing stores the playback position and resuming
 * seeks back to it. The back key is taken over only once the presenter reports buffering ready. On
 * destroy, downloads are cancelled and any stored play records are uploaded.
 */
package com.pc.android.video.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pc.android.core.download.FileDownloader;
import com.pc.android.video.bean.PlayRecord;
import com.pc.android.video.bean.VideoData;
import com.pc.android.video.db.PlayCountDao;
import com.pc.android.video.event.PlayerEvent;
import com.pc.android.video.factory.VideoViewFactory;
import com.pc.android.video.player.VideoPlayPresenter;
import com.pc.android.video.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>视频播放Activity</p>
 */
public class VideoPlayActivity extends Activity {

    private VideoPlayerView playView;
    private int savedPosition;
    private VideoPlayPresenter playController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        // The extras must hold a non-empty "videoDatas" list, since the first entry is read
        // straight away to build the view.
        ArrayList<VideoData> videoDatas = getIntent().getExtras().getParcelableArrayList("videoDatas");
        playView = new VideoPlayerView(this, videoDatas.get(0));
        setContentView(playView);
        playController = new VideoPlayPresenter(this, playView, videoDatas);
        playController.startDownload();
    }

    @Override
    protected void onDestroy() {
        // Downloads are cancelled first so none keep running after the player closes.
        FileDownloader.getInstance(this).cancelAll();
        List<PlayRecord> records = PlayCountDao.getInstance(this).loadAllRecords();
        // Stored play records are uploaded only when at least one exists.
        if(records != null && records.size() > 0){
            VideoViewFactory.createCountUpload(this, records).execute();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //缓冲完成才响应返回事件
                if(playController.bufferReady){
                    // With an end page, back shows it with the close-button event instead of
                    // leaving; otherwise playback is paused and the view handles back, and either
                    // way the key is consumed.
                    if(playView.hasEndPage()){
                        playView.showEndPage(PlayerEvent.CLICK_CLOSE_BUTTON);
                    } else {
                        playView.pausePlayback();
                        playView.handleBack();
                    }
                    return true;
                } else{
                    // While still buffering, back falls through to the default Activity handling.
                    break;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing, and onResume seeks back to it.
        savedPosition = playView.getCurrentPosition();
        playView.pausePlayback();
    }

    @Override
    protected void onResume() {
        // On the first resume after onCreate, savedPosition is still 0, so playback starts from
        // the beginning.
        playView.seekTo(savedPosition);
        playView.resumePlayback();
        super.onResume();
    }
}
