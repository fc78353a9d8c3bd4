/*
 * AsyncTask that runs DownloadManager.downloadFile in the background with the info and callback
 * given at construction, ignoring execute arguments. Afterwards, on the main thread, it removes
 * the info from the manager's task map.
 */
package com.pc.android.core.download;

import android.os.AsyncTask;

import com.pc.android.core.callback.DownloadCallback;

class DownloadTask extends AsyncTask<DownloadInfo, Void, Void> {

	private final DownloadInfo info;
	private final DownloadCallback callback;
	final DownloadManager manager;

	DownloadTask(DownloadManager m, DownloadInfo info, DownloadCallback callback) {
		super();
		this.manager = m;
		this.info = info;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(DownloadInfo... params) {
		// The callbacks therefore run on the background thread, not the main thread.
		manager.downloadFile(info,callback);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		manager.removeTask(info);
	}
}
