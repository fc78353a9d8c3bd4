package com.brisato.lib.controller;

import android.content.Context;

/**
 * STAND-IN for the gamepad SDK's entry (its driver service is a device, not rebuilt here).
 */
public class Controller {

	public static ControllerService getControllerService(Context context) {
		return new ControllerService(context);
	}
}
