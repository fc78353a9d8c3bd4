package com.brisato.lib.controller;

import android.util.Log;

/**
 * STAND-IN for the gamepad SDK's log.
 */
public class GlobalLog {
	private static final String TAG = "brisato";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
