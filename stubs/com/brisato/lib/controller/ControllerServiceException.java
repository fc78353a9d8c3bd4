package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad SDK's error: the driver's service is missing or refused.
 */
public class ControllerServiceException extends Exception {
	public ControllerServiceException(String message) {
		super(message);
	}
}
