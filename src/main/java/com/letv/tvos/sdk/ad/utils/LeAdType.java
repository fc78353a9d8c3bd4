package com.letv.tvos.sdk.ad.utils;

/**
 * SPLASH has ordinal 0, which LeAdParamsUtil sends as a zone type, so reordering the constants
 * changes the request.
 */
public enum LeAdType {
	SPLASH,// <! 开机广告
	PREROLL;// <! 应用内广告
}
