/*
 * Initialises the ad SDK. It first loads plugin jars, then passes parameters built from the
 * context, the test-server flag and the logging flag, and finally turns ad display on.
 * `JarUtil.initJars` runs before any AdSDKManagerProxy call in this class.
 */
package com.letv.tvos.sdk.ad;

import android.content.Context;

import com.letv.ads.AdSDKManagerProxy;
import com.letv.plugin.pluginloader.util.JarUtil;
import com.letv.tvos.sdk.ad.utils.LeAdParamsUtil;

public class LeAdManager {
    private static LeAdManager sInstance = new LeAdManager();
    
    private LeAdManager() {
    }
    
    public static synchronized LeAdManager getInstance() {
        return sInstance;
    }
    
    public void init(Context context, boolean debug) {
        // The static test-server flag is read here at call time, so later changes do not reach an
        // SDK that is already initialised.
        initAd(context, LeAdConfig.isTestServer, debug);
    }
    
    private void initAd(Context context, boolean isTestServer, boolean isShowLog) {
        JarUtil.initJars(context);
        AdSDKManagerProxy.getInstance(context).initAd(context,
                    LeAdParamsUtil.getInitParams(context, isTestServer, isShowLog));
        AdSDKManagerProxy.getInstance(context).setShowAd(true);
    }
}
