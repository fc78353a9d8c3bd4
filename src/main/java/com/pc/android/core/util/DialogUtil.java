package com.pc.android.core.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pc.android.core.widget.DialogContentView;

/**
 * The SDK's dialogs: the loading dialog of a video request and the quit dialog of the player.
 */
public class DialogUtil {

	/** The app's own loading dialog when it set one, else a plain one. */
	public static Dialog createLoading(Context context, Dialog userDialog) {
		if (userDialog != null) {
			// The app's dialog is returned as is, and its settings are left unchanged.
			return userDialog;
		}
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("Loading...");
		// Back does not close it, so the caller must dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Shows message in contentView with a continue and a quit button. The dialog is closed before
	 * continueListener runs, so a resume that waits for the dialog can start.
	 */
	public static Dialog showDialog(Context context, String message, DialogContentView contentView,
			final DialogInterface.OnClickListener continueListener, DialogInterface.OnClickListener quitListener) {
		// contentView and continueListener must not be null; quitListener may be.
		contentView.setMessage(message);
		// Not cancelable, so only one of the two buttons closes it.
		AlertDialog dialog = new AlertDialog.Builder(context).setView(contentView)
				.setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						continueListener.onClick(dialog, which);
					}
				})
				.setNegativeButton("退出", quitListener)
				.setCancelable(false)
				.create();
		dialog.show();
		return dialog;
	}
}
