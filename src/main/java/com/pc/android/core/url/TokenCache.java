/*
 * Holds one access token and its lifetime in seconds. getToken returns an empty string when no
 * token is stored or when it is within ten seconds of expiry, and expiry also clears the stored
 * values; with expiresIn 3600, the token stops being returned after 3,590 seconds.
 */
package com.pc.android.core.url;

/**
 * 获取TOKEN
 * 
 * 
 */
public class TokenCache {

	private String token;
	private long timestamp;
	private int expiresIn;

	private static TokenCache instance;

	private TokenCache() {

	}

	public static TokenCache getInstance() {
		if (instance == null) {
			synchronized(TokenCache.class){
				if (instance == null) {
					instance = new TokenCache();
				}
			}
		}
		return instance;
	}

	private boolean isExpired() {
		if (System.currentTimeMillis() - timestamp > (expiresIn - 10) * 1000) {
			clear();
			return true;
		}
		return false;
	}

	private void clear() {
		token = null;
		timestamp = 0;
		expiresIn = 0;
	}

	public void store(String token, int expiresIn) {
		this.token = token;
		this.expiresIn = expiresIn;
		this.timestamp = System.currentTimeMillis();
	}

	public String getToken() {

		return token == null || isExpired() ? "" : token;
	}
	
	public void reset() {
	    clear();
		instance = null;
	}

}
