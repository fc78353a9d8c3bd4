/*
 * Handles the answer to the request started by PlayRequester. On success it opens
 * VideoPlayActivity with the returned video list. On failure it notifies the shared video-play
 * listener.
 */
package com.pc.android.video.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.video.activity.VideoPlayActivity;
import com.pc.android.video.api.PingcooVideo;
import com.pc.android.video.bean.VideoData;

import java.util.ArrayList;

class PlayRequestCallback implements ResponseListener {
	
	private final Dialog dialog;
	private final Context context;
	
	PlayRequestCallback(Dialog dialog, Context context) {
		super();
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onFailure(int errorCode, Exception error) {
		Log.e("pingcoo","请求pop错误码："+errorCode);
		// Acts only while the loading dialog is still showing, so a request whose dialog was
		// already dismissed has no effect.
		if (dialog.isShowing()) {
			dialog.dismiss();
			if(PingcooVideo.getInstance().getVideoPlayListener() != null) {
				PingcooVideo.getInstance().getVideoPlayListener().onVideoRequestFail();
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("videoDatas", (ArrayList<? extends Parcelable>) result);
			Intent intent = new Intent(context,VideoPlayActivity.class);
			// Lets the receiving activity find the VideoData class when it unparcels the extras.
			intent.setExtrasClassLoader(VideoData.class.getClassLoader());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
