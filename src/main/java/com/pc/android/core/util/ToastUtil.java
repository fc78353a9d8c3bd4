package com.pc.android.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/** Shows the text of an SDK error code (10002003: no network). */
	public static void showError(Context context, int code) {
		// Any other code is shown in brackets after the generic failure text.
		String text = code == 10002003 ? "网络未连接，请检查网络设置" : "请求失败(" + code + ")";
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
