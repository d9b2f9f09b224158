/*
 * Draws a downward probe shape inside the margins: a rounded rectangle on top and a downward wedge
 * below it, joined by a connecting rectangle, all in the upper color. A band in the lower color
 * follows the wedge out to a radius set by mRatio. Every setter funnels through setDrawParam,
 * which clamps both ratios to [0,1] and calls invalidate. onDraw recomputes all geometry from the
 * fields on each pass.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.WelreNor.alnevel.R;

public class ProbeIndicatorView extends TextView {
	protected Paint mPaint;
	protected RectF mRectF;
	
	protected int mBgdHorizontalMargin;
	protected int mBgdVerticalMargin;
	protected float mRatio;  // 取值范围在[0,1]，0表示扇形半径为0，1表示扇形半径为整个背景高度
	protected int mColorOfUpperPart;
	protected int mColorOfLowerPart;
	protected float mAngleInDegree;  // 扇形夹角，单位为度
	protected float mRatioRectToFanInHor;  // 上方矩形宽度与扇形区域宽度(水平宽度)的比值，取值范围在[0,1]
	
	public ProbeIndicatorView(Context context, int bgdHorizontalMargin, 
			       int bgdVerticalMargin, float ratio, int colorOfUpperPart, 
			       int colorOfLowerPart, float angleInDegree, float ratioRectToFanInHor) {
		super(context);
		mPaint = new Paint();
		mRectF = new RectF();
		
		mBgdHorizontalMargin = bgdHorizontalMargin;
    	mBgdVerticalMargin = bgdVerticalMargin;
    	mRatio = ratio;
    	mRatio = mRatio<0f?0f:mRatio;
    	mRatio = mRatio>1f?1f:mRatio;
    	mColorOfUpperPart = colorOfUpperPart;
    	mColorOfLowerPart = colorOfLowerPart;
    	mAngleInDegree = angleInDegree;
    	mRatioRectToFanInHor = ratioRectToFanInHor;
    	mRatioRectToFanInHor = mRatioRectToFanInHor<0f?0f:mRatioRectToFanInHor;
    	mRatioRectToFanInHor = mRatioRectToFanInHor>1f?1f:mRatioRectToFanInHor;
	}
	
	public ProbeIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mRectF = new RectF();
		
    	// When an attribute is absent the defaults are margins of 10, ratio 1, both colors gray,
    	// angle 90 and rectangle ratio 0.4; margins are read as plain integers, so they are raw
    	// pixels.
    	TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProbeIndicatorView);    	
    	mBgdVerticalMargin = ta.getInteger(R.styleable.ProbeIndicatorView_bgdVerticalMarginPx, 10);
    	mBgdHorizontalMargin = ta.getInteger(R.styleable.ProbeIndicatorView_bgdHorizontalMarginPx, 10);
    	mRatio = ta.getFloat(R.styleable.ProbeIndicatorView_frustumHeight, 1f);
    	mRatio = mRatio<0f?0f:mRatio;
    	mRatio = mRatio>1f?1f:mRatio;
    	mColorOfUpperPart = ta.getColor(R.styleable.ProbeIndicatorView_colorUpperPart, Color.GRAY);
    	mColorOfLowerPart = ta.getColor(R.styleable.ProbeIndicatorView_colorLowerPart, Color.GRAY);
    	mAngleInDegree = ta.getFloat(R.styleable.ProbeIndicatorView_angleImDegree, 90f);
    	mRatioRectToFanInHor = ta.getFloat(R.styleable.ProbeIndicatorView_rationRectToFan, 0.4f);
    	mRatioRectToFanInHor = mRatioRectToFanInHor<0f?0f:mRatioRectToFanInHor;
    	mRatioRectToFanInHor = mRatioRectToFanInHor>1f?1f:mRatioRectToFanInHor;
		ta.recycle();
	}
	
	/**
	 * Replaces only the horizontal margin and passes every other field through setDrawParam
	 * unchanged, as each single-value setter here does.
	 */
	public void setBgdHeightMargin(int bgdHorizontalMargin){
		setDrawParam(bgdHorizontalMargin, mBgdVerticalMargin, mRatio,
				    mColorOfUpperPart, mColorOfLowerPart, mAngleInDegree, 
				    mRatioRectToFanInHor);
	}
	public void setBgdVerticalMargin(int bgdVerticalMargin){
		setDrawParam(mBgdHorizontalMargin, bgdVerticalMargin, mRatio,
				    mColorOfUpperPart, mColorOfLowerPart, mAngleInDegree,
				    mRatioRectToFanInHor);
	}	
	public void setRatio(float ratio){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, ratio,
				    mColorOfUpperPart, mColorOfLowerPart, mAngleInDegree,
				    mRatioRectToFanInHor);
	}	
	public void setColorOfUpperPart(int colorOfUpperPart){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mRatio,
				    colorOfUpperPart, mColorOfLowerPart, mAngleInDegree,
				    mRatioRectToFanInHor);
	}	
	public void setColorOfLowerPart(int colorOfLowerPart){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mRatio,
				    mColorOfUpperPart, colorOfLowerPart, mAngleInDegree,
				    mRatioRectToFanInHor);
	}	
	public void setAngleInDegree(float angleInDegree){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mRatio,
				    mColorOfUpperPart, mColorOfLowerPart, angleInDegree,
				    mRatioRectToFanInHor);
	}
	public void setRatioRectToFan(float ratioRectToFan){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mRatio,
				    mColorOfUpperPart, mColorOfLowerPart, mAngleInDegree,
				    ratioRectToFan);
	}
	
	public void setMargins(int  bgdHorizontalMargin, int bgdVerticalMargin){
		setDrawParam(bgdHorizontalMargin, bgdVerticalMargin, mRatio,
				    mColorOfUpperPart, mColorOfLowerPart, mAngleInDegree,
				    mRatioRectToFanInHor);
	}
	public void setColors(int  colorOfUpperPart, int colorOfLowerPart){
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mRatio,
				    colorOfUpperPart, colorOfLowerPart, mAngleInDegree,
				    mRatioRectToFanInHor);
	}		
	
    /**
     * Ratios outside [0,1] are clamped, so 1.5 becomes 1; margins and angle are stored as given.
     */
    public void setDrawParam(int bgdHorizontalMargin, int bgdVerticalMargin, 
    		                 float ratio, int colorOfUpperPart, int colorOfLowerPart,
    		                 float angleInDegree, float ratioRectToFanInHor) {
    	mBgdHorizontalMargin = bgdHorizontalMargin;
    	mBgdVerticalMargin = bgdVerticalMargin;
    	mRatio = ratio;
    	mRatio = mRatio<0f?0f:mRatio;
    	mRatio = mRatio>1f?1f:mRatio;
    	mColorOfUpperPart = colorOfUpperPart;
    	mColorOfLowerPart = colorOfLowerPart;
    	mAngleInDegree = angleInDegree;
    	mRatioRectToFanInHor = ratioRectToFanInHor;
    	mRatioRectToFanInHor = mRatioRectToFanInHor<0f?0f:mRatioRectToFanInHor;
    	mRatioRectToFanInHor = mRatioRectToFanInHor>1f?1f:mRatioRectToFanInHor;
    	invalidate();
    }
    
	public int getBgdHorizontalMargin() {
		return mBgdHorizontalMargin;
	}
	
	public int getBgdVerticalMargin() {
		return mBgdVerticalMargin;
	}
	
	public float getRatio() {
		return mRatio;
	}
	
	public int getColorOfUpperPart() {
		return mColorOfUpperPart;
	}
	
	public int getColorOfLowerPart() {
		return mColorOfLowerPart;
	}
	
	public float getAngleInDegree(){
		return mAngleInDegree;
	}
	
	public float getRatioRectToFan(){
		return mRatioRectToFanInHor;
	}
    
    /**
     * One twentieth of the background height, used as the band thickness and, with a 0.6 px floor,
     * as stroke width and corner radius.
     */
    protected float calInterval(float bkgHeight) {
    	return bkgHeight / 20f;
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		float bkgWidth = getWidth() - 2*mBgdHorizontalMargin;
		float bkgHeight = getHeight() - 2*mBgdVerticalMargin;
		float centerX = mBgdHorizontalMargin + bkgWidth/2f;
		float centerY = mBgdVerticalMargin + bkgHeight/2f;
		float interval = calInterval(bkgHeight);
		float strokeWidth = interval;		
		strokeWidth = strokeWidth<0.6f?0.6f:strokeWidth;		
		
		// With ratio 0.5 on a 200 px background height, the wedge circle gets radius 100 and the
		// top rectangle the other 100 px.
		float radius = bkgHeight * mRatio;
		float upperH = bkgHeight*(1f - mRatio);
		
		float angleInRadian = (float) Math.toRadians(mAngleInDegree);
		// Half the chord where the full-radius wedge edges end, capped at half the background
		// width; radius 100 at 90 degrees gives about 70.7.
		float rectHalfMinusFanHalfInHor = (float) (radius * Math.sin(angleInRadian/2f));
		rectHalfMinusFanHalfInHor = rectHalfMinusFanHalfInHor<bkgWidth/2f ? rectHalfMinusFanHalfInHor : bkgWidth/2f;
		
		// 要绘制的内容主要包括：
		// 1. 上方的圆角矩形；2. 矩形下方的扇形区域；3. 两者之间的连接部分；4. 外围的一圈淡颜色
	
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(strokeWidth);
		//绘制上方部分
		mPaint.setColor(mColorOfUpperPart);
		mPaint.setStyle(Style.FILL);
		//1. 绘制扇形区域顶部矩形
		mRectF.set(centerX-mRatioRectToFanInHor*rectHalfMinusFanHalfInHor, mBgdVerticalMargin, 
				centerX+mRatioRectToFanInHor*rectHalfMinusFanHalfInHor, mBgdVerticalMargin+upperH);
		// The top rectangle extends w = mRatioRectToFanInHor times that half chord to each side of
		// center, 28.3 px with ratio 0.4, and has corners rounded by the stroke width.
		canvas.drawRoundRect(mRectF, strokeWidth, strokeWidth, mPaint);			
		//2. 绘制顶部矩形下方与扇形的连接矩形区域
		mRectF.set(centerX-mRatioRectToFanInHor*rectHalfMinusFanHalfInHor, mBgdVerticalMargin+upperH-strokeWidth,
				centerX+mRatioRectToFanInHor*rectHalfMinusFanHalfInHor, (float) (mBgdVerticalMargin+upperH+mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.tan(angleInRadian/2)));
		// The connector starts a stroke width above the top rectangle's bottom, covering its
		// rounded corners. It ends at depth w / tan(angle/2), where the wedge edges are exactly w
		// from center, so its sides meet them; at 90 degrees that depth is 28.3.
		canvas.drawRect(mRectF, mPaint);
		//3. 绘制扇形区域
		mRectF.set((float) (centerX-mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.sin(angleInRadian/2)), 
				(float) (mBgdVerticalMargin+upperH-mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.sin(angleInRadian/2)),
				(float) (centerX+mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.sin(angleInRadian/2)),
				(float) (mBgdVerticalMargin+upperH+mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.sin(angleInRadian/2)));
		// The wedge circle has radius w / sin(angle/2), 40 here, centered on the junction point.
		// Angles run clockwise from the positive x axis, so 45 to 135 degrees opens the slice
		// straight down.
		canvas.drawArc(mRectF, 90.0f-mAngleInDegree/2f, mAngleInDegree, true, mPaint);
		
		//绘制外围的一圈淡颜色
		interval = calInterval(bkgHeight);
		mPaint.setColor(mColorOfLowerPart);
		Path myPath = new Path();
		mRectF.set((float) (centerX - mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.sin(angleInRadian/2) - interval),
				(float) (mBgdVerticalMargin+upperH-mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.sin(angleInRadian/2) - interval), 
				(float) (centerX + mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.sin(angleInRadian/2) + interval), 
				(float) (mBgdVerticalMargin+upperH+mRatioRectToFanInHor*rectHalfMinusFanHalfInHor/Math.sin(angleInRadian/2) + interval));			
		// The inner edge of the band follows a circle one interval larger than the wedge, traced
		// from the lower-left edge to the lower-right edge, leaving a gap of one interval.
		myPath.arcTo(mRectF, 90.0f+mAngleInDegree/2f, -mAngleInDegree); 
		
		mRectF.set(centerX-radius, mBgdVerticalMargin+upperH-radius, centerX+radius, mBgdVerticalMargin+upperH+radius);
		// arcTo draws a straight line from the current point to this arc's start, then sweeps the
		// full radius back to the lower left; close completes an annular sector from 50 to 100 px
		// here.
		myPath.arcTo(mRectF, 90.0f-mAngleInDegree/2f, mAngleInDegree);
		
		myPath.close();
		canvas.drawPath(myPath, mPaint);
	}
}
