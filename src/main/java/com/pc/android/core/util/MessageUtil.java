package com.pc.android.core.util;

import android.content.Context;

public class MessageUtil {

	/** Shown when an ad's link cannot be opened. */
	public static String getPlayErrorText(Context context) {
		// The text is fixed and the context is never read.
		return "无法打开链接，正在为您下载";
	}
}
