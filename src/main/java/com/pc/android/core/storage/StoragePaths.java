/*
 * Returns the directories for videos and APKs under FileUtil's app directory. Each is a "video" or
 * "apk" subfolder when external storage is mounted, otherwise the app directory itself. Each is
 * passed through FileUtil.ensureDir. FileDownloader stores its cache in the video directory.
 */
package com.pc.android.core.storage;

import android.content.Context;

import com.pc.android.core.util.FileUtil;

import java.io.File;

public class StoragePaths {

	public static File getVideoDir(Context context){
		String path=FileUtil.getAppDir(context).getAbsolutePath();
		return FileUtil.ensureDir(FileUtil.isSdcardMounted() ? path+File.separator+"video" : path);
	}
	
	public static File getApkDir(Context context){
		String path=FileUtil.getAppDir(context).getAbsolutePath();
		return FileUtil.ensureDir(FileUtil.isSdcardMounted() ? path+File.separator+"apk" : path);
	}
}
