/*
 * Names the ad plugin package, the jar folder and its config file, the APK and its update file,
 * the native-library update folder, and the preference name and keys used when loading plugin
 * jars.
 */
package com.letv.plugin.pluginloader.constant;

public interface CommonConstant {

    public static final boolean DEBUG = true;
    public static final String ADS_PLUGIN_PACKAGENAME = "com.letv.adsdk";
    public static final String ADS_JAR_PATH = "ad_jars";
    public static final String ADS_JAR_CONFIG = "ad_jarsconfig.xml";
    /**
     * Equals ADS_APK_NAME with an "_update" suffix; rename both together to keep them paired.
     */
    public static final String ADS_APK_UPDATE_NAME = "Letv_Ads.apk_update";
    public static final String ADS_APK_NAME = "Letv_Ads.apk";
    public static final String ADS_SO_UPDATE_FOLDER = "adlibs";

    /** 记录当前那个主题包文件夹路径  **/
    public static final String SHARED_SP = "letv_jars";
    /** 当前主题包ID，并且对jar一些操作 **/
    public static final String JAR_THEME_ID = "theme_id";
    /** 释放所有的jar */
    public static final String JAR_IN_FOLDER_NAME = "dex";
    /** 需要加载的jar */
    public static final String JAR_OUT_FOLDER_NAME = "outdex";
}
