package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * STAND-IN for the Cocos2d-x engine's activity (a whole engine, not rebuilt here). There is no
 * built-in native game library in this repository, so onLoadNativeLibraries only notes that it
 * ran. The engine's view is made with the activity, in mFrameLayout; toGetGLContextAttrs starts
 * the engine and shows mFrameLayout as the activity's content. showAds is what the native game
 * calls for a rewarded ad.
 */
public class Cocos2dxActivity extends Activity {
	public static FrameLayout mFrameLayout;
	/** How many times the built-in library was asked for, and the engine started. */
	public static int builtInLibraryLoads = 0;
	public static int engineStarts = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.addView(new Cocos2dxGLSurfaceView(this),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected void onLoadNativeLibraries() {
		builtInLibraryLoads++;
	}

	public void toGetGLContextAttrs() {
		engineStarts++;
		setContentView(mFrameLayout);
	}

	/** Called by the native game; the game's activity shows the ad. */
	public void showAds() {
	}

	/** A message box; may be called from any thread. */
	public void showDialog(final String title, final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(Cocos2dxActivity.this).setTitle(title).setMessage(message)
						.setPositiveButton("OK", null).show();
			}
		});
	}
}
