/*
 * Turns an ad zone type into the values used when requesting ads: a short key string and a cue
 * point type. It also reports whether a cue point type is one of the in-player kinds. getARKKey
 * decides by request type first and then by a switch on the zone. Its default case falls back to
 * arkMap, a static table filled when the class is initialised, before any method can run.
 */
package com.letv.ads.utils;

import android.util.SparseArray;

import com.letv.ads.constant.AdInfoConstant;

public class AdInfoUtils {


	/**
	 * The request type wins over the zone. With PLAY_LIVE the result is "c_l" for any zone or
	 * channel. With PLAY_VOD, PREROLL and channel 12 it is "c_12". With CHANNEL_FEED and channel
	 * 12 it is "c_h_12".
	 */
	public static String getARKKey(int adZoneType, int channelID, int reqType) {
		String arkKey = "";
		if (reqType == AdInfoConstant.AdReqType.PLAY_LIVE) {
			arkKey = "c_l";
		} else if (reqType == AdInfoConstant.AdReqType.PLAY_OFFLINE) {
			arkKey = "c_offline";
		} else{
			switch (adZoneType) {
				case AdInfoConstant.AdZoneType.SPLASH_SCREEN:
					arkKey = "s";
					break;
				case AdInfoConstant.AdZoneType.FOCUS:
					arkKey = "f";
					break;
				case AdInfoConstant.AdZoneType.BANNER:
					arkKey = "b";
					break;
				case AdInfoConstant.AdZoneType.ALERT:
					arkKey = "a";
					break;
				case AdInfoConstant.AdZoneType.KEYWORD:
					arkKey = "k";
					break;
				case AdInfoConstant.AdZoneType.PREROLL:
				case AdInfoConstant.AdZoneType.PAUSE:
				case AdInfoConstant.AdZoneType.MIDROLL:
				case AdInfoConstant.AdZoneType.OVERLAY:
				case AdInfoConstant.AdZoneType.STANDARD:
				case AdInfoConstant.AdZoneType.PLAY_BANNER:
				case AdInfoConstant.AdZoneType.ECOLOGY:
				// These zones share one key built from the channel ID as written, so channel 7
				// gives "c_7" and a negative ID such as -1 gives "c_-1".
				case AdInfoConstant.AdZoneType.EXITVOD: {
					arkKey = "c_" + channelID;
					break;
				}
				case AdInfoConstant.AdZoneType.SCREENSAVER:
					arkKey = "ss";
					break;
				case AdInfoConstant.AdZoneType.SHUTDOWN:
					arkKey = "sd";
					break;
				case AdInfoConstant.AdZoneType.CHANNEL_FEED:
				// The "c_h_" prefix keeps these keys apart from the plain "c_" keys for the same
				// channel.
				case AdInfoConstant.AdZoneType.CHANNELFOCUS:
					arkKey = "c_h_" + channelID;
					break;
				case AdInfoConstant.AdZoneType.BOOT:
					arkKey = "bt";
					break;
				case AdInfoConstant.AdZoneType.BACKGROUNDWALL:
					arkKey = "w";
					break;
				case AdInfoConstant.AdZoneType.EXIT_APP:
					arkKey = "e";
					break;
				default:
					// unmapped zone types yield null
					arkKey = arkMap.get(adZoneType);
					break;
			}
		}
		return arkKey;
	}

	/**
	 * Android SparseArray maps int keys to values, and get returns null for an absent key. Every
	 * zone stored here also has its own case in getARKKey.
	 */
	private static SparseArray<String> arkMap = new SparseArray<String>();
	static {
		arkMap.put(AdInfoConstant.AdZoneType.SPLASH_SCREEN, "s");
		arkMap.put(AdInfoConstant.AdZoneType.FOCUS, "f");
		arkMap.put(AdInfoConstant.AdZoneType.BANNER, "b");
		arkMap.put(AdInfoConstant.AdZoneType.ALERT, "a");
		arkMap.put(AdInfoConstant.AdZoneType.KEYWORD, "k");
		arkMap.put(AdInfoConstant.AdZoneType.SHUTDOWN, "sd");
		arkMap.put(AdInfoConstant.AdZoneType.SCREENSAVER, "ss");
		arkMap.put(AdInfoConstant.AdZoneType.BOOT, "bt");
		arkMap.put(AdInfoConstant.AdZoneType.BACKGROUNDWALL, "w");
		arkMap.put(AdInfoConstant.AdZoneType.EXIT_APP, "e");
	}

	/**
	 * Maps an ad zone onto its cue point, for example AdZoneType.PREROLL (5) gives
	 * CuePointType.PREROLL (2). Any zone without a case, such as BANNER, returns 0, the same value
	 * as CuePointType.PAGE.
	 */
	public static int getAdRequestCt(int adZoneType){
		int requestCt = 0;
		switch (adZoneType) {
			case AdInfoConstant.AdZoneType.PREROLL: {
				requestCt = AdInfoConstant.CuePointType.PREROLL;
				break;
			}
			case AdInfoConstant.AdZoneType.PAUSE: {
				requestCt = AdInfoConstant.CuePointType.PAUSE;
				break;
			}
			case AdInfoConstant.AdZoneType.OVERLAY: {
				requestCt = AdInfoConstant.CuePointType.OVERLAY;
				break;
			}
			case AdInfoConstant.AdZoneType.MIDROLL: {
				requestCt = AdInfoConstant.CuePointType.MIDROLL;
				break;
			}
			case AdInfoConstant.AdZoneType.SCREENSAVER: {
				requestCt = AdInfoConstant.CuePointType.SCREENSAVER;
				break;
			}
			case AdInfoConstant.AdZoneType.SHUTDOWN: {
				requestCt = AdInfoConstant.CuePointType.SHUTDOWN;
				break;
			}
			case AdInfoConstant.AdZoneType.BOOT:{
				requestCt = AdInfoConstant.CuePointType.BOOT;
				break;
			}
			case AdInfoConstant.AdZoneType.STANDARD: {
				requestCt = AdInfoConstant.CuePointType.STANDARD;
				break;
			}
		}
		return requestCt;
	}

	/**
	 * Expects a cue point type, not a zone type. Passing AdZoneType.PREROLL (5) directly would
	 * match CuePointType.POSTROLL and return true, so convert with getAdRequestCt first. It
	 * returns false for PAGE, DRAWCURTAIN, SCREENSAVER, BOOT and SHUTDOWN.
	 */
	public static boolean isInPlayerAd(int cuePointType){
		return (cuePointType == AdInfoConstant.CuePointType.PREROLL ||
				cuePointType == AdInfoConstant.CuePointType.PAUSE ||
				cuePointType == AdInfoConstant.CuePointType.OVERLAY ||
				cuePointType == AdInfoConstant.CuePointType.STANDARD ||
				cuePointType == AdInfoConstant.CuePointType.MIDROLL ||
				cuePointType == AdInfoConstant.CuePointType.POSTROLL);
	}
}
