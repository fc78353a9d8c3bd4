package com.letv.tvos.sdk.ad.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.letv.ads.bean.AdElementMime;

/**
 * Each method wraps the ad item in a Message whose "what" code names the event and hands it to
 * LeAdMessageUtil. The item always goes under "adInfo", and some events add one extra key.
 */
public class LeAdStatisticsUtil {

	public static void onAdPlayStarted(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 201;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	/**
	 * currentPosition is stored under "key_ad_current_play_progress"; the view passes it in
	 * seconds.
	 */
	public static void onAdPlayProgress(Context context, AdElementMime currentAdItem, int currentPosition) {
		Message message = new Message();
		message.what = 217;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		data.putInt("key_ad_current_play_progress", currentPosition);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}
	
	public static void onAdPlayPause(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 202;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdPlayResume(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 203;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}
	
	public static void onAdPlayComplete(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 204;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdPlayStoppedAbnormal(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 205;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdSkipClicked(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 206;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdContentClicked(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 207;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
		
	}

	/**
	 * The position is stored under "key_ad_played_time", not the progress key.
	 */
	public static void onAdCloseClicked(Context context, AdElementMime currentAdItem, int currentPostion) {
		Message message = new Message();
		message.what = 208;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		data.putInt("key_ad_played_time", currentPostion);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdPageBack(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 209;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdBlockStarted(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 210;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdBlockEnd(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 211;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	/**
	 * loadTime goes under "key_ad_load_time_consuming".
	 */
	public static void onAdLoadComplete(Context context, AdElementMime currentAdItem, int loadTime) {
		Message message = new Message();
		message.what = 212;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		data.putInt("key_ad_load_time_consuming", loadTime);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}

	public static void onAdLoadError(Context context, AdElementMime currentAdItem) {
		Message message = new Message();
		message.what = 213;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}
	
	/**
	 * errorMsg is stored under "key_ad_merge_video_result".
	 */
	public static void onAdMergeError(Context context, AdElementMime currentAdItem, String errorMsg) {
		Message message = new Message();
		message.what = 214;
		Bundle data = new Bundle();
		data.putParcelable("adInfo", currentAdItem);
		data.putString("key_ad_merge_video_result", errorMsg);
		message.setData(data);
		LeAdMessageUtil.sendMessage(context, message);
	}
	
}
