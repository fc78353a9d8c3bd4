/*
 * Keeps the SDK-wide settings (app key, secret, channel, user id) and a shared dialog in one
 * lazily created instance. init checks and stores the arguments, then starts SdkInitializer; other
 * classes read the values back through the getters, as AuthRequest does with the app key. destory
 * resets the token cache and play state and drops the instance, so the next getInstance builds a
 * fresh one with channel "" and user id "0".
 */
package com.pc.android.core.api;

import android.app.Dialog;
import android.content.Context;

import com.pc.android.core.init.SdkInitializer;
import com.pc.android.core.url.TokenCache;
import com.pc.android.video.cache.PlayStateCache;

public final class Pingcoo {

	private static Pingcoo instance;

	private String mAppKey;
	
	private String mAppSecret;

	// 渠道ID
	private String mChannel = "";

	private String mUserId="0";
	
	private Dialog mLoadPopDataDialog;
	
	private Pingcoo() {

	}

	public static Pingcoo getInstance() {
		if (instance == null) {
			synchronized (Pingcoo.class) {
				if (instance == null) {
					instance = new Pingcoo();
				}
			}
		}
		return instance;
	}
	
	
	
	/**
	 * Code that still holds the old instance keeps its old values; only later getInstance calls
	 * see a new one.
	 */
	public void destory(){
		TokenCache.getInstance().reset();
		PlayStateCache.clearState();
		instance=null;
	}
	

	public String getAppKey() {
		return mAppKey;
	}
	
	public String getAppSecret() {
		return mAppSecret;
	}


	public String getChannel() {
		return mChannel;
	}

	public Dialog getLoadPopDataDialog() {
		return mLoadPopDataDialog;
	}

	public String getUserId() {
		return mUserId;
	}

	/**
	 * context, appId and appsecret must be non-null. The key is stored before the secret is
	 * checked, so a null secret throws with the new key already set. A null channel or userid
	 * keeps the current value.
	 */
	public void init(Context context, String appId,String appsecret, String channel,String userid) {

		if (context == null) {
			throw new IllegalArgumentException("context may not be null");
		}

		if (appId == null) {
			throw new NullPointerException("app key may not be null");
		}

		mAppKey = appId;

		if (appsecret == null) {
			throw new NullPointerException("app secret may not be null");
		}
		
		mAppSecret = appsecret;
		
		if (channel != null) {
			mChannel = channel;
		}
		
		if(userid != null){
			mUserId = userid;
		}

		// Runs only after every field has been stored.
		SdkInitializer.getInstance(context).init();
	}
	
	
	public void setLoadPopDataDialog(Dialog dialog) {
		mLoadPopDataDialog = dialog;
	}

}
