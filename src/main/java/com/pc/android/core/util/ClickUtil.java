package com.pc.android.core.util;

import android.os.SystemClock;

/**
 * Tells a second tap that comes too soon after the last one.
 */
public class ClickUtil {
	private static final long MIN_INTERVAL = 800;
	/**
	 * Starting at -MIN_INTERVAL means the first tap never counts as fast, since uptime is never
	 * negative.
	 */
	private static long lastClick = -MIN_INTERVAL;

	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.uptimeMillis();
		boolean fast = now - lastClick < MIN_INTERVAL;
		// Every call becomes the new last tap, fast or not.
		lastClick = now;
		return fast;
	}
}
