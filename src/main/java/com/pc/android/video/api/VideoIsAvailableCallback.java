package com.pc.android.video.api;

/**
 * Answer of PingcooVideo.isAvailable.
 */
public interface VideoIsAvailableCallback {
	/** No video can be shown now (the plays set on the server are used up, or an error). */
	void onDisabled();

	/** A video can be shown; true when the first one is already downloaded. */
	void onAvailable(boolean cached);
}
