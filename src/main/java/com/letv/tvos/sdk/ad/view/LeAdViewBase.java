/*
 * Abstract frame layout for ad players: subclasses take an AdInfo and a state listener in
 * startPlayAd and follow the host's lifecycle through resume, pause and onBackPressed.
 */
package com.letv.tvos.sdk.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.letv.ads.bean.AdInfo;
import com.letv.tvos.sdk.ad.OnAdStateListener;

public abstract class LeAdViewBase extends FrameLayout {

	public LeAdViewBase(Context context) {
		super(context);
	}

	public LeAdViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LeAdViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract void resume();

	public abstract void pause();

	public abstract void onBackPressed();

	/**
	 * LeAdViewDefault reports the end of a run through the listener even when adInfo is null or
	 * empty.
	 */
	public abstract void startPlayAd(AdInfo adInfo,
			OnAdStateListener adStateListener);
}
