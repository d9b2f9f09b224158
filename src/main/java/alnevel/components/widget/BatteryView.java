/*
 * Draws a battery icon inside a text view: a rounded outline body, a small terminal cap on its
 * right, and an inner bar whose length is the charge fraction. Both constructors fill the margins,
 * the fraction and three colors into protected fields. Every setter routes through the
 * six-argument setDrawParam, which clamps the fraction and calls invalidate so that onDraw
 * repaints from those fields. All geometry is recomputed from the view size on each draw, with the
 * stroke width derived from the usable height through calLineWidth, which subclasses may override.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.WelreNor.alnevel.R;

public class BatteryView extends TextView {
	
	/**
	 * onDraw reuses this Paint and rectangle for each shape, so nothing is allocated per frame;
	 * their state changes between shapes, so the order of set calls in onDraw matters.
	 */
	protected Paint mPaint = new Paint();
	protected RectF mRectF = new RectF();

	/**
	 * Pixel gap kept clear on each side; onDraw subtracts it twice, once per side.
	 */
	protected int mBgdHorizontalMargin;
	protected int mBgdVerticalMargin;
	protected float mPercentOfQuantity;  // clamped to [0, 1]
	protected int mColorOfOutline;
	protected int mColorOfInner;
	/**
	 * Color of the charge bar.
	 */
	protected int mColorOfElectric;

	public BatteryView(Context context, int bgdHorizontalMargin,
			int bgdVerticalMargin, float percentOfQuantity, int colorOfOutline,
			int colorOfInner, int colorOfElectric) {
		super(context);
		
		mBgdHorizontalMargin = bgdHorizontalMargin;
		mBgdVerticalMargin = bgdVerticalMargin;
		mPercentOfQuantity = percentOfQuantity;
		// The fraction is clamped in two steps, e.g. -0.2 becomes 0 and 1.5 becomes 1, so the bar
		// never extends past the body.
		mPercentOfQuantity = mPercentOfQuantity<0?0:mPercentOfQuantity;
		mPercentOfQuantity = mPercentOfQuantity>1? 1:mPercentOfQuantity;
		mColorOfOutline = colorOfOutline;
		mColorOfInner = colorOfInner;
		mColorOfElectric = colorOfElectric;
	}

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Reads the BatteryView styleable set from XML, with defaults of 10 px margins, a full
		// charge of 1.0, a white outline, a transparent inside and a green charge; the array is
		// recycled once all values are read.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView); 
		mBgdVerticalMargin = mTypedArray.getInteger(R.styleable.BatteryView_bgdVerticalMargin, 10);
		mBgdHorizontalMargin = mTypedArray.getInteger(R.styleable.BatteryView_bgdHorizontalMargin, 10);
		mPercentOfQuantity = mTypedArray.getFloat(R.styleable.BatteryView_percentOfQuantity, 1.0f);
		mPercentOfQuantity = mPercentOfQuantity<0?0:mPercentOfQuantity;
		mPercentOfQuantity = mPercentOfQuantity>1? 1:mPercentOfQuantity;
		mColorOfOutline = mTypedArray.getColor(R.styleable.BatteryView_colorOfOutline, Color.WHITE);
		mColorOfInner = mTypedArray.getColor(R.styleable.BatteryView_colorOfInner, Color.TRANSPARENT);
		mColorOfElectric = mTypedArray.getColor(R.styleable.BatteryView_colorOfElectric, Color.GREEN);
		mTypedArray.recycle();
	}
	
	/**
	 * Stores its argument as the horizontal margin and keeps every other value.
	 */
	public void setBgdHeightMargin(int bgdHeightMargin){
		setDrawParam(bgdHeightMargin, mBgdVerticalMargin, 
				mPercentOfQuantity, mColorOfOutline, mColorOfInner, mColorOfElectric);
	}
	
	public void setBgdVerticalMargin(int bgdVerticalMargin){
		setDrawParam(mBgdHorizontalMargin, bgdVerticalMargin, 
				mPercentOfQuantity, mColorOfOutline, mColorOfInner, mColorOfElectric);
	}
	
	public void setPercentOfQuantity(float percentOfQuantity){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, 
				percentOfQuantity, mColorOfOutline, mColorOfInner, mColorOfElectric);
	}
	
	public void setColorOfOutline(int colorOfOutline){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, 
				mPercentOfQuantity, colorOfOutline, mColorOfInner, mColorOfElectric);
	}
	
	public void setColorOfInner(int colorOfInner){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, 
				mPercentOfQuantity, mColorOfOutline, colorOfInner, mColorOfElectric);
	}
	
	public void setColorOfElectric(int colorOfElectric){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, 
				mPercentOfQuantity, mColorOfOutline, mColorOfInner, colorOfElectric);
	}
	
	public void setMargins(int bgdHorizontalMargin, int bgdVerticalMargin){
		setDrawParam(bgdHorizontalMargin, bgdVerticalMargin, 
				mPercentOfQuantity, mColorOfOutline, mColorOfInner, mColorOfElectric);
	}
	
	public void setColors(int colorOfOutline, int colorOfInner, int colorOfElectric){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, 
				mPercentOfQuantity, colorOfOutline, colorOfInner, colorOfElectric);
	}
	
	/**
	 * Single path for all drawing parameters: it stores them, clamps the fraction to [0, 1], then
	 * invalidates so the change shows on the next draw.
	 */
	public void setDrawParam(int bgdHorizontalMargin, int bgdVerticalMargin,
			float percentOfQuantity, int colorOfOutline, int colorOfInner,
			int colorOfElectric) {
		
		mBgdHorizontalMargin = bgdHorizontalMargin;
		mBgdVerticalMargin = bgdVerticalMargin;
		mPercentOfQuantity = percentOfQuantity;
		mPercentOfQuantity = mPercentOfQuantity<0? 0:mPercentOfQuantity;
		mPercentOfQuantity = mPercentOfQuantity>1? 1:mPercentOfQuantity;
		mColorOfOutline = colorOfOutline;
		mColorOfInner = colorOfInner;
		mColorOfElectric = colorOfElectric;
		
		invalidate();
	}

	/**
	 * Shorthand that keeps the current margins and inner color.
	 */
	public void setDrawParam(float percentOfQuantity, int colorOfOutline,
			int colorOfElectric) {
		
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, 
				percentOfQuantity, colorOfOutline, mColorOfInner, colorOfElectric);
	}

	public int getBgdHorizontalMargin() {
		return mBgdHorizontalMargin;
	}

	public int getBgdVerticalMargin() {
		return mBgdVerticalMargin;
	}

	public float getPercentOfQuantity() {
		return mPercentOfQuantity;
	}

	public int getColorOfOutline() {
		return mColorOfOutline;
	}

	public int getColorOfInner() {
		return mColorOfInner;
	}

	/**
	 * Takes no argument and returns the stored charge color.
	 */
	public int setColorOfElectric() {
		return mColorOfElectric;
	}
	
	/**
	 * Line width used for the given drawing height; subclasses may override.
	 * @param neededHeight 
	 */
	protected float calLineWidth(float neededHeight){
		// The default stroke is one fifteenth of the usable height, e.g. 80 px gives about 5.33
		// px.
		return neededHeight/15.0f;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Worked example for a 200 by 100 view with 10 px margins: the usable area is 180 by 80
		// and the stroke is about 5.33.
		float neededWidth = getWidth() - 2 * mBgdHorizontalMargin;
		float neededHeight = getHeight() - 2 * mBgdVerticalMargin;
		float lineWidth = calLineWidth(neededHeight);
		// The floor keeps the stroke visible when the usable height is under 9 px, since 9/15 =
		// 0.6.
		if(lineWidth < 0.6f) lineWidth = 0.6f;
		
		// Three strokes are held back on the right for the gap and the terminal, and half a stroke
		// is inset on each side so the outline stays within the margins; in the example the body
		// runs from x 12.67 to 176.67 and is about 74.67 tall.
		float qWidth = neededWidth - 3 * lineWidth;
		float qHeight = neededHeight - lineWidth;
		float qHorizontalMargin = mBgdHorizontalMargin + 0.5f * lineWidth;
		float qVerticalMargin  = mBgdVerticalMargin + 0.5f * lineWidth;
		
		mRectF.set(qHorizontalMargin, qVerticalMargin, 
				qWidth + qHorizontalMargin, qHeight + qVerticalMargin);
		
		// The body is drawn twice on the same rectangle, first filled with the inner color and
		// then stroked with the outline color, so the border sits on top.
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(lineWidth);
		mPaint.setColor(mColorOfInner);
		mPaint.setStyle(Style.FILL);
		canvas.drawRoundRect(mRectF, lineWidth, lineWidth, mPaint);
		mPaint.setStyle(Style.STROKE);
		mPaint.setColor(mColorOfOutline);
		canvas.drawRoundRect(mRectF, lineWidth, lineWidth, mPaint);
		
		// The terminal spans the middle half of the body height and sits 1.75 to 2.25 strokes past
		// the body's right edge, which is x 186 to 188.67 in the example. The paint color is
		// unchanged, so it takes the outline color, and FILL_AND_STROKE with a half-width stroke
		// thickens it slightly.
		mPaint.setStrokeWidth(0.5f * lineWidth);
		mRectF.set(qWidth + qHorizontalMargin + 1.75f * lineWidth, 
				qHeight * 0.25f + qVerticalMargin, 
				qWidth + qHorizontalMargin + 2.25f * lineWidth, 
				qHeight * 0.75f + qVerticalMargin);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawRoundRect(mRectF, 0.5f * lineWidth, 0.5f * lineWidth, mPaint);
		
		// The charge bar is inset 1.5 strokes from the body on every side, leaving a gap inside
		// the outline. Its length is the inner width (qWidth minus 3 strokes) times the fraction,
		// e.g. 148 × 0.5 = 74 px at half charge.
		mRectF.set(1.5f * lineWidth + qHorizontalMargin, 
				1.5f * lineWidth + qVerticalMargin, 
				1.5f * lineWidth + qHorizontalMargin + (qWidth - 3 * lineWidth) * mPercentOfQuantity, 
				qHeight - 1.5f * lineWidth + qVerticalMargin);
		mPaint.setColor(mColorOfElectric);
		mPaint.setStyle(Style.FILL);
		mPaint.setStrokeWidth(lineWidth);
		canvas.drawRect(mRectF, mPaint);
	}
}
