/*
 * Forwards ad event messages to the ad SDK's event listener, which is fetched from
 * AdSDKManagerProxy on the first send and kept in a static field for every later send.
 */
package com.letv.tvos.sdk.ad.utils;

import android.content.Context;
import android.os.Message;

import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.client.ADEventListener;

public class LeAdMessageUtil {
	public static ADEventListener adEventListener = null;

	public static void sendMessage(Context context, Message message) {
		if (null == adEventListener) {
			adEventListener = AdSDKManagerProxy.getInstance(context)
					.getAdEventListener();
		}
		adEventListener.onADEvent(message);
	}
}
