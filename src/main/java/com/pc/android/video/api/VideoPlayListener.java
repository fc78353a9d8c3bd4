package com.pc.android.video.api;

/**
 * Events of a video shown through PingcooVideo.showPop.
 */
public interface VideoPlayListener {
	/** Played to its end: the reward is earned. */
	void onVideoShowSuccess();

	/** Left or broken off before its end. */
	void onVideoShowFail();

	/** The video could not be fetched. */
	void onVideoRequestFail();

	/** The video is downloading. */
	default void onVideoLaoding() {
	}

	/** The download was cancelled. */
	default void onVideoLaodingColse() {
	}
}
