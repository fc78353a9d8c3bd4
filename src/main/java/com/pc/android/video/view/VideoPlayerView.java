/*
 * Plays one video with overlays stacked in the order they are added: hidden 1 x 1 statistics web
 * views, the video, a logo, a countdown, a loading indicator and, on top, a web overlay for the
 * end page. The listener classes in this package share its package-private fields.
 * VideoPreparedListener sets prepared and duration and starts playback, CountdownTask ticks each
 * second while the video plays, the statistics clients bump their counts, and
 * VideoCompletionListener marks completion. Play statistics go to PlayCountDao under
 * PlayStateCache.timeStamp at prepare, completion or quit, and the host learns the outcome from
 * onPlayFinished.
 */
package com.pc.android.video.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.VideoView;

import com.pc.android.core.util.DialogUtil;
import com.pc.android.core.util.DisplayUtil;
import com.pc.android.core.util.DrawableUtil;
import com.pc.android.core.util.PromptUtil;
import com.pc.android.core.util.TimeUtil;
import com.pc.android.core.widget.DialogContentView;
import com.pc.android.video.bean.VideoData;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;
import com.pc.android.video.event.PlayerEvent;
import com.pc.android.video.listener.VideoPlayerListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles displaying a video with player UI overlays on top of it.
 */
public class VideoPlayerView extends FrameLayout {

    /**
     * These four margins are passed straight to setMargins, so they are raw pixels, not dp.
     */
    private final int horizontalMargin = 25;

    private final int verticalMargin = 14;

    private final int rightMargin = 40;

    private final int bottomMargin = 29;

    Context context;

    /**
     * Set by setPlayerListener; VideoErrorListener allows it to be null.
     */
    protected VideoPlayerListener playerListener;

    /**
     * Full-size web overlay added last, so it draws above everything else; it stays hidden until
     * showEndPage.
     */
    protected WebPlayerView webPlayer;

    private LoadingView loadingView;

    private VideoView videoView;

    private TextView countdownText;

    /**
     * Set by VideoCompletionListener. After that, quit() skips writing quit stats and handleBack
     * quits without a dialog.
     */
    boolean completed;

    /**
     * Link URL loaded by showEndPage; when it is empty, hasEndPage is false and completion quits
     * directly.
     */
    protected String endUrl;

    /**
     * The last quit dialog; resumePlayback will not start the video while it is showing.
     */
    private Dialog dialog;

    /**
     * Video length in ms from MediaPlayer, set on prepare; it is 0 before that.
     */
    int duration;

    /**
     * Each count is bumped only on its page's first finish, guarded by the flags below, so it
     * reaches at most 1 per view.
     */
    int startUrlCount = 0;

    int playingUrlCount = 0;

    boolean startUrlCounted = false;

    boolean playingUrlCounted = false;

    boolean prepared;

    /**
     * Bound to the looper of the thread that builds the view; CountdownTask reposts itself on it.
     */
    Handler handler = new Handler();

    /**
     * A single shared task instance, so that pausePlayback can remove it by reference.
     */
    private Runnable progressTask = new CountdownTask(this);

    /**
     * Created only when startUrl is non-empty; CountdownTask checks the URL before using this
     * view.
     */
    WebView startWebView;

    WebView delayedWebView;

    String startUrl;

    String delayedUrl;

    /**
     * Taken from getPlayingStatisticsTime(): the playback second at which delayedUrl is loaded.
     */
    int delaySeconds;

    /**
     * Time of the first prepare in ms, 0 until then; together with prepared, it keeps the prepare
     * stamp from being written twice.
     */
    long prepareTimeStamp;

    /**
     * The play and playing statistics URLs and the link are used as the start stats page, the
     * delayed stats page and the end page.
     */
    public VideoPlayerView(Context context, VideoData video) {
        super(context);
        setBackgroundColor(Color.BLACK);

        this.context = context;

        startUrl = video.getPlayStatisticsUrl();
        delayedUrl = video.getPlayingStatisticsUrl();
        delaySeconds = video.getPlayingStatisticsTime();
        endUrl = video.getLinkUrl();

        // Statistics views are built only for non-empty URLs, and their 1 x 1 size keeps them out
        // of sight.
        if (!TextUtils.isEmpty(startUrl)) {
            initStartWebView();
        }
        if (!TextUtils.isEmpty(delayedUrl)) {
            initDelayedWebView();
        }

        // In a FrameLayout the add order sets the drawing order: each later view draws above the
        // earlier ones.
        initVideoView();
        initOverlayLogo();
        initCountdown();
        initLoading();
        initWebPlayer();
    }

    final void showCountdown(String validTime) {
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(validTime);
    }

    private void initStartWebView() {
        LayoutParams frameParams = new LayoutParams(1, 1);
        startWebView = new WebView(context);
        startWebView.getSettings().setJavaScriptEnabled(true);
        addView(startWebView, frameParams);
        startWebView.setWebViewClient(new StartUrlStatClient(this));
    }

    private void initDelayedWebView() {
        LayoutParams frameParams = new LayoutParams(1, 1);
        delayedWebView = new WebView(context);
        delayedWebView.getSettings().setJavaScriptEnabled(true);
        addView(delayedWebView, frameParams);
        delayedWebView.setWebViewClient(new PlayingUrlStatClient(this));
    }

    private void initVideoView() {
        videoView = new VideoView(context);
        videoView.setFocusable(false);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnTouchListener(new VideoNoOpTouchListener(this));

        // The video is inset by 25 x 14 px; the web overlay uses the same inset, so the end page
        // covers the video area.
        LayoutParams videoParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
        videoParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        addView(videoView, videoParams);
    }

    private void initOverlayLogo() {
        ImageView imageView = createImageView("logotv_3.png");
        imageView.setFocusable(false);
        LayoutParams imageParams = new LayoutParams(DisplayUtil.dpToPx(getContext(), 90), DisplayUtil.dpToPx(getContext(), 34));
        // No gravity is set, so the 90 x 34 dp logo sits at the top-start corner, offset 40 px
        // across and 29 px down.
        imageParams.setMargins(rightMargin, bottomMargin, 0, 0);
        addView(imageView, imageParams);
    }

    private void initCountdown() {
        countdownText = new TextView(getContext());
        countdownText.setFocusable(false);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        countdownText.setVisibility(View.GONE);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setTextColor(Color.WHITE);
        try {
            Drawable background = DrawableUtil.fromAsset(context, "downtime_bg.png");
            if (background != null) {
                countdownText.setBackgroundDrawable(background);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        LayoutParams textParams = new LayoutParams(DisplayUtil.dpToPx(getContext(), 50), DisplayUtil.dpToPx(getContext(), 50));
        // Mirrors the logo: a 50 x 50 dp box at bottom-end, 40 px from the end and 29 px from the
        // bottom.
        textParams.gravity = Gravity.END | Gravity.BOTTOM;
        textParams.setMargins(0, 0, rightMargin, bottomMargin);
        addView(countdownText, textParams);
    }

    private void initLoading() {
        loadingView = new LoadingView(getContext());
        
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, loadingParams);
    }

    private void initWebPlayer() {
        webPlayer = new WebPlayerView(context);
        webPlayer.setVisibility(View.GONE);

        LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        webParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        addView(webPlayer, webParams);

        webPlayer.setCallback(new H5StatsListener(this));
    }

    final int getRemainingSeconds() {
        // Floor plus one: a duration of 30000 and a position of 12500 give 17500 / 1000 + 1 = 18,
        // and at a position equal to the duration it still shows 1.
        return (duration - getCurrentPosition()) / 1000 + 1;
    }

    protected ImageView createImageView(String name) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ScaleType.FIT_XY);
        try {
            // If the asset is missing, the view is returned with no image instead of failing.
            InputStream in = getContext().getAssets().open(name);
            view.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void setProgress(int value) {
        loadingView.showPercent(value);
    }

    public void showEndPage(PlayerEvent event) {
        // Pausing first also stops the countdown task while the page is on top.
        pausePlayback();
        webPlayer.setVisibility(View.VISIBLE);
        // WebPlayerView keeps the event and reports it through its callback when endUrl first
        // finishes loading.
        webPlayer.loadPage(endUrl, event);
    }

    public void setPlayerListener(VideoPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void seekTo(int from) {
        // Calls made before prepare are dropped, not queued.
        if (prepared) {
            videoView.seekTo(from);
        }
    }

    public void setVideoUrl(String videoUrl) {
        videoView.setVideoPath(videoUrl);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void showQuitDialog(String message) {
        pausePlayback();
        // The dialog is stored so that resumePlayback can see it is still showing and keep the
        // video paused.
        dialog = DialogUtil.showDialog(context, message, new DialogContentView(context), new ExitDialogClickListener(this), new QuitClickListener(this));
    }

    public boolean hasEndPage() {
        // True only while the overlay is still hidden and a link URL exists.
        return webPlayer.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(endUrl);
    }

    public void resumePlayback() {
        if (prepared && (dialog == null || !dialog.isShowing())) {
            videoView.start();
            // Posting the task right away shows the countdown at once; the task then repeats every
            // second.
            handler.post(progressTask);
        }
    }

    public void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(progressTask);
        }
    }

    protected void quit() {
        // A completed play already holds its completion fields, so only an early exit records the
        // quit time and the position in whole seconds (12500 ms gives 12).
        if (!completed) {
            Map<String, String> fields = new HashMap<String, String>();
            fields.put("QUIT_PLAY_TIME_STAMP", TimeUtil.currentTime() + "");
            fields.put("PLAY_RUN_DURATION", getCurrentPosition() / 1000 + "");
            PlayCountDao.getInstance(context).updateRecord(fields, PlayStateCache.timeStamp);
        }
        videoView.stopPlayback();
        playerListener.onPlayFinished(completed);
    }

    public void handleBack() {
        final String message = PromptUtil.getQuitMessage(context);
        // With no quit message there is nothing to confirm, so back quits at once.
        if (completed || "".equals(message)) {
            quit();
        } else {
            showQuitDialog(message);
        }
    }

}
