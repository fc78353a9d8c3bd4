/*
 * Fetches IP info with a GET, stores the raw response without double quotes in IpHolder.ipInfo,
 * then runs the chained next request. A first response with code -1 instead carries a new URL in
 * data.url; the request switches to it and runs once more. Failures and unparsable responses skip
 * the store but still run the next request, so the chain continues.
 */
package com.pc.android.core.request;

import android.content.Context;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.http.HttpMethod;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.core.storage.IpHolder;
import com.pc.android.core.url.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class IpRequest extends BaseRequest {	
	 private String url=ApiUrls.getIpUrl();
	 private int retryCount = 1;
	public IpRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	protected String getPath() {
		
		return "ip";
	}

	@Override
	protected HttpMethod getMethod() {
		
		return HttpMethod.GET;
	}

	@Override
	protected String getUrl() {
		
		return url;
	}
	
	@Override
	public void onFailure(int code, Exception e) {
		if(nextRequest!=null){
			nextRequest.execute();
		}
	}

	@Override
	protected void onSuccess(Object response) {
		
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			int code = jsonObject.getInt("code");
			// retryCount allows one redirect. Example: the first reply has code -1, so retryCount
			// becomes 2 and the request reruns; the second reply is stored whatever its code.
			if (retryCount == 1 && code==-1) {
				retryCount = 2;
				JSONObject datajs = jsonObject.getJSONObject("data");
				url=datajs.getString("url");
				execute();
			}else{
				IpHolder.ipInfo=response.toString().replace("\"", "");
				if(nextRequest!=null){
					nextRequest.execute();
				}
			}
		} catch (JSONException e) {
			if(nextRequest!=null){
				nextRequest.execute();
			}
		}
	}

}
