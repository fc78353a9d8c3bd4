/*
 * Sends the startup request and applies the server's settings. On code -1 it saves the log sync
 * number and server time into PlayStateCache and sets the active flag from unfinish_loading_page.
 * It then starts a background thread that deletes the expired videos listed. Other codes go to the
 * listener's onFailure, and any exception, including a missing field, goes to onError with code
 * 20302004.
 */
package com.pc.android.video.request;

import android.content.Context;
import android.util.Log;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.http.HttpMethod;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.config.VideoApiUrls;

import org.json.JSONObject;

/**
 * <p>视频初始化</p>
 */
public class VideoInitRequest extends BaseRequest {

    @Override
    protected String getUrl() {
        return VideoApiUrls.initUrl();
    }

    @Override
    protected String getPath() {
        return "video_init";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    public VideoInitRequest(Context context, ResponseListener listener) {
        super(context, listener);
    }

    @Override
    protected void handleResponse(Object result) {
        String resultString = result.toString();
        try {
            JSONObject resultJson = new JSONObject(resultString);
            int codeResponse = resultJson.getInt("code");
            if (codeResponse == -1) {
                JSONObject dataJson = resultJson.getJSONObject("data");
                int reportNum = dataJson.getInt("wall_video_log_syn_num");
                long stamp = dataJson.getLong("time");
                // Saved before the remaining fields are read, so if a later field is missing the
                // saved state stays in place.
                PlayStateCache.saveState(reportNum, stamp);
                // Active only when the server sends exactly 1.
                PlayStateCache.active = dataJson.getInt("unfinish_loading_page") == 1;
                JSONObject expireFiles = dataJson.getJSONObject("wall_video_expire_list");
                // The deletion runs on a new thread, and the dialog is dismissed without waiting
                // for it to finish.
                deleteExpiredFiles(context, expireFiles);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                if (listener != null) {
                    // A null exception is passed because this failure is a server code, not a
                    // thrown error.
                    listener.onFailure(codeResponse, null);
                }
                Log.e("pingcoo", "init error code:" + codeResponse);
            }
        } catch (Exception e) {
            onError(20302004, e);
        }
    }

    /**
     * 开启线程删除系统过期文件
     * @param context   上下文环境
     * @param fileMap   待删除文件地址的map
     */
    private void deleteExpiredFiles(Context context, JSONObject fileMap){
        new Thread(new DeleteExpiredFilesTask(this, fileMap, context)).start();
    }

}
