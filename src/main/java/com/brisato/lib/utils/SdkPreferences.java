package com.brisato.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The gamepad SDK's settings: the app's shared preferences of that name.
 */
public class SdkPreferences {
	private final SharedPreferences prefs;

	public SdkPreferences(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public long getLong(String key) {
		// A missing key reads as 0.
		return prefs.getLong(key, 0);
	}

	public void putLong(String key, long value) {
		// apply() writes in the background, but the new value is readable at once.
		prefs.edit().putLong(key, value).apply();
	}
}
