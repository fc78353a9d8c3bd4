/*
 * Collects a map of device and SDK parameters once per process and picks a device uuid for it. The
 * constructor builds the map at once, so screen, network, channel and id lookups all happen on the
 * first getInstance call and are never refreshed. The uuid is the MAC from getMacAddress when it
 * is valid and Wi-Fi is supported, then the MAC from readMacAddress when Ethernet is supported,
 * and otherwise an id kept in a file so it survives restarts.
 */
package com.pc.android.core.url;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.pc.android.core.api.Pingcoo;
import com.pc.android.core.storage.StoragePaths;
import com.pc.android.core.util.Digest;
import com.pc.android.core.util.FileUtil;
import com.pc.android.core.util.NetworkUtil;
import com.pc.android.core.util.ScreenUtils;
import com.pc.android.core.util.TimeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 设置参数，默认参数初始值属性
 * 
 * */

public class DeviceParams {

	private static DeviceParams instance = null;
	private Map<String, Object> params = null;

	private Context appContext;
	private String uuid;

	/**
	 * Keeps the application context rather than the caller's, since the singleton outlives any
	 * single activity.
	 */
	private DeviceParams(Context context) {
		appContext = context.getApplicationContext();
		params = new HashMap<>();
		buildParams();
	}

	/**
	 * Later calls ignore their context; the first caller's context decides every value.
	 */
	public static synchronized DeviceParams getInstance(Context context) {

		if (instance == null) {
			synchronized (DeviceParams.class) {
				if (instance == null) {
					instance = new DeviceParams(context);
				}
			}
		}

		return instance;
	}

	private String pickUuid(String uuid, String oldUuid) {
		if (!isValidUuid(uuid) || !NetworkUtil.isSupported(appContext, ConnectivityManager.TYPE_WIFI)) {
			if (isValidUuid(oldUuid) && NetworkUtil.isSupported(appContext, ConnectivityManager.TYPE_ETHERNET)) {
				uuid = oldUuid;
			} else {
				uuid = loadOrCreateUuid();
			}
		}
		return uuid;
	}

	/**
	 * A uuid counts only with more than four characters: 'abcd' is rejected and 'abcde' is
	 * accepted.
	 */
	private boolean isValidUuid(String s) {
		return !TextUtils.isEmpty(s) && s.length() > 4;
	}

	private void buildParams() {

		params.put("platform_id", 4);
		params.put("platform_type", 3);
		params.put("html5", 0);
		params.put("network", 1);
		params.put("client_width", ScreenUtils.getInstance(appContext).getWidth());
		params.put("client_height", ScreenUtils.getInstance(appContext).getHeight());
		params.put("init_source", 1);
		params.put(
				"channel",
				Pingcoo.getInstance().getChannel().equals("-1") ? "" : Pingcoo
						.getInstance().getChannel());
		params.put("model", ScreenUtils.getInstance(appContext).getModel());
		params.put("agent", "adkit");
		params.put("os_version", ScreenUtils.getInstance(appContext).getOsVersion());
		params.put("sdk_version", "1.1.59");
		params.put("time", 0);
		params.put("imsi", 0);
		params.put("imei", 0);
		// device id
		String deviceid = ScreenUtils.getInstance(appContext).getDeviceId();

		// A missing device id or MAC is sent as the number 0, like the placeholders for time, imsi
		// and imei.
		params.put("device_id", TextUtils.isEmpty(deviceid) ? 0 : deviceid);
		// mac address
		String mac = NetworkUtil.getMacAddress(appContext);

		params.put("mac", TextUtils.isEmpty(mac) ? 0 : mac);
		String ethernetMac = NetworkUtil.readMacAddress();
		uuid = pickUuid(mac, ethernetMac);
		params.put("uuid", uuid);
	}

	/**
	 * Reuses the id saved in uuid.txt under the storage directory, joining its lines with no
	 * separator. Otherwise it creates an MD5 of the app key, the current time and a random number,
	 * writes it there and returns it even if the write fails.
	 */
	private String loadOrCreateUuid() {

		File saveFile = new File(StoragePaths.getVideoDir(appContext)
				.getAbsolutePath()
				+ File.separator + "uuid.txt");

		FileUtil.chmod("777", saveFile.getAbsolutePath());

		String uuid = null;

		if (!saveFile.exists()) {
			String key = Pingcoo.getInstance().getAppKey();
			Long timestamp = TimeUtil.currentTime();
			// nextInt(10000) yields 0 to 9999, so num ranges from 1 to 10000.
			int num = new Random().nextInt(10000) + 1;
			uuid = Digest.hash("MD5", key + timestamp + num);
			try {
				saveFile.createNewFile();
				FileWriter fwriter = new FileWriter(saveFile);
				fwriter.write(uuid);
				fwriter.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		} else {
			StringBuffer buffer = new StringBuffer();
			try {
				InputStreamReader isr;
				isr = new InputStreamReader(new FileInputStream(saveFile));
				BufferedReader br = new BufferedReader(isr);
				String line;
				while ((line = br.readLine()) != null) {
					buffer.append(line);
				}
				isr.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			uuid = buffer.toString();
		}
		return uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public Map<String, Object> getParams() {
		return params;
	}

}
