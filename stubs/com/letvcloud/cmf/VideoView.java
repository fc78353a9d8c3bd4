package com.letvcloud.cmf;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * STAND-IN for the CDE player's view (a renderer, not rebuilt here): it decodes nothing. start()
 * plays a source of DURATION_MS on the main thread's clock: it reports loading, prepared and
 * rendering start (info 3), then completion when the time has run; suspend and resume hold and
 * go on; a source that is null is reported as an error.
 */
public class VideoView extends View {
    public static int DURATION_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer();
    private MediaSource source;
    private MediaPlayer.OnLoadingStartListener loadingListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    private boolean playing;
    private long startedAt;
    private int playedMs;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playedMs = DURATION_MS;
            playing = false;
            if (completionListener != null) completionListener.onCompletion(player);
        }
    };

    private VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public static VideoView create(Context context, int width, int height) {
        return new VideoView(context);
    }

    public void setOnLoadingStartListener(MediaPlayer.OnLoadingStartListener l) {
        loadingListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setVideoSource(MediaSource source) {
        this.source = source;
        playedMs = 0;
    }

    public MediaSource getVideoSource() {
        return source;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source == null || source.getSource() == null) {
                    if (errorListener != null) errorListener.onError(player, 1, "no source");
                    return;
                }
                if (loadingListener != null) loadingListener.onLoadingStart(player);
                if (preparedListener != null) preparedListener.onPrepared(player);
                if (infoListener != null) infoListener.onInfo(player, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                play();
            }
        });
    }

    private void play() {
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, DURATION_MS - playedMs);
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        playedMs = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return playing ? playedMs + (int) (SystemClock.uptimeMillis() - startedAt) : playedMs;
    }

    public int getDuration() {
        return DURATION_MS;
    }

    public void suspend() {
        if (playing) {
            playedMs = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(complete);
        }
    }

    public void resume() {
        if (!playing && source != null && playedMs < DURATION_MS) {
            play();
        }
    }
}
