package com.brisato.lib.utils;

/**
 * The gamepad SDK's server-time answer: the server's JSON.
 */
public class ServerTimeInfo {
	private final String content;

	/**
	 * Holds the raw body, such as {"controllerKeyMapTime": ms}, unparsed.
	 */
	public ServerTimeInfo(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
