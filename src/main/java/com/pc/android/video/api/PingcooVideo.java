/*
 * Lazily created single entry point for the video ad flow: callers check availability and then
 * show the ad. showPop keeps the caller's listener, which others read back through
 * getVideoPlayListener. It also stamps the current time into a shared static cache and into the
 * play count store, then requests pop data behind a dialog from the core singleton.
 */
package com.pc.android.video.api;

import android.content.Context;

import com.pc.android.core.api.Pingcoo;
import com.pc.android.core.util.ClickUtil;
import com.pc.android.core.util.TimeUtil;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.db.PlayCountDao;
import com.pc.android.video.factory.VideoViewFactory;
import com.pc.android.video.player.PlayRequester;

/**
 * <p>视频广告</p>
 * <p>使用方式：<br/>
 *  1.首先使用{@link #getInstance()}获得示例<br/>
 *  2.然后调用{@link #isAvailable(Context, VideoIsAvailableCallback)}检查是否可以投放广告，可以投放再弹出广告<br/>
 *  3.弹出广告使用{@link #showPop(Context, VideoPlayListener)}方法,返回事件通过参数监听<br/>
 * </p>
 */
public final class PingcooVideo {
    
    private VideoPlayListener mListener;
    
    private PingcooVideo(){
    }
    
    /**
     * Created on the first getInstance call; destory clears it, so the next call builds a fresh
     * instance without the previous listener.
     */
    private static PingcooVideo instance;
    
    /**
     * 视频广告实例
     * @return 实例
     */
    public static PingcooVideo getInstance(){
        if(instance == null){
            synchronized (PingcooVideo.class){
                if(instance == null){
                    instance = new PingcooVideo();
                }
            }
        }
        return instance;
    }
    
    /**
     * 销毁
     */
    public void destory(){
        instance = null;
    }
    
    /**
     * 视频播放监听
     * @return 监听器VideoPlayListener的实例
     */
    public VideoPlayListener getVideoPlayListener(){
        return mListener;
    }
    
    /**
     * 是否可以播放视频广告
     * 
     * @param context 上下文
     * @param listener 视频是否可以被播放的回调
     */
    public void isAvailable(Context context, VideoIsAvailableCallback listener){
        VideoViewFactory.createAvailabilityCheck(context, listener).execute();
    }
    
    /**
     * 播放广告视频
     *    
     * @param context       上下文
     * @param playListener  播放事件监听器
     */
    public void showPop(Context context, VideoPlayListener playListener) {
        // A tap judged a fast double click is ignored, so the stored listener and timestamp stay
        // as they were.
        if(!ClickUtil.isFastDoubleClick()){
            mListener = playListener;
            PlayStateCache.timeStamp = TimeUtil.currentTime();
            // The same timestamp value is kept in the cache and written to the play count store.
            PlayCountDao.getInstance(context).insertTimeStamp(PlayStateCache.timeStamp);
            PlayRequester.requestWithDialog(context, Pingcoo.getInstance().getLoadPopDataDialog());
        }
    }
}
