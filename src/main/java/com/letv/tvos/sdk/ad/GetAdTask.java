/*
 * Fetches ad info from the ad SDK on a background thread, using the first parameter map passed to
 * `execute`. It logs whichever fields of the result are non-null, then hands the result to the
 * listener on the UI thread. A null result is delivered just like a real one. If the task is
 * cancelled, AsyncTask runs `onCancelled` instead of `onPostExecute`, so the listener is not
 * called at all.
 */
package com.letv.tvos.sdk.ad;

import android.content.Context;
import android.os.AsyncTask;

import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdInfo;
import com.letv.ads.utils.LogInfo;

import java.util.HashMap;

public class GetAdTask extends AsyncTask<HashMap<String, String>, Void, AdInfo> {
	private static final String TAG = GetAdTask.class.getSimpleName();
	private Context mContext;
	private OnAdLoadCompletedListener onCompleteListener;

	public GetAdTask(Context context, OnAdLoadCompletedListener onCompleteListener) {
		this.mContext = context;
		this.onCompleteListener = onCompleteListener;
	}

	@Override
	protected AdInfo doInBackground(HashMap<String, String>... hashMaps) {
 		// Extra maps are ignored. With none at all the task finishes with null, and the listener
 		// still receives that null.
 		if (hashMaps == null || hashMaps.length < 1) {
 			return null;
 		}
 
 		AdInfo ad = AdSDKManagerProxy.getInstance(mContext).getAD(mContext, hashMaps[0]);
 		
		if (null != ad) {
            if(null != ad.ac)
                LogInfo.log(TAG, "ac--" + ad.ac);
            
            if(null != ad.additionInfo)
                LogInfo.log(TAG, "additionInfo---" + ad.additionInfo);
            
            if(null != ad.vastPath)
                LogInfo.log(TAG, "vastPath--" + ad.vastPath);
            
            if(null != ad.policies)
                LogInfo.log(TAG, "policies--" + ad.policies);
            
            if(null != ad.adLists && ad.adLists.size() >= 0) {
                LogInfo.log(TAG, "adLists size: " + ad.adLists.size());
                LogInfo.log(TAG, "adLists--" + ad.adLists);
            }

			return ad;
		}
		return null;
	}

	@Override
	protected void onPostExecute(AdInfo result) {
		super.onPostExecute(result);
		// The listener must handle a null result, which means no parameters were given or the SDK
		// returned no ad.
		if (null != onCompleteListener) {
			onCompleteListener.onAdLoadCompleted(result);
		}
	}

	public interface OnAdLoadCompletedListener {
		void onAdLoadCompleted(AdInfo result);
	}
}
