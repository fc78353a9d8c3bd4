/*
 * Receives end-page events and download URLs from the web overlay.
 */
package com.pc.android.video.listener;

import com.pc.android.video.event.PlayerEvent;

public interface PlayerCallback {

    void onPlayerEvent(PlayerEvent event);

    void onDownloadUrl(String url);
}
