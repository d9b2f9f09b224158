/*
 * Base for the overlays drawn on a SampleWinView. It holds shared state: line and dot counts,
 * displayed range, mode, angle and flip flags. It also defines a drawer interface with solid and
 * dashed strokes. Subclasses override the mostly empty setters. SetDraging and SetSizing pick the
 * current drawer, and draw hands off to it.
 */
package alnevel.components.widget.SampleWinView;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

public class SampleBase 
{
	/**
	 * Stays null until SetDraging or SetSizing runs, and draw would then throw
	 * NullPointerException; both copy the subclass's drawer field, so that field must be set
	 * first.
	 */
	protected SampleViewDrawer mCurDrawer = null;
	protected SolidDrawer mSolidDrawer;
	protected DashDrawer mDashDrawer;
	protected SampleWinView mView;

	
	public int mTotalLine = 0;    // 参数总线数
	public int mTotalDot = 0;     // 参数总点数
	public int mStartLine = 0;    // 正在显示的起始线
	public int mEndLine = 0;  	  // 正在显示的结束线
	public int mStartDot = 0;     // 正在显示的起始点
	public int mEndDot = 0;       // 正在显示的结束点
	public int mMode = SOLID_VIEW;
	public int mAngle = 0;

	public int mLRFlipFlag = 0;      // 左右镜像标志
	public int mUDFlipFlag = 0;      // 上下镜像标志
	
	public static final int DASH_VIEW = 0;
	public static final int SOLID_VIEW = 1;
	
	/**
	 * Strokes in yellow while idle and green while focused; the subclass draw method builds the
	 * actual shape.
	 */
	public class SolidDrawer implements SampleViewDrawer
	{
		public float PenWidth = 3.0f;
		public Paint mPaint = new Paint();
		public Path mPath = new Path();
		
		public SolidDrawer() 
		{
			mPaint.setAntiAlias(true);
	        mPaint.setColor(0xFFFFFF00);
	        mPaint.setStrokeWidth(PenWidth);
	        mPaint.setStyle(Paint.Style.STROKE);
		}

		public void draw(Canvas c, SampleBase csv) {
		}

		public void SetFocus() {
			mPaint.setColor(0xFF00ff00);
		}

		public void SetDefault() {
			mPaint.setColor(0xFFFFFF00);
		}
	}
	
	
	public class DashDrawer implements SampleViewDrawer
	{
		public float PenWidth = 3.0f;
		protected Paint mDashPaint = new Paint();
		protected Path mPath = new Path();
		
		public DashDrawer()
		{
			mDashPaint.setAntiAlias(true);
	        mDashPaint.setColor(0xFFFFFF00);
	        mDashPaint.setStrokeWidth(PenWidth);
	        mDashPaint.setStyle(Paint.Style.STROKE);
	        // Dashes of 4 px on and 4 px off, with a phase of 1.
	        PathEffect effects = new DashPathEffect(new float[] {4, 4, 4, 4}, 1);
	        mDashPaint.setPathEffect(effects);
		}
		
		public void draw(Canvas c, SampleBase csv) 
		{
		}
		
		public void SetFocus()
		{
			mDashPaint.setColor(0xFF00ff00);
		}
		
		public void SetDefault()
		{
			mDashPaint.setColor(0xFFFFFF00);
		}
	}
	
	public interface SampleViewDrawer 
	{
		void draw(Canvas c, SampleBase csv);
		void SetFocus();
		void SetDefault();
	}
	
	public SampleBase(SampleWinView view)
	{
		mView = view;
	}
	
	public void SetTotalDotandLine(int totalline, int totaldot)
	{
		mTotalLine = totalline;
		mTotalDot = totaldot;
	}
	
	public void SetDispLineRange(int startline, int endline, int totalline)
	{
		
	}
	
	public void SetDispDotRange(int startdot, int enddot, int totaldot)
	{
		invalidate();
	}
	
	public void SetWinSteer(float angle)
	{
	}
	
	public void SetGatePos(float pos)
	{
	}
	
	public void SetGateSize(float size)
	{
	}

	public void SetGateSteer(float angle)
	{
	}
	
	public void OnTouchDown(float x, float y)
	{
	}

	public void OnTouchMove(float mov_x, float mov_y)
	{
		
	}

	public void OnTouchUp(float x, float y)
	{
	}
	
	public void SetAngle(int angle)
	{
		mAngle = angle;
	}
	
	void SendCmd()
	{
	}
	
	public void SetAcrCenter(float x, float y)
	{
		invalidate();
	}
	
	public void SetMaxAngle(float angle, float dispAngle)
	{
		invalidate();
	}
	
	public void SetWinRaduis(float probeRadius, float winRadius, float scale)
	{
		invalidate();
	}
	
	public void SetWinWidth(float probeWidth, float winDepth)
	{
		invalidate();
	}
	
	//镜像向左右
	public void SetLRFlipFlag(int lRFlupFlag) {
		mLRFlipFlag = lRFlupFlag;
		invalidate();
		
	}
	
	//镜像向上下
	public void SetUDFlipFlag(int uDFlupFlag) {
		mUDFlipFlag = uDFlupFlag;
		invalidate();
		
	}
	
	/**
	 * Asks the host view to repaint; every setter that changes geometry ends here.
	 */
	public void invalidate()
	{
		mView.invalidate();
	}
	
	/**
	 * Dashed drawing mode; the fan's drag handlers only steer or move while in SOLID_VIEW.
	 */
	public void SetSizing()
	{
		mMode = DASH_VIEW;
		mCurDrawer = mDashDrawer;
		invalidate();
	}

	public void SetDraging()
	{
		mMode = SOLID_VIEW;
		mCurDrawer = mSolidDrawer;
		invalidate();	
	}
	
	/**
	 * Toggles between the two modes and swaps the active drawer with them.
	 */
	public void Switch()
	{
		if(mMode == SOLID_VIEW)
			SetSizing();
		else
			SetDraging();	
	}
	
	public void draw(Canvas canvas)
	{
		mCurDrawer.draw(canvas, this);
	}

}
