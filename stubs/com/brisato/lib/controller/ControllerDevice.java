package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad SDK's description of a connected controller, which nothing here reads.
 */
public class ControllerDevice {
}
