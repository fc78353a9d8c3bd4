/*
 * Reports the device's screen pixel size, model, OS release and Android id through one shared
 * instance that holds the application context, so no activity is kept alive by it.
 */
package com.pc.android.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * The device's screen size, model, OS version and id.
 */
public class ScreenUtils {
	private static ScreenUtils instance;
	private final Context context;

	private ScreenUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first call's context is used and later arguments are ignored; synchronized so two
	 * threads cannot each build an instance.
	 */
	public static synchronized ScreenUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenUtils(context);
		}
		return instance;
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int getWidth() {
		return metrics().widthPixels;
	}

	public int getHeight() {
		return metrics().heightPixels;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
