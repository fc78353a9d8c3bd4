package com.letv.ads.plugin;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.letv.ads.plugin";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "tvLeGame";
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "3.0";
    // Fields from product flavor: tvLeGame
    public static final int MMA_VERSION = 6;
    public static final String LIBRARY_NAME = "tvLeGameAdSDK";
    public static final int HANDLE_APPSTORE = 8;
    public static final int HANDLE_WEBVIEW = 1;
    public static final int CURRENT_HADNLE = 3;
    public static final boolean SPLASH_CACHE_AD = false;
    public static final int HANDLE_PLAY = 4;
    public static final int HANDLE_INSTALLAPK = 2;
    public static final int HANDLE_EXTERNAL_BURROW = 16;
}
