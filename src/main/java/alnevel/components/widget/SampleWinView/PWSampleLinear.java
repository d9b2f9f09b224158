/*
 * Draws a steerable sample line with a gate marker over a linear-probe image view, lets the user
 * drag both, and reports their position to the probe. The setters map a line index and a gate
 * depth into pixel positions inside mLimitRect. The left-right and up-down flip flags choose which
 * edge counts as the origin. Touch moves shift those pixel positions, clamped to the rectangle,
 * and a touch release turns them back into a line index and a depth sent as two probe commands.
 * The nested drawer reads the same fields to stroke the line, the gate ticks and an optional angle
 * marker, and SetWinWidth must run before SetGatePos and SetGateSize so they scale by the window's
 * ratio.
 */
package alnevel.components.widget.SampleWinView;

import android.graphics.Canvas;
import android.graphics.RectF;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.protocol.Tools;

public class PWSampleLinear extends SampleBase{

	/**
	 * Gate depth as last given to SetGatePos, in units of mDepth/10; kept so CalGateFlipPos can
	 * recompute the pixel row when the up-down flip changes.
	 */
	float	mPos;
	/**
	 * Multiplier on drag distance; with 1, a drag of 15 that passes the sensitivity threshold
	 * moves the line or gate by 15 pixels.
	 */
	float	mMovStep	= 1;
	/**
	 * Pixel row of the gate centre; the drawer puts the gate edges half of mGateSize, times the
	 * cosine of the steer angle, above and below it.
	 */
	float	mGatePos	= 100;
	/**
	 * Gate length in pixels, already multiplied by mRatio in SetGateSize.
	 */
	float	mGateSize	= 20;
	final int	mGateWidth		= 40;//灰色向下取样框
	/**
	 * Steer angle in radians, passed straight to tan, sin and cos in the drawer.
	 */
	float	mGateDeflectAngle	= (float) 0;//门位斜率
	float	mDepth	= 1;//深度
	/**
	 * Pixels per unit of mDepth/10, set by SetWinWidth; it stays 1 until then.
	 */
	float	mRatio	= 1;
	float	drawline_width	 = 3;//画笔粗细
	/**
	 * Payload buffer shared by both probe commands in SendCmd, written in turn before each send.
	 */
	private byte[]				CmdData			= new byte[16]; 
	
	/**
	 * Drawing area; after SetWinWidth, top is 0, bottom is the view height minus 1, and left and
	 * right are centred.
	 */
	RectF						mLimitRect		= new RectF();
	/**
	 * Pixel column where the sample line starts.
	 */
	float						mCurXPos		= 200;

	@Override
	public void SetDispLineRange(int startline, int endline, int totalline)
	{
		mTotalLine = totalline;
		mStartLine = startline;
		// Maps the start line linearly onto the area width, counted from the right edge when
		// flipped. With left 0, right 800, 128 lines and start 32, the line sits at 200, or at 600
		// when flipped; endline is not used.
		if(mLRFlipFlag != 0)
			mCurXPos = mLimitRect.left + (mLimitRect.right - mLimitRect.left)*(mTotalLine - mStartLine)/mTotalLine;
		else
			mCurXPos = mLimitRect.left + (mLimitRect.right - mLimitRect.left)*mStartLine/mTotalLine;
		invalidate();
	}
	public void CalRect()
	{
		CalCurFlipPos();
		invalidate();
	}
	/**
	 * Reapplies the line mapping from the stored mStartLine and mTotalLine, so calling it through
	 * CalRect or SetLRFlipFlag replaces any dragged mCurXPos.
	 */
	public void CalCurFlipPos()
	{
		if(mLRFlipFlag == 0)
			mCurXPos= mLimitRect.left + (mLimitRect.right - mLimitRect.left)*mStartLine/mTotalLine;
		else
			mCurXPos = mLimitRect.left + (mLimitRect.right - mLimitRect.left)*(mTotalLine - mStartLine)/mTotalLine;
	}
	/**
	 * Turns mPos into a pixel row; under up-down flip the depth is counted from the bottom as
	 * mDepth/10 minus mPos. With bottom 799 and mDepth 100, mRatio is 79.9, so mPos 2 gives 159.8,
	 * or 639.2 when flipped.
	 */
	public void CalGateFlipPos()
	{
		if(mUDFlipFlag != 0)
		{
			mGatePos = mRatio*(mDepth/10-mPos);
		}
		else
			mGatePos = mRatio*mPos;
	}
	@Override
	public void SetLRFlipFlag(int lRFlupFlag) {
		mLRFlipFlag	= lRFlupFlag;
		CalCurFlipPos();
		invalidate();
	}
	@Override
	public void SetUDFlipFlag(int uDFlupFlag) {
		mUDFlipFlag	= uDFlupFlag;
		CalGateFlipPos();
		invalidate();
	}
	@Override
	public void SetDispDotRange(int startdot, int enddot, int totaldot) {
		mTotalDot	= totaldot;
		mStartDot	= startdot;
		// Places the gate at the start dot's share of the area height, counted from the bottom
		// when flipped, truncated to whole pixels; mPos is not updated, so a later up-down flip
		// recomputes the gate from the older mPos.
		if(mUDFlipFlag != 0)
			mGatePos=(int) (mLimitRect.top + (mLimitRect.bottom - mLimitRect.top)*(totaldot - startdot)/totaldot);
		else
			mGatePos=(int) (mLimitRect.top + (mLimitRect.bottom - mLimitRect.top)*startdot/totaldot);
		invalidate();
	}
	
	@Override
	public void SetGatePos(float pos) {
		mPos = pos;
		// Uses the current mRatio, so a later SetWinWidth does not rescale a gate that is already
		// placed.
		if(mUDFlipFlag != 0)
			mGatePos = mRatio*(mDepth/10-pos);
		else
			mGatePos = mRatio*pos;
		invalidate();
	}
	@Override
	public void SetGateSize(float size) {
		// Scaled once here; a later change of mRatio leaves this size as it is.
		mGateSize	= mRatio*size;
		invalidate();
	}

	@Override
	public void SetGateSteer(float angle) {
		mGateDeflectAngle 	= angle;
		invalidate();
	}

	@Override
	public void SetAngle(int angle) {
		mAngle 	= angle;
		invalidate();
	}
	
	
	
		
	@Override
	public void SetWinWidth(float probeWidth, float winDepth) {
		int	Vheigth	= mView.getHeight();
		int	VWidth	= mView.getWidth();
		mLimitRect.top	= 0;
		mLimitRect.bottom	= Vheigth - 1;
		// Keeps the area's width-to-height ratio equal to probeWidth over winDepth and centres it.
		// A 1000 by 800 view with probe width 40 and depth 80 gives an area from 300 to 700 and an
		// mRatio of 799/8 = 99.875.
		mLimitRect.left	= (int) ((VWidth - Vheigth*probeWidth/winDepth)/2);
		mLimitRect.right	= VWidth - mLimitRect.left;
		
		mDepth	= winDepth;
		mRatio = (mLimitRect.bottom - mLimitRect.top)/(mDepth/10);
		
		invalidate();
	}
	
	/**
	 * Starts with an 800 by 800 area and fixed start values, which stay in use until SetWinWidth
	 * and the range setters run.
	 */
	public PWSampleLinear(SampleWinView view) {
		super(view);
		mLimitRect.top	= 0;
		mLimitRect.bottom	= 800-1;
		mLimitRect.left	= 0;
		mLimitRect.right	= 800;
		mStartLine = 10;
		mStartDot = 10;
		mEndDot	= 100;
		mSolidDrawer	= new LinearDrawer();
		SetDraging();
	}
	public void GatePosChange(float dir) {
		float movStep	= StrictMath.abs(mMovStep * dir);
		// Only in mode 1, and only when the drag passes YSens in either direction, does the gate
		// move by the absolute drag times mMovStep. The clamps below run in every mode.
		if(mMode	== 1)	//平移模式
		{
			if(dir > mView.YSens)
			{
				mGatePos += movStep;
			}
			else if(dir < -mView.YSens)
			{
				mGatePos -= movStep;
			}	
		}
		// Snaps a gate above the top to 0, which equals the top here, and pulls back a gate whose
		// end would pass the bottom so that its position plus its size equals the bottom,
		// truncated to int.
		if(mGatePos < mLimitRect.top)
		{
			mGatePos = 0;
		}
		if(mGatePos + mGateSize > mLimitRect.bottom)
		{
			mGatePos= (int) (mLimitRect.bottom - mGateSize);
		}	
	}
	@Override
	public void OnTouchMove(float mov_x, float mov_y) {
		LineChange(mov_x);
		GatePosChange(mov_y);
		invalidate();
	}
	public void LineChange(float dir) {
		float movStep	= StrictMath.abs(mMovStep * dir);
		// Same threshold rule as GatePosChange but uses XSens, then clamps the column between the
		// area's left and right edges.
		if(mMode	== 1)	//平移模式
		{
			if(dir > mView.XSens)
			{
				mCurXPos += movStep;
			}
			else if(dir < -mView.XSens)
			{
				mCurXPos -= movStep;
			}	
		}	
		if(mCurXPos < mLimitRect.left)
		{
			mCurXPos = mLimitRect.left;
		}
		if(mCurXPos > mLimitRect.right)
		{
			mCurXPos = mLimitRect.right;
		}	
	}
	@Override
	public void OnTouchUp(float x, float y) {
		SendCmd();
	}
	@Override
	public void SendCmd() {

		// sample line index
		int curLine = 0;
		if(mLRFlipFlag != 0)
			curLine = (int) (mTotalLine * (mLimitRect.right - mCurXPos)/(mLimitRect.right - mLimitRect.left));
		else
			curLine = (int) (mTotalLine * (mCurXPos - mLimitRect.left)/(mLimitRect.right - mLimitRect.left));
		CmdData[0] = (byte) (curLine & 0xFF);
		Ultrasys.Instance().SendCmdToProbe(72, 1, CmdData);	

		// gate position along the depth, sent as a float
		float dot0 = 0;
		// Inverts SetGatePos: depth is gatePos times mDepth over ten times the area height, or
		// mDepth/10 minus that when flipped. With height 799, mDepth 100 and gatePos 159.8, dot0
		// is 2.
		if(mUDFlipFlag != 0)
		{			
			dot0 = mDepth*(mLimitRect.bottom - mLimitRect.top - mGatePos)/(mLimitRect.bottom - mLimitRect.top);
			dot0 /= 10;
		}
		else
		{
			dot0  = mDepth*mGatePos/(mLimitRect.bottom - mLimitRect.top);
			dot0 /= 10;
		}
		// Fills the start of the same CmdData buffer that carried the line index, and the send
		// passes a payload length of 4.
		Tools.FloatToByte(dot0, CmdData); 
		Ultrasys.Instance()
		.SendCmdToProbe(71, 4, CmdData);

	}
	/**
	 * Inner class, so draw reads the outer view's fields directly.
	 */
	public class LinearDrawer extends SolidDrawer {
		public LinearDrawer() {
			super();
		}
		@Override
		public void draw(Canvas canvas, SampleBase CView) {
			PWSampleLinear linear	= (PWSampleLinear)CView;
			// Clears the path on each frame so segments from earlier redraws are not stroked
			// again.
			mPath.reset();
			// The line leans by tanDeflect: each point shifts in x by its distance from the start
			// edge times this value, and at 0 radians the line is vertical.
			float tanDeflect	=  (float)StrictMath.tan(mGateDeflectAngle);
			// Each branch draws the line in two pieces broken around the gate: from the start edge
			// to the near gate edge, then from the far gate edge to the opposite edge. Left-right
			// flip negates the x shift, and up-down flip starts at the bottom and measures the
			// distance as height minus y.
			if(mLRFlipFlag==0 && mUDFlipFlag==0)
			{
				//画主要部分
				mPath.moveTo(mCurXPos, mLimitRect.top);
				mPath.lineTo((float)(mCurXPos 
						+ (mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle)));
				mPath.moveTo((float)(mCurXPos 
						+ (mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect), 
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle)));
				mPath.lineTo(mCurXPos + (mLimitRect.bottom-mLimitRect.top)*tanDeflect, 
						mLimitRect.bottom);
			}
			else if(mLRFlipFlag !=0 && mUDFlipFlag==0)
			{
				//画主要部分
				mPath.moveTo(mCurXPos, mLimitRect.top);
				mPath.lineTo((float)(mCurXPos 
						- (mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle)));
				mPath.moveTo((float)(mCurXPos 
						- (mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect), 
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle)));
				mPath.lineTo(mCurXPos - (mLimitRect.bottom-mLimitRect.top)*tanDeflect, 
						mLimitRect.bottom);
			}
			else if(mLRFlipFlag ==0 && mUDFlipFlag!=0)
			{
				//画主要部分
				mPath.moveTo(mCurXPos, mLimitRect.bottom);
				mPath.lineTo((float)(mCurXPos 
						+ (mLimitRect.bottom - mLimitRect.top - mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle)));
				mPath.moveTo((float)(mCurXPos 
						+ (mLimitRect.bottom - mLimitRect.top - mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect), 
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle)));
				mPath.lineTo(mCurXPos + (mLimitRect.bottom-mLimitRect.top)*tanDeflect, 
						mLimitRect.top);
			}
			else if(mLRFlipFlag !=0 && mUDFlipFlag!=0)
			{
				//画主要部分
				mPath.moveTo(mCurXPos, mLimitRect.bottom);
				mPath.lineTo((float)(mCurXPos 
						- (mLimitRect.bottom - mLimitRect.top - mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle)));
				mPath.moveTo((float)(mCurXPos 
						- (mLimitRect.bottom - mLimitRect.top - mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect), 
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle)));
				mPath.lineTo(mCurXPos - (mLimitRect.bottom-mLimitRect.top)*tanDeflect, 
						mLimitRect.top);
			}
			
			
			//画微调部分
			if(mLRFlipFlag==0 && mUDFlipFlag==0)
			{
				mPath.moveTo((float)(mCurXPos + (mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect - 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle) + 20.0*Math.sin(mGateDeflectAngle)));
				mPath.lineTo((float)(mCurXPos + (mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect + 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle) - 20.0*Math.sin(mGateDeflectAngle)));
				mPath.moveTo((float)(mCurXPos + (mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect - 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle) + 20.0*Math.sin(mGateDeflectAngle)));
				mPath.lineTo((float)(mCurXPos + (mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect + 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle) - 20.0*Math.sin(mGateDeflectAngle)));
			}
			else if(mLRFlipFlag !=0 && mUDFlipFlag==0)
			{
				mPath.moveTo((float)(mCurXPos - (mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect - 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle) - 20.0*Math.sin(mGateDeflectAngle)));
				mPath.lineTo((float)(mCurXPos - (mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect + 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle) + 20.0*Math.sin(mGateDeflectAngle)));
				mPath.moveTo((float)(mCurXPos - (mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect - 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle) - 20.0*Math.sin(mGateDeflectAngle)));
				mPath.lineTo((float)(mCurXPos - (mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect + 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle) + 20.0*Math.sin(mGateDeflectAngle)));
			}
			else if(mLRFlipFlag ==0 && mUDFlipFlag!=0)
			{
				mPath.moveTo((float)(mCurXPos + (mLimitRect.bottom - mLimitRect.top - mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect - 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle) - 20.0*Math.sin(mGateDeflectAngle)));
				mPath.lineTo((float)(mCurXPos + (mLimitRect.bottom - mLimitRect.top - mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect + 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle) + 20.0*Math.sin(mGateDeflectAngle)));
				mPath.moveTo((float)(mCurXPos + (mLimitRect.bottom - mLimitRect.top - mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect - 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle) - 20.0*Math.sin(mGateDeflectAngle)));
				mPath.lineTo((float)(mCurXPos + (mLimitRect.bottom - mLimitRect.top - mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect + 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle) + 20.0*Math.sin(mGateDeflectAngle)));
			}
			else if(mLRFlipFlag !=0 && mUDFlipFlag!=0) 
			{  
				mPath.moveTo((float)(mCurXPos - (mLimitRect.bottom - mLimitRect.top - mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect - 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle) + 20.0*Math.sin(mGateDeflectAngle)));
				mPath.lineTo((float)(mCurXPos - (mLimitRect.bottom - mLimitRect.top - mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect + 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle) - 20.0*Math.sin(mGateDeflectAngle)));
				mPath.moveTo((float)(mCurXPos - (mLimitRect.bottom - mLimitRect.top - mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect - 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle) + 20.0*Math.sin(mGateDeflectAngle)));
				mPath.lineTo((float)(mCurXPos - (mLimitRect.bottom - mLimitRect.top - mGatePos + mGateSize*0.5f*Math.cos(mGateDeflectAngle))*tanDeflect + 20.0*Math.cos(mGateDeflectAngle)),
						(float)(mGatePos - mGateSize*0.5f*Math.cos(mGateDeflectAngle) - 20.0*Math.sin(mGateDeflectAngle)));
			}
			canvas.drawPath(mPath, mPaint);
			

			// When mAngle is not zero, adds an 88-pixel marker centred on the gate centre on the
			// line, turned by mAngle in degrees minus the steer angle. With mAngle 60 and no
			// steer, its ends lie 38.1 pixels right and 22 up of the centre, and the same
			// distances left and down.
			if(mAngle !=0)
			{
				float adjustAngleLine = 88;
				float centerXAngleLine = mCurXPos + mGatePos*tanDeflect;
				float centerYAngleLine= mGatePos;
				
				
				
				if(mLRFlipFlag==0 && mUDFlipFlag==0)
				{
					mPath.moveTo(
							(float)((adjustAngleLine/2)*Math.sin(mAngle*3.141592653589793/180-mGateDeflectAngle)) + centerXAngleLine, 
							centerYAngleLine - (float)((adjustAngleLine/2)*Math.cos(mAngle*3.141592653589793/180-mGateDeflectAngle)));
					mPath.lineTo(
							centerXAngleLine - (float)((adjustAngleLine/2)*Math.sin(mAngle*3.141592653589793/180-mGateDeflectAngle)), 
							(float)((adjustAngleLine/2)*Math.cos(mAngle*3.141592653589793/180-mGateDeflectAngle)) + centerYAngleLine);
				}
				else if(mLRFlipFlag!=0 && mUDFlipFlag==0)
				{
					// Mirrored cases move the centre's x shift to the other side and swap the sine
					// signs so the marker mirrors with the line.
					centerXAngleLine = mCurXPos - mGatePos*tanDeflect;
					mPath.moveTo(
							centerXAngleLine - (float)((adjustAngleLine/2)*Math.sin(mAngle*3.141592653589793/180-mGateDeflectAngle)), 
							centerYAngleLine - (float)((adjustAngleLine/2)*Math.cos(mAngle*3.141592653589793/180-mGateDeflectAngle)));
					mPath.lineTo(
							(float)((adjustAngleLine/2)*Math.sin(mAngle*3.141592653589793/180-mGateDeflectAngle)) + centerXAngleLine, 
							(float)((adjustAngleLine/2)*Math.cos(mAngle*3.141592653589793/180-mGateDeflectAngle)) + centerYAngleLine);
				}
				else if(mLRFlipFlag==0 && mUDFlipFlag!=0)
				{
					// Under up-down flip the x shift counts from the bottom edge, while the
					// marker's y stays at mGatePos.
					centerXAngleLine = mCurXPos + (mLimitRect.bottom - mLimitRect.top - mGatePos)*tanDeflect;
					mPath.moveTo(
							centerXAngleLine - (float)((adjustAngleLine/2)*Math.sin(mAngle*3.141592653589793/180-mGateDeflectAngle)), 
							centerYAngleLine - (float)((adjustAngleLine/2)*Math.cos(mAngle*3.141592653589793/180-mGateDeflectAngle)));
					mPath.lineTo(
							(float)((adjustAngleLine/2)*Math.sin(mAngle*3.141592653589793/180-mGateDeflectAngle)) + centerXAngleLine, 
							(float)((adjustAngleLine/2)*Math.cos(mAngle*3.141592653589793/180-mGateDeflectAngle)) + centerYAngleLine);
				}
				else if(mLRFlipFlag!=0 && mUDFlipFlag!=0)
				{
					centerXAngleLine = mCurXPos - (mLimitRect.bottom - mLimitRect.top - mGatePos)*tanDeflect;
					mPath.moveTo(
							centerXAngleLine - (float)((adjustAngleLine/2)*Math.sin(mAngle*3.141592653589793/180-mGateDeflectAngle)), 
							(float)((adjustAngleLine/2)*Math.cos(mAngle*3.141592653589793/180-mGateDeflectAngle)) + centerYAngleLine);
					mPath.lineTo(
							(float)((adjustAngleLine/2)*Math.sin(mAngle*3.141592653589793/180-mGateDeflectAngle)) + centerXAngleLine, 
							centerYAngleLine - (float)((adjustAngleLine/2)*Math.cos(mAngle*3.141592653589793/180-mGateDeflectAngle)));
				}

				canvas.drawPath(mPath, mPaint);
			}
			
		}	
	}
}
