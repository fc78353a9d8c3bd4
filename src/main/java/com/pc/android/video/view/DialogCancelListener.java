/*
 * Cancels the pending JavaScript confirm when the dialog is dismissed without a button, so the
 * page still gets an answer.
 */
package com.pc.android.video.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    DialogCancelListener(WebChromeHandler webChromeHandler, JsResult result) {
        this.result = result;
    }

    private final JsResult result;

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
