/*
 * Single start-up entry point. It initialises the ad SDK through LeAdManager first, with `debug`
 * controlling SDK logging, and then starts the media framework through CmfManager.
 */
package com.letv.tvos.sdk.ad;

import android.content.Context;

public class LeAdAgent {
    private static LeAdAgent sInstance = new LeAdAgent();
    
    private LeAdAgent(){
        
    }
    
    public static synchronized LeAdAgent getInstance(){
        return sInstance;
    }
    
    public void init(Context context, boolean debug){
        LeAdManager.getInstance().init(context, debug);
        CmfManager.getInstance().init(context);
    }
}
