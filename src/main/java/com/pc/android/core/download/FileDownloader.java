/*
 * Caches downloads in the app's video directory under the MD5 hash of the URL, starting a
 * FileDownloadTask for each URL not cached and not already running. The static tasks map, keyed by
 * URL, is filled and emptied by the tasks themselves. download uses it to skip duplicates, and
 * cancel and cancelAll use it to stop tasks. A single listener field is shared: each download call
 * replaces it, and isCached reports a hit through it.
 */
package com.pc.android.core.download;

import android.content.Context;
import android.text.TextUtils;

import com.pc.android.core.callback.FileDownloadListener;
import com.pc.android.core.util.Digest;
import com.pc.android.core.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileDownloader {

	private String cacheDir;
	
	private static FileDownloader instance;
	
	final static Map<String, FileDownloadTask> tasks = new HashMap<String, FileDownloadTask>();
	
	FileDownloadListener listener;
   
	/**
	 * cacheDir is fixed when the first instance is built; contexts passed later are ignored.
	 */
	private FileDownloader(Context context) {
		File dir=StoragePaths.getVideoDir(context);
		cacheDir=dir.getAbsolutePath();
	}
	
	public static FileDownloader getInstance(Context context) {
		if (instance == null) {
			synchronized (FileDownloader.class) {
				if (instance == null) {
					instance = new FileDownloader(context);
				}
			}
		}
		return instance;
	}
	
	// 确保文件存在
	void ensureFile(File file) throws IOException {

		// Missing parent directories are created first. An existing file is left as is, so its
		// length can serve as the resume offset.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
	}
	private boolean isDownloading(String key) {

		return tasks.containsKey(key);
	}

	public void cancelAll(){
		for(Map.Entry<String, FileDownloadTask> entry : tasks.entrySet()){
			FileDownloadTask task=entry.getValue();
			task.cancel(true);
		}
		tasks.clear();
	}
	
	public void download(String url,FileDownloadListener _listener) {		
		listener=_listener;
		// For a cached URL, isCached has already sent onComplete with isCached true to the
		// listener just set. For a URL in progress, the running task keeps its own listener and
		// the new one gets nothing.
		if(TextUtils.isEmpty(url)||isCached(url)||isDownloading(url))return;	
		String md5Key = Digest.hash("MD5", url);
		File destFile = new File(cacheDir, md5Key);
		// Partial data goes to the hash plus ".cache" and becomes the plain hash name only when
		// complete.
		File tempFile = new File(cacheDir, md5Key + ".cache");
		FileDownloadTask task = new FileDownloadTask(this, url, destFile, tempFile);
		task.execute();
	}
	
	public boolean isCached(String  url){
		boolean flag=false;
		String md5Key = Digest.hash("MD5", url);
		File file = new File(cacheDir, md5Key);	
		if(file.exists()){
			flag=true;
			if(listener!=null){
				listener.onComplete(url, file, true);
			}
		}
		return flag;
	}
	
	public void downloadSilently(String url) {		
		// Passing null also clears the shared listener, so a later isCached hit reports to no one.
		download(url, null);
	}

	
	public void cancel(String url) {

		// The entry is removed at once, so download can start the URL again before the cancelled
		// task finishes.
		FileDownloadTask task = tasks.get(url);
		if (task != null) {
			task.cancel(true);
			tasks.remove(url);
		}
	}

}
