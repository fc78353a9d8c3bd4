/*
 * Builds the SDK's service URLs. The error and auth URLs end in a SHA1 signature over the app
 * secret, the device uuid and a timestamp; the error URL also carries the app key, the uuid and
 * that same timestamp, so the signed values travel with it.
 */
package com.pc.android.core.url;

import android.content.Context;

import com.pc.android.core.api.Pingcoo;
import com.pc.android.core.util.Digest;
import com.pc.android.core.util.TimeUtil;

/**
 * SDK api接口地址.
 */
public class ApiUrls {

	public static String getIpUrl() {
		return "http://api.adkit.example/ip";
	}

	public static String getErrorUrl(Context context) {
		long time = TimeUtil.currentTime();
		return "http://api.adkit.example/error/2.1/json/"
				+ Pingcoo.getInstance().getAppKey() + "/"
				+ DeviceParams.getInstance(context).getUuid() + "/" + time
				+ "/" + sign(context, time);
	}

	public static String getAuthUrl(Context context, long time) {

		return "http://api.adkit.example/auth/2/json/" + sign(context, time);
	}

	private static String sign(Context context, long time) {
		return Digest.hash("SHA1", Pingcoo.getInstance().getAppSecret()
				+ DeviceParams.getInstance(context).getUuid() + time);
	}

}
