package com.pc.android.core.util;

/**
 * The SDK's clock, in seconds: play rows are keyed by it and their times are stored beside each
 * other, so the three names give the same value.
 */
public class TimeUtil {

	public static long currentTime() {
		// Integer division drops the milliseconds: 1999 ms gives 1 s.
		return System.currentTimeMillis() / 1000;
	}

	public static long getCurrentTime() {
		return currentTime();
	}

	public static long now() {
		return currentTime();
	}
}
