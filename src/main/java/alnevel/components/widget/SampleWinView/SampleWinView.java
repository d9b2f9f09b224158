/*
 * Draws the C, M and PW sample overlays and routes touch gestures and configuration calls to them.
 * It keeps one fan and one linear instance of each sample and shares a "current" triple that
 * SetFanType and SetLinearType swap. mDispMode selects which samples onDraw paints and which one
 * holds focus. One-finger events become drag deltas for the focused sample, and two-finger events
 * become changes in finger spread. Flip flags arrive through the observer callback and are pushed
 * to the current samples.
 */
package alnevel.components.widget.SampleWinView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import alnevel.application.ultrasys.Ultrasys;

import java.util.Observable;

import kernel.HObserver;

public class SampleWinView extends View implements HObserver {

    public static final int C_SIZING_VIEW = 0;
    public static final int C_DRAGING_VIEW = 1;
    /**
     * Static, so every instance shares it; -1 until the first touch. ACTION_MOVE in
     * OneTouchPointProc acts only while it equals C_DRAGING_VIEW.
     */
    public static int mTouchFlag = -1;
    private float mLastTouchX;
    private float mLastTouchY;

    //2点触控相关参数
    public int mLastPointCount;
    /**
     * Finger positions recorded at two-finger pointer-down; only slots 0 and 1 are written.
     */
    public float[] mMultiLastTouchX;
    public float[] mMultiLastTouchY;

    /**
     * Horizontal and vertical finger spread from the previous two-finger event, used as the
     * baseline for the next move delta.
     */
    public float mMultiLastTouchDiffX;
    public float mMultiLastTouchDiffY;
    public float mMultiTouchDiffX;
    public float mMultiTouchDiffY;

    /**
     * Sample that receives touch input, and in modes 10 and 11 the one whose drawer CPWSwitch
     * focuses.
     */
    protected SampleBase mCurFocusSample = null;
    protected CSampleFan mCSampleFan = null;
    protected CSampleLinear mCSampleLinear = null;
    protected SampleBase mCurCSample = null;
    protected MSampleFan mMSampleFan = null;
    protected MSampleLinear mMSampleLinear = null;
    protected SampleBase mCurMSample = null;
    protected PWSampleFan mPWSampleFan = null;
    protected PWSampleLinear mPWSampleLinear = null;
    protected SampleBase mCurPWSample = null;

    /**
     * Defaults to 6, which matches the constructor putting focus on the C sample.
     */
    int mDispMode = 6;
    public float XSens = 1;
    public float YSens = 1;
    public float[] mMultiTouchX = new float[4];
    public float[] mMultiTouchY = new float[4];

    private byte[] CmdData1 = new byte[4];
    private byte[] CmdData2 = new byte[4];

    public static final int FAN_TYPE_VIEW = 0;
    public static final int LINEAR_TYPE_VIEW = 1;

    public int mMode = C_DRAGING_VIEW;
    public int mType = FAN_TYPE_VIEW;
    public int mPointFlag = 0;

    public int mLRFlipFlag = 0;
    public int mUDFlipFlag = 0;

    /**
     * Builds both fan and linear variants of each sample up front, so later type switches only
     * swap references. Fan is selected, the C sample is left in drag mode and gets focus.
     */
    public SampleWinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMultiLastTouchX = new float[4];
        mMultiLastTouchY = new float[4];

        mCSampleFan = new CSampleFan(this);
        mCSampleLinear = new CSampleLinear(this);
        mCurCSample = mCSampleFan;

        mMSampleFan = new MSampleFan(this);
        mMSampleLinear = new MSampleLinear(this);
        mCurMSample = mMSampleFan;

        mPWSampleFan = new PWSampleFan(this);
        mPWSampleLinear = new PWSampleLinear(this);
        mCurPWSample = mPWSampleFan;

        SetFanType();
        SetDraging();
        mCurFocusSample = mCurCSample;
    }

    /**
     * Stores the mode and moves focus. Modes not listed (for example 8) change mDispMode, so
     * onDraw follows them, but leave focus where it was.
     */
    public void SetDispMode(final int dispMode) {
        mDispMode = dispMode;
        switch (mDispMode) {
            case 5:
                mCurFocusSample = mCurMSample;
                break;
            case 6:
            case 7:
                mCurCSample.mDashDrawer.SetDefault();
                mCurCSample.mSolidDrawer.SetDefault();
                mCurFocusSample = mCurCSample;
                break;
            case 9:
                mCurPWSample.mSolidDrawer.SetDefault();
                mCurFocusSample = mCurPWSample;
                break;
            case 10:
            case 11:
                mCurCSample.mDashDrawer.SetDefault();
                mCurCSample.mSolidDrawer.SetDefault();
                mCurPWSample.mSolidDrawer.SetDefault();
                mCurFocusSample = mCurPWSample;
                mCurFocusSample.mCurDrawer.SetFocus();
                break;
        }
    }

    /**
     * Sends the colour box (modes 6, 7, 10, 11) and the PW gate (modes 9, 10, 11) as drawn, as a
     * finger-up on them does.
     */
    public void SendCmd(final int dispMode) {
        // Mode 10 sends both, mode 9 only PW, mode 6 only C; mode 8 sends nothing.
        if (dispMode == 6 || dispMode == 7 || dispMode >= 10) {
            mCurCSample.SendCmd();
        }
        if (dispMode >= 9) {
            mCurPWSample.SendCmd();
        }
    }

    /**
     * Like SetDispMode for 9, 10 and 11, but in 10 and 11 it also puts the C sample back in drag
     * mode. Other values only update mDispMode.
     */
    public void SetPWPreDispMode(final int dispMode) {
        mDispMode = dispMode;
        switch (mDispMode) {
            //PW
            case 9:
                mCurPWSample.mSolidDrawer.SetDefault();
                mCurFocusSample = mCurPWSample;
                break;
            case 10:
            case 11:
                mCurCSample.mDashDrawer.SetDefault();
                mCurCSample.mSolidDrawer.SetDefault();
                mCurCSample.SetDraging();
                mCurPWSample.mSolidDrawer.SetDefault();
                mCurFocusSample = mCurPWSample;
                mCurFocusSample.mCurDrawer.SetFocus();
                break;
        }
    }

    public void SetLRFlipFlag(int lrFipFlag) {
        // Only the current (fan or linear) samples receive the flag; the inactive variants keep
        // their old value.
        mCurCSample.SetLRFlipFlag(lrFipFlag);

        mCurMSample.SetLRFlipFlag(lrFipFlag);

        mCurPWSample.SetLRFlipFlag(lrFipFlag);
    }

    public void SetUDFlipFlag(int udFipFlag) {
        mCurCSample.SetUDFlipFlag(udFipFlag);

        mCurMSample.SetUDFlipFlag(udFipFlag);

        mCurPWSample.SetUDFlipFlag(udFipFlag);
    }

    public void SetCTotalDotandLine(final int totalline, final int totaldot) {
        mCurCSample.SetTotalDotandLine(totalline, totaldot);
        mCurMSample.SetTotalDotandLine(totalline, totaldot);
        mCurPWSample.SetTotalDotandLine(totalline, totaldot);
    }

    /**
     * Range setters here reach only the C sample.
     */
    public void SetCDispLineRange(final int startline, final int endline, final int totalline) {
        mCurCSample.SetDispLineRange(startline, endline, totalline);
    }

    public void SetCDispDotRange(final int startdot, final int enddot, final int totaldot) {
        mCurCSample.SetDispDotRange(startdot, enddot, totaldot);
    }

    public void SetCSteer(final float steerangle) {
        mCurCSample.SetWinSteer(steerangle);
    }


    //M深度尺相关设置
    public void SetMDispLine(final int Line, final int TotalLine) {
        // Passing Line as both start and end gives the M sample a one-line range.
        mCurMSample.SetDispLineRange(Line, Line, TotalLine);
    }

    public void SetPWDispLine(final int Line, final int TotalLine) {
        mCurPWSample.SetDispLineRange(Line, Line, TotalLine);
    }

    public void SetPWGatePos(final float pos) {
        mCurPWSample.SetGatePos(pos);
    }

    public void SetPWGateSteer(final float steerangle) {
        mCurPWSample.SetGateSteer(steerangle);
    }

    public void SetPWGateSize(final float size) {
        mCurPWSample.SetGateSize(size);
    }

    public void SetPWAngle(final int texttAngle) {
        mCurPWSample.SetAngle(texttAngle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In modes 10 and 11, PW is drawn after C, so it appears on top. Unlisted modes draw
        // nothing.
        switch (mDispMode) {
            case 5:
                mCurMSample.draw(canvas);
                break;
            case 6:
            case 7:
                mCurCSample.draw(canvas);
                break;
            case 8:
                mCurPWSample.draw(canvas);
                break;
            case 9:
                mCurPWSample.draw(canvas);
                break;

            case 10:
            case 11:
                mCurCSample.draw(canvas);
                mCurPWSample.draw(canvas);
                break;
        }
    }

    /**
     * Converts one-finger motion into per-event deltas. For example, last point (100, 50) and new
     * point (103, 50) give OnTouchMove(3, 0). Every event ends with invalidate.
     */
    public boolean OneTouchPointProc(MotionEvent event) {
        mPointFlag = 0;
        boolean result = true;
        int mActionCode = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();

        switch (mActionCode) {
            case MotionEvent.ACTION_DOWN:
                mTouchFlag = C_DRAGING_VIEW;
                mLastTouchX = x;
                mLastTouchY = y;
                // mCurFocusSample starts as the C sample, matching the default display mode, until
                // SetDispMode or SetPWPreDispMode handles a mode.
                mCurFocusSample.OnTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // After a two-finger gesture, onTouchEvent has set C_SIZING_VIEW, so moves of the
                // remaining finger are ignored until the next ACTION_DOWN.
                if (mTouchFlag == C_DRAGING_VIEW) {
                    final float mov_x = x - mLastTouchX;
                    final float mov_y = y - mLastTouchY;
                    mLastTouchX = x;
                    mLastTouchY = y;
                    // Zero deltas are dropped so the focused sample sees only real movement.
                    if (mov_x == 0.0f && mov_y == 0.0f)
                        break;
                    mCurFocusSample.OnTouchMove(mov_x, mov_y);
                }

                break;
            case MotionEvent.ACTION_UP:

                // Clearing the drag flag stops stray moves before the next down; SetDraging then
                // returns the C sample to drag mode.
                mTouchFlag = C_SIZING_VIEW;
                mCurFocusSample.OnTouchUp(x, y);

                SetDraging();
                break;
        }

        invalidate();
        return result;
    }

    /**
     * Turns a pinch into changes of finger spread along each axis and feeds them to the same
     * OnTouchMove used for dragging. At pointer-down the C sample is switched by SetSizing, and at
     * pointer-up it is switched back by SetDraging.
     */
    public boolean TwoTouchPointProc(MotionEvent event) {
        boolean result = true;
        mPointFlag = 1;
        int pointerCount = 2;

        int mActionMask = event.getActionMasked();


        switch (mActionMask) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                SetSizing();

                // 根据触点个数循环记录位置信息
                for (int i = 0; i < pointerCount; i++) {
                    // The pointer id is used as the index for getX/getY. Ids of 2 or more are
                    // skipped, leaving that slot's earlier value.
                    int id = event.getPointerId(i);
                    // 奇怪，有的时候id会为2，需要加以判断，只取过去两个触点
                    if (id < pointerCount) {
                        mMultiLastTouchX[i] = (int) event.getX(id);
                        mMultiLastTouchY[i] = (int) event.getY(id);
                        mMultiTouchX[i] = (int) event.getX(id);
                        mMultiTouchY[i] = (int) event.getY(id);
                    }
                }

                // Both current and last spreads start equal, so the first move produces deltas
                // only from actual finger motion.
                mMultiTouchDiffX = mMultiLastTouchDiffX = Math.abs(mMultiTouchX[0] - mMultiTouchX[1]);
                mMultiTouchDiffY = mMultiLastTouchDiffY = Math.abs(mMultiTouchY[0] - mMultiTouchY[1]);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                SetDraging();
                invalidate();

                break;

            case MotionEvent.ACTION_MOVE:

                for (int i = 0; i < pointerCount; i++) {
                    int id = event.getPointerId(i);
                    if (id < pointerCount) {
                        mMultiTouchX[i] = (int) event.getX(id);
                        mMultiTouchY[i] = (int) event.getY(id);
                    }
                }

                mMultiTouchDiffX = Math.abs(mMultiTouchX[0] - mMultiTouchX[1]);
                mMultiTouchDiffY = Math.abs(mMultiTouchY[0] - mMultiTouchY[1]);

                // For example, x at 100 and 300 (spread 200) moving to 90 and 320 (spread 230)
                // gives mov_x = 30. Spreading gives positive deltas and pinching gives negative
                // ones.
                float mov_x = mMultiTouchDiffX - mMultiLastTouchDiffX;
                float mov_y = mMultiTouchDiffY - mMultiLastTouchDiffY;

                mCurFocusSample.OnTouchMove(mov_x, mov_y);
                mMultiLastTouchDiffX = mMultiTouchDiffX;
                mMultiLastTouchDiffY = mMultiTouchDiffY;
                invalidate();
                break;

        }
        invalidate();
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        int cnt = event.getPointerCount();
        if (cnt == 1) {
            ret = OneTouchPointProc(event);
        } else if (cnt == 2) {
            // Marks the gesture as sizing so single-finger moves after one finger lifts are not
            // treated as drags.
            mTouchFlag = C_SIZING_VIEW;
            ret = TwoTouchPointProc(event);
        } else
            mLastPointCount = cnt;

        return ret;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    /**
     * These geometry setters go to all three current samples but not to the inactive variants.
     */
    public void SetAcrCenter(float x, float y) {
        mCurCSample.SetAcrCenter(x, y);
        mCurMSample.SetAcrCenter(x, y);
        mCurPWSample.SetAcrCenter(x, y);
    }

    public void SetMaxAngle(float angle, float dispAngle) {
        mCurCSample.SetMaxAngle(angle, dispAngle);
        mCurMSample.SetMaxAngle(angle, dispAngle);
        mCurPWSample.SetMaxAngle(angle, dispAngle);
    }

    public void SetWinRaduis(float innerR, float outerR, float scale) {
        mCurCSample.SetWinRaduis(innerR, outerR, scale);
        mCurMSample.SetWinRaduis(innerR, outerR, scale);
        mCurPWSample.SetWinRaduis(innerR, outerR, scale);
    }

    public void SetWinWidth(float width, float height) {
        mCurCSample.SetWinWidth(width, height);
        mCurMSample.SetWinWidth(width, height);
        mCurPWSample.SetWinWidth(width, height);
    }

    /**
     * Sizing and drag modes are applied only to the C sample.
     */
    public void SetSizing() {
        mCurCSample.SetSizing();
    }

    public void SetDraging() {
        mCurCSample.SetDraging();
    }

    /**
     * Only swaps the current references and redraws. mCurFocusSample still points at whichever
     * sample object it referenced before the swap.
     */
    public void SetFanType() {
        mType = FAN_TYPE_VIEW;
        mCurCSample = mCSampleFan;
        mCurMSample = mMSampleFan;
        mCurPWSample = mPWSampleFan;
        invalidate();
    }

    public void SetLinearType() {
        mType = LINEAR_TYPE_VIEW;
        mCurCSample = mCSampleLinear;
        mCurMSample = mMSampleLinear;
        mCurPWSample = mPWSampleLinear;
        invalidate();
    }

    /**
     * In modes 10 and 11 this cycles focus. If C is focused with its dash drawer current, Switch
     * runs and focus stays on C. If C is focused with any other drawer, focus moves to PW. From
     * PW, focus returns to C and Switch runs. In other modes it only calls Switch on C.
     */
    public void CPWSwitch() {
        if (mDispMode == 10 || mDispMode == 11) {
            if (mCurCSample == mCurFocusSample) {
                if (mCurCSample.mCurDrawer == mCurCSample.mDashDrawer) {
                    mCurCSample.mCurDrawer.SetDefault();
                    mCurCSample.Switch();
                    mCurCSample.mCurDrawer.SetFocus();
                    mCurCSample.invalidate();
                } else {
                    mCurCSample.mCurDrawer.SetDefault();
                    mCurFocusSample = mCurPWSample;
                    mCurFocusSample.mCurDrawer.SetFocus();
                    mCurCSample.invalidate();
                }
            } else if (mCurPWSample == mCurFocusSample) {
                mCurPWSample.mCurDrawer.SetDefault();
                mCurFocusSample = mCurCSample;
                mCurCSample.Switch();
                mCurCSample.mCurDrawer.SetFocus();
                mCurCSample.invalidate();
            }
        } else {
            mCurCSample.Switch();
        }
    }

    //显示或隐藏view
    public void SetVisiable(boolean mode) {
        if (mode) {
            this.setVisibility(View.VISIBLE);
            // A zero-length move makes the C sample run its move handling with no displacement
            // once the view is shown.
            mCurCSample.OnTouchMove(0, 0);
        } else
            this.setVisibility(View.INVISIBLE);
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (observable != null) {
            // A non-Integer arg throws ClassCastException, and a null arg throws on unboxing.
            int data = (Integer) arg;

            // Compared against the flip parameters held by the Ultrasys singleton. A value of 1
            // sets the flag and any other value clears it. The two checks are independent.
            if (observable.equals(Ultrasys.Instance().mBScanPara.mBLRFlip)) {
                if (data == 1)//左右翻转
                    mLRFlipFlag = 1;
                else
                    mLRFlipFlag = 0;

                SetLRFlipFlag(mLRFlipFlag);
            }

            if (observable.equals(Ultrasys.Instance().mBScanPara.mBUDFlip)) {//上下翻转
                if (data == 1)
                    mUDFlipFlag = 1;
                else
                    mUDFlipFlag = 0;

                SetUDFlipFlag(mUDFlipFlag);
            }

        }
    }
}
