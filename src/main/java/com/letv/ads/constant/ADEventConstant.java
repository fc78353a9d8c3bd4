/*
 * Shared constants for ad events: string labels for ad data such as index, play state, zone type,
 * VAST path, load time and play progress, and two groups of integer message codes. Each group
 * counts up from its own base, so base-group codes run 101 to 102 and patch-ad codes run 201 to
 * 217.
 */
package com.letv.ads.constant;

public interface ADEventConstant {

	public static final String KEY_AD = "adInfo";
	public static final String KEY_AD_INDEX = "ad_index";
	public static final String KEY_AD_PLAYSTATE = "ad_play_state";
	public static final String KEY_AD_DATE = "ad_date";
	public static final String KEY_AD_LIST = "ad_LIST";
	public static final String KEY_AD_IS_DEFAULT = "is_ad_default";
	public static final String KEY_AD_ZONETYPE = "ad_zone_type";
	public static final String KEY_AD_VAST_PATH = "ad_vast_path";
	public static final String KEY_AD_PLAY_POSITION = "ad_play_position";
	public static final String PLAYTIME = "playTime";
	public static final String KEY_AD_PARCELABLE_MAPMSG = "ad_parcelable_mapmsg";
	public static final String KEY_AD_OIID = "ad_oiid";

	public static final String KEY_AD_LOAD_TIME_CONSUMING = "key_ad_load_time_consuming";
	public static final String KEY_AD_MERGE_VIDEO_RESULT = "key_ad_merge_video_result";
	public static final String KEY_AD_PLAYED_TIME = "key_ad_played_time";
	public static final String KEY_AD_CURRENT_PLAY_PROGRESS = "key_ad_current_play_progress";
	
	/**
	 * Its text differs from KEY_AD_ZONETYPE, so the two name separate entries wherever both are
	 * used as keys.
	 */
	public static final String ADZONE_TYPE = "adZoneType";

	public static  interface BaseEventConstant {
		/**
		 * Codes in this group are the base plus 1, 2 and so on, so MSG_AD_PLAYSTATE is 101 and
		 * MSG_AD_CLICK is 102. New codes must stay below 200 or they collide with the patch-ad
		 * group.
		 */
		public static final int MSG_BASE = 100;
		public static final int MSG_AD_PLAYSTATE = MSG_BASE + 1;
		public static final int MSG_AD_CLICK = MSG_BASE + 2;
	}

	public static interface PatchAdEventConstant {
		/**
		 * Patch-ad codes are 200 plus a running offset, from 201 for MSG_AD_PLAY_START to 217 for
		 * MSG_AD_CURRENT_PLAY_PROGRESS. A new code should take the next unused offset so no two
		 * messages share a value.
		 */
		public static final int MSG_BASE = 200;
		public static final int MSG_AD_PLAY_START = MSG_BASE + 1;
		public static final int MSG_AD_PLAY_PAUSED = MSG_BASE + 2;
		public static final int MSG_AD_PLAY_RESUMED = MSG_BASE + 3;
		public static final int MSG_AD_PLAY_COMPLETE = MSG_BASE + 4;
		public static final int MSG_AD_ABNORMAL_STOPPED = MSG_BASE + 5;
		public static final int MSG_AD_SKIP_CLICK = MSG_BASE + 6;
		public static final int MSG_AD_CONTENT_CLICK = MSG_BASE + 7;
		public static final int MSG_AD_CLOSE_CLICK = MSG_BASE + 8;	
		public static final int MSG_AD_PAGE_BACK = MSG_BASE + 9;		
		public static final int MSG_AD_BLOCK_START = MSG_BASE + 10;
		public static final int MSG_AD_BLOCK_END = MSG_BASE + 11;
		public static final int MSG_AD_LOAD_COMPLETE = MSG_BASE + 12;
		public static final int MSG_AD_LOAD_ERROR = MSG_BASE + 13;
		public static final int MSG_AD_MERGE_ERROR = MSG_BASE + 14;
		public static final int MSG_AD_THIRD_PARTY_DATA_REQUEST = MSG_BASE + 15;
		public static final int MSG_AD_THIRD_PARTY_DATA_BACK = MSG_BASE + 16;
		public static final int MSG_AD_CURRENT_PLAY_PROGRESS = MSG_BASE + 17;
	}
}
