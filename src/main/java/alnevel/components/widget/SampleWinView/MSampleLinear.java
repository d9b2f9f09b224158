/*
 * Shows a vertical dashed line that a horizontal drag moves inside mLimitRect. The line's X
 * position stands for a start line out of mTotalLine. SetDispLineRange and CalRect map a start
 * line to an X position, and when the finger lifts, SendCmd maps the position back and sends the
 * low byte to the probe. With the left-right flag set the mapping is mirrored, and mStartLine is
 * stored in its mirrored, on-screen form.
 */
package alnevel.components.widget.SampleWinView;

import android.graphics.Canvas;
import android.graphics.RectF;

import alnevel.application.ultrasys.Ultrasys;

/***************************************************************
 * 用户控制多功能线阵，包括线阵位置、平行位置改变
 **************************************************************/
public class MSampleLinear extends SampleBase {
    /**
     * Pixels of line movement per pixel of drag.
     */
    float mMovStep = (float) 1; //触摸屏移动与位置变化的比例
    private byte[] CmdData = new byte[8];

    /**
     * Horizontal range the line may move in; it stays 0 to 800 until SetWinWidth sizes it to the
     * view.
     */
    RectF mLimitRect;
    float mCurXPos;

    /*===============================================================
     * 图像绘制函数
     *==============================================================*/
    public class LinearDrawer extends DashDrawer {
        public LinearDrawer() {
            super();
        }

        @Override
        public void draw(Canvas canvas, SampleBase CView) {
            MSampleLinear view = (MSampleLinear) CView;

            mPath.reset();

            // The line spans the full height of the limit rect at the current X.
            mPath.moveTo(mCurXPos, mLimitRect.top);
            mPath.lineTo(mCurXPos, mLimitRect.bottom);

            canvas.drawPath(mPath, mDashPaint);
        }
    }


    public MSampleLinear(SampleWinView view) {
        super(view);

        mLimitRect = new RectF();
        mCurXPos = 200;

        mLimitRect.top = 0;
        mLimitRect.bottom = 799;
        mLimitRect.left = 0;
        mLimitRect.right = 800;

        mStartLine = 10;
        mEndLine = 100;
        mStartDot = 10;
        mEndDot = 100;

        mDashDrawer = new LinearDrawer();

        SetSizing();
    }


    /***************************************************************
     * 根据起始线设置线阵线的位置
     **************************************************************/
    @Override
    public void SetDispLineRange(int startline, int endline, int totalline) {

        mTotalLine = totalline;

        if (mLRFlipFlag != 0) {
            mCurXPos = mLimitRect.left + (mLimitRect.right - mLimitRect.left) * (totalline - startline) / totalline;
            mStartLine = totalline - startline;
        } else {
            mCurXPos = mLimitRect.left + (mLimitRect.right - mLimitRect.left) * startline / totalline;
            mStartLine = startline;
        }

        invalidate();
    }

    /***************************************************************
     * 根据象素
     **************************************************************/
    public void CalRect() {
        {
            // mStartLine is already in on-screen form, so no flip check is needed here.
            mCurXPos = mLimitRect.left + (mLimitRect.right - mLimitRect.left) * mStartLine / mTotalLine;
        }
        invalidate();
    }

    public void CalCurPos() {
        if (mLRFlipFlag != 0) {
            // Each call with the flag set mirrors mStartLine again, so two calls restore it.
            // With the flag clear it does nothing.
            mCurXPos = mLimitRect.left + (mLimitRect.right - mLimitRect.left) * (mTotalLine - mStartLine) / mTotalLine;
            mStartLine = mTotalLine - mStartLine;
        }
    }

    /***************************************************************
     * 水平翻转
     **************************************************************/
    @Override
    public void SetLRFlipFlag(int LLRFlipFlag) {
        // Only a change between zero and non-zero mirrors the position; going from 1 to 2 does
        // not. When turning on, the flag is set first so CalCurPos sees it. When turning off, the
        // old non-zero flag is still in place, so CalCurPos runs either way before the final
        // assignment.
        boolean wasFlipped = mLRFlipFlag != 0;
        if (wasFlipped != (LLRFlipFlag != 0)) {
            if (!wasFlipped) {
                mLRFlipFlag = LLRFlipFlag;
            }
            CalCurPos();
        }
        mLRFlipFlag = LLRFlipFlag;

        invalidate();
    }

    /***************************************************************
     * 设置显示范围的大小
     **************************************************************/
    @Override
    public void SetWinWidth(float probeWidth, float winDepth) {
        // The rect spans the full height and is height*probeWidth/winDepth wide, centred
        // horizontally. An 800x600 view with width 40 and depth 60 gives 400 wide, from 200 to
        // 600. Left is truncated, and right mirrors it so the rect stays symmetric.
        int Vheigth = mView.getHeight();
        int VWidth = mView.getWidth();

        mLimitRect.top = 0;
        mLimitRect.bottom = Vheigth - 1;
        mLimitRect.left = (int) ((VWidth - (Vheigth * probeWidth / winDepth)) / 2);
        mLimitRect.right = VWidth - (mLimitRect.left);

        // mCurXPos is not moved here; LineChange clamps it into the new range on the next drag.
        invalidate();
    }

    //=================================================================
    // 功    能：处理手指在屏幕上移动触摸事件
    //=================================================================
    @Override
    public void OnTouchMove(float mov_x, float mov_y) {
        // Only horizontal movement is used.
        LineChange(mov_x);
        invalidate();
    }

    //=================================================================
    // 功    能：改变线阵线的位置
    //=================================================================
    public void LineChange(float dir) {
        // Drags within XSens are a dead zone and only mode 0 moves the line, but the clamp below
        // runs in every mode.
        float Step = StrictMath.abs(mMovStep * dir);

        if (mMode == 0) {
            if (dir > mView.XSens) {
                mCurXPos += Step;
            } else if (dir < -mView.XSens) {
                mCurXPos -= Step;
            }
        }

        //限制线条移动
        if (mCurXPos < mLimitRect.left) {
            mCurXPos = mLimitRect.left;
        }

        if (mCurXPos > mLimitRect.right) {
            mCurXPos = mLimitRect.right;
        }
    }


    //=================================================================
    // 功    能：处理手指在屏幕上抬起事件
    //=================================================================
    @Override
    public void OnTouchUp(float x, float y) {
        SendCmd();
    }

    //=================================================================
    // 功    能：计算当前位置对应的起始线并发送命令
    //=================================================================
    @Override
    public void SendCmd() {
        int startline;

        if (mLRFlipFlag != 0) {
            // Inverse of SetDispLineRange, truncated toward zero: with a 200 to 600 rect, 128
            // lines and X 300, unflipped gives 32 and flipped gives 96.
            startline = (int) (mTotalLine * (mLimitRect.right - mCurXPos) / (mLimitRect.right - mLimitRect.left));
        } else {
            startline = (int) (mTotalLine * (mCurXPos - mLimitRect.left) / (mLimitRect.right - mLimitRect.left));
        }

        // Only the low 8 bits are sent, so values of 256 and up wrap.
        CmdData[0] = (byte) (startline & 0x000000FF);

        Ultrasys.Instance().SendCmdToProbe(
                52, 1, CmdData);
    }
}
