package com.pc.android.core.util;

import android.content.Context;

import com.pc.android.video.cache.PlayStateCache;

public class PromptUtil {

	/**
	 * The quit dialog's message while the server asks to hold an unfinished play
	 * (unfinish_loading_page, kept in PlayStateCache.active); "" quits at once.
	 */
	public static String getQuitMessage(Context context) {
		// The context is not used; only PlayStateCache.active picks between the message and "".
		return PlayStateCache.active ? "视频尚未播放完毕，退出将无法获得奖励，确定退出吗？" : "";
	}
}
