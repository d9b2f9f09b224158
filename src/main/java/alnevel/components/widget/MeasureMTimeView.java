package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is a complement for measuring ultrasound activity time.
 * User Guide:
 * Step 1: Set the time measured by ultrasound activity.
 * Step 2: Create some TimeCoordinateItems.
 * Step 3: Choose the TimeCoordinateItem's TimeItemDrawer, DisplayDrawer is a default one.
 * Step 4: Use setDrawer() to set the drawer.
 * Step 5: Use addTimeItem(), removeLastTimeItem(), removeAllTimeItems() or modifyTimeItemLocation()
 *         to manage your TimeCoordinateItem Chain.
 * Step 6: See the result.
 *
 * setDrawer to modify the look of the coordinate system easily.
 *
 * And if you use this view, please notice that the canvas's coordinate is different
 * from the ordinary ones.
 * The x grows as the vision goes right, but the y grows as the vision goes down.
 *
 */
public class MeasureMTimeView extends View {

    /** A list to store all the TimeCoordinateItems. **/
    protected List<TimeCoordinateItem> mTimeItemList;
    /** Set the total time. **/
    protected float mTotalTime;
    /** The color taken to display the results. **/
    protected int mTextColor;
    /** The size of the displayed result, also the bottom margin left to the drawers. **/
    protected float mTextSize;
    /** The units of the total time. **/
    protected String mUint;
    /** If display the time result. **/
    protected boolean mIfDisplayResult;

    public MeasureMTimeView(Context context) {
        super(context);
        this.mTimeItemList = new ArrayList<>();
        // This value serves both as the result text size and as the bottom margin given to the
        // drawers.
        this.mTextSize = new Paint().getTextSize() * 3;
        // The default result color is opaque green in ARGB.
        this.mTextColor = 0xff00ff00;
        this.mUint = "s";
        this.mIfDisplayResult = true;
    }

    public MeasureMTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mTimeItemList = new ArrayList<>();
        this.mTextSize = new Paint().getTextSize() * 3;
        this.mTextColor = 0xff00ff00;
        this.mUint = "s";
        this.mIfDisplayResult = true;
    }

    public MeasureMTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mTimeItemList = new ArrayList<>();
        this.mTextSize = new Paint().getTextSize() * 3;
        this.mTextColor = 0xff00ff00;
        this.mUint = "s";
        this.mIfDisplayResult = true;
    }

    /**
     * Returns the live list, so changes made through it do not trigger a redraw.
     */
    public List<TimeCoordinateItem> getTimeItemList() {
        return mTimeItemList;
    }

    public float getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(float totalTime) {
        this.mTotalTime = totalTime;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
        invalidate();
    }

    public void setIfDisplayResult(boolean ifDisplayResult) {
        this.mIfDisplayResult = ifDisplayResult;
        invalidate();
    }

    /** Add a TimeCoordinateItem into the list. **/
    public void addTimeItem (TimeCoordinateItem timeCoordinateItem) {
        // contains() falls back to identity because TimeCoordinateItem does not override equals.
        // Adding the same instance twice is ignored, but two separate items with equal coordinates
        // are both kept.
        if (!mTimeItemList.contains(timeCoordinateItem)) {
            if (mTimeItemList.add(timeCoordinateItem)) {
                invalidate();
            }
        }
    }

    /** Remove all the TimeCoordinateItems in the list. **/
    public void removeAllTimeItems () {
        mTimeItemList.clear();
        invalidate();
    }

    public void removeLastTimeItem() {
        int tempIndex;
        // Nothing is removed and no redraw happens when the list is empty.
        if ((tempIndex = mTimeItemList.size()) != 0) {
            mTimeItemList.remove(tempIndex - 1);
            invalidate();
        }
    }

    /** Modify a TimeCoordinateItem.
     *  But if the item is not in the list, the function does nothing. **/
    public void modifyTimeItemLocation (TimeCoordinateItem timeCoordinateItem, float x1, float x2, float y) {
        // Only the coordinates change; the item's drawer is kept.
        if (mTimeItemList.contains(timeCoordinateItem)) {
            timeCoordinateItem.sets(x1, x2, y);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TimeCoordinateItem tempItem;

        for (int i = 0; i < mTimeItemList.size(); i++) {
            tempItem = mTimeItemList.get(i);
            // Items without a drawer are not drawn, but drawResult still lists their times.
            if (tempItem.mDrawer != null) {
                // When results are shown, the bottom margin equals the result text size so the
                // marker lines stop above the result row. Otherwise the margin is 0 and the lines
                // reach the bottom edge.
                if (mIfDisplayResult) {
                    tempItem.mDrawer.draw(canvas, tempItem, i, mTextSize);
                } else {
                    tempItem.mDrawer.draw(canvas, tempItem, i, 0);
                }
            }
        }

        if (mIfDisplayResult) {
            drawResult(canvas);
        }
    }

    /** If the mIfDisplayResult is true, draw the time measurement result in the bottom of the view. **/
    protected void drawResult (Canvas canvas) {
        TimeCoordinateItem tempItem;
        float canvasWidth = getWidth();
        float canvasHeight = getHeight();
        float resultTime;
        float offset = 0;
        // Formats with two decimals and at least one integer digit, so 0.5 becomes "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");

        /** Set the paint and text. **/
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);

        String resultText;
        for (int i = 0; i < mTimeItemList.size(); i++) {
            tempItem = mTimeItemList.get(i);
            // The absolute difference is taken, so the two markers may be in either order.
            resultTime = tempItem.getX1() - tempItem.getX2();
            if (resultTime < 0) {
                resultTime = -resultTime;
            }
            // Converts the pixel distance to time in proportion to the view width. For example, a
            // 1000 px wide view with a total time of 5 and markers at 200 and 450 gives 250 * 5 /
            // 1000 = 1.25. A width of 0, as before layout, gives a non-finite value.
            resultTime = resultTime * mTotalTime / canvasWidth;
            // Entries are numbered from 1 to match the labels DisplayDrawer draws at each marker.
            resultText = String.valueOf(i + 1) + " : " + decimalFormat.format(resultTime) + mUint + "  ";
            float TextWidth = paint.measureText(resultText);
            // The baseline sits on the bottom edge, and each entry starts where the previous one
            // ended. Entries run left to right and are never wrapped.
            canvas.drawText(resultText, offset, canvasHeight, paint);
            offset += TextWidth;
        }

    }

    /** TimeCoordinateItem stores the coordinate of the time regions. **/
    public static class TimeCoordinateItem {

        /** x1 and x2 means the time region. **/
        protected float mX1;
        protected float mX2;
        protected float mY;

        protected TimeItemDrawer mDrawer;

        public TimeCoordinateItem(float x1, float x2, float y, TimeItemDrawer drawer) {
            this.mX1 = x1;
            this.mX2 = x2;
            this.mY = y;
            this.mDrawer = drawer;
        }

        /**
         * An item made without a drawer is not drawn until setDrawer is called.
         */
        public TimeCoordinateItem(float x1, float x2, float y) {
            this.mX1 = x1;
            this.mX2 = x2;
            this.mY = y;
            this.mDrawer = null;
        }

        public float getX1() {
            return mX1;
        }

        public float getX2() {
            return mX2;
        }

        public float getY() {
            return mY;
        }

        public TimeItemDrawer getDrawer() {
            return mDrawer;
        }

        /**
         * The item setters do not redraw the view. Use modifyTimeItemLocation or call invalidate
         * afterwards.
         */
        public void setX1(float x1) {
            this.mX1 = x1;
        }

        public void setX2(float x2) {
            this.mX2 = x2;
        }

        public void setY(float y) {
            this.mY = y;
        }

        /** Warning: this function will replace all the coordinates and the drawer. **/
        public void sets(float x1, float x2, float y, TimeItemDrawer drawer) {
            mX1 = x1;
            mX2 = x2;
            mY = y;
            mDrawer = drawer;
        }

        public void sets(float x1, float x2, float y) {
            mX1 = x1;
            mX2 = x2;
            mY = y;
        }

        public void setDrawer(TimeItemDrawer drawer) {
            mDrawer = drawer;
        }

    }

    /** TimeItemDrawer has one method: draw.
     *  The MeasureMTimeView will use the position to draw the items.
     **/
    public interface TimeItemDrawer {
        /**
         * index is the item's zero-based position in the list. bottomMargin is the height to leave
         * free at the bottom, and it is 0 when results are hidden.
         */
        void draw(Canvas canvas, TimeCoordinateItem timeCoordinateItem, int index, float bottomMargin);
    }

    /** Base drawer holding the colors, the text size and the stroke width. **/
    public static abstract class TimeItemDrawerBasic implements TimeItemDrawer {

        protected int mX1LineColor;
        protected int mX1PointColor;
        protected int mX2LineColor;
        protected int mX2PointColor;
        protected int mConnectLineColor;
        protected int mTextColor;
        protected int mTextSize;
        protected int mStrokeWidth;

        public TimeItemDrawerBasic(int x1LineColor, int x1PointColor, int x2LineColor, int x2PointColor,
                                   int connectLineColor, int textColor, int textSize, int strokeWidth) {
            mX1LineColor = x1LineColor;
            mX1PointColor = x1PointColor;
            mX2LineColor = x2LineColor;
            mX2PointColor = x2PointColor;
            mConnectLineColor = connectLineColor;
            mTextColor = textColor;
            mTextSize = textSize;
            mStrokeWidth = strokeWidth;
        }

        public int getX1LineColor() {
            return mX1LineColor;
        }

        public int getX1PointColor() {
            return mX1PointColor;
        }

        public int getX2LineColor() {
            return mX2LineColor;
        }

        public int getX2PointColor() {
            return mX2PointColor;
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

        /**
         * Drawer setters do not redraw; the change appears on the view's next draw.
         */
        public void setX1LineColor(int x1LineColor) {
            this.mX1LineColor = x1LineColor;
        }

        public void setX1PointColor(int x1PointColor) {
            this.mX1PointColor =x1PointColor;
        }

        public void setX2LineColor(int x2LineColor) {
            this.mX2LineColor = x2LineColor;
        }

        public void setX2PointColor(int x2PointColor) {
            this.mX2PointColor = x2PointColor;
        }

        public void setConnectLineColor(int connectLineColor) {
            this.mConnectLineColor = connectLineColor;
        }

        public void setTextColor(int textColor) {
            this.mTextColor = textColor;
        }

        public void setTextSize(int textSize) {
            this.mTextSize = textSize;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.mStrokeWidth = strokeWidth;
        }
    }

    /** A default drawer for displaying the time markers. **/
    public static class DisplayDrawer extends TimeItemDrawerBasic {
        public DisplayDrawer(int x1LineColor, int x1PointColor, int x2LineColor, int x2PointColor,
                               int connectLineColor, int textColor, int textSize, int strokeWidth) {
            super(x1LineColor, x1PointColor, x2LineColor, x2PointColor, connectLineColor,
                    textColor, textSize, strokeWidth);
        }

        @Override
        public void draw(Canvas canvas, TimeCoordinateItem timeCoordinateItem, int index,
                         float bottomMargin) {
            // Uses the canvas size rather than the view size.
            float canvasWidth = canvas.getWidth();
            float canvasHeight = canvas.getHeight();
            float x1 = timeCoordinateItem.getX1();
            float x2 = timeCoordinateItem.getX2();
            float y = timeCoordinateItem.getY();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // The cross size comes from the stroke miter of a fresh paint, read before the stroke
            // width is set. It therefore does not follow mStrokeWidth.
            float pointRadius = paint.getStrokeMiter() * 2.f;
            paint.setStrokeWidth(mStrokeWidth);
            Paint lineP = new Paint();
            lineP.setStrokeWidth(mStrokeWidth);
            // Dash and gap lengths both equal the text size. A text size of 20 gives 20 px dashes
            // with 20 px gaps.
            lineP.setPathEffect(new DashPathEffect(new float[] {(float) mTextSize, (float) mTextSize}, 0));
            lineP.setStyle(Paint.Style.STROKE);
            lineP.setAntiAlias(true);
            Path path = new Path();
            lineP.setColor(mX1LineColor);
            path.reset();
            path.moveTo(x1, 0);
            path.lineTo(x1, canvasHeight - bottomMargin);
            canvas.drawPath(path, lineP);
            paint.setColor(mX1PointColor);
            path.reset();
            path.moveTo(x1, y - pointRadius);
            path.lineTo(x1, y + pointRadius);
            path.moveTo(x1 - pointRadius, y);
            path.lineTo(x1 + pointRadius, y);
            canvas.drawPath(path, paint);
            lineP.setColor(mX2LineColor);
            path.reset();
            path.moveTo(x2, 0);
            path.lineTo(x2, canvasHeight - bottomMargin);
            canvas.drawPath(path, lineP);
            paint.setColor(mX2PointColor);
            path.reset();
            path.moveTo(x2, y - pointRadius);
            path.lineTo(x2, y + pointRadius);
            path.moveTo(x2 - pointRadius, y);
            path.lineTo(x2 + pointRadius, y);
            canvas.drawPath(path, paint);
            paint.setColor(mTextColor);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setTextSize(mTextSize);
            String timeLabel = String.valueOf(index + 1) + " ";
            float tempOffset = paint.measureText(timeLabel);
            // The label is placed to the left of the marker so that it ends at the line. If that
            // would start past the left edge, it is drawn from the marker to the right instead.
            // For example, a 15 px label at x1 = 10 gives -5, so it is drawn at 10.
            tempOffset = x1 - tempOffset;
            if (tempOffset < 0) {
                tempOffset = x1;
            }
            // The baseline at the text size places the label along the top of the canvas.
            canvas.drawText(timeLabel, tempOffset, paint.getTextSize(), paint);
            tempOffset = paint.measureText(timeLabel);
            tempOffset = x2 - tempOffset;
            if (tempOffset < 0) {
                tempOffset = x2;
            }
            canvas.drawText(timeLabel, tempOffset, paint.getTextSize(), paint);
        }
    }
}
