/*
 * Listener that file downloads report to: start, percent, error, cancel and completion. isCached
 * is true when FileDownloader finds the file already on disk.
 */
package com.pc.android.core.callback;

import java.io.File;

public interface FileDownloadListener {

	 public void onStart(); 
	 public void onError(Exception ex);

	    public void onComplete(String url,File file,boolean isCached);

	    public void onProgress(int progress);

	    public void onCancelled();
}
