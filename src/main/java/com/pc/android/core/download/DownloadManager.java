/*
 * Downloads a URL into a file through HttpURLConnection on an AsyncTask and keeps a map of
 * DownloadInfo by task id. download wraps the info in a DownloadTask. Its background step calls
 * downloadFile, and its post-execute step removes the id from the map. Entries enter the map only
 * through addTask, which download does not call. The map is a plain HashMap with no locking.
 * release empties and nulls it and clears the shared instance.
 */
package com.pc.android.core.download;

import com.pc.android.core.callback.DownloadCallback;
import com.pc.android.core.util.IoUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载器
 * 
 * 
 */
public class DownloadManager {

	private static DownloadManager instance;
	private Map<Integer, DownloadInfo> tasks = new HashMap<Integer, DownloadInfo>();	

	private DownloadManager() {

	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}



	/* 文件下载 */
	final void downloadFile(final DownloadInfo downloadInfo, final DownloadCallback callback) {

		BufferedInputStream input = null;
		FileOutputStream output = null;
		try {
			URL url = new URL(downloadInfo.getUrl());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(20 * 1000);
			connection.setConnectTimeout(20 * 1000);
			int fileSize = connection.getContentLength();
			File file = downloadInfo.getFile();
			// Any existing file is replaced, so each download starts from an empty file and never
			// resumes.
			if (file.exists()){ file.delete();}
            file.createNewFile();
			output = new FileOutputStream(downloadInfo.getFile());
			input = new BufferedInputStream(connection.getInputStream());
			byte data[] = new byte[1024 * 4];
			int count;
			int downFileSize = 0;
			int progress = 0;
			if(callback!=null){
				callback.onDownloadStart(downloadInfo);
			}
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
				downFileSize += count;
				// If the length is unknown (-1) or 0, the percent stays 0.
				int percent = fileSize > 0 ? downFileSize * 100 / fileSize : 0;
				// progress is a counter raised by 5 per report, not the last percent sent. Example
				// with 100000 bytes and 4096-byte reads: percent 4 is reported because progress is
				// 0 (counter 5), 8 is skipped, 12 is reported (counter 10), 16 is reported
				// (counter 15). With an unknown length, only the first read reports 0.
				if(percent-progress>5||progress==0){
					
					progress += 5;
					if(callback!=null)
						callback.onDownloadProgress(downloadInfo, percent);
				}
			}
			
			if(callback!=null){
				callback.onDownloadFinish(downloadInfo);
			}
		} catch (Exception e) {
            // 下载出错
			downloadInfo.getFile().delete(); // 删除未下载完的文件，回调时找不到文件即为下载失败
			// Failure also ends in onDownloadFinish, with the file already deleted.
			if(callback!=null){
				callback.onDownloadFinish(downloadInfo);
				return;
			}
		} finally {
			IoUtil.closeQuietly(output);
			IoUtil.closeQuietly(input);
		}
	}
	
	/**
	 * Callbacks fire on the AsyncTask background thread.
	 */
	public void download(DownloadInfo downloadInfo,DownloadCallback callback) {	
	       DownloadTask task=new DownloadTask(this,downloadInfo,callback);
	       task.execute();	
	}



	/**
	 * Returns false for an id already in the map, and keeps the existing entry.
	 */
	public boolean addTask(DownloadInfo info) {
		boolean flag = false;
		if (!tasks.containsKey(info.getTaskId())) {
			tasks.put(info.getTaskId(), info);
			flag = true;
		}
		return flag;
	}



	public void removeTask(DownloadInfo info) {

		if (tasks != null && tasks.containsKey(info.getTaskId())) {
			tasks.remove(info.getTaskId());
		}
	}


	/**
	 *  任务列表是否为空
	 */
	public boolean isEmpty(){
		
		// Also true after release.
		return tasks==null||tasks.size()==0;
	}
	
	/**
	 * After this, tasks is null, so addTask on the old instance would throw and removeTask does
	 * nothing; getInstance() creates a new instance.
	 */
	public void release(){
		if(tasks!=null){
			tasks.clear();
			tasks =null;
		}
		instance=null;
	}


}
