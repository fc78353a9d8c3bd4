/*
 * Fetches the list of videos to play for the ad. On code -1, each element of the data array
 * becomes a VideoData built from seven fields, and the whole list goes to the listener's
 * onSuccess. Other codes go to onFailure with the code. A JSON error at any element drops the
 * whole list and reports through onError with code 20302004, so partial results are never
 * delivered.
 */
package com.pc.android.video.request;

import android.content.Context;
import android.util.Log;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.http.HttpMethod;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.video.bean.VideoData;
import com.pc.android.video.config.VideoApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>视频弹出请求</p>
 */
public class VideoPopRequest extends BaseRequest {

    @Override
    protected String getUrl() {
        return VideoApiUrls.popUrl();
    }

    @Override
    protected String getPath() {
        return "video_pop";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    /**
     * <p>视频弹出请求</p>
     * @param context  上下文环境
     * @param listener 结果回调
     */
    public VideoPopRequest(Context context, ResponseListener listener) {
        super(context, listener);
    }

    @Override
    protected void handleResponse(Object result) {
        // The list is delivered only after all elements parse; an empty data array still gives
        // onSuccess with an empty list.
        List<VideoData> videoDataList = new ArrayList<>();
        String resultString = result.toString();
        try {
            JSONObject resultJson = new JSONObject(resultString);
            int codeResponse = resultJson.getInt("code");
            if (codeResponse == -1) {
                JSONArray infoArray = resultJson.getJSONArray("data");
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject infoJson = infoArray.getJSONObject(i);
                    int videoId = infoJson.getInt("w_video_id");
                    String videoUrl = infoJson.getString("w_video_url");
                    int videoLength = infoJson.getInt("w_video_duration");
                    String videoLinkUrl = infoJson.getString("w_video_link");
                    String countUrl = infoJson.getString("w_video_play_statistics_url");
                    String sendLogUrl = infoJson.getString("w_video_playing_statistics_url");
                    // This value is passed to VideoData with no conversion.
                    int playingStatisticsTime = infoJson.getInt("w_video_playing_statistics_url_time");
                    // The argument order must match the VideoData constructor: id, url, duration,
                    // link, play statistics url, playing statistics url, interval.
                    VideoData entity = new VideoData(videoId, videoUrl, videoLength, videoLinkUrl, countUrl, sendLogUrl, playingStatisticsTime);
                    videoDataList.add(entity);
                }
                if (listener != null) {
                    // The listener is optional; with none set, the parsed list is discarded.
                    listener.onSuccess(videoDataList);
                }
            } else{
                if(listener != null){
                    // A null exception is passed because the failure is a server code.
                    listener.onFailure(codeResponse, null);
                }
                Log.e("pingcoo", "pop error code:" + codeResponse);
            }
        } catch (JSONException e) {
            onError(20302004, e);
        }
    }
}
