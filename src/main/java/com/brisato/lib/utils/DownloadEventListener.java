package com.brisato.lib.utils;

/**
 * The gamepad SDK's download events: the download's id (10: the keymap) and its
 * type (101 started, 103 finished, -2 network failed, -3 file failed).
 */
public interface DownloadEventListener {
	/**
	 * Called on the requester's handler thread, or inline when it has none.
	 */
	void onDownloadEvent(int downloadId, int type, DownloadInfo info);
}
