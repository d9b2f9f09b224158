/*
 * Draws a playback arrow like its parent, but left and right arrows get a notched four-point
 * outline, and the fill changes color while the view is pressed. All other drawing parameters come
 * from PlaybackButton and are read in onDraw. dispatchSetPressed forces a redraw, so the fill
 * swaps between mOnClickColor and mPbButtonColor as the press state changes.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.WelreNor.alnevel.R;

/**
 * just like Playback button,PlaybackClickColorButton make background clicked occur
 * clicked background
 */
public class PlaybackClickColorButton extends PlaybackButton {
	
	/**
	 * Fill color used instead of mPbButtonColor whenever isPressed() is true.
	 */
	protected int mOnClickColor;
	
	public PlaybackClickColorButton(Context context, 
			int bgdHorMargin, int bgdVerMargin, int buttoncolor, 
			int direction, int function, int funcLabelColor,
			int onClickColor) {
		
		super(context,
				bgdHorMargin, bgdVerMargin, buttoncolor, 
				direction, function, funcLabelColor);
		
		mOnClickColor = onClickColor;		
	}
	
	public PlaybackClickColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedAts = context.obtainStyledAttributes(
				attrs,
				R.styleable.PlaybackClickColorButton);
		
		// Reads index 0 of this view's own styleable, falling back to yellow when the attribute is
		// absent; the parent constructor has already read and recycled its own attribute set.
		mOnClickColor = typedAts.getColor(
				0, 
				Color.YELLOW); 
		typedAts.recycle();
	}	
	
	public void setOnClickColor(int onClickColor) {
		// Only stores the value; it shows up on the next redraw, such as the one
		// dispatchSetPressed triggers.
		mOnClickColor = onClickColor;
	}
	
	public int getOnClickColor() {
		return mOnClickColor;	
	}
	
	//arrow vertices, in units of half width and half height from the center
	static final float ARRAY_HOR_LR_LF[] = {-1f,1f,-0.5f,1f};
	/**
	 * These float arrays hide the parent's int arrays of the same names, so this onDraw gets the
	 * 0.5 offsets. For a right arrow in a 100x60 area centered at (50,30), the points are (75,30),
	 * (0,60), (100,30) and (0,0), which form a concave outline whose notch sits inside the tip.
	 */
	static final float ARRAY_VER_LR[] = {0f,1f,0f,-1f};
	static final float ARRAY_HOR_LR_RT[] = {0.5f,-1f,1f,-1f};
	static final float ARRAY_HOR_UD[] = {-1f,0f,1f};
	static final float ARRAY_VER_UD_UP[] = {1f,-1f,1f};
	static final float ARRAY_VER_UD_DN[] = {-1f,1f,-1f};
	@Override
	protected void onDraw(Canvas canvas) {	
		//define size of button
		int width = getWidth()-mPbBgdHorMargin*2;
		int height = getHeight()-mPbBgdVerMargin*2;
		float centerX = (float)mPbBgdHorMargin+width*0.5f;
		float centerY = (float)mPbBgdVerMargin+height*0.5f;
		
		//draw triangle arrow
		float x,y;
		float[] pArrayUsedX;
		float[] pArrayUsedY;
		switch(mPbDirection) {
		case DIRECT_LEFT:
			pArrayUsedX = ARRAY_HOR_LR_LF;
			pArrayUsedY = ARRAY_VER_LR;
			break;
		case DIRECT_RIGHT:
			pArrayUsedX = ARRAY_HOR_LR_RT;
			pArrayUsedY = ARRAY_VER_LR;
			break;
		case DIRECT_UP:
			pArrayUsedX = ARRAY_HOR_UD;
			pArrayUsedY = ARRAY_VER_UD_UP;
			break;
		case DIRECT_DOWN:
			pArrayUsedX = ARRAY_HOR_UD;
			pArrayUsedY = ARRAY_VER_UD_DN;
			break;
		default:
			pArrayUsedX = ARRAY_HOR_LR_RT;
			pArrayUsedY = ARRAY_VER_LR;
			break;
		}
		mPath.reset();
		//up/down arrows have three vertices, left/right arrows four
		for (int num=0;num<pArrayUsedX.length;num++){	
			x = centerX+pArrayUsedX[num]*width*0.5f;
			y = centerY+pArrayUsedY[num]*height*0.5f;
			
			if (num==0){
				mPath.moveTo(x, y);
			}else{
				mPath.lineTo(x, y);
			}
		}
		mPath.close();
		
		// The pressed state only picks the fill color; the sign drawn afterwards is the same in
		// both branches.
		if(isPressed()){
			mPaint.setColor(mOnClickColor);
			canvas.drawPath(mPath, mPaint);
			
			//draw sign
			mPaint.setColor(mPbFuncLabelColor);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			// The stroke is a 25th of the drawn width, e.g. 4 px for a width of 100. The plus
			// spans 0.4 of the width and 0.44 of the height around the center.
			mPaint.setStrokeWidth(width/25.0f);
			if(mPbFunction==INCREASE) {
				canvas.drawLine(
						centerX-width*0.2f, 
						centerY, 
						centerX+width*0.2f, 
						centerY, 
						mPaint);
				canvas.drawLine(
						centerX, 
						centerY-height*0.22f, 
						centerX, 
						centerY+height*0.22f, 
						mPaint);
			}
			if(mPbFunction==DECREASE) {
				canvas.drawLine(
						centerX-width*0.2f, 
						centerY, 
						centerX+width*0.2f, 
						centerY, 
						mPaint);
			}
			
		}else{
			mPaint.setColor(mPbButtonColor);
			canvas.drawPath(mPath, mPaint);
			
			//draw sign
			mPaint.setColor(mPbFuncLabelColor);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeWidth(width/25.0f);
			if(mPbFunction==INCREASE) {
				canvas.drawLine(
						centerX-width*0.2f, 
						centerY, 
						centerX+width*0.2f, 
						centerY, 
						mPaint);
				canvas.drawLine(
						centerX, 
						centerY-height*0.22f, 
						centerX, 
						centerY+height*0.22f, 
						mPaint);
			}
			if(mPbFunction==DECREASE) {
				canvas.drawLine(
						centerX-width*0.2f, 
						centerY, 
						centerX+width*0.2f, 
						centerY, 
						mPaint);
			}
			
		}		
	}
	@Override
	protected void dispatchSetPressed(boolean pressed) {
		// Redraws after the pressed state has been passed on, so onDraw picks the fill for the new
		// isPressed() value.
		super.dispatchSetPressed(pressed);
		Log.i("PlaybackClick","dispatchSetPressed");
		invalidate();
	}
}
