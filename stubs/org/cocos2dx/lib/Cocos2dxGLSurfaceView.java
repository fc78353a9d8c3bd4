package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Cocos2d-x engine's view (a whole engine, not rebuilt here): it renders nothing
 * and keeps the keys the activity hands it, printing each, as "down 23" or "up 4".
 */
public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;
	private final List<String> keys = new ArrayList<String>();

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(20, 60, 20));
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return key("down " + keyCode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return key("up " + keyCode);
	}

	private synchronized boolean key(String key) {
		System.out.println("engine key: " + key);
		keys.add(key);
		return true;
	}

	/** The keys received so far. */
	public synchronized List<String> keys() {
		return new ArrayList<String>(keys);
	}
}
