package com.sj.update.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * A J2ME-style image read from the assets. When zoom is on the bitmap is scaled to the screen,
 * while getWidth and getHeight stay in design pixels, the units Graphics draws in.
 */
public class Image {
	private static boolean zoom = false;
	private static float scaleX = 1;
	private static float scaleY = 1;
	/**
	 * Must be set through setConfig before createImage, which opens the assets with it.
	 */
	private static Context context;

	Bitmap bitmap;
	private final int width;
	private final int height;

	private Image(Bitmap bitmap, int width, int height) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	public static void setConfig(boolean isZoom, float sx, float sy, Context ctx) {
		zoom = isZoom;
		scaleX = sx;
		scaleY = sy;
		context = ctx;
	}

	/** Reads an asset; a leading '/' is the root of the assets. */
	public static Image createImage(String path) throws IOException {
		// Example: "/img/a.png" opens the asset "img/a.png".
		String name = path.startsWith("/") ? path.substring(1) : path;
		InputStream in = context.getAssets().open(name);
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(in);
		} finally {
			// Closed even when decoding throws.
			in.close();
		}
		// decodeStream gives null for data it cannot decode; this turns that into an IOException.
		if (bmp == null) {
			throw new IOException("not an image: " + path);
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		if (zoom) {
			// Each side is at least 1 px: width 1 at scale 0.4 rounds to 0 and is kept as 1.
			bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(w * scaleX)),
					Math.max(1, Math.round(h * scaleY)), true);
		}
		// The design size is stored, not the scaled one, so layout stays in design pixels.
		return new Image(bmp, w, h);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
