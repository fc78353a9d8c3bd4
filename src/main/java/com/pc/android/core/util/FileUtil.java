package com.pc.android.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the SDK keeps its files: on the external storage when it is mounted, else in the app's
 * files.
 */
public class FileUtil {

	public static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File getAppDir(Context context) {
		// getExternalFilesDir can return null even when storage is mounted; the app's internal
		// files are the fallback then.
		File dir = isSdcardMounted() ? context.getExternalFilesDir(null) : null;
		return ensureDir((dir != null ? dir : context.getFilesDir()).getAbsolutePath() + File.separator + "pingcoo");
	}

	public static File ensureDir(String path) {
		File dir = new File(path);
		// An existing directory is fine; the result of mkdirs is not checked.
		dir.mkdirs();
		return dir;
	}

	/** Sets a file's permissions from an octal mode such as "777" (owner and others). */
	public static void chmod(String mode, String path) {
		// mode is octal text, so "755" is 0755; non-octal text throws NumberFormatException.
		int bits = Integer.parseInt(mode, 8);
		File file = new File(path);
		file.setReadable((bits & 0004) != 0, (bits & 0004) == 0);
		file.setWritable((bits & 0002) != 0, (bits & 0002) == 0);
		file.setExecutable((bits & 0001) != 0, (bits & 0001) == 0);
		// The others' bits are applied first for everyone, then the owner's bits for the owner.
		// Group bits are never used.
		file.setReadable((bits & 0400) != 0, true);
		file.setWritable((bits & 0200) != 0, true);
		file.setExecutable((bits & 0100) != 0, true);
	}
}
