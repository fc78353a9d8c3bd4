/*
 * Requests an auth token by POSTing device parameters plus the app key, an init source, a
 * timestamp and the stored IP info. The timestamp is taken once in the constructor and used in
 * both the params and the URL. A response code of -1 stores the token and ttl in TokenCache and
 * runs the chained next request. Any other code goes to the listener's onFailure and the log.
 */
package com.pc.android.core.request;

import android.content.Context;
import android.util.Log;

import com.pc.android.core.api.Pingcoo;
import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.http.HttpMethod;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.core.util.TimeUtil;
import com.pc.android.core.storage.IpHolder;
import com.pc.android.core.url.ApiUrls;
import com.pc.android.core.url.DeviceParams;
import com.pc.android.core.url.TokenCache;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequest extends BaseRequest {

	private Map<String, Object> params;

	private int initSource;

    private long time;


	public AuthRequest(Context context, int source ,
                       ResponseListener listener) {
		super(context, listener);
		initSource = source;
		// Taken once here, so getParams and getUrl use the same time even if called at different
		// moments.
		time=TimeUtil.currentTime();
		params = DeviceParams.getInstance(context).getParams();
	}

	@Override
	protected String getPath() {

		return "auth";
	}

	@Override
	protected HttpMethod getMethod() {

		return HttpMethod.POST;
	}

	@Override
	public Map<String, Object> getParams() {
		params.put("app_key", Pingcoo.getInstance().getAppKey());
		params.put("init_source", initSource);
		params.put("time", time);
		// Empty unless an IpRequest has run earlier in the chain.
		params.put("ip_info", IpHolder.ipInfo);
		return params;
	}

	@Override
	protected String getUrl() {

		return ApiUrls.getAuthUrl(context, time);
	}

	@Override
	protected void onSuccess(Object response) {
		try {
			JSONObject jsobj = new JSONObject(response.toString());
			int code = jsobj.getInt("code");
			// -1 is the success code here. The data object must then contain token and ttl, or the
			// JSONException path runs.
			if (code == -1) {
				JSONObject datajs = jsobj.getJSONObject("data");				
				String token = datajs.getString("token");
				int ttl = datajs.getInt("ttl");
				TokenCache.getInstance().store(token,ttl);
				if (nextRequest != null) {
					nextRequest.execute();
				}
			}else{
				if (listener != null) {
					listener.onFailure(code, null);
				}
				Log.e("pingcoo", "auth error code:"+code);
			}
		} catch (JSONException e) {
			// Bad JSON or a missing field is reported as a failure with a fixed code.
			onFailure(20302004, e);
		}
	}

}
