/*
 * Drives playback of a list of videos on a VideoPlayerView. The constructor takes the first entry
 * as the video to show and the second entry's url as the one to prefetch, writes the video id and
 * user id into the current PLAY_COUNT row, and registers itself as the view's listener.
 * startDownload then fetches the first file with a PresenterDownloadListener, which reads and sets
 * this object's fields. Ending playback either way cancels downloads, notifies the shared
 * video-play listener and closes the hosting context, which must be an Activity.
 */
package com.pc.android.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pc.android.core.api.Pingcoo;
import com.pc.android.core.download.DownloadInfo;
import com.pc.android.core.download.FileDownloader;
import com.pc.android.core.util.Digest;
import com.pc.android.core.util.MessageUtil;
import com.pc.android.core.util.TimeUtil;
import com.pc.android.core.util.Utils;
import com.pc.android.core.request.ErrorCollectRequest;
import com.pc.android.core.service.PingCooService;
import com.pc.android.core.storage.StoragePaths;
import com.pc.android.video.api.PingcooVideo;
import com.pc.android.video.bean.ErrorRecord;
import com.pc.android.video.bean.VideoData;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;
import com.pc.android.video.view.VideoPlayerView;
import com.pc.android.video.listener.VideoPlayerListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayPresenter implements VideoPlayerListener {

	protected Context context;
	protected VideoPlayerView playerView;
	protected String videoUrl;
	protected VideoData videoData;

	//缓冲进度
	protected int bufferProgress = 0;
	protected String nextUrl;
	FileDownloader downloader;
	public boolean bufferReady = false;
	
	public VideoPlayPresenter(Context context, VideoPlayerView playerView,
	                          List<VideoData> urlList) {
		this.context = context;
		this.playerView = playerView;
		videoUrl = urlList.get(0).getUrl();
		if (urlList.size() > 0) {
			videoData = urlList.get(0);
		}
		if(urlList.size() > 1) {
			nextUrl = urlList.get(1).getUrl();
		}
		// Must run after videoData is set, because reportPlayCount reads its id. The row it
		// updates is the one that PlayStateCache.timeStamp names.
		reportPlayCount();
		playerView.setPlayerListener(this);
		downloader = FileDownloader.getInstance(this.context);
	}

	/**
	 * 播放次数
	 */
	private void reportPlayCount() {
		Map<String, String> record = new HashMap<String, String>();
		record.put("VIDEO_ID", videoData.getVideoId()+"");
		record.put("USID", Pingcoo.getInstance().getUserId());
		PlayCountDao.getInstance(context).updateRecord(record, PlayStateCache.timeStamp);
	}

	public void startDownload() {
		if(videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
			// Any running download of the same url is cancelled before a new one starts with a
			// fresh listener.
			downloader.cancel(videoUrl);
			downloader.download(videoUrl, new PresenterDownloadListener(this));
		}
	}


	@Override
	public void openVideoUrl(String url) {
		// If no app can handle the url, startActivity throws. The user then sees a play-error
		// toast and the url is downloaded as a file instead.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		} catch(Exception e) {
			Toast.makeText(context, MessageUtil.getPlayErrorText(context), Toast.LENGTH_SHORT).show();
			downloadApp(url);
		}
	}

	@Override
	public void onPlayFinished(boolean complete) {
		// Pauses playback and cancels every download, the prefetch included, before the screen
		// closes.
		playerView.pausePlayback();
		downloader.cancelAll();
		if(complete) {
			if(PingcooVideo.getInstance().getVideoPlayListener() != null) {
				PingcooVideo.getInstance().getVideoPlayListener().onVideoShowSuccess();
			}
		}else {
			if(PingcooVideo.getInstance().getVideoPlayListener() != null) {
				PingcooVideo.getInstance().getVideoPlayListener().onVideoShowFail();
			}
		}
		//结束完成
		((Activity) context).finish();
	}
	
	@Override
	public boolean onPlayError(int what, int extra) {
		Log.e("pingcoo","视频播放异常");
		onPlayFinished(false);
		//收集错误日志
		String error = "视频播放异常("+what+","+extra+")";
		ErrorRecord er = new ErrorRecord("video_play","",error,20302003,TimeUtil.getCurrentTime(),videoUrl);
		new ErrorCollectRequest(context,er).execute();

		//删除错误文件
		String path = StoragePaths.getVideoDir(context).getAbsolutePath();
		File file = new File(path, Digest.hash("MD5", videoUrl));
		if (file.exists()) {
			file.delete();
		}
		return true;
	}
	
	/**
	 * Does nothing when storage is unavailable. Otherwise it starts the download service with a
	 * DownloadInfo whose task id is the video id and whose target file is in the apk directory,
	 * named by the MD5 hash of the url.
	 */
	protected void downloadApp(String url) {
		if(Utils.isStorageAvailable()) {
			DownloadInfo info = new DownloadInfo();
			info.setTaskId(videoData.getVideoId());
			info.setUrl(url);
			info.setFile(new File(
					StoragePaths.getApkDir(context).getAbsolutePath() + File.separator + Digest.hash("MD5", url)));
			Intent intent = new Intent(context, PingCooService.class);
			intent.putExtra("info", info);
			intent.setAction(PingCooService.ACTION);
			context.startService(intent);
		}
	}
}
