/*
 * Collects device and app values for ad requests from the package manager, secure settings, sysfs
 * and the Wi-Fi service. Each getter returns "" rather than throwing when its source is missing.
 * generateDeviceId combines the id, the model and both MAC getters into one hash, while getUUID is
 * cached for the life of the process.
 */
package com.letv.tvos.sdk.ad.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.letv.tvos.sdk.ad.LeAdConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * The device and app values the ad requests carry.
 */
public class LeAdDeviceUtil {

	/**
	 * Kept only in memory, so a new process gets a new id.
	 */
	private static String sUUID;

	/** The app id of the manifest's meta-data LeOpen_AppId, or "". */
	public static String getAppId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data; a numeric value is turned into
			// text by String.valueOf.
			Object id = info.metaData == null ? null : info.metaData.get(LeAdConfig.MetaDataKey.APPID);
			return id == null ? "" : String.valueOf(id);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** A stable id of this device: md5 of its id, model and MAC addresses. */
	public static String generateDeviceId(Context context) {
		// Parts are joined with "_", so missing MACs leave empty segments, as in "id_MODEL__", and
		// the string still hashes; a null ANDROID_ID becomes the text "null" by concatenation.
		String source = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "_"
				+ Build.MODEL + "_" + getEthernetMACAddressWithoutColon(context) + "_"
				+ getWirelessMACAddressWithoutColon(context);
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"))) {
				// Masking with 0xff turns each byte into 0 to 255 so "%02x" gives two digits, e.g.
				// byte -1 gives "ff"; 16 MD5 bytes make 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the joined string is returned unhashed.
			return source;
		}
	}

	public static String getClientVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** One id for this run of the app. */
	public static synchronized String getUUID(Context context) {
		if (sUUID == null) {
			// Removing the dashes leaves 32 hex characters.
			sUUID = UUID.randomUUID().toString().replace("-", "");
		}
		return sUUID;
	}

	public static String getEthernetMACAddressWithoutColon(Context context) {
		try {
			// A device without eth0, or an unreadable file, ends in the catch and gives "".
			BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
			try {
				String mac = reader.readLine();
				return mac == null ? "" : mac.trim().replace(":", "");
			} finally {
				// Closed in finally so a failing readLine does not leak the file handle.
				reader.close();
			}
		} catch (Exception e) {
			return "";
		}
	}

	public static String getWirelessMACAddressWithoutColon(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service or connection info gives "" rather than an exception.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac.replace(":", "");
	}
}
