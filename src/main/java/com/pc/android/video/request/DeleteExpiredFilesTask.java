/*
 * Deletes cached video files whose source URLs the init response listed as expired, running on its
 * own thread. For each value in the JSON object it hashes the URL with MD5 to get the cached file
 * name and joins it to the video directory. It then deletes that file if it exists. Keys of the
 * object are not used; only their values name files.
 */
package com.pc.android.video.request;

import android.content.Context;

import com.pc.android.core.storage.StoragePaths;
import com.pc.android.core.util.Digest;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteExpiredFilesTask implements Runnable{
    final VideoInitRequest request;
    private final JSONObject expireList;
    private final Context context;

    /**
     * 从视频初始化接口返回的已经过期的视频地址列表
     * @param request      发起删除的初始化请求
     * @param expireList   已经过期的视频地址列表
     * @param context   上下文
     */
    DeleteExpiredFilesTask(VideoInitRequest request, JSONObject expireList, Context context){
        this.request = request;
        this.expireList = expireList;
        this.context = context;
    }
    
    @Override
    public void run() {
        try {
            Iterator<String> iterator = expireList.keys();
            String targetUrl;
            while(iterator.hasNext()){
                // A JSONException on any entry ends the loop, so later entries are not deleted.
                targetUrl = expireList.getString(iterator.next());
                String fileKey = Digest.hash("MD5", targetUrl);
                String filePath = StoragePaths.getVideoDir(context).getAbsolutePath() +
                        File.separator + fileKey;
                File file = new File(filePath);
                if(file.exists()){
                    file.delete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
