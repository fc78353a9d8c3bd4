package com.tordedex.connectserver;

/** A gift the game server gives for a CD key or at login: one entry a prop. */
public class CDkeyGift {
	/**
	 * Parallel arrays: index i of each array describes the same prop.
	 */
	public String[] listPropID;
	public String[] listPropName;
	public String[] listCount;
}
