/*
 * Turns ad playback events into Android Messages for the ad SDK: each method builds a Message
 * whose what field names the event, attaches a Bundle holding the ad item under KEY_AD plus any
 * event-specific value, and hands it to LeAdMessageUtil.sendMessage. LeAdViewDefault calls the
 * start, progress, pause, resume, complete, load-error and page-back methods; the others carry
 * click, block, load and merge events.
 */
package com.letv.tvos.sdk.ad.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.letv.ads.bean.AdElementMime;
import com.letv.ads.constant.ADEventConstant;
import com.letv.ads.constant.ADEventConstant.PatchAdEventConstant;

public class LeAdStatisticsUtil {

	public static void onAdPlayStarted(Context context, AdElementMime currentAdItem) {
		// Each call builds its own Message and Bundle, so no event's data is reused by a later
		// one.
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PLAY_START;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	/**
	 * currentPosition is stored as an int under KEY_AD_CURRENT_PLAY_PROGRESS; LeAdViewDefault
	 * passes whole seconds, e.g. 12 for 12400 ms played.
	 */
	public static void onAdPlayProgress(Context context, AdElementMime currentAdItem, int currentPosition) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_CURRENT_PLAY_PROGRESS;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		data.putInt(ADEventConstant.KEY_AD_CURRENT_PLAY_PROGRESS, currentPosition);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}
	
	/**
	 * LeAdViewDefault.pause sends this only when the video was playing, and onAdPlayResume is sent
	 * only after such a pause.
	 */
	public static void onAdPlayPause(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PLAY_PAUSED;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdPlayResume(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PLAY_RESUMED;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}
	
	/**
	 * Sent once per item when its video ends normally, before the view moves to the next item or
	 * ends the run.
	 */
	public static void onAdPlayComplete(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PLAY_COMPLETE;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	/**
	 * Same payload as the other item-only events; only the what code differs.
	 */
	public static void onAdPlayStoppedAbnormal(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_ABNORMAL_STOPPED;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdSkipClicked(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_SKIP_CLICK;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdContentClicked(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_CONTENT_CLICK;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
		
	}

	/**
	 * The played position goes under KEY_AD_PLAYED_TIME, not the progress key used by
	 * onAdPlayProgress, so the receiver can tell the two apart by key as well as by what.
	 */
	public static void onAdCloseClicked(Context context, AdElementMime currentAdItem, int currentPosition) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_CLOSE_CLICK;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		data.putInt(ADEventConstant.KEY_AD_PLAYED_TIME, currentPosition);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	/**
	 * Sent by LeAdViewDefault.onBackPressed after playback is stopped and before the run is marked
	 * complete.
	 */
	public static void onAdPageBack(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_PAGE_BACK;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	/**
	 * Block start and end carry only the ad item, like the skip and content-click events.
	 */
	public static void onAdBlockStarted(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_BLOCK_START;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdBlockEnd(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_BLOCK_END;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	/**
	 * loadTime is stored as an int under KEY_AD_LOAD_TIME_CONSUMING alongside the item.
	 */
	public static void onAdLoadComplete(Context context, AdElementMime currentAdItem, int loadTime) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_LOAD_COMPLETE;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		data.putInt(ADEventConstant.KEY_AD_LOAD_TIME_CONSUMING, loadTime);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	/**
	 * Sent by LeAdViewDefault.onError, which then ends the whole run rather than trying the next
	 * item.
	 */
	public static void onAdLoadError(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_LOAD_ERROR;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}
	
	/**
	 * errorMsg is stored as a string under KEY_AD_MERGE_VIDEO_RESULT; a null message is stored as
	 * null.
	 */
	public static void onAdMergeError(Context context, AdElementMime currentAdItem, String errorMsg) {
		Message message = new Message();
		message.what = PatchAdEventConstant.MSG_AD_MERGE_ERROR;
		Bundle data = new Bundle();
		data.putParcelable(ADEventConstant.KEY_AD, currentAdItem);
		data.putString(ADEventConstant.KEY_AD_MERGE_VIDEO_RESULT, errorMsg);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}
	
}
