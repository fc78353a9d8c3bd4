/*
 * Bridges a game-controller service into a Cocos2d-x activity. The activity builds and registers
 * the service on creation, then passes each lifecycle step (start, resume, pause, stop, destroy)
 * on to it. It also lets the service consume raw key and motion events before the default
 * dispatch. Controller key callbacks are replayed as key presses on the Cocos2d-x GL surface view.
 * Left-stick positions become D-pad key-down and key-up calls by comparing this callback's
 * direction flags with the previous callback's. Most uses of the service are guarded by a null
 * check, because onDestroy clears it.
 */
package com.tordedex.game.garfield;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.brisato.lib.controller.Controller;
import com.brisato.lib.controller.ControllerDevice;
import com.brisato.lib.controller.ControllerKeyEvent;
import com.brisato.lib.controller.ControllerService;
import com.brisato.lib.controller.ControllerServiceException;
import com.brisato.lib.controller.OnKeyListener;
import com.brisato.lib.controller.OnSimpleStickListener;
import com.brisato.lib.controller.OnStateListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ControllerActivity extends Cocos2dxActivity implements
		ControllerService.OnControllerSeviceListener 
,OnKeyListener,OnSimpleStickListener,OnStateListener
{
	public ControllerService mControllerService;
        
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets both direction arrays, so the first stick callback compares against an
        // all-released state.
        for (int i=0;i<currentPressed.length;i++)
        {
        	currentPressed[i]=0;
        }
        for (int i=0;i<currentPressedOld.length;i++)
        {
        	currentPressedOld[i]=0;
        }
        
        buildTordedexService();
    }

    
    void buildTordedexService() {
		// Gets the service and attaches this activity as its key, stick, state and service
		// listener; the new Handler is bound to the thread running onCreate.
		mControllerService = Controller.getControllerService(this);
		mControllerService.setKeyListener(this);
		mControllerService.setSimpleStickListener(this);
		mControllerService.setStateListener(this);
		mControllerService.setControllerServiceListener(this);
		mControllerService.setHandler(new Handler());
		// 注册基本服务
		if (mControllerService != null && !mControllerService.isServiceEnable()) {
			try {
				// Registers only when the service is not already enabled; a registration failure
				// is printed and otherwise ignored, so onCreate still completes.
				mControllerService.register();
			} catch (ControllerServiceException e) {
				e.printStackTrace();
			}
		}

	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// 解注册
		if (mControllerService != null) {
			// Unregisters and drops the service, so any later lifecycle callbacks skip it through
			// their null checks.
			mControllerService.unregister();
			mControllerService = null;
		}
    }
    @Override
	protected void onPause() {
		super.onPause();
		if (mControllerService != null) {
			mControllerService.onPause();
			// The keep-screen-on flag is cleared only when a service exists.
			setScreenOnMode(false);
		}
	}

    public void startCursorMode(int resId)
    {
    	if (mControllerService != null) {
    		// Creates a cursor from the given resource only when the service offers a cursor
    		// service; otherwise the call does nothing.
    		if (mControllerService.getCursorService() != null)
    			mControllerService.getCursorService().createCursor(resId);
    	}
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		if (mControllerService != null) {
			mControllerService.onResume();
			// 隐藏导航栏
			mControllerService.handleFullScreenMode();

			// Keeps the screen on only if a controller is connected at resume; onPause clears the
			// flag again.
			if (mControllerService.hasDeviceConnected()) {
				setScreenOnMode(true);
			}
		}
	}
    public void showGameGuide(boolean visible)
    {
    	if (mControllerService != null) {
    		mControllerService.showGameGuide(visible);
    	}
    }
    
	@Override
	public void onControllerServiceReady(boolean ready) {
	}
	public boolean hasDeviceConnected() throws ControllerServiceException {
		// Unlike the other helpers, this throws instead of returning false when the service is
		// absent, so callers must handle ControllerServiceException.
		if(mControllerService ==null)
			throw new ControllerServiceException(
					"Controller Service is not connected to driver, please install your driver first and wait for connection build");

		return mControllerService.hasDeviceConnected();

	}
    public void setArrowResId(int resId)
    {
    	if (mControllerService != null) {
    		if (mControllerService.getCursorService() != null)
    			mControllerService.getCursorService().setCursorResource(resId);
    	}
    }
	protected void setScreenOnMode(boolean isHold) {
		
		// True keeps the window's screen on, and false lets it sleep normally.
		if (isHold) {
			// 设置不锁屏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	@Override
	public void onControllerStateChanged(int playerOrder, int state,
			ControllerDevice controller) {
		
	}

	@Override
	public void onBluetoothStateChanged(int state) {
		
	}

	@Override
	public void onControllerKeyDown(int playerOrder, int keyCode,
			ControllerKeyEvent event) {
		// Replays the controller key as a key-down on the Cocos2d-x surface view; only the key
		// code is passed, with no KeyEvent, and playerOrder is not used.
		Cocos2dxGLSurfaceView.getInstance().onKeyDown(keyCode, null);
	}
	@Override
	public void onControllerKeyUp(int playerOrder, int keycode,
			ControllerKeyEvent event) {
		Cocos2dxGLSurfaceView.getInstance().onKeyUp(keycode, null);
	}
	public boolean isControllerServiceEnable() {
		return mControllerService != null && mControllerService.isServiceEnable();
	}
	public ControllerService getControllerService() {
		return mControllerService;
	}
	/**
	 * Holds the direction flags as they were after the previous stick callback, in the same order
	 * as currentPressed.
	 */
	int[] currentPressedOld= new int[4];
	/**
	 * One flag per direction in the order up, down, left, right: 1 while held, 0 otherwise.
	 */
	int[] currentPressed= new int[4];//{UP,Down,Left,Right}; 
	@Override
	public void onLeftStickChanged(int playerOrder, float stickX, float stickY) {
		
		// Only an exact full deflection of 1 or -1 sets a flag, and flags are cleared only when
		// both axes are exactly zero, so a partial position leaves earlier flags as they were;
		// negative Y counts as up, positive Y as down.
		if (stickX==-1)
		{
			currentPressed[2]=1;

		}
		if (stickX==1)
		{
			currentPressed[3]=1;

		}
		if (stickY==-1)
		{
			currentPressed[0]=1;

		}
		if (stickY==1)
		{
			currentPressed[1]=1;

		}
		if (stickX==0 && stickY==0)
			for (int i=0;i<currentPressed.length;i++)
			{
				currentPressed[i]=0;
			}
		// Key-downs fire only on a 0-to-1 change, and up wins over down and left over right within
		// one callback. Example: old {0,0,0,0} with stick (-1,-1) gives {1,0,1,0} and key-downs
		// for UP then LEFT; a following (0,0) clears all flags and sends key-ups for UP and LEFT.
		if (currentPressed[0]==1 && currentPressedOld[0]!=1)
		{
           onControllerKeyDown(playerOrder,KeyEvent.KEYCODE_DPAD_UP ,null);
		}
		else if(currentPressed[1]==1 && currentPressedOld[1]!=1)
		{
			onControllerKeyDown(playerOrder,KeyEvent.KEYCODE_DPAD_DOWN ,null);
		}
		if (currentPressed[2]==1 && currentPressedOld[2]!=1)
		{
        onControllerKeyDown(playerOrder,KeyEvent.KEYCODE_DPAD_LEFT,null);
		}
		else if (currentPressed[3]==1 && currentPressedOld[3]!=1)
		{
			onControllerKeyDown(playerOrder,KeyEvent.KEYCODE_DPAD_RIGHT ,null);
		}

		
		// Every direction that turns off gets its own key-up, so a stick moved from up to down
		// before centring releases both.
		if (currentPressed[0]==0 && currentPressedOld[0]==1)
		{
			onControllerKeyUp(playerOrder,KeyEvent.KEYCODE_DPAD_UP,null);

		}
		if (currentPressed[1]==0 && currentPressedOld[1]==1)
		{
			onControllerKeyUp(playerOrder,KeyEvent.KEYCODE_DPAD_DOWN,null);
		}
		if (currentPressed[2]==0 && currentPressedOld[2]==1)
		{
			onControllerKeyUp(playerOrder,KeyEvent.KEYCODE_DPAD_LEFT,null);
		}
		if (currentPressed[3]==0 && currentPressedOld[3]==1)
		{
			onControllerKeyUp(playerOrder,KeyEvent.KEYCODE_DPAD_RIGHT,null);
		}
		
		
				// Saving the flags last makes the next callback detect changes against this one;
				// without it, a held direction would repeat its key-down on every callback.
				for (int i=0;i<currentPressed.length;i++)
				{
					currentPressedOld[i]=currentPressed[i];
				}
			
	}

	@Override
	public void onRightStickChanged(int playerOrder, float stickX, float stickY) {
		
	}
    /**
	 * 重要 接收外部按键事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Offers each key event to the controller service first; only events it does not consume
		// reach the normal dispatch, and with no service every event takes the default path.
		boolean isConsume = mControllerService != null && mControllerService.handleExternalInput(event);
		return isConsume ? true : super.dispatchKeyEvent(event);
	}

	/**
	 * 重要 接收外部摇杆，touch等事件
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		// Motion events, such as stick and touch input, are routed the same way as key events.
		boolean isConsume = mControllerService != null && mControllerService.handleExternalInput(ev);
		return isConsume ? true : super.dispatchGenericMotionEvent(ev);
	}

	@Override
	protected void onStart() {
		super.onStart();
		{
			if (mControllerService != null) {
				// Start and stop are passed to the service after the activity's own handling runs.
				mControllerService.onStart();
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		{
			if (mControllerService != null) {
				mControllerService.onStop();
			}
		}
	}
}
