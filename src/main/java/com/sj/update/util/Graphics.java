/*
 * Each Graphics wraps one Canvas and one anti-aliased Paint, while the scale factors are static,
 * so setConfig changes every instance at once and the last call wins. Draw calls turn an anchored
 * point into a top-left corner first and scale only afterwards, so the anchor math stays in design
 * pixels.
 */
package com.sj.update.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A J2ME-style Graphics over an android Canvas. Coordinates are design pixels, scaled to the
 * screen when zoom is on; anchors are J2ME's (HCENTER 1, VCENTER 2, RIGHT 8, TOP 16, BOTTOM 32).
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private static boolean zoom = false;
	private static float scaleX = 1;
	private static float scaleY = 1;

	private final Canvas canvas;
	private final Paint paint = new Paint();

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		paint.setAntiAlias(true);
	}

	public static void setConfig(boolean isZoom, float sx, float sy) {
		zoom = isZoom;
		scaleX = sx;
		scaleY = sy;
	}

	private static float sx(float v) {
		return zoom ? v * scaleX : v;
	}

	private static float sy(float v) {
		return zoom ? v * scaleY : v;
	}

	public void setFont(Font font) {
		if (font != null) {
			paint.setTextSize(sy(font.getSize()));
		}
	}

	public void setColor(int rgb) {
		// J2ME colors carry no alpha: ORing in 0xff000000 makes 0x336699 draw fully opaque.
		paint.setColor(0xff000000 | rgb);
	}

	private static int left(int x, int w, int anchor) {
		// HCENTER is tested before RIGHT, so with both bits set the image is centered, and with
		// neither it extends right from x. For example, x 100 and w 40 with HCENTER give a left
		// edge of 80.
		if ((anchor & HCENTER) != 0) return x - w / 2;
		if ((anchor & RIGHT) != 0) return x - w;
		return x;
	}

	private static int top(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) return y - h / 2;
		if ((anchor & BOTTOM) != 0) return y - h;
		return y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** Draws the part (sx, sy, w, h) of the image; only TRANS_NONE (0) is drawn. */
	public void drawRegion(Image img, int srcX, int srcY, int w, int h, int transform, int x, int y, int anchor) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int dx = left(x, w, anchor);
		int dy = top(y, h, anchor);
		// This is the ratio of the bitmap's real pixels to its design size: an image 200 design
		// pixels wide, scaled to 300, gives 1.5, so srcX 20 maps to bitmap column 30.
		float bx = (float) img.bitmap.getWidth() / img.getWidth();
		float by = (float) img.bitmap.getHeight() / img.getHeight();
		Rect src = new Rect(Math.round(srcX * bx), Math.round(srcY * by), Math.round((srcX + w) * bx),
				Math.round((srcY + h) * by));
		Rect dst = new Rect(Math.round(sx(dx)), Math.round(sy(dy)), Math.round(sx(dx + w)), Math.round(sy(dy + h)));
		canvas.drawBitmap(img.bitmap, src, dst, paint);
	}

	public void drawString(String text, int x, int y, int anchor) {
		float w = paint.measureText(text);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float px = sx(x);
		if ((anchor & HCENTER) != 0) px -= w / 2;
		else if ((anchor & RIGHT) != 0) px -= w;
		float py = sy(y);
		// Canvas text sits on its baseline and ascent is negative, so subtracting it moves a
		// TOP-anchored string down by its ascent; with no vertical bit the baseline stays at y.
		if ((anchor & TOP) != 0) py -= fm.ascent;
		else if ((anchor & BOTTOM) != 0) py -= fm.descent;
		else if ((anchor & VCENTER) != 0) py -= (fm.ascent + fm.descent) / 2;
		canvas.drawText(text, px, py, paint);
	}
}
