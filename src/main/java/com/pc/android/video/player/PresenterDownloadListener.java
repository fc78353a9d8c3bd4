/*
 * Receives events for the current video's download and writes them into the presenter's fields and
 * view, and into the PLAY_COUNT row keyed by PlayStateCache.timeStamp. onComplete hands the file
 * to the player, sets bufferReady and prefetches the next url. onError and onCancelled store the
 * last buffer percentage; onError also files an error report and closes the activity.
 */
package com.pc.android.video.player;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.pc.android.core.callback.FileDownloadListener;
import com.pc.android.core.util.TimeUtil;
import com.pc.android.core.request.ErrorCollectRequest;
import com.pc.android.video.api.PingcooVideo;
import com.pc.android.video.bean.ErrorRecord;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

class PresenterDownloadListener implements FileDownloadListener {

	final VideoPlayPresenter presenter;

	PresenterDownloadListener(VideoPlayPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onStart() {
		// Cleared here and set again only in onComplete, so the presenter knows whether a playable
		// file is in place.
		presenter.bufferReady = false;
		// 显示加载动画
		presenter.playerView.showLoading();
	}

	@Override
	public void onProgress(int progress) {
		// Kept on the presenter so that onError and onCancelled can store the last percentage
		// reached, for example 42 if the download stops at 42.
		presenter.bufferProgress = progress;
		presenter.playerView.setProgress(presenter.bufferProgress);
		if(PingcooVideo.getInstance().getVideoPlayListener() != null) {
			PingcooVideo.getInstance().getVideoPlayListener().onVideoLaoding();
		}
	}

	@Override
	public void onError(Exception error) {
		Log.e("pingcoo","视频下载异常");
		if(PingcooVideo.getInstance().getVideoPlayListener() != null) {
			PingcooVideo.getInstance().getVideoPlayListener().onVideoRequestFail();
		}
		//记录缓冲进度
		PlayCountDao.getInstance(presenter.context).updateField(
				"BUFFER_VIDEO_RATE", presenter.bufferProgress+"", PlayStateCache.timeStamp);
		//收集错误日志
		String message = "视频下载异常";
		// When an exception is given, its full stack trace replaces the default message in the
		// report.
		if(error != null){
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			error.printStackTrace(new PrintStream(baos));
			message = baos.toString();
		}
		ErrorRecord er = new ErrorRecord("video_down","",message,20302002,TimeUtil.getCurrentTime(),presenter.videoUrl);
		new ErrorCollectRequest(presenter.context,er).execute();
		((Activity)presenter.context).finish();
	}

	@Override
	public void onComplete(String url, File file, boolean cache) {
		//隐藏视频预加载动画
		presenter.playerView.hideLoading();
		// When cache is true the rate is stored as a full 100; otherwise the finishing time is
		// stored instead.
		if(cache){
			PlayCountDao.getInstance(presenter.context).updateField(
					"BUFFER_VIDEO_RATE", "100", PlayStateCache.timeStamp);
		} else {
			PlayCountDao.getInstance(presenter.context).updateField(
					"BUFFER_VIDEO_TIME_STAMP", TimeUtil.getCurrentTime()+"", PlayStateCache.timeStamp);
		}
		//设置视频路径，视频已经存在
		if(file != null && file.exists()) {
			presenter.playerView.setVideoUrl(file.getAbsolutePath());
		}
		presenter.bufferReady = true;
		//下载下一个视频
		if(!TextUtils.isEmpty(presenter.nextUrl)) {
			// The prefetch gets no listener, so its progress never reaches this presenter or its
			// view.
			presenter.downloader.downloadSilently(presenter.nextUrl);
		}
	}

	@Override
	public void onCancelled() {
		//记录视频缓冲
		PlayCountDao.getInstance(presenter.context).updateField(
				"BUFFER_VIDEO_RATE", presenter.bufferProgress+"", PlayStateCache.timeStamp);
		if(PingcooVideo.getInstance().getVideoPlayListener() != null) {
			PingcooVideo.getInstance().getVideoPlayListener().onVideoLaodingColse();
		}
	}

}
