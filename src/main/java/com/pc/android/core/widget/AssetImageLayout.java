/*
 * Builds a centered layout holding one image view, filled from a named asset through DrawableUtil.
 */
package com.pc.android.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pc.android.core.util.DrawableUtil;

import java.io.IOException;

/**
 * A layout showing one asset image in its middle.
 */
public class AssetImageLayout extends LinearLayout {

	public AssetImageLayout(Context context, String assetName) {
		super(context);
		setGravity(Gravity.CENTER);
		ImageView image = new ImageView(context);
		// A failed read is only logged: the empty image view is still added, so the layout shows
		// nothing rather than failing.
		try {
			image.setImageDrawable(DrawableUtil.fromAsset(context, assetName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
