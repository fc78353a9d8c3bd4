/*
 * Shows a full-screen ad in a dialog, with a loading image over the ad view until playback starts.
 * The constructor stores the ad type, VIP flag, user id and the caller's callback, and onCreate
 * builds the views and requests either a splash or a normal ad. The internal listener hides the
 * loading image and relays the start to the caller; on completion it cancels the dialog.
 * Cancelling, whether from ad completion or the back key, reaches onCancel, which is where this
 * dialog calls the caller's onAdPlayCompleted.
 */
package com.tordedex.game.garfield;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.letv.tvos.sdk.ad.LeAdView;
import com.letv.tvos.sdk.ad.OnAdStateListener;

public class LetvAdDialog extends Dialog implements DialogInterface.OnCancelListener {
	public enum LeAdType{
		Splash,//开机
		Normal//点播
	}

	private Context mContext;
	private OnAdStateListener mCallBack;
	private ImageView mLoadingImageView;
	private LeAdView mAdView;
	private LeAdType mAdType;
	private boolean mIsVip = false;
	private String mUid = null;

	public LetvAdDialog(Context context,LeAdType type,boolean isVip,String uid, OnAdStateListener callBack) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		mContext = context;
		mCallBack = callBack;
		mAdType = type;
		mIsVip = isVip;
		mUid = uid;
		// Listening to its own cancel is what routes both ad completion and back-key exits to the
		// caller.
		setOnCancelListener(this);
	}

	public static LetvAdDialog show(Context context, LeAdType type,boolean isVip,String uid, OnAdStateListener callBack) {
		LetvAdDialog dialog = new LetvAdDialog(context,type,isVip,uid,callBack);
		dialog.show();
		return dialog;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Makes the window fill the screen once it is attached, on top of the full-screen theme
		// set in the constructor.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        FrameLayout container  = new FrameLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        
        //乐视广告view
        mAdView = new LeAdView(mContext);
        container.addView(mAdView,params);

        //放一个图层盖在广告view上
        mLoadingImageView = new ImageView(mContext);
        mLoadingImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mLoadingImageView.setImageResource(R.drawable.letv_gcad_loading);
        // Added after the ad view so it draws on top and covers the ad until playback starts.
        container.addView(mLoadingImageView,params);
        
        setContentView(container);
        
        // Any type other than Splash, including null, requests a normal ad.
        if (mAdType == LeAdType.Splash) {
			mAdView.showSplashAd(mIsVip,mUid, mOnAdStateListener);
		} else {
			mAdView.showNormalAd(mIsVip,mUid, mOnAdStateListener);
		}
    }

	private OnAdStateListener mOnAdStateListener = new OnAdStateListener() {
		
		@Override
		public void onAdPlayStarted() {
			//收起loading
			mLoadingImageView.setVisibility(View.GONE);
			// The caller's callback may be null; the loading image is hidden either way.
			if (mCallBack != null) {
				mCallBack.onAdPlayStarted();
			}
		}
		
		// Completion is not relayed here directly: cancelling the dialog triggers onCancel, which
		// reports it, so the caller hears it once.
		@Override
		public void onAdPlayCompleted() {
			//结束播放
			LetvAdDialog.this.cancel();
		}
		
	};
	
	@Override
	public void onBackPressed() {
		if (mAdView != null) {
			mAdView.onBackPressed();
		}
		 // Sets the static flag on AppActivity before the default handling, which cancels the
		 // dialog and so reports completion through onCancel.
		 AppActivity.m_bHasBackPress = true;
		super.onBackPressed();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (mCallBack != null) {
			mCallBack.onAdPlayCompleted();
		}
	}
}
