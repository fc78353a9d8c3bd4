/*
 * Turns image streams into BitmapDrawables; fromAsset opens the named asset and passes it to
 * fromStream, which closes it.
 */
package com.pc.android.core.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables made from image streams and assets.
 */
public class DrawableUtil {

	/** Reads and closes the stream. */
	public static Drawable fromStream(InputStream in) throws IOException {
		try {
			// Data that does not decode yields a drawable around a null bitmap, not an
			// IOException.
			return new BitmapDrawable(BitmapFactory.decodeStream(in));
		} finally {
			// Closed in finally, so the stream is released even when decoding throws.
			IoUtil.closeQuietly(in);
		}
	}

	public static Drawable fromAsset(Context context, String name) throws IOException {
		return fromStream(context.getAssets().open(name));
	}
}
