package com.tordedex.game.garfield;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.letv.tvos.sdk.ad.LeAdView;
import com.letv.tvos.sdk.ad.OnAdStateListener;

public class VedioActivity extends Activity implements View.OnClickListener{

	LeAdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mAdView = (LeAdView)findViewById(R.id.adView);
		findViewById(R.id.btn_splash).setOnClickListener(this);
		findViewById(R.id.btn_dianbo).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// A new listener is created on every click, and it only prints the start and completion of
		// playback.
		OnAdStateListener mListener = new OnAdStateListener() {
			@Override
			public void onAdPlayStarted() {
				System.out.println("onAdPlayStarted");
			}

			@Override
			public void onAdPlayCompleted() {
				System.out.println("onAdPlayCompleted");
			}

		};
		// The splash button shows a splash ad and the other a normal ad, each requested as a
		// non-VIP with a null uid.
		if (v.getId() == R.id.btn_splash) {
			mAdView.showSplashAd(false, null, mListener);
		} else {
			mAdView.showNormalAd(false, null, mListener);
		}
	}
}
