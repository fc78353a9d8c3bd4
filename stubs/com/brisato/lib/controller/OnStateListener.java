package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad SDK's listener of controllers connecting and the bluetooth state.
 */
public interface OnStateListener {
	void onControllerStateChanged(int playerOrder, int state, ControllerDevice controller);

	void onBluetoothStateChanged(int state);
}
