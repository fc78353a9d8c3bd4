package com.pc.android.core.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.http.HttpMethod;
import com.pc.android.core.util.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to the ad server: sent off the main thread (GET with the params in the query, POST
 * as a form), answered on the main thread through onSuccess or onFailure. A request can name the
 * one that runs after it succeeds (nextRequest).
 */
public abstract class BaseRequest {

	protected Context context;
	protected ResponseListener listener;
	/**
	 * Started only after this request succeeds; a failure ends the chain.
	 */
	public BaseRequest nextRequest;
	protected Dialog dialog;

	/**
	 * Bound to the main looper, so onSuccess and onFailure always run on the main thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BaseRequest(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	protected abstract String getUrl();

	protected abstract String getPath();

	protected HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	protected Map<String, Object> getParams() {
		return new HashMap<String, Object>();
	}

	/** Sends the request; the answer comes back on the main thread. */
	public void execute() {
		// URL, method and params are read on the calling thread before the worker starts, so later
		// changes to them are not sent.
		final String url = getUrl();
		final HttpMethod method = getMethod();
		final String form = encode(getParams());
		// Each request gets a new thread. A chain's requests run one after another, each on its
		// own thread.
		new Thread("pingcoo-" + getPath()) {
			@Override
			public void run() {
				try {
					final String body = send(url, method, form);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							onSuccess(body);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// A non-200 status gives that status as the code; any other
							// IOException gives -2.
							onFailure(HttpErrorException.codeOf(e), e);
						}
					});
				}
			}
		}.start();
	}

	/** Success hook: by default handleResponse, then the next request. */
	protected void onSuccess(Object response) {
		// A subclass that overrides onSuccess without calling super also stops the chain.
		handleResponse(response);
		if (nextRequest != null) {
			nextRequest.execute();
		}
	}

	/** Reads a successful answer; by default hands it to the listener. */
	protected void handleResponse(Object response) {
		if (listener != null) {
			listener.onSuccess(response);
		}
	}

	/** Failure hook: by default onError. */
	protected void onFailure(int code, Exception e) {
		onError(code, e);
	}

	/** Reports a failure: by default to the listener. */
	protected void onError(int code, Exception e) {
		Log.e("pingcoo", getPath() + " failed: " + code, e);
		if (listener != null) {
			listener.onFailure(code, e);
		}
	}

	/**
	 * Null params give an empty form. Entry order follows the map's iteration, which a HashMap
	 * leaves unspecified.
	 */
	private static String encode(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Values go through String.valueOf, so a null value is sent as "null".
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (IOException e) {
			// UTF-8 is always supported, so this path is not expected.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static String send(String url, HttpMethod method, String form) throws IOException {
		// An empty form leaves the URL unchanged. For example, url ...?a=1 with form b=2 becomes
		// ...?a=1&b=2.
		if (method == HttpMethod.GET && form.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + form;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Allows 20 s for connecting and another 20 s for each read.
		connection.setConnectTimeout(20 * 1000);
		connection.setReadTimeout(20 * 1000);
		InputStream in = null;
		try {
			if (method == HttpMethod.POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any status but 200, other 2xx codes included, throws before the body is read.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new HttpErrorException(status);
			}
			in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			IoUtil.closeQuietly(in);
			connection.disconnect();
		}
	}

	/** An HTTP status other than 200; its code is the status, a network error's is -2. */
	static class HttpErrorException extends IOException {
		final int status;

		HttpErrorException(int status) {
			super("HTTP " + status);
			this.status = status;
		}

		static int codeOf(IOException e) {
			return e instanceof HttpErrorException ? ((HttpErrorException) e).status : -2;
		}
	}
}
