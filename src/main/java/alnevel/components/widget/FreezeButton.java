/*
 * Draws a round button: a filled oval in the background colour, inset by a margin, with a
 * snowflake of straight line segments in the snow colour on top. The snowflake is scaled by a
 * radius ratio. Every setter passes through setDrawParam, which stores all four drawing values and
 * invalidates the view, so onDraw always reads the latest values. onMeasure forces a square size,
 * so the oval comes out as a circle. Only the oval and snowflake are painted, because super.onDraw
 * is not called.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.WelreNor.alnevel.R;

public class FreezeButton extends AppCompatTextView {

    /**
     * The margin is in pixels on every side. The ratio is the arm length as a fraction of the
     * inset half-width, so 0.5 makes the arms reach halfway from the centre to the oval's edge.
     */
    protected int mBgdColor;
    protected int mBgdMargin;
    protected int mSnowColor;
    protected float mSnowRadiusRatio;

    /**
     * The paint and rectangle are reused on every draw instead of being allocated inside onDraw.
     */
    protected Paint mPaint = new Paint();
    protected RectF mRectF = new RectF();

    public FreezeButton(Context context, int bgdColor, int bgdMargin, int snowColor, float snowRadiusRatio) {
        super(context);
        mBgdColor = bgdColor;
        mBgdMargin = bgdMargin;
        mSnowColor = snowColor;
        mSnowRadiusRatio = snowRadiusRatio;
    }

    public FreezeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index in the styleable: 0 is the background colour (blue by
        // default), 1 the margin (0), 2 the snow colour (white) and 4 the ratio (0.5). The
        // TypedArray must be recycled after the reads.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FreezeButton);
        mBgdColor = array.getColor(0, Color.BLUE);
        mBgdMargin = array.getInteger(1, 0);
        mSnowColor = array.getColor(2, Color.WHITE);
        mSnowRadiusRatio = array.getFloat(4, 0.5f);
        array.recycle();

    }

    /**
     * Uses no margin and a ratio of 0.5.
     */
    public FreezeButton(Context context, int bgdColor, int snowColor) {
        this(context, bgdColor, 0, snowColor, 0.5f);
    }

    /**
     * Chains through setColors to setDrawParam, keeping the other three values, so a single
     * invalidate follows.
     */
    public void setBgdColor(int bgdColor) {
        setColors(bgdColor, mSnowColor);
    }

    public void setDrawParam(int bgdColor, int bgdMar, int snowColor, float snowRadiusRatio) {
        mBgdColor = bgdColor;
        mBgdMargin =  bgdMar;
        mSnowColor = snowColor;
        mSnowRadiusRatio = snowRadiusRatio;
        invalidate();
    }

    public void setColors(int bgdColor, int snowColor) {
        setDrawParam(bgdColor, mBgdMargin, snowColor, mSnowRadiusRatio);
    }

    public void setSnowColor(int snowColor) {
        setColors(mBgdColor, snowColor);
    }

    public int getBgdColor() {
        return mBgdColor;
    }

    public int getBgdMargin() {
        return mBgdMargin;
    }

    public int getSnowColor() {
        return mSnowColor;
    }

    public float getSnowRadiusRatio() {
        return mSnowRadiusRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes decide the result. For example, 200x300 and 300x200 both measure as
        // 200x200.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // square, sized by the smaller of the two dimensions
        if (widthSize <= heightSize) {
            heightSize = widthSize;
        }

        setMeasuredDimension(heightSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // This is the drawing area left inside the margin. A 200 px view with a 10 px margin gives
        // 180.
        int width = getWidth() - mBgdMargin * 2;
        int height = getHeight() - mBgdMargin * 2;

        mPaint.setAntiAlias(true);
        // The integer division happens before the float multiply. With a 200 px side and ratio
        // 0.5: 200/25 = 8, times 0.5 = 4, plus 1 gives a 5 px stroke. The +1 keeps the stroke
        // visible when the ratio is 0.
        mPaint.setStrokeWidth((width < height ? width : height) / 25 * mSnowRadiusRatio + 1);

        mPaint.setColor(mBgdColor);
        // The oval fills the inset area, which is a circle when the view is square.
        mRectF.set(mBgdMargin, mBgdMargin, mBgdMargin + width, mBgdMargin + height);
        canvas.drawOval(mRectF, mPaint);

        //draw snowflake here
        mPaint.setColor(mSnowColor);
        // Each point is the centre plus a fraction of the half-size: (1 ± r*k) puts it k*r
        // half-widths from the centre. With a 200 px side, no margin and r = 0.5, this vertical
        // arm runs from y = 50 to y = 150.
        canvas.drawLine(mBgdMargin + width/2*(1-0*mSnowRadiusRatio), mBgdMargin+height/2*(1-1*mSnowRadiusRatio), mBgdMargin + width/2*(1+0*mSnowRadiusRatio), mBgdMargin + height/2*(1+mSnowRadiusRatio*1), mPaint);
        // These four segments form V-shaped branches. They start at x offset ±0.28 and y offset
        // ±0.88 and meet the vertical arm at 0.6 of its length, above and below the centre.
        canvas.drawLine(mBgdMargin + width/2*(1+mSnowRadiusRatio*0.28f), mBgdMargin+height/2*(1-mSnowRadiusRatio*0.88f), mBgdMargin + width/2, mBgdMargin + height/2*(1-mSnowRadiusRatio*0.6f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1-mSnowRadiusRatio*0.28f), mBgdMargin+height/2*(1-mSnowRadiusRatio*0.88f), mBgdMargin + width/2, mBgdMargin + height/2*(1-mSnowRadiusRatio*0.6f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1+mSnowRadiusRatio*0.28f), mBgdMargin+height/2*(1+mSnowRadiusRatio*0.88f), mBgdMargin + width/2, mBgdMargin + height/2*(1+mSnowRadiusRatio*0.6f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1-mSnowRadiusRatio*0.28f), mBgdMargin+height/2*(1+mSnowRadiusRatio*0.88f), mBgdMargin + width/2, mBgdMargin + height/2*(1+mSnowRadiusRatio*0.6f), mPaint);
        // These two segments, together with the one drawn further down, are the diagonal arms
        // through the centre, with direction (0.88, 0.5), about 30 degrees from horizontal.
        canvas.drawLine(mBgdMargin + width/2*(1-mSnowRadiusRatio*0.88f), mBgdMargin+height/2*(1-mSnowRadiusRatio*0.5f), mBgdMargin + width/2*(1+mSnowRadiusRatio*0.88f), mBgdMargin + height/2*(1+mSnowRadiusRatio*0.5f), mPaint);
        // Each pair of segments is one branch on a diagonal arm. It meets the arm at (0.54, 0.3),
        // about 0.6 of the arm's length, which matches the vertical arm's branches.
        canvas.drawLine(mBgdMargin + width/2*(1-mSnowRadiusRatio*0.64f), mBgdMargin+height/2*(1-mSnowRadiusRatio*0.68f), mBgdMargin + width/2*(1-mSnowRadiusRatio*0.54f), mBgdMargin + height/2*(1-mSnowRadiusRatio*0.3f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1-mSnowRadiusRatio*0.92f), mBgdMargin+height/2*(1-mSnowRadiusRatio*0.2f), mBgdMargin + width/2*(1-mSnowRadiusRatio*0.54f), mBgdMargin + height/2*(1-mSnowRadiusRatio*0.3f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1+mSnowRadiusRatio*0.64f), mBgdMargin+height/2*(1+mSnowRadiusRatio*0.68f), mBgdMargin + width/2*(1+mSnowRadiusRatio*0.54f), mBgdMargin + height/2*(1+mSnowRadiusRatio*0.3f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1+mSnowRadiusRatio*0.92f), mBgdMargin+height/2*(1+mSnowRadiusRatio*0.2f), mBgdMargin + width/2*(1+mSnowRadiusRatio*0.54f), mBgdMargin + height/2*(1+mSnowRadiusRatio*0.3f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1+mSnowRadiusRatio*0.88f), mBgdMargin+height/2*(1-mSnowRadiusRatio*0.5f), mBgdMargin + width/2*(1-mSnowRadiusRatio*0.88f), mBgdMargin + height/2*(1+mSnowRadiusRatio*0.5f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1+mSnowRadiusRatio*0.64f), mBgdMargin+height/2*(1-mSnowRadiusRatio*0.68f), mBgdMargin + width/2*(1+mSnowRadiusRatio*0.54f), mBgdMargin + height/2*(1-mSnowRadiusRatio*0.3f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1+mSnowRadiusRatio*0.92f), mBgdMargin+height/2*(1-mSnowRadiusRatio*0.2f), mBgdMargin + width/2*(1+mSnowRadiusRatio*0.54f), mBgdMargin + height/2*(1-mSnowRadiusRatio*0.3f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1-mSnowRadiusRatio*0.64f), mBgdMargin+height/2*(1+mSnowRadiusRatio*0.68f), mBgdMargin + width/2*(1-mSnowRadiusRatio*0.54f), mBgdMargin + height/2*(1+mSnowRadiusRatio*0.3f), mPaint);
        canvas.drawLine(mBgdMargin + width/2*(1-mSnowRadiusRatio*0.92f), mBgdMargin+height/2*(1+mSnowRadiusRatio*0.2f), mBgdMargin + width/2*(1-mSnowRadiusRatio*0.54f), mBgdMargin + height/2*(1+mSnowRadiusRatio*0.3f), mPaint);
    }

}
