package com.pc.android.core.init;

import android.content.Context;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.core.request.AuthRequest;
import com.pc.android.core.request.IpRequest;

/**
 * Starts the SDK (ip lookup, then auth, which caches the token) and builds the request chains
 * that begin with that init.
 */
public class SdkInitializer {

	/** init_source of the auth made when the SDK starts, and of one made before a video request. */
	static final int SOURCE_SDK_INIT = 1;
	static final int SOURCE_REQUEST = 2;

	private static SdkInitializer instance;
	private final Context context;

	private SdkInitializer(Context context) {
		// Holds the application context, so the singleton keeps no activity alive.
		this.context = context.getApplicationContext();
	}

	public static synchronized SdkInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new SdkInitializer(context);
		}
		return instance;
	}

	public void init() {
		// Auth failures at start have no listener and reach only the log.
		initRequest(context, SOURCE_SDK_INIT, null).execute();
	}

	/** ip, then auth, reporting auth failures to the listener. */
	public static BaseRequest createInitRequest(Context context, ResponseListener listener) {
		return initRequest(context, SOURCE_REQUEST, listener);
	}

	private static BaseRequest initRequest(Context context, int source, ResponseListener listener) {
		IpRequest ip = new IpRequest(context, listener);
		// Auth runs only after the ip lookup succeeds.
		ip.nextRequest = new AuthRequest(context, source, listener);
		return ip;
	}

	/** Runs first (to its last request), then middle when not null, then last; returns first. */
	public static BaseRequest chain(BaseRequest first, BaseRequest middle, BaseRequest last) {
		BaseRequest tail = first;
		// Walks to the end of first's chain, so the whole of it runs before middle.
		while (tail.nextRequest != null) {
			tail = tail.nextRequest;
		}
		if (middle != null) {
			tail.nextRequest = middle;
			tail = middle;
		}
		// middle's own nextRequest is replaced here, so middle must be a single request. A null
		// last ends the chain.
		tail.nextRequest = last;
		return first;
	}
}
