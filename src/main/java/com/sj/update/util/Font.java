package com.sj.update.util;

/**
 * A J2ME-style font; its size is in design pixels.
 */
public class Font {
	private final int size;

	private Font(int size) {
		this.size = size;
	}

	/** Face and style are J2ME's; the update screen draws every text in the one system face. */
	public static Font getFont(int face, int style, int size) {
		// Each call makes a new Font, so equal sizes are not shared.
		return new Font(size);
	}

	public int getSize() {
		return size;
	}
}
