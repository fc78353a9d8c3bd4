/*
 * Serializable record of one download: the source URL, the target file, and an int id that
 * DownloadManager uses as its task-map key. After a failed download the target file is deleted, so
 * its absence marks failure.
 */
package com.pc.android.core.download;

import java.io.File;
import java.io.Serializable;

public class DownloadInfo implements Serializable {

	private File file;
	private String url;
	private int taskId;
	
	public int getTaskId() {
		return taskId;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public File getFile() {
		return file;
	}
	public String getUrl() {
		return url;
	}
	
}
