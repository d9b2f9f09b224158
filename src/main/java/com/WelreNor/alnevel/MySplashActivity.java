/*
 * Shows the splash layout, then after a fixed delay opens MyMainActivity and finishes itself. A
 * static field points at the live splash instance while it exists.
 */
package com.WelreNor.alnevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class MySplashActivity extends Activity {
	private static final long SPLASH_DELAY_MILLIS = 1300;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null once no splash is alive.
	 */
	public static MySplashActivity mySplashActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		mySplashActivity = this;

		// The Handler binds to the main looper here, so goHome runs on the UI thread 1300 ms
		// later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				goHome();
			}
		}, SPLASH_DELAY_MILLIS);

	}

	private void goHome() {
		Intent intent = new Intent(MySplashActivity.this, MyMainActivity.class);
		// CLEAR_TOP plus finish() keeps the splash out of the back stack once the main screen
		// opens.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Only clears the field if it still points here, so a newer splash's reference is not
		// wiped when an older one is destroyed.
		if (mySplashActivity == this) {
			mySplashActivity = null;
		}
		super.onDestroy();
	}
}
