/*
 * Asks the server whether a video ad can be shown and reports through the availability callback.
 * On code -1 with available equal to 1, it starts a silent download of the first preloaded video.
 * It then reports whether that URL is cached. Any other code, any other available value or a JSON
 * parse error reports disabled instead.
 */
package com.pc.android.video.request;

import android.content.Context;
import android.util.Log;

import com.pc.android.core.download.FileDownloader;
import com.pc.android.core.http.HttpMethod;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.video.api.VideoIsAvailableCallback;
import com.pc.android.video.config.VideoApiUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>是否可以展示视频广告</p>
 */
public class VideoAvailableRequest extends BaseRequest {

    private VideoIsAvailableCallback availableCallback;


    @Override
    protected String getUrl() {
        return VideoApiUrls.availableUrl(1);
    }

    @Override
    protected String getPath() {
        return "Video_Available";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }


    public VideoAvailableRequest(Context context, VideoIsAvailableCallback availableCallback) {
        // No response listener is passed; results reach the caller only through availableCallback.
        super(context, null);
        this.availableCallback = availableCallback;
    }

    @Override
    protected void handleResponse(Object result) {
        String resultString = result.toString();
        try {
            JSONObject resultJson = new JSONObject(resultString);
            int codeResponse = resultJson.getInt("code");
            if (codeResponse == -1) {
                JSONObject dataJson = resultJson.getJSONObject("data");
                int available = dataJson.getInt("available");
                if (available == 1) {
                    JSONArray infoArray = dataJson.getJSONArray("pre_load_ad_list");
                    FileDownloader downloader = FileDownloader.getInstance(context);
                    String videoUrl = "";
                    if (infoArray.length() > 0) {
                        // Only the first preload entry is downloaded; further entries are ignored.
                        JSONObject infoJson = (JSONObject) infoArray.get(0);
                        videoUrl = infoJson.getString("w_video_url");
                        downloader.downloadSilently(videoUrl);
                    }
                    if(availableCallback != null){
                        availableCallback.onAvailable(downloader.isCached(videoUrl));
                    }
                    // The dialog is dismissed only on the available path.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    availableCallback.onDisabled();
                }
            } else {
                availableCallback.onDisabled();
                // The server code is logged after the caller is told the ad is disabled.
                Log.e("pingcoo", "availlable error code:" + codeResponse);
            }
        } catch (JSONException e) {
            // A parse error reports disabled first and then goes to onError with code 20302004.
            availableCallback.onDisabled();
            onError(20302004, e);
        }
    }
}
