/*
 * Events handed to PlayerCallback when the end page first finishes loading.
 */
package com.pc.android.video.event;

public enum PlayerEvent {
    // 视频播放完成
    VIDEO_PLAY_COMPLETED,
    // 点击关闭按钮
    CLICK_CLOSE_BUTTON
    ;
}
