/*
 * Starts the media framework through CmfHelper and tracks its startup in two volatile flags, so
 * that ad views can decide how to play. `init` first clears both flags, then registers a status
 * listener, then calls `start`. Callers that poll `isInitComplete` therefore see false until a
 * callback arrives. Any start callback, or a disconnect, marks startup as complete. Only a CDE
 * start with status 0 marks CDE as ready. The flags are volatile so that writes made by the
 * callbacks are visible to the threads that poll them.
 */
package com.letv.tvos.sdk.ad;

import android.content.Context;

import com.android.letvmanager.LetvManager;
import com.letv.tvos.sdk.ad.LeAdConfig.CmfConfig;
import com.letv.tvos.sdk.ad.utils.Utils;
import com.letvcloud.cmf.CmfHelper;
import com.letvcloud.cmf.utils.Logger;

public class CmfManager {
	private static final String TAG = CmfManager.class.getSimpleName();
	
	private static CmfManager sInstance = new CmfManager();

	/**
	 * True only after `onCdeStartComplete` reported status 0, and cleared again by a later
	 * disconnect or a nonzero CDE status.
	 */
	private volatile boolean mCdeReady = false;
	private volatile boolean mInitComplete = false;

	private CmfManager() {

	}
	
	public boolean isCdeReady(){
        return mCdeReady;
    }
    
    /**
     * 是否已经启动，不管能否正常使用等
     * 这里可能成功可能失败，但,不会一直都不知道
     */
    public boolean isInitComplete(){
        return mInitComplete;
    }
    
    public static synchronized CmfManager getInstance() {
        return sInstance;
    }
	
	public void init(Context context){
		initCmf(context);
	}

	private void initCmf(Context context) {
		// Clearing both flags before starting stops a repeated `init` from reporting the previous
		// run's state while the new start is pending.
		mCdeReady = false;
		mInitComplete = false;
		CmfHelper.init(context, getInitPlayerParams());
		CmfHelper.getInstance().setOnStartStatusChangeListener(
				new CmfHelper.OnStartStatusChangeListener() {
					
					@Override
					public void onMediaServiceDisconnected() {
						mInitComplete = true;
						// A disconnect still counts as finished startup, so waiting views stop
						// polling, but it also makes CDE unusable and views fall back to the
						// default player.
						mCdeReady = false;
						Logger.w(TAG, "onMediaServiceDisconnected");
					}
					
					@Override
					public void onLinkShellStartComplete(int statusCode) {
						// Link shell completion ends the wait without touching `mCdeReady`, which
						// keeps whatever the CDE callback set.
						mInitComplete = true;
						Logger.i(TAG, "onLinkShellStartComplete. status code(%s)", statusCode);
					}
					
					@Override
					public void onCdeStartComplete(int statusCode) {
						mInitComplete = true;
						if (0 == statusCode) {
							mCdeReady = true;
						} else {
							mCdeReady = false;
						}
						Logger.i(TAG, "onCdeStartComplete. status code(%s)", statusCode);
					}
				});
		CmfHelper.getInstance().start();
	}
	
	private String getInitPlayerParams(){
	       String param = assembleInitPlayerParams(
	                CmfConfig.appId, CmfConfig.port, 
	                CmfConfig.app_channel, CmfConfig.ssl_auth, 
	                CmfConfig.test_upgrade, CmfConfig.manual_upgrade);
	        // The extra `root_domain` pair is appended only when `Utils.isLetv()` holds and the
	        // carrier code equals 3.
	        if(Utils.isLetv() && LetvManager.getLetvCarrier() == 3)
	            param += "&root_domain=cibn";
	        return param;
	}
	
	/**
	 * With the CmfConfig values this yields
	 * "app_id=2021&port=6995&app_channel=LeGameCenter&ssl_auth=1&test_upgrade=1&manual_upgrade=1".
	 * No value is URL-encoded.
	 */
	private String assembleInitPlayerParams(int appId, int port, String app_channel, int ssl_auth, int test_upgrade, int manual_upgrade){
	    return "app_id=" + appId + "&port=" + port + "&app_channel=" + app_channel + "&ssl_auth=" + ssl_auth
	        + "&test_upgrade=" + test_upgrade + "&manual_upgrade=" + manual_upgrade;
	}

}
