/*
 * Plays a list of ad elements one after another in a full-size video view, with a countdown label
 * in the top corner. Playback events are reported to a statistics helper and to a state listener.
 * startPlayAd resets the index and plays the first item, and each completion advances to the next
 * through hasNext and playAd. An error, a non-video or URL-less item, a back press or the end of
 * the list all finish the run through onAdComplete. The first rendered frame clears isCompleted
 * and isPaused and starts a one-second handler loop; setting isCompleted again stops that loop,
 * and pause and resume are gated on the same two flags.
 */
package com.letv.tvos.sdk.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.letv.ads.bean.AdElement.AdMediaType;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.tvos.sdk.ad.OnAdStateListener;
import com.letv.tvos.sdk.ad.utils.LeAdDeviceUtil;
import com.letv.tvos.sdk.ad.utils.LeAdStatisticsUtil;
import com.letvcloud.cmf.MediaPlayer;
import com.letvcloud.cmf.MediaSource;
import com.letvcloud.cmf.VideoView;
import com.letvcloud.cmf.utils.Logger;

import java.util.List;

public class LeAdViewWithCDE extends LeAdViewBase implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnLoadingStartListener,
		MediaPlayer.OnPreparedListener {

	private Context mContext;
	private List<AdElementMime> mAdList;
	private AdElementMime mCurrentAdItem;
	/**
	 * A value of -1 means nothing has played yet, so playAd(++mCurrentIndex) starts at item 0 and
	 * hasNext checks the slot after the current one.
	 */
	private int mCurrentIndex = -1;
	private VideoView mVideoView;
	private TextView mCountDownTimer;
	private OnAdStateListener mOnAdStateListener;
	private int mVideoCurrentPosition;
	private int mVideoTotalLength;
	/**
	 * Ticks once a second to refresh the countdown and report progress in whole seconds, for
	 * example 7400 ms reported as 7.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isCompleted || mVideoView == null) {
				return;
			}
			// The tick is rescheduled before the playing check, so a paused or buffering ad keeps
			// the loop alive; the loop ends only when isCompleted is set or the view is null.
			mHandler.sendEmptyMessageDelayed(0, 1000);
			if (!mVideoView.isPlaying() || isPaused) {
				return;
			}
			mVideoCurrentPosition = mVideoView.getCurrentPosition();
			setCountDownTimer(mVideoTotalLength, mVideoCurrentPosition);
			LeAdStatisticsUtil.onAdPlayProgress(mContext, mCurrentAdItem,
					mVideoCurrentPosition / 1000);
		}
	};

	/**
	 * Both flags start true, so the tick loop and resume do nothing until the first frame renders.
	 */
	private boolean isPaused = true;

	private boolean isCompleted = true;

	public LeAdViewWithCDE(Context context) {
		super(context);
		init(context);
	}

	public LeAdViewWithCDE(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LeAdViewWithCDE(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setBackgroundColor(Color.BLACK);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.CENTER;

		// The view's callbacks all route back to this class; no listener is set until the view
		// exists.
		mVideoView = VideoView.create(context, 0, 0);
		mVideoView.setOnLoadingStartListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnInfoListener(this);
		addView(mVideoView, fl);
		// These sizes and margins are plain pixel values. The label stays hidden until
		// onAdPlayStarted.
		FrameLayout.LayoutParams flCountDown = new FrameLayout.LayoutParams(127, 53);
		flCountDown.gravity = Gravity.END;
		flCountDown.topMargin = 30;
		flCountDown.rightMargin = 60;
		mCountDownTimer = new TextView(context);
		mCountDownTimer.getPaint().setFakeBoldText(true);
		mCountDownTimer.setGravity(Gravity.CENTER);
		mCountDownTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mCountDownTimer.setBackgroundColor(Color.parseColor("#66000000"));
		mCountDownTimer.setTextColor(Color.parseColor("#e6ffffff"));
		addView(mCountDownTimer, flCountDown);
		mCountDownTimer.setVisibility(View.GONE);
	}

	private void setCountDownTimer(int totalDuration, int currentPosition) {

		// The total is rounded up and the position rounded down, so the label never shows 0 early.
		// For example, a total of 15200 ms becomes 16 s and a position of 3500 ms becomes 3 s, so
		// the label shows 13.
		int totalTimeInSeconds = (totalDuration + 999) / 1000;
		int currentTimeInSeconds = currentPosition / 1000;
		int countDownTimeInSeconds = totalTimeInSeconds - currentTimeInSeconds;
		if (countDownTimeInSeconds > 9) {
			mCountDownTimer.setText("广告" + countDownTimeInSeconds);
		} else {
			// Counts of 9 or less get an extra space after the prefix.
			mCountDownTimer.setText("广告 " + countDownTimeInSeconds);
		}
	}

	private boolean hasNext() {
		return mAdList != null && mCurrentIndex + 1 < mAdList.size();
	}

	/**
	 * Expects a valid index, since hasNext is checked by both callers. The current playback is
	 * stopped before the new source is set.
	 */
	private void playAd(int index) {
		mCurrentAdItem = mAdList.get(index);
		// Items that are not video or have no URL end the whole sequence through
		// onAdComplete rather than skipping to the next item.
		if (mCurrentAdItem.mediaFileType != AdMediaType.VIDEO
				|| TextUtils.isEmpty(mCurrentAdItem.mediaFileUrl)) {
			onAdComplete();
			return;
		}
		mVideoView.stopPlayback();
		mVideoView.setVideoSource(getMediaSource(wrapUrl(mCurrentAdItem.mediaFileUrl)));
		mVideoView.start();
	}

	/**
	 * Appends the app id as a custid parameter joined with '&'. If the url or the app id is empty,
	 * the url is returned unchanged.
	 */
	private String wrapUrl(String url) {
		String appid = LeAdDeviceUtil.getAppId(mContext);
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appid)) {
			url += "&custid=" + appid;
			Logger.i("adview", url);
		}
		return url;
	}

	/**
	 * Returns null for an empty url; playAd has already rejected empty URLs.
	 */
	private MediaSource getMediaSource(String url) {
		MediaSource mediaSource = null;
		if (!TextUtils.isEmpty(url)) {
			mediaSource = new MediaSource();
			mediaSource.setSource(url);
			mediaSource.setType("vod");
			mediaSource.setEncrypt(true).setTransfer(true)
					.setOverLoadProtect(true);
		}
		return mediaSource;
	}

	/**
	 * Setting isCompleted makes the next handler tick return without rescheduling, which ends the
	 * countdown loop.
	 */
	private void onAdComplete() {
		isCompleted = true;
		isPaused = true;
		mVideoTotalLength = 0;
		mVideoCurrentPosition = 0;
		mCountDownTimer.setVisibility(View.GONE);
		if (mOnAdStateListener != null) {
			mOnAdStateListener.onAdPlayCompleted();
		}
	}

	@Override
	public void onLoadingStart(MediaPlayer mp) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mCurrentAdItem != null) {
			LeAdStatisticsUtil.onAdPlayComplete(mContext, mCurrentAdItem);
		}
		if (hasNext()) {
			playAd(++mCurrentIndex);
		} else {
			onAdComplete();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, String extra) {
		if (mCurrentAdItem != null) {
			LeAdStatisticsUtil.onAdLoadError(mContext, mCurrentAdItem);
		}
		onAdComplete();
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mCurrentAdItem != null) {
			LeAdStatisticsUtil.onAdPlayStarted(mContext, mCurrentAdItem);
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, long extra) {
		boolean ret = false;
		switch (what) {
		// Only the first rendered frame starts the countdown, timer and started callback;
		// reaching prepared alone shows nothing.
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			ret = true;
			onAdPlayStarted();
			break;
		}
		return ret;

	}

	@Override
	public void startPlayAd(AdInfo adInfo, OnAdStateListener callback) {
		mOnAdStateListener = callback;
		if (adInfo == null || adInfo.adLists == null
				|| adInfo.adLists.isEmpty()) {
			onAdComplete();
			return;
		}
		reset();
		mAdList = adInfo.adLists;
		if (hasNext()) {
			playAd(++mCurrentIndex);
		} else {
			onAdComplete();
		}
	}

	/**
	 * Only the position fields are cleared; the flags keep the values left by onAdComplete.
	 */
	private void reset() {
		mCurrentAdItem = null;
		mCurrentIndex = -1;
		mVideoCurrentPosition = 0;
	}

	private void onAdPlayStarted() {
		isCompleted = false;
		isPaused = false;
		mVideoCurrentPosition = 0;
		if (mOnAdStateListener != null) {
			mOnAdStateListener.onAdPlayStarted();
		}
		// The duration is read at the first frame, when the player can report it.
		mVideoTotalLength = mVideoView.getDuration();
		mCountDownTimer.setVisibility(View.VISIBLE);
		setCountDownTimer(mVideoTotalLength, mVideoCurrentPosition);
		// A tick still queued from the previous ad is dropped, so only one loop runs.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void resume() {
		if (mVideoView != null && !isCompleted && isPaused) {
			mVideoView.resume();
			isPaused = false;
			if (mCurrentAdItem != null) {
				LeAdStatisticsUtil.onAdPlayResume(mContext, mCurrentAdItem);
			}
		}
	}

	@Override
	public void pause() {
		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.suspend();
			isPaused = true;
			if (mCurrentAdItem != null) {
				LeAdStatisticsUtil.onAdPlayPause(mContext, mCurrentAdItem);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}
		if (mCurrentAdItem != null) {
			LeAdStatisticsUtil.onAdPageBack(mContext, mCurrentAdItem);
		}
		// The run ends here: the tick loop stops and the listener is told.
		onAdComplete();
	}
}
