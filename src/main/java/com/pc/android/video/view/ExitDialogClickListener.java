/*
 * Handles a click in VideoPlayerView's exit dialog by marking the owner's web player as neither
 * loaded nor page-loaded, hiding it with View.GONE, then resuming the owner's playback.
 */
package com.pc.android.video.view;

import android.content.DialogInterface;
import android.view.View;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final VideoPlayerView owner;

    ExitDialogClickListener(VideoPlayerView playerView) {
        owner = playerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.webPlayer.loaded     = false;
        owner.webPlayer.pageLoaded = false;
        owner.webPlayer.setVisibility(View.GONE);
        owner.resumePlayback();
    }
}
