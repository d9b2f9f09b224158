/*
 * At startup, replaces the app resources' configuration with default values while keeping the
 * current display metrics.
 */
package com.WelreNor.application;

import android.app.Application;
import android.content.res.Configuration;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// 强制字体大小不随系统字体改变
		Configuration config = new Configuration();
		// setToDefaults sets fontScale to 1.0 along with the other fields, and updateConfiguration
		// then applies that to every later resource lookup.
		config.setToDefaults();
		this.getResources().updateConfiguration(config,
				this.getResources().getDisplayMetrics());
	}
}
