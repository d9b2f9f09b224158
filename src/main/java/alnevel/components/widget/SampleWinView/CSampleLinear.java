/*
 * Keeps an on-screen sampling window as a slanted quadrilateral inside a limit area, and converts
 * it to and from line and dot index ranges. The limit area comes from the view size, probe width,
 * window depth and steer angle. Each setter stores its values, reruns the Cal methods to rebuild
 * mLimitRect and then mCurRect, and invalidates the view. Touch moves resize or drag mCurRect
 * through LineChange and DotChange, and touch-up turns it back into indices and sends an 8-byte
 * command through Ultrasys. The vertical extent must be computed before the horizontal edges,
 * because each edge's x offset depends on its y.
 */
package alnevel.components.widget.SampleWinView;

import android.graphics.Canvas;
import android.util.Log;

import alnevel.application.ultrasys.Ultrasys;

public class CSampleLinear extends SampleBase{
	/**
	 * mMovStep scales a touch delta into pixels; mWinDeflectAngle goes to StrictMath.tan, so it is
	 * in radians.
	 */
	float mMovStep = 1,mWinDeflectAngle = 0,mProbeWidth = 0,mWinDepth = 0;
	/**
	 * Reused on every SendCmd call and fully overwritten each time.
	 */
	private byte[] CmdData = new byte[8];
	/**
	 * top and bottom are y values; t_left/t_right are x at the top edge and b_left/b_right are x
	 * at the bottom edge, so the shape can lean with the steer angle.
	 */
	class CLinearRect
	{
		public
		float top,
		      t_left,
		      t_right,
		      bottom,
		      b_left,
		      b_right;
	}
	/**
	 * mLimitRect is the largest allowed area; mCurRect is the window being shown and edited.
	 */
	CLinearRect mLimitRect = new CLinearRect();
	CLinearRect mCurRect = new CLinearRect();
	public class LinearSizingDrawer extends DashDrawer
	{
		public LinearSizingDrawer()
		{
			super();	
		}

		public void draw(Canvas canvas,SampleBase CView)
		{	
			CSampleLinear view = (CSampleLinear)CView;
			// Reset so segments from earlier frames do not pile up; each moveTo starts a separate
			// segment for the top edge, bottom edge, left side and right side.
			mPath.reset();
			// Every point is pushed out by half the pen width so the stroke lies just outside the
			// window.
			mPath.moveTo(view.mCurRect.t_left-PenWidth/2,view.mCurRect.top-PenWidth/2);
			mPath.lineTo(view.mCurRect.t_right+PenWidth/2,view.mCurRect.top-PenWidth/2);
			mPath.moveTo(view.mCurRect.b_left-PenWidth/2,view.mCurRect.bottom+PenWidth/2);
			mPath.lineTo(view.mCurRect.b_right+PenWidth/2,view.mCurRect.bottom+PenWidth/2);	
			mPath.moveTo(view.mCurRect.t_left-PenWidth/2,view.mCurRect.top-PenWidth/2);
			mPath.lineTo(view.mCurRect.b_left-PenWidth/2,view.mCurRect.bottom+PenWidth/2);
			mPath.moveTo(view.mCurRect.t_right+PenWidth/2,view.mCurRect.top-PenWidth/2);
			mPath.lineTo(view.mCurRect.b_right+PenWidth/2,view.mCurRect.bottom+PenWidth/2);
			
			canvas.drawPath(mPath, mDashPaint);
		}
	}
	public class LinearDragingDrawer extends SolidDrawer
	{
		public LinearDragingDrawer()
		{
			super();
		}

		public void draw(Canvas canvas,SampleBase CView)
		{
			CSampleLinear view = (CSampleLinear)CView;
			mPath.reset();
			// Same outline as the dashed drawer, stroked with the solid paint instead.
			mPath.moveTo(view.mCurRect.t_left-PenWidth/2,view.mCurRect.top-PenWidth/2);
			mPath.lineTo(view.mCurRect.t_right+PenWidth/2,view.mCurRect.top-PenWidth/2);
			mPath.moveTo(view.mCurRect.b_left-PenWidth/2,view.mCurRect.bottom+PenWidth/2);
			mPath.lineTo(view.mCurRect.b_right+PenWidth/2,view.mCurRect.bottom+PenWidth/2);	
			mPath.moveTo(view.mCurRect.t_left-PenWidth/2,view.mCurRect.top-PenWidth/2);
			mPath.lineTo(view.mCurRect.b_left-PenWidth/2,view.mCurRect.bottom+PenWidth/2);
			mPath.moveTo(view.mCurRect.t_right+PenWidth/2,view.mCurRect.top-PenWidth/2);
			mPath.lineTo(view.mCurRect.b_right+PenWidth/2,view.mCurRect.bottom+PenWidth/2);		
			canvas.drawPath(mPath, mPaint);					
		}
	}
	public CSampleLinear(SampleWinView view)
	{
		super(view);
		// Default 10..100 line and dot ranges, used until SetDispLineRange or SetDispDotRange
		// replaces them.
		mStartLine = 10;
		mEndLine = 100;
		mStartDot = 10;
		mEndDot = 100;
		mDashDrawer = new LinearSizingDrawer();
		mSolidDrawer = new LinearDragingDrawer();
		SetDraging();
	}
	public void SetLRFlipFlag(int LRFlupFlag)
	{
		mLRFlipFlag = LRFlupFlag;
		// Only the horizontal edges depend on the left-right flip, so only CalLine is rerun.
		CalLine();
		invalidate();
	}
	public void SetUDFlipFlag(int UDFlupFlag)
	{
		mUDFlipFlag = UDFlupFlag;
		// Only the vertical extent is recomputed here; the horizontal edges keep their previous
		// values.
		CalDot();
		invalidate();
	}
	public void SetDispLineRange(int startline, int endline,int totalline)
	{
		mTotalLine = totalline;
		mStartLine = startline;
		mEndLine = endline;
		CalLine();
		invalidate();
	}
	public void SetDispDotRange(int startdot, int enddot,int totaldot)
	{
		mStartDot = startdot;
		mEndDot = enddot;
		mTotalDot = totaldot;
		// CalRect places the vertical extent first and then the horizontal edges, since the edges
		// depend on top and bottom.
		CalRect();
		CalDot();
		invalidate();
	}
	/**
	 * Maps the line range onto the limit width and shifts each edge by its depth times tan(angle).
	 * For example, with limit x 200..600, start 20, end 100, total 200 and angle 0, t_left =
	 * 200+400*20/200 = 240 and t_right = 400. With the left-right flip the range is measured from
	 * the right, giving 400..560.
	 */
	public void CalLine()
	{
		float StartX;
		if(mUDFlipFlag == 0)
		{
			StartX = (float)((mCurRect.top  - mLimitRect.top)*StrictMath.tan(mWinDeflectAngle));
		}
		else
		{
			StartX = (float)((mLimitRect.bottom - mCurRect.top )*StrictMath.tan(mWinDeflectAngle));		
		}
		if(mLRFlipFlag == 0)
		{
			mCurRect.t_left = mLimitRect.t_left + StartX + (mLimitRect.t_right - mLimitRect.t_left)*mStartLine/mTotalLine;
			mCurRect.t_right = mLimitRect.t_left + StartX + (mLimitRect.t_right - mLimitRect.t_left)*mEndLine/mTotalLine;
		}
		else
		{
			mCurRect.t_left = mLimitRect.t_right - StartX - (mLimitRect.t_right - mLimitRect.t_left)*mEndLine/mTotalLine;
			mCurRect.t_right = mLimitRect.t_right - StartX - (mLimitRect.t_right - mLimitRect.t_left)*mStartLine/mTotalLine;
		}
		
		if(mUDFlipFlag == 0)
		{
			StartX = (float)((mCurRect.bottom - mLimitRect.top )*StrictMath.tan(mWinDeflectAngle));
		}
		else
		{
			StartX = (float)((mLimitRect.bottom  - mCurRect.bottom)*StrictMath.tan(mWinDeflectAngle));		
		}
		
		if(mLRFlipFlag == 0)
		{
			mCurRect.b_left = mLimitRect.t_left + StartX + (mLimitRect.t_right - mLimitRect.t_left)*mStartLine/mTotalLine;
			mCurRect.b_right = mLimitRect.t_left + StartX + (mLimitRect.t_right - mLimitRect.t_left)*mEndLine/mTotalLine;
		}
		else
		{
			mCurRect.b_left = mLimitRect.t_right - StartX - (mLimitRect.t_right - mLimitRect.t_left)*mEndLine/mTotalLine;
			mCurRect.b_right = mLimitRect.t_right - StartX - (mLimitRect.t_right - mLimitRect.t_left)*mStartLine/mTotalLine;
		}
	}
	public void CalDot()
	{
		if(mUDFlipFlag == 0)
		{
			// The dot range maps linearly onto the limit height. With the up-down flip it is
			// measured up from the bottom, so top ends up with the larger y.
			mCurRect.top = mLimitRect.top+(mLimitRect.bottom - mLimitRect.top)*mStartDot/mTotalDot;
			mCurRect.bottom = mLimitRect.top+(mLimitRect.bottom - mLimitRect.top)*mEndDot/mTotalDot;
		}
		else
		{
			mCurRect.top = mLimitRect.bottom - (mLimitRect.bottom - mLimitRect.top )*mStartDot/mTotalDot;
			mCurRect.bottom = mLimitRect.bottom - (mLimitRect.bottom - mLimitRect.top)*mEndDot/mTotalDot;
		}
	}
	/**
	 * Does the same work as CalDot followed by CalLine, all in one pass.
	 */
	public void CalRect()
	{
		if(mUDFlipFlag == 0)
		{
			mCurRect.top = mLimitRect.top+(mLimitRect.bottom - mLimitRect.top)*mStartDot/mTotalDot;
			mCurRect.bottom = mLimitRect.top+(mLimitRect.bottom - mLimitRect.top)*mEndDot/mTotalDot;
		}
		else
		{
			mCurRect.top = mLimitRect.bottom - (mLimitRect.bottom - mLimitRect.top )*mStartDot/mTotalDot;
			mCurRect.bottom = mLimitRect.bottom - (mLimitRect.bottom - mLimitRect.top)*mEndDot/mTotalDot;
		}
		float StartX;
		if(mUDFlipFlag == 0)
		{
			StartX = (float)((mCurRect.top  - mLimitRect.top)*StrictMath.tan(mWinDeflectAngle));
		}
		else
		{
			StartX = (float)((mLimitRect.bottom - mCurRect.top )*StrictMath.tan(mWinDeflectAngle));		
		}
		if(mLRFlipFlag == 0)
		{
			mCurRect.t_left = mLimitRect.t_left + StartX + (mLimitRect.t_right - mLimitRect.t_left)*mStartLine/mTotalLine;
			mCurRect.t_right = mLimitRect.t_left + StartX + (mLimitRect.t_right - mLimitRect.t_left)*mEndLine/mTotalLine;
		}
		else
		{
			mCurRect.t_left = mLimitRect.t_right - StartX - (mLimitRect.t_right - mLimitRect.t_left)*mEndLine/mTotalLine;
			mCurRect.t_right = mLimitRect.t_right - StartX - (mLimitRect.t_right - mLimitRect.t_left)*mStartLine/mTotalLine;
		}
		
		if(mUDFlipFlag == 0)
		{
			StartX = (float)((mCurRect.bottom - mLimitRect.top )*StrictMath.tan(mWinDeflectAngle));
		}
		else
		{
			StartX = (float)((mLimitRect.bottom  - mCurRect.bottom)*StrictMath.tan(mWinDeflectAngle));		
		}
		
		if(mLRFlipFlag == 0)
		{
			mCurRect.b_left = mLimitRect.t_left + StartX + (mLimitRect.t_right - mLimitRect.t_left)*mStartLine/mTotalLine;
			mCurRect.b_right = mLimitRect.t_left + StartX + (mLimitRect.t_right - mLimitRect.t_left)*mEndLine/mTotalLine;
		}
		else
		{
			mCurRect.b_left = mLimitRect.t_right - StartX - (mLimitRect.t_right - mLimitRect.t_left)*mEndLine/mTotalLine;
			mCurRect.b_right = mLimitRect.t_right - StartX - (mLimitRect.t_right - mLimitRect.t_left)*mStartLine/mTotalLine;
		}
	}
	public void CalLimitRect()
	{
		int Vheigth = mView.getHeight();
		int VWidth = mView.getWidth();
		
		mLimitRect.top = 0;
		mLimitRect.bottom = Vheigth-1;
		// Centres a width of height*ProbeWidth/WinDepth. For example, with an 800x600 view, probe
		// width 40 and depth 60, the width is 400, so t_left = 200 and t_right = 600. A usable
		// result needs SetWinWidth to have set a non-zero depth.
		mLimitRect.t_left = (int)((VWidth - Vheigth*mProbeWidth/mWinDepth)/2);
		mLimitRect.t_right =  VWidth - mLimitRect.t_left;
				
		float LimitWidth = mLimitRect.t_right - mLimitRect.t_left;

		// The bottom edge is the top edge shifted by tan(angle) times the height, with the same
		// width, which makes the area a parallelogram.
		mLimitRect.b_left = (float)(mLimitRect.t_left + StrictMath.tan(mWinDeflectAngle)*(mLimitRect.bottom - mLimitRect.top));
		mLimitRect.b_right = mLimitRect.b_left + LimitWidth;

	}
	public void SetWinSteer(float angle)
	{
		mWinDeflectAngle = angle;
		// The limit must be rebuilt before CalRect, because CalRect measures from it.
		CalLimitRect();
		CalRect();
		invalidate();
	}
	public void SetWinWidth(float ProbeWidth, float WinDepth)
	{
		mProbeWidth = ProbeWidth;
		mWinDepth = WinDepth;
		CalLimitRect();
		CalRect();
		invalidate();
	}
	public void OnTouchMove(float mov_x,float mov_y)
	{
		// LineChange runs first, so its bottom-edge skew uses the vertical extent from before this
		// move's DotChange.
		LineChange(mov_x);
		DotChange(mov_y);
		invalidate();
	}
	public void LineChange(float dir)
	{
		float movStep = StrictMath.abs(mMovStep*dir);
		// mode 0: resize the window, otherwise drag it
		if(mMode == 0)
		{
			if(dir > mView.XSens)
			{
				mCurRect.t_left -= movStep;
				mCurRect.t_right += movStep;
			}
			else if(dir < -mView.XSens)
			{
				mCurRect.t_left += movStep;
				mCurRect.t_right -= movStep;
			}
		}
		else
		{
			if(dir > mView.XSens)
			{
				// A drag is applied only when the edge would stay strictly inside the limit top
				// edge; otherwise that step is ignored.
				if(mCurRect.t_right+movStep<mLimitRect.t_right)
				{
					mCurRect.t_left += movStep;
					mCurRect.t_right += movStep;
				}
			}
			else if(dir < -mView.XSens)
			{
				if(mCurRect.t_left-movStep>mLimitRect.t_left)
				{
					mCurRect.t_left -= movStep;
					mCurRect.t_right -= movStep;
				}
			}			
		}
		// Clamping keeps the top edge inside the limit, and the width is kept at least 2 px by
		// moving the left edge. For example, t_left 210 widened by 15 becomes 195 and is clamped
		// to 200.
		if(mCurRect.t_left < mLimitRect.t_left)
		{
			mCurRect.t_left = mLimitRect.t_left;
		}
		if(mCurRect.t_right > mLimitRect.t_right)
		{
			mCurRect.t_right = mLimitRect.t_right;
		}
		if(mCurRect.t_left >= mCurRect.t_right)
		{
			mCurRect.t_left = mCurRect.t_right-2;
		}	

		// The bottom edge leans the same way as the top edge when both flip flags match, and the
		// opposite way when exactly one is set. b_right keeps the top-edge width.
		if((mLRFlipFlag == 0 && mUDFlipFlag ==0) || (mLRFlipFlag != 0 && mUDFlipFlag !=0))
		{
			mCurRect.b_left = (float) (mCurRect.t_left + StrictMath.tan(mWinDeflectAngle)*(mCurRect.bottom - mCurRect.top));
		}
		else if((mLRFlipFlag != 0 && mUDFlipFlag ==0) || (mLRFlipFlag == 0 && mUDFlipFlag !=0))
		{
			mCurRect.b_left = (float) (mCurRect.t_left - StrictMath.tan(mWinDeflectAngle)*(mCurRect.bottom - mCurRect.top));
		}
		mCurRect.b_right = mCurRect.b_left + (mCurRect.t_right - mCurRect.t_left);
	}
	public void DotChange(float dir)
	{
		float movStep = StrictMath.abs(mMovStep*dir);
		if(mMode == 0)
		{
			if(dir > mView.YSens)
			{
				// Under the up-down flip top has the larger y, so the signs are swapped and a
				// positive delta still enlarges the window.
				if(mUDFlipFlag == 0)
				{
					mCurRect.top -= movStep;
					mCurRect.bottom += movStep;
				}
				else
				{
					mCurRect.top += movStep;
					mCurRect.bottom -= movStep;
				}
			}
			else if(dir < -mView.YSens)
			{
				if(mUDFlipFlag == 0)
				{
					mCurRect.top += movStep;
					mCurRect.bottom -= movStep;	
				}
				else
				{
					mCurRect.top -= movStep;
					mCurRect.bottom += movStep;					
				}
			}
		}
		else
		{
			if(dir > mView.YSens)
			{
				// Dragging moves both edges together, only while bottom+movStep stays below the
				// limit bottom, or top-movStep stays above the limit top.
				if(mCurRect.bottom + movStep<mLimitRect.bottom)
				{
					mCurRect.top += movStep;
					mCurRect.bottom += movStep;
				}
			}
			else if(dir < -mView.YSens)
			{
				if(mCurRect.top - movStep>mLimitRect.top)
				{
					mCurRect.top -= movStep;
					mCurRect.bottom -= movStep;
				}
			}			
		}
		if(mUDFlipFlag == 0)
		{
			if(mCurRect.top < mLimitRect.top)
			{
				mCurRect.top = mLimitRect.top;
			}
			if(mCurRect.bottom > mLimitRect.bottom)
			{
				mCurRect.bottom = mLimitRect.bottom;
			}
			if(mCurRect.top >= mCurRect.bottom)
			{
				mCurRect.bottom = mCurRect.top+2;
			}
		}
		else
		{
			// Flipped mode clamps the swapped edges and keeps top at least 2 px greater than
			// bottom.
			if(mCurRect.bottom < mLimitRect.top)
			{
				mCurRect.bottom = mLimitRect.top;
			}
			if(mCurRect.top > mLimitRect.bottom)
			{
				mCurRect.top = mLimitRect.bottom;
			}
			if(mCurRect.top <= mCurRect.bottom)
			{
				mCurRect.bottom = mCurRect.top-2;
			}
		}
		// The limit area is rebuilt from the current view size after each vertical change.
		CalLimitRect();
	}
	public void OnTouchUp(float x,float y)
	{
		SendCmd();
	}
	public void SendCmd()
	{	
		int startline,endline;
		if(mLRFlipFlag == 0)
		{
			// Inverts the CalLine mapping from the limit's left x; the int cast truncates toward
			// zero. For example, t_left 240 and t_right 400 over 200..600 with 200 lines give 20
			// and 100, then 320 and 1600 after the multiply by 16.
			startline = (int)(mTotalLine * (mCurRect.t_left - mLimitRect.t_left)/(mLimitRect.t_right - mLimitRect.t_left));
			endline = (int)(mTotalLine * (mCurRect.t_right - mLimitRect.t_left)/(mLimitRect.t_right - mLimitRect.t_left));		
		}
		else
		{
			startline = (int)(mTotalLine * (mLimitRect.t_right - mCurRect.t_right)/(mLimitRect.t_right - mLimitRect.t_left));
			endline = (int)(mTotalLine * (mLimitRect.t_right - mCurRect.t_left)/(mLimitRect.t_right - mLimitRect.t_left));
		}
		startline *= 16;
		endline *=16;
		// Each value is packed as two bytes, low byte first, and bits above 16 are dropped. For
		// example, 320 becomes 0x40, 0x01.
		CmdData[0] = (byte)(startline & 0xff);
		CmdData[1] = (byte)((startline & 0xff00) >> 8);
		CmdData[2] = (byte)(endline & 0xff);
		CmdData[3] = (byte)((endline & 0xff00) >> 8);
		
		int startdot,enddot;
		if(mUDFlipFlag == 0)
		{	
			startdot = (int)(mTotalDot * (mCurRect.top- mLimitRect.top)/(mLimitRect.bottom - mLimitRect.top));
			enddot = (int)(mTotalDot * (mCurRect.bottom - mLimitRect.top)/(mLimitRect.bottom - mLimitRect.top));
		}
		else
		{
			startdot = (int)(mTotalDot * (mLimitRect.bottom - mCurRect.top)/(mLimitRect.bottom - mLimitRect.top));
			enddot = (int)(mTotalDot * (mLimitRect.bottom - mCurRect.bottom)/(mLimitRect.bottom - mLimitRect.top));		
		}
	
		// ratio = mTotalDot/480*8/7, so with mTotalDot 480 it is about 1.143. A startdot of 60
		// becomes 52, and an enddot of 300 becomes 262-2 = 260.
		float ratio = mTotalDot/480f*(8/7f);
		startdot = (int)(startdot/ratio);
		enddot = ((int)(enddot/ratio))-2;	
		CmdData[4] = (byte)(startdot & 0xff);
		CmdData[5] = (byte)((startdot & 0xff00) >> 8);
		CmdData[6] = (byte)(enddot & 0xff);
		CmdData[7] = (byte)((enddot & 0xff00) >> 8);		
		// The eight bytes go out as command 88 with length 8 through the Ultrasys singleton.
		Ultrasys.Instance().SendCmdToProbe(88, 8, CmdData);
	}
	
	public void LimitCurRect()
	{
		float RectWidth = mCurRect.t_right - mCurRect.t_left;
		// With a negative angle, a top-right edge past the slanted limit at the current top is
		// snapped back onto it. The width is kept and the bottom edge is rebuilt with the same
		// slope.
		if(mWinDeflectAngle < 0 && mCurRect.t_right > (mLimitRect.t_right + (mCurRect.top - mLimitRect.top) * StrictMath.tan(mWinDeflectAngle)))
		{
			mCurRect.t_right = (float)(mLimitRect.t_right + mCurRect.top * StrictMath.tan(mWinDeflectAngle));
			mCurRect.t_left = mCurRect.t_right-RectWidth;
			mCurRect.b_right = (float)(mCurRect.t_right + (mCurRect.bottom - mCurRect.top) * StrictMath.tan(mWinDeflectAngle));
			mCurRect.b_left = mCurRect.b_right - RectWidth;
			Log.i("mWinDefaultAngle<0", "mCurRect");
		}
		else if(mWinDeflectAngle>0 && mCurRect.t_left < (mLimitRect.t_left + mCurRect.top * StrictMath.tan(mWinDeflectAngle)))
		{
			mCurRect.t_left = (float)(mLimitRect.t_left + mCurRect.top * StrictMath.tan(mWinDeflectAngle));
			mCurRect.t_right = mCurRect.t_left+RectWidth;
			mCurRect.b_left = (float)(mCurRect.t_left + (mCurRect.bottom - mCurRect.top) * StrictMath.tan(mWinDeflectAngle));
			mCurRect.b_right = mCurRect.b_left + RectWidth;
			Log.i("mWinDefaultAngle>0", "mCurRect");
		}
	}
}
