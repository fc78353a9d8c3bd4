package com.brisato.lib;

import com.brisato.lib.utils.ControllerKeymapManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gamepad SDK's keymap reader. A keymap file here is JSON:
 * {"time": ms, "version": n, "devices": [{"name": ..., "type": n, "keys": {...}}, ...]}.
 * Both calls read and close the stream.
 */
public class KeymapIo {

	/**
	 * Reads the whole stream as UTF-8 JSON. Malformed text becomes an IOException, and the stream
	 * is closed whether or not it parses.
	 */
	private static JSONObject read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			return new JSONObject(out.toString("UTF-8"));
		} catch (JSONException e) {
			throw new IOException("not a keymap", e);
		} finally {
			in.close();
		}
	}

	/** Fills the manager with the file's devices, time and version. */
	public static void parse(InputStream in, ControllerKeymapManager manager) throws IOException {
		JSONObject keymap = read(in);
		JSONArray devices = keymap.optJSONArray("devices");
		List<Device> list = new ArrayList<Device>();
		// A missing or non-array "devices" still calls updateDeviceList, with an empty list.
		for (int i = 0; devices != null && i < devices.length(); i++) {
			JSONObject d = devices.optJSONObject(i);
			list.add(new Device(d.optString("name", null), d.optInt("type")));
		}
		manager.updateDeviceList(list);
		// An absent time or version reads as 0.
		manager.setTime(keymap.optLong("time"));
		manager.setVersion(keymap.optInt("version"));
	}

	public static long readTime(InputStream in) throws IOException {
		return read(in).optLong("time");
	}
}
