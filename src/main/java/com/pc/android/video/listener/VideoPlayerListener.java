package com.pc.android.video.listener;

/**
 * What VideoPlayerView tells its presenter: a link to open, the end of play, a player error.
 */
public interface VideoPlayerListener {

	void openVideoUrl(String url);

	/** complete: the video was played to its end. */
	void onPlayFinished(boolean complete);

	boolean onPlayError(int what, int extra);
}
