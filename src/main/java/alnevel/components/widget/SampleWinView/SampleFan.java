/*
 * Adds the angular state of a fan window: hard scan limits, the current angles and a narrower
 * display range, all in degrees centred on 90. SetMaxAngle fills the limits from half-angles given
 * in radians. The two Limit methods clamp the current angles to the display range and do nothing
 * while that range is empty.
 */
package alnevel.components.widget.SampleWinView;

public class SampleFan extends SampleBase
{
	public float mLimitStartAngle;
	public float mLimitStopAngle;
	public float mMaxAngle;             //最大扫描角度
	public float mStartAngle;
	public float mStopAngle;
	public float mDispStartAngle;       //显示限定起始角
	public float mDispStopAngle;        //显示限定结束角
	public SampleFan(SampleWinView view)
	{
		super(view);
	}
	
	public void SetMaxAngle(float angle, float dispAngle)
	{
		// 弧度转角度
		mLimitStartAngle = (float)(90 - angle / (Math.PI / 180));
		mLimitStopAngle = (float)(angle / (Math.PI / 180) + 90);
		mMaxAngle =mLimitStopAngle - mLimitStartAngle;
		mDispStartAngle = (float)(90 - dispAngle / (Math.PI / 180));
		mDispStopAngle = (float)(dispAngle / (Math.PI / 180) + 90);
		invalidate();
	}
	
	public void LimitDispRange()
	{
		// Equal bounds, such as both still 0 before SetMaxAngle, mean no display range has been
		// set, so nothing is clamped.
		if (mDispStartAngle != mDispStopAngle)
		{
			if (mStartAngle < mDispStartAngle)
				mStartAngle = mDispStartAngle;
			if (mStopAngle > mDispStopAngle)
				mStopAngle = mDispStopAngle;
			if (mStartAngle > mStopAngle)
				mStartAngle = mStopAngle - 2;
		}
	}
	
	public void LimitMDDispRange()
	{
		if (mDispStartAngle != mDispStopAngle)
		{
			if (mStopAngle < mDispStartAngle)
				mStopAngle = mDispStartAngle;
			if (mStopAngle > mDispStopAngle)
				mStopAngle = mDispStopAngle;	
		}
	}

}
