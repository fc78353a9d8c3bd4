/*
 * Holds one ad element's fields and groups the integer codes used to describe ads: placement slot,
 * media type, click action, animation, close behaviour, screen location and content kind. Three
 * static converters turn values that may arrive as numeric strings, legacy names or legacy slot
 * numbers into these codes. Digit-only strings are always returned as parsed integers. Named
 * values are matched case-insensitively against the legacy string tables, whose array order must
 * stay aligned with the constant values. Unknown input falls back to each group's default
 * constant.
 */
package com.letv.ads.bean;

import android.text.TextUtils;

public class AdElement {

    public int adTag;

    public int adReqType;

    public int adZoneType;

    public int vastTag;

    public int dspType;

    public int cuePointType;
    
    /**
     * Starts at 0 for every new element unless set later.
     */
    public int hasProgressTracking = 0;
    
    /** 存放广告点击链接或url */
    public String clickThrough;
    
    /** 广告类别 **/
    public int genericType;

    /**
     * Each constant carries an explicit integer code exposed by value(): 0 for the default
     * creative and 1 for an interactive creative.
     */
    public enum AdGenericType {
        /** 默认创意类型（广告图片、品牌logo、会员服务等） */
        GENERIC_DEFAULT(0),
        /** 交互型创意 */
        GENERIC_INTERACTIVE_CREATIVE(1);

        private AdGenericType(int value) {
            _value = value;
        }

        private int _value;

        public int value() {
            return _value;
        }
    }

    public interface AdStyleType {
        /** 默认样式，只展示图片和mt */
        public static final int DEFAULT = 0;

        /** 图片加文字 */
        public static final int PICTURE_TEXT = 1;

        /** 只图片 */
        public static final int PICTURE = 2;

    }

    /** 版位类型 */
    public interface AdCommonType {

        /**
         * Returned by convertADCommonType when neither the type string, the legacy slot number nor
         * the generic type matches.
         */
        public static final int COMMON_DEFAULT = -1;

        /** 闪屏 */
        public static final int COMMON_SPLASH = 0;
        /** 强制聚焦 */
        public static final int COMMON_FORCEFOCUS = 1;
        /** 视频网络 */
        public static final int COMMON_BANNER = 2;
        /** 弹窗 */
        public static final int COMMON_ALERT = 3;
        /** 内容关键字 */
        public static final int COMMON_KEYWORD = 4;
        /** 角标 */
        public static final int COMMON_CORNER = 5;
        /** 前置广告 */
        public static final int COMMON_PREROLL = 6;
        /** 暂停页条幅 */
        public static final int COMMON_PLAYPAGE_BANNER = 7;
        /** 半屏生态 */
        public static final int COMMON_HALF_PLAY_ECOLOGY = 8;
        /** 悬浮球 */
        public static final int COMMON_FLOATBALL = 9;
        /** 屏保大贴片 */
        public static final int COMMON_SCREENSAVER = 10;
        /** 特殊页 */
        public static final int COMMON_SPECIALPAGE = 11;
        /** 中置广告 */
        public static final int COMMON_MIDROLL = 12;
        /** 关机 */
        public static final int COMMON_SHUTDOWN = 13;
        /** 退出影片 */
        public static final int COMMON_EXITVOD = 14;
        /** 二维码 */
        public static final int COMMON_QRCODE = 15;
        /** 时光机 */
        public static final int COMMON_CLOCK = 16;
        /** 屏显轮播 */
        public static final int COMMON_SCREENSHOWLOOP = 17;
        /** 暂停广告 */
        public static final int COMMON_PAUSE = 18;
        /**标准贴片（排除前、中、后的创意）*/
        public static final int COMMON_STANDARD = 19;
        /**videoview 播放页底部的文字链接png图片（业务上定义的 图片版位 + 文字链接创意）*/
        public static final int COMMON_TEXTLINK = 20;
        
    }


    /** 媒体类型 */
    public interface AdMediaType {
        /** bitmap */
        public static final int BITMAP = 0;
        /** video */
        public static final int VIDEO = 1;
        /** plain */
        public static final int PLAIN = 2;
        /** html */
        public static final int HTML = 3;
        /** dynamic */
        public static final int DYNAMIC = 4;
        /** 半屏 */
        public static final int HALF_PIC = 5;
    }

    /** 点击后事件类型 */
    public interface AdClickShowType {
        /** 不做任何处理 */
        public static final int SHOW_NOACTION = 0;
        /** 打开外部浏览器 */
        public static final int SHOW_EXTERNALWEBBROWSER = 1;
        /** 打开内部webivew */
        public static final int SHOW_INTERNALWEBVIEW = 2;
        /** 进入点播 */
        public static final int SHOW_ENTERVIDEOPLAYER = 3;
        /** 进入直播 */
        public static final int SHOW_ENTERLIVEPLAYER = 4;
        /** 安装apk */
        public static final int SHOW_INSTALLAPK = 5;
        /** 进入商城 */
        public static final int SHOW_ENTERSHOP = 6;
        /** 应用市场 */
        public static final int SHOW_APPSTORE = 7;
        /** 外部浏览器（有回调） */
        public static final int SHOW_EXTERNAL_BURROW = 8;
    }

    /** 动画类型 */
    public interface AdAnimationType {
        /** 正常 */
        public static final int NONE = 0;
        /** 左右转入 */
        public static final int ROTATION_LEFT = 1;
        /** 右左转入 */
        public static final int ROTATION_RIGHT = 2;
        /** 昏入昏出 */
        public static final int FADING = 3;

        /**
         * The array position is the constant's value: "none" is at 0 = NONE and "fading" at 3 =
         * FADING. convertAnimationType returns this index, so reordering the array changes the
         * results.
         */
        public static final String[] OLD_ANIMATION_STRS = {
            "none",
            "rotation_left",
            "rotation_right",
            "fading"
        };
    }

    /** 广告关闭类型 **/
    public interface AdCloseType {

        /** 默认值 **/
        public static final int DEFAULT_VALUE = 0;
        /** 摇一摇 **/
        public static final int SHAKE_VALUE = 1;

    }

    /** 广告位置类型 */
    public interface AdLocationType {
        public static final int DEFAULT = 0;
        public static final int LEFT_BOTTOM = 1;
        public static final int RIGHT_BOTTOM = 2;
        public static final int CENTER_BOTTOM = 3;
        public static final int LEFT_TOP = 4;
        public static final int RIGHT_TOP = 5;
        public static final int CENTER_TOP = 6;
        public static final int LEFT = 7;
        public static final int RIGHT = 8;
        public static final int CENTER = 9;

        /**
         * Aligned by position with DEFAULT through CENTER (0 to 9). For example, "center_top" sits
         * at index 6, which equals CENTER_TOP.
         */
        public static final String[] OLD_LOCATION_STRS = {
            "default",
            "left_bottom",
            "right_bottom",
            "center_bottom",
            "left_top",
            "right_top",
            "center_top",
            "left",
            "right",
            "center"
        };
    }

    /** 广告内容类型，数据用 */
    public interface AdContentType {
        /** none **/
        public static final int DEFAULT = 0;
        /** details **/
        public static final int PRODUCT = 1;
        /** game downloaded **/
        public static final int GAME_DOWNLOAD = 2;
        /** game common **/
        public static final int GAME_COMMON = 3;
        /** application downloaded **/
        public static final int NORMAL_DOWNLOAD = 4;
        /** application common **/
        public static final int NORMAL_COMMON = 5;
        /** vod info **/
        public static final int VOD_INFO = 6;
        /** live info **/
        public static final int LIVE_INFO = 7;
    }

    String[] OLD_ADCOMMON_TYPE_STRS = {
        "none",
        "rotation_left",
        "rotation_right",
        "fading"
    };

    /**
     * Resolves a placement code in three stages, and the first stage that produces a value wins.
     * For example, type "qrcode" gives 15 whatever the other arguments are; type null with
     * adCommonType 18 gives 1; type "banner" with adCommonType 5 and genericType 3 falls through
     * both earlier stages and gives 19.
     */
    public static int convertADCommonType(int genericType, int adCommonType, String type) {
        /** 按类型字符串转换 **/
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.isDigitsOnly(type)) {
                // A numeric type string is returned as-is and is not checked against the
                // AdCommonType range. A digit string too large for an int makes Integer.valueOf
                // throw NumberFormatException.
                return Integer.valueOf(type);
            } else if ("poster".equalsIgnoreCase(type)) {
                return AdCommonType.COMMON_CORNER;
            } else if ("qrcode".equalsIgnoreCase(type)) {
                return AdCommonType.COMMON_QRCODE;
            } else if("clock".equalsIgnoreCase(type)){
            	return AdCommonType.COMMON_CLOCK;
            } else if("screenShowLoop".equalsIgnoreCase(type)){
            	return AdCommonType.COMMON_SCREENSHOWLOOP;
            } else if("off".equalsIgnoreCase(type)){
            	return AdCommonType.COMMON_SHUTDOWN;
            }
        }

        /** 按旧版位编号映射 **/
        switch (adCommonType) {
            // Legacy slot numbers do not line up with the current constants: old 6 becomes 18
            // (pause), old 11 becomes 20, old 13 becomes 11, old 20 becomes 14, and old 1 and 18
            // both become 1. Numbers not listed here, such as 5, go on to the genericType switch.
            case 0:
                return AdCommonType.COMMON_SPLASH;
            case 1:
            case 18:
                return AdCommonType.COMMON_FORCEFOCUS;
            case 2:
                return AdCommonType.COMMON_BANNER;
            case 3:
                return AdCommonType.COMMON_ALERT;
            case 4:
                return AdCommonType.COMMON_KEYWORD;
            case 6:
                return AdCommonType.COMMON_PAUSE;
            case 8:
                return AdCommonType.COMMON_FLOATBALL;
            case 11:
                return AdCommonType.COMMON_TEXTLINK;
            case 13:
                return AdCommonType.COMMON_SPECIALPAGE;
        	case 20:
                return AdCommonType.COMMON_EXITVOD;
           
        }

        /** 其余按广告类别决定 **/
        switch (genericType) {
        	// Only generic types 2, 3 and 4 map to a slot (preroll 6, standard 19, midroll 12);
        	// any other value gives COMMON_DEFAULT (-1).
        	case 2:
        		return AdCommonType.COMMON_PREROLL;
        	case 3:
        		return AdCommonType.COMMON_STANDARD;
        	case 4:
        		return AdCommonType.COMMON_MIDROLL;
            default:
            	return AdCommonType.COMMON_DEFAULT;
        }
    }

    /***
     * 广告位置转换
     */
    public static int convertAdLocation(String location) {
        // Null or empty input skips both checks and returns DEFAULT (0).
        if (!TextUtils.isEmpty(location)) {
            if (TextUtils.isDigitsOnly(location)) {
                // Digit strings bypass the name table, so "42" returns 42 even though no location
                // constant has that value.
                return Integer.valueOf(location);
            }
            // Matching ignores case, so "Right_Top" returns index 5, which is RIGHT_TOP; a name
            // not in the table falls through to DEFAULT.
            for (int index = 0; index < AdLocationType.OLD_LOCATION_STRS.length; index++) {
                if (AdLocationType.OLD_LOCATION_STRS[index].equalsIgnoreCase(location)) {
                    return index;
                }
            }
        }
        return AdLocationType.DEFAULT;
    }

    /***
     * 广告动画转换
     */
    public static int convertAnimationType(String animation) {
        // Follows the same order as convertAdLocation: empty input gives NONE, a digit string is
        // parsed directly and unmatched names also give NONE.
        if (!TextUtils.isEmpty(animation)) {
            if (TextUtils.isDigitsOnly(animation)) {
                return Integer.valueOf(animation);
            }
            // For example, "FADING" matches index 3 and returns FADING, while "slide" matches
            // nothing and returns NONE (0).
            for (int index = 0; index < AdAnimationType.OLD_ANIMATION_STRS.length; index++) {
                if (AdAnimationType.OLD_ANIMATION_STRS[index].equalsIgnoreCase(animation)) {
                    return index;
                }
            }
        }
        return AdAnimationType.NONE;
    }

	/**
	 * Returns the stored click link or URL unchanged, and null if it was never set.
	 */
	public String getClickThrough() {
		return clickThrough;
	}

}
