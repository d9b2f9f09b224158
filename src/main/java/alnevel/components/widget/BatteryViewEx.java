/*
 * Extends the battery icon with a width-to-height ratio, a background color for the empty part of
 * the bar, and a low-charge color. The color actually painted for the charge, mColorDrawElectric,
 * is chosen from the fraction: values in [0, 0.1] use the low color and others use the normal
 * charge color. The nine-argument setDrawParam stores the new fields and makes that choice, then
 * hands the rest to the base setDrawParam, which clamps and invalidates. onDraw falls back to the
 * base drawing when the ratio is zero.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Style;
import android.util.AttributeSet;

import com.WelreNor.alnevel.R;

public class BatteryViewEx extends BatteryView {

	protected float mRatioOfWidthToHeight;   // [0,+∞)
											// if ==0 then the base class drawing is used;
											// else if >0 then width = height * ratio;
	
	protected int mColorWithoutElectric;
	/**
	 * Bar color used when the fraction is at most 0.1.
	 */
	protected int mColorLowElectric;
	
	/**
	 * The color onDraw paints the bar with; it is chosen again from the fraction each time the
	 * nine-argument setDrawParam runs.
	 */
	protected int mColorDrawElectric;

	public BatteryViewEx(Context context, int bgdHorizontalMargin,
			int bgdVerticalMargin, float percentOfQuantity, int colorOfOutline,
			int colorOfInner, int colorOfElectric, int colorWithoutElectric,
			int colorLowElectric, float ratioOfWidthToHeight) {
		super(context, bgdHorizontalMargin, bgdVerticalMargin, 
				percentOfQuantity, colorOfOutline, colorOfInner, colorOfElectric);
		
		mRatioOfWidthToHeight = ratioOfWidthToHeight;
		mRatioOfWidthToHeight = mRatioOfWidthToHeight < 0? 0:mRatioOfWidthToHeight;
		
		mColorWithoutElectric = colorWithoutElectric;
		mColorLowElectric = colorLowElectric;
		// The threshold test runs on the argument before any clamping, e.g. 0.05 picks the low
		// color and 0.5 picks the normal one.
		if(percentOfQuantity >= 0 && percentOfQuantity <= 0.1f){
			mColorDrawElectric = mColorLowElectric;
		}else{
			mColorDrawElectric = mColorOfElectric;
		}
	}

	public BatteryViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryViewEx);
		
		// Defaults are a ratio of 2.0, a transparent empty area and a red low color. The base
		// constructor has already read and clamped mPercentOfQuantity, so the check below sees the
		// clamped value.
		mRatioOfWidthToHeight = mTypedArray.getFloat(R.styleable.BatteryViewEx_ratioOfWidthToHeight, 2.0f);
		mRatioOfWidthToHeight = mRatioOfWidthToHeight < 0? 0:mRatioOfWidthToHeight;
		
		mColorWithoutElectric = mTypedArray.getColor(R.styleable.BatteryViewEx_colorWithoutElectric, Color.TRANSPARENT);
		mColorLowElectric  = mTypedArray.getColor(R.styleable.BatteryViewEx_colorLowElectric, Color.RED);
		
		if(mPercentOfQuantity >= 0 && mPercentOfQuantity <= 0.1f){
			mColorDrawElectric = mColorLowElectric;
		}else{
			mColorDrawElectric = mColorOfElectric;
		}
		
		mTypedArray.recycle();
	}
	
	public void setDrawParam(int bgdHorizontalMargin, int bgdVerticalMargin,
			float percentOfQuantity, int colorOfOutline, int colorOfInner,
			int colorOfElectric, int colorWithoutElectric, int colorLowElectric,
			float ratioOfWidthToHeight) {
		mColorWithoutElectric = colorWithoutElectric;
		mColorLowElectric = colorLowElectric;
		mRatioOfWidthToHeight = ratioOfWidthToHeight;
		mRatioOfWidthToHeight = mRatioOfWidthToHeight < 0? 0:mRatioOfWidthToHeight;
		
		if(percentOfQuantity >= 0 && percentOfQuantity <= 0.1f){
			mColorDrawElectric = mColorLowElectric;
		}else{
			mColorDrawElectric = colorOfElectric;
		}
		
		super.setDrawParam(bgdHorizontalMargin, bgdVerticalMargin, percentOfQuantity,
				colorOfOutline, colorOfInner, colorOfElectric);
	}
	
	/**
	 * Stores the ratio and repaints; a ratio of zero switches onDraw to the base drawing.
	 */
	public void setRatioOfWidthToHeight(float ratioOfWidthToHeight){
		mRatioOfWidthToHeight = ratioOfWidthToHeight;
		invalidate();
	}
	
	public float getRatioOfWidthToHeight(){
		return mRatioOfWidthToHeight;
	}

	@Override
	public void setPercentOfQuantity(float percentOfQuantity) {
		// The raw value is stored here; it is clamped once the call chain below reaches the base
		// setDrawParam.
		mPercentOfQuantity = percentOfQuantity;
		
		if(percentOfQuantity >= 0 && percentOfQuantity <= 0.1f){
			setColorDrawElectric(mColorLowElectric);
		}else{
			setColorDrawElectric(mColorOfElectric);
		}
	}
	
	/**
	 * The passed color is stored first, but the nine-argument setDrawParam then chooses
	 * mColorDrawElectric again from the current fraction, so the painted color follows the
	 * threshold rule.
	 */
	public void setColorDrawElectric(int colorDrawElectric){
		mColorDrawElectric = colorDrawElectric;
		
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mPercentOfQuantity,
				mColorOfOutline, mColorOfInner, mColorOfElectric, mColorWithoutElectric,
				mColorLowElectric, mRatioOfWidthToHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float neededWidth;
		float neededHeight = getHeight() - 2 * mBgdVerticalMargin;
		float lineWidth = calLineWidth(neededHeight);
		if(lineWidth < 0.6f) lineWidth = 0.6f;
		
		// The width is the height times the ratio, capped at the view width minus one horizontal
		// margin. For example, a height of 100 with 10 px vertical margins and a ratio of 2 gives
		// 160, and a 150 px wide view with a 10 px margin caps it at 140.
		neededWidth = mRatioOfWidthToHeight * neededHeight;
		float maxwidth = getWidth() - mBgdHorizontalMargin;
		neededWidth = maxwidth < neededWidth ? maxwidth :neededWidth;
		
		if(lineWidth < 0.6f) lineWidth = 0.6f;
		float qWidth = neededWidth - 3 * lineWidth;
		float qHeight = neededHeight - lineWidth;
		float qHorizontalMargin = mBgdHorizontalMargin + 0.5f * lineWidth;
		float qVerticalMargin  = mBgdVerticalMargin + 0.5f * lineWidth;
		
		// A zero ratio hands drawing to the base class, which computes its own geometry from the
		// full view width.
		if(mRatioOfWidthToHeight == 0){
			super.onDraw(canvas);
		}else{
			
			// The body and terminal are drawn as in the base class, but on the ratio-derived
			// width.
			mRectF.set(qHorizontalMargin, qVerticalMargin,
					qWidth + qHorizontalMargin, qHeight + qVerticalMargin);
			
			mPaint.setAntiAlias(true);
			mPaint.setStrokeWidth(lineWidth);
			mPaint.setColor(mColorOfInner);
			mPaint.setStyle(Style.FILL);
			canvas.drawRoundRect(mRectF, lineWidth, lineWidth, mPaint);
			
			mPaint.setStyle(Style.STROKE);
			mPaint.setColor(mColorOfOutline);
			canvas.drawRoundRect(mRectF, lineWidth, lineWidth, mPaint);
			
			mPaint.setStrokeWidth(0.5f * lineWidth);
			mRectF.set(qWidth + qHorizontalMargin + 1.75f * lineWidth, 
					qHeight * 0.25f + qVerticalMargin, 
					qWidth + qHorizontalMargin + 2.25f * lineWidth, 
					qHeight * 0.75f + qVerticalMargin);
			mPaint.setStyle(Style.FILL_AND_STROKE);
			canvas.drawRoundRect(mRectF, 0.5f * lineWidth, 0.5f * lineWidth, mPaint);
			
			// The whole inner area is first filled with the empty color, and the charged part is
			// then painted over it from the left, so the rest shows as uncharged.
			mPaint.setColor(mColorWithoutElectric);
			mPaint.setStyle(Style.FILL);
			mPaint.setStrokeWidth(lineWidth);
			mRectF.set(1.50f * lineWidth + qHorizontalMargin,
					1.50f * lineWidth + qVerticalMargin,
					1.50f * lineWidth + qHorizontalMargin + qWidth - 3 * lineWidth,
					qHeight - 1.50f * lineWidth + qVerticalMargin);
			canvas.drawRect(mRectF, mPaint);
			
			mRectF.set(1.50f * lineWidth + qHorizontalMargin,
					1.50f * lineWidth + qVerticalMargin,
					1.50f * lineWidth + qHorizontalMargin 
									+ (qWidth - 3 * lineWidth) * mPercentOfQuantity,
					qHeight - 1.50f * lineWidth + qVerticalMargin);
			mPaint.setColor(mColorDrawElectric);
			canvas.drawRect(mRectF, mPaint);
		}
	}
}
