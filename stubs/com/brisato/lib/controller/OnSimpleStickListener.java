package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad SDK's listener of a gamepad's sticks, each axis from -1 to 1.
 */
public interface OnSimpleStickListener {
	void onLeftStickChanged(int playerOrder, float stickX, float stickY);

	void onRightStickChanged(int playerOrder, float stickX, float stickY);
}
