/*
 * A custom Android view keeps a list of measured angles and paints each one through the drawer
 * attached to it. Each Angle adds colors, sizes and hit tests to the point and ratio data its
 * parent class keeps. The view's add, remove and set methods change that list or an angle's points
 * and then call invalidate, and onDraw passes each angle to its drawer. The two drawers are inner
 * classes that share the view's paints, path and rectangle, so each must be built from a view
 * instance. ModifyAngleDrawer dims an angle's colors, draws it as DisplayAngleDrawer would, then
 * puts the colors back.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import alnevel.components.measurement.MeasureAngle;
import alnevel.components.measurement.MeasureDistance;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MeasureAngleView extends View {

    /**
     * Angles are drawn in list order, so later ones paint over earlier ones; the list may hold the
     * same angle more than once.
     */
    protected ArrayList<Angle> mAngleList = new ArrayList<Angle>();

    protected Paint mPaint = new Paint();
    /**
     * Used for both the rays and the arc; its dash effect comes from the constructor, and each
     * draw sets its color, style and width before use.
     */
    protected Paint mDashPaint = new Paint();
    protected Path mPath = new Path();
    protected RectF mRectF = new RectF();

    /**
     * Always two decimal places, so 45.5 becomes "45.50".
     */
    protected DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");

    public static class Angle extends MeasureAngle {

        /**
         * Both are static and shared by every angle and view: AIDED_PAINT only supplies default
         * sizes from a fresh Paint, and AIDED_MEASURE_DISTANCE is scratch storage, so a distance
         * must be read right after its points are set, before any other caller reuses it.
         */
        protected static Paint AIDED_PAINT = new Paint();
        protected static MeasureDistance AIDED_MEASURE_DISTANCE = new MeasureDistance(0, 0, 0, 0);

        protected int mVertexColor;
        protected int mRayColor;
        protected int mRayPointColor;
        /**
         * Defaults scale with a fresh Paint's text size; constructors without a radius, text size
         * or stroke width keep these values. The radius is both the touch hit-test radius and, at
         * a quarter, the arm length of each drawn cross.
         */
        protected float mPointRadius = AIDED_PAINT.getTextSize() * 3;

        protected int mTextColor;
        protected float mTextSize = AIDED_PAINT.getTextSize() * 2;
        protected int mArcColor;
        protected float mStrokeWidth = AIDED_PAINT.getStrokeWidth() * 2;

        /**
         * While this is null, onDraw skips the angle and nothing is drawn for it.
         */
        protected AngleDrawer mAngleDrawer = null;

        public Angle(float pWindowRatioX, float pWindowRatioY, float pWindowOffsetX, float pWindowOffsetY,
                     float pVertexX, float pVertexY, float pStartRayX, float pStartRayY, float pStopRayX, float pStopRayY,
                     int pVertexColor, int pRayColor, int pRayPointColor, float pPointRadius,
                     int pTextColor, float pTextSize, int pArcColor, float pStrokeWidth) {
            super(pWindowRatioX, pWindowRatioY, pWindowOffsetX, pWindowOffsetY,
                    pVertexX, pVertexY, pStartRayX, pStartRayY, pStopRayX, pStopRayY);
            mVertexColor = pVertexColor;
            mRayColor = pRayColor;
            mRayPointColor = pRayPointColor;
            mPointRadius = pPointRadius;
            mTextColor = pTextColor;
            mTextSize = pTextSize;
            mArcColor = pArcColor;
            mStrokeWidth = pStrokeWidth;
        }

        /**
         * Leaves point radius, text size and stroke width at their defaults.
         */
        public Angle(float pWindowRatioX, float pWindowRatioY, float pWindowOffsetX, float pWindowOffsetY,
                     float pVertexX, float pVertexY, float pStartRayX, float pStartRayY, float pStopRayX, float pStopRayY,
                     int pVertexColor, int pRayColor, int pRayPointColor,
                     int pTextColor, int pArcColor) {
            super(pWindowRatioX, pWindowRatioY, pWindowOffsetX, pWindowOffsetY,
                    pVertexX, pVertexY, pStartRayX, pStartRayY, pStopRayX, pStopRayY);
            mVertexColor = pVertexColor;
            mRayColor = pRayColor;
            mRayPointColor = pRayPointColor;
            mTextColor = pTextColor;
            mArcColor = pArcColor;
        }

        /**
         * Takes no window ratios or offsets; stroke width stays at its default.
         */
        public Angle(float pVertexX, float pVertexY, float pStartRayX, float pStartRayY, float pStopRayX, float pStopRayY,
                     int pVertexColor, int pRayColor, int pRayPointColor, float pPointRadius,
                     int pTextColor, float pTextSize, int pArcColor) {
            super(pVertexX, pVertexY, pStartRayX, pStartRayY, pStopRayX, pStopRayY);
            mVertexColor = pVertexColor;
            mRayColor = pRayColor;
            mRayPointColor = pRayPointColor;
            mPointRadius = pPointRadius;
            mTextColor = pTextColor;
            mTextSize = pTextSize;
            mArcColor = pArcColor;
        }

        public Angle(float pVertexX, float pVertexY, float pStartRayX, float pStartRayY, float pStopRayX, float pStopRayY,
                     int pVertexColor, int pRayColor, int pRayPointColor,
                     int pTextColor, int pArcColor) {
            super(pVertexX, pVertexY, pStartRayX, pStartRayY, pStopRayX, pStopRayY);
            mVertexColor = pVertexColor;
            mRayColor = pRayColor;
            mRayPointColor = pRayPointColor;
            mTextColor = pTextColor;
            mArcColor = pArcColor;
        }

        /**
         * These setters only store values; the view does not redraw until something calls
         * invalidate.
         */
        public void setVertexColor(int pColor) {
            mVertexColor = pColor;
        }

        public void setRayColor(int pColor) {
            mRayColor = pColor;
        }

        public void setRayPointColor(int pColor) {
            mRayPointColor = pColor;
        }

        public void setPointRadius(float pPointRadius) {
            mPointRadius = pPointRadius;
        }

        public void setTextColor(int pColor) {
            mTextColor = pColor;
        }

        public void setTextSize(float pSize) {
            mTextSize = pSize;
        }

        public void setArcColor(int pColor) {
            mArcColor = pColor;
        }

        public void setStrokeWidth(float pWidth) {
            mStrokeWidth = pWidth;
        }

        public int getVertexColor() {
            return mVertexColor;
        }

        public int getRayColor() {
            return mRayColor;
        }

        public int getRayPointColor() {
            return mRayPointColor;
        }

        public float getPointRadius() {
            return mPointRadius;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public float getTextSize() {
            return mTextSize;
        }

        public int getArcColor() {
            return mArcColor;
        }

        public float getStrokeWidth() {
            return mStrokeWidth;
        }

        public void setDrawer(AngleDrawer pDrawer) {
            mAngleDrawer = pDrawer;
        }

        /**
         * Uses a strict less-than, so a touch exactly mPointRadius away from the vertex is not a
         * hit. Example: with radius 30, a touch 20 px right and 20 px down lies about 28.3 away,
         * which is a hit.
         */
        public boolean isInnerVertexPoint(float pX, float pY) {
            AIDED_MEASURE_DISTANCE.setPoints(mVertexX, mVertexY, pX, pY);
            return AIDED_MEASURE_DISTANCE.getDistance() < mPointRadius;
        }

        public boolean isInnerStartRayPoint(float pX, float pY) {
            AIDED_MEASURE_DISTANCE.setPoints(mStartRayX, mStartRayY, pX, pY);
            return AIDED_MEASURE_DISTANCE.getDistance() < mPointRadius;
        }

        public boolean isInnerStopRayPoint(float pX, float pY) {
            AIDED_MEASURE_DISTANCE.setPoints(mStopRayX, mStopRayY, pX, pY);
            return AIDED_MEASURE_DISTANCE.getDistance() < mPointRadius;
        }

    }

    public interface AngleDrawer {
        void draw(Canvas pCanvas, Angle pAngle);
    }

    /**
     * Lets the caller choose the line pattern for rays and arc, such as a different dash or none.
     */
    public MeasureAngleView(Context pContext, PathEffect pPathEffect) {
        super(pContext);
        mDashPaint.setPathEffect(pPathEffect);
    }

    public MeasureAngleView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        // The dash and gap lengths both equal a default Paint's text size.
        mDashPaint.setPathEffect(
                new DashPathEffect(new float[]{Angle.AIDED_PAINT.getTextSize(), Angle.AIDED_PAINT.getTextSize()}, 0));
    }

    public MeasureAngleView(Context pContext, AttributeSet pAttrs, int pDefStyleAttr) {
        super(pContext, pAttrs, pDefStyleAttr);
        mDashPaint.setPathEffect(
                new DashPathEffect(new float[]{Angle.AIDED_PAINT.getTextSize(), Angle.AIDED_PAINT.getTextSize()}, 0));
    }

    public MeasureAngleView(Context pContext) {
        this(pContext,
                new DashPathEffect(new float[]{Angle.AIDED_PAINT.getTextSize(), Angle.AIDED_PAINT.getTextSize()}, 0));
    }

    /**
     * Null is rejected; ArrayList.add always succeeds, so any non-null angle, even one already in
     * the list, is added and true is returned.
     */
    public boolean addAngle(Angle pAngle) {
        if (null != pAngle && mAngleList.add(pAngle)) {
            invalidate();
            return true;
        }
        return false;
    }

    public boolean removeAngle(Angle pAngle) {
        // Removes only the first element equal to the argument.
        if (mAngleList.remove(pAngle)) {
            invalidate();
            return true;
        }
        return false;
    }

    public boolean removeLastAngle() {
        if (mAngleList.isEmpty()) {
            return false;
        }

        mAngleList.remove(mAngleList.size() - 1);
        invalidate();
        return true;
    }

    public void clearAngle() {
        mAngleList.clear();
        invalidate();
    }

    public boolean setAngleVertexPoints(Angle pAngle, float pX, float pY) {
        // Points are changed only for angles held by this view; contains uses equals, so an equal
        // angle also counts.
        if (!mAngleList.contains(pAngle)) {
            return false;
        }

        pAngle.setsVertex(pX, pY);
        invalidate();
        return true;
    }

    public boolean setAngleStartRayPoints(Angle pAngle, float pX, float pY) {
        if (!mAngleList.contains(pAngle)) {
            return false;
        }

        pAngle.setsStartRayPoint(pX, pY);
        invalidate();
        return true;
    }

    public boolean setAngleStopRayPoints(Angle pAngle, float pX, float pY) {
        if (!mAngleList.contains(pAngle)) {
            return false;
        }

        pAngle.setsStopRayPoint(pX, pY);
        invalidate();
        return true;
    }

    public boolean setAngleRatios(Angle pAngle, float pWindowRatioX, float pWindowRatioY) {
        if (!mAngleList.contains(pAngle)) {
            return false;
        }

        pAngle.setsRatios(pWindowRatioX, pWindowRatioY);
        invalidate();
        return true;
    }

    /**
     * Returns true even when the list is empty.
     */
    public boolean setAnglesRatios(float pWindowRatioX, float pWindowRatioY) {
        for (int i = 0; i < mAngleList.size(); i++) {
            mAngleList.get(i).setsRatios(pWindowRatioX, pWindowRatioY);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Antialiasing is set on every frame because the drawers share and reconfigure these
        // paints.
        mPaint.setAntiAlias(true);
        mDashPaint.setAntiAlias(true);

        Angle tmpAngle;
        for (int i = 0; i < mAngleList.size(); i++) {
            tmpAngle = mAngleList.get(i);
            if (null != tmpAngle.mAngleDrawer) {
                tmpAngle.mAngleDrawer.draw(canvas, tmpAngle);
            }
        }
    }

    //angle
    public class DisplayAngleDrawer implements AngleDrawer {

        @Override
        public void draw(Canvas pCanvas, Angle pAngle) {
            // View size is read on each draw so the text clamp below follows layout changes.
            final float WINDOW_WIDTH = getWidth();
            final float WINDOW_HEIGHT = getHeight();

            final float VERTEX_X = pAngle.getVertexX();
            final float VERTEX_Y = pAngle.getVertexY();
            final float START_RAY_X = pAngle.getStartRayX();
            final float START_RAY_Y = pAngle.getStartRayY();
            final float STOP_RAY_X = pAngle.getStopRayX();
            final float STOP_RAY_Y = pAngle.getStopRayY();
            final float POINT_RADIUS = pAngle.getPointRadius();

            mDashPaint.setColor(pAngle.getRayColor());
            mDashPaint.setStyle(Paint.Style.STROKE);
            mDashPaint.setStrokeWidth(pAngle.getStrokeWidth());
            mPath.reset();
            mPath.moveTo(VERTEX_X, VERTEX_Y);
            mPath.lineTo(START_RAY_X, START_RAY_Y);
            // Moving back to the vertex makes the two rays separate segments from one point
            // instead of one connected line through the start ray point.
            mPath.moveTo(VERTEX_X, VERTEX_Y);
            mPath.lineTo(STOP_RAY_X, STOP_RAY_Y);
            pCanvas.drawPath(mPath, mDashPaint);

            //vertex
            mPaint.setColor(pAngle.getVertexColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(pAngle.getStrokeWidth());
            // Each point is drawn as a plus sign whose arms reach a quarter of the point radius on
            // each side; radius 40 gives arms of 10.
            pCanvas.drawLine(VERTEX_X - (POINT_RADIUS * 0.25f), VERTEX_Y, VERTEX_X + (POINT_RADIUS * 0.25f), VERTEX_Y, mPaint);
            pCanvas.drawLine(VERTEX_X, VERTEX_Y - (POINT_RADIUS * 0.25f), VERTEX_X, VERTEX_Y + (POINT_RADIUS * 0.25f), mPaint);
            //start ray point
            mPaint.setColor(pAngle.getRayPointColor());
            pCanvas.drawLine(START_RAY_X - (POINT_RADIUS * 0.25f), START_RAY_Y, START_RAY_X + (POINT_RADIUS * 0.25f), START_RAY_Y, mPaint);
            pCanvas.drawLine(START_RAY_X, START_RAY_Y - (POINT_RADIUS * 0.25f), START_RAY_X, START_RAY_Y + (POINT_RADIUS * 0.25f), mPaint);
            //stop ray point
            mPaint.setColor(pAngle.getRayPointColor());
            pCanvas.drawLine(STOP_RAY_X - (POINT_RADIUS * 0.25f), STOP_RAY_Y, STOP_RAY_X + (POINT_RADIUS * 0.25f), STOP_RAY_Y, mPaint);
            pCanvas.drawLine(STOP_RAY_X, STOP_RAY_Y - (POINT_RADIUS * 0.25f), STOP_RAY_X, STOP_RAY_Y + (POINT_RADIUS * 0.25f), mPaint);

            //arc
            Angle.AIDED_MEASURE_DISTANCE.setPoints(VERTEX_X, VERTEX_Y, START_RAY_X, START_RAY_Y);
            float startArcRadius = Angle.AIDED_MEASURE_DISTANCE.getDistance();
            Angle.AIDED_MEASURE_DISTANCE.setStopPoints(STOP_RAY_X, STOP_RAY_Y);
            float stopArcRadius = Angle.AIDED_MEASURE_DISTANCE.getDistance();
            // The arc radius is a quarter of the shorter of the two measured lengths, so the arc
            // stays inside both rays: lengths 200 and 120 give 30.
            final float ARC_RADIUS = (startArcRadius < stopArcRadius ? startArcRadius : stopArcRadius) * 0.25f;

            // The mask keeps the low 24 color bits and ANDs the alpha byte with 0x8f, so an opaque
            // arc color gets alpha 0x8f.
            mDashPaint.setColor(pAngle.getArcColor() & 0x8fffffff);
            float drawArcStartAngle = pAngle.getTransformStartRayAngle();
            float drawArcStopAngle = pAngle.getTransformStopRayAngle();
            mRectF.set(VERTEX_X - ARC_RADIUS, VERTEX_Y - ARC_RADIUS, VERTEX_X + ARC_RADIUS, VERTEX_Y + ARC_RADIUS);
            // Picks the shorter way round and gives it a sign: start 350 and stop 30 give -320,
            // then 40, so a sweep of 40 is drawn; start 30 and stop 350 give 320, which is over
            // 180, so -40 is drawn in the opposite direction.
            float drawArcSweepAngle = drawArcStopAngle - drawArcStartAngle;
            drawArcSweepAngle = (drawArcSweepAngle + 360f) % 360f;
            if (drawArcSweepAngle > 180f) {
                drawArcSweepAngle = 360f - drawArcSweepAngle;
                drawArcSweepAngle = -drawArcSweepAngle;
            }
            pCanvas.drawArc(mRectF, drawArcStartAngle, drawArcSweepAngle, false, mDashPaint);

            //angle measure
            mPaint.setColor(pAngle.getTextColor());
            float drawTextSize = pAngle.getTextSize();
            mPaint.setTextSize(drawTextSize);
            float angleMeasure = pAngle.getTransformAngle();
            // Shows the smaller of the two angles between the rays, so 270 is shown as 90.
            if (angleMeasure > 180f) {
                angleMeasure = 360f - angleMeasure;
            }
            String drawText = mDecimalFormat.format(angleMeasure);
            drawText = drawText + " deg";
            float drawTextX = VERTEX_X;
            float drawTextY = VERTEX_Y;
            float drawTextWidth = mPaint.measureText(drawText);
            // The text is anchored at the vertex but pulled left if it would run past the right
            // edge: width 1080, text 150 wide and vertex x 1000 give x 930.
            if (WINDOW_WIDTH - drawTextWidth < drawTextX) {
                drawTextX = WINDOW_WIDTH - drawTextWidth;
            }
            // The y value is a baseline, so it is pushed down to at least the text size to keep
            // the text below the top edge: vertex y 10 with size 40 draws at 40.
            if (drawTextSize > drawTextY) {
                drawTextY = drawTextSize;
            }
            pCanvas.drawText(drawText, drawTextX, drawTextY, mPaint);
        }

    }

    public class ModifyAngleDrawer extends DisplayAngleDrawer {

        @Override
        public void draw(Canvas pCanvas, Angle pAngle) {
            // The original colors are saved so they can be restored after drawing; stroke width,
            // text size and point radius are left unchanged.
            int tmpRayColor = pAngle.getRayColor();
            int tmpVertexColor = pAngle.getVertexColor();
            int tmpRayPointColor = pAngle.getRayPointColor();
            int tmpTextColor = pAngle.getTextColor();
            int tmpArcColor = pAngle.getArcColor();

            //reduce alpha so the angle is drawn semi-transparent, then restore the colors
            pAngle.setRayColor(tmpRayColor & 0x8fffffff);
            pAngle.setVertexColor(tmpVertexColor & 0x8fffffff);
            pAngle.setRayPointColor(tmpRayPointColor & 0x8fffffff);
            pAngle.setTextColor(tmpTextColor & 0x8fffffff);
            pAngle.setArcColor(tmpArcColor & 0x8fffffff);
            // If super.draw throws, the dimmed colors stay on the angle. The parent masks the arc
            // color again, which changes nothing because the same mask is applied twice.
            super.draw(pCanvas, pAngle);

            pAngle.setRayColor(tmpRayColor);
            pAngle.setVertexColor(tmpVertexColor);
            pAngle.setRayPointColor(tmpRayPointColor);
            pAngle.setTextColor(tmpTextColor);
            pAngle.setArcColor(tmpArcColor);
        }

    }

}
