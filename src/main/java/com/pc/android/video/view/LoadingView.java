/*
 * Centered loading indicator: an animated logo above a "Loading..." label, which showPercent turns
 * into a percentage. The view starts hidden. Its setVisibility override starts the looping logo
 * animation whenever the view is shown and stops it when the view is set to GONE, so callers only
 * need to toggle visibility.
 */
package com.pc.android.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pc.android.core.util.DisplayUtil;
import com.pc.android.core.util.DrawableUtil;

import java.io.IOException;

/**
 * <p>Title: 视频加载界面</p>
 */
public class LoadingView extends LinearLayout {

    private Context context;
    private ImageView logoView;
    private TextView textView;
    private String loadingText = "Loading";
    private AnimationDrawable animation;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Runs before initAnimation, while animation is still null, which is why the setVisibility
        // override checks for null.
        setVisibility(View.GONE);
        
        initLogo();
        initText();
        initAnimation();
    }
    
    private void initLogo() {
        logoView = new ImageView(context);
        logoView.setFocusable(false);
        // The logo is 71 x 43 dp; the animation is set as its background, not as its image.
        LayoutParams lp = new LayoutParams(DisplayUtil.dpToPx(context, 71), DisplayUtil.dpToPx(context, 43));
        addView(logoView, lp);
    }

    private void initText() {
        textView = new TextView(context);
        textView.setFocusable(false);
        textView.setText(loadingText + "...");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DisplayUtil.dpToPx(context, 4), 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dpToPx(context, 2);
        lp.gravity = Gravity.CENTER;
        addView(textView, lp);
    }

    private void initAnimation() {
        animation = new AnimationDrawable();
        try {
            // Two asset frames alternate: the first holds for 1180 ms and the second for 200 ms,
            // looping because setOneShot is false.
            animation.addFrame(DrawableUtil.fromStream(context.getAssets().open("logotv_1.png")), 1180);
            animation.addFrame(DrawableUtil.fromStream(context.getAssets().open("logotv_2.png")), 200);
            animation.setOneShot(false);
            logoView.setBackgroundDrawable(animation);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public void showPercent(int percent) {
        // Replaces the "Loading..." text, so 42 becomes "Loading:42%"; the value is shown as
        // given, without clamping.
        textView.setText(loadingText + ":" + percent + "%");
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE counts as shown here: only GONE stops the animation.
        if (visibility == View.GONE) {
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
        } else {
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        }
    }
}
