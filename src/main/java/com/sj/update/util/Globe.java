package com.sj.update.util;

import android.content.Context;

/**
 * Screen and run-state values shared by the update screen: the design size the screens draw in,
 * the real size and scale, the font, and the frame loop's flags.
 */
public class Globe {
	// design screen size the update screens are laid out in
	public static int SW = 1280;
	public static int SH = 720;
	// real screen size
	public static int factSW = SW;
	/**
	 * Until it is set, the real size equals the design size, which fits a scale of 1.
	 */
	public static int factSH = SH;
	public static Context context;
	public static boolean isZoom = false;
	public static float scaleWidht = 1;
	public static float scaleHeight = 1;
	/**
	 * Size 25 is in design pixels; Graphics.setFont scales it when zoom is on.
	 */
	public static Font correctFont = Font.getFont(0, 0, 25);
	// milliseconds a frame
	public static int SLEEP_TIME = 50;
	public static boolean isExit = false;
	public static boolean isPause = false;
}
