package com.pc.android.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Network state and the device's MAC addresses.
 */
public class NetworkUtil {

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the lack of an active network both count as not
		// connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	/** Whether the device has a network of this type (ConnectivityManager.TYPE_*). */
	public static boolean isSupported(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True when the device has a network of that type at all, whether or not it is connected.
		return cm != null && cm.getNetworkInfo(type) != null;
	}

	/** The wifi MAC address, or null. */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/** The ethernet MAC address read from the system, or null. */
	public static String readMacAddress() {
		BufferedReader reader = null;
		try {
			// Only the first line is read, trimmed; a missing or unreadable file gives null
			// instead of throwing.
			reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
			String line = reader.readLine();
			return line == null ? null : line.trim();
		} catch (IOException e) {
			return null;
		} finally {
			// Runs on every path; reader is still null when the file could not be opened, which
			// closeQuietly skips.
			IoUtil.closeQuietly(reader);
		}
	}
}
