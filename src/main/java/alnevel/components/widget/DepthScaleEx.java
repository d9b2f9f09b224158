/*
 * Variant of the depth ruler that also draws ticks and negative labels for depths below zero. It
 * reuses the parent's fields, scaling and helpers but replaces onDraw. Unlike the parent, it
 * always lays the ruler out top-down and draws no focus triangle.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class DepthScaleEx extends DepthScale {
	
	/**
	 * Drawing styles compared against mStyle in onDraw.
	 */
	public static final int Normal             = 0;
	public static final int ZeroAboveNormal    = 1;
	
	/**
	 * Starts as Normal; onDraw draws ticks only while it is Normal.
	 */
	protected int mStyle = Normal;	
	
	public DepthScaleEx(Context c,
			int aBgdHorMargin,		   
			int aBgdVerMargin,
			float aLowerLimitOfDepth,		  
			float aUpperLimitOfDepth,
			float aDepthStepLength,		  
			int aScaleMarkColor,	   
			int aScaleValueColor,				 
			int aNumberOfInterval) {
		super(c,
			  aBgdHorMargin,
			  aBgdVerMargin,
			  aLowerLimitOfDepth,
			  aUpperLimitOfDepth,
			  aDepthStepLength,
			  aScaleMarkColor,
			  aScaleValueColor,
			  aNumberOfInterval);
	
	}
	
	public DepthScaleEx(Context c, AttributeSet attrs) {
		super(c, attrs);
	}
	
	/**
	 * Uses the same scaling as the parent, with one extra pass over negative depths before the
	 * pass from zero to the upper limit.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

	    float rOfBMarkToIntervalInHeight = 0.5F;
	    int width                 = getWidth()  - 2*mBgdHorMargin;
	    int height                = getHeight() - 2*mBgdVerMargin;
	   
	    float totalValOfDepth     = mUpperLimitOfDepth - mLowerLimitOfDepth;
	    float totalNumOfInterval  = totalValOfDepth / mDepthStepLength;
	    float totalNumAboveZero   = mUpperLimitOfDepth / mDepthStepLength;
	    // Steps from the lower limit up to zero; for lower -2.5 and step 1 this is 2.5.
	    float totalNumBeyondZero  = (-mLowerLimitOfDepth / mDepthStepLength);
		float depthValPerInterval = height/totalNumOfInterval;
		float widthTmp = height*(0.0f-mLowerLimitOfDepth)/ totalValOfDepth;
		float heightOfZero = widthTmp;
		float hOfBigSMark = rOfBMarkToIntervalInHeight * depthValPerInterval;
		if (hOfBigSMark > 13.0F)
		{
		     hOfBigSMark = 13.0F;
		}
		if (hOfBigSMark < 6.0F)
		{
		     hOfBigSMark = 6.0F;
		}
		float textSize = 1.5F * hOfBigSMark;
		if (textSize > 18) {
			textSize = 18;
		}
		if (textSize < 8) {
			textSize = 8;
		}

		mPaint.setAntiAlias(true);				
		if (mStyle == Normal) {
			// The cast truncates toward zero, so -2.5 starts at -2: ticks at -2 and -1, and the
			// partial step at the very bottom gets no tick.
			for (int i = (int)-totalNumBeyondZero; i < 0; i++)
		    {
			   // Java's remainder keeps the sign, but multiples of N still give 0, so -5 is major
			   // when N is 5 while -3 gives -3 and is minor.
			   if (i % mNumberOfInterval == 0)
			   {
					float bigSMarkHorRelativeScale;		
					bigSMarkHorRelativeScale = 0.5F;	
					
				    mRectF.set(
					         mBgdHorMargin,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * hOfBigSMark, 
					         mBgdHorMargin + bigSMarkHorRelativeScale * width,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * hOfBigSMark);
					
					drawScaleMark(canvas, true);
					mPaint.setTextSize(textSize);
					// Negative i yields negative labels, for example "-5.0".
					Float scaleValue =   i*mDepthStepLength;
					
					mRectF.set(
				       mBgdHorMargin + 0.5F * width,
				       mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * textSize, //y坐标必须减去一个0.5*textSize的值					   
				       mBgdHorMargin + 1.0F * width,
				       mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * textSize);
					
					 drawTextMark(canvas, scaleValue);					
			   }
			   else //i不能整除
			   {
					float smallSMarkHorRelativeScale;		
					 smallSMarkHorRelativeScale = 0.5F;	
				    
				    mRectF.set(
					         mBgdHorMargin,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * hOfBigSMark, 
					         mBgdHorMargin + smallSMarkHorRelativeScale * width,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * hOfBigSMark);
					
					drawScaleMark(canvas, false);		   
			   }
			}
			
			// The zero-and-up pass matches the parent's unflipped loop.
			for (int i = 0; i <= (int)totalNumAboveZero; i++)
			{
				   if (i % mNumberOfInterval == 0)
				   {
						float bigSMarkHorRelativeScale;		
						bigSMarkHorRelativeScale = 0.5F;	
					
					    mRectF.set(
					         mBgdHorMargin,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * hOfBigSMark, 
					         mBgdHorMargin + bigSMarkHorRelativeScale * width,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * hOfBigSMark);
					 
						drawScaleMark(canvas, true);
						mPaint.setTextSize(textSize);
						Float scaleValue =   i*mDepthStepLength;
						
						mRectF.set(
					       mBgdHorMargin + 0.5F * width,
					       mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * textSize, //y坐标必须减去一个0.5*textSize的值					   
					       mBgdHorMargin + 1.0F * width,
					       mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * textSize);
						
						 drawTextMark(canvas, scaleValue);
				   }
				   else //i不能整除
				   {
						float smallSMarkHorRelativeScale;
					
					    smallSMarkHorRelativeScale = 0.5F;	
						mRectF.set(
					         mBgdHorMargin,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval - 0.5F * hOfBigSMark, 
					         mBgdHorMargin + smallSMarkHorRelativeScale * width,
					         mBgdVerMargin + heightOfZero + i * depthValPerInterval + 0.5F * hOfBigSMark);

						drawScaleMark(canvas, false);		   
				   }
		    }
			
			
		}//end of if(mStyle == Normal)
	}
	
}
