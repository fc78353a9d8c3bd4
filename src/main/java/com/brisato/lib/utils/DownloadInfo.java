package com.brisato.lib.utils;

/**
 * The gamepad SDK's download: where the file is written.
 */
public class DownloadInfo {
	/**
	 * Public and mutable; KeymapRequesterImpl sets it to its cache file before starting.
	 */
	public String filePath;

	public DownloadInfo(String filePath) {
		this.filePath = filePath;
	}
}
