/*
 * Backs a popup bar for adjusting a parameter, kept as three linked numbers: a step index, a value
 * within the limits, and a 0..1 position. Touches go through setPosition, while IncValue and
 * DecValue move one step. Each of these recomputes all three numbers together and updates the
 * progress display. When a label array is set, these paths use the step to pick the label text.
 * setCurrentValue works the other way, from a value to a position. The limits and the step length
 * must be set before any of these is used.
 */
package alnevel.application.gui.popupwindow;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.qsono.alnevel.R;

import alnevel.components.ultrasys.parameter.ParaBase;
import alnevel.components.widget.PlaybackProgressBarEx;
import alnevel.components.widget.base.HPopupWindowMediator;
import alnevel.components.widget.base.HTextView;

public class PopupWindowParamsAdjustBar extends HPopupWindowMediator
{
	String[] mValueStrings;
	float mCurrentValue;
	
	float mPosition;
	float mAdjustStepLen;
	float mUpperLimit;
	float mLowerLimit;
	View mMoveView;
	int mCurrentStep;
	int mTotalTaps;
	
	DispatchOnTouchListener mDispatchOnTouch;
	
	public HTextView mValueShow;
	
	PlaybackProgressBarEx mAdjustProgressDisplay;
	
	ParaBase mParaObject;
	
	final float mSpeed = 1.0f;
	/**
	 * Defaults to true. In that mode, low positions map to high steps, and IncValue, DecValue and
	 * setCurrentValue show 1 - position on the display.
	 */
	boolean mDecProgress = true;
	
	static float mSens = 10;
	
	public PopupWindowParamsAdjustBar(Context context, int width, int height)
	{
		super(context, R.layout.pop_adjust_bar_layout, width, height);
		initView();
		initEcho();
	}
	
	public PopupWindowParamsAdjustBar(Context context, int width, int height, 
			DispatchOnTouchListener l)
	{
		super(context, R.layout.pop_adjust_bar_layout, width, height);
		initView();
		initEcho();
		setDispatchOnTouchListener(l);
	}
	
	protected void initEcho()
	{
		mMoveView.setOnTouchListener(new ProgressBarOnTouchListener());
	}
	
	public void initView()
	{
		LinearLayout layout = (LinearLayout)this.mContentView.findViewById(R.id.color_fill_layout); 
		
		this.mAdjustProgressDisplay = (PlaybackProgressBarEx)this.mContentView.findViewById(R.id.adjust_progress_display);
		mValueShow = (HTextView)mContentView.findViewById(R.id.value_display);
		this.mMoveView = this.mContentView.findViewById(R.id.move_view);
		
		// This ARGB colour has an alpha byte of 0xC9, so the fill stays partly see-through.
		layout.setBackgroundColor(0xC92B2929);
	}
	
	public void setParaObject(ParaBase para)
	{
		this.mParaObject = para;
	}
	
	public void setCurrentValue(float value)
	{
		mCurrentValue = value;
		mCurrentValue = (mCurrentValue < mLowerLimit) ? mLowerLimit : mCurrentValue;
		mCurrentValue = (mCurrentValue > mUpperLimit) ? mUpperLimit : mCurrentValue;
		// A range of zero or less has no usable position, so the bar and the label are reset to 0
		// before the division below is reached.
		if (mUpperLimit - mLowerLimit <= 0) {
			mPosition = 0.0f;
			mValueShow.setText("0");
			mAdjustProgressDisplay.setPercentProgress(mPosition);
			return;
		}
		// This uses the clamped value. With limits 0..20 and value 5,
		// the position is 0.25, and the display shows 0.75 when mDecProgress is set.
		mPosition = (mCurrentValue - mLowerLimit)/(mUpperLimit - mLowerLimit);
		// Only a zero value writes the label here. Any other value keeps whatever text was last
		// shown.
		if (mCurrentValue == 0) {
			mValueShow.setText("0");
		}
		if(mDecProgress)
			mAdjustProgressDisplay.setPercentProgress(1-mPosition);
		else
			mAdjustProgressDisplay.setPercentProgress(mPosition);
	}
	
	public void setDispatchOnTouchListener(DispatchOnTouchListener l)
	{
		mDispatchOnTouch = l;
	}
	
	public void setPosition(float position)
	{
		float temp = 0;
		mPosition = ((temp = position) > 1.0f) ? 1.0f : temp;
		mPosition = ((temp = mPosition) < 0.0f) ? 0.0f : temp;
		
		float total = (mUpperLimit - mLowerLimit)/mAdjustStepLen;
		
		// With limits 0..20 and step 5, total is 4. A touch at 0.3 with mDecProgress set gives
		// round(0.7 × 4) = step 3 and value 15, while the display receives the raw 0.3.
		if(mDecProgress)
			mCurrentStep = Math.round((1-mPosition)*total);
		else
			mCurrentStep = Math.round(mPosition*total);
		mCurrentValue = mCurrentStep * mAdjustStepLen + mLowerLimit;
		
		Log.i("setPostion", "current = "+mCurrentStep);
		
		mAdjustProgressDisplay.setPercentProgress(mPosition);
		
		// The array is indexed by step, so it needs one entry for every step from 0 up to
		// round(total).
		if(mValueStrings != null)
			mValueShow.setText(mValueStrings[mCurrentStep]);
	}
	
	public void setAdjustStepLen(float len)
	{
		mAdjustStepLen = len;
	}
	
	/**
	 * Unlike the touch path, this derives the step from the stored value, so IncValue and DecValue
	 * start from the last value, however it was set.
	 */
	public void setCurrentStep()
	{
		mCurrentStep = Math.round((mCurrentValue - mLowerLimit)/mAdjustStepLen);
	}
	
	public void setDecProgress(boolean decPro)
	{
		mDecProgress = decPro;
	}

	public void setUpperLimit(float upperLimit)
	{
		mUpperLimit = upperLimit;
	}
	
	public void setLowerLimit(float lowerLimit)
	{
		mLowerLimit = lowerLimit;
	}
	
	public float getCurrentValue()
	{
		return mCurrentValue;
	}
	
	public float getPosition()
	{
		return mPosition;
	}
	
	public float getAdjustStepLen()
	{
		return mAdjustStepLen;
	}
	
	public float getUpperLimit()
	{
		return mUpperLimit;
	}
	
	public float getLowerLimit()
	{
		return mLowerLimit;
	}
	
	public void IncValue()
	{
		// The step is first rebuilt from the current value and then clamped to 0..floor(range / step).
		// With range 10 and step 3, the top step is 3, so the value can reach 9 but not 10.
		setCurrentStep();
		mCurrentStep += 1;
		mCurrentStep = ((int)((mUpperLimit-mLowerLimit)/mAdjustStepLen)) <=  mCurrentStep ? (int)((mUpperLimit-mLowerLimit)/mAdjustStepLen) : mCurrentStep;
		mCurrentStep = (mCurrentStep < 0)?0 : mCurrentStep;
		mCurrentValue = mCurrentStep*mAdjustStepLen + mLowerLimit;
		if(mValueStrings != null)
			mValueShow.setText(mValueStrings[mCurrentStep]);
		
		// The position is rebuilt from the clamped value, so the display matches the value. With
		// range 10 and step 3, step 3 gives value 9 and position 0.9.
		mPosition = (mCurrentValue - mLowerLimit)/(mUpperLimit - mLowerLimit);
		
		Log.i("setPostion", "current = "+mCurrentStep);
		
		if(mDecProgress)
			mAdjustProgressDisplay.setPercentProgress(1-mPosition);
		else
			mAdjustProgressDisplay.setPercentProgress(mPosition);
	}
	
	/**
	 * Mirrors IncValue one step down. The clamp to 0 keeps the value at or above the lower limit.
	 */
	public void DecValue()
	{
		setCurrentStep();
		mCurrentStep -= 1;
		mCurrentStep = ((int)((mUpperLimit-mLowerLimit)/mAdjustStepLen)) <=  mCurrentStep ? (int)((mUpperLimit-mLowerLimit)/mAdjustStepLen) : mCurrentStep;
		mCurrentStep = (mCurrentStep < 0)?0 : mCurrentStep;
		mCurrentValue = mCurrentStep*mAdjustStepLen + mLowerLimit;
		if(mValueStrings != null)
			mValueShow.setText(mValueStrings[mCurrentStep]);
		
		mPosition = (mCurrentValue - mLowerLimit)/(mUpperLimit - mLowerLimit);
		
		Log.i("setPostion", "current = "+mCurrentStep);
		
		if(mDecProgress)
			mAdjustProgressDisplay.setPercentProgress(1-mPosition);
		else
			mAdjustProgressDisplay.setPercentProgress(mPosition);
	}
	
	/**
	 * Replaces the label without touching the step or the value. The next touch or step change
	 * replaces it again when mValueStrings is set.
	 */
	public void SetValueText(String str){
		this.mValueShow.setText(str);
	}
	
	public void setValueStrings(String[] valueStrings)
	{
		this.mValueStrings = valueStrings;
	}
	
	public void SetAdjustProIsVisble(boolean isVisble){
		if (isVisble) {
			mAdjustProgressDisplay.setVisibility(View.VISIBLE);
		}else {
			mAdjustProgressDisplay.setVisibility(View.INVISIBLE);
		}
	}
	
	public interface DispatchOnTouchListener
	{
		boolean onTouch(View v, MotionEvent event);
	}
	
	class ProgressBarOnTouchListener implements View.OnTouchListener
	{
		public boolean onTouch(View v, MotionEvent event) 
		{
			switch(event.getAction())
			{
			}
			float height = v.getHeight();
			float y = event.getY();
			
			float position = y/height;
			
			// The position from y over height becomes a step, a value and a label before the
			// delegate, if there is one, decides the return value.
			setPosition(position);
		
			// return value
			return (mDispatchOnTouch == null )?true : mDispatchOnTouch.onTouch(v, event);
		}
	} 
}
