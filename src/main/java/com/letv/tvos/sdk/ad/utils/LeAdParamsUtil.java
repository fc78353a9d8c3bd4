/*
 * Builds the string-keyed parameter maps the ad SDK takes: one for initialization with channel,
 * device, version and network fields, and per-request maps for splash and preroll ads that differ
 * only in the zone type passed to getParams.
 */
package com.letv.tvos.sdk.ad.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.letvmanager.LetvManager;
import com.letv.ads.constant.AdInfoConstant.AdZoneType;
import com.letv.tvos.sdk.ad.LeAdConfig.AdConfig;

import java.util.HashMap;

public class LeAdParamsUtil {
	public static HashMap<String, String> getPrerollAdParams(Context context,
			String categoryId) {
		// Preroll passes the zone type PREROLL (5), while splash uses the enum ordinal, which is 0.
		return getParams(context, AdZoneType.PREROLL, categoryId);
	}

	public static HashMap<String, String> getSplashAdParams(Context context,
			String categoryId) {
		return getParams(context, LeAdType.SPLASH.ordinal(), categoryId);
	}

	private static HashMap<String, String> getParams(Context context,
			int adZoneType, String categoryId) {
		// Every value is a string; adZoneType is written in decimal, and uid is added only when
		// categoryId is neither null nor empty, so a missing category sends no uid key at all.
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("adZoneType", adZoneType + "");
		if (!TextUtils.isEmpty(categoryId)) {
			params.put("uid", categoryId);
		}
		// appId is the device app id from LeAdDeviceUtil with a "game_" prefix.
		params.put("appId", "game_" + LeAdDeviceUtil.getAppId(context));
		params.put("adInfoType", 15 + "");
		return params;
	}

	public static HashMap<String, String> getInitParams(Context context,
			boolean isTestServer, boolean isShowLog) {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("ch", AdConfig.CH);
		params.put("cuid", LeAdDeviceUtil.generateDeviceId(context));
		params.put("deviceType", "3");
		params.put("p1", AdConfig.P1);
		params.put("p2", AdConfig.P2);
		params.put("p3", AdConfig.P3);
		params.put("pv", LeAdDeviceUtil.getClientVersionName(context));
		params.put("apprunid", LeAdDeviceUtil.getUUID(context));
		// Both flags become "1" or "0"; model is added only when Utils.isLetv() returns true, so
		// other devices send no model key.
		params.put("isTest", isTestServer ? "1" : "0");
		params.put("isDebug", isShowLog ? "1" : "0");
		params.put("mac", LeAdDeviceUtil.getEthernetMACAddressWithoutColon(context));
		params.put("wmac", LeAdDeviceUtil.getWirelessMACAddressWithoutColon(context));
		params.put("broadcast_type", "2");
		if(Utils.isLetv()){
		    params.put("model", LetvManager.getLetvModel());
		}
		return params;
	}
}
