package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad SDK's key event: the key and its action (KeyEvent.ACTION_*).
 */
public class ControllerKeyEvent {
	private final int keyCode;
	private final int action;

	public ControllerKeyEvent(int keyCode, int action) {
		this.keyCode = keyCode;
		this.action = action;
	}
}
