/*
 * Draws a horizontal track with rounded ends, plus a filled circle whose position along the track
 * shows a progress fraction. Margins, colors, the track's thickness ratio and the progress come
 * from a constructor or from layout attributes. Each single-value setter funnels into
 * setDrawParam, which clamps both fractions to 0..1 and calls invalidate so onDraw repaints.
 * onDraw derives every size from the current view size on each pass.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.WelreNor.alnevel.R;

import alnevel.components.widget.base.HTextView;

public class PlaybackProgressBar extends HTextView {
	
	protected int mBgdHorMargin,
				mBgdVerMargin,
				mBarColor,
				mSlidingBlockColor;
	/**
	 * Track thickness as a fraction of the drawn height, clamped to 0..1 wherever it is set.
	 */
	protected float mRatioOfBarToRectInShortside;//0~1
	/**
	 * Circle position along the track, from 0 at the left end to 1 at the right, also clamped to
	 * 0..1.
	 */
	protected float mPercentProgress;//0~1
	
	protected Paint mPaint = new Paint();
	/**
	 * Reused by onDraw for the track bounds on every pass.
	 */
	protected RectF mRectF = new RectF();
	
	public PlaybackProgressBar(Context context,
			int bgdHorMargin, int bgdVerMargin, int barColor,
			int slidingBlockColor, float ratioOfBarToRectInShortside,
			float percentProgress) {
		super(context);
		
		mBgdHorMargin = bgdHorMargin;
		mBgdVerMargin = bgdVerMargin;
		mBarColor = barColor;
		mSlidingBlockColor = slidingBlockColor;
		mRatioOfBarToRectInShortside = ratioOfBarToRectInShortside;
		mRatioOfBarToRectInShortside = (mRatioOfBarToRectInShortside>1)? 
				1 : mRatioOfBarToRectInShortside;
		mRatioOfBarToRectInShortside = (mRatioOfBarToRectInShortside<0)? 
				0 : mRatioOfBarToRectInShortside;
		mPercentProgress = percentProgress;
		mPercentProgress = (mPercentProgress>1)? 1 : mPercentProgress;
		mPercentProgress = (mPercentProgress<0)? 0 : mPercentProgress;
	}
	
	public PlaybackProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedAts = context.obtainStyledAttributes(
				attrs,
				R.styleable.PlaybackProgressBar);
		
		mBgdHorMargin = typedAts.getInteger(
				1,
				0);
		mBgdVerMargin = typedAts.getInteger(
				2,
				0);
		mBarColor = typedAts.getColor(
				0,
				Color.LTGRAY);
		mSlidingBlockColor = typedAts.getColor(
				5,
				Color.MAGENTA);
		// Attribute indexes are read out of order here. The defaults are a light gray track, a
		// magenta circle, a thickness ratio of 0.2 and zero progress.
		mRatioOfBarToRectInShortside = typedAts.getFloat(
				4,
				0.2f);
		mRatioOfBarToRectInShortside = (mRatioOfBarToRectInShortside>1)? 
				1 : mRatioOfBarToRectInShortside;
		mRatioOfBarToRectInShortside = (mRatioOfBarToRectInShortside<0)? 
				0 : mRatioOfBarToRectInShortside;	
		mPercentProgress = typedAts.getFloat(
				3,
				0);
		mPercentProgress = (mPercentProgress>1)? 1 : mPercentProgress;
		mPercentProgress = (mPercentProgress<0)? 0 : mPercentProgress;
		typedAts.recycle();
	}
	
	/**
	 * Every setter below passes the current values for the fields it does not change, so all
	 * writes go through this clamping and the invalidate call. For example,
	 * setPercentProgress(1.5f) stores 1 and setRatioBarHeight(-0.3f) stores 0.
	 */
	public void setDrawParam(int bgdHorMargin, int bgdVerMargin, int barColor,
			int slidingBlockColor, float ratioOfBarToRectInShortside,
			float percentProgress) {
		
		mBgdHorMargin = bgdHorMargin;
		mBgdVerMargin = bgdVerMargin;
		mBarColor = barColor;
		mSlidingBlockColor = slidingBlockColor;
		mRatioOfBarToRectInShortside = ratioOfBarToRectInShortside;
		mRatioOfBarToRectInShortside = (mRatioOfBarToRectInShortside>1)? 
				1 : mRatioOfBarToRectInShortside;
		mRatioOfBarToRectInShortside = (mRatioOfBarToRectInShortside<0)? 
				0 : mRatioOfBarToRectInShortside;
		mPercentProgress = percentProgress;
		mPercentProgress = (mPercentProgress>1)? 1 : mPercentProgress;
		mPercentProgress = (mPercentProgress<0)? 0 : mPercentProgress;
		
		invalidate();
	}
	
	public void setMargins(int bgdHorMargin, int bgdVerMargin){
		setDrawParam(
				bgdHorMargin, 
				bgdVerMargin, 
				mBarColor, 
				mSlidingBlockColor, 
				mRatioOfBarToRectInShortside, 
				mPercentProgress);
	}
	
	public void setColors(int barColor, int slidingBlockColor){
		setDrawParam(
				mBgdHorMargin, 
				mBgdVerMargin, 
				barColor, 
				slidingBlockColor, 
				mRatioOfBarToRectInShortside, 
				mPercentProgress);
	}
	
	
	public void setBgdHorMargin(int bgdHorMargin){
		setDrawParam(
				bgdHorMargin, 
				mBgdVerMargin, 
				mBarColor, 
				mSlidingBlockColor, 
				mRatioOfBarToRectInShortside, 
				mPercentProgress);
	}
	
	public void setBgdVerMargin(int bgdVerMargin){
		setDrawParam(
				mBgdHorMargin, 
				bgdVerMargin, 
				mBarColor, 
				mSlidingBlockColor, 
				mRatioOfBarToRectInShortside, 
				mPercentProgress);
	}
	
	public void setBarColor(int barColor){
		setDrawParam(
				mBgdHorMargin, 
				mBgdVerMargin, 
				barColor, 
				mSlidingBlockColor, 
				mRatioOfBarToRectInShortside, 
				mPercentProgress);
	}
	
	public void setSlidingBlockColor(int slidingBlockColor){
		setDrawParam(
				mBgdHorMargin, 
				mBgdVerMargin, 
				mBarColor, 
				slidingBlockColor, 
				mRatioOfBarToRectInShortside, 
				mPercentProgress);
	}
	
	public void setRatioBarHeight(float ratioOfBarToRectInShortside){
		setDrawParam(
				mBgdHorMargin, 
				mBgdVerMargin, 
				mBarColor, 
				mSlidingBlockColor, 
				ratioOfBarToRectInShortside, 
				mPercentProgress);
	}
	
	public void setPercentProgress(float percentProgress){
		setDrawParam(
				mBgdHorMargin, 
				mBgdVerMargin, 
				mBarColor, 
				mSlidingBlockColor, 
				mRatioOfBarToRectInShortside, 
				percentProgress);
	}
	
	public int getBgdHorMargin(){
		return mBgdHorMargin;
	}
	
	public int getBgdVerMargin(){
		return mBgdVerMargin;
	}
	
	public int getBarColor(){
		return mBarColor;
	}
	
	public int getSlidingBlockColor(){
		return mSlidingBlockColor;
	}
	
	public float getRatioOfBarToRectInShortside(){
		return mRatioOfBarToRectInShortside;
	}
	
	public float getPercentProgress(){
		return mPercentProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle's radius is half the drawn height, so it reaches the top and bottom. The
		// track is shortened by one radius at each end so the circle stays inside at 0 and at 1.
		// With zero margins on a 200x40 view, the radius is 20, the track is 160 wide from x=20 to
		// x=180, and a ratio of 0.2 makes the track 8 high.
		int width = getWidth()-mBgdHorMargin;
		int height = getHeight()-mBgdVerMargin;
		
		int centerX = mBgdHorMargin+(width/2);
		int centerY = mBgdVerMargin+(height/2);
		float slidingBlockRadius = 0.5f*height;
		float widthOfBackgroundBar = width-2*slidingBlockRadius;
		float heightOfBackgroundBar = height*mRatioOfBarToRectInShortside;
		// Keeps the track at least one pixel thick, so a ratio of 0 still draws a thin line.
		heightOfBackgroundBar = (heightOfBackgroundBar<=1)? 
				(float)1 : heightOfBackgroundBar;
		
		//draw progress bar
		mRectF.set(
				centerX-widthOfBackgroundBar*0.5f, 
				centerY-heightOfBackgroundBar*0.5f, 
				centerX+widthOfBackgroundBar*0.5f, 
				centerY+heightOfBackgroundBar*0.5f);
		mPaint.setAntiAlias(true);
		mPaint.setColor(mBarColor);
		// A corner radius of half the track height rounds each end into a semicircle.
		canvas.drawRoundRect(
				mRectF, 
				heightOfBackgroundBar*0.5f, 
				heightOfBackgroundBar*0.5f, 
				mPaint);
		
		//draw sliding block
		mPaint.setColor(mSlidingBlockColor);
		// The center x moves linearly from the track's left end. In the 200x40 example, a progress
		// of 0.5 puts it at 20 + 0.5*160 = 100.
		canvas.drawCircle(
				centerX-widthOfBackgroundBar*0.5f+mPercentProgress*widthOfBackgroundBar, 
				centerY,
				slidingBlockRadius, 
				mPaint);
	}	
}
