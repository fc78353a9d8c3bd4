package com.brisato.lib.controller;

import android.content.Context;

import java.io.File;

/**
 * STAND-IN for the gamepad SDK's keymap file places: the keymap lives in the app's files, in a
 * folder this creates, and is made readable to the driver.
 */
public class KeymapFiles {
	public static final String KEYMAP_FILE_NAME = "controller_keymap.json";

	/** The keymap folder, with a trailing separator. */
	public static String getKeymapDir(Context context) {
		File dir = new File(context.getFilesDir(), "brisato_keymap");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	public static void preparePath(File file) {
		if (file != null && file.exists()) {
			file.setReadable(true, false);
		}
	}
}
