package com.brisato.lib;

/**
 * A keymap's device: its name and type (4: a gamepad).
 */
public class Device {
	private final String deviceName;
	private final int deviceType;

	/**
	 * Keeps the name as given, null included; the type is not checked.
	 */
	public Device(String deviceName, int deviceType) {
		this.deviceName = deviceName;
		this.deviceType = deviceType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getDeviceType() {
		return deviceType;
	}
}
