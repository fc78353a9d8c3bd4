package com.brisato.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * The gamepad SDK's keymap requests to its maker's keymap server, which the system
 * property "brisato.keymap.server" (a base URL) points at; KeymapRequesterImpl does the work.
 */
public abstract class KeymapRequester {
	private static KeymapRequesterImpl instance;

	/**
	 * There is one instance per process, built on the application context so no activity is held.
	 * Each call replaces the handler, so callbacks go to the latest caller's thread.
	 */
	public static synchronized KeymapRequester getInstance(Handler handler, Context context) {
		if (instance == null) {
			instance = new KeymapRequesterImpl(context.getApplicationContext());
		}
		instance.setHandler(handler);
		return instance;
	}

	/**
	 * False without a connectivity service or without a connected active network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Asks the server for its keymap's time; answers through ServerTimeListener, type 11. */
	public abstract void checkServerKeymap();

	/** Starts the keymap's download; answers through DownloadEventListener, id 10. */
	public abstract boolean downloadKeymapFile();

	public abstract void removeListener(DownloadEventListener listener);

	public abstract void removeListener(ServerTimeListener listener);
}
