/*
 * A centered, padded text view that carries the quit dialog's message; callers set the text after
 * construction with setMessage.
 */
package com.pc.android.core.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The quit dialog's content: its message.
 */
public class DialogContentView extends LinearLayout {
	private final TextView messageView;

	public DialogContentView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// 16 dp in pixels: at density 2.75 it is 44 pixels a side, and the cast drops any
		// fraction.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		addView(messageView);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
