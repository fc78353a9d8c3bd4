/*
 * Small device and UI helpers for the ad code: a maker check, connectivity, a short toast and
 * string resource lookup.
 */
package com.letv.tvos.sdk.ad.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

public class Utils {

	/** Whether this is a Letv TV. */
	public static boolean isLetv() {
		// Either field matching is enough, ignoring case.
		return "letv".equalsIgnoreCase(Build.MANUFACTURER) || "letv".equalsIgnoreCase(Build.BRAND);
	}

	public static boolean isNetDeviceAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only a connected active network counts; a null manager is treated as no network.
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The id of the app's string resource of this name. */
	public static int getStringId(Context context, String name) {
		// getIdentifier gives 0 when the app has no string of that name.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
