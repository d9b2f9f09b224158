/*
 * Draws measurement segments on an Android view: it keeps an ordered list of Distance objects and,
 * in onDraw, passes each one that has a drawer attached to that drawer. Callers add, remove or
 * edit segments through the view; the editing methods first check that the segment is in the list,
 * apply the change, then call invalidate so the view repaints. The three inner drawer classes are
 * non-static, so they all share the view's mPaint, mDashPaint, mPath and number format, and paint
 * state one drawer sets carries into the next. Distance extends MeasureDistance with colours,
 * marker radius, unit text and sizes, and adds hit tests against its two end points.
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

import alnevel.components.measurement.MeasureDistance;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 一个标尺试图
 */

public class MeasureDistanceView extends View {

    /**
     * List order is drawing order, so later entries paint over earlier ones. The same object can
     * appear more than once, because addDistance does not check for duplicates.
     */
    protected ArrayList<MeasureDistanceView.Distance> mDistanceList = new ArrayList<>();
    /**
     * Solid paint for lines and end-point markers. It is shared by every drawer, so colour, style
     * and stroke width left by one drawer are still set when the next one runs.
     */
    protected Paint mPaint = new Paint();
    /**
     * Paint carrying the path effect chosen in the constructor. The display drawers also switch it
     * to FILL to draw the label text.
     */
    protected Paint mDashPaint = new Paint();
    /**
     * Scratch path reused by every drawer and reset before each figure is built.
     */
    protected Path mPath = new Path();

    /**
     * Always two decimals and at least one integer digit, e.g. 0.5 gives "0.50" and 123.456 gives
     * "123.46".
     */
    protected DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");
    public MeasureDistanceView(Context context) {
        // AIDED_PAINT is a default Paint, so dash and gap both equal a default Paint's text size;
        // this constructor delegates to the PathEffect one.
        this(context, new DashPathEffect(new float[]{Distance.AIDED_PAINT.getTextSize(), Distance.AIDED_PAINT.getTextSize()}, 0));
    }
    public MeasureDistanceView(Context context, AttributeSet attrs) {
        // Layout-inflation constructor; it sets up the same dash pattern as the single-argument
        // constructor.
        super(context, attrs);
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{Distance.AIDED_PAINT.getTextSize(), Distance.AIDED_PAINT.getTextSize()}, 0));
    }
    public MeasureDistanceView(Context context, PathEffect effect) {
        super(context);
        // Any effect may be given; passing null clears the effect, and the "dash" paint then draws
        // solid lines.
        mDashPaint.setPathEffect(effect);
    }

    public void addDistance(Distance distance) {
        // A null argument is ignored, so no null entries reach the list and onDraw never
        // dereferences one.
        if(distance == null) {return;}
        mDistanceList.add(distance);
        invalidate();
    }
    public void removeDistance(Distance distance) {
        // contains and remove both compare with equals, and only the first matching entry is
        // removed. Nothing is repainted when the entry is absent.
        if(mDistanceList.contains(distance)) {
            mDistanceList.remove(distance);
            invalidate();
        }
    }
    public void clearDistance() {
        // Repaints even when the list was already empty.
        mDistanceList.clear();
        invalidate();
    }
    public boolean setDistance(Distance distance, float x, float y, float dx, float dy, float scaleX, float scaleY, float translateX, float translateY, int lineColor, int startPointColor, int endPointColor, float pointRadius, int textColor, String unitString, float textSize, float strokeWidth) {
        // Returns false and leaves the Distance untouched when it is not in this view's list. The
        // arguments are forwarded to Distance.sets in the same order.
        if(!mDistanceList.contains(distance)) {
            return false;
        }
        distance.sets(x,y,dx,dy,scaleX,scaleY,translateX,translateY,lineColor, startPointColor, endPointColor, pointRadius, textColor,  unitString, textSize, strokeWidth);
        invalidate();
        return true;
    }
    public boolean setDistancePoints(Distance distance, float x, float y, float dx, float dy) {
        if(!mDistanceList.contains(distance)) {
            return false;
        }
        // The four values go straight to MeasureDistance.setPoints.
        distance.setPoints(x,y,dx,dy);
        invalidate();
        return true;
    }
    public boolean setDistanceRatios(Distance distance, float scaleX, float scaleY) {
        if(!mDistanceList.contains(distance)) {
            return false;
        }
        distance.setsRatios(scaleX,scaleY);
        invalidate();
        return true;
    }
    public boolean setDistancesRatios(float scaleX, float scaleY) {
        // Applies the same scale to every entry; returns true even for an empty list.
        for(int i = 0; i < mDistanceList.size(); i++) {
            mDistanceList.get(i).setsRatios(scaleX,scaleY);
        }
        invalidate();
        return true;
    }
    public boolean setDistanceStartPoints(Distance distance, float x, float y) {
        if(!mDistanceList.contains(distance)) {
            return false;
        }
        distance.setStartPoints(x,y);
        invalidate();
        return true;
    }
    public boolean setDistanceStopPoints(Distance distance, float x, float y) {
        if(!mDistanceList.contains(distance)) {
            return false;
        }
        distance.setStopPoints(x,y);
        invalidate();
        return true;
    }
    public ArrayList<Distance> getDistanceList() {
        // Returns the live list, not a copy; changes made through it do not call invalidate, so
        // the caller must trigger a repaint.
        return mDistanceList;
    }
    protected float calcuStrokeWidth(int width, int height) {
        // One pixel plus 0.5% of the shorter side, e.g. 1080 x 1920 gives 1 + 5.4 = 6.4.
        return 1 + 0.005f * (width < height ? width : height);
    }
    protected float calcuTextSize(int width, int height) {
        // Five times the stroke-width formula, e.g. 1080 x 1920 gives 5 * 6.4 = 32.
        return 5 * (1 + 0.005f * (width < height ? width : height));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mDashPaint.setAntiAlias(true);
        // Entries without a drawer are skipped, so a Distance stays invisible until
        // setDistanceDrawer is called on it.
        for(int i = 0; i < mDistanceList.size(); i++) {
            if (mDistanceList.get(i).mDistanceDrawer != null) {
                mDistanceList.get(i).mDistanceDrawer.draw(canvas, mDistanceList.get(i));
            }
        }

    }
    /**
     * A MeasureDistance with drawing attributes. The view never draws it directly; its drawer
     * reads these getters.
     */
    public static class Distance extends MeasureDistance {
        /**
         * Strategy that draws one Distance on the canvas it is given.
         */
        public interface DistanceDrawer {
            void draw(Canvas canvas, Distance d);
        }
        /**
         * Static default Paint shared by all instances. It is only read for default sizes, and the
         * field defaults below depend on it.
         */
        protected static Paint AIDED_PAINT = new Paint();
        protected int mLineColor;
        protected int mStartPointColor;
        protected int mEndPointColor;
        protected int mTextColor;
        /**
         * Defaults are multiples of a default Paint's text size or stroke width. A constructor
         * keeps these defaults for any value it does not take.
         */
        protected float mPointRadius = 3 * AIDED_PAINT.getTextSize();
        protected String mUnitString = "cm";
        protected float mTextSize = 2 * AIDED_PAINT.getTextSize();
        protected float mStrokeWidth = 2 * AIDED_PAINT.getStrokeWidth();
        protected DistanceDrawer mDistanceDrawer = null;
        /**
         * Scratch object for the hit tests; each isInner call overwrites its points.
         */
        protected MeasureDistance mMeasureDistance = new MeasureDistance();

        public Distance(float startX, float startY, float endX, float endY, float scaleX, float scaleY, float offsetX, float offsetY, int lineColor, int startPointColor, int endPointColor, float pointRadius, int textColor, String unitString, float textSize, float strokeWidth) {
            super(startX, startY, endX, endY,scaleX, scaleY,offsetX, offsetY);
            mLineColor = lineColor;
            mStartPointColor = startPointColor;
            mEndPointColor = endPointColor;
            mPointRadius = pointRadius;
            mTextColor = textColor;
            mUnitString = unitString;
            mTextSize = textSize;
            mStrokeWidth = strokeWidth;
        }
        /**
         * Keeps the default radius, the unit "cm", the text size and the stroke width.
         */
        public Distance(float startX, float startY, float endX, float endY, float scaleX, float scaleY, float offsetX, float offsetY, int lineColor, int startPointColor, int endPointColor, int textColor) {
            super(startX, startY, endX, endY,scaleX, scaleY,offsetX, offsetY);
            mLineColor = lineColor;
            mStartPointColor = startPointColor;
            mEndPointColor = endPointColor;
            mTextColor = textColor;
        }
        public Distance(float startX, float startY, float endX, float endY, int lineColor, int startPointColor, int endPointColor, float pointRadius) {
            // Uses scale 1, offset 0 and a yellow text colour, then replaces the default radius
            // with the one given.
            this(startX, startY, endX, endY,1.0f, 1.0f,0.0f, 0.0f, lineColor, startPointColor, endPointColor, Color.YELLOW);
            mPointRadius = pointRadius;
        }
        public void sets(float startX, float startY, float endX, float endY, float scaleX, float scaleY, float offsetX, float offsetY, int lineColor, int startPointColor, int endPointColor, float pointRadius, int textColor, String unitString, float textSize, float strokeWidth) {
            // Calls the eight-argument MeasureDistance overload, which handles the coordinates,
            // scale and offset.
            sets(startX, startY, endX, endY,scaleX, scaleY,offsetX, offsetY);
            mLineColor = lineColor;
            mStartPointColor = startPointColor;
            mEndPointColor = endPointColor;
            mPointRadius = pointRadius;
            mTextColor = textColor;
            mUnitString = unitString;
            mTextSize = textSize;
            mStrokeWidth = strokeWidth;
        }

        public void setLineColor(int lineColor) {
            this.mLineColor = lineColor;
        }
        public void setStartPointColor(int startPointColor) {
            this.mStartPointColor = startPointColor;
        }
        public void setEndPointColor(int endPointColor) {
            this.mEndPointColor = endPointColor;
        }
        public void setPointRadius(float pointRadius) {this.mPointRadius = pointRadius;}
        public void setUnitTextColor(int textColor) {this.mTextColor = textColor;}
        public void setUnitString(String unitString) {this.mUnitString = unitString;}
        public void setTextSize(float textSize) {this.mTextSize = textSize;}
        public void setStrokeWidth(float strokeWidth) {this.mStrokeWidth = strokeWidth;}

        public int getLineColor() {return mLineColor;}
        public int getStartPointColor() {return mStartPointColor;}
        public int getEndPointColor() {return mEndPointColor;}
        public float getPointRadius() {return mPointRadius;}
        public int getUnitTextColor() {return mTextColor;}
        public String getUnitString(){return mUnitString;}
        public float getTextSize() {return mTextSize;}
        public float getStrokeWidth() {return mStrokeWidth;}

        public boolean isInnerStartPoint(float x, float y) {
            // Measures from the start point to (x, y) and compares that length with the full point
            // radius. The test is strict, so a touch exactly one radius away is outside. The
            // drawers draw markers at most 0.25 of that radius, so the hit area is wider than the
            // marker.
            mMeasureDistance.setPoints(mStartX, mStartY, x, y);
            return mMeasureDistance.getDistance() < mPointRadius;
        }
        public boolean isInnerEndPoint(float x, float y) {
            // Same test against the end point, with the touch point given first.
            mMeasureDistance.setPoints(x, y, mEndX, mEndY);
            return mMeasureDistance.getDistance() < mPointRadius;
        }

        public void setDistanceDrawer(DistanceDrawer distanceDrawer) {
            // Passing null hides this Distance, because onDraw skips entries without a drawer.
            this.mDistanceDrawer = distanceDrawer;
        }
    }

    /**
     * Inner (non-static) class, so an instance needs a view, e.g. view.new ViewDistanceDrawer().
     * Draws a solid line and a circle at each end.
     */
    public class ViewDistanceDrawer implements Distance.DistanceDrawer {
        @Override
        public void draw(Canvas canvas, Distance d) {
            float startX = d.getStartX();
            float startY = d.getStartY();
            float endX = d.getEndX();
            float endY = d.getEndY();
            // Circles are a quarter of the hit-test radius, e.g. radius 40 gives 10-pixel circles.
            float pointRadius = 0.25f*d.getPointRadius();
            mPaint.setColor(d.getLineColor());
            // The style is saved and restored so the STROKE needed for the line does not stay on
            // the shared paint. The stroke width is never set here, so the line uses whatever
            // width mPaint last had.
            Paint.Style previousStyle = mPaint.getStyle();
            mPaint.setStyle(Paint.Style.STROKE);
            mPath.reset();
            mPath.moveTo(startX, startY);
            mPath.lineTo(endX, endY);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(previousStyle);
            mPaint.setColor(d.getStartPointColor());
            // These circles use the style mPaint had before this drawer, so they come out filled or
            // outlined depending on what the previous drawer left on the paint.
            canvas.drawCircle(startX, startY, pointRadius, mPaint);
            mPaint.setColor(d.getEndPointColor());
            canvas.drawCircle(endX, endY, pointRadius, mPaint);
        }
    }

    /**
     * Draws a dashed line, a crosshair at each end and a label with the formatted length and unit
     * next to the end point.
     */
    public class DisplayDistanceDrawer implements Distance.DistanceDrawer {
        @Override
        public void draw(Canvas canvas, Distance d) {
            int width = getWidth();
            int height = getHeight();
            float startX = d.getStartX();
            float startY = d.getStartY();
            float endX = d.getEndX();
            float endY = d.getEndY();
            float pointRadius = d.getPointRadius();
            float strokeWidth = d.getStrokeWidth();

            mDashPaint.setStrokeWidth(strokeWidth); // 线宽
            mDashPaint.setColor(d.getLineColor());
            mDashPaint.setStyle(Paint.Style.STROKE);
            mPath.reset();
            mPath.moveTo(startX, startY);
            mPath.lineTo(endX, endY);
            // The dash pattern comes from the path effect set in the constructor.
            canvas.drawPath(mPath, mDashPaint);

            // draw point
            mPaint.setStrokeWidth(strokeWidth); // 线宽
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(d.getStartPointColor());
            // Each crosshair has four ticks running from 0.05 to 0.25 of the radius out from the
            // point, leaving a gap at the centre; e.g. radius 30 gives ticks from 1.5 to 7.5
            // pixels out.
            mPath.reset();
            mPath.moveTo(startX - 0.25f * pointRadius, startY);
            mPath.lineTo(startX - 0.05f * pointRadius, startY);
            mPath.moveTo(startX + 0.25f * pointRadius, startY);
            mPath.lineTo(startX + 0.05f * pointRadius, startY);
            mPath.moveTo(startX, startY - 0.25f * pointRadius);
            mPath.lineTo(startX, startY - 0.05f * pointRadius);
            mPath.moveTo(startX, startY + 0.25f * pointRadius);
            mPath.lineTo(startX, startY + 0.05f * pointRadius);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(d.getEndPointColor());
            mPath.reset();
            mPath.moveTo(endX - 0.25f * pointRadius, endY);
            mPath.lineTo(endX - 0.05f * pointRadius, endY);
            mPath.moveTo(endX + 0.25f * pointRadius, endY);
            mPath.lineTo(endX + 0.05f * pointRadius, endY);
            mPath.moveTo(endX, endY - 0.25f * pointRadius);
            mPath.lineTo(endX, endY - 0.05f * pointRadius);
            mPath.moveTo(endX, endY + 0.25f * pointRadius);
            mPath.lineTo(endX, endY + 0.05f * pointRadius);
            canvas.drawPath(mPath, mPaint);

            // draw unit string
            float textSize = d.getTextSize();
            // The dash paint is reused for the text, so its size and FILL style stay set on it for
            // the next drawer.
            mDashPaint.setTextSize(textSize);
            mDashPaint.setColor(d.getUnitTextColor());
            mDashPaint.setStyle(Paint.Style.FILL);
            // The value shown comes from getTransformDistance in MeasureDistance, not from the raw
            // pixel length.
            float distance = d.getTransformDistance();
            String s = mDecimalFormat.format(distance);
            s += ' ';
            // E.g. 12.5 with unit "cm" gives "12.50 cm".
            s += d.getUnitString();
            float tx = endX;
            float textWidth = mDashPaint.measureText(s);
            // Moves the label left so it ends at the right edge, e.g. width 1080, text width 120
            // and endX 1000 give tx 960. Text wider than the view gives a negative tx.
            if (width - textWidth < tx) {
                tx = width - textWidth;
            }
            float ty = endY;
            // Keeps the baseline at least one text size below the top, e.g. endY 10 and size 40
            // give ty 40. The bottom and left edges are not clamped.
            if (textSize > ty) {
                ty = textSize;
            }
            canvas.drawText(s, tx, ty, mDashPaint);
        }
    }

    /**
     * Same drawing as DisplayDistanceDrawer, but every colour passes through the alpha mask first.
     */
    public class ModifyDistanceDrawer implements Distance.DistanceDrawer {
        @Override
        public void draw(Canvas canvas, Distance d) {
            int width = getWidth();
            int height = getHeight();
            float startX = d.getStartX();
            float startY = d.getStartY();
            float endX = d.getEndX();
            float endY = d.getEndY();
            float pointRadius = d.getPointRadius();
            float strokeWidth = d.getStrokeWidth();
            // ANDing with this mask keeps the RGB bits and clears two bits of alpha. An opaque
            // colour drops from 0xFF to 0xCF alpha, but some alphas fall further: 0x30 & 0xCF is
            // 0, which is fully transparent.
            int maskValue = 0xCFFFFFFF;
            // The dashed line uses this Distance's stroke width.
            mDashPaint.setStrokeWidth(strokeWidth); // 线宽
            mDashPaint.setColor(d.getLineColor()&maskValue);
            mDashPaint.setStyle(Paint.Style.STROKE);
            mPath.reset();
            mPath.moveTo(startX, startY);
            mPath.lineTo(endX, endY);
            canvas.drawPath(mPath, mDashPaint);

            // draw point
            mPaint.setStrokeWidth(strokeWidth); // 线宽
            mPaint.setStyle(Paint.Style.STROKE);
            // The crosshair geometry matches DisplayDistanceDrawer; only the masked colours
            // differ.
            mPaint.setColor(d.getStartPointColor()&maskValue);
            mPath.reset();
            mPath.moveTo(startX - 0.25f * pointRadius, startY);
            mPath.lineTo(startX - 0.05f * pointRadius, startY);
            mPath.moveTo(startX + 0.25f * pointRadius, startY);
            mPath.lineTo(startX + 0.05f * pointRadius, startY);
            mPath.moveTo(startX, startY - 0.25f * pointRadius);
            mPath.lineTo(startX, startY - 0.05f * pointRadius);
            mPath.moveTo(startX, startY + 0.25f * pointRadius);
            mPath.lineTo(startX, startY + 0.05f * pointRadius);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(d.getEndPointColor()&maskValue);
            mPath.reset();
            mPath.moveTo(endX - 0.25f * pointRadius, endY);
            mPath.lineTo(endX - 0.05f * pointRadius, endY);
            mPath.moveTo(endX + 0.25f * pointRadius, endY);
            mPath.lineTo(endX + 0.05f * pointRadius, endY);
            mPath.moveTo(endX, endY - 0.25f * pointRadius);
            mPath.lineTo(endX, endY - 0.05f * pointRadius);
            mPath.moveTo(endX, endY + 0.25f * pointRadius);
            mPath.lineTo(endX, endY + 0.05f * pointRadius);
            canvas.drawPath(mPath, mPaint);


            // draw unit string
            float textSize = d.getTextSize();
            mDashPaint.setTextSize(textSize);
            // The label is masked the same way, so it also fades along with the line and markers.
            mDashPaint.setColor(d.getUnitTextColor()&maskValue);
            mDashPaint.setStyle(Paint.Style.FILL);
            float distance = d.getTransformDistance();
            String s = mDecimalFormat.format(distance);
            s += ' ';
            s += d.getUnitString();
            float tx = endX;
            float textWidth = mDashPaint.measureText(s);
            // The label is placed and clamped the same way as in DisplayDistanceDrawer.
            if (width - textWidth < tx) {
                tx = width - textWidth;
            }
            float ty = endY;
            if (textSize > ty) {
                ty = textSize;
            }
            canvas.drawText(s, tx, ty, mDashPaint);
        }
    }
}
