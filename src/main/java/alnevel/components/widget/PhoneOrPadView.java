/*
 * Draws a device outline inside a TextView: a filled rounded body in the outline color, an inset
 * screen in the inner color, and a small stroked button below the screen. The corner size edge is
 * the frame width times mRatioOfEdgeToWidth, which both constructors and setDrawParam clamp to the
 * range 0 to 0.5. The stroke width is a tenth of edge. All setters funnel into setDrawParam, which
 * stores the five values, clamps the ratio and invalidates.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.WelreNor.alnevel.R;

public class PhoneOrPadView extends TextView{
    protected Paint mPaint=new Paint();
    protected RectF mRectF=new RectF();
    protected int mBgdHorizontalMargin;
    protected int mBgdVerticalMargin;
    protected int mColorOfOutline;
    protected int mColorOfInner;
    protected float mRatioOfEdgeToWidth;

    public PhoneOrPadView(Context context, int bgdHorMargin, int bgdVerMargin,
            int colorOfOutline, int colorOfInner, float ratioOfEdgeToWidth) {
        super(context);

        this.mBgdHorizontalMargin = bgdHorMargin;
        this.mBgdVerticalMargin = bgdVerMargin;
        this.mColorOfOutline = colorOfOutline;
        this.mColorOfInner = colorOfInner;
        this.mRatioOfEdgeToWidth = ratioOfEdgeToWidth;

        // Negative ratios become 0 and anything above 0.5 becomes 0.5, the same clamp setDrawParam
        // applies.
        this.mRatioOfEdgeToWidth = (this.mRatioOfEdgeToWidth < 0) ? 0: this.mRatioOfEdgeToWidth;
        this.mRatioOfEdgeToWidth = (this.mRatioOfEdgeToWidth > 0.5) ? 0.5f: this.mRatioOfEdgeToWidth;
    }

    public PhoneOrPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Missing attributes give margins of 10, a white outline, a transparent inner color and a
        // ratio of 0.05; the TypedArray is recycled after the clamp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhoneOrPadView);
        this.mBgdVerticalMargin = a.getInteger(R.styleable.PhoneOrPadView_bgdVerMargin, 10);
        this.mBgdHorizontalMargin = a.getInteger(R.styleable.PhoneOrPadView_bgdHorMargin, 10); 
        this.mColorOfOutline = a.getColor(R.styleable.PhoneOrPadView_outlineColor, Color.WHITE);
        this.mColorOfInner = a.getColor(R.styleable.PhoneOrPadView_innerColor, Color.TRANSPARENT);
        this.mRatioOfEdgeToWidth = a.getFloat(R.styleable.PhoneOrPadView_ratioOfEdgeToWidth, 0.05f);

        this.mRatioOfEdgeToWidth = (this.mRatioOfEdgeToWidth < 0) ? 0: this.mRatioOfEdgeToWidth;
        this.mRatioOfEdgeToWidth = (this.mRatioOfEdgeToWidth > 0.5) ? 0.5f: this.mRatioOfEdgeToWidth;
        
        a.recycle();
    }
    
    /**
     * Replaces the horizontal margin; the vertical one is set by setBgdVerticalMargin.
     */
    public void setBgdHeightMargin(int bgdHorizontalMargin) {
        setDrawParam(bgdHorizontalMargin, this.mBgdVerticalMargin, this.mColorOfOutline, this.mColorOfInner, this.mRatioOfEdgeToWidth);
    }

    public void setBgdVerticalMargin(int bgdVerticalMargin) {
        setDrawParam(this.mBgdHorizontalMargin, bgdVerticalMargin, this.mColorOfOutline, this.mColorOfInner, this.mRatioOfEdgeToWidth);
    }

    public void setColorOfOutline(int colorOfOutline) {
        setDrawParam(this.mBgdHorizontalMargin, this.mBgdVerticalMargin, colorOfOutline, this.mColorOfInner, this.mRatioOfEdgeToWidth);
    }

    public void setColorOfInner(int colorOfInner) {
        setDrawParam(this.mBgdHorizontalMargin, this.mBgdVerticalMargin, this.mColorOfOutline, colorOfInner, this.mRatioOfEdgeToWidth);
    }

    /**
     * The int is widened to float before clamping, so any positive value ends as 0.5 and zero or
     * less as 0.
     */
    public void setRatioOfEdgeToWidth(int ratioOfEdgeToWidth) {
        setDrawParam(this.mBgdHorizontalMargin, this.mBgdVerticalMargin, this.mColorOfOutline, this.mColorOfInner, ratioOfEdgeToWidth);
    }

    public void setRatioOfEdgeToWidth(float ratioOfEdgeToWidth) {
        setDrawParam(this.mBgdHorizontalMargin, this.mBgdVerticalMargin, this.mColorOfOutline, this.mColorOfInner, ratioOfEdgeToWidth);
    }

    public void setMargins(int bgdHorizontalMargin, int bgdVerticalMargin) {
        setDrawParam(bgdHorizontalMargin, bgdVerticalMargin, this.mColorOfOutline, this.mColorOfInner, this.mRatioOfEdgeToWidth);
    }

    public void setColors(int colorOfOutline, int colorOfInner) {
        setDrawParam(this.mBgdHorizontalMargin, this.mBgdVerticalMargin, colorOfOutline, colorOfInner, this.mRatioOfEdgeToWidth);
    }

    public void setDrawParam(int bgdHorizontalMargin, int bgdVerticalMargin,
            int colorOfOutline, int colorOfInner, float ratioOfEdgeToWidth) {
        this.mBgdHorizontalMargin = bgdHorizontalMargin;
        this.mBgdVerticalMargin = bgdVerticalMargin;
        this.mColorOfOutline = colorOfOutline;
        this.mColorOfInner = colorOfInner;
        this.mRatioOfEdgeToWidth = ratioOfEdgeToWidth;

        this.mRatioOfEdgeToWidth = (this.mRatioOfEdgeToWidth < 0) ? 0: this.mRatioOfEdgeToWidth;
        this.mRatioOfEdgeToWidth = (this.mRatioOfEdgeToWidth > 0.5) ? 0.5f: this.mRatioOfEdgeToWidth;

        invalidate();
    }

    public int getBgdHorizontalMargin() {
        return this.mBgdHorizontalMargin;
    }

    public int getBgdVerticalMargin() {
        return this.mBgdVerticalMargin;
    }

    public int getColorOfOutline() {
        return this.mColorOfOutline;
    }

    public int getColorOfInner() {
        return this.mColorOfInner;
    }

    public float getRatioOfEdgeToWidth() {
        return this.mRatioOfEdgeToWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = 0, h = 0, lineWd = 0, cx = 0, cy = 0, edge = 0, cx1 = 0, cy1 = 0;

        w = this.getWidth() - 2 * this.mBgdHorizontalMargin;
        h = this.getHeight() - 2 * this.mBgdVerticalMargin;

        // With a 100 by 200 view, margins 10 and ratio 0.05: w 80, h 180 and edge 4, and the
        // stroke width 0.4 is raised to the 0.6 minimum.
        edge = w * this.mRatioOfEdgeToWidth;
        lineWd = edge / 10;

        lineWd = (lineWd < 0.6f) ? 0.6f : lineWd;

        cx = this.mBgdHorizontalMargin + w / 2;
        cy = this.mBgdVerticalMargin + h / 2;
        // Shrinking by the stroke width keeps the stroke inside the margins; in the example the
        // body spans 10.3 to 89.7 across and 10.3 to 189.7 down.
        w = w - lineWd;
        h = h - lineWd;
        cx1 = this.mBgdHorizontalMargin + 0.5f * lineWd;
        cy1 = this.mBgdVerticalMargin + 0.5f * lineWd;
        this.mRectF.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);

        // 机身
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(lineWd);
        mPaint.setColor(this.mColorOfOutline);
        // FILL_AND_STROKE set here also applies to the screen drawn next. The button pass leaves
        // the paint at STROKE, so this must be set again on every draw before the body.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRoundRect(this.mRectF, edge, edge, mPaint);

        // 屏幕
        this.mRectF.set(cx - w / 2 + edge, cy - h / 2 + 3 * edge, cx + w / 2 - edge, cy + h / 2 - 3 * edge);
        // The screen is inset by edge at the sides and 3 * edge at top and bottom and painted over
        // the body; in the example it spans 14.3 to 85.7 across and 22.3 to 177.7 down.
        mPaint.setColor(this.mColorOfInner);
        canvas.drawRect(this.mRectF, mPaint);

        // 按键
        this.mRectF.set(cx - w / 8, cy + h / 2 - 2 * edge + lineWd / 2, cx + w / 8, cy + h / 2 - edge + lineWd / 2);
        // The button is a quarter of the frame width, centered, and sits between 2 * edge and edge
        // above the body's bottom, shifted down half a stroke. In the example it spans 40.075 to
        // 59.925 across and 182.0 to 186.0 down, with corner radius 1.8.
        mPaint.setColor(this.mColorOfInner);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(this.mRectF, 3 * lineWd, 3 * lineWd, mPaint);
    }

}
