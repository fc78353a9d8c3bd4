/*
 * Web overlay with a 3 dp progress bar, a WebView below it and a full-size reload image on top.
 * loadPage stores the requested URL and event for WebPageClient, and WebChromeHandler feeds
 * updateProgress. WebPageClient shows the reload image on errors, ReloadClickListener retries
 * currentUrl, and WebBackKeyListener walks the web history.
 */
package com.pc.android.video.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pc.android.core.util.DisplayUtil;
import com.pc.android.core.widget.AssetImageLayout;
import com.pc.android.video.event.PlayerEvent;
import com.pc.android.video.listener.PlayerCallback;

public class WebPlayerView extends RelativeLayout {

    protected ProgressBar progressBar;

    protected WebView webView;

    protected PlayerCallback callback;

    /**
     * The event from the last loadPage; WebPageClient hands it to the callback when initialUrl
     * finishes.
     */
    protected PlayerEvent event;

    /**
     * Added after the WebView at full size, so when visible it covers the page.
     */
    LinearLayout reloadButton;

    String initialUrl;

    /**
     * URL of the last non-blank page that started, set by WebPageClient; it is the reload target.
     */
    String currentUrl;

    /**
     * Set by updateProgress at 100; after that, WebChromeHandler stops forwarding progress.
     */
    public boolean loaded = false;

    public boolean pageLoaded = false;

    protected Context context;
    
    public WebPlayerView(Context context) {
        super(context);

        this.context = context;
        
        initProgressBar();
        
        initWebView();
        
        initReloadButton();
    }


    private void initProgressBar() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // The fixed id 1 is what the WebView's BELOW rule points at; changing one means changing
        // the other.
        progressBar.setId(1);
        
        LayoutParams progressLayout = new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(context, 3));
        addView(progressBar, progressLayout);
    }

    
    private void initReloadButton() {
        reloadButton = new AssetImageLayout(context, "video_reload.png");
        
        LayoutParams reloadLayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(reloadButton, reloadLayout);
        
        reloadButton.setOnClickListener(new ReloadClickListener(this));
    }

    
    private void initWebView() {
        webView = new WebView(context);
        
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        
        settings.setJavaScriptEnabled(true);
        
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        
        // Every load skips the cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        // Network images stay blocked until WebPageClient unblocks them when a page finishes.
        settings.setBlockNetworkImage(true);
        
        webView.requestFocus();
        webView.requestFocusFromTouch();
        
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setOnKeyListener(new WebBackKeyListener(this));

        LayoutParams webViewLayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        webViewLayout.addRule(RelativeLayout.BELOW, 1);
        addView(webView, webViewLayout);
    }

    
    public void updateProgress(int value) {
        // At 100 the bar hides and loaded stays true. Any other value shows the bar again if it is
        // hidden and sets it, so 40 fills 40 of the default maximum of 100.
        if (value == 100) {
            loaded = true;
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(value);
        }
    }

    
    public void setCallback(PlayerCallback playerCallback) {
        this.callback = playerCallback;
    }


    public void loadPage(String url, PlayerEvent forwardEvent) {
        // Stored before loading so that WebPageClient can match the finished URL against it.
        this.initialUrl = url;
        this.event = forwardEvent;
        webView.loadUrl(url);
    }
}
