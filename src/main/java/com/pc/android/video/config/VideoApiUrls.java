package com.pc.android.video.config;

import com.pc.android.core.api.Pingcoo;
import com.pc.android.core.url.DeviceParams;
import com.pc.android.core.url.TokenCache;

/**
 * Video ad API addresses, on the host ApiUrls uses; each carries the app key, the device uuid and
 * the token from the last auth. They are built after the auth of the chain has run, so the device
 * params already exist.
 */
public class VideoApiUrls {

	private static final String HOST = "http://api.adkit.example/video/";

	private static String build(String api) {
		// Passes no context, so it relies on the auth having created DeviceParams already.
		// Example: build("pop") gives HOST + "pop/json/" + appKey + "/" + uuid + "/" + token.
		return HOST + api + "/json/" + Pingcoo.getInstance().getAppKey() + "/"
				+ DeviceParams.getInstance(null).getUuid() + "/" + TokenCache.getInstance().getToken();
	}

	public static String initUrl() {
		return build("init");
	}

	public static String popUrl() {
		return build("pop");
	}

	public static String availableUrl(int type) {
		// The type is added as one more path segment, so availableUrl(3) ends in "/3".
		return build("available") + "/" + type;
	}

	public static String countUrl() {
		return build("count");
	}
}
