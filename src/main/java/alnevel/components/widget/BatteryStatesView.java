/*
 * Draws a battery icon that adds a charging state to BatteryViewEx. It tracks whether charging is
 * on, the bolt's edge color and fill color, and how much of the inner area the bolt leaves empty
 * on each axis. Every constructor and setter picks the fill color the same way: the low-charge
 * color when the charge fraction is 0 to 0.1, otherwise the normal charge color. When charging,
 * onDraw fades the charge color to alpha 130, lets the parent draw, then fills and outlines a bolt
 * shape on top. When not charging, it restores the opaque color after the parent draws.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.WelreNor.alnevel.R;

/*****************************************************************************/
/*! \Class Description
 * 电池状态控件类,用于绘制电量、状态  
****************************************************************************/
public class BatteryStatesView extends BatteryViewEx 
{
	/*!电池是否处于充电状态, true表示正在充电,否则为false*/
	protected boolean mIsCharging;
	/*!充电标志线的颜色*/
	protected int 	  mColorChargingIndicatorEdge; 
	/*!充电标志的填充颜色*/
	protected int       mColorChargingIndeicator;
	/*!表示充电图形标志的水平相对比例*/
	protected float   mIndicatorHorRatio;
	/*!表示充电图形标志的竖直相对比例*/
	protected float   mIndicatorVerRatio;
	
	/**
	 * Shared across draws; onDraw resets its stroke width, color and style before each use.
	 */
	protected Paint mPaint = new Paint();
	public BatteryStatesView(Context context, int bgdHorizontalMargin, int bgdVerticalMargin, float percentOfQuantity,  
			int colorOfOutline,	int colorOfInner,	int colorOfElectric, int colorWithoutElectric, int colorLowElectric,	
			float ratioOfWidthToHeight, //图标宽和高的比例
			boolean isCharging, int colorOfChargingIndicator, float indicatorHorRatio, float indicatorVerRatio) 
	{
		super(context, bgdHorizontalMargin, bgdVerticalMargin, percentOfQuantity, colorOfOutline, colorOfInner, 
				colorOfElectric, colorWithoutElectric, colorLowElectric, ratioOfWidthToHeight);
		mIsCharging = isCharging;
		mColorChargingIndicatorEdge = colorOfChargingIndicator;
		mIndicatorHorRatio = indicatorHorRatio;
		mIndicatorVerRatio = indicatorVerRatio;
		// The range is inclusive at both ends: 0.1 picks the low color, 0.11 the normal one, and a
		// negative fraction also picks the normal one.
		if(percentOfQuantity >= 0.0f && percentOfQuantity <= 0.1f){
	    	mColorChargingIndeicator = mColorLowElectric;
	    }else{
	    	mColorChargingIndeicator = mColorOfElectric;
	    }
	}
	
	/**
	 * Reads the charging attributes after the parent constructor, which leaves mPercentOfQuantity
	 * for the color choice below. Defaults: not charging, black edge, 0.2 and 0.4 ratios.
	 */
	public BatteryStatesView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BatteryStatesView);
		
		mIsCharging	  			   = array.getBoolean(R.styleable.BatteryStatesView_batteryIsCharging, false);
		mColorChargingIndicatorEdge   = array.getColor(R.styleable.BatteryStatesView_batteryColorChargingIndicatorEdge, Color.BLACK);
		mIndicatorHorRatio 		  = array.getFloat(R.styleable.BatteryStatesView_batteryIndicatorHorRatio, 0.2f);
		mIndicatorVerRatio			  = array.getFloat(R.styleable.BatteryStatesView_batteryIndicatorVerRatio, 0.4f);
		
		if(mPercentOfQuantity >= 0.0f && mPercentOfQuantity <= 0.1f){
	    	mColorChargingIndeicator = mColorLowElectric;
	    }else{
	    	mColorChargingIndeicator = mColorOfElectric;
	    }
		
		// The TypedArray is recycled only after every attribute has been read.
		array.recycle();
	}
	
	public void setDrawParam(int bgdHorizontalMargin, int bgdVerticalMargin, float percentOfQuantity,  
			int colorOfOutline,	int colorOfInner,	int colorOfElectric, int colorWithoutElectric,  int colorLowElectric,
			float ratioOfWidthToHeight, boolean isCharging, int colorOfChargingIndicator, float indicatorHorRatio, float indicatorVerRatio) {
		// Resolves to the parent's 9-argument overload by arity. The fill color is chosen
		// afterwards, so it uses the colors that call leaves behind.
		setDrawParam(bgdHorizontalMargin, bgdVerticalMargin, percentOfQuantity, colorOfOutline, colorOfInner, 
				colorOfElectric, colorWithoutElectric, colorLowElectric,  ratioOfWidthToHeight);
		mIsCharging = isCharging;
		mColorChargingIndicatorEdge = colorOfChargingIndicator;
		mIndicatorHorRatio = indicatorHorRatio;
		mIndicatorVerRatio = indicatorVerRatio;	
		if(percentOfQuantity >= 0.0f && percentOfQuantity <= 0.1f){
	    	mColorChargingIndeicator = mColorLowElectric;
	    }else{
	    	mColorChargingIndeicator = mColorOfElectric;
	    }
	
	}
	
	/**
	 * Each single-value setter passes every current field back through the full setDrawParam with
	 * one value replaced, so the fill color is chosen again too.
	 */
	public void setChargingState(boolean isCharging) {
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mPercentOfQuantity, mColorOfOutline, mColorOfInner, 
				mColorOfElectric, mColorWithoutElectric,  mColorLowElectric, mRatioOfWidthToHeight, isCharging, 
				mColorChargingIndicatorEdge, mIndicatorHorRatio, mIndicatorVerRatio);
	}
	
	public void setColorChargingIndicatorEdge(int colorOfChargingIndicatorEdge) {
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mPercentOfQuantity, mColorOfOutline, mColorOfInner, 
				mColorOfElectric, mColorWithoutElectric,  mColorLowElectric,  mRatioOfWidthToHeight, mIsCharging, 
				colorOfChargingIndicatorEdge, mIndicatorHorRatio, mIndicatorVerRatio);
	}
	
	public void setIndicatorHorRatio(float indicatorHorRatio) {
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mPercentOfQuantity, mColorOfOutline, mColorOfInner, 
				mColorOfElectric, mColorWithoutElectric,  mColorLowElectric, mRatioOfWidthToHeight, mIsCharging, 
				mColorChargingIndicatorEdge, indicatorHorRatio, mIndicatorVerRatio);
	}
	
	public void setIndicatorVerRatio(float indicatorVerRatio) {
		setDrawParam(mBgdHorizontalMargin, mBgdVerticalMargin, mPercentOfQuantity, mColorOfOutline, mColorOfInner, 
				mColorOfElectric, mColorWithoutElectric, mColorLowElectric,  mRatioOfWidthToHeight, mIsCharging, 
				mColorChargingIndicatorEdge, mIndicatorHorRatio, indicatorVerRatio);
	}
	
	
	@Override
	public void setPercentOfQuantity(float percentOfQuantity)
	{
		mPercentOfQuantity	= percentOfQuantity;
		if(percentOfQuantity >= 0.0f && percentOfQuantity <= 0.1f)
		{
			mColorChargingIndeicator	= mColorLowElectric;
			// setColorDrawElectric invalidates, so a charge change also schedules a redraw.
			setColorDrawElectric(mColorLowElectric);
		}
		else
		{
			mColorChargingIndeicator = mColorOfElectric;
			setColorDrawElectric(mColorOfElectric);
		}
	}
	
	@Override
	public void setColorDrawElectric(int colorDrawElectric) 
	{
		mColorDrawElectric = colorDrawElectric;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		if (mIsCharging) 
		{
			int red=Color.red(mColorDrawElectric);//获得R
			int green=Color.green(mColorDrawElectric);//获得G
			int blue=Color.blue(mColorDrawElectric);//获得B
			// Sets alpha to 130 regardless of the old alpha, so redrawing while charging does not
			// make the color fainter each time.
			int drawElectricColorByIsCharing=Color.argb(130, red, green, blue);
			mColorDrawElectric = drawElectricColorByIsCharing;
			super.onDraw(canvas);
			
			// 在父类绘制的基础上进行充电标志的绘制
			float height 	  = getHeight() - mBgdVerticalMargin * 2;//图形标志高度
			float lineWidth	  = calLineWidth(height);
			if (lineWidth < 0.6f)
			{
				lineWidth = 0.6f;
			}
			// Width follows the aspect ratio but is capped by the view width minus one horizontal
			// margin: height 30 with ratio 2 gives 60 if it fits.
			float width    = height * mRatioOfWidthToHeight;
			float maxWidth = getWidth() - mBgdHorizontalMargin;
			if (maxWidth < width)
			{
				width = maxWidth;
			}
			if (lineWidth < 0.6f)
			{
				lineWidth = 0.6f;
			}
			float thickness 	= width - lineWidth * 3;	//内部宽度
			float lessLength 	= height - lineWidth;		//内部高度
			
			//充电标志总宽度、高度
			float widthOfIndicator  = (1.0f - mIndicatorHorRatio) * thickness 		  - lineWidth * 2;
			float heightOfIndicator = (1.0f - mIndicatorVerRatio) * lessLength        - lineWidth * 2;
			
			//充电标志的中心	
			float  indicatorCenterX = mBgdHorizontalMargin + (width - lineWidth * 2) * 0.5f;//标志中心的X坐标
			float  indicatorCenterY = mBgdVerticalMargin   + height * 0.5f;			   //标志中心的Y坐标						
			
			Path myPath = new Path();
			 /*******设置画线路径*********/
			myPath.moveTo  (indicatorCenterX - widthOfIndicator * 0.5f,  indicatorCenterY - heightOfIndicator * 0.5f);
			myPath.lineTo  (indicatorCenterX - widthOfIndicator * 0.15f, indicatorCenterY - heightOfIndicator * 0.15f);
			myPath.lineTo  (indicatorCenterX + widthOfIndicator * 0.15f, indicatorCenterY - heightOfIndicator * 0.5f);
			myPath.lineTo  (indicatorCenterX + widthOfIndicator * 0.5f,  indicatorCenterY + heightOfIndicator * 0.5f);
			myPath.lineTo  (indicatorCenterX + widthOfIndicator * 0.15f, indicatorCenterY + heightOfIndicator * 0.15f);
			myPath.lineTo  (indicatorCenterX - widthOfIndicator * 0.15f, indicatorCenterY + heightOfIndicator * 0.5f);
			myPath.close();
			
			mPaint.setAntiAlias(true);
			mPaint.setStrokeWidth(lineWidth);
			mPaint.setColor(mColorChargingIndeicator);
			mPaint.setStyle(Paint.Style.FILL);
			// The fill is drawn first so the thin 0.4 outline stays visible on top.
			canvas.drawPath(myPath, mPaint);
	        
			mPaint.setStrokeWidth(0.4f);
			mPaint.setColor(mColorChargingIndicatorEdge);
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(myPath, mPaint);
		} 
		else 
		{
			super.onDraw(canvas);
			// Puts back the opaque fill color after a charging draw has faded it; this call
			// invalidates, which schedules another draw.
			setColorDrawElectric(mColorChargingIndeicator);
		}
	}
}
