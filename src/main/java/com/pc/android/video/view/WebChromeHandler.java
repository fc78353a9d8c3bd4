/*
 * Connects page JavaScript dialogs and load progress to the web overlay: alerts become toasts,
 * confirms become a native dialog, and progress feeds the overlay's bar.
 */
package com.pc.android.video.view;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class WebChromeHandler extends WebChromeClient {

    final WebPlayerView playerView;

    WebChromeHandler(WebPlayerView webPlayerView) {
        playerView = webPlayerView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(playerView.getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        // The alert is confirmed at once, so the page's script continues while the toast is still
        // on screen.
        result.confirm();
        return true;
    }

    
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // Every way out of the dialog settles the JsResult: OK confirms, while the neutral button
        // and dismissal both cancel.
        builder.setMessage(message)
            .setPositiveButton("确定", new ConfirmClickListener(this, result))
            .setNeutralButton("取消", new CancelClickListener(this, result));
        builder.setOnCancelListener(new DialogCancelListener(this, result));
        builder.create().show();
        return true;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // loaded becomes true at 100 and nothing here resets it, so pages loaded after the first
        // full load no longer move the bar.
        if (!playerView.loaded) {
            playerView.updateProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
