/*
 * Confirms the pending JavaScript confirm from the dialog's OK button, so the page's confirm()
 * call gets true.
 */
package com.pc.android.video.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    ConfirmClickListener(WebChromeHandler webChromeHandler, JsResult result) {
        this.result = result;
    }

    private final JsResult result;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
