/*
 * Draws and edits a single dashed radial line across a fan-shaped sample window. The line runs
 * from the inner arc to the outer arc at angle mStopAngle around a shared centre. The window's
 * setters update the centre, radii, flip flags or angle, then CalcRect and CalcLine recompute the
 * arc bounds and the two line endpoints that FanDrawer reads. Horizontal drags change the angle
 * within limits set by CalcLimitAngle. Lifting the finger converts the angle back to a start line
 * and sends it to the probe.
 */
package alnevel.components.widget.SampleWinView;

import android.graphics.Canvas;
import android.graphics.RectF;

import alnevel.application.ultrasys.Ultrasys;

public class MSampleFan extends SampleFan {

    /**
     * Only byte 0 is written before sending; it holds the low 8 bits of the start line.
     */
    private byte[] CmdData = new byte[8];
    float mAngleMovStep = (float) 0.1; //角度与触摸屏位置的斜率
    float mRadiusMovStep = (float) 1; //半径与触摸屏位置的斜率

    /**
     * Endpoints of the dashed line on the inner and outer arcs; CalcLine writes them and FanDrawer
     * reads them.
     */
    private float mUpLeftX, mUpLeftY;       //内层弧的左边固定直线坐标
    private float mDownLeftX, mDownLeftY;   //外层弧的左边固定直线坐标


    public float mViewWidth = 0;
    public float mViewHeight = 0;

    /**
     * Centre of both arcs; SetAcrCenter keeps X at mid-width and SetWinRaduis derives Y.
     */
    private float mRectCenterX;           //外侧和内侧的弧需要有一个共同的矩形
    private float mRectCenterY;

    private float mUpRadius;             //内层扇形的半径
    private float mDownRadius;           //外层扇形的半径

    /**
     * Bounds for the radii: RadiusChange clamps to them, and SetWinRaduis sets both radii equal to
     * them.
     */
    private float mLimitUpRadius;        //限制参数
    private float mLimitDownRadius;      //限制参数

    private RectF mUpRect;
    private RectF mDownRect;

    /*===============================================================
     * 图像绘制函数
     *==============================================================*/
    public class FanDrawer extends DashDrawer {
        public FanDrawer() {
            super();
        }

        @Override
        public void draw(Canvas canvas, SampleBase CView) {
            // The cast reads the endpoints of the fan passed in rather than those of the enclosing
            // instance.
            MSampleFan view = (MSampleFan) CView;

            // Clearing the shared path stops earlier segments from being drawn again.
            mPath.reset();

            //绘制线条
            mPath.moveTo(view.mUpLeftX, view.mUpLeftY);

            mPath.lineTo(view.mDownLeftX, view.mDownLeftY);

            canvas.drawPath(mPath, mDashPaint);
        }
    }


    public MSampleFan(SampleWinView view) {
        super(view);

        mDashDrawer = new FanDrawer();

        SetSizing();

        // An angle of 90 gives a vertical line; with mMaxAngle 60 the limits become 60 to 120.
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

        // The rects must exist before CalcRect fills them, and CalcLimitAngle must run before any
        // angle mapping uses the limits.
        mUpRect = new RectF();
        mDownRect = new RectF();
        CalcRect();
        CalcLimitAngle();
        CalcLine();
    }


    @Override
    public void SetAcrCenter(float x, float y) {
        mRectCenterY = y;
        // x is ignored: the centre X is always half the view width (integer division), and Y is
        // taken as given. Rects and endpoints are not recomputed here, so they follow the new
        // centre only after a later CalcRect and CalcLine, such as from SetDispLineRange.
        mRectCenterX = mView.getWidth() / 2;

        invalidate();
    }

    @Override
    public void SetWinRaduis(float probeRadius, float winRadius, float scale) {
        int winHeight = mView.getHeight();

        // A zero scale leaves the geometry unchanged and only redraws.
        if (scale != 0) {
            float WinScale;
            // WinScale is pixels per unit of radius. With height 800, scale 0.5, probeRadius 50
            // and winRadius 100, WinScale is 4 and centre Y is 400 - 200 = 200. The inner limit is
            // 200 and the outer limit is 600, so at 90 degrees the inner arc reaches 400 =
            // height*(1-scale) and the outer arc reaches 800, the view bottom.
            WinScale = winHeight * scale / winRadius;
            mRectCenterY = (float) (winHeight * (1.0 - scale) - winHeight * scale * (probeRadius / winRadius));

            mLimitUpRadius = WinScale * probeRadius;
            mLimitDownRadius = (probeRadius + winRadius) * WinScale;

            // Both radii jump to the limits, discarding any earlier RadiusChange.
            mUpRadius = mLimitUpRadius;
            mDownRadius = mLimitDownRadius;

            CalcRect();
            CalcLine();
        }
        invalidate();
    }

    @Override
    public void SetLRFlipFlag(int LRFLR) {
        // CalcLine uses the flag to choose the sign of the horizontal offset.
        mLRFlipFlag = LRFLR;
        CalcLine();
        invalidate();
    }

    @Override
    public void SetUDFlipFlag(int FlipFlag) {
        // CalcLine uses the flag to mirror endpoint Y against the view height.
        mUDFlipFlag = FlipFlag;
        CalcLine();
        invalidate();
    }

    @Override
    public void SetDispLineRange(int startline, int endline, int totalline) {
        mStopAngle = mLimitStopAngle - (mLimitStopAngle - mLimitStartAngle) * ((float) startline / totalline);

        CalcRect();
        CalcLine();
        invalidate();
    }

    private void CalcRect() {
        // Bounding squares with sides twice each radius, placed around the shared centre.
        mUpRect.left = mRectCenterX - mUpRadius;
        mUpRect.right = mRectCenterX + mUpRadius;
        mUpRect.top = mRectCenterY - mUpRadius;
        mUpRect.bottom = mRectCenterY + mUpRadius;

        mDownRect.left = mRectCenterX - mDownRadius;
        mDownRect.right = mRectCenterX + mDownRadius;
        mDownRect.top = mRectCenterY - mDownRadius;
        mDownRect.bottom = mRectCenterY + mDownRadius;
    }

    private void CalcLimitAngle() {
        // The limits are symmetric about 90 degrees: mMaxAngle 60 gives 60 to 120.
        mLimitStartAngle = 90 - mMaxAngle / 2;
        mLimitStopAngle = mMaxAngle / 2 + 90;
    }

    private void CalcLine() {
        float X1;
        // The horizontal offset from the centre is zero at 90 degrees. At 60 degrees it is r*sin
        // 30 = r/2: to the right when unflipped, and to the left when flipped because sin(-30) is
        // negative.
        if (mLRFlipFlag == 0) {
            X1 = (float) (mUpRadius * Math.sin(((90 - mStopAngle) * Math.PI) / 180));
        } else {
            X1 = (float) (mUpRadius * Math.sin(((mStopAngle - 90) * Math.PI) / 180));
        }

        // The absolute difference makes the vertical offset the same on both sides of 90: r at 90,
        // and r*cos 30, about 0.87r, at 60 or 120.
        float Y1 = (float) (mUpRadius * Math.cos((Math.abs(90 - mStopAngle) * Math.PI) / 180));

        mUpLeftX = mRectCenterX + X1;
        // With the up-down flag set, the point is mirrored against the view height instead of
        // lying below the centre.
        if (mUDFlipFlag == 0) {
            mUpLeftY = mRectCenterY + Y1;
        } else {
            mUpLeftY = mView.getHeight() - mRectCenterY - Y1;
        }
        // The same computation gives the outer arc point.
        if (mLRFlipFlag == 0) {
            X1 = (float) (mDownRadius * Math.sin(((90 - mStopAngle) * Math.PI) / 180));
        } else {
            X1 = (float) (mDownRadius * Math.sin(((mStopAngle - 90) * Math.PI) / 180));
        }
        Y1 = (float) (mDownRadius * Math.cos((Math.abs(90 - mStopAngle) * Math.PI) / 180));

        mDownLeftX = mRectCenterX + X1;
        if (mUDFlipFlag == 0) {
            mDownLeftY = mRectCenterY + Y1;
        } else {
            mDownLeftY = mView.getHeight() - mRectCenterY - Y1;
        }
    }


    //=================================================================
    // 功    能：处理手指在屏幕上移动触摸事件
    //=================================================================
    @Override
    public void OnTouchMove(float mov_x, float mov_y) {
        // Only horizontal movement is used, and the angle changes first so CalcLine places the
        // endpoints at the new angle.
        AngleChange(mov_x);
        CalcLine();
    }

    //=================================================================
    // 功    能：处理手指在屏幕上抬起事件
    //=================================================================
    @Override
    public void OnTouchUp(float x, float y) {
        SendCmd();
    }

    //=================================================================
    // 功    能：发送触摸屏参数变换命令
    //=================================================================
    @Override
    public void SendCmd() {
        int startline;

        // Inverse of SetDispLineRange, truncated toward zero: with limits 60 to 120 and mTotalLine
        // 128, an angle of 105 gives 128*15/60 = 32.
        startline = (int) (mTotalLine * (mLimitStopAngle - mStopAngle) / (mLimitStopAngle - mLimitStartAngle));

        // Only the low 8 bits are sent, so values of 256 and up wrap.
        CmdData[0] = (byte) (startline & 0x000000FF);
        Ultrasys.Instance().SendCmdToProbe(
                52, 1, CmdData);
    }

    //=================================================================
    // 功    能：手指在屏幕上移动改变角度命令
    //=================================================================
    public void AngleChange(float dir) {
        // Step is one tenth of the drag distance, so a 20 px drag gives 2 degrees.
        float Step = StrictMath.abs(mAngleMovStep * dir);

        // In any other mode the angle is neither changed nor clamped.
        if (mMode == 0) {
            // Moves within XSens either way are a dead zone. A rightward drag lowers the angle
            // when unflipped and raises it when flipped. In both cases CalcLine shifts the line
            // right on screen, while the start line sent by SendCmd runs the opposite way.
            if (dir > mView.XSens) {
                if (mLRFlipFlag == 0) { //左右翻转
                    mStopAngle -= Step;
                } else {
                    mStopAngle += Step;
                }
            } else if (dir < -mView.XSens) {
                if (mLRFlipFlag == 0) {
                    mStopAngle += Step;
                } else {
                    mStopAngle -= Step;
                }
            }

            //限制线条角度范围
            if (mStopAngle < mLimitStartAngle) {
                mStopAngle = mLimitStartAngle;
            }

            if (mStopAngle > mLimitStopAngle) {
                mStopAngle = mLimitStopAngle;
            }
            LimitMDDispRange();
        }
    }

    //=================================================================
    // 功    能：手指在屏幕上移动改变半径命令
    //=================================================================
    public void RadiusChange(float dir) {
        // Step is the full drag distance in pixels, and YSens is the dead zone.
        float Step = StrictMath.abs(mRadiusMovStep * dir);

        if (mMode == 0) {
            // Mode 0 widens the band between the arcs on a positive drag and narrows it on a
            // negative one. Other modes shift both radii together, but only if the moving edge
            // stays inside its limit.
            if (dir > mView.YSens) {
                mUpRadius -= Step;
                mDownRadius += Step;
            } else if (dir < -mView.YSens) {
                mUpRadius += Step;
                mDownRadius -= Step;
            }
        } else {
            if (dir > mView.YSens) {
                if (mDownRadius + Step < mLimitDownRadius) {
                    mUpRadius += Step;
                    mDownRadius += Step;
                }
            } else if (dir < -mView.YSens) {
                if (mUpRadius - Step > mLimitUpRadius) {
                    mUpRadius -= Step;
                    mDownRadius -= Step;
                }
            }
        }

        // These clamps apply in every mode. If the inner radius passes the outer, it is set 2
        // below it: 300 and 305 with a drag of -10 give 310 and 295, and then inner becomes 293.
        if (mUpRadius < mLimitUpRadius) {
            mUpRadius = mLimitUpRadius;
        }

        if (mDownRadius > mLimitDownRadius) {
            mDownRadius = mLimitDownRadius;
        }

        if (mUpRadius > mDownRadius) {
            mUpRadius = mDownRadius - 2;
        }

        // Only the rects are recomputed; the line endpoints keep their values until the next
        // CalcLine.
        CalcRect();
    }
}
