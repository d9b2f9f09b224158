/*
 * Draws a horizontal depth ruler: tick marks from zero up to the upper limit across the width
 * inside the margins, and a triangular pointer below them at the focus depth. onDraw maps depths
 * linearly to x, fills mRectF for each mark and for the pointer, and passes drawing to
 * drawScaleMark and drawCurrentDepth.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class DepthHorScale extends DepthScale {
    public DepthHorScale(Context context, int bgdHorMargin, int bgdVerMargin, float lowerLimitOfDepth,
                         float upperLimitOfDepth, float depthStepLength, int scaleMarkColor, int scaleValueColor, int numberOfInterval) {
        super(context, bgdHorMargin, bgdVerMargin, lowerLimitOfDepth, upperLimitOfDepth, depthStepLength, scaleMarkColor, scaleValueColor, numberOfInterval);
    }

    public DepthHorScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width=this.getWidth()-2*mBgdHorMargin;
        int height=this.getHeight()-2*mBgdVerMargin;
        float r=0.5f;       //为了绘图方便，添加的比例系数

        // Example: limits -2 and 10, step 1, content width 600 give 12 intervals, 50 px per
        // interval and zero 100 px right of the left margin.
        float totalValOfDepth=mUpperLimitOfDepth-mLowerLimitOfDepth;
        float totalNumOfInterval=totalValOfDepth/mDepthStepLength;
        float totalNumAboveZero=mUpperLimitOfDepth/mDepthStepLength;
        float widthPerInterval=width/totalNumOfInterval;
        float widthOfZero=((0-mLowerLimitOfDepth)*width)/totalValOfDepth;

        // Mark width is half an interval, clamped to 6..13 px; 50 px per interval gives 25,
        // clamped to 13.
        float wOfBigSMark=r*widthPerInterval;
        if(wOfBigSMark>13f)wOfBigSMark=13f;
        if(wOfBigSMark<6f)wOfBigSMark=6f;


        float textSize=1.5f*wOfBigSMark;
        if(textSize>18f)textSize=18f;

        mPaint.setAntiAlias(true);

        //绘制深度刻度
        for (int i = 0; i <=(int)totalNumAboveZero; i++) {
            // Ticks start at zero, not the lower limit, and every mNumberOfInterval-th one is big.
            // Both kinds use the same rectangle in the top half of the content height; only the
            // flag to drawScaleMark differs.
            if ((i % mNumberOfInterval) == 0) {
                mRectF.set(((float) mBgdHorMargin + widthOfZero + i * widthPerInterval - wOfBigSMark * 0.5f),
                        mBgdVerMargin,
                        (mBgdHorMargin + widthOfZero + i * widthPerInterval + wOfBigSMark * 0.5f),
                        mBgdVerMargin + (float) height * 0.5f);
                drawScaleMark(canvas,true);
            } else {
                mRectF.set((mBgdHorMargin + widthOfZero + i * widthPerInterval - 0.5f * wOfBigSMark),
                        mBgdVerMargin,
                        (mBgdHorMargin + widthOfZero + i * widthPerInterval + wOfBigSMark * 0.5f),
                        mBgdVerMargin + (float) height * 0.5f);
                drawScaleMark(canvas,false);
            }
        }

        //绘制指针
        mRectF.set((mBgdHorMargin + width * (mFocusDepth - mLowerLimitOfDepth) / totalValOfDepth - 0.5f * wOfBigSMark),
                mBgdVerMargin + height * 0.75f,
                mBgdHorMargin + width * (mFocusDepth - mLowerLimitOfDepth) / totalValOfDepth + 0.5f * wOfBigSMark,
                mBgdVerMargin + (float) height * 1.0f);

        // mRectF now spans the bottom quarter of the content height, centered on the focus depth.
        drawCurrentDepth(canvas);

    }

    @Override
    protected void drawCurrentDepth(Canvas canvas){
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(mFocusDepthColor);

        mPath.reset();
        mPath.moveTo(mRectF.left,mRectF.bottom);
        mPath.lineTo(mRectF.right,mRectF.bottom);
        // Base on the rectangle's bottom and apex at its top center, so the pointer points up at
        // the ticks.
        mPath.lineTo((mRectF.left+mRectF.right)/2f, mRectF.top);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }
}
