package com.tordedex.connectserver;

/** The game server's coin ratios: one entry a coin. */
public class CoinRatio {
	/**
	 * Parallel arrays: index i of each array describes the same coin.
	 */
	public String[] listCoinID;
	public String[] listCoinName;
	public String[] listRatio;
}
