/*
 * A FrameLayout that always holds one player child, chosen according to whether CDE is ready. A
 * show call first checks for a context and network, then requests an ad through GetAdTask. When
 * the ad arrives, the view waits up to about 3 seconds for CmfManager to finish starting. It then
 * swaps the player to match the current CDE state and plays the ad with the caller's listener.
 * Without a context or network, no ad is requested and the listener gets both callbacks at once.
 * Back, pause and resume are forwarded to the player.
 */
package com.letv.tvos.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdInfo;
import com.letv.tvos.sdk.ad.utils.LeAdParamsUtil;
import com.letv.tvos.sdk.ad.utils.LeAdType;
import com.letv.tvos.sdk.ad.utils.Utils;
import com.letv.tvos.sdk.ad.view.LeAdViewBase;
import com.letv.tvos.sdk.ad.view.LeAdViewDefault;
import com.letv.tvos.sdk.ad.view.LeAdViewWithCDE;
import com.letvcloud.cmf.utils.Logger;

import java.util.HashMap;

public class LeAdView extends FrameLayout implements GetAdTask.OnAdLoadCompletedListener{
    private static final String TAG = LeAdView.class.getSimpleName();
    private Context mContext;
    private LeAdViewBase mPlayer;
    private LayoutParams mLayoutParams;

    /**
     * Counts polls of the media framework and is reset to 0 each time a new wait starts.
     */
    private int mCounter = 0;
    private LeAdType mAdType;
    private AdInfo mAdInfo = null;
    private boolean mCmfInitComplete = false;
    private Handler mHandler = new Handler();
    private OnAdStateListener mAdStateListener;
    /**
     * Polls every 200 ms and plays as soon as startup completes or the poll limit is reached,
     * whichever comes first.
     */
    private Runnable mCheckCmfInitCompleteTask = new Runnable() {
        
        @Override
        public void run() {
            mCmfInitComplete = CmfManager.getInstance().isInitComplete();
            ++mCounter;
            Logger.e(TAG, "----------count " + mCounter);
            // 超过3秒还没准备好，那么直接进行了，不必等待了
            if (!mCmfInitComplete && mCounter < 15) { // 200ms * 15
                mHandler.postDelayed(mCheckCmfInitCompleteTask, 200);
            } else {
                startPlayAd(mAdInfo);
            }
        }
    };
    private GetAdTask mGetAdTask;
    
    public LeAdView(Context context){
        super(context);
        init(context);
    }
    
    public LeAdView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    
    public LeAdView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context){
        mContext = context;
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        // This is only the initial choice. `startPlayAd` re-checks CDE readiness, because the
        // framework may finish starting after the view is built.
        if(CmfManager.getInstance().isCdeReady()){
            mPlayer = new LeAdViewWithCDE(mContext);
        }else{
            mPlayer = new LeAdViewDefault(mContext);
        }
        addView(mPlayer, mLayoutParams);
    }

    public void showSplashAd(boolean isVip, String uid, OnAdStateListener listener) {
        // On this path no ad is loaded and the VIP flag is not set.
        if (handleNonNetwork(listener)) {
            return;
        }
        AdSDKManagerProxy.getInstance(getContext()).setIsVip(isVip);
        loadAd(LeAdType.SPLASH, uid, listener);
    }
    
    public void showNormalAd(boolean isVip, String uid, OnAdStateListener listener) {
        if (handleNonNetwork(listener)) {
            return;
        }
        AdSDKManagerProxy.getInstance(getContext()).setIsVip(isVip);
        loadAd(LeAdType.PREROLL, uid, listener);
    }

    private boolean handleNonNetwork(OnAdStateListener listener) {
        // Firing started and then completed immediately lets the caller carry on as if an ad had
        // already finished.
        if (null == mContext) {
            if (null != listener) {
                listener.onAdPlayStarted();
                listener.onAdPlayCompleted();
            }
            return true;
        } else {
            // Same as the null-context case, but a network-error toast is shown first.
            if (!Utils.isNetDeviceAvailable(mContext)) {
                Utils.showToast(
                        mContext,
                        mContext.getResources()
                                .getString(Utils.getStringId(mContext,
                                        "letv_paysdk_network_error")));
                if (null != listener) {
                    listener.onAdPlayStarted();
                    listener.onAdPlayCompleted();
                }
                return true;
            }
        }
        return false;
    }
    
    private void loadAd(final LeAdType adType, String uid, final OnAdStateListener listener) {
        // A new request replaces the listener and type, and cancels any pending task and poll. As
        // a result only the latest request can reach `onAdLoadCompleted`.
        mAdStateListener = listener;
        mAdType = adType;
        cancelTask();
        mGetAdTask = new GetAdTask(mContext, this);
        HashMap<String, String> hashMap;
        // Any type other than SPLASH uses the preroll parameters.
        if(LeAdType.SPLASH == adType){
            hashMap = LeAdParamsUtil.getSplashAdParams(mContext, uid);
        }else{
            hashMap = LeAdParamsUtil.getPrerollAdParams(mContext, uid);
        }
        mGetAdTask.execute(hashMap);
    }

    private void cancelTask() {
        // An earlier wait for the media service ends too, so it cannot play this view's ad again.
        mHandler.removeCallbacks(mCheckCmfInitCompleteTask);
        if (null != mGetAdTask) {
            mGetAdTask.cancel(true);
            mGetAdTask = null;
        }
    }

    @Override
    public void onAdLoadCompleted(AdInfo result) {
        mAdInfo = result;
        // If startup has not finished, a fresh 15-poll wait begins instead of playing now.
        if (!CmfManager.getInstance().isInitComplete()) {
            mCounter = 0;
            mHandler.postDelayed(mCheckCmfInitCompleteTask, 200);
            return;
        }
        startPlayAd(result);
    }
    
    private void startPlayAd(AdInfo result) {
        // A player is replaced only when its type no longer matches CDE readiness.
        // `removeAllViews` detaches the old one before the new one is added with the same centered
        // full-size layout.
        boolean cdeReady = CmfManager.getInstance().isCdeReady();
        if(cdeReady){
            Logger.i(TAG, "---------cde ready");
            if (mPlayer instanceof LeAdViewDefault) {
                removeAllViews();
                mPlayer = new LeAdViewWithCDE(mContext);
                addView(mPlayer, mLayoutParams);
            }
        }else{
            Logger.i(TAG, "---------cde not ready");
            if(mPlayer instanceof LeAdViewWithCDE){
                removeAllViews();
                mPlayer = new LeAdViewDefault(mContext);
                addView(mPlayer, mLayoutParams);
            }
        }
        // The result may be null. It is passed on unchanged, together with the listener from the
        // latest show call.
        mPlayer.startPlayAd(result, mAdStateListener);
    }
    
    public void onBackPressed() {
        if (null != mPlayer) {
            mPlayer.onBackPressed();
        }
    }

    public void pause() {
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (null != mPlayer) {
            mPlayer.resume();
        }
    }
    
}
