/*
 * Draws a rounded progress track in three layers, plus a circular sliding block, laid out
 * horizontally or vertically. The layers are an invalid-color background, a valid segment in the
 * bar color and a progress segment. Constructors and setters store the extra colors, the direction
 * and a valid fraction clamped to [0,1], and the setters call invalidate. onDraw puts the track
 * rectangle into the shared mRectF and calls drawBar, which reads and then overwrites it. onDraw
 * then rebuilds mRectF as the knob square and calls drawSlidingBlock, placing the knob at progress
 * times valid fraction along the track.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.WelreNor.alnevel.R;

public class PlaybackProgressBarEx extends PlaybackProgressBar {
	public static final int DIRECTION_HOR = 0;  //横向进度条
	public static final int DIRECTION_VER = 1;  //竖向进度条


	protected int mBarInvalidColor; //上下或左右无效区域的颜色
	protected int mDirection; //进度条方向
	/**
	 * Scales both the valid segment and the knob's travel, so with 0.5 a full progress puts the
	 * knob at the track's midpoint.
	 */
	protected float mValidPercent; //进度条有效区的百分比
	protected int mBarProgressColor; //进度条进度颜色

	public PlaybackProgressBarEx(Context context, float percentProgress) {
		this(context, 0, 0, percentProgress);
	}

	/**
	 * Defaults to a light gray bar, a magenta knob and a dark gray invalid area, and through the
	 * next constructor to thickness ratio 0.2, horizontal direction and a fully valid track.
	 */
	public PlaybackProgressBarEx(Context context, int bgdHorMargin, int bgdVerMargin, float percentProgress) {
		this(context, bgdHorMargin, bgdVerMargin, percentProgress,  Color.LTGRAY, Color.MAGENTA, Color.DKGRAY);
		mBarProgressColor = mBarColor;
	}

	public PlaybackProgressBarEx(Context context, int bgdHorMargin, int bgdVerMargin, float percentProgress,
								 int barColor, int slidingBlockColor, int barInvalidColor) {
		this(context, bgdHorMargin, bgdVerMargin, percentProgress, barColor, slidingBlockColor, barInvalidColor, 0.2f, DIRECTION_HOR, 1f);
		mBarProgressColor = mBarColor;
	}

	/**
	 * The constructors store direction without clamping it, unlike setDirection and setDrawParam.
	 */
	public PlaybackProgressBarEx(Context context, int bgdHorMargin, int bgdVerMargin, float percentProgress,
								 int barColor, int slidingBlockColor, int barInvalidColor,
								 float ratioOfBarToRectInShortside, int direction, float validPercent) {
		super(context, bgdHorMargin, bgdVerMargin, barColor, slidingBlockColor, ratioOfBarToRectInShortside, percentProgress);
		mBarInvalidColor = barInvalidColor;
		mDirection = direction;
		mValidPercent = validPercent;
		// The upper bound is applied first, then the lower, so 1.3 becomes 1 and -0.2 becomes 0.
		mValidPercent = mValidPercent>1f?1f:mValidPercent;
		mValidPercent = mValidPercent<0f?0f:mValidPercent;
		mBarProgressColor = mBarColor;
	}

	public PlaybackProgressBarEx(Context context, int bgdHorMargin, int bgdVerMargin, float percentProgress,
								 int barColor, int slidingBlockColor, int barInvalidColor, float ratioOfBarToRectInShortside,
								 int direction, float validPercent, int barProgressColor) {
		super(context, bgdHorMargin, bgdVerMargin, barColor, slidingBlockColor, ratioOfBarToRectInShortside, percentProgress);
		mBarInvalidColor = barInvalidColor;
		mDirection = direction;
		mValidPercent = validPercent;
		mValidPercent = mValidPercent>1f?1f:mValidPercent;
		mValidPercent = mValidPercent<0f?0f:mValidPercent;
		mBarProgressColor = barProgressColor;
	}
    
	public PlaybackProgressBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Defaults are a fully transparent invalid color, horizontal direction, a full valid
		// fraction and the bar color for progress; recycle must follow the last read.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlaybackProgressBarEx);		
		mBarInvalidColor = ta.getColor(R.styleable.PlaybackProgressBarEx_barInvalidColor, 0x00000000); 
		mDirection = ta.getInteger(R.styleable.PlaybackProgressBarEx_direction, 0);
		mValidPercent = ta.getFloat(R.styleable.PlaybackProgressBarEx_validPercent, 1f);
		mValidPercent = mValidPercent>1f?1f:mValidPercent;
		mValidPercent = mValidPercent<0f?0f:mValidPercent; 
		mBarProgressColor = ta.getColor(R.styleable.PlaybackProgressBarEx_barProgressColor, mBarColor);
		ta.recycle();
	}
	
	/**
	 * Clamps direction and the valid fraction, then passes the rest to the inherited six-argument
	 * setDrawParam; this overload has no invalidate call of its own.
	 */
	public void setDrawParam(int bgdHorMargin, int bgdVerMargin, float percentProgress, 
			                 int barColor, int slidingBlockColor, int barInvalidColor, 
			                 float ratioOfBarToRectInShortside, int direction, float validPercent) {
		mBarInvalidColor = barInvalidColor;
		mDirection = direction;
		mDirection = mDirection<DIRECTION_HOR ? DIRECTION_HOR : mDirection;
		mDirection = mDirection>DIRECTION_VER ? DIRECTION_VER : mDirection;
		mValidPercent = validPercent;
		mValidPercent = mValidPercent>1f?1f:mValidPercent;
		mValidPercent = mValidPercent<0f?0f:mValidPercent;		
		setDrawParam(bgdHorMargin, bgdVerMargin, barColor, slidingBlockColor, ratioOfBarToRectInShortside, percentProgress);		
	}	
	public void setDirection(int direction) {
		mDirection = direction;
		// Out-of-range values snap to the nearest constant: -3 becomes DIRECTION_HOR and 5 becomes
		// DIRECTION_VER.
		mDirection = mDirection<DIRECTION_HOR ? DIRECTION_HOR : mDirection;
		mDirection = mDirection>DIRECTION_VER ? DIRECTION_VER : mDirection;
		invalidate();
	}	
	public void setBarProgressColor(int barProgressColor){
		mBarProgressColor = barProgressColor;
		invalidate();
	}
	public void setBarInvalidColor(int barInvalidColor) {
		mBarInvalidColor = barInvalidColor;
		invalidate();
	}	
	public void setValidPercent(float validPercent) {
		mValidPercent = validPercent;
		mValidPercent = mValidPercent>1f?1f:mValidPercent;
		mValidPercent = mValidPercent<0f?0f:mValidPercent;	
		invalidate();
	}
	/**
	 * Clamping both fractions keeps their product, the knob position, in [0,1], and a single
	 * invalidate covers both changes.
	 */
	public void setPercent(float validPercent, float percentProgress){
		mValidPercent = validPercent;
		mValidPercent = mValidPercent>1f?1f:mValidPercent;
		mValidPercent = mValidPercent<0f?0f:mValidPercent;

		mPercentProgress = percentProgress;
		mPercentProgress = mPercentProgress>1f?1f:mPercentProgress;
		mPercentProgress = mPercentProgress<0f?0f:mPercentProgress;
		invalidate();
	}
	
	public int getDirection() {
		return mDirection;
	}	
	public int getBarInvalidColor() {
		return mBarInvalidColor;
	}	
	public float getValidPercent() {
		return mValidPercent;
	}	
	public int getBarProgressColor(){
		return mBarProgressColor;
	}



	//依次绘制无效区域、有效区域和当前进度
	protected void drawBar(Canvas canvas) {
		// Copies the track rectangle onDraw left in mRectF, because the steps below overwrite
		// mRectF.
		float rectWidth = mRectF.width();
		float rectHeight = mRectF.height();
		float rectCenterX = mRectF.centerX();
		float rectCenterY = mRectF.centerY();
		
		 float radius = 0f;
		 // Half the shorter side, so segment ends are semicircles; a 360 by 8 track gets radius 4.
		 if(rectWidth < rectHeight) {
			 radius = 0.5f*rectWidth;
		 }
		 else {
			 radius = 0.5f*rectHeight;
		 }
		 
		 mPaint.setAntiAlias(true);
		 // Each layer starts at the left edge over the previous one: width 200, valid 0.5 and
		 // progress 0.4 end the valid segment 100 px in and progress 40 px in. Other direction
		 // values draw nothing.
		 if(mDirection == DIRECTION_HOR) {
			 //绘制无效区域进度条
			 mPaint.setColor(mBarInvalidColor);
			 mRectF.set(rectCenterX - 0.5f*rectWidth, rectCenterY - 0.5f*rectHeight,
					    rectCenterX + 0.5f*rectWidth, rectCenterY + 0.5f*rectHeight);
			 canvas.drawRoundRect(mRectF, radius, radius, mPaint);

			 //绘制有效区域进度条
			 mPaint.setColor(mBarColor);
			 mRectF.set(rectCenterX - 0.5f * rectWidth, rectCenterY - 0.5f * rectHeight,
					   rectCenterX - 0.5f * rectWidth + mValidPercent * rectWidth, rectCenterY + 0.5f * rectHeight);
			 canvas.drawRoundRect(mRectF, radius, radius, mPaint);

			 //绘制前进度
			 mRectF.set(rectCenterX - 0.5f*rectWidth, rectCenterY - 0.5f*rectHeight,
					 rectCenterX - 0.5f * rectWidth + mValidPercent * rectWidth*mPercentProgress, rectCenterY + 0.5f * rectHeight);
			 mPaint.setColor(mBarProgressColor);
			 canvas.drawRoundRect(mRectF, radius, radius, mPaint);
		 }
		 else if (mDirection == DIRECTION_VER) {
			 //绘制无效区域进度条
			 mPaint.setColor(mBarInvalidColor);
			 mRectF.set(rectCenterX - 0.5f*rectWidth, rectCenterY - 0.5f*rectHeight,
					    rectCenterX + 0.5f*rectWidth, rectCenterY + 0.5f*rectHeight);
			 canvas.drawRoundRect(mRectF, radius, radius, mPaint);

			 //绘制有效区域进度条
			 mPaint.setColor(mBarColor);
			 mRectF.set(rectCenterX - 0.5f*rectWidth, rectCenterY - 0.5f*rectHeight,
					    rectCenterX + 0.5f*rectWidth, rectCenterY - 0.5f*rectHeight + mValidPercent*rectHeight);
			 canvas.drawRoundRect(mRectF, radius, radius, mPaint);

			 //绘制前进度
			 mRectF.set(rectCenterX - 0.5f*rectWidth, rectCenterY - 0.5f*rectHeight + mValidPercent*rectHeight*mPercentProgress,
					 rectCenterX + 0.5f*rectWidth, rectCenterY - 0.5f*rectHeight + mValidPercent*rectHeight);
			 // This segment runs from valid*progress*height below the top to the valid segment's
			 // bottom; height 300, valid 0.5 and progress 0.4 give 60 to 150 px.
			 mPaint.setColor(mBarProgressColor);
			 canvas.drawRoundRect(mRectF, radius, radius, mPaint);

		 }	 			
	}	
	
	/**
	 * Relies on onDraw having set mRectF to the knob square, whose shorter side gives the
	 * diameter.
	 */
	protected void drawSlidingBlock(Canvas canvas) {
		float rectWidth = mRectF.width();
		float rectHeight = mRectF.height();
		float rectCenterX = mRectF.centerX();
		float rectCenterY = mRectF.centerY();
		
		 float radius = 0f;
		 if(rectWidth < rectHeight) {
			 radius = 0.5f*rectWidth;
		 }
		 else {
			 radius = 0.5f*rectHeight;
		 }
		 
		 mPaint.setColor(mSlidingBlockColor);
		 canvas.drawCircle(rectCenterX, rectCenterY, radius, mPaint);		
	}	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Centers use integer division, so an odd background width puts the center half a pixel
		// left.
		int bkgWidth = getWidth() - 2*mBgdHorMargin;
		int bkgHeight = getHeight() - 2*mBgdVerMargin;
		int centerX = mBgdHorMargin + bkgWidth/2;
		int centerY = mBgdVerMargin + bkgHeight/2;
		float rectWidth = 0f;
		float rectHeight = 0f;
		
		 if(mDirection == DIRECTION_HOR) {
			 // Insets the track by half the background height at each end so the knob, of that
			 // diameter, stays inside; rectHeight is the half-thickness, at least 1 px. For 400 by
			 // 40 with ratio 0.2 the track spans x 20 to 380 and y 16 to 24.
			 float radius = 0.5f*bkgHeight;
			 rectWidth = bkgWidth - 2*radius;			 
			 rectHeight = 0.5f*bkgHeight*mRatioOfBarToRectInShortside;
			 rectHeight = rectHeight<=1f?1f:rectHeight;
			 mRectF.set(centerX-0.5f*bkgWidth+radius, centerY-rectHeight, 
					    centerX+0.5f*bkgWidth-radius, centerY+rectHeight);							
		 }
		 else if (mDirection == DIRECTION_VER) {
			 float radius = 0.5f*bkgWidth;
			 rectWidth = bkgHeight - 2*radius;			 
			 rectHeight = 0.5f*bkgWidth*mRatioOfBarToRectInShortside;
			 rectHeight = rectHeight<=1f?1f:rectHeight;
			 mRectF.set(centerX - rectHeight,centerY - 0.5f*bkgHeight + radius,
					    centerX + rectHeight, centerY + 0.5f*bkgHeight - radius);						
		 }
		
		// drawBar leaves mRectF at its last segment, so the knob rectangle must be rebuilt below.
		drawBar(canvas);
		
		 if(mDirection == DIRECTION_HOR) {
			 float radius = 0.5f*bkgHeight;
			 rectWidth = bkgWidth - 2*radius;			 
			 rectHeight = 0.5f*bkgHeight*mRatioOfBarToRectInShortside;
			 rectHeight = rectHeight<=1f?1f:rectHeight;
			 // In the 400 by 40 example a product of 0.25 gives knob center x 200 + (0.25 - 0.5) *
			 // 360 = 110, in a 40 px square.
			 mRectF.set(centerX+(mPercentProgress*mValidPercent-0.5f)*rectWidth-0.5f*bkgHeight, centerY-0.5f*bkgHeight, 
					    centerX+(mPercentProgress*mValidPercent-0.5f)*rectWidth+0.5f*bkgHeight, centerY+0.5f*bkgHeight);				
		 }
		 else if (mDirection == DIRECTION_VER) {
			 float radius = 0.5f*bkgWidth;
			 rectWidth = bkgHeight - 2*radius;		
			 rectHeight = 0.5f*bkgWidth*mRatioOfBarToRectInShortside;
			 rectHeight = rectHeight<=1f?1f:rectHeight;
			 // Vertical placement measures from the top, so the knob moves downward as progress
			 // grows.
			 mRectF.set(centerX-0.5f*bkgWidth, centerY+(mPercentProgress*mValidPercent-0.5f)*rectWidth-0.5f*bkgWidth,
					    centerX+0.5f*bkgWidth, centerY+(mPercentProgress*mValidPercent-0.5f)*rectWidth+0.5f*bkgWidth);				
		}
		 
		drawSlidingBlock(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Logs the masked action code, then returns the superclass result unchanged.
		Log.i("dispatchTouchEvent","" + ev.getActionMasked());
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("onTouchEvent","onTouchEvent");

		return super.onTouchEvent(event);
	}
}
