package com.brisato.lib.utils;

/**
 * The gamepad SDK's server-time answers: type 11 is the keymap's; versionStatus 0
 * with the server's answer in info, -1 when the server could not be asked.
 */
public interface ServerTimeListener {
	/**
	 * info is null when versionStatus is -1; KeymapRequesterImpl always passes an empty version.
	 */
	void onServerTime(int type, String version, int versionStatus, ServerTimeInfo info);
}
