package com.tordedex.connectserver;

/** A ranking from the game server: one entry a player. */
public class Toplist {
	/**
	 * Parallel arrays: index i of each array describes the same player.
	 */
	public String[] listAccount;
	public String[] listNickname;
	public int[] listScore;
}
