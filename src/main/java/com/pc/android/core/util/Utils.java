package com.pc.android.core.util;

public class Utils {

	/** Whether downloaded files can be kept: the external storage is mounted. */
	public static boolean isStorageAvailable() {
		// Only mounting is checked, not free space.
		return FileUtil.isSdcardMounted();
	}
}
