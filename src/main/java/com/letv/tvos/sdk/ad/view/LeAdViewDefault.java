/*
 * Plays the video items of an AdInfo one after another in a full-size VideoView with a countdown
 * label at the top end, reporting each playback event through LeAdStatisticsUtil and the run's
 * start and end through OnAdStateListener. startPlayAd resets the index and plays item 0;
 * onPrepared starts a once-a-second Handler tick that updates the countdown and reports progress;
 * onCompletion advances to the next item or ends the run. Errors, non-video items and back presses
 * end the run through onAdComplete. isPaused and isCompleted are shared by the tick, pause and
 * resume to decide whether playback is live.
 */
package com.letv.tvos.sdk.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.letv.ads.bean.AdElement.AdMediaType;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.tvos.sdk.ad.OnAdStateListener;
import com.letv.tvos.sdk.ad.utils.LeAdStatisticsUtil;

import java.util.List;

public class LeAdViewDefault extends LeAdViewBase implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	private Context mContext;
	/**
	 * -1 means no item chosen; playAd(++mCurrentIndex) makes the first played index 0, and hasNext
	 * compares mCurrentIndex + 1 with the list size.
	 */
	private int mCurrentIndex = -1;
	private AdElementMime mCurrentAdItem;
	private VideoView mVideoView;
	private OnAdStateListener mOnAdStateListener;
	/** 广告列表 */
	private List<AdElementMime> mAdList;
	private TextView mCountDownTimer;
	/**
	 * Both lengths are in milliseconds as VideoView reports them and feed setCountDownTimer.
	 */
	private int mVideoTotalLength;
	private int mVideoCurrentPosition;

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each tick queues the next one a second later before doing its work, so the loop runs
			// until onAdComplete sets isCompleted; a tick while paused only reschedules. Progress
			// is sent in whole seconds, e.g. 12400 ms reports 12.
			if (!isCompleted && mVideoView != null) {
				mHandler.sendEmptyMessageDelayed(0, 1000L);
				if (mVideoView.isPlaying() && !isPaused) {
					mVideoCurrentPosition = mVideoView.getCurrentPosition();
					setCountDownTimer(mVideoTotalLength, mVideoCurrentPosition);
					// 广告监测更新当前广告的播放位置
					LeAdStatisticsUtil.onAdPlayProgress(mContext,
							mCurrentAdItem, mVideoCurrentPosition / 1000);
				}
			}
		}
	};
	/**
	 * Both start true so resume does nothing until onPrepared clears them through onAdPlayStarted.
	 */
	private boolean isPaused = true;
	private boolean isCompleted = true;

	public LeAdViewDefault(Context context) {
		super(context);
		init(context);
	}

	public LeAdViewDefault(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LeAdViewDefault(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		setBackgroundColor(Color.BLACK);
		FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoParams.gravity = Gravity.CENTER;
		mVideoView = new VideoView(context);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		addView(mVideoView, videoParams);

		// The countdown label is 127 by 53 px, anchored at the top end with 30 and 60 px margins,
		// and hidden until an ad starts.
		FrameLayout.LayoutParams timeParams = new FrameLayout.LayoutParams(127,
				53);
		timeParams.gravity = Gravity.END;
		timeParams.topMargin = 30;
		timeParams.rightMargin = 60;
		mCountDownTimer = new TextView(context);
		mCountDownTimer.getPaint().setFakeBoldText(true);
		mCountDownTimer.setGravity(Gravity.CENTER);
		mCountDownTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mCountDownTimer.setBackgroundColor(Color.parseColor("#66000000"));
		mCountDownTimer.setTextColor(Color.parseColor("#e6ffffff"));
		addView(mCountDownTimer, timeParams);
		mCountDownTimer.setVisibility(View.GONE);
	}

	private void setCountDownTimer(int totalDuration, int playPosition) {
		// Total is rounded up and position rounded down to seconds: total 15200 with position 3500
		// gives 16 - 3 = 13, shown as "广告13"; position 9200 gives 7, shown with a space as "广告 7".
		int time = (totalDuration + 999) / 1000 - playPosition / 1000;
		if (time > 9) {
			mCountDownTimer.setText("广告" + time);
		} else {
			mCountDownTimer.setText("广告 " + time);
		}
	}

	/**
	 * 判断是否有下个广告
	 */
	private boolean hasNext() {
		// False for a null list or when the current index is the last one, e.g. size 3 with index
		// 2.
		if ((mAdList == null) || (mCurrentIndex + 1 >= mAdList.size())) {
			return false;
		}
		return true;
	}

	/**
	 * 播放广告
	 * 
	 * @param index
	 *            广告在广告条中的序号
	 */
	private void playAd(int index) {
		// index must lie within mAdList; every caller checks hasNext first.
		mCurrentAdItem = mAdList.get(index);
		// Only video with a URL is played; anything else finishes the whole run, not
		// just this item.
		if (mCurrentAdItem.mediaFileType != AdMediaType.VIDEO
				|| TextUtils.isEmpty(mCurrentAdItem.mediaFileUrl)) {
			onAdComplete();
		} else {
			// stopPlayback releases the previous item's player before the new path is set; the
			// start is reported later from onPrepared.
			mVideoView.stopPlayback();
			mVideoView.setVideoPath(mCurrentAdItem.mediaFileUrl);
			mVideoView.start();
		}
	}

	private void onAdComplete() {
		// Marks the run ended: the next tick will not reschedule and resume is ignored, and the
		// listener is told even when nothing played.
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
	public void onCompletion(MediaPlayer mp) {
		// Completion is reported for the item that just ended, before moving on or ending the run.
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
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mCurrentAdItem != null) {
			LeAdStatisticsUtil.onAdLoadError(mContext, mCurrentAdItem);
		}
		onAdComplete();
		// Returning true keeps the VideoView from also calling onCompletion, which would start the
		// next ad after completion was already reported.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// VideoView calls this once the path set in playAd is prepared; statistics go out before
		// the listener hears of the start.
		if (mCurrentAdItem != null) {
			LeAdStatisticsUtil.onAdPlayStarted(mContext, mCurrentAdItem);
		}
		onAdPlayStarted();
	}

	@Override
	public void startPlayAd(AdInfo adInfo, OnAdStateListener adStateListener) {
		// The listener is stored first so a null or empty AdInfo still reaches onAdPlayCompleted.
		mOnAdStateListener = adStateListener;
		if ((adInfo == null) || (adInfo.adLists == null)
				|| (adInfo.adLists.isEmpty())) {
			onAdComplete();
		} else {
			// reset clears the index before the list is assigned, so a repeated call restarts at
			// item 0.
			reset();
			mAdList = adInfo.adLists;
			if (!hasNext()) {
				onAdComplete();
			} else {
				playAd(++mCurrentIndex);
			}
		}
	}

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
		// The duration is read here because it is known only after preparation.
		mVideoTotalLength = mVideoView.getDuration();
		mCountDownTimer.setVisibility(View.VISIBLE);
		setCountDownTimer(mVideoTotalLength, mVideoCurrentPosition);
		// Starts the once-a-second tick loop; a tick still queued from the previous ad is dropped
		// first, so only one loop runs.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void resume() {
		// Acts only between a pause and the end of the run, so a stray resume neither restarts a
		// finished ad nor reports a second resume.
		if ((mVideoView != null) && (!isCompleted) && (isPaused)) {
			mVideoView.start();
			isPaused = false;
			if (mCurrentAdItem != null) {
				LeAdStatisticsUtil.onAdPlayResume(mContext, mCurrentAdItem);
			}
		}
	}

	@Override
	public void pause() {
		// Acts only while playing, so pausing a stopped or unstarted view reports nothing.
		if ((mVideoView != null) && (mVideoView.isPlaying())) {
			// pause keeps the player and its position, so resume goes on without preparing again
			mVideoView.pause();
			isPaused = true;
			if (mCurrentAdItem != null) {
				LeAdStatisticsUtil.onAdPlayPause(mContext, mCurrentAdItem);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// stopPlayback is called only while playing; statistics for the current item are still
		// sent if one was chosen.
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
