/*
 * Reports error records to the server. The constructor merges the stored errors with the new one
 * into a single logs string, and execute sends only when that string exists. A successful send
 * clears the whole store. A failed send stores the new record, so it goes out with the next
 * report.
 */
package com.pc.android.core.request;

import android.content.Context;

import com.pc.android.core.http.HttpMethod;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.core.url.ApiUrls;
import com.pc.android.core.util.NetworkUtil;
import com.pc.android.video.bean.ErrorRecord;
import com.pc.android.video.db.ErrorStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorCollectRequest extends BaseRequest {
	private Map<String, Object> params = new HashMap<String, Object>();
	private ErrorRecord errorRecord;

	public ErrorCollectRequest(Context context, ErrorRecord err) {
		super(context, null);
        errorRecord=err;
		List<ErrorRecord> errors = ErrorStore.getInstance(context).getAll();

		if (err != null) {
            errors.add(err);
        }
		// With nothing stored and no new error, params stays empty and execute sends nothing.
		if(errors.size()>0){
			buildLogs(errors);	
		}
		
		// When offline the current error is saved right away, and onFailure does not save it again.
		if(err != null&&!NetworkUtil.isConnected(context)){
			ErrorStore.getInstance(context).save(err);
			errorRecord = null;
		}
	}

	@Override
	protected String getPath() {

		return "error_collect";
	}

	@Override
	protected HttpMethod getMethod() {

		return HttpMethod.POST;
	}

	@Override
	public Map<String, Object> getParams() {
		return params;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.getErrorUrl(context);
	}

	@Override
	protected void onFailure(int code, Exception e) {
		// 上报失败时保存当前错误，下次再发
		if (errorRecord != null) {
			ErrorStore.getInstance(context).save(errorRecord);
		}
	}

	@Override
	public void execute() {
		// Skips sending when the constructor built no logs.
		if (params!=null&&params.isEmpty()) {return;}
		super.execute();
	}

	@Override
	protected void onSuccess(Object response) {
		ErrorStore.getInstance(context).clear();
	}

	/**
	 * Builds JSON-like text from Map.toString by pre-quoting keys and string values and turning
	 * "=" into ":". For example, {"error_code"=5} becomes {"error_code":5}. Any "=" inside a
	 * message is changed too, and HashMap gives no fixed field order.
	 */
	public void buildLogs(List<ErrorRecord> errs) {
		Map<String, String> logs = new HashMap<String, String>();
		Map<String, Object> tmp;
		for (ErrorRecord err : errs) {
			tmp = new HashMap<String, Object>();
			tmp.put("\"platform\"", "\"Android\"");
			tmp.put("\"sdk_version\"", "\"1.1.59\"");
			tmp.put("\"interface\"", "\"" + err.getInterfaceName() + "\"");
			tmp.put("\"params\"", "\"" + err.getParams() + "\"");
			tmp.put("\"error_code\"", err.getCode());
			tmp.put("\"error_message\"", "\"" + err.getMessage() + "\"");
			tmp.put("\"error_time\"", err.getTime());
			tmp.put("\"info\"", "\"" + err.getInfo() + "\"");
			// Records are keyed by their time, so records with the same time overwrite one another
			// and only the last is sent.
			logs.put("\"" + err.getTime() + "\"", tmp.toString().replace("=", ":"));
		}
		params.put("logs", logs.toString().replace("=", ":"));
	}

}
