package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad SDK's listener of a gamepad's keys.
 */
public interface OnKeyListener {
	void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event);

	void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent event);
}
