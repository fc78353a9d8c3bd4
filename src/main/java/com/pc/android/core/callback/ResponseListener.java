/*
 * Request result: the response on success, or a code with a possibly null exception.
 */
package com.pc.android.core.callback;

public interface ResponseListener {
	public void onSuccess(Object response);
	public void onFailure(int code,Exception e);
}
