/*
 * Keeps an ordered list of marked points over a pulse-wave spectrum and, on each redraw, hands
 * every point to its own drawer, then writes a row of speed readings along the bottom edge. Each
 * reading comes from the point's y coordinate relative to the vertical centre, scaled by the value
 * given to setSpeed. A point's letter comes from its list position, so the drawer's label beside
 * the marker and the result row use the same letter. Every mutator calls invalidate so changes
 * appear on the next frame, and points are matched by identity because SpeedPWItem keeps Object's
 * equals.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 脉冲波方式测量血流速度
 */
public class MeasurePWSpeedView extends View {

    //传入最大速度 或是脉冲波速度方向的屏幕最大坐标对应的速度值
    protected float mSpeed;

    protected int mTextColor = Color.GREEN;
    /**
     * Result text size is three times a fresh Paint's text size; onDraw also passes it to drawers
     * as the bottom margin so their labels stay clear of the result row.
     */
    protected float mTextSize = new Paint().getTextSize() * 3;
    /**
     * When false, drawers get a zero bottom margin and the result row is skipped.
     */
    protected boolean mIfDisplayResult = true;

    /**
     * Draw order and letters follow list order: index 0 is A, 1 is B.
     */
    protected List<SpeedPWItem> mSpeedList = new ArrayList<>();

    public MeasurePWSpeedView(Context context) {
        super(context);
    }

    public MeasurePWSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasurePWSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置对应血流频波图中最大速度；从而计算出所有点的值
     * */
    public void setSpeed(float speed) {
        // The value is the speed at the top or bottom edge; drawResult maps half the view height
        // onto it, so changing it rescales every reading on the next draw.
        mSpeed = speed;
        invalidate();
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void addSpeedItem(SpeedPWItem speedPWItem) {
        // contains uses equals inherited from Object, so only the same instance is rejected; two
        // items with equal coordinates are both kept. ArrayList.add returns true, so a new item
        // always triggers a redraw.
        if (!mSpeedList.contains(speedPWItem))
            if (mSpeedList.add(speedPWItem))
                invalidate();
    }

    public void removeAllItems() {
        mSpeedList.clear();
        invalidate();
    }

    public void removeLastItem() {
        int size = mSpeedList.size();
        // Empty list: nothing to remove and no redraw.
        if (size == 0) return;
        mSpeedList.remove(size - 1);
        invalidate();
    }

    public void modifySpeedItemLocation(SpeedPWItem speedPWItem, float x, float y) {
        // An item that is not in this view's list is left untouched and no redraw happens.
        if (mSpeedList.contains(speedPWItem)) {
            speedPWItem.sets(x, y);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mSpeedList.size(); ++i) {
            SpeedPWItem item = mSpeedList.get(i);
            // Items without a drawer still take a letter and a result entry, but no marker is
            // drawn. The margin is mTextSize while the result row is shown, otherwise 0.
            if (item.mDrawer != null)
                if (mIfDisplayResult)
                    item.mDrawer.draw(canvas, item, i, mTextSize);
                else
                    item.mDrawer.draw(canvas, item, i, 0);
        }
        // Results are drawn after all markers, so the text sits on top of them.
        if (mIfDisplayResult)
            drawResult(canvas);
    }

    protected void drawResult(Canvas canvas) {
        // These hold the full width and height; the code halves midY where it needs the centre.
        float midX = getWidth();
        float midY = getHeight();
        float firstMarginl = 0;
        float marginLeft = firstMarginl;

        // At least one integer digit and exactly two decimals, so 0.5 prints as 0.50.
        DecimalFormat df = new DecimalFormat("##0.00");

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);

        for (int i = 0; i < mSpeedList.size(); ++i) {
            SpeedPWItem item = mSpeedList.get(i);
            // Signed distance from the vertical centre as a fraction of half the height, times
            // mSpeed: with height 400, mSpeed 100 and y 300, (300 - 200) = 100 and 100 * 100 / 400
            // * 2 = 50. The centre reads 0, the bottom edge mSpeed, the top edge -mSpeed.
            float tempSpeed = item.getY() - midY / 2;
            tempSpeed = mSpeed * tempSpeed / midY * 2;


            StringBuilder sb = new StringBuilder();
            // Same letter the drawer puts beside the marker; index 2 at y 300 above gives "C :
            // 50.00cm/s" plus two spaces that separate entries.
            sb.append((char) ('A' + i));
            sb.append(" : ");
            sb.append(df.format(tempSpeed));
            sb.append("cm/s");
            sb.append("  ");

            float textWidth = paint.measureText(sb.toString());

            // All entries share one baseline, mTextSize above the bottom edge, which is why
            // drawers keep their labels above 2 * bottomMargin.
            canvas.drawText(sb.toString(), marginLeft, midY - mTextSize, paint);

            // Entries run left to right, each starting where the previous text, trailing spaces
            // included, ended.
            marginLeft += textWidth;
        }
    }


    /**
     * A marked point in view coordinates plus the drawer that renders it; swapping the drawer is
     * how the subclass switches a point between display and edit styles.
     */
    public static class SpeedPWItem {
        protected float mX;
        protected float mY;
        protected SpeedItemDrawer mDrawer;

        public SpeedPWItem(float x, float y, SpeedItemDrawer drawer) {
            mX = x;
            mY = y;
            mDrawer = drawer;
        }

        public SpeedPWItem(float x, float y) {
            this(x, y, null);
        }

        public float getX() {
            return mX;
        }

        public float getY() {
            return mY;
        }

        public SpeedItemDrawer getDrawer() {
            return mDrawer;
        }

        public void setX(float x) {
            mX = x;
        }

        public void setY(float y) {
            mY = y;
        }

        /**
         * set x , y and drawer together
         */
        public void sets(float x, float y, SpeedItemDrawer drawer) {
            mX = x;
            mY = y;
            mDrawer = drawer;
        }

        public void sets(float x, float y) {
            mX = x;
            mY = y;
        }

        public void setDrawer(SpeedItemDrawer drawer) {
            mDrawer = drawer;
        }
    }

    /**
     * 自定义绘图接口
     */
    public interface SpeedItemDrawer {
        /**
         * index is the item's list position, used for its letter; bottomMargin is the height kept
         * free for the result row, or 0 when none is shown.
         */
        void draw(Canvas canvas, SpeedPWItem speedPWItem, int index, float bottomMargin);
    }

    /**
     * Holds the colours, text size and stroke width shared by concrete drawers; each subclass
     * picks which colours it actually paints with.
     */
    public static abstract class SpeedItemDrawerBasic implements SpeedItemDrawer {
        protected int mXLineColor;
        protected int mYLineColor;
        protected int mPointColor;
        protected int mConnectLineColor;
        protected int mTextColor;
        protected int mTextSize;
        protected int mStrokeWidth;

        public SpeedItemDrawerBasic(int xLinecolor, int yLinecolor,
                                    int pointcolor, int connectLinearColor,
                                    int textColor, int textSize, int strokeWidth) {
            mXLineColor = xLinecolor;
            mYLineColor = yLinecolor;
            mPointColor = pointcolor;
            mConnectLineColor = connectLinearColor;
            mTextColor = textColor;
            mTextSize = textSize;
            mStrokeWidth = strokeWidth;
        }


        public int getXLineColor() {
            return mXLineColor;
        }

        public int getYLineColor() {
            return mYLineColor;
        }

        public int getPointColor() {
            return mPointColor;
        }

        public int getConnectLineColor() {
            return mConnectLineColor;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public int getTextSize() {
            return mTextSize;
        }

        public int getStrokeWidth() {
            return mStrokeWidth;
        }

        public void setXLineColor(int xLineColor) {
            mXLineColor = xLineColor;
        }

        public void setYLineColor(int yLineColor) {
            mYLineColor = yLineColor;
        }

        public void setPointColor(int pointColor) {
            mPointColor = pointColor;
        }

        public void setConnectLineColor(int connectLineColor) {
            mConnectLineColor = connectLineColor;
        }

        public void setTextColor(int textColor) {
            mTextColor = textColor;
        }

        public void setTextSize(int textSize) {
            mTextSize = textSize;
        }

        public void setStrokeWidth(int strokeWidth) {
            mStrokeWidth = strokeWidth;
        }
    }


    /**
     * Draws a point as a small cross in the point colour with its letter beside it, without guide
     * lines.
     */
    public static class DisplayDrawer extends SpeedItemDrawerBasic {

        public DisplayDrawer(int xLinecolor, int yLinecolor, int pointcolor, int connectLinearColor, int textColor, int textSize, int strokeWidth) {
            super(xLinecolor, yLinecolor, pointcolor, connectLinearColor, textColor, textSize, strokeWidth);
        }

        @Override
        public void draw(Canvas canvas, SpeedPWItem pwItem, int index, float bottomMargin) {
            float maxx = canvas.getWidth();
            float maxy = canvas.getHeight();
            float pointx = pwItem.getX();
            float pointy = pwItem.getY();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // Arm length is twice the miter limit of a fresh Paint, read before any setting, so
            // the cross size does not follow mStrokeWidth.
            float pointsize = 2 * paint.getStrokeMiter();
            paint.setStrokeWidth(mStrokeWidth);

            Paint paintline = new Paint();
            paintline.setStrokeWidth(mStrokeWidth);
            PathEffect effects = new DashPathEffect(new float[]{mTextSize, mTextSize}, 0);
            paintline.setPathEffect(effects);
            paintline.setStyle(Paint.Style.STROKE);
            paintline.setAntiAlias(true);

            Path path = new Path();

            paint.setColor(mPointColor);
            path.reset();
            // Vertical arm, then horizontal arm, both centred on the point.
            path.moveTo(pointx, pointy - pointsize);
            path.lineTo(pointx, pointy + pointsize);
            path.moveTo(pointx - pointsize, pointy);
            path.lineTo(pointx + pointsize, pointy);
            canvas.drawPath(path, paint);

            //draw string
            paint.setColor(mTextColor);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setTextSize(mTextSize);

            String str = "" + (char) ('A' + index) + " ";
            float len = paint.measureText(str);

            // The label normally ends just left of the point; if it would start past the left edge
            // it starts at the point instead.
            float xstartpos = pointx - len;
            if (xstartpos < 0) xstartpos = pointx;
            float ystartpos = pointy;
            // y is the text baseline. Keeping it at least one text size down stops the label from
            // being cut off at the top, and the next check keeps it above the result row, whose
            // baseline drawResult puts one bottomMargin (mTextSize) above the bottom edge.
            if (ystartpos <= paint.getTextSize())
                ystartpos = paint.getTextSize();

            // When the view is too short for both limits this one wins because it runs last:
            // height 100 and bottomMargin 36 put the baseline at 28.
            if (ystartpos >= maxy - 2 * bottomMargin)
                ystartpos = maxy - 2 * bottomMargin;
            canvas.drawText(str, xstartpos, ystartpos, paint);
        }
    }
}
