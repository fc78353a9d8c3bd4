/*
 * Runs ControllerKeymapManager against the KeymapServer started for each test under Robolectric:
 * each test puts a keymap file of a chosen time and size on disk, sets the server's copy, calls
 * load and checks which gamepad names are found and whether the file was kept. Waits poll with
 * Host.waitFor on the load callback, on found names or on a saved check time.
 */
package com.brisato.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brisato.lib.controller.KeymapFiles;
import com.brisato.stub.KeymapServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class ControllerKeymapManagerTest {
	private Context context;
	private KeymapServer server;
	private ControllerKeymapManager manager;
	private int loads;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new KeymapServer().start().useAsKeymapServer();
		manager = ControllerKeymapManager.getInstance(context, new Handler(Looper.getMainLooper()));
		manager.setCallback(() -> loads++);
	}

	@After
	public void tearDown() {
		manager.exit();
		server.stop();
	}

	/** A keymap of this time with one gamepad (type 4), padded with other devices past 20,000 bytes. */
	private static byte[] keymap(long time, String gamepad, int fillers) throws Exception {
		// Filler devices are type 1 with a key map each; 400 of them push the JSON past 20,000
		// bytes while 10 stay under, which the size tests assert before relying on it.
		JSONArray devices = new JSONArray().put(new JSONObject().put("name", gamepad).put("type", 4));
		for (int i = 0; i < fillers; i++) {
			devices.put(new JSONObject().put("name", "Remote " + i).put("type", 1)
					.put("keys", new JSONObject().put("96", 23).put("97", 4).put("99", 23).put("100", 4)));
		}
		return new JSONObject().put("time", time).put("version", 2).put("devices", devices).toString().getBytes("UTF-8");
	}

	private File keymapFile() {
		return new File(KeymapFiles.getKeymapDir(context) + KeymapFiles.KEYMAP_FILE_NAME);
	}

	private void serverAnswered() throws Exception {
		// The tests treat a non-zero check_keymap_time in the brisato_sdk preferences as the sign
		// that the server check has finished, so the file may be inspected after it.
		Host.waitFor(() -> context.getSharedPreferences("brisato_sdk", 0).getLong("check_keymap_time", 0) != 0);
	}

	@Test
	public void keymapFileIsLoadedAndADeviceFoundByName() throws Exception {
		byte[] file = keymap(100, "Pad One", 400);
		assertTrue(file.length > 20000);
		Files.write(keymapFile().toPath(), file);
		server.setKeymap(100, keymap(100, "Pad Two", 400));
		manager.load(false);
		Host.waitFor(() -> loads == 1);
		// The name has surrounding spaces, so the lookup is expected to trim before matching; type
		// 4 is the gamepad type that keymap sets.
		assertEquals(4, manager.findDeviceByName(" Pad One ").getDeviceType());
		assertNull("only gamepads are found", manager.findDeviceByName("Remote 3"));
		serverAnswered();
		// the server's keymap is not newer: the file stays
		assertEquals(file.length, keymapFile().length());
		assertNull(manager.findDeviceByName("Pad Two"));
	}

	@Test
	public void missingKeymapIsDownloaded() throws Exception {
		keymapFile().delete();
		server.setKeymap(200, keymap(200, "Pad Two", 400));
		manager.load(false);
		Host.waitFor(() -> manager.findDeviceByName("Pad Two") != null);
		assertTrue(keymapFile().length() > 20000);
	}

	@Test
	public void newerServerKeymapReplacesTheFile() throws Exception {
		Files.write(keymapFile().toPath(), keymap(100, "Pad One", 400));
		server.setKeymap(300, keymap(300, "Pad Three", 400));
		manager.load(false);
		Host.waitFor(() -> manager.findDeviceByName("Pad Three") != null);
		assertNull(manager.findDeviceByName("Pad One"));
	}

	@Test
	public void keymapOfTwentyThousandBytesOrLessIsDeletedAsBroken() throws Exception {
		byte[] small = keymap(500, "Pad Small", 10);
		assertTrue(small.length <= 20000);
		// This file's time 500 is newer than the server's 100, yet its small size makes it count
		// as broken, so the server copy is loaded instead.
		Files.write(keymapFile().toPath(), small);
		server.setKeymap(100, keymap(100, "Pad Two", 400));
		manager.load(false);
		Host.waitFor(() -> manager.findDeviceByName("Pad Two") != null);
		assertNull(manager.findDeviceByName("Pad Small"));
		assertNotNull(manager.findDeviceByName("Pad Two"));
	}
}
