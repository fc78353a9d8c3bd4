package com.tordedex.Update.UI;

import com.sj.update.util.Graphics;

/**
 * A screen that GameCanvas drives: loaded over its first frames (screenLoadIndex), then updated
 * and drawn each frame while active.
 */
public abstract class Screen {
	public int screenId;
	public int screenLoadIndex = 0;
	/**
	 * New screens start inactive until setActive(true).
	 */
	private boolean active = false;

	public Screen(int screenId) {
		this.screenId = screenId;
	}

	public abstract void init();

	public abstract void update();

	public abstract void draw(Graphics g);

	public abstract void clear();

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean getActive() {
		return active;
	}
}
