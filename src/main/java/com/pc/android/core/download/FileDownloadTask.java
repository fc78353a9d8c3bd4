/*
 * Downloads one URL into a temp file, resuming after the bytes already saved, and renames the
 * finished file to the target. onPreExecute registers the task in FileDownloader.tasks under its
 * URL and calls onStart. doInBackground streams the data and publishes percents. onPostExecute, or
 * onCancelled after a cancel, removes the entry and reports to the listener taken from the
 * downloader at construction. An IOException is held in fields and reported as onError after the
 * background step.
 */
package com.pc.android.core.download;

import android.os.AsyncTask;

import com.pc.android.core.callback.FileDownloadListener;
import com.pc.android.core.util.FileUtil;
import com.pc.android.core.util.IoUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloadTask extends AsyncTask<String, Integer, File> {

	private File targetFile;
	private File tempFile;
	private String key;
	private FileDownloadListener listener;
	private boolean success = true;
	private IOException error;
	final FileDownloader downloader;

	public FileDownloadTask(FileDownloader downloader, String key, File targetFile, File tempFile) {
		this.downloader = downloader;
		this.key = key;
		this.targetFile = targetFile;
		this.tempFile = tempFile;
		// Captured now, so a later download call that swaps the downloader's listener does not
		// redirect this task's events.
		this.listener = downloader.listener;
	}

	@Override
	protected void onPreExecute() {

		if (FileDownloader.tasks != null) {
			FileDownloader.tasks.put(key, this);
		}
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected File doInBackground(String... params) {
		BufferedInputStream in = null;
		FileOutputStream out = null;
		try {
			  // 下载临时文件
			downloader.ensureFile(tempFile);
			// The temp file's current length is the resume offset; it is 0 for a newly created
			// file.
			int downloadLength = (int) tempFile.length();
			URL url = new URL(key);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", "NetFox");
			// Asks the server for the rest of the file after the bytes already saved. A server that
			// ignores the range sends the whole file, which is then written from the start.
			connection.setRequestProperty("RANGE", "bytes=" + downloadLength + "-");
			connection.setReadTimeout(20 * 1000);
			connection.setConnectTimeout(20 * 1000);
			int fileLength = connection.getContentLength();
			// A server that answers a resume with anything but 206 sent the whole file, so the
			// offset is reset. The append flag below is then false and the temp file is
			// overwritten.
			if (downloadLength > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				downloadLength = 0;
			}
			out = new FileOutputStream(tempFile, downloadLength > 0);
			in = new BufferedInputStream(connection.getInputStream());

			byte[] buffer = new byte[1024 * 4];
			int len;
			int progress = downloadLength;
		

			// A cancel is checked between buffers. The partial temp file stays, so the next
			// attempt resumes from its length.
			while ((len = in.read(buffer)) != -1 && !isCancelled()) {
				out.write(buffer, 0, len);				
				progress += len;		
				// Content length is the remaining part, so the total is fileLength plus
				// downloadLength. For example, with 300 bytes saved and 700 remaining, 400 written
				// gives 40. With an unknown length (-1) no progress is reported.
				if (fileLength > 0)
					publishProgress((progress * 100 / (fileLength + downloadLength)));	
			}
			// Only an uncancelled, error-free download reaches the target name, so a target file
			// on disk means a completed download for FileDownloader.isCached.
			if (!isCancelled()) {
				tempFile.renameTo(targetFile);
				FileUtil.chmod("777", targetFile.getAbsolutePath());
			}
		} catch (IOException e) {
			error = e;
			success = false;
		} finally {
			IoUtil.closeQuietly(in);
			IoUtil.closeQuietly(out);
		}
		// The target is returned even on failure; onPostExecute uses success to choose between
		// onError and onComplete.
		return targetFile;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		if (listener != null) {
			listener.onProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(File result) {
		if (FileDownloader.tasks != null) {
			FileDownloader.tasks.remove(key);
		}
		if (listener != null) {
			if (!success) {
				listener.onError(error);
			} else {
				listener.onComplete(key,result, false);
			}
		}
	}

	/**
	 * AsyncTask calls this in place of onPostExecute once the task is cancelled, so the map entry
	 * is removed on both paths.
	 */
	@Override
	protected void onCancelled() {
		if (FileDownloader.tasks != null) {
			FileDownloader.tasks.remove(key);
		}
		if (listener != null) {
			listener.onCancelled();
		}
	}
}
