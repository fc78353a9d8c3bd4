package com.pc.android.video.bean;

/**
 * One error to report to the ad server: which interface, with which params, what went wrong and
 * when (TimeUtil seconds).
 */
public class ErrorRecord {
	private final String interfaceName;
	private final String params;
	private final String message;
	private final int code;
	private final long time;
	private final String info;

	/**
	 * All fields are final, so a record never changes once built. Nulls are kept as given.
	 */
	public ErrorRecord(String interfaceName, String params, String message, int code, long time, String info) {
		this.interfaceName = interfaceName;
		this.params = params;
		this.message = message;
		this.code = code;
		this.time = time;
		this.info = info;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public String getParams() {
		return params;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public long getTime() {
		return time;
	}

	public String getInfo() {
		return info;
	}
}
