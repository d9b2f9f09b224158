/*
 * Measures the width of one Chinese test string in four ways and logs each result for comparison.
 * The ways are a measured TextView, a bare TextPaint, the layout TextView's own paint, and the
 * paint of a TextView created in code.
 */
package com.WelreNor.alnevel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class MeasTextWidthActivity extends Activity {

	private static final String TAG = "MeasTextWidthActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String test = "测试中文";
		
		TextView text = (TextView) findViewById(R.id.test);
		text.setText(test);
		// A size of 0 with UNSPECIFIED on both axes puts no limit on the view, so measure()
		// reports the text's natural size, with the view's padding included.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		text.measure(w, h);
		int w1 = text.getMeasuredWidth();
		
		
		
		// A fresh TextPaint uses the default text size, not the size the layout gives the
		// TextView, so w2 can differ from w3.
		TextPaint mPaint = new TextPaint();
		float w2 = mPaint.measureText(test);
		
		
		TextPaint paint = text.getPaint();
		float w3 = paint.measureText(test);
		
		// This TextView is never attached or measured; only its default paint is used, giving the
		// width at the default TextView style.
		TextView txt = new TextView(this);
		txt.setText(test);
		
		float w4 = txt.getPaint().measureText(test);
		
		Log.i(TAG, "测试字符串:" + test);
		Log.i(TAG, "getMeasuredWidth:" + w1);
		Log.i(TAG, "newPaint measureText:" + w2);
		Log.i(TAG, "textView getPaint measureText:" + w3);
		Log.i(TAG, "textView getPaint measureText1:" + w4);
	}
}
