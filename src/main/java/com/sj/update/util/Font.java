package com.sj.update.util;

/**
 * A J2ME-style font: face, style and size, the size in design pixels.
 */
public class Font {
	private final int face;
	private final int style;
	private final int size;

	private Font(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.size = size;
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(face, style, size);
	}

	public int getSize() {
		return size;
	}
}
