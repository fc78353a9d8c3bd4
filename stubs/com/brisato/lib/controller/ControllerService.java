package com.brisato.lib.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * STAND-IN for the gamepad driver's service (a device, not rebuilt here). Once registered it takes
 * a gamepad's key and motion events (sources gamepad and joystick), consumes them and reports
 * them as player 1's: keys to the key listener, the left stick's axes (X, Y) and the right one's
 * (Z, RZ) to the stick listener. The first such event counts as a controller connecting. Other
 * events are left to the activity.
 */
public class ControllerService {
	public static final int STATE_CONNECTED = 1;

	private final Context context;
	private OnKeyListener keyListener;
	private OnSimpleStickListener stickListener;
	private OnStateListener stateListener;
	private OnControllerSeviceListener serviceListener;
	private Handler handler;
	private boolean enabled;
	private boolean connected;
	private boolean guideVisible;
	private String lifecycle = "created";
	private final CursorService cursorService = new CursorService();

	ControllerService(Context context) {
		this.context = context;
	}

	public interface OnControllerSeviceListener {
		void onControllerServiceReady(boolean ready);
	}

	public void setKeyListener(OnKeyListener listener) {
		keyListener = listener;
	}

	public void setSimpleStickListener(OnSimpleStickListener listener) {
		stickListener = listener;
	}

	public void setStateListener(OnStateListener listener) {
		stateListener = listener;
	}

	public void setControllerServiceListener(OnControllerSeviceListener listener) {
		serviceListener = listener;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isServiceEnable() {
		return enabled;
	}

	/** Connects to the driver; refused without the listeners it reports to. */
	public void register() throws ControllerServiceException {
		if (keyListener == null || serviceListener == null) {
			throw new ControllerServiceException("listeners must be set before register");
		}
		enabled = true;
		final OnControllerSeviceListener listener = serviceListener;
		Runnable ready = new Runnable() {
			@Override
			public void run() {
				listener.onControllerServiceReady(true);
			}
		};
		if (handler != null) handler.post(ready);
		else ready.run();
	}

	public void unregister() {
		enabled = false;
		connected = false;
	}

	public void onStart() {
		lifecycle = "started";
	}

	public void onResume() {
		lifecycle = "resumed";
	}

	public void onPause() {
		lifecycle = "paused";
	}

	public void onStop() {
		lifecycle = "stopped";
	}

	/** The activity's state as last passed on. */
	public String getLifecycle() {
		return lifecycle;
	}

	/** Hides the navigation bar of the activity the service serves. */
	public void handleFullScreenMode() {
		if (context instanceof Activity) {
			((Activity) context).getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	public boolean hasDeviceConnected() {
		return connected;
	}

	public CursorService getCursorService() {
		return cursorService;
	}

	public void showGameGuide(boolean visible) {
		guideVisible = visible;
	}

	public boolean isGameGuideVisible() {
		return guideVisible;
	}

	private boolean fromGamepad(int source) {
		return enabled && ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				|| (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK);
	}

	private void connect() {
		if (!connected) {
			connected = true;
			if (stateListener != null) {
				stateListener.onControllerStateChanged(1, STATE_CONNECTED, new ControllerDevice());
			}
		}
	}

	public boolean handleExternalInput(KeyEvent event) {
		if (!fromGamepad(event.getSource())) {
			return false;
		}
		connect();
		if (keyListener != null) {
			ControllerKeyEvent key = new ControllerKeyEvent();
			if (event.getAction() == KeyEvent.ACTION_DOWN) keyListener.onControllerKeyDown(1, event.getKeyCode(), key);
			else if (event.getAction() == KeyEvent.ACTION_UP) keyListener.onControllerKeyUp(1, event.getKeyCode(), key);
		}
		return true;
	}

	public boolean handleExternalInput(MotionEvent event) {
		if (!fromGamepad(event.getSource())) {
			return false;
		}
		connect();
		if (stickListener != null) {
			stickListener.onLeftStickChanged(1, event.getAxisValue(MotionEvent.AXIS_X), event.getAxisValue(MotionEvent.AXIS_Y));
			stickListener.onRightStickChanged(1, event.getAxisValue(MotionEvent.AXIS_Z), event.getAxisValue(MotionEvent.AXIS_RZ));
		}
		return true;
	}
}
