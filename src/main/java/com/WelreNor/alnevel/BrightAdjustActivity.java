/*
 * Sets bright_adjust_layout as the whole screen; the activity adds no state or behaviour of its
 * own.
 */
package com.WelreNor.alnevel;

import android.app.Activity;
import android.os.Bundle;

public class BrightAdjustActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bright_adjust_layout);
		
		
	}
}
