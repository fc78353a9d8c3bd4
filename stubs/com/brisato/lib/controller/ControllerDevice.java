package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad SDK's description of a connected controller.
 */
public class ControllerDevice {
	private final int playerOrder;
	private final String name;

	public ControllerDevice(int playerOrder, String name) {
		this.playerOrder = playerOrder;
		this.name = name;
	}
}
