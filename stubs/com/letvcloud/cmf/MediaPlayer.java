package com.letvcloud.cmf;

/**
 * STAND-IN for the CDE player's callbacks (a renderer, not rebuilt here).
 */
public class MediaPlayer {

    /** onInfo's code when the first frame is rendered. */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, String extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, long extra);
    }

    public interface OnLoadingStartListener {
        void onLoadingStart(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}
