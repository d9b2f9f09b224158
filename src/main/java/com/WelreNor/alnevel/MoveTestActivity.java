/*
 * Runs a one-off check of shifting a byte through a char in onCreate; nothing is kept.
 */
package com.WelreNor.alnevel;

import android.app.Activity;
import android.os.Bundle;

public class MoveTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		byte old= (byte) 0xff;
		
		// The cast applies before >>, so byte 0xff widens to char 0xFFFF, shifts to 0x7FFF, and k
		// becomes byte 0xFF again.
		char temp =(char) ((char) old>>1);
		
		byte k = (byte) temp;
	}
}
