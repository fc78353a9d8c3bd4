/*
 * Returns false for every touch, so touches are not consumed and pass on to VideoView's own
 * handling.
 */
package com.pc.android.video.view;

import android.view.MotionEvent;
import android.view.View;

class VideoNoOpTouchListener implements View.OnTouchListener {

    VideoNoOpTouchListener(VideoPlayerView videoplayerview) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
