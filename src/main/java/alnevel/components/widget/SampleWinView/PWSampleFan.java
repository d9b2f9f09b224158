/*
 * Draws a fan-shaped sampling window and lets the user steer and move it by dragging. The window
 * is a scan line running from an inner to an outer radius, with a gate marked by two short
 * crossbars and an optional tilted angle line. The setters and the drag handlers change the
 * centre, radii, steering angle mStopAngle, gate position and gate size. Each then rebuilds the
 * cached screen points through CalcLine, which calls CalcX and CalcY with the flip flags, and
 * FanDrawer only reads those cached points. On touch up, SendCmd turns the angle into a start-line
 * index and the gate position into a depth, then sends both to the probe.
 */
package alnevel.components.widget.SampleWinView;

import android.graphics.Canvas;
import android.graphics.RectF;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.protocol.Tools;

public class PWSampleFan extends SampleFan{
	/**
	 * Distance in pixels from the inner radius to the gate centre along the scan line;
	 * RadiusChange clamps it to 0..(mDownRadius - mUpRadius).
	 */
	private float mGatePos = 100;  //该位置与UpRadius有关
	/**
	 * Gap in pixels between the two gate crossbars; SetGateSize stores size times mRatio.
	 */
	private float mGateSize = 20;  //该尺寸正比于Ratio
	private float mGateWidth = 40; 

	/**
	 * One buffer reused by both commands in SendCmd, so the second command overwrites bytes of the
	 * first.
	 */
	private byte[] CmdData = new byte[16];
	float mAngleMovStep = 0.1f;
	float mRadiusMovStep = 1.0f;
	
	float mDepth = 1;
	/**
	 * Pixels per tenth of the window depth, set by SetWinRaduis; for example a 400 px span with
	 * depth 80 gives 400/8 = 50.
	 */
	float mRatio = 1;
	
	// 坐标
	private float mRectCenterX;   // 扇形圆心 X 坐标
	private float mRectCenterY;   // 扇形圆心 Y 坐标
	private float mUpRadius;      // 扇形上半径 
	private float mDownRadius;    // 扇形下半径 
	private float mLimitUpRadius;      
	private float mLimitDownRadius ;
	private RectF mUpRect, mDownRect;
	private float mGateUpX, mGateUpY;
	private float mGateDownX, mGateDownY;
	private float mUpX, mUpY;     // 常规扫描线开始点
	private float mDownX, mDownY; // 常规扫描线终点

	float drawline_width = 3.0f;

	public class FanDrawer extends SolidDrawer 
	{
		/**
		 * The stroke width comes from drawline_width, which CalcLine also subtracts at the gate so
		 * the gap matches the stroke.
		 */
		public FanDrawer() 
		{
			super();
			mPaint.setStrokeWidth(drawline_width);
		}

		/**
		 * The scan line runs in direction (sin(90-θ), cos(90-θ)), and the crossbar vector
		 * (cos(90-θ), -sin(90-θ)) is perpendicular to it; at θ=90 the line is vertical and each
		 * crossbar is a horizontal bar of width mGateWidth.
		 */
		public void draw(Canvas canvas, SampleBase csv) 
		{
			PWSampleFan v1 = (PWSampleFan)csv;
			
			// mPath belongs to the drawer and is reused every frame, so it must be cleared first.
			mPath.reset();
			mPath.moveTo(v1.mUpX, v1.mUpY);
			mPath.lineTo(v1.mGateUpX, v1.mGateUpY);
			// A moveTo rather than a lineTo leaves the scan line open between the two gate points.
			mPath.moveTo(v1.mGateDownX, v1.mGateDownY);
			mPath.lineTo(v1.mDownX, v1.mDownY);
			
			float gatewidth_x = (float)(mGateWidth*Math.cos((90.0f - mStopAngle) * Math.PI / 180));
			float gatewidth_y ;
			if(mLRFlipFlag==0)
				gatewidth_y = (float)(mGateWidth*Math.sin((90.0f- mStopAngle) * Math.PI / 180));
			else
				gatewidth_y = (float)(mGateWidth*Math.sin((mStopAngle- 90.0f) * Math.PI / 180));
			if(mUDFlipFlag!=0)
				gatewidth_y = -gatewidth_y;
			mPath.moveTo(v1.mGateUpX - gatewidth_x/2, v1.mGateUpY+ gatewidth_y/2);
			mPath.lineTo(v1.mGateUpX + gatewidth_x/2, v1.mGateUpY- gatewidth_y/2);
			mPath.moveTo(v1.mGateDownX - gatewidth_x/2, v1.mGateDownY+gatewidth_y/2);
			mPath.lineTo(v1.mGateDownX + gatewidth_x/2, v1.mGateDownY- gatewidth_y/2);
			
			canvas.drawPath(mPath, mPaint);

			// The angle line is 2.2 crossbar widths long and is centred half a gate size off the
			// upper gate point; its direction adds mAngle to the steering angle, and each flip
			// case mirrors it; with no flips, θ=90 and angle 30, the direction is 180-30-90 = 60
			// degrees.
			if (mAngle != 0) {
				int angle = mAngle;
				float adjustAngleLine = mGateWidth *2.2f;//随角度调整的角度线长度
				float centerXAngleLine, centerYAngleLine; //角度线中点坐标
				if(mLRFlipFlag==0)
					centerXAngleLine = (float)(v1.mGateUpX+ mGateSize * Math.sin((90.0f - mStopAngle) * Math.PI / 180) * 0.5);
				else
					centerXAngleLine = (float)(v1.mGateUpX+ mGateSize * Math.sin((mStopAngle- 90.0f) * Math.PI / 180) * 0.5);
				float gateOffsetY = (float)(v1.mGateUpY+ mGateSize * Math.cos((90.0f - mStopAngle) * Math.PI / 180) * 0.5) + PenWidth * 0.5f; 
				if(mUDFlipFlag ==0)
					centerYAngleLine = (float)(v1.mGateUpY+ mGateSize * Math.cos((90.0f - mStopAngle) * Math.PI / 180) * 0.5) + PenWidth * 0.5f;
				else
					centerYAngleLine = (float)(v1.mGateUpY- mGateSize * Math.cos((90.0f - mStopAngle) * Math.PI / 180) * 0.5) + PenWidth * 0.5f;
				if(mLRFlipFlag ==0 && mUDFlipFlag ==0)
				{
					mPath.moveTo(centerXAngleLine + (float)(adjustAngleLine / 2 * Math.cos((180.0f - angle - mStopAngle) * Math.PI / 180)), 
							     centerYAngleLine - (float)(adjustAngleLine / 2 * Math.sin((180.0f - angle - mStopAngle) * Math.PI / 180)));
					mPath.lineTo(centerXAngleLine -(float)(adjustAngleLine / 2 * Math.cos((180.0f - angle - mStopAngle) * Math.PI / 180)), 
						     	 centerYAngleLine + (float)(adjustAngleLine / 2 * Math.sin((180.0f - angle - mStopAngle) * Math.PI / 180)));
				} 
				else if(mLRFlipFlag !=0 && mUDFlipFlag ==0)
				{
					mPath.moveTo(centerXAngleLine -(float)(adjustAngleLine / 2 * Math.cos((180.0f - angle - mStopAngle) * Math.PI / 180)), 
				     			 centerYAngleLine - (float)(adjustAngleLine / 2 * Math.sin((180.0f - angle - mStopAngle) * Math.PI / 180)));
					mPath.lineTo(centerXAngleLine + (float)(adjustAngleLine / 2 * Math.cos((180.0f - angle - mStopAngle) * Math.PI / 180)), 
			     	 centerYAngleLine + (float)(adjustAngleLine / 2 * Math.sin((180.0f - angle - mStopAngle) * Math.PI / 180)));
				}
				else if(mLRFlipFlag ==0 && mUDFlipFlag !=0)
				{
					mPath.moveTo(centerXAngleLine + (float)(adjustAngleLine / 2 * Math.sin((-90.0f + angle+mStopAngle) * Math.PI / 180)), 
			     			 centerYAngleLine + (float)(adjustAngleLine / 2 * Math.cos((-90.0f + angle+mStopAngle) * Math.PI / 180)));
					mPath.lineTo(centerXAngleLine -(float)(adjustAngleLine / 2 * Math.sin((-90.0f + angle+mStopAngle) * Math.PI / 180)), 
		     			 centerYAngleLine -(float)(adjustAngleLine / 2 * Math.cos((-90.0f + angle+mStopAngle) * Math.PI / 180)));
				}
				else if(mLRFlipFlag !=0 && mUDFlipFlag !=0)
				{
					mPath.moveTo(centerXAngleLine -(float)(adjustAngleLine / 2 * Math.sin((-90.0f + angle+mStopAngle) * Math.PI / 180)), 
			     			 centerYAngleLine+ (float)(adjustAngleLine / 2 * Math.cos((-90.0f + angle+mStopAngle) * Math.PI / 180)));
					mPath.lineTo(centerXAngleLine + (float)(adjustAngleLine / 2 * Math.sin((-90.0f + angle+mStopAngle) * Math.PI / 180)), 
	     			 centerYAngleLine -(float)(adjustAngleLine / 2 * Math.cos((-90.0f + angle+mStopAngle) * Math.PI / 180)));
				}
					
				// mPath was not reset after the first draw, so this call strokes the scan line and
				// crossbars again together with the angle line.
				canvas.drawPath(mPath, mPaint);
			}

		}
		
	}
	
	/**
	 * mSolidDrawer must be assigned before SetDraging, because SetDraging copies it into
	 * mCurDrawer. The rects are created before CalcRect, which writes into them. With mMaxAngle
	 * 60, CalcLimitAngle gives limits of 60..120 degrees.
	 */
	public PWSampleFan(SampleWinView view)
	{
		super(view);
		mSolidDrawer = new FanDrawer();

		SetDraging();

		mStopAngle = 90;
		mRectCenterX = 600;
		mRectCenterY = 100;
		mUpRadius = 200;
		mDownRadius = 600;
		mMaxAngle = 60;
		mLimitUpRadius = 100;
		mLimitDownRadius = 800;
		mStartLine = 10;
		mEndLine = 100;
		mStartDot = 10;
		mEndDot = 100;
		mUpRect = new RectF();
		mDownRect = new RectF();

		CalcRect();
		CalcLimitAngle();
		CalcLine();
	}
	
	/**
	 * The y argument sets the centre Y and the centre X is half the view width; the cached points
	 * are not rebuilt here, so the change shows up at the next CalcLine.
	 */
	public void SetAcrCenter(float x, float y)
	{
		mRectCenterY = y;
		mRectCenterX =  mView.getWidth()/2;
		invalidate();
	}

	/**
	 * Maps probe radius and window radius to pixels so that the window spans scale times the view
	 * height. For example, height 1000, scale 0.8, probe 20 and window 80 give WinScale 10, centre
	 * Y 200-200 = 0, radii 200..1000 and mRatio 800/8 = 100. When scale is 0 the method only
	 * redraws.
	 */
	public void SetWinRaduis(float probeRadius, float winRadius, float scale)
	{
		int winHeight = mView.getHeight();
		if(scale !=0)
		{
			float WinScale = (winHeight * scale) / winRadius;
			mRectCenterY = (float)(winHeight * (1.0-scale) -winHeight * scale *(probeRadius / winRadius));
			mLimitUpRadius = WinScale  * probeRadius;
			mLimitDownRadius = WinScale * (probeRadius + winRadius);
			
			mUpRadius = mLimitUpRadius;
			mDownRadius = mLimitDownRadius;
			CalcRect();
			CalcLine();
			mDepth = winRadius;	
			mRatio = (mLimitDownRadius -mLimitUpRadius)/(mDepth/10.0f);
		}
		invalidate();
	}
	
	//镜像向左右
	public void SetLRFlipFlag(int lRFlupFlag) {
		mLRFlipFlag = lRFlupFlag;
		CalcLine();
		invalidate();
		
	}
	
	//镜像向上下
	public void SetUDFlipFlag(int uDFlupFlag) {
		mUDFlipFlag = uDFlupFlag;
		CalcLine();
		invalidate();
		
	}

	public void SetDispLineRange(int startline, int endline, int totalline)
	{
		mStopAngle = mLimitStopAngle - ( mLimitStopAngle - mLimitStartAngle) * ((float)startline/totalline);
		CalcLine();
		invalidate();
	}
	
	/**
	 * Centres the gate at startdot/totaldot of the way between the limit radii and writes the gate
	 * points directly; mGatePos is left unchanged, so the next CalcLine puts the gate back.
	 */
	public void SetDispDotRange(int startdot, int enddot, int totaldot)
	{
		float UpRadius = (mLimitUpRadius + ( mLimitDownRadius - mLimitUpRadius) * ((float)startdot/totaldot) - mGateSize / 2);
   		float DownRadius = UpRadius + mGateSize;
		mGateUpX = CalcX(UpRadius);
		mGateUpY = CalcY(UpRadius);
		mGateDownX = CalcX(DownRadius);
		mGateDownY = CalcY(DownRadius);  
		
		invalidate();
	}
	
	//set gate size and position
	public void SetGatePos(float pos)
	{
		// Converts from depth units to pixels through mRatio, so SetWinRaduis must run first for
		// the scale to apply.
		mGatePos = pos*mRatio;
		CalcLine();
		invalidate();
	}
	
	public void SetGateSize(float size)
	{
		mGateSize = size*mRatio;
		CalcLine();
		invalidate();
	}
	
	public void SetAngle(int angle)
	{
		mAngle = angle;
		invalidate();
	}
	
	private void CalcRect()
	{
		mUpRect.left = mRectCenterX - mUpRadius;
		mUpRect.right = mRectCenterX + mUpRadius;
		mUpRect.top = mRectCenterY - mUpRadius;
		mUpRect.bottom = mRectCenterY + mUpRadius;
		
		mDownRect.left = mRectCenterX - mDownRadius;
		mDownRect.right = mRectCenterX + mDownRadius;
		mDownRect.top = mRectCenterY - mDownRadius;
		mDownRect.bottom = mRectCenterY + mDownRadius;
    }
	
	private void CalcLimitAngle()
	{
		// The range is symmetric about 90 degrees, which is straight down from the centre when the
		// view is not flipped.
		mLimitStartAngle = 90 - mMaxAngle / 2;
        mLimitStopAngle = mMaxAngle / 2 + 90;
	}
	
	/**
	 * With no flip, θ=120 and radius 200, X = 200*sin(-30°) = -100, so the point lies left of the
	 * centre; the left-right flip negates the sine argument and mirrors the point about the centre
	 * X.
	 */
	private float CalcX(float radius)
	{
		float X;
		if(mLRFlipFlag==0)
			X=(float)(radius * Math.sin((90.0f - mStopAngle) * Math.PI / 180));
		else
			X=(float)(radius * Math.sin((mStopAngle- 90.0f) * Math.PI / 180));
		return mRectCenterX + X;
	}
	
	private float CalcY(float radius)
	{
		// The up-down flip measures the point from the bottom of the view as height - centreY - Y.
		float Y = (float)(radius * Math.cos(Math.abs(90.0f - mStopAngle) * Math.PI / 180));
		float valueY;
		if(mUDFlipFlag ==0)
			valueY = mRectCenterY + Y;
		else
			valueY = mView.getHeight()-mRectCenterY -Y;
		return valueY;
	}
	
	/**
	 * Must run after any change to the radii, angle, gate or flags. The upper gate point is pulled
	 * in by drawline_width so the drawn gap allows for the stroke.
	 */
	private void CalcLine()
	{
		mUpY = CalcY(mUpRadius);
		mUpX = CalcX(mUpRadius);
		mDownX = CalcX(mDownRadius);
		mDownY = CalcY(mDownRadius);

		mGateUpX = CalcX(mUpRadius + mGatePos - mGateSize / 2 - drawline_width);
		mGateUpY = CalcY(mUpRadius + mGatePos- mGateSize / 2 - drawline_width);
		mGateDownX = CalcX(mUpRadius + mGatePos + mGateSize / 2);
		mGateDownY = CalcY(mUpRadius + mGatePos + mGateSize / 2);  

	}
	
	public void OnTouchMove(float mov_x, float mov_y)
	{
		AngleChange(mov_x);
		RadiusChange(mov_y);
		CalcLine();
	}
	
	public void OnTouchUp(float x, float y)
	{
		SendCmd();
		
	}
	/**
	 * Inverts SetDispLineRange: 128 lines, limits 60..120 and θ=105 give 128*15/60 = 32, and only
	 * its low byte is sent. The gate is sent as depth*pos/span/10, so depth 80, pos 100 and span
	 * 800 give 1.0, packed into 4 bytes.
	 */
	public void SendCmd()
	{
		int startline = (int)(mTotalLine * (mLimitStopAngle-mStopAngle)/(mLimitStopAngle-mLimitStartAngle));
		CmdData[0] = (byte)(startline & 0xff);
		Ultrasys.Instance().SendCmdToProbe(72, 1, CmdData);
		
		float gate_pos = mDepth*mGatePos/(mDownRadius-mUpRadius)/10.0f;
		Tools.FloatToByte(gate_pos, CmdData);
		Ultrasys.Instance().SendCmdToProbe(71, 4, CmdData);
	}
	public void  AngleChange(float dir)
	{
		// A drag of 20 moves the angle by 2 degrees, but only once the drag passes mView.XSens;
		// each flip reverses the direction so the motion follows the mirrored image.
		float Step = StrictMath.abs(mAngleMovStep * dir);
		
		if(mMode == SOLID_VIEW)
		{
			if(dir > mView.XSens)
				if(mLRFlipFlag == 0)
					mStopAngle -= Step;
				else
					mStopAngle += Step;
			else if (dir < -mView.XSens)
				if(mLRFlipFlag == 0)
					mStopAngle += Step;
				else 
					mStopAngle -= Step;
			
			if (mStopAngle < mLimitStartAngle)
				mStopAngle = mLimitStartAngle;
			
			if (mStopAngle > mLimitStopAngle)
				mStopAngle = mLimitStopAngle;
			
			// After the hard limits are applied, the angle is clamped again to the display range
			// from SampleFan.
			LimitMDDispRange();	
		}
	}
	
	public void  RadiusChange(float dir)
	{
		float Step = StrictMath.abs(mRadiusMovStep * dir);
		
		if(mMode == SOLID_VIEW)
		{
			if(dir > mView.YSens)
				if(mUDFlipFlag == 0)
					mGatePos += Step;
				else
					mGatePos -= Step;
			else if(dir < -mView.YSens)
				if(mUDFlipFlag == 0)
					mGatePos -= Step;
				else 
					mGatePos += Step;
		}
		
		// The gate clamp runs in every mode, including the dashed view, where the drag itself is
		// ignored.
		if(mGatePos < 0)
			mGatePos = 0;
		
		if(mGatePos > mDownRadius - mUpRadius)
			mGatePos = mDownRadius - mUpRadius;

	}
	
}
