package com.tordedex.game.garfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The game's video view: it fills the space it is given, whatever the video's proportions.
 */
public class FullScreenVideoView extends VideoView {

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers and ignores the video's own size, so the picture
		// stretches to fill it.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
