package com.brisato.lib.controller;

/**
 * STAND-IN for the gamepad SDK's key event, which the listeners are handed and nothing here reads.
 */
public class ControllerKeyEvent {
}
