/*
 * Drives a popup adjustment bar that turns touches on its move area into a value between a lower
 * and an upper limit, in whole steps. Each constructor inflates the layout, looks up the views,
 * and then attaches the touch listener. The listener works out a 0..1 position from where the
 * finger is on the view. setPosition rounds that position to a step, derives the value and updates
 * the progress display. setCurrentValue maps a value back to a position. Both conversions divide
 * by the range or by the step length, so the limits and the step length must be set first.
 */
package alnevel.application.gui.popupwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qsono.alnevel.R;

import alnevel.components.widget.PlaybackProgressBarEx;
import alnevel.components.widget.base.HPopupWindowMediator;

public class PopupWindowBrightAdjustBar extends HPopupWindowMediator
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
	
	/**
	 * This delegate is optional. While it is null, the listener returns true, so the move view
	 * keeps receiving the rest of each gesture.
	 */
	DispatchOnTouchListener mDispatchOnTouch;
	
	public ImageView mBrightImageView;
	
	PlaybackProgressBarEx mAdjustProgressDisplay;
	
	public PopupWindowBrightAdjustBar(Context context, int width, int height)
	{
		super(context, R.layout.pop_bright_adjust_bar_layout, width, height);
		initView();
		initEcho();
	}
	
	public PopupWindowBrightAdjustBar(Context context, int width, int height, 
			DispatchOnTouchListener l)
	{
		super(context, R.layout.pop_bright_adjust_bar_layout, width, height);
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
		mBrightImageView = (ImageView)mContentView.findViewById(R.id.bright_indicator);
		this.mMoveView = this.mContentView.findViewById(R.id.move_view);
		
		// Colour 0 is ARGB with zero alpha, so the fill layout is fully transparent behind the
		// bar.
		layout.setBackgroundColor(0);
	}
	
	public void setCurrentValue(float value)
	{
		mCurrentValue = value;
		mCurrentValue = (mCurrentValue < mLowerLimit) ? mLowerLimit : mCurrentValue;
		mCurrentValue = (mCurrentValue > mUpperLimit) ? mUpperLimit : mCurrentValue;
		// Inverted, because the owner reads the value back as 1 - position: with lower 0 and
		// upper 10, a value of 3 gives position 0.7, where a touch giving 3 lands.
		mPosition = (mUpperLimit-mCurrentValue)/(mUpperLimit-mLowerLimit);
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
		
		// total is the number of steps across the range. With limits 0..10 and step 2, total is 5,
		// so position 0.5 gives round(2.5) = step 3 and value 6.
		float total = (mUpperLimit - mLowerLimit)/mAdjustStepLen;
		
		mCurrentStep = Math.round(mPosition*total);
		
		mCurrentValue = mCurrentStep * mAdjustStepLen + mLowerLimit;
		
		mAdjustProgressDisplay.setPercentProgress(mPosition);
	}
	
	/**
	 * Rebuilds only the step from the stored position, and leaves the value and the display as
	 * they are.
	 */
	public void setCurrentStep()
	{
		float total = (mUpperLimit - mLowerLimit)/mAdjustStepLen;
		mCurrentStep = Math.round(mPosition*total);
	}

	public void setUpperLimit(float upperLimit)
	{
		mUpperLimit = upperLimit;
	}
	
	public void setLowerLimit(float lowerLimit)
	{
		mLowerLimit = lowerLimit;
	}
	
	public void setAdjustStepLen(float len)
	{
		mAdjustStepLen = len;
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
			
			// Dividing by the view height gives 0 at the top edge and 1 at the bottom. A finger
			// dragged past either edge gives a number outside 0..1, and setPosition clamps it.
			float position = y/height;
			
			setPosition(position);
		
			// return value
			return (mDispatchOnTouch == null )?true : mDispatchOnTouch.onTouch(v, event);
		}
	} 
}
