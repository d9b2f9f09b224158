/*
 * A button that paints a filled rectangle behind its own text, inset from each edge by horizontal
 * and vertical margins. The fill colour switches between a pressed and an unpressed value. Every
 * setter funnels through setDrawParams, which stores all five values and invalidates, so each
 * change redraws. onDraw recomputes the rectangle from the current size, paints it, then lets
 * Button draw its text on top.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.WelreNor.alnevel.R;

public class RoundRectFunctionButton extends Button {
	
	protected int mBgdHorMargin;
	protected int mBgdVerMargin;
	
	protected int mPressedRectColor;
	protected int mUnPressedRectColor;
	protected int mCurrentRectColor;
	
	protected Paint mPaint = new Paint();
	protected RectF mRectF = new RectF();

	public RoundRectFunctionButton(
			Context context, 
			int bgdHorMargin, 
			int bgdVerMargin,
			int pressedRectColor, 
			int unPressedRectColor) {

		super(context);

		mBgdHorMargin = bgdHorMargin;
		mBgdVerMargin = bgdVerMargin;

		mPressedRectColor = pressedRectColor;
		mUnPressedRectColor = unPressedRectColor;
		mCurrentRectColor = mUnPressedRectColor;

		setBackgroundColor(Color.TRANSPARENT);
	}

	public RoundRectFunctionButton(Context context, AttributeSet attrs) {

		super(context, attrs);

		// Attributes are read by index, so the RoundRectFunctionButton styleable must list
		// horizontal margin, vertical margin, pressed colour and unpressed colour in that order.
		// The defaults are 0, 0, cyan and blue.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectFunctionButton);
		mBgdHorMargin = typedArray.getInteger(0, 0);
		mBgdVerMargin = typedArray.getInteger(1, 0);
		mPressedRectColor = typedArray.getColor(2, Color.CYAN);
		mUnPressedRectColor = typedArray.getColor(3, Color.BLUE);
		
		mCurrentRectColor = mUnPressedRectColor;

		setBackgroundColor(Color.TRANSPARENT);

		typedArray.recycle();
	}

	/**
	 * Resets the background to transparent on every call, so only the rectangle drawn in onDraw
	 * shows as the fill.
	 */
	public void setDrawParams(
			int bgdHorMargin, 
			int bgdVerMargin, 
			int pressedRectColor, 
			int unPressedRectColor,
			int currentRectColor) {
		
		mBgdHorMargin = bgdHorMargin;
		mBgdVerMargin = bgdVerMargin;

		mPressedRectColor = pressedRectColor;
		mUnPressedRectColor = unPressedRectColor;
		mCurrentRectColor = currentRectColor;
		
		setBackgroundColor(Color.TRANSPARENT);

		invalidate();
	}

	public void setMargins(int bgdHorMargin, int bgdVerMargin) {
		setDrawParams(
				bgdHorMargin, 
				bgdVerMargin, 
				mPressedRectColor, 
				mUnPressedRectColor,
				mCurrentRectColor);
	}

	public void setColors(int pressedRectColor, int unPressedRectColor) {
		setDrawParams(
				mBgdHorMargin, 
				mBgdVerMargin, 
				pressedRectColor, 
				unPressedRectColor,
				mCurrentRectColor);
	}

	public void setBgdHorMargin(int bgdHorMargin) {
		setDrawParams(
				bgdHorMargin, 
				mBgdVerMargin, 
				mPressedRectColor, 
				mUnPressedRectColor,
				mCurrentRectColor);
	}

	public void setBgdVerMargin(int bgdVerMargin) {
		setDrawParams(
				mBgdHorMargin, 
				bgdVerMargin, 
				mPressedRectColor, 
				mUnPressedRectColor,
				mCurrentRectColor);
	}

	public void setPressedRectColor(int pressedRectColor) {
		setDrawParams(
				mBgdHorMargin, 
				mBgdVerMargin, 
				pressedRectColor, 
				mUnPressedRectColor,
				mCurrentRectColor);
	}

	public void setUnPressedRectColor(int unPressedRectColor) {
		setDrawParams(
				mBgdHorMargin, 
				mBgdVerMargin, 
				mPressedRectColor, 
				unPressedRectColor,
				mCurrentRectColor);
	}

	public void setTextString(String textString) {
		setDrawParams(
				mBgdHorMargin, 
				mBgdVerMargin, 
				mPressedRectColor, 
				mUnPressedRectColor,
				mCurrentRectColor);
	}
	
	public void setCurrentRectColor(int currentRectColor) {
		setDrawParams(
				mBgdHorMargin,
				mBgdVerMargin,
				mPressedRectColor,
				mUnPressedRectColor,
				currentRectColor);
	}

	public int getBgdHorMargin() {
		return mBgdHorMargin;
	}

	public int getBgdVerMargin() {
		return mBgdVerMargin;
	}

	public int getPressedRectColor() {
		return mPressedRectColor;
	}

	public int getUnPressedRectColor() {
		return mUnPressedRectColor;
	}

	/**
	 * Both branches multiply by 0, so the radius is 0 and the corners come out square. The method
	 * draws whatever rectangle onDraw last stored in mRectF.
	 */
	public void drawButtonAppearance(Canvas canvas) {
		float width = mRectF.width();
		float height = mRectF.height();
		float radius;
		if (width > height) {
			radius = height * 0.0f;
		} else {
			radius = width * 0.0f;
		}
		mPaint.setColor(mCurrentRectColor);
		canvas.drawRoundRect(mRectF, radius, radius, mPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Example: a 200 by 60 view with margins 10 and 5 gives a 180 by 50 rectangle spanning 10
		// to 190 across and 5 to 55 down. Margins larger than half the size make the width or
		// height negative.
		int width = getWidth() - mBgdHorMargin * 2;
		int height = getHeight() - mBgdVerMargin * 2;

		float centerX = mBgdHorMargin + (float)width * 0.5f;
		float centerY = mBgdVerMargin + (float)height * 0.5f;

		mPaint.setAntiAlias(true);

		mRectF.set(
				centerX - (float)width * 0.5f, 
				centerY - (float)height * 0.5f,
				centerX + (float)width * 0.5f, 
				centerY + (float)height * 0.5f);

		drawButtonAppearance(canvas);

		// Painting the rectangle first keeps the button text visible above it.
		super.onDraw(canvas);
	}
	
	/**
	 * Runs when the view's pressed state is set. It swaps the fill colour and triggers a redraw
	 * through setCurrentRectColor.
	 */
	@Override
	protected void dispatchSetPressed(boolean pressed) {
		super.dispatchSetPressed(pressed);
		
		if (pressed) {
			setCurrentRectColor(mPressedRectColor);
		} else {
			setCurrentRectColor(mUnPressedRectColor);
		}
	}

}
