package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad driver's on-screen cursor (a device, not rebuilt here): it keeps the
 * cursor image it is given.
 */
public class CursorService {
	private int cursorResId;
	private boolean created;

	public void createCursor(int resId) {
		created = true;
		cursorResId = resId;
	}

	public void setCursorResource(int resId) {
		cursorResId = resId;
	}

	public boolean isCreated() {
		return created;
	}

	public int getCursorResource() {
		return cursorResId;
	}
}
