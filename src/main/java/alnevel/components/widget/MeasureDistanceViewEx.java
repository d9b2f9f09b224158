/*
 * Extends a distance-measuring view so the user can draw new measurement segments, or drag the
 * ends of existing ones, by touch; it also holds a page-indicator dot view. The view keeps a set
 * of current style values (scale ratios, offsets, colours, point radius, unit text, text size,
 * stroke width) that are passed to each new Distance when a drag starts. Two touch listeners,
 * switched with setDistanceAddTouchListener and setDistanceModifyTouchListener, share
 * mSelectedDistance. A selected distance is drawn with the modify drawer and goes back to the
 * display drawer when it is released or another is selected. The nested PageDotsView splits its
 * area into equal cells and draws one circle per cell, colouring the one at the current index.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.WelreNor.alnevel.R;

public class MeasureDistanceViewEx extends MeasureDistanceView {
	/**
	 * The distance being drawn or dragged, or null when none is. Both listeners read and reset it,
	 * and while it is set it uses mModifyDistanceDrawer.
	 */
	protected Distance mSelectedDistance;
	protected Distance.DistanceDrawer mModifyDistanceDrawer = new ModifyDistanceDrawer();
	protected Distance.DistanceDrawer mDisplayDistanceDrawer = new DisplayDistanceDrawer();
	protected OnTouchListener mDistanceAddTouchListener = new DistanceAddTouchListener();
	protected OnTouchListener mDistanceModifyTouchListener = new DistanceModifyTouchListener();
	/**
	 * Scale ratios and offsets handed to each new Distance; the XML constructor defaults them to 1
	 * and 0.
	 */
	protected float mCurrentRatioX;
	protected float mCurrentRatioY;
	protected float mCurrentOffsetX;
	protected float mCurrentOffsetY;
	
	protected int mCurrentLineColor;
	protected int mCurrentStartPointColor;
	protected int mCurrentStopPointColor;
	/**
	 * Field initialisers run after super(context) and before the constructor body, so constructors
	 * that take no radius, unit, text size or stroke width keep these defaults.
	 */
	protected float mCurrentPointRadius = Distance.AIDED_PAINT.getTextSize() * 3;
	protected int mCurrentTextColor;
	protected String mCurrentUnitString = "cm";
	protected float mCurrentTextSize = Distance.AIDED_PAINT.getTextSize() * 2;
	protected float mCurrentStrokeWidth = Distance.AIDED_PAINT.getStrokeWidth() * 2;
	
	/**
	 * Stores every style value given; the values are passed by value to later distances, so setter
	 * calls made after a distance is created do not change the arguments it was built with.
	 */
	public MeasureDistanceViewEx(Context context, float ratioX, float ratioY, float offsetX, float offsetY, int lineColor,
			int startPointColor, int stopPointColor, float pointRadius, int unitTextColor, String unitString, float textSize,float strokeWidth) {
		super(context);
		
		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
		mCurrentOffsetX = offsetX;
		mCurrentOffsetY = offsetY;
		mCurrentLineColor = lineColor;
		mCurrentPointRadius = pointRadius;
		mCurrentStartPointColor = startPointColor;
		mCurrentStopPointColor = stopPointColor;
		mCurrentTextColor = unitTextColor;
		mCurrentUnitString = unitString;
		mCurrentTextSize = textSize;
		mCurrentStrokeWidth = strokeWidth;
	}
	
	/**
	 * Point radius, unit string, text size and stroke width keep their field defaults, which
	 * include the "cm" unit.
	 */
	public MeasureDistanceViewEx(Context context, float ratioX, float ratioY, float offsetX, float offsetY, int lineColor,
			int startPointColor, int stopPointColor, int textColor) {
		super(context);
		
		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
		mCurrentOffsetX = offsetX;
		mCurrentOffsetY = offsetY;
		mCurrentLineColor = lineColor;
		mCurrentStartPointColor = startPointColor;
		mCurrentStopPointColor = stopPointColor;
		mCurrentTextColor = textColor;
	}

	public MeasureDistanceViewEx(Context context, PathEffect lineEffect, float ratioX, float ratioY, float offsetX, float offsetY,
			int lineColor, int startPointColor, int stopPointColor, float pointRadius, int unitTextColor, String unitString, float textSize,
			float strokeWidth) {
		super(context, lineEffect);
		
		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
		mCurrentOffsetX = offsetX;
		mCurrentOffsetY = offsetY;
		mCurrentLineColor = lineColor;
		mCurrentPointRadius = pointRadius;
		mCurrentStartPointColor = startPointColor;
		mCurrentStopPointColor = stopPointColor;
		mCurrentTextColor = unitTextColor;
		mCurrentUnitString = unitString;
		mCurrentTextSize = textSize;
		mCurrentStrokeWidth = strokeWidth;
	}
	
	public MeasureDistanceViewEx(Context context, PathEffect lineEffect, float ratioX, float ratioY, float offsetX, float offsetY,
			int lineColor, int startPointColor, int stopPointColor, int textColor) {
		super(context, lineEffect);
		
		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
		mCurrentOffsetX = offsetX;
		mCurrentOffsetY = offsetY;
		mCurrentLineColor = lineColor;
		mCurrentStartPointColor = startPointColor;
		mCurrentStopPointColor = stopPointColor;
		mCurrentTextColor = textColor;
	}
	
	/**
	 * Reads style values by index from R.styleable.MeasureDistanceViewEx. Missing attributes give
	 * ratio 1, offset 0, yellow line and points, green text and the AIDED_PAINT-based sizes.
	 */
	public MeasureDistanceViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray measureDistanceViewExAttrs = context.obtainStyledAttributes(attrs, R.styleable.MeasureDistanceViewEx);
		
		mCurrentRatioX = measureDistanceViewExAttrs.getFloat(4, 1.0f);
		mCurrentRatioY = measureDistanceViewExAttrs.getFloat(5, 1.0f);
		mCurrentOffsetX = measureDistanceViewExAttrs.getFloat(1, 0.0f);
		mCurrentOffsetY = measureDistanceViewExAttrs.getFloat(2, 0.0f);
		
		mCurrentStartPointColor = measureDistanceViewExAttrs.getColor(6, Color.YELLOW);
		mCurrentStopPointColor = measureDistanceViewExAttrs.getColor(7, Color.YELLOW);
		mCurrentLineColor = measureDistanceViewExAttrs.getColor(0, Color.YELLOW);
		
		mCurrentPointRadius = measureDistanceViewExAttrs.getFloat(3,
				Distance.AIDED_PAINT.getTextSize() * 3);
		mCurrentTextColor = measureDistanceViewExAttrs.getColor(9, Color.GREEN);
		mCurrentTextSize = measureDistanceViewExAttrs.getFloat(10, Distance.AIDED_PAINT.getTextSize() * 2);
		// getString returns null when the attribute is absent, which the next line turns into
		// "cm".
		mCurrentUnitString = measureDistanceViewExAttrs.getString(11);
		mCurrentUnitString = (mCurrentUnitString == null) ? "cm" : mCurrentUnitString;
		
		mCurrentStrokeWidth = measureDistanceViewExAttrs.getFloat(8,
				Distance.AIDED_PAINT.getStrokeWidth() * 2);
		
		// The TypedArray goes back to the framework here and must not be read afterwards.
		measureDistanceViewExAttrs.recycle();
	}
	
	/**
	 * Uses an identity scale (both ratios 1.0) and zero offsets.
	 */
	public MeasureDistanceViewEx(Context context, int lineColor, int startPointColor, int stopPointColor, int textColor) {
		this(context, 1.0f, 1.0f, 0.0f, 0.0f, lineColor, startPointColor, stopPointColor, textColor);
	}
	
	public MeasureDistanceViewEx(Context context,  PathEffect lineEffect, int lineColor, int startPointColor,
			int stopPointColor, int textColor) {
		this(context, lineEffect, 1.0f, 1.0f, 0.0f, 0.0f, lineColor, startPointColor, stopPointColor, textColor);
	}
	
	public void setCurrentLineColor(int lineColor) {
		mCurrentLineColor = lineColor;
	}
	
	public void setCurrentStartPointColor(int startPointColor) {
		mCurrentStartPointColor = startPointColor;
	}
	
	public void setCurrentEndPointColor(int endPointColor) {
		mCurrentStopPointColor = endPointColor;
	}
	
	public void setCurrentPointRadius(float ringRadius) {
		mCurrentPointRadius = ringRadius;
	}
	
	public void setCurrentUnitTextColor(int textColor) {
		mCurrentTextColor = textColor;
	}
	
	/**
	 * Only the ratios can be changed after construction; the offsets have no setter.
	 */
	public void setCurrentRatios(float ratioX, float ratioY) {
		mCurrentRatioX = ratioX;
		mCurrentRatioY = ratioY;
	}
	
	public void setCurrentUnitString(String unitString) {
		mCurrentUnitString = unitString;
	}
	
	public void setCurrentTextSize(float textSize) {
		mCurrentTextSize = textSize;
	}
	
	public void setCurrentStrokeWidth(float strokeWidth) {
		mCurrentStrokeWidth = strokeWidth;
	}
	
	public int getCurrentLineColor() {
		return mCurrentLineColor;
	}
	
	public int getCurrentStartPointColor() {
		return mCurrentStartPointColor;
	}
	
	public int getCurrentEndPointColor() {
		return mCurrentStopPointColor;
	}
	
	public float getCurrentPointRadius() {
		return mCurrentPointRadius;
	}
	
	public int getCurrentUnitTextColor() {
		return mCurrentTextColor;
	}
	
	public String getCurrentUnitString() {
		return mCurrentUnitString;
	}
	
	public float getCurrentTextSize() {
		return mCurrentTextSize;
	}
	
	public float getCurrentStrokeWidth() {
		return mCurrentStrokeWidth;
	}
	
	/**
	 * Puts the view in add mode; setOnTouchListener replaces whichever listener was set before.
	 */
	public void setDistanceAddTouchListener() {
		this.setOnTouchListener(mDistanceAddTouchListener);
	}
	
	public void setDistanceModifyTouchListener() {
		this.setOnTouchListener(mDistanceModifyTouchListener);
	}
	
	/**
	 * Passes the distance currently held in modify mode to removeDistance; mSelectedDistance
	 * itself keeps its value.
	 */
	public void removeSelectedDistance() {
		this.removeDistance(mSelectedDistance);
	}
	
	/**
	 * Add mode: down starts a zero-length distance at the touch, move drags its stop point, and up
	 * sets the final stop point and releases it. The class is static and casts the view, so it can
	 * only be attached to a MeasureDistanceViewEx.
	 */
	protected static class DistanceAddTouchListener implements OnTouchListener {
		protected boolean downAction(View view, MotionEvent event) {
			MeasureDistanceViewEx realView = (MeasureDistanceViewEx) view;
			
			int canvasWidth = realView.getWidth();
			int canvasHeight = realView.getHeight();
			
			float eventX = event.getX();
			float eventY = event.getY();
			
			// Turns any earlier selection back to the display drawer, so at most one distance
			// shows the modify style.
			if (realView.mSelectedDistance != null) {
				realView.mSelectedDistance.setDistanceDrawer(realView.mDisplayDistanceDrawer);
				realView.mSelectedDistance = null;
			}
			// Start and stop both sit at the touch point, so the segment has zero length until the
			// first move. Style values are read from the view at this moment.
			realView.mSelectedDistance = new Distance(eventX, eventY, eventX, eventY, realView.mCurrentRatioX, realView.mCurrentRatioY, realView.mCurrentOffsetX,
					realView.mCurrentOffsetY, realView.mCurrentLineColor, realView.mCurrentStartPointColor, realView.mCurrentStopPointColor, 
					realView.mCurrentPointRadius,realView.mCurrentTextColor, realView.mCurrentUnitString,
					realView.mCurrentTextSize,realView.mCurrentStrokeWidth);
			realView.mSelectedDistance.setDistanceDrawer(realView.mModifyDistanceDrawer);
			realView.addDistance(realView.mSelectedDistance);
			
			return true;
		}
		
		protected boolean moveAction(View view, MotionEvent event) {
			MeasureDistanceViewEx realView = (MeasureDistanceViewEx) view;
			
			int canvasWidth = realView.getWidth();
			int canvasHeight = realView.getHeight();
			
			float eventX = event.getX();
			float eventY = event.getY();
			
			// Only the stop end moves; the start stays at the down point. For example, a down at
			// (10,20) and a move to (60,20) give a segment from (10,20) to (60,20).
			realView.setDistanceStopPoints(realView.mSelectedDistance, eventX, eventY);
			
			return true;
		}
		
		protected boolean upAction(View view, MotionEvent event) {
			MeasureDistanceViewEx realView = (MeasureDistanceViewEx) view;
			
			int canvasWidth = realView.getWidth();
			int canvasHeight = realView.getHeight();
			
			float eventX = event.getX();
			float eventY = event.getY();
			
			// The finished distance stays in the list in display style, and the cleared selection
			// means the next down starts a new one.
			realView.mSelectedDistance.setDistanceDrawer(realView.mDisplayDistanceDrawer);
			realView.setDistanceStopPoints(realView.mSelectedDistance, eventX, eventY);
			realView.mSelectedDistance = null;
			
			return true;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			MeasureDistanceViewEx realView = (MeasureDistanceViewEx) view;
			
			// The masked action drops the pointer-index bits. Cancel and pointer up or down fall
			// through and return false.
			int actionMasked = event.getActionMasked();
			boolean resultFlag = false;
			
			switch (actionMasked) {
			case MotionEvent.ACTION_DOWN:
				resultFlag = this.downAction(view, event);
				break;
			case MotionEvent.ACTION_MOVE:
				resultFlag = this.moveAction(view, event);
				break;
			case MotionEvent.ACTION_UP:
				resultFlag = this.upAction(view, event);
				break;
			}
			
			// Returning true marks the event as consumed by this listener, so the view's own
			// onTouchEvent is not called for it.
			return resultFlag;
		}
	}
	
	/**
	 * Modify mode reuses the parent's onTouch dispatch and overrides the three actions, so a down
	 * grabs an existing end point instead of creating a distance.
	 */
	protected static class DistanceModifyTouchListener extends DistanceAddTouchListener {
		/**
		 * Set on down and read by move and up, so the whole gesture drags the same end.
		 */
		protected boolean isStartPointSelected;

		/**
		 * Selects the first distance in the list whose start or end point contains the touch.
		 */
		@Override
		protected boolean downAction(View view, MotionEvent event) {
			MeasureDistanceViewEx realView = (MeasureDistanceViewEx) view;
			
			int canvasWidth = realView.getWidth();
			int canvasHeight = realView.getHeight();
			
			float eventX = event.getX();
			float eventY = event.getY();
			
			// i is declared outside the loop so that afterwards it holds the index of the hit
			// distance, or equals the list size when nothing was hit. Each distance tests its
			// start point first, so when both ends contain the touch the start wins, and earlier
			// list entries win over later ones.
			int i = 0;
			for (; i < realView.mDistanceList.size(); ++i) {
				if (realView.mDistanceList.get(i).isInnerStartPoint(eventX, eventY)) {
					isStartPointSelected = true;
					break;
				} else if (realView.mDistanceList.get(i).isInnerEndPoint(eventX, eventY)) {
					isStartPointSelected = false;
					break;
				}
			}
			
			// The old selection is released even when nothing was hit, so tapping empty space
			// deselects.
			if (realView.mSelectedDistance != null) {
				realView.mSelectedDistance.setDistanceDrawer(realView.mDisplayDistanceDrawer);
				realView.mSelectedDistance = null;
			}
			
			if (i != realView.mDistanceList.size()) {
				realView.mSelectedDistance = realView.mDistanceList.get(i);
				realView.mSelectedDistance.setDistanceDrawer(realView.mModifyDistanceDrawer);
				if (isStartPointSelected) {
					// Snaps the grabbed end to the touch position at once, before any move.
					realView.setDistanceStartPoints(realView.mSelectedDistance, eventX, eventY);
				} else {
					realView.setDistanceStopPoints(realView.mSelectedDistance, eventX, eventY);
				}
			}
			
			// Redraws so the drawer swap and the snapped point show right away.
			realView.invalidate();
			
			return true;
		}
		
		@Override
		protected boolean moveAction(View view, MotionEvent event) {
			MeasureDistanceViewEx realView = (MeasureDistanceViewEx) view;
			
			int canvasWidth = realView.getWidth();
			int canvasHeight = realView.getHeight();
			
			float eventX = event.getX();
			float eventY = event.getY();
			
			boolean resultFlag = false;
			// With nothing selected, move does nothing and returns false.
			if (realView.mSelectedDistance == null) {

			} else {
				if (isStartPointSelected) {
					realView.setDistanceStartPoints(realView.mSelectedDistance, eventX, eventY);
				} else {
					realView.setDistanceStopPoints(realView.mSelectedDistance, eventX, eventY);
				}
				resultFlag = true;
			}
			
			return resultFlag;
		}
		
		@Override
		protected boolean upAction(View view, MotionEvent event) {
			// Up is handled as a last move. Unlike add mode, the selection and its modify drawer
			// remain after the finger lifts, which is what removeSelectedDistance then acts on.
			return this.moveAction(view, event);
		}
	}
	
	/**
	 * Draws a row of page dots. onDraw does not call super, so the TextView's text is not drawn.
	 */
	public static class PageDotsView extends TextView {
		protected int mBgdHorMargin;
		protected int mBgdVerMargin;
		protected int mGeneralColor;
		protected int mSelectedColor;
		/**
		 * Kept at 1 or more by every constructor and by setDrawParams.
		 */
		protected int mPointsCount;
		/**
		 * Kept between 0 and mPointsCount - 1.
		 */
		protected int mCurrentIndex;
		protected Paint mPaint = new Paint();
		protected RectF mRectF = new RectF();
		
		public PageDotsView(Context context, int bgdHorMargin, int bgdVerMargin, int generalColor,
				int selectedColor, int pointsCount, int currentIndex) {
			super(context);
			
			mBgdHorMargin = bgdHorMargin;
			mBgdVerMargin = bgdVerMargin;
			mGeneralColor = generalColor;
			mSelectedColor = selectedColor;
			mPointsCount = pointsCount;
			// The count is clamped first, so the index bounds below are never negative. For
			// example, count 0 becomes 1; with count 3, index 5 becomes 2 and index -1 becomes 0.
			mPointsCount = mPointsCount >= 1 ? mPointsCount : 1;
			mCurrentIndex = currentIndex;
			mCurrentIndex = mCurrentIndex > mPointsCount - 1 ? mPointsCount - 1 : mCurrentIndex;
			mCurrentIndex = mCurrentIndex < 0 ? 0 : mCurrentIndex;
		}
		
		public PageDotsView(Context context, AttributeSet attrs) {
			super(context, attrs);
			
			// Missing attributes give zero margins, three dots, grey dots and a green selected
			// dot.
			TypedArray pageDotsViewAttrs = context.obtainStyledAttributes(attrs, R.styleable.PageDotsView);
			
			mBgdHorMargin = pageDotsViewAttrs.getInteger(0, 0);
			mBgdVerMargin = pageDotsViewAttrs.getInteger(1, 0);
			mGeneralColor = pageDotsViewAttrs.getColor(3, Color.GRAY);
			mSelectedColor = pageDotsViewAttrs.getColor(5, Color.GREEN);
			mPointsCount = pageDotsViewAttrs.getInteger(4, 3);
			mPointsCount = mPointsCount >= 1 ? mPointsCount : 1;
			mCurrentIndex = pageDotsViewAttrs.getInteger(2, 0);
			mCurrentIndex = mCurrentIndex > mPointsCount - 1 ? mPointsCount - 1 : mCurrentIndex;
			mCurrentIndex = mCurrentIndex < 0 ? 0 : mCurrentIndex;
			
			pageDotsViewAttrs.recycle();
		}
		
		/**
		 * Every single-value setter goes through here, so the same clamping and redraw apply to
		 * all of them. For example, lowering the count from 5 to 3 while the index is 4 moves the
		 * index to 2.
		 */
		public void setDrawParams(int bgdHorMargin, int bgdVerMargin, int generalColor,
				int selectedColor, int pointsCount, int currentIndex) {
			mBgdHorMargin = bgdHorMargin;
			mBgdVerMargin = bgdVerMargin;
			mGeneralColor = generalColor;
			mSelectedColor = selectedColor;
			mPointsCount = pointsCount;
			mPointsCount = mPointsCount >= 1 ? mPointsCount : 1;
			mCurrentIndex = currentIndex;
			mCurrentIndex = mCurrentIndex > mPointsCount - 1 ? mPointsCount - 1 : mCurrentIndex;
			mCurrentIndex = mCurrentIndex < 0 ? 0 : mCurrentIndex;
			this.invalidate();
		}
		
		public void setMargins(int bgdHorMargin, int bgdVerMargin) {
			this.setDrawParams(bgdHorMargin, bgdVerMargin, mGeneralColor, mSelectedColor, mPointsCount, mCurrentIndex);
		}
		
		/**
		 * bgdColor becomes the colour of the unselected dots.
		 */
		public void setColors(int bgdColor, int selectedColor) {
			this.setDrawParams(mBgdHorMargin, mBgdVerMargin, bgdColor, selectedColor, mPointsCount, mCurrentIndex);
		}
		
		public void setBgdHorMargin(int bgdHorMargin) {
			this.setDrawParams(bgdHorMargin, mBgdVerMargin, mGeneralColor, mSelectedColor, mPointsCount, mCurrentIndex);
		}
		
		public void setBgdVerMargin(int bgdVerMargin) {
			this.setDrawParams(mBgdHorMargin, bgdVerMargin, mGeneralColor, mSelectedColor, mPointsCount, mCurrentIndex);
		}
		
		public void setGeneralColor(int generalColor) {
			this.setDrawParams(mBgdHorMargin, mBgdVerMargin, generalColor, mSelectedColor, mPointsCount, mCurrentIndex);
		}
		
		public void setSelectedColor(int selectedColor) {
			this.setDrawParams(mBgdHorMargin, mBgdVerMargin, mGeneralColor, selectedColor, mPointsCount, mCurrentIndex);
		}
		
		public void setPointsCount(int pointsCount) {
			this.setDrawParams(mBgdHorMargin, mBgdVerMargin, mGeneralColor, mSelectedColor, pointsCount, mCurrentIndex);
		}
		
		public void setCurrentIndex(int currentIndex) {
			this.setDrawParams(mBgdHorMargin, mBgdVerMargin, mGeneralColor, mSelectedColor, mPointsCount, currentIndex);
		}
		
		public int getBgdHorMargin() {
			return mBgdHorMargin;
		}
		
		public int getBgdVerMargin() {
			return mBgdVerMargin;
		}
		
		public int getGeneralColor() {
			return mGeneralColor;
		}
		
		public int getSelectedColor() {
			return mSelectedColor;
		}
		
		public int getPointsCount() {
			return mPointsCount;
		}
		
		public int getCurrentIndex() {
			return mCurrentIndex;
		}
		
		/**
		 * Uses the cell that onDraw puts in mRectF just before each call. The radius is half the
		 * shorter side, so a 30 by 20 cell gives a circle of radius 10 at its centre.
		 */
		protected void drawPageDot(Canvas canvas, boolean isSelected) {
			float rectWidth = mRectF.width();
			float rectHeight = mRectF.height();
			float centerX = mRectF.centerX();
			float centerY = mRectF.centerY();
			
			float radius = rectWidth < rectHeight ? rectWidth * 0.5f : rectHeight * 0.5f;
			
			if (isSelected) {
				mPaint.setColor(mSelectedColor);
			} else {
				mPaint.setColor(mGeneralColor);
			}
			
			canvas.drawCircle(centerX, centerY, radius, mPaint);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			// The margins are taken off both sides of each axis. For example, width 120 and margin
			// 10 leave 100, which three dots split into columns 10–43.3, 43.3–76.7 and 76.7–110.
			float rectWidth = this.getWidth() - mBgdHorMargin * 2;
			float rectHeight = this.getHeight() - mBgdVerMargin * 2;
			float centerX = mBgdHorMargin + rectWidth * 0.5f;
			float centerY = mBgdVerMargin + rectHeight * 0.5f;
			
			// Antialiasing keeps the circle edges smooth; the one Paint is reused for every dot,
			// with only its colour changed.
			mPaint.setAntiAlias(true);
			
			for (int i = 0; i < mPointsCount; ++i) {
				float left = mBgdHorMargin + i * rectWidth / mPointsCount;
				float right = mBgdHorMargin + (i + 1) * rectWidth / mPointsCount;
				// top and bottom work out to the vertical margin and height minus that margin, so
				// every cell spans the full inner height.
				float top = centerY - rectHeight / 2.0f;
				float bottom = centerY + rectHeight / 2.0f;
				
				mRectF.set(left, top, right, bottom);
				this.drawPageDot(canvas, i == mCurrentIndex);
			}
		}
	}
}
