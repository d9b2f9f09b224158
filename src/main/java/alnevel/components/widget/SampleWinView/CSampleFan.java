/*
 * Models an adjustable ring sector (a "fan") drawn over a SampleWinView. It keeps a start/stop
 * angle pair and an inner/outer radius pair, and derives two bounding rectangles and four edge
 * endpoints from them. Setters and touch moves change those values and then recompute geometry,
 * normally CalcRect, then CalcLine, then invalidate. On touch up, the current sector is converted
 * back into line and dot indices and sent as an 8-byte command through Ultrasys. Two inner drawers
 * render the same geometry, one with a dashed paint and one with a solid paint, and both mirror it
 * by the flip flags.
 */
package alnevel.components.widget.SampleWinView;

import android.graphics.Canvas;
import android.graphics.RectF;

import alnevel.application.ultrasys.Ultrasys;

public class CSampleFan extends SampleFan
{
	/**
	 * Reused by every SendCmd call: four 16-bit values (start line, end line, start dot, end dot),
	 * each stored low byte first.
	 */
	private byte[] CmdData = new byte[8];
	
	/**
	 * Degrees per unit of horizontal drag; with 0.1 a drag of 30 changes an angle by 3 degrees.
	 */
	float mAngleMovStep;						//角度变化步长
	float mRadiusMovStep;						//半径变化步长
	
	private float mRectCenterX, mRectCenterY;	//外接矩形圆点
	private float mUpRadius, mDownRadius;		//上、下扇形半径
	/**
	 * Set by SetWinRaduis; SetDispDotRange and SendCmd map dot indices linearly onto the range
	 * between these two radii.
	 */
	private float mLimitUpRadius, mLimitDownRadius;	//上、下扇形半径限制范围
	
	/**
	 * Which of these pairs CalcLine writes from the start angle and which from the stop angle
	 * depends on mLRFlipFlag, so "right" and "left" swap under a horizontal flip.
	 */
	private float mDownRightX, mDownRightY;		//扇形下端右侧点
	private float mDownLeftX, mDownLeftY;		//扇形下端左侧点
	private float mUpRightX, mUpRightY;			//扇形上端右侧点
	private float mUpLeftX, mUpLeftY;			//扇形上端左侧点
	
	/**
	 * Arc bounds passed to Canvas.drawArc: squares of side 2*radius around the sector centre, or
	 * around the vertically mirrored centre when mUDFlipFlag is set.
	 */
	private RectF mUpRect, mDownRect;			//外接矩形
	
	public CSampleFan(SampleWinView view)
	{
		super(view);
		
		mAngleMovStep = 0.1f;
		mRadiusMovStep = 1f;
		
		//初始化虚线绘图者和实线(拖动时)绘制者
		mDashDrawer = new FanSizingDrawer();
		mSolidDrawer = new FanDragingDrawer();
		
		//默认进入实线
		this.SetDraging();
		
		//默认值
		mStartAngle = 60;
		mStopAngle = 120;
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
		
		//外接矩形初始化
		mUpRect = new RectF();
		mDownRect = new RectF();
		
		// Must run after the RectF objects above exist. With mMaxAngle 60, CalcLimitAngle gives
		// limits 60..120, which match the default start and stop angles.
		this.CalcRect();
		this.CalcLimitAngle();
		
		this.CalcLine();
		
	}
	
	@Override
	public void SetLRFlipFlag(int lRFlupFlag)
	{
		// A horizontal flip leaves the rectangles unchanged, because CalcRect's left/right never
		// depend on the flags, so only the endpoints are recomputed.
		mLRFlipFlag = lRFlupFlag;
		this.CalcLine();
		this.invalidate();
	}
	
	@Override
	public void SetUDFlipFlag(int uDFlupFlag)
	{
		mUDFlipFlag = uDFlupFlag;
		this.CalcLine();
		// A vertical flip moves the rectangles' top/bottom, so both CalcLine and CalcRect are
		// needed.
		this.CalcRect();
		this.invalidate();
	}
	
	//设置探头圆心坐标,水平居中
	@Override
	public void SetAcrCenter(float x, float y)
	{
		// The x and y arguments are ignored; x is taken from the view width and the vertical
		// centre is left as it is.
		mRectCenterX = (float) (mView.getWidth() /2);
		this.CalcRect();
		this.CalcLine();
		this.invalidate();
	}
	
	//设置探头半径、窗口显示深度及缩放比例
	@Override
	public void SetWinRaduis(float probeRadius, float winRadius,float scale)
	{
		float WinScale;
		int winHeight;
		
		winHeight = mView.getHeight();
		
		// With scale 0 the geometry is left unchanged and only a redraw is requested.
		if(scale != 0)
		{
			// Pixels per depth unit. Example: height 800, scale 0.5, winRadius 100, probeRadius 20
			// gives WinScale 4 and centre y 400-80 = 320. The limits become 80 and 480, so the
			// outer edge reaches y 800 and the inner edge y 400.
			WinScale = winHeight*scale /winRadius;
			
			mRectCenterY = (float) (winHeight*(1.0 - scale) - winHeight*scale*(probeRadius/winRadius));
					
			mLimitUpRadius = probeRadius*WinScale;
			mLimitDownRadius = (probeRadius +winRadius)*WinScale;
			
			if(mUpRadius < mLimitUpRadius) mUpRadius = mLimitUpRadius;
			if(mDownRadius > mLimitDownRadius) mDownRadius = mLimitDownRadius;
			// Keeps the inner radius 2 below the outer one if they have crossed.
			if(mUpRadius > mDownRadius) mUpRadius = mDownRadius - 2;
		
			this.CalcRect();
			this.CalcLine();
			// Re-derives both radii and both angles from the stored line and dot ranges against
			// the new limits, replacing the clamped values above.
			this.UpdateDispLineAndDot();
		}
		
		this.invalidate();
	}
	
	//设置最大张角及显示张角
	@Override
	public void SetMaxAngle(float angle, float dispAngle)
	{
		super.SetMaxAngle(angle,dispAngle);
		
		// Re-maps the stored line and dot ranges so the sector follows whatever angle limits are
		// now in effect.
		this.UpdateDispLineAndDot();
		
		this.invalidate();
	}
	
	public void UpdateDispLineAndDot()
	{
		// Each call recomputes geometry and invalidates, so the state is fully consistent only
		// after the second call.
		this.SetDispLineRange(mStartLine, mEndLine, mTotalLine);
		this.SetDispDotRange(mStartDot, mEndDot, mTotalDot);
	}
	
	//设置有效行范围(绘图),单位条
	@Override
	public void SetDispLineRange(int startline, int endline, int totalline)
	{
		mStartLine = startline;
		mEndLine = endline;
		mTotalLine = totalline;
		
		mStopAngle = mLimitStopAngle - (mLimitStopAngle - mLimitStartAngle) * ((float)startline / (float)totalline);
		mStartAngle = mLimitStopAngle - (mLimitStopAngle - mLimitStartAngle) * ((float)endline / (float)totalline);
		
		this.CalcRect();
		this.CalcLine();
		this.invalidate();
	}
	
	//设置有效点范围(绘图),单位点
	@Override
	public void SetDispDotRange(int startdot, int enddot, int totaldot)
	{
		mStartDot = startdot;
		mEndDot = enddot;
		mTotalDot = totaldot;
		
		// Example: limits 100..800, total 100, dots 10..100 give radii 170 and 800. totaldot must
		// be non-zero for the same reason.
		mUpRadius = mLimitUpRadius + (mLimitDownRadius - mLimitUpRadius) * ((float)startdot / (float)totaldot);
		mDownRadius = mLimitUpRadius + (mLimitDownRadius - mLimitUpRadius) * ((float)enddot / (float)totaldot);
		this.CalcRect();
		this.CalcLine();
		this.invalidate();
	}
		
	//计算绘图所需矩形
	private void CalcRect()
	{
		mUpRect.left = mRectCenterX - mUpRadius; 
		mUpRect.right = mRectCenterX + mUpRadius;
		mDownRect.left = mRectCenterX - mDownRadius;
		mDownRect.right = mRectCenterX + mDownRadius;
		
		// The vertical flip mirrors the centre to height - mRectCenterY; for height 800 and centre
		// 320 the circles are centred at y 480.
		if(mUDFlipFlag == 0)
		{
			mUpRect.top = mRectCenterY - mUpRadius;
			mUpRect.bottom = mRectCenterY + mUpRadius;
			mDownRect.top = mRectCenterY - mDownRadius;
			mDownRect.bottom = mRectCenterY + mDownRadius;
		}
		else
		{
			mUpRect.top = mView.getHeight() - mUpRadius - mRectCenterY;
			mUpRect.bottom = mView.getHeight() + mUpRadius - mRectCenterY;
			mDownRect.top = mView.getHeight() - mDownRadius - mRectCenterY;
			mDownRect.bottom = mView.getHeight() + mDownRadius - mRectCenterY;
		}
	}
	
	//计算限制张角范围,始终以90度居中
	private void CalcLimitAngle()
	{
		// In Android canvas angles, measured clockwise from the positive x axis with y pointing
		// down, 90 degrees points straight down. Example: mMaxAngle 60 gives limits 60..120.
		mLimitStartAngle = 90 - mMaxAngle /2f;
		mLimitStopAngle = mMaxAngle /2f + 90;
	}
	
	//计算左、右两条线
	private void CalcLine()
	{
		CalcLine(mStartAngle, mStopAngle);
	}

	//按给定角度计算左、右两条线
	private void CalcLine(float startAngle, float stopAngle)
	{
		// Y1 is the non-negative vertical offset and X1 the signed horizontal offset, positive for
		// angles below 90. Example: radius 200 at 60 degrees gives X1 100 and Y1 about 173.2.
		float Y1,X1;
		
		//计算起始角上端点
		Y1 = (float) (mUpRadius * Math.cos(Math.abs(90-startAngle)*Math.PI/180));
		X1 = (float) (mUpRadius * Math.sin((90-startAngle)*Math.PI/180));
		
		// Without a horizontal flip the start-angle point is the right one. With the flip, X is
		// mirrored about the centre and stored as the left point.
		if(mLRFlipFlag == 0) 
			mUpRightX = mRectCenterX + X1;
		else
			mUpLeftX = mRectCenterX - X1;
		
		// The vertically flipped y uses the same mirrored centre (height - mRectCenterY) as
		// CalcRect, with the offset going upward.
		if(mLRFlipFlag == 0 && mUDFlipFlag == 0)
			mUpRightY = mRectCenterY + Y1;
		else if(mLRFlipFlag != 0 && mUDFlipFlag == 0)
			mUpLeftY = mRectCenterY + Y1;
		else if(mLRFlipFlag == 0 && mUDFlipFlag != 0)
			mUpRightY = mView.getHeight() - Y1 - mRectCenterY;
		else if(mLRFlipFlag != 0 && mUDFlipFlag != 0)
			mUpLeftY = mView.getHeight() - Y1 - mRectCenterY;
		
		//计算起始角下端点
		Y1 = (float) (mDownRadius * Math.cos(Math.abs(90-startAngle)*Math.PI/180));
		// Same mapping as above on the outer radius.
		X1 = (float) (mDownRadius * Math.sin((90-startAngle)*Math.PI/180));
		
		if(mLRFlipFlag == 0) 
			mDownRightX = mRectCenterX + X1;
		else
			mDownLeftX = mRectCenterX - X1;
		
		if(mLRFlipFlag == 0 && mUDFlipFlag == 0)
			mDownRightY = mRectCenterY + Y1;
		else if(mLRFlipFlag != 0 && mUDFlipFlag == 0)
			mDownLeftY = mRectCenterY + Y1;
		else if(mLRFlipFlag == 0 && mUDFlipFlag != 0)
			mDownRightY = mView.getHeight() - Y1 - mRectCenterY;
		else if(mLRFlipFlag != 0 && mUDFlipFlag != 0)
			mDownLeftY = mView.getHeight() - Y1 - mRectCenterY;
		
		//计算终止角上端点
		Y1 = (float) (mUpRadius * Math.cos(Math.abs(90-stopAngle)*Math.PI/180));
		// Stop-angle endpoints take the opposite side: left without a horizontal flip, right with
		// it.
		X1 = (float) (mUpRadius * Math.sin((90-stopAngle)*Math.PI/180));
		
		if(mLRFlipFlag == 0) 
			mUpLeftX = mRectCenterX + X1;
		else
			mUpRightX = mRectCenterX - X1;
		
		if(mLRFlipFlag == 0 && mUDFlipFlag == 0)
			mUpLeftY = mRectCenterY + Y1;
		else if(mLRFlipFlag != 0 && mUDFlipFlag == 0)
			mUpRightY = mRectCenterY + Y1;
		else if(mLRFlipFlag == 0 && mUDFlipFlag != 0)
			mUpLeftY = mView.getHeight() - Y1 - mRectCenterY;
		else if(mLRFlipFlag != 0 && mUDFlipFlag != 0)
			mUpRightY = mView.getHeight() - Y1- mRectCenterY;
		
		//计算终止角下端点
		Y1 = (float) (mDownRadius * Math.cos(Math.abs(90-stopAngle)*Math.PI/180));
		// Outer-radius stop-angle endpoint, completing the four points the drawers connect.
		X1 = (float) (mDownRadius * Math.sin((90-stopAngle)*Math.PI/180));
		
		if(mLRFlipFlag == 0) 
			mDownLeftX = mRectCenterX + X1;
		else
			mDownRightX = mRectCenterX - X1;
		
		if(mLRFlipFlag == 0 && mUDFlipFlag == 0)
			mDownLeftY = mRectCenterY + Y1;
		else if(mLRFlipFlag != 0 && mUDFlipFlag == 0)
			mDownRightY = mRectCenterY + Y1;
		else if(mLRFlipFlag == 0 && mUDFlipFlag != 0)
			mDownLeftY = mView.getHeight() - Y1 - mRectCenterY;
		else if(mLRFlipFlag != 0 && mUDFlipFlag != 0)
			mDownRightY = mView.getHeight() - Y1- mRectCenterY;
	}
	
	@Override
	public void OnTouchMove(float mov_x, float mov_y)
	{
		//根据新坐标变化张角和半径
		this.AngleChange(mov_x);
		// RadiusChange ends with CalcRect, and CalcLine runs after both changes, so the endpoints
		// reflect the new angles and radii.
		this.RadiusChange(mov_y);
		
		//计算两端点
		this.CalcLine();
	}
	
	@Override
	public void OnTouchUp(float x, float y)
	{
		//发送张角命令
		this.SendCmd();
	}
	
	//发送命令,起始行,结束行,起始点,结束点
	@Override
	public void SendCmd()
	{
		int startline;
		int endline;
		int startdot;
		int enddot;
		
		float ratio; //探头波控默认480条线,为适应不同条数,做比例调整.
		
		//发送张角命令
		startline = Math.round(mTotalLine * (mLimitStopAngle - mStopAngle)/(mLimitStopAngle - mLimitStartAngle));
		endline = Math.round(mTotalLine * (mLimitStopAngle - mStartAngle)/(mLimitStopAngle - mLimitStartAngle));
		
		startline = startline*16;
		endline = endline*16;
		
		// Low byte first, for example 1600 = 0x0640 becomes 0x40, 0x06. Bits above 16 are dropped
		// by the masks.
		CmdData[0] = (byte)(startline & 0x00ff);
		CmdData[1] = (byte)((startline & 0xff00)>>8);
		CmdData[2] = (byte)(endline & 0x00ff);
		CmdData[3] = (byte)((endline & 0xff00)>>8);
		
		//发送点命令
		startdot = Math.round(mTotalDot * (mUpRadius - mLimitUpRadius)/(mLimitDownRadius - mLimitUpRadius));
		enddot = Math.round(mTotalDot * (mDownRadius - mLimitUpRadius)/(mLimitDownRadius - mLimitUpRadius));
		
		//X1.1428572
		ratio = ((float)mTotalDot/480) * (float)1.1428572;
		// Example: mTotalDot 100 gives ratio about 0.2381, so dots 10 and 100 become 42 and 420.
		startdot = Math.round((float)startdot / ratio);
		enddot = Math.round((float)enddot / ratio);
		
		CmdData[4] = (byte)(startdot & 0x00ff);
		CmdData[5] = (byte)((startdot & 0xff00)>>8);
		CmdData[6] = (byte)(enddot & 0x00ff);
		CmdData[7] = (byte)((enddot & 0xff00)>>8);
		
		// Sent with command code 88 and length 8, matching CmdData.
		Ultrasys.Instance().SendCmdToProbe(88, 8, CmdData);
	}
	
	//角度变化,dir正值左,负值右
	public void AngleChange(float dir)
	{
		float Step;
		float LimitStartAngle,LimitStopAngle;
		
		// Only the magnitude is used; the direction comes from comparing dir with the XSens dead
		// zone below. Moves within ±XSens change nothing, but the clamps still run.
		Step = StrictMath.abs(mAngleMovStep*dir); 
		
		//非active张角
		if(mMode == 0)
		{
			// Both edges move by Step in opposite directions, so the sector widens or narrows
			// about its middle.
			if(dir > mView.XSens) //(dir > mPreX), 当前坐标更向左
			{
				mStartAngle -= Step;
				mStopAngle += Step;
			}
			else if(dir < -mView.XSens) //(dir < mPreX), 当前坐标更向右
			{
				mStartAngle += Step;
				mStopAngle -= Step;
			}
			
			if(mStartAngle < mLimitStartAngle) mStartAngle = mLimitStartAngle; 
			if(mStopAngle > mLimitStopAngle ) mStopAngle = mLimitStopAngle; 
			
			// When the edges cross, start is set to stop - 2; for example start 95 and stop 85
			// become 83 and 85.
			if(mStartAngle > mStopAngle) mStartAngle = mStopAngle - 2;
			
			this.LimitDispRange();
		}
		else //active Fan, 角度变化要受显示张角范围限制
		{
			// Equal display start and stop angles are treated as "no display range", and the full
			// limit range is used instead.
			if (mDispStartAngle != mDispStopAngle) //设置了范围
			{
				LimitStartAngle = mDispStartAngle;
				LimitStopAngle = mDispStopAngle;
			}
			else
			{
				LimitStartAngle = mLimitStartAngle;
				LimitStopAngle = mLimitStopAngle;
			}
			
			if(dir > mView.XSens) //(dir > mPreX), 当前坐标更向左
			{
				//向左逼近各自的限制角度
				if(mStartAngle - Step > LimitStartAngle)
				{
					// With a horizontal flip the angle shift is reversed, which the drawers' 180 -
					// angle mirroring turns back into the same on-screen direction.
					if(mLRFlipFlag == 0)
					{
						mStartAngle -= Step;
						mStopAngle -= Step;
					}
					else
					{
						if(mStopAngle+Step < LimitStopAngle)
						{
							mStartAngle += Step;
							mStopAngle += Step;
						}
					}
				}
				else if(mStopAngle + Step < LimitStopAngle)
				{
					mStartAngle += Step;
					mStopAngle += Step;
				}
			}
			else if(dir < -mView.XSens) //(dir < mPreX), 当前坐标更向右
			{
				//向右逼近各自的限制角度
				if(mStopAngle + Step < LimitStopAngle)
				{
					if(mLRFlipFlag == 0)
					{
						mStartAngle += Step;
						mStopAngle += Step;
					}
					else
					{
						if(mStartAngle - Step > LimitStartAngle)
						{
							mStartAngle -= Step;
							mStopAngle -= Step;
						}
					}
				}
				else if(mStartAngle - Step > LimitStartAngle)
				{
					mStartAngle -= Step;
					mStopAngle -= Step;
				}
			}
		}
		
	}
	
	//半径变化,dir正值上,负值下
	public void RadiusChange(float dir)
	{
		float Step; 
		
		// With mRadiusMovStep 1, each unit of vertical drag changes a radius by one pixel.
		Step = StrictMath.abs(mRadiusMovStep*dir); 
		
		//非active Fan
		if(mMode == 0) 
		{
			// Both radii move by Step in opposite directions, growing or shrinking the depth span.
			if(dir > mView.YSens)		//(dir > mPreY), 当前坐标更向上
			{
				mUpRadius -= Step;
				mDownRadius += Step;
			}
			else if(dir < -mView.YSens)	//(dir < mPreY), 当前坐标更向下
			{
				mUpRadius += Step;
				mDownRadius -= Step;
			}
		}
		else //Active Fan,整体上移或下移
		{
			if(dir > mView.YSens) //(dir > mPreY), 当前坐标更向上 
			{
				// Both radii move together, keeping the span. Under a vertical flip the drag
				// direction is reversed, and a move happens only if it stays strictly inside the
				// limit.
				if(mUDFlipFlag == 0)
				{
					//下移
					if(mDownRadius + Step < mLimitDownRadius)
					{
						mUpRadius += Step;
						mDownRadius += Step;
					}
				}
				else
				{
					//上移
					if(mUpRadius - Step > mLimitUpRadius)
					{
						mUpRadius -= Step;
						mDownRadius -= Step;
					}
				}
				
			}
			else if(dir < -mView.YSens) //(dir < mPreY), 当前坐标更向下
			{
				if(mUDFlipFlag == 0)
				{
					//上移
					if(mUpRadius - Step > mLimitUpRadius)
					{
						mUpRadius -= Step;
						mDownRadius -= Step;
					}
				}
				else
				{
					//下移
					if(mDownRadius + Step < mLimitDownRadius)
					{
						mUpRadius += Step;
						mDownRadius += Step;
					}
				}
			}
			
		}
		
		//上下限制
		if(mUpRadius < mLimitUpRadius) 	 mUpRadius = mLimitUpRadius;
		if(mDownRadius > mLimitDownRadius) mDownRadius = mLimitDownRadius;
		
		// Example: after shrinking, inner 400 and outer 380 become 378 and 380.
		if(mUpRadius > mDownRadius) mUpRadius = mDownRadius - 2;
		
		//计算新的外接矩形
		this.CalcRect();
	}
	
	//扫描张角调整时的虚线绘制
	public class FanSizingDrawer extends DashDrawer
	{
		
		/**
		 * The four branches mirror the arc. 180 - start with a negative sweep flips it
		 * horizontally, and negating start and sweep flips it vertically. Example: 60..120 drawn
		 * with start -60 and sweep -60 covers -60..-120, the upper side.
		 */
		@Override
		public void draw(Canvas canvas,SampleBase CView)
		{
			// The flip flags come from the enclosing instance and the geometry from the cast
			// argument; the cast throws ClassCastException for any other SampleBase.
			CSampleFan view = (CSampleFan)CView;
			//画弧
			if(mLRFlipFlag == 0 && mUDFlipFlag == 0) {
				canvas. drawArc (view.mUpRect,view.mStartAngle, view.mStopAngle - view.mStartAngle, false ,mDashPaint); 
				canvas. drawArc (view.mDownRect, view.mStartAngle,  view.mStopAngle - view.mStartAngle, false ,mDashPaint); 
			} else if(mLRFlipFlag != 0 && mUDFlipFlag == 0) {
				canvas. drawArc (view.mUpRect,180 - view.mStartAngle, - (view.mStopAngle - view.mStartAngle), false ,mDashPaint); 
				canvas. drawArc (view.mDownRect, 180 - view.mStartAngle,  - (view.mStopAngle - view.mStartAngle), false ,mDashPaint); 
			} else if(mLRFlipFlag == 0 && mUDFlipFlag != 0) {
				canvas. drawArc (view.mUpRect,- view.mStartAngle, - (view.mStopAngle - view.mStartAngle), false ,mDashPaint); 
				canvas. drawArc (view.mDownRect, - view.mStartAngle,  - (view.mStopAngle - view.mStartAngle), false ,mDashPaint); 
			} else if(mLRFlipFlag != 0 && mUDFlipFlag != 0) {
				canvas. drawArc (view.mUpRect,- (180 - view.mStartAngle), view.mStopAngle - view.mStartAngle, false ,mDashPaint); 
				canvas. drawArc (view.mDownRect, - (180 - view.mStartAngle),view.mStopAngle - view.mStartAngle, false ,mDashPaint); 
			}

			//画线
			mPath.reset();
			// Two separate segments, not a closed outline, joining each inner endpoint to the
			// matching outer endpoint computed by CalcLine.
			mPath.moveTo(view.mUpRightX, view.mUpRightY);
			mPath.lineTo(view.mDownRightX, view.mDownRightY);
			mPath.moveTo(view.mUpLeftX, view.mUpLeftY);
			mPath.lineTo(view.mDownLeftX, view.mDownLeftY);
				
			//画最终Path
			canvas.drawPath(mPath, mDashPaint);
		}
	}
	
	//采图扇形绘制
	public class FanDragingDrawer extends SolidDrawer 
	{
		@Override
		public void draw(Canvas canvas,SampleBase CView)
		{	
			CSampleFan view = (CSampleFan)CView;
			
			// When the span exceeds 180 degrees, a fixed 65..115 degree sector is drawn in place
			// of the stored angles.
			if(Math.abs(view.mStopAngle - view.mStartAngle) > 180)
			{
				//张角异常时按固定角度绘制
				float startangle = 65;
				float endangle = 115;

				//画弧
				if(mLRFlipFlag == 0 && mUDFlipFlag == 0) {
					canvas. drawArc (view.mUpRect,startangle, endangle - startangle, false ,mPaint); 
					canvas. drawArc (view.mDownRect, startangle,  endangle - startangle, false ,mPaint); 
				} else if(mLRFlipFlag != 0 && mUDFlipFlag == 0) {
					canvas. drawArc (view.mUpRect,180 - startangle, - (endangle - startangle), false ,mPaint); 
					canvas. drawArc (view.mDownRect, 180 - startangle,  - (endangle - startangle), false ,mPaint); 
				} else if(mLRFlipFlag == 0 && mUDFlipFlag != 0) {
					canvas. drawArc (view.mUpRect,- startangle, - (endangle - startangle), false,mPaint); 
					canvas. drawArc (view.mDownRect, - startangle,  - (endangle - startangle), false ,mPaint); 
				} else if(mLRFlipFlag != 0 && mUDFlipFlag != 0) {
					canvas. drawArc (view.mUpRect,- (180 - startangle), endangle - startangle, false ,mPaint); 
					canvas. drawArc (view.mDownRect, - (180 - startangle),endangle - startangle, false ,mPaint); 
				}

				// Overwrites the view's endpoint fields with the fixed angles; they keep these
				// values until CalcLine runs again from a setter or a touch move.
				view.CalcLine(startangle, endangle);
				
				//画线
				mPath.reset();
				mPath.moveTo(view.mUpRightX, view.mUpRightY);
				mPath.lineTo(view.mDownRightX, view.mDownRightY);
				mPath.moveTo(view.mUpLeftX, view.mUpLeftY);
				mPath.lineTo(view.mDownLeftX, view.mDownLeftY);
				    
				//画最终Path
				canvas.drawPath(mPath,mPaint);
			}
			else
			{
				//画弧
			if(mLRFlipFlag == 0 && mUDFlipFlag == 0) {
					// Normal case: the same four flip variants as the dashed drawer, using the
					// stored angles and the endpoints already computed.
					canvas. drawArc (view.mUpRect,view.mStartAngle, view.mStopAngle - view.mStartAngle, false ,mPaint); 
					canvas. drawArc (view.mDownRect, view.mStartAngle,  view.mStopAngle - view.mStartAngle, false ,mPaint); 
				} else if(mLRFlipFlag != 0 && mUDFlipFlag == 0) {
					canvas. drawArc (view.mUpRect,180 - view.mStartAngle, - (view.mStopAngle - view.mStartAngle), false ,mPaint); 
					canvas. drawArc (view.mDownRect, 180 - view.mStartAngle,  - (view.mStopAngle - view.mStartAngle), false ,mPaint); 
				} else if(mLRFlipFlag == 0 && mUDFlipFlag != 0) {
					canvas. drawArc (view.mUpRect,- view.mStartAngle, - (view.mStopAngle - view.mStartAngle), false,mPaint); 
					canvas. drawArc (view.mDownRect, - view.mStartAngle,  - (view.mStopAngle - view.mStartAngle), false ,mPaint); 
				} else if(mLRFlipFlag != 0 && mUDFlipFlag != 0) {
					canvas. drawArc (view.mUpRect,- (180 - view.mStartAngle), view.mStopAngle - view.mStartAngle, false ,mPaint); 
					canvas. drawArc (view.mDownRect, - (180 - view.mStartAngle),view.mStopAngle - view.mStartAngle, false ,mPaint); 
				}

				//画线
				mPath.reset();
				mPath.moveTo(view.mUpRightX, view.mUpRightY);
				mPath.lineTo(view.mDownRightX, view.mDownRightY);
				mPath.moveTo(view.mUpLeftX, view.mUpLeftY);
				mPath.lineTo(view.mDownLeftX, view.mDownLeftY);

				//画最终Path
				canvas.drawPath(mPath,mPaint);
			}
		}
	}
	
}
