/*
 * Uploads stored play records to the server and writes the returned counts back to the play count
 * store. The constructor turns the record list into one "infos" parameter, and getParams hands it
 * to the base class for the POST. On code -1, the response's data object maps record timestamps to
 * counts. These are parsed into a map and passed to the DAO in one call. Other codes only log, and
 * parse errors and request failures do nothing.
 */
package com.pc.android.video.request;

import android.content.Context;
import android.util.Log;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.http.HttpMethod;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.video.bean.PlayRecord;
import com.pc.android.video.config.VideoApiUrls;
import com.pc.android.video.db.PlayCountDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>视频统计请求</p>
 */
public class VideoCountRequest extends BaseRequest {

    /**
     * Filled once by buildVideoInfos during construction and returned unchanged by getParams.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected String getUrl() {
        return VideoApiUrls.countUrl();
    }

    @Override
    protected String getPath() {
        return "video_count";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected Map<String, Object> getParams() {
        return params;
    }

    /**
     * 视频统计请求
     *
     * @param context  上下文环境
     * @param records  发送给服务器的视频统计日志列表
     * @param listener 结果回调
     */
    public VideoCountRequest(Context context, List<PlayRecord> records, ResponseListener listener) {
        super(context, listener);
        // The record list must be non-null, since it is iterated directly.
        buildVideoInfos(records);
    }

    @Override
    protected void handleResponse(Object result) {
        String resultString = result.toString();
        try {
            JSONObject resultJson = new JSONObject(resultString);
            int codeResponse = resultJson.getInt("code");
            if (codeResponse == -1) {
                JSONObject dataJson = resultJson.getJSONObject("data");
                Iterator<String> iterator = dataJson.keys();
                Map<Long, Integer> countMap = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    int count = dataJson.getInt(key);
                    // Keys are parsed with Long.parseLong, so each must be a decimal timestamp.
                    countMap.put(Long.parseLong(key), count);
                }
                //调整成功，更新数据库playcount
                PlayCountDao dao = PlayCountDao.getInstance(context);
                // Reached only after every entry has parsed, so a bad entry leaves the store
                // unchanged.
                dao.applySyncResults(countMap);
            } else {
                Log.e("pingcoo", "count error code:" + codeResponse);
            }
        } catch (JSONException e) {

        }
    }

    // 统计请求失败时不做处理
    @Override
    protected void onError(int code, Exception e) {
    }

    /**
     * 构建发送给服务器的videoInfos
     *
     * @param list 播放日志
     */
    public void buildVideoInfos(List<PlayRecord> list) {
        // Builds JSON-like text by hand. Each key already carries its own quotes, and Map.toString
        // gives {k=v, k=v}, so replacing every "=" with ":" turns a map holding "\"log_type\"" to
        // 2 into {"log_type":2}. Any "=" inside a value is also turned into ":". Key order follows
        // HashMap, not insertion order.
        Map<String, String> videoInfos = new HashMap<>();
        for (PlayRecord record : list) {
            Map<String, Object> videoDetail = new HashMap<>();
            videoDetail.put("\"w_video_id\"", record.getVideoId());
            // Only uid is wrapped in quotes here, so it goes out as a string; the other values
            // appear in their toString form.
            videoDetail.put("\"uid\"", "\"" + record.getUsid() + "\"");
            videoDetail.put("\"network\"", record.getNetwork());
            videoDetail.put("\"timestamp\"", record.getTimeStamp());
            videoDetail.put("\"prepare_play_timestamp\"", record.getPreparePlayTimeStamp());
            videoDetail.put("\"play_run_duration\"", record.getPlayRunDuration());
            videoDetail.put("\"buffer_video_rate\"", record.getBufferVideoRate());
            videoDetail.put("\"buffer_video_timestamp\"", record.getBufferVideoTimeStamp());
            videoDetail.put("\"quit_play_timestamp\"", record.getQuitPlayTimeStamp());
            videoDetail.put("\"full_play_timestamp\"", record.getFullPlayTimeStamp());
            videoDetail.put("\"h5_load_timestamp\"", record.getH5LoadTimeStamp());
            videoDetail.put("\"h5_load_frequency\"", record.getH5LoadFrequency());
            videoDetail.put("\"close_button_h5_load_frequency\"", record.getCloseButtonH5LoadFrequency());
            videoDetail.put("\"click_video_h5_load_frequency\"", record.getClickVideoH5LoadFrequency());
            videoDetail.put("\"replay_frequency\"", record.getReplayFrequency());
            videoDetail.put("\"download_start_timestamp\"", record.getDownloadStartTimeStamp());
            videoDetail.put("\"download_start_frequency\"", record.getDownloadStartFrequency());
            videoDetail.put("\"log_type\"", record.getLogType());
            videoDetail.put("\"callback\"", record.getCallback());
            videoDetail.put("\"play_statistics_url_count\"", record.getPlayStatisticsUrlCount());
            videoDetail.put("\"playing_statistics_url_count\"", record.getPlayingStatisticsUrlCount());
            // Records are keyed by timestamp, so two records with the same timestamp keep only
            // the last one.
            videoInfos.put("\"" + record.getTimeStamp() + "\"", videoDetail.toString().replace("=", ":"));
        }

        // Each inner value is already converted text, so this second replace changes only the
        // outer separators, giving one string such as {"123":{"uid":"u1", ...}} under "infos".
        params.put("infos", videoInfos.toString().replace("=", ":"));
    }
}
