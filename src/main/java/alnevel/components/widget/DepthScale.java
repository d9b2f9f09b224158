/*
 * Draws a vertical depth ruler as a custom text view: round tick marks down the left half,
 * one-decimal depth labels on the right half, and a left-pointing triangle at a focus depth.
 * Depths map linearly onto the height inside the margins, and depth zero is pushed down in
 * proportion to how far the lower limit is below zero. All setters store their values and request
 * a redraw, mostly through setDrawParams. onDraw loads the shared mRectF before each helper call,
 * because the helpers read their bounds from it. update() reacts to flip and depth notifications
 * from the global scan parameters.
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

import com.WelreNor.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.base.HTextView;

import java.text.DecimalFormat;
import java.util.Observable;

public class DepthScale extends HTextView {
	/**
	 * Inset of the ruler from the view edges; it applies on both sides, so onDraw subtracts it
	 * twice from the width and the height.
	 */
	protected int mBgdHorMargin; 
	protected int mBgdVerMargin;
	
	/**
	 * Ends of the depth range mapped onto the inner height; the upper limit must exceed the lower
	 * one, or the scale divisions in onDraw divide by zero.
	 */
	protected float mLowerLimitOfDepth;
	protected float mUpperLimitOfDepth;
	/**
	 * Depth covered by one tick; it must be positive, because onDraw divides by it to count ticks.
	 */
	protected float mDepthStepLength;
	
	protected int mScaleMarkColor;     //刻度尺颜色		 
	protected int mScaleValueColor;    //刻度值颜色
	
	/**
	 * Every N-th tick is a large mark with a label; N must be nonzero, since onDraw takes i % N.
	 */
	protected int mNumberOfInterval;
	/**
	 * Depth where the focus triangle is drawn; it is not clamped, so a value outside the range
	 * places the triangle outside the ruler.
	 */
	protected float mFocusDepth = 0.0f;
	protected int mFocusDepthColor = Color.YELLOW;
	
	/**
	 * Radius factor for minor ticks: a minor dot is half the radius of a major one.
	 */
	protected float rOfBMarkToSMarkInHeight = (float)0.5;
	/**
	 * Scratch objects reused by every draw, so onDraw allocates nothing; mRectF is loaded by
	 * onDraw just before each helper reads it.
	 */
	protected Paint mPaint = new Paint();
	protected RectF mRectF = new RectF();
	protected Path  mPath  = new Path();
	/**
	 * Always prints one decimal, for example 5 as "5.0" and 2.25 as "2.2" or "2.3" by the format's
	 * rounding.
	 */
	protected DecimalFormat mDecimalFormat = new DecimalFormat("##0.0");

	/**
	 * 0 lays the ruler out top-down; onDraw treats any other value as mirrored vertically.
	 */
	protected int mUDFlipFlag;
	public DepthScale( Context c,
			int aBgdHorMargin,		   
			int aBgdVerMargin,
			float aLowerLimitOfDepth,		  
			float aUpperLimitOfDepth,
			float aDepthStepLength,		  
			int aScaleMarkColor,	   
			int aScaleValueColor,				 
			int aNumberOfInterval) {  
		super(c);
			
		mBgdHorMargin       = aBgdHorMargin;		
		mBgdVerMargin       = aBgdVerMargin;			
		
		mLowerLimitOfDepth  = aLowerLimitOfDepth;
		mUpperLimitOfDepth  = aUpperLimitOfDepth; 
		mDepthStepLength    = aDepthStepLength;	  
		mScaleMarkColor     = aScaleMarkColor;    
		mScaleValueColor    = aScaleValueColor;   
		mNumberOfInterval   = aNumberOfInterval;
	}
	
	/**
	 * Layout constructor; unset attributes default to margins 0, range 0..10, step 1, a label
	 * every 5 ticks, magenta marks and blue labels.
	 */
	public DepthScale(Context c, AttributeSet attrs) {
		super(c, attrs);
		
		TypedArray a = c.obtainStyledAttributes(attrs,R.styleable.DepthScale);
		mBgdHorMargin = a.getInteger(R.styleable.DepthScale_bgdHorMargin, 0);
		mBgdVerMargin = a.getInteger(R.styleable.DepthScale_bgdVerMargin, 0);		
		
		mLowerLimitOfDepth = a.getFloat(R.styleable.DepthScale_lowerLimitOfDepth, 0);
		mUpperLimitOfDepth = a.getFloat(R.styleable.DepthScale_upperLimitOfDepth, 10);
		mDepthStepLength = a.getFloat(R.styleable.DepthScale_depthStepLength, 1);
		mScaleMarkColor = a.getColor(R.styleable.DepthScale_scaleMarkColor,Color.MAGENTA);
		mScaleValueColor = a.getColor(R.styleable.DepthScale_scaleValueColor,Color.BLUE);
		mNumberOfInterval = a.getInteger(R.styleable.DepthScale_numberOfInterval, 5);

		// The styled attribute array must be recycled once the values are read.
		a.recycle();	 	
	}
	
	/**
	 * Single path for all the grouped and single-field setters: it overwrites every drawing field
	 * and calls invalidate. aDepthPerInterval goes into mDepthStepLength and aMinorMarkCount into
	 * mNumberOfInterval.
	 */
	public void setDrawParams(
			int aBgdHorMargin,		   
			int aBgdVerMargin,		   
			float aLowerLimitOfDepth,		  
			float aUpperLimitOfDepth,
			float aDepthPerInterval,
			int aScaleMarkColor,	   
			int aScaleValueColor,
			int aMinorMarkCount) {  	
		mBgdHorMargin       = aBgdHorMargin;		
		mBgdVerMargin       = aBgdVerMargin;		
		
		mLowerLimitOfDepth  = aLowerLimitOfDepth;
		mUpperLimitOfDepth  = aUpperLimitOfDepth; 
		mDepthStepLength  = aDepthPerInterval;	  
		mScaleMarkColor     = aScaleMarkColor;    
		mScaleValueColor    = aScaleValueColor;   
		mNumberOfInterval   = aMinorMarkCount;	  	
	
		invalidate();
	}
	
	//设置刻度尺区域的与背景框边界的距离
	public void setMargins(int aBgdHorMargin, int aBgdVerMargin)
	{
		setDrawParams(aBgdHorMargin,aBgdVerMargin,mLowerLimitOfDepth,mUpperLimitOfDepth,mDepthStepLength,
				     mScaleMarkColor,mScaleValueColor,mNumberOfInterval);
	}
	//设置刻度尺的深度范围
	public void setDepths(float aLowerLimitOfDepth,float aUpperLimitOfDepth)
	{
		setDrawParams(mBgdHorMargin,mBgdVerMargin,aLowerLimitOfDepth,aUpperLimitOfDepth,mDepthStepLength,
					 mScaleMarkColor,mScaleValueColor,mNumberOfInterval);	
	}
	
	//设置标尺的颜色参数
	public void setColors(int aScaleMarkColor,int aScaleValueColor)
	{
		setDrawParams(mBgdHorMargin,mBgdVerMargin,mLowerLimitOfDepth,mUpperLimitOfDepth,mDepthStepLength,
				     aScaleMarkColor,aScaleValueColor,mNumberOfInterval);
	}
	
	public void setFocusDepth(float aFocusDepth)
	{
		mFocusDepth = aFocusDepth;
		invalidate();		
	}
	
	public void setFocusDepthColor(int aFocusDepthColor)
	{
		mFocusDepthColor = aFocusDepthColor;
		invalidate();		
	}
	
	public void setBgdHorMargin(int aBgdHorMargin)
	{
		setDrawParams(aBgdHorMargin,
				      mBgdVerMargin,
				      mLowerLimitOfDepth,
				      mUpperLimitOfDepth,
				      mDepthStepLength,		  
				      mScaleMarkColor,	   
				      mScaleValueColor,				 
				      mNumberOfInterval);
	}
	
	public void setBgdVerMargin(int aBgdVerMargin)
	{
		setDrawParams(mBgdHorMargin,
				      aBgdVerMargin,
				      mLowerLimitOfDepth,
				      mUpperLimitOfDepth,
				      mDepthStepLength,		  
				      mScaleMarkColor,	   
				      mScaleValueColor,				 
				      mNumberOfInterval);
	}
	
	public void setLowerLimitOfDepth(float aLowerLimitOfDepth)
	{
		setDrawParams(mBgdHorMargin,
				      mBgdVerMargin,
				      aLowerLimitOfDepth,
				      mUpperLimitOfDepth,
				      mDepthStepLength,		  
				      mScaleMarkColor,	   
				      mScaleValueColor,				 
				      mNumberOfInterval);
	}
	
	public void setUpperLimitOfDepth(float aUpperLimitOfDepth)
	{
		setDrawParams(mBgdHorMargin,
				      mBgdVerMargin,
				      mLowerLimitOfDepth,
				      aUpperLimitOfDepth,
				      mDepthStepLength,		  
				      mScaleMarkColor,	   
				      mScaleValueColor,				 
				      mNumberOfInterval);
	}
	
	public void setDepthStepLength(float aDepthStepLength)
	{
		setDrawParams(mBgdHorMargin,
				      mBgdVerMargin,
				      mLowerLimitOfDepth,
				      mUpperLimitOfDepth,
				      aDepthStepLength,		  
				      mScaleMarkColor,	   
				      mScaleValueColor,				 
				      mNumberOfInterval);
	}
	
	public void setScaleMarkColor(int aScaleMarkColor)
	{
		setDrawParams(mBgdHorMargin,
				      mBgdVerMargin,
				      mLowerLimitOfDepth,
				      mUpperLimitOfDepth,
				      mDepthStepLength,		  
				      aScaleMarkColor,	   
				      mScaleValueColor,				 
				      mNumberOfInterval);
	}
	
	public void setScaleValueColor(int aScaleValueColor)
	{
		setDrawParams(mBgdHorMargin,
				      mBgdVerMargin,
				      mLowerLimitOfDepth,
				      mUpperLimitOfDepth,
				      mDepthStepLength,		  
				      mScaleMarkColor,	   
				      aScaleValueColor,				 
				      mNumberOfInterval);
	}
	
	public void setNumberOfInterval(int aNumberOfInterval)
	{
		setDrawParams(mBgdHorMargin,
				      mBgdVerMargin,
				      mLowerLimitOfDepth,
				      mUpperLimitOfDepth,
				      mDepthStepLength,		  
				      mScaleMarkColor,	   
				      mScaleValueColor,				 
				      aNumberOfInterval);
	}
	
	public int getBgdHorMargin()
	{
		return mBgdHorMargin;
	}
	
	public int getBgdVerMargin()
	{
		return mBgdVerMargin;
	}
	
	public float getLowerLimitOfDepth()
	{
		return mLowerLimitOfDepth;
	}
	
	public float getUpperLimitOfDepth()
	{
		return mUpperLimitOfDepth;
	}
	
	public float getDepthStepLength()
	{
		return mDepthStepLength;
	}
	
	public int getScaleMarkColor()
	{
		return mScaleMarkColor;
	}
	
	public int getScaleValueColor()
	{
		return mScaleValueColor;
	}
	
	public int getNumberOfInterval()
	{
		return mNumberOfInterval;
	}
	
	public float getFocusDepth()
	{
		return mFocusDepth;
	}
	
	public int getFocusDepthColor()
	{
		return mFocusDepthColor;
	}
	
	/**
	 * Draws a dot centred in mRectF whose radius is half the rect's smaller side. Because onDraw
	 * makes the rect half the inner width wide and hOfBigSMark tall, the height usually decides
	 * it, for example a radius of 5 for a 10-pixel mark.
	 */
	protected void drawScaleMark(Canvas canvas,boolean isMainMark)
	{
		    float centerX          = mRectF.centerX();
		    float centerY          = mRectF.centerY(); 
		    float width            = mRectF.width();
		    float height           = mRectF.height();
		    float diameterRelative = 0.5F;
		    float circleRadius;
		    if (width < height) {
		      circleRadius = diameterRelative * width;
		    } else {
		      circleRadius = diameterRelative * height;
		    }
		    
		    if (!isMainMark) {
		      // Minor ticks share the major tick's rect and differ only by this radius factor.
		      circleRadius *= rOfBMarkToSMarkInHeight;
		    }	
		    
		    mPaint.setColor(mScaleMarkColor);
		    canvas.drawCircle(centerX, centerY, circleRadius, mPaint);
	}
	
    /**
     * Left-aligns the label at mRectF's left edge. The baseline sits half a text size below the
     * rect centre, so the digits look vertically centred on the tick.
     */
    protected void drawTextMark(Canvas canvas,float scaleValue) {
	    float centerX  = mRectF.centerX();
	    float centerY  = mRectF.centerY();
	    float width    = mRectF.width();
	    float widthTmp  = width*0.5F;
	    float m_x      = centerX - widthTmp;
	    float height   = mRectF.height();
	    float heightTmp = 0.5F*mPaint.getTextSize();
	    float m_y      = centerY + heightTmp;	    
	    
	    // Keeps the baseline between one text height and the view's bottom, so labels at the ends
	    // of the range are not clipped.
	    if (m_y  < mPaint.getTextSize())
	    {
	      m_y = mPaint.getTextSize();
	    }
	    if (m_y > getHeight())
	    {
	      m_y = getHeight();
	    }	
	    mPaint.setColor(mScaleValueColor);
	    canvas.drawText(mDecimalFormat.format(scaleValue), m_x, m_y, mPaint);
    }

	//绘制当前深度所在的位置
	protected void drawCurrentDepth(Canvas canvas)
	{
		// The fill style set here stays on the shared paint for every later draw, including the
		// tick dots.
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setColor(mFocusDepthColor);

		mPath.reset();
		// The apex sits at the rect's left-middle and the base on its right edge, so the triangle
		// points left at the ruler.
		mPath.moveTo(mRectF.left,   (mRectF.top+mRectF.bottom)/2.0f);
		mPath.lineTo(mRectF.right, mRectF.top);
		mPath.lineTo(mRectF.right,mRectF.bottom);
		mPath.close();
						
		canvas.drawPath(mPath, mPaint);		
	}
	
    /**
     * Only stores the flag; callers other than update() must call invalidate() themselves for it
     * to show.
     */
    public void setUDFlipFlag(int udFlipFlag) 
    {
    	mUDFlipFlag = udFlipFlag;	    	
    };
     
	/**
	 * Ticks are drawn only from depth 0 up to the upper limit; a negative lower limit just shifts
	 * zero downward. For example, a 210-pixel view with a vertical margin of 5 and a range of
	 * -2..8 in steps of 1 gives height 200, 20 pixels per step, and zero 40 pixels below the inner
	 * top, so tick 3 is centred at 5+40+60=105.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

	    float rOfBMarkToIntervalInHeight = 0.5F;
	    int width                 = getWidth()  - 2*mBgdHorMargin;
	    int height                = getHeight() - 2*mBgdVerMargin;
	    
	    // Full view height, used to mirror each y coordinate when the flip flag is set.
	    int heightWithoutMargin = getHeight();
	    
	    float totalValOfDepth     = mUpperLimitOfDepth - mLowerLimitOfDepth;
	    // Number of steps across the whole range, used to turn steps into pixels.
	    float totalNumOfInterval  = totalValOfDepth / mDepthStepLength;
	    // Steps from zero to the upper limit; the loop truncates this, so a partial last step gets
	    // no tick.
	    float totalNumAboveZero   = mUpperLimitOfDepth / mDepthStepLength;
		float depthValPerInterval = height/totalNumOfInterval;
		// Pixel offset of depth zero from the inner top, which is the fraction of the range lying
		// below zero.
		float widthTmp = height*(0.0f-mLowerLimitOfDepth)/ totalValOfDepth;
		float heightOfZero = widthTmp;
		// Mark height is half a step in pixels, clamped to 6..13; for a 20-pixel step it is 10.
		float hOfBigSMark = rOfBMarkToIntervalInHeight * depthValPerInterval;
		if (hOfBigSMark > 13.0F)
		{
		     hOfBigSMark = 13.0F;
		}
		if (hOfBigSMark < 6.0F)
		{
		     hOfBigSMark = 6.0F;
		}

		// Label size is 1.5 times the mark height, kept within 8..18; a 10-pixel mark gives 15.
		float textSize = 1.5F * hOfBigSMark;
		if (textSize > 18) {
			textSize = 18;
		}
		if (textSize < 8) {
			textSize = 8;
		}

		mPaint.setAntiAlias(true);				
		for (int i = 0; i <= (int)totalNumAboveZero; i++)
		{
			   // Ticks 0, N, 2N and so on are major and labelled.
			   if (i % mNumberOfInterval == 0)
			   {
					float bigSMarkHorRelativeScale;		
					if(mUDFlipFlag==0)
					{
						bigSMarkHorRelativeScale = 0.5F;	
					    mRectF.set(
					         mBgdHorMargin,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * hOfBigSMark, 
					         mBgdHorMargin + bigSMarkHorRelativeScale * width,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * hOfBigSMark);
					}
					else
					{
					    bigSMarkHorRelativeScale = 0.5F;							
					    // Mirrored as view height minus y, with top and bottom swapped so the rect
					    // stays ordered.
					    mRectF.set(
							 mBgdHorMargin,
					         heightWithoutMargin - (mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * hOfBigSMark), 
					         mBgdHorMargin + bigSMarkHorRelativeScale * width,
					         heightWithoutMargin - (mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * hOfBigSMark));					    	
					}
					drawScaleMark(canvas, true);
					mPaint.setTextSize(textSize);
					// The label shows the tick's depth, i times the step, not its pixel position.
					Float scaleValue =   i*mDepthStepLength;
					if(mUDFlipFlag==0)
					{
					   mRectF.set(
					       mBgdHorMargin + 0.5F * width,
					       mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * textSize, //y坐标必须减去一个0.5*textSize的值					   
					       mBgdHorMargin + 1.0F * width,
					       mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * textSize);
					}
					else
					{
					   mRectF.set( 
					       mBgdHorMargin + 0.5F * width,
					       heightWithoutMargin - (mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * textSize),
					       mBgdHorMargin + 1.0F * width,
					       heightWithoutMargin - (mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * textSize));					    	
					}
					drawTextMark(canvas, scaleValue);
			   }
			   else //i不能整除		   
			   {
					float smallSMarkHorRelativeScale;		
					if(mUDFlipFlag==0)
					{
					    smallSMarkHorRelativeScale = 0.5F;	
					    mRectF.set(
					         mBgdHorMargin,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * hOfBigSMark, 
					         mBgdHorMargin + smallSMarkHorRelativeScale * width,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * hOfBigSMark);
					}
					else
					{
					    smallSMarkHorRelativeScale = 0.5F;	
					    mRectF.set(
						         mBgdHorMargin,
						         heightWithoutMargin - (mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * hOfBigSMark), 
						         mBgdHorMargin + smallSMarkHorRelativeScale * width,
						         heightWithoutMargin - (mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * hOfBigSMark));					    	
					}
					drawScaleMark(canvas, false);		   
			   }
		}//以上绘制0值以上的深度尺标和刻度值。
		
		// The focus marker fills the right quarter of the inner width at the focus depth's mapped
		// y and is as tall as a major mark.
		if(mUDFlipFlag==0)
		{
		   mRectF.set(
		          mBgdHorMargin + 0.75F * width,
		          mBgdVerMargin + height * (mFocusDepth-mLowerLimitOfDepth)/totalValOfDepth - 0.5F * hOfBigSMark,
		          mBgdHorMargin + 1.0F * width,
		          mBgdVerMargin + height * (mFocusDepth-mLowerLimitOfDepth)/totalValOfDepth + 0.5F * hOfBigSMark);	
		}
		else
		{
		   mRectF.set(
			          mBgdHorMargin + 0.75F * width,
			          heightWithoutMargin - (mBgdVerMargin + height * (mFocusDepth-mLowerLimitOfDepth)/totalValOfDepth + 0.5F * hOfBigSMark),
			          mBgdHorMargin + 1.0F * width,          
			          heightWithoutMargin - (mBgdVerMargin + height * (mFocusDepth-mLowerLimitOfDepth)/totalValOfDepth - 0.5F * hOfBigSMark));			
		}
		drawCurrentDepth(canvas);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// A flip notification carries an Integer; zero keeps the normal layout and any other value
		// flips it.
		if (observable.equals(Ultrasys.Instance().mBScanPara.mBUDFlip))
		{
			int value;
			value = (Integer)data;
			if (value == 0)
			{
				mUDFlipFlag = 0;
			}
			else
			{
				mUDFlipFlag = 1;
			}
			setUDFlipFlag(mUDFlipFlag);
		}
		else if (observable.equals(Ultrasys.Instance().mBScanPara.mDepth))
		{			
			// A depth notification carries a Float, which becomes the upper limit.
			mDepthValue = (Float)data;
			float aMeasScale = Ultrasys.Instance().GetMeasScale();
			// The measure scale is kept in (0, 1]; zero or negative values count as 1.
			if (aMeasScale <= 0.0f){
				aMeasScale = 1.0f;
			}
			if (aMeasScale > 1.0f)
			{
				aMeasScale = 1.0f;
			}
			// The lower limit is set so that 0..depth fills the scale fraction of the ruler. For
			// depth 10 and scale 0.8 it is -10*0.2/0.8 = -2.5, which puts zero 20% of the way
			// down; a scale of 1 puts zero at the top.
			mDownLimit = -mDepthValue*(1-aMeasScale)/aMeasScale;					
		}		
		
		// Depth notifications apply the newly stored range; other notifications only redraw, so
		// the configured range stays until the first depth notification.
		if (observable.equals(Ultrasys.Instance().mBScanPara.mDepth))
		{
			this.setDepths(mDownLimit, mDepthValue);
		}
		else
		{
			invalidate();
		}
	}	
	
	/**
	 * Last depth notification and its derived lower limit; both stay 0 until the first depth
	 * notification arrives.
	 */
	protected float mDepthValue;
	protected float mDownLimit;				
}
