/*
 * Tests of gamepad handling in ControllerActivity, read through the key list recorded by the
 * engine's GL surface. Stick motion becomes D-pad key presses and releases, and gamepad buttons
 * pass through as their own key codes. The tests also cover lifecycle, cursor and guide calls
 * passed on to the controller service, keep-screen-on while a controller is in use, and an error
 * once the service is gone. The helpers tag their events with a joystick or gamepad source; a
 * plain KeyEvent without that source is not consumed by the gamepad path.
 */
package com.tordedex.game.garfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.brisato.lib.controller.ControllerServiceException;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ControllerActivityTest {
	private ActivityController<ControllerActivity> controller;
	private ControllerActivity activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(ControllerActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Builds a one-pointer ACTION_MOVE carrying only the X and Y axis values, with source
	 * SOURCE_JOYSTICK.
	 */
	private static MotionEvent stick(float x, float y) {
		MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
		props.id = 0;
		props.toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, x);
		coords.setAxisValue(MotionEvent.AXIS_Y, y);
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {props},
				new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
	}

	private static KeyEvent pad(int action, int code) {
		long now = SystemClock.uptimeMillis();
		// The arguments after the key code are repeat 0, meta state 0, device ID 1, scan code 0
		// and flags 0, followed by the gamepad source.
		return new KeyEvent(now, now, action, code, 0, 0, 1, 0, 0, InputDevice.SOURCE_GAMEPAD);
	}

	private String keys() {
		return Cocos2dxGLSurfaceView.getInstance().keys().toString();
	}

	@Test
	public void gamepadStickAndKeysReachTheEngineAsDpadKeys() {
		assertTrue(activity.isControllerServiceEnable());
		// A full left tilt presses KEYCODE_DPAD_LEFT (21), and centring releases it; button A
		// arrives as 96.
		assertTrue(activity.dispatchGenericMotionEvent(stick(-1, 0)));
		assertTrue(activity.dispatchGenericMotionEvent(stick(0, 0)));
		assertTrue(activity.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
		assertTrue(activity.dispatchKeyEvent(pad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A)));
		assertEquals("[down 21, up 21, down 96, up 96]", keys());
		// a remote's key is not the gamepad's: the activity handles it
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void stickMovedAcrossWithoutCentringReleasesEveryDirectionItPressed() {
		// x 1, y -1 presses up (19) and right (22), and the repeated call adds no second press.
		// Then x -1, y 1 presses down (20) and left (21) without releasing the first two. The
		// releases are listed in key code order 19, 20, 21, 22, not in press order.
		activity.onLeftStickChanged(1, 1, -1);
		activity.onLeftStickChanged(1, 1, -1);
		activity.onLeftStickChanged(1, -1, 1);
		activity.onLeftStickChanged(1, 0.5f, 0);
		activity.onLeftStickChanged(1, 0, 0);
		assertEquals("[down 19, down 22, down 20, down 21, up 19, up 20, up 21, up 22]", keys());
	}

	@Test
	public void lifecycleCursorAndGuideArePassedOnAndTheScreenKeptOnWithAController() {
		assertEquals("resumed", activity.getControllerService().getLifecycle());
		activity.startCursorMode(7);
		activity.setArrowResId(9);
		activity.showGameGuide(true);
		assertTrue(activity.getControllerService().getCursorService().isCreated());
		assertEquals(9, activity.getControllerService().getCursorService().getCursorResource());
		assertTrue(activity.getControllerService().isGameGuideVisible());

		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// The keep-screen-on flag is off until a gamepad key is used. It is then set on resume and
		// cleared again on pause.
		assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
		activity.dispatchKeyEvent(pad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
		controller.pause().resume();
		assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
		controller.pause();
		assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
		controller.stop();
		assertEquals("stopped", activity.getControllerService().getLifecycle());
	}

	@Test
	public void aMissingServiceIsAnErrorNotNoController() throws Exception {
		// With no device connected the check returns false; after destroy it throws
		// ControllerServiceException instead of returning false.
		assertFalse(activity.hasDeviceConnected());
		controller.pause().stop().destroy();
		try {
			activity.hasDeviceConnected();
			fail("no service after destroy");
		} catch (ControllerServiceException expected) {
		}
	}
}
