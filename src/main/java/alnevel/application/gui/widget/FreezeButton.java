/*
 * Draws a square button as a filled circle or oval with a snowflake of line segments on top, and,
 * when inflated from XML, sends the inherited write command to the probe on click. While pressed,
 * the background takes the inherited pressed color, and mBgdColorBack restores it on release. A
 * click is refused while the shared Ultrasys mIsCmdExecuting flag is set. Otherwise it sets the
 * flag and shows a progress bar, then a worker thread clears the flag after five seconds,
 * reporting a timeout through a UI-thread handler if the flag was still set.
 */
package alnevel.application.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.WelreNor.alnevel.MyMainActivity;
import com.WelreNor.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;

public class FreezeButton extends HFuncButton{
    protected Paint mPaint = new Paint();
    protected RectF mRectF = new RectF();

    protected int mBgdColor;
    protected int mBgdMargin;
    protected int mSnowColor;
    /**
     * Scales the snowflake: each arm is this fraction of half the drawn side, and the stroke width
     * also grows with it; it defaults to 0.5 in the XML and three-argument constructors.
     */
    protected float mSnowRadiusRatio;
    /**
     * When true, onDraw cuts the background box to a square on its shorter side, so the shape is a
     * circle.
     */
    protected boolean mIsDrawCircle = true;
    /**
     * Unpressed background color, written together with mBgdColor by each constructor and by
     * setDrawParam, so dispatchSetPressed can put mBgdColor back after the press replaced it.
     */
    protected int mBgdColorBack;

    public FreezeButton(Context context, int bgdColor, int bgdMargin, int snowColor, float snowRadiusRatio){
        super(context);
        this.mBgdColor = bgdColor;
        this.mBgdColorBack = bgdColor;
        this.mBgdMargin = bgdMargin;
        this.mSnowColor = snowColor;
        this.mSnowRadiusRatio = snowRadiusRatio;
        this.mIsDrawCircle = true;
        setCurrentColor(0);
    }

    public FreezeButton(Context context, int bgdColor, int bgdMargin, int snowColor, float snowRadiusRatio, boolean isDrawCircle){
        super(context);
        this.mBgdColor = bgdColor;
        this.mBgdColorBack = bgdColor;
        this.mBgdMargin = bgdMargin;
        this.mSnowColor = snowColor;
        this.mSnowRadiusRatio = snowRadiusRatio;
        this.mIsDrawCircle = isDrawCircle;
        setCurrentColor(0);
    }

    /**
     * Reads the FreezeButton styleable by index: 0 background (default opaque blue), 1 margin, 2
     * snowflake color (default opaque white), 3 circle flag, 4 radius ratio (default 0.5). Of the
     * constructors shown, only this one installs FreezeButtonOnClickL.
     */
    public FreezeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        //控件属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FreezeButton);
        this.mBgdColor = typedArray.getColor(0, 0xFF0000FF);
        this.mBgdColorBack = mBgdColor;
        this.mBgdMargin = typedArray.getInteger(1, 0);
        this.mSnowColor = typedArray.getColor(2, 0xFFFFFFFF);
        this.mSnowRadiusRatio = typedArray.getFloat(4, 0.5f);
        this.mIsDrawCircle = typedArray.getBoolean(3, true);
        typedArray.recycle();
        setCurrentColor(0);

        //注册兼容原程序的控件监听
        mOnClickListener = new FreezeButtonOnClickL();
        setOnClickListener(mOnClickListener);
    }

    public FreezeButton(Context context, int bgdColor, int snowColor) {
        //背景颜色，雪花颜色，雪花放大系数
        this(context, bgdColor, 0, snowColor, 0.5f);
    }

    public void setBgdColor(int bgdColor){
        setColors(bgdColor, mSnowColor);
    }

    /**
     * Replaces all drawing parameters and redraws, and the new background also becomes the color
     * restored after a press. setBgdColor, setColors and setSnowColor route here, passing the
     * current values for the fields they leave alone.
     */
    public void setDrawParam(int bgdColor, int bgdMargin, int snowColor, float snowRadiusRatio){
        this.mBgdColor = bgdColor;
        this.mBgdColorBack = bgdColor;
        this.mBgdMargin = bgdMargin;
        this.mSnowColor = snowColor;
        this.mSnowRadiusRatio = snowRadiusRatio;
        invalidate();
    }

    public void setColors(int bgdColor, int snowColor) {
        setDrawParam(bgdColor, this.mBgdMargin, snowColor, this.mSnowRadiusRatio);
    }

    public void setSnowColor(int snowColor){
        setColors(this.mBgdColor, snowColor);
    }

    public int getBgdColor(){
        return mBgdColor;
    }

    public int getBgdMargin(){
        return mBgdMargin;
    }

    public int getSnowColor(){
        return mSnowColor;
    }

    public float getSnowRadiusRatio(){
        return mSnowRadiusRatio;
    }

    /**
     *  set start press color
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Swaps a color field rather than a drawable: mPressedColor from the superclass while
        // pressed, the saved mBgdColorBack on release; the redraw makes onDraw use it.
        if(pressed){
            mBgdColor = mPressedColor;
        }
        else{
            mBgdColor = mBgdColorBack;
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width = width <= height ? width : height;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both sides come from getWidth(), which matches the height because the view is square; a
        // 100 px view with margin 10 leaves an 80 px box.
        int width = getWidth() - this.mBgdMargin * 2;
        int height = getWidth() - this.mBgdMargin * 2;

        mPaint.setAntiAlias(true);
        // The division by 25 is integer division done before the ratio: side 100 and ratio 0.5
        // give 4 × 0.5 + 1 = 3 px. The +1 gives sides under 25 px a 1 px stroke.
        mPaint.setStrokeWidth((width < height ? width : height) / 25 * mSnowRadiusRatio + 1.0f);

        mPaint.setColor(this.mBgdColor);
        if(mIsDrawCircle){
            width = width <= height ? width : height;
            height = width;
        }
        mRectF.set(this.mBgdMargin, this.mBgdMargin, this.mBgdMargin + width, this.mBgdMargin + height);
        canvas.drawOval(mRectF, mPaint);

        mPaint.setColor(this.mSnowColor);


        // Every point below is the box centre plus a multiple of half the side times
        // mSnowRadiusRatio, with width / 2 as integer division. This first segment is the vertical
        // axis: with side 100, margin 0 and ratio 0.5 it runs at x = 50 from y = 25 to y = 75.
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 + 0.0f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + (-1.0f) * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 + 0.0f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 1 * mSnowRadiusRatio), mPaint);

        // Four short strokes join the vertical axis at ±0.6 of the arm length, coming in from
        // points 0.28 to each side and 0.88 out.
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 + 0.28f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + (-0.88f) * mSnowRadiusRatio), this.mBgdMargin + (width / 2), this.mBgdMargin + (height / 2) * (1 + (-0.6f) * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 - 0.28f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + (-0.88f) * mSnowRadiusRatio), this.mBgdMargin + (width / 2), this.mBgdMargin + (height / 2) * (1 + (-0.6f) * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 + 0.28f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + (0.88f) * mSnowRadiusRatio), this.mBgdMargin + (width / 2), this.mBgdMargin + (height / 2) * (1 + (0.6f) * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 - 0.28f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + (0.88f) * mSnowRadiusRatio), this.mBgdMargin + (width / 2), this.mBgdMargin + (height / 2) * (1 + (0.6f) * mSnowRadiusRatio), mPaint);

        // Second axis, from (−0.88, −0.5) to (0.88, 0.5) of the arm length, close to cos and sin
        // of 30 degrees; the next four lines add strokes meeting it near (±0.54, ±0.3).
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 - 0.88f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.5f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 + 0.88f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.5f * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 - 0.64f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.68f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 - 0.54f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.3f * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 - 0.92f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.2f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 - 0.54f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.3f * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 + 0.64f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.68f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 + 0.54f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.3f * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 + 0.92f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.2f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 + 0.54f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.3f * mSnowRadiusRatio), mPaint);

        // Third axis, the second mirrored left to right, with its strokes meeting it near (±0.54,
        // ∓0.3).
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 + 0.88f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.5f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 - 0.88f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.5f * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 + 0.64f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.68f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 + 0.54f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.3f * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 + 0.92f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.2f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 + 0.54f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 - 0.3f * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 - 0.64f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.68f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 - 0.54f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.3f * mSnowRadiusRatio), mPaint);
        canvas.drawLine(this.mBgdMargin + (width / 2) * (1 - 0.92f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.2f * mSnowRadiusRatio), this.mBgdMargin + (width / 2) * (1 - 0.54f * mSnowRadiusRatio), this.mBgdMargin + (height / 2) * (1 + 0.3f * mSnowRadiusRatio), mPaint);
    }

    /**
     * The view's context must be a MyMainActivity: its preset file supplies the toast texts and
     * its image display fragment owns the progress bar.
     */
    class FreezeButtonOnClickL implements OnClickListener {
        @Override
        public void onClick(View v) {

            if(Ultrasys.Instance().mIsCmdExecuting) {
                Toast toast = Toast.makeText(FreezeButton.this.getContext().getApplicationContext(), ((MyMainActivity) FreezeButton.this.getContext()).mPresetFile.getLanguageString(com.qsono.alnevel.R.array.executing), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            else{
                // With a command id of 0 nothing is sent, but the flag, progress bar and timeout
                // still run.
                if (FreezeButton.this.mWCmdId != 0) {
                    Ultrasys.Instance().SendCmdToProbe(FreezeButton.this.mWCmdId, FreezeButton.this.mWCmdLen, FreezeButton.this.mCmdData);
                }
                // Set on the click thread before the worker starts, so a second click during the
                // wait is refused.
                Ultrasys.Instance().mIsCmdExecuting = true;

                ((MyMainActivity)(FreezeButton.this.getContext())).mImageDisplayFragment.mVideoProgressBar.setVisibility(View.VISIBLE);

                Toast toast = Toast.makeText(FreezeButton.this.getContext().getApplicationContext(), ((MyMainActivity) FreezeButton.this.getContext()).mPresetFile.getLanguageString(com.qsono.alnevel.R.array.executing), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // Built inside onClick, so it uses the looper of the UI thread that delivers
                // clicks; the worker posts here so the toast and hiding the progress bar run on
                // that thread.
                final Handler handler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        Toast toast;
                        toast = Toast.makeText(FreezeButton.this.getContext().getApplicationContext(),((MyMainActivity)FreezeButton.this.getContext()).mPresetFile.getLanguageString(com.qsono.alnevel.R.array.ack_response_timeout), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        ((MyMainActivity)(FreezeButton.this.getContext())).mImageDisplayFragment.mVideoProgressBar.setVisibility(View.GONE);

                        return true;
                    }
                });

                Thread thread = new Thread(new Runnable(){

                    @Override
                    public void run() {
                        // The flag was already set on the click thread before this thread started.
                        {

                            try {
                                // If the sleep is interrupted, the stack trace is printed and the
                                // check below runs at once.
                                Thread.sleep(5000);
                            }
                            catch(InterruptedException e) {
                                e.printStackTrace();
                            }

                            // If the flag was cleared elsewhere during the wait, no timeout is
                            // reported; either way it ends cleared, so clicks are accepted again.
                            if (Ultrasys.Instance().mIsCmdExecuting){
                                handler.sendEmptyMessage(0);
                            }
                            Ultrasys.Instance().mIsCmdExecuting = false;
                        }
                    }
                });

                thread.start();
            }

        }
    }

}
