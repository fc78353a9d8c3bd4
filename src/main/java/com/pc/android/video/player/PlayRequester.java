/*
 * Starts a request for videos to play. Without a network it shows an error toast and sends
 * nothing. Otherwise it shows a loading dialog and passes it to a PlayRequestCallback, which
 * dismisses it when the answer arrives.
 */
package com.pc.android.video.player;

import android.app.Dialog;
import android.content.Context;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.util.DialogUtil;
import com.pc.android.core.util.NetworkUtil;
import com.pc.android.core.util.ToastUtil;
import com.pc.android.video.factory.VideoViewFactory;

public class PlayRequester {

	public static void requestWithDialog(Context context, Dialog user) {
		Dialog dialog = DialogUtil.createLoading(context, user);

		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showError(context, 10002003);
		} else {
			dialog.show();
			ResponseListener callback = new PlayRequestCallback(dialog, context);
			VideoViewFactory.createPopRequest(context, callback).execute();
		}
	}
}
