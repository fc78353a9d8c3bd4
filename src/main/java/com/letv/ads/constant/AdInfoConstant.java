/*
 * Fixed codes that describe an ad request: one-letter channel types, cue point types, event types
 * and values, info-type flags, request types, ad zone types, broadcast, device and begin-ad policy
 * codes. Zone types and cue point types are separate numberings, and AdInfoUtils converts one to
 * the other and builds request keys from zone and request type. Most groups are plain integers
 * where -1 marks an undefined value, while AdInfoType uses powers of two.
 */
package com.letv.ads.constant;

public interface AdInfoConstant {
	public static interface AdChannelType{
		public static final String Live_Channel = "l";
		public static final String Vod_Channel = "v";
		public static final String Customer_Channel = "c";
	}
	public static interface CuePointType{
		/**
		 * Cue point numbering runs 0 to 10 with no gaps. Same-named entries differ from
		 * AdZoneType, for example PREROLL is 2 here but 5 there, so the two must not be mixed up.
		 */
		public static final int PAGE = 0;
		public static final int DRAWCURTAIN = 1;
		public static final int PREROLL = 2;
		public static final int STANDARD = 3;
		public static final int MIDROLL = 4;
		public static final int POSTROLL = 5;
		public static final int PAUSE = 6;
		public static final int OVERLAY = 7;
		public static final int SCREENSAVER = 8;
		public static final int BOOT = 9;
		public static final int SHUTDOWN = 10;
	}
	
	public static interface ArkEventType{
		/**
		 * -1 lies outside the real event codes and stands for "not set".
		 */
		public static final int UNDEFINE = -1;
		public static final int IMPRESSION_SENT = 0;
		public static final int BOOT_ON = 1;
	}
	
	public static interface ArkEventValue{
		public static final int UNDEFINE = -1;
		public static final int START = 0;
	}
	
	public static interface AdInfoType{
		/**
		 * Powers of two, so types can be combined and tested bitwise. For example, BASE_INFO |
		 * POLICY_INFO is 5, and 5 & VAST_PATH_INFO is 0.
		 */
		public static final int BASE_INFO = 1;
		public static final int ADDITION_INFO = 2;
		public static final int POLICY_INFO = 4;
		public static final int VAST_PATH_INFO = 8;
	}
	
	public static interface AdReqType{
		/**
		 * AdInfoUtils.getARKKey checks PLAY_LIVE and PLAY_OFFLINE before looking at the zone type,
		 * so these two override any zone.
		 */
		public static final int PLAY_VOD = 0;
		public static final int PLAY_LIVE = 1;
		public static final int PLAY_LOOP = 2;
		public static final int PLAY_OFFLINE = 3;
	}
	
	/**
	 * Values are not contiguous: 19 and 21 are unused, and OVERLAY_CLOCK (22) is listed after
	 * BACKGROUNDWALL (26). Check the whole list before assigning a new number.
	 */
	public static interface AdZoneType{
		public static final int SPLASH_SCREEN = 0;		/** 开机前导图**/
		public static final int FOCUS = 1;				/** 焦点图**/
		public static final int BANNER = 2;				/** Banner**/
		public static final int ALERT = 3;				/** 弹窗**/
		public static final int KEYWORD = 4;			/** 关键字**/
		public static final int PREROLL = 5;			/** 前贴片**/
		public static final int PAUSE = 6;				/** 暂停广告**/
		public static final int OVERLAY = 7;			/** 浮层**/
		public static final int FLOATBALL = 8;			/** 浮球**/
		public static final int STANDARD = 9;			/** 标准广告**/
		public static final int TYPETITLE = 10;			/** 字幕+标题**/
		public static final int TEXTLINK = 11;			/** 文字链接**/
		public static final int PLAY_BANNER = 12; 		/** 播放Banner**/
		public static final int SPECIALPAGE = 13; 		/** 专题页**/
		public static final int MIDROLL = 14; 			/** 中贴片**/
		public static final int ECOLOGY = 15; 			/** 生态化收费广告**/
		public static final int SHUTDOWN = 16; 			/** 关机报时**/
		public static final int SCREENSAVER = 17; 		/** 屏保**/
		public static final int CHANNELFOCUS = 18; 		/** 频道焦点**/
		public static final int EXITVOD = 20; 			/** 退出点播**/
		public static final int EXIT_APP = 23; 			/** 退出应用**/
		public static final int CHANNEL_FEED = 24; 		/** 频道信息流**/
		public static final int BOOT = 25; 				/** 开机动画**/
		public static final int BACKGROUNDWALL = 26; 	/** 背景墙**/
		public static final int OVERLAY_CLOCK = 22;     /** 时间浮层**/

		/**
		 * -1 lies outside the 0 to 26 range used by the real zone types.
		 */
		public static final int AdZone_UNDEFINE = -1; 	/** 广告位类型未定义**/
	}
	
	public static interface TVBroadCastType{
		/**
		 * Value 1 is unused here, and DEFAULT is -1.
		 */
		public static final int CNTV = 0;
		public static final int CIBN = 2;
		public static final int WASU = 3;
		public static final int OVERSEA = 4;
		public static final int DEFAULT = -1;
	}
	
	public static interface DeviceType {
		/**
		 * Value 2 is unused between the pad and TV entries.
		 */
		public static final int Android_PHONE = 0;
		public static final int Android_PAD = 1;
		public static final int TV_TV = 3;
		public static final int TV_BOX = 4;
	}
	
	public static interface BeginAdPolicy{
		/**
		 * Numbering starts at 1, so 0 is not a valid policy.
		 */
		public static final int TV_SPLASH_SCREEN_PRE_LOAD_AD = 1;
		public static final int SPLASH_SCREEN_AD = 2;
		public static final int TV_POLLING_AD = 3;
	}
}
