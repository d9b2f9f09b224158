/*
 * Adds a staged, touch-driven way to create an ellipse on top of the measuring view. First the
 * user places the A start point, then the A stop point, then sets the B half-length. One
 * AddTouchListener is installed on the view and passes each event to the stage listener held in
 * its mCurrent field. Stage listeners move mCurrent forward on finger-up or on a double tap, and
 * undoAddEllipse moves it back. The ellipse being edited sits in mSelected, which every stage
 * shares; each stage gives it a drawer that highlights only the handles for that stage.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class MeasureEllipseViewEx extends  MeasureEllipseView{
    /**
     * Ellipse under construction, or null when none is in progress (after the B stage is confirmed
     * by a double tap). Every stage listener checks it before editing.
     */
    protected  Ellipse mSelected = null;

    /**
     * The ratios and offsets are passed into each new Ellipse when the finger goes down in the add
     * stage. So a later setCurrentRatio call affects only ellipses created afterwards; in the code
     * shown the offsets stay zero.
     */
    protected  float mCurrentRatioX = 1;
    protected  float mCurrentRatioY = 1;
    protected  float mCurrentOffsetX = 0;
    protected  float mCurrentOffsetY = 0;

    /**
     * Single instance whose mCurrent field is the stage state, read and rewritten by
     * undoAddEllipse.
     */
    protected  AddTouchListener mAddTouchListener = new AddTouchListener();

    /**
     * All four drawers take the same arguments: one value for every shape color and a different
     * one for text. Text size is twice a fresh Paint's default and stroke width is a fresh Paint's
     * default.
     */
    protected IEllipseDrawer mDisplayDrawer =  new EllipseDisplayDrawer(
            0xFFFFFF00, 0xFFFFFF00, 0xFFFFFF00,
            0xFFFFFF00, 0xFFFFFF00, 0xFF00FF00,
            (new Paint()).getTextSize()*2,
            (new Paint()).getStrokeWidth()
    );

    /**
     * Drawer used while the A start point is placed or nudged.
     */
    protected IEllipseDrawer mAStartPointModifyDrawer = new AStartPointModifyDrawer(
            0xFFFFFF00, 0xFFFFFF00, 0xFFFFFF00,
            0xFFFFFF00, 0xFFFFFF00, 0xFF00FF00,
            (new Paint()).getTextSize()*2,
            (new Paint()).getStrokeWidth()
    );

    /**
     * Drawer used while the A stop point is placed or dragged.
     */
    protected IEllipseDrawer mAStopPointModifyDrawer = new AStopPointModifyDrawer(
            0xFFFFFF00, 0xFFFFFF00, 0xFFFFFF00,
            0xFFFFFF00, 0xFFFFFF00,0xFF00FF00,
            (new Paint()).getTextSize()*2,
            (new Paint()).getStrokeWidth()
    );

    /**
     * Drawer used during the B stage; undoAddEllipse also gives it to a reopened ellipse.
     */
    protected IEllipseDrawer mBLengthModifyDrawer = new BLengthModifyDrawer(
            0xFFFFFF00, 0xFFFFFF00, 0xFFFFFF00,
            0xFFFFFF00, 0xFFFFFF00, 0xFF00FF00,
            (new Paint()).getTextSize()*2,
            (new Paint()).getStrokeWidth()
    );

    /**
     * Full edit view: outline, cross marks at both A ends and both B ends, dashed axes, and
     * perimeter and area text next to the A stop end.
     */
    static class BLengthModifyDrawer extends EllipseDrawerBasic {
        protected BLengthModifyDrawer(int AStartColor, int AStopColor, int BStartColor, int BStopColor,
                                     int EllipseColor, int TextColor, float TextSize, float StrokeWidth) {
            super(AStartColor, AStopColor, BStartColor, BStopColor, EllipseColor, TextColor, TextSize, StrokeWidth);
        }

        @Override
        public void draw(Canvas canvas,Ellipse e) {
            // ANDing a color with this mask keeps RGB and caps alpha at 0xCF, so the opaque colors
            // used here become slightly translucent. Unmasked colors, such as the A end marks in
            // this drawer, stay fully opaque.
            final int IgnoreAlpha = 0xCFFFFFFF;
            int W = canvas.getWidth();
            canvas.getHeight();
            Paint p = new Paint();
            Path path = new Path();
            // Half-length of each cross mark, taken from a fresh Paint's miter, not from the
            // configured stroke width.
            float Mover = p.getStrokeMiter()*2;
            // Translating then rotating puts the A axis on local x and the B axis on local y, so
            // the marks below need only A and B. The inverse steps further down must run in
            // reverse order so the canvas is left as it was found.
            canvas.translate(e.getCenterX(), e.getCenterY());
            canvas.rotate(e.getRotateAngle());
            p.setStrokeWidth(this.mStrokeWidth);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setColor(this.mEllipseColor & IgnoreAlpha);
            // The bounding box has half-widths A and B, so A and B are the semi-axes.
            canvas.drawOval(new RectF(-e.getA(), -e.getB(), e.getA(), e.getB()), p);

            p.setColor(this.mAStartColor);
            path.reset();
            // Cross centered on the A start end (-A, 0); the block for (A, 0) below marks the A
            // stop end.
            path.moveTo(-e.getA() - Mover, 0);path.lineTo(-e.getA()+Mover, 0);
            path.moveTo(-e.getA(), -Mover);path.lineTo(-e.getA(), Mover);
            canvas.drawPath(path,p);

            p.setColor(this.mAStopColor);
            path.reset();
            path.moveTo(e.getA() - Mover, 0);path.lineTo(e.getA()+Mover, 0);
            path.moveTo(e.getA(), -Mover);path.lineTo(e.getA(), Mover);
            canvas.drawPath(path,p);

            // The B end marks are masked, so in this stage they draw translucent while the A ends
            // stay opaque.
            p.setColor(this.mBStartColor & IgnoreAlpha);
            path.reset();
            path.moveTo(0, -e.getB() - Mover);path.lineTo(0, -e.getB()+Mover);
            path.moveTo(-Mover, -e.getB());path.lineTo(Mover, -e.getB());
            canvas.drawPath(path,p);

            p.setColor(this.mBStopColor & IgnoreAlpha);
            path.reset();
            path.moveTo(0, e.getB() - Mover);path.lineTo(0, e.getB()+Mover);
            path.moveTo(-Mover, e.getB());path.lineTo(Mover, e.getB());
            canvas.drawPath(path,p);

            Paint strokePaint = new Paint();
            strokePaint.setStrokeWidth(this.mStrokeWidth);
            // Dash and gap are both one text size long.
            strokePaint.setPathEffect(new DashPathEffect(new float[]{this.mTextSize, this.mTextSize}, 0));
            strokePaint.setColor(this.mEllipseColor & IgnoreAlpha);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            path.reset();
            path.moveTo(-e.getA(), 0);
            path.lineTo(e.getA(), 0);
            path.moveTo(0, -e.getB());
            path.lineTo(0, e.getB());
            canvas.drawPath(path, strokePaint);

            // Back to screen coordinates so the text below is placed and clamped against the
            // canvas width.
            canvas.rotate(-e.getRotateAngle());
            canvas.translate(-e.getCenterX(), -e.getCenterY());

            p.setColor(this.mTextColor & IgnoreAlpha);
            p.setTextSize(this.mTextSize);
            // "##0.00" always prints two decimals and at least one integer digit: 12.3456 becomes
            // "12.35" and 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("##0.00");
            String circumference = "P:"+df.format(e.getTransformPerimeter());
            circumference +=" cm";
            // Anchors the text at the A stop end in screen space, center + A*(cos, sin). With
            // center (100, 200), A 50 and angle 90 this gives x 100 (y 250 on the line below).
            float circumferenceX = (float)(e.getCenterX()+ e.getA()*Math.cos(Math.toRadians(e.getRotateAngle())));
            float circumferenceW = p.measureText(circumference);
            // Pulls the text left so its right edge stays inside the canvas. With W 480, text
            // width 100 and x 430, x becomes 380; the left side is not clamped.
            if(W-circumferenceW<circumferenceX) circumferenceX =W-circumferenceW;
            float circumferenceY = (float)(e.getCenterY()+ e.getA()*Math.sin(Math.toRadians(e.getRotateAngle())));
            // y is raised to at least two text sizes and then moved up one, so the baseline sits
            // one line above the anchor but never less than one text size from the top. With text
            // size 30 and anchor y 10: 60, then 30.
            if(p.getTextSize()*2>circumferenceY) circumferenceY = p.getTextSize()*2;
            circumferenceY -= p.getTextSize();
            canvas.drawText(circumference,circumferenceX, circumferenceY, p);

            String area = "A:"+df.format(e.getTransformArea());
            area += " cm2";
            float areaX = (float)(e.getCenterX()+ e.getA()*Math.cos(Math.toRadians(e.getRotateAngle())));
            float areaW = p.measureText(area);
            if(W-areaW<areaX) areaX =W-areaW;
            // Area goes one line below the perimeter, which puts it back at the anchor y unless
            // the top clamp applied.
            float areaY = circumferenceY+p.getTextSize();
            canvas.drawText(area,areaX, areaY, p);
        }
    }

    /**
     * A stop stage: crosses at both A ends (start opaque, stop masked), a dashed A axis, and the
     * perimeter text; no outline and no B marks.
     */
    static class AStopPointModifyDrawer extends EllipseDrawerBasic{
        protected AStopPointModifyDrawer(int AStartColor, int AStopColor, int BStartColor, int BStopColor,
                                      int EllipseColor, int TextColor, float TextSize, float StrokeWidth) {
            super(AStartColor, AStopColor, BStartColor, BStopColor, EllipseColor, TextColor, TextSize, StrokeWidth);
        }

        @Override
        public void draw(Canvas canvas, Ellipse e) {
            final int IgnoreAlpha = 0xCFFFFFFF;
            int W = canvas.getWidth();
            Paint p = new Paint();
            Path path = new Path();
            p.setStrokeWidth(this.mStrokeWidth);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            float Mover = p.getStrokeMiter()*2;

            canvas.translate(e.getCenterX(), e.getCenterY());
            canvas.rotate(e.getRotateAngle());
            p.setColor(this.mAStartColor);
            path.reset();
            path.moveTo(-e.getA() - Mover, 0);path.lineTo(-e.getA()+Mover, 0);
            path.moveTo(-e.getA(), -Mover);path.lineTo(-e.getA(), Mover);
            canvas.drawPath(path,p);

            p.setColor(this.mAStopColor & IgnoreAlpha);
            path.reset();
            path.moveTo(e.getA() - Mover, 0);path.lineTo(e.getA()+Mover, 0);
            path.moveTo(e.getA(), -Mover);path.lineTo(e.getA(), Mover);
            canvas.drawPath(path,p);

            Paint strokePaint = new Paint();
            strokePaint.setStrokeWidth(this.mStrokeWidth);
            strokePaint.setPathEffect(new DashPathEffect(new float[]{this.mTextSize, this.mTextSize}, 0));
            strokePaint.setColor(this.mEllipseColor & IgnoreAlpha);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            path.reset();
            path.moveTo(-e.getA(), 0);
            path.lineTo(e.getA(), 0);
            canvas.drawPath(path, strokePaint);

            canvas.rotate(-e.getRotateAngle());
            canvas.translate(-e.getCenterX(), -e.getCenterY());

            p.setColor(this.mTextColor & IgnoreAlpha);
            p.setTextSize(this.mTextSize);
            DecimalFormat df = new DecimalFormat("##0.00");
            String circumference = "P:"+df.format(e.getTransformPerimeter());
            circumference +=" cm";
            // Unlike the B-stage drawer, the text here is anchored at the ellipse center, with the
            // same right-edge and top clamps.
            float circumferenceX = e.getCenterX();
            float circumferenceW = p.measureText(circumference);
            if(W-circumferenceW<circumferenceX) circumferenceX =W-circumferenceW;
            float circumferenceY = e.getCenterY();
            if(p.getTextSize()*2>circumferenceY) circumferenceY = p.getTextSize()*2;
            circumferenceY -= p.getTextSize();
            canvas.drawText(circumference,circumferenceX, circumferenceY, p);
        }
    }

    /**
     * A start stage: only one translucent cross at the A start end, with no text or outline.
     */
    static class AStartPointModifyDrawer extends EllipseDrawerBasic {
        protected AStartPointModifyDrawer(int AStartColor, int AStopColor, int BStartColor, int BStopColor,
                                          int EllipseColor, int TextColor, float TextSize, float StrokeWidth) {
            super(AStartColor, AStopColor, BStartColor, BStopColor, EllipseColor, TextColor, TextSize, StrokeWidth);
        }

        @Override
        public void draw(Canvas canvas,Ellipse e) {
            canvas.getWidth();
            canvas.getHeight();
            final int IgnoreAlpha = 0xCFFFFFFF;
            Paint p = new Paint();
            Path path = new Path();
            p.setStrokeWidth(this.mStrokeWidth);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            float Mover = p.getStrokeMiter()*2;

            // While A is still zero the A start end is the center itself, so the cross sits on the
            // touch point.
            canvas.translate(e.getCenterX(), e.getCenterY());
            canvas.rotate(e.getRotateAngle());
            p.setColor(this.mAStartColor & IgnoreAlpha);
            path.reset();
            path.moveTo(-e.getA() - Mover, 0);path.lineTo(-e.getA()+Mover, 0);
            path.moveTo(-e.getA(), -Mover);path.lineTo(-e.getA(), Mover);
            canvas.drawPath(path,p);
            canvas.rotate(-e.getRotateAngle());
            canvas.translate(-e.getCenterX(), -e.getCenterY());
        }
    }

    public MeasureEllipseViewEx(Context context) {
        super(context);
    }

    public MeasureEllipseViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureEllipseViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only affects ellipses created afterwards, since the ratios are copied into each Ellipse when
     * it is made.
     */
    public void setCurrentRatio(float ratioX, float RatioY){
        this.mCurrentRatioX = ratioX;
        this.mCurrentRatioY = RatioY;
    }

    /**
     * Puts the state back to the first stage and installs the dispatcher; touch editing starts
     * only after this call. mSelected is left as it is; the next finger-down switches it to the
     * display drawer.
     */
    public void setAddOnTouchListener(){
        mAddTouchListener.setAStartPointAddState();
        this.setOnTouchListener(mAddTouchListener);
    }

    /**
     * Steps back one stage. From the add stage it reopens the last ellipse at the B stage; from A
     * start modify it drops the newest ellipse and reopens the previous one. From either A stop
     * stage it returns to A start modify, and from the B stage to A stop modify. An empty list
     * leaves everything unchanged.
     */
    public void undoAddEllipse(){
        if(mEllipseList.size() == 0)return;
        // In the add stage the last ellipse has already been confirmed, so it is selected again
        // and reopened for B editing.
        if(mAddTouchListener.mCurrent==mAddTouchListener.mAStartPointAddListener){
            this.mSelected = mEllipseList.get(mEllipseList.size()-1);
            this.mSelected.setEllipseDrawer(mBLengthModifyDrawer);
            this.invalidate();
            mAddTouchListener.mCurrent = mAddTouchListener.mBLengthModifyListener;
            return;
        }

        if(mAddTouchListener.mCurrent == mAddTouchListener.mAStartPointModifyListener){
            // Relies on the ellipse under edit being the last entry of mEllipseList.
            this.mEllipseList.remove(mEllipseList.size()-1);
            // With nothing left to reopen, the state restarts from the first stage.
            if(mEllipseList.size() == 0){
                this.invalidate();
                this.setAddOnTouchListener();
                return;
            }else{
                this.mSelected = mEllipseList.get(mEllipseList.size()-1);
                this.mSelected.setEllipseDrawer(mBLengthModifyDrawer);
                this.invalidate();
                mAddTouchListener.mCurrent = mAddTouchListener.mBLengthModifyListener;
                return;
            }
        }

        if(mAddTouchListener.mCurrent == mAddTouchListener.mAStopPointAddListener||
                mAddTouchListener.mCurrent == mAddTouchListener.mAStopPointModifyListener){
            // The ellipse keeps its current A extent; only the stage and the highlighted handles
            // go back.
            this.mSelected.setEllipseDrawer(mAStartPointModifyDrawer);
            this.invalidate();
            mAddTouchListener.mCurrent = mAddTouchListener.mAStartPointModifyListener;
            return;
        }

        if(mAddTouchListener.mCurrent == mAddTouchListener.mBLengthModifyListener){
            this.mSelected.setEllipseDrawer(mAStopPointModifyDrawer);
            this.invalidate();
            mAddTouchListener.mCurrent = mAddTouchListener.mAStopPointModifyListener;
            return;
        }
    }

    /**
     * Stage machine: each stage listener is created once, so their gesture detectors keep their
     * state across touch sequences.
     */
    class AddTouchListener implements View.OnTouchListener {
        final View.OnTouchListener mAStartPointAddListener = new AStartPointAddListener();
        final View.OnTouchListener mAStartPointModifyListener = new AStartPointModifyListener();
        final View.OnTouchListener mAStopPointAddListener = new AStopPointAddListener();
        final View.OnTouchListener mAStopPointModifyListener= new AStopPointModifyListener();
        final View.OnTouchListener mBLengthModifyListener= new BLengthModifyListener();

        View.OnTouchListener mCurrent = mAStartPointAddListener;

        public void setAStartPointAddState() {
            mCurrent = mAStartPointAddListener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The stage listener's result decides whether the view consumes the event.
            return mCurrent.onTouch(v, event);
        }
        /**
         * Finger-down creates a zero-size ellipse at the touch point, and move and up drag it; up
         * then advances the stage. AStopPointAddListener reuses this dispatch switch and overrides
         * the three actions.
         */
        class AStartPointAddListener implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: return downAction(v, event);
                    case MotionEvent.ACTION_MOVE:return moveAction(v, event);
                    case MotionEvent.ACTION_UP: return upAction(v, event);
                }
                // Cancel and pointer events are not consumed.
                return false;
            }

            protected boolean downAction(View v, MotionEvent event) {
                float X = event.getX();
                float Y = event.getY();
                // Puts the previous ellipse back into display style so only one ellipse shows edit
                // handles.
                if (mSelected != null) {
                    mSelected.setEllipseDrawer(mDisplayDrawer);
                    mSelected = null;
                }
                // A, B and angle start at zero, so the new ellipse is a single point at the touch
                // position.
                mSelected = new Ellipse(mCurrentRatioX, mCurrentRatioY, mCurrentOffsetX, mCurrentOffsetY,
                        0, 0, X, Y, 0);
                mSelected.setEllipseDrawer(mAStartPointModifyDrawer);
                addEllipse(mSelected);
                return true;
            }

            protected boolean moveAction(View v, MotionEvent event) {
                if (mSelected == null) return true;
                float X = event.getX();
                float Y = event.getY();
                // With A zero, moving the center moves the A start point.
                modifyEllipseLocation(mSelected, 0, 0, X, Y, 0);
                return true;
            }

            protected boolean upAction(View v, MotionEvent event) {
                if (mSelected == null) return true;
                float X = event.getX();
                float Y = event.getY();
                modifyEllipseLocation(mSelected, 0, 0, X, Y, 0);

                // The stage advances only on finger-up, so the whole drag edits the start point.
                mCurrent = mAStartPointModifyListener;
                return true;
            }
        }

        /**
         * Drag nudges the A start point by the scroll deltas; a double tap confirms it and moves
         * on to placing the A stop point.
         */
        class AStartPointModifyListener implements View.OnTouchListener{
            PointModifyGesture mPointModifyGesture =new PointModifyGesture();
            GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(
                    MeasureEllipseViewEx.this.getContext(), mPointModifyGesture);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetectorCompat.onTouchEvent(event);
            }

            class PointModifyGesture extends GestureDetector.SimpleOnGestureListener {
                @Override
                public boolean onDown(MotionEvent event) {
                    if (mSelected == null) {

                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (mSelected != null) {
                        // distanceX is the previous x minus the current x, so subtracting it
                        // follows the finger: moving 5 px right gives -5 and the center x grows by
                        // 5. A, B and angle are passed as zero, so the ellipse stays a point.
                        modifyEllipseLocation(mSelected,
                                0,0,
                                mSelected.getCenterX() - distanceX,
                                mSelected.getCenterY() - distanceY,
                                0);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    // onDoubleTapEvent fires for down, move and up of the second tap; acting only
                    // on ACTION_UP makes the switch happen once.
                    if ((e.getAction() == MotionEvent.ACTION_UP) && (mSelected != null)) {
                        mSelected.setEllipseDrawer(mAStopPointModifyDrawer);
                        mCurrent = mAStopPointAddListener;
                        MeasureEllipseViewEx.this.invalidate();
                    }
                    return true;
                }
            }
        }

        /**
         * Every action sets the A stop point to the touch position; finger-up advances to the
         * stop-point modify stage.
         */
        class AStopPointAddListener extends AStartPointAddListener{
            @Override
            protected boolean downAction(View v, MotionEvent event) {
                // With no ellipse in progress the event is consumed but ignored.
                if (mSelected == null) return true;
                float X = event.getX();
                float Y = event.getY();
                setEllipseAStopPoint(mSelected, X, Y);
                return true;
            }

            @Override
            protected boolean moveAction(View v, MotionEvent event) {
                if (mSelected == null) return true;
                float X = event.getX();
                float Y = event.getY();
                setEllipseAStopPoint(mSelected, X, Y);
                return true;
            }

            @Override
            protected boolean upAction(View v, MotionEvent event) {
                if (mSelected == null) return true;
                float X = event.getX();
                float Y = event.getY();
                setEllipseAStopPoint(mSelected, X, Y);

                mCurrent = mAStopPointModifyListener;
                return true;
            }
        }

        /**
         * Drag moves the A stop end by the scroll deltas; a double tap confirms it and moves on to
         * the B stage.
         */
        class AStopPointModifyListener implements View.OnTouchListener{
            PointModifyGesture mPointModifyGesture =new PointModifyGesture();
            GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(
                    MeasureEllipseViewEx.this.getContext(), mPointModifyGesture);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetectorCompat.onTouchEvent(event);
            }

            class PointModifyGesture extends GestureDetector.SimpleOnGestureListener {
                @Override
                public boolean onDown(MotionEvent event) {
                    if (mSelected == null) {

                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (mSelected != null) {
                        // Rebuilds the current A stop end as center + A*(cos, sin), the inverse of
                        // setEllipseAStopPoint. Shifting it by the deltas keeps the A start end
                        // fixed.
                        float X = (float) (mSelected.getCenterX()+
                                        mSelected.getA()*Math.cos(Math.toRadians(mSelected.getRotateAngle())));
                        float Y = (float) (mSelected.getCenterY()+
                                        mSelected.getA()*Math.sin(Math.toRadians(mSelected.getRotateAngle())));
                        setEllipseAStopPoint(mSelected, X - distanceX, Y - distanceY);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    if ((e.getAction() == MotionEvent.ACTION_UP) && (mSelected != null)) {
                        mSelected.setEllipseDrawer(mBLengthModifyDrawer);
                        mCurrent = mBLengthModifyListener;
                        MeasureEllipseViewEx.this.invalidate();
                    }
                    return true;
                }
            }
        }
        /**
         * Horizontal drag changes B. A double tap finishes the ellipse: it gets the display
         * drawer, mSelected is cleared and the state returns to the add stage, so the next
         * finger-down starts a new ellipse.
         */
        class BLengthModifyListener implements View.OnTouchListener{
            PointModifyGesture mPointModifyGesture =new PointModifyGesture();
            GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(
                    MeasureEllipseViewEx.this.getContext(), mPointModifyGesture);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetectorCompat.onTouchEvent(event);
            }

            class PointModifyGesture extends GestureDetector.SimpleOnGestureListener {
                @Override
                public boolean onDown(MotionEvent event) {
                    if (mSelected == null) {

                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (mSelected != null) {
                        // B grows when the finger moves left: with B 40 and a 10 px move left,
                        // distanceX is 10 and B becomes 50. Vertical movement is ignored, and the
                        // clamp keeps B from going negative.
                        float B = mSelected.getB()+ distanceX;
                        B =(B<0?0:B);
                        modifyEllipseLocation(mSelected,
                                mSelected.getA(), B,
                                mSelected.getCenterX(), mSelected.getCenterY(),
                                mSelected.getRotateAngle());
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    if ((e.getAction() == MotionEvent.ACTION_UP) && (mSelected != null)) {
                        mSelected.setEllipseDrawer(mDisplayDrawer);
                        mSelected = null;
                        mCurrent = mAStartPointAddListener;
                        MeasureEllipseViewEx.this.invalidate();
                    }
                    return true;
                }
            }
        }

        /**
         * Keeps the A start end fixed and rebuilds the ellipse so the A axis runs from it to the
         * given point. A null ellipse is ignored.
         */
        protected void setEllipseAStopPoint(Ellipse e, float stopPointX, float stopPointY){
            if(e != null){
                float X = stopPointX;
                float Y = stopPointY;

                // The A start end lies opposite the stop end: center - A*(cos, sin).
                float StartX = (float)(e.getCenterX() - e.getA()*Math.cos(Math.toRadians(e.getRotateAngle())));
                float StartY = (float)(e.getCenterY() - e.getA()*Math.sin(Math.toRadians(e.getRotateAngle())));

                // A is half the start-to-stop distance and the center is their midpoint. With
                // start (100, 100) and stop (100, 160): A 30, center (100, 130), angle 90.
                float NewA = (float)Math.sqrt(
                        Math.pow(X - StartX, 2) + Math.pow(Y - StartY, 2)
                ) / 2;
                // B is reset to zero here and set again in the B stage.
                float NewB = 0;
                float NewCenterX = (X + StartX) / 2;
                float NewCenterY = (Y  + StartY) / 2;
                // atan2 gives the direction from start to stop, so the angle lies between -180 and
                // 180 degrees. When start and stop coincide it is 0.
                double To = Math.atan2(Y - StartY,X - StartX);
                float NewRotateAngle = (float)Math.toDegrees(To);
                modifyEllipseLocation(e, NewA, NewB, NewCenterX, NewCenterY, NewRotateAngle);
            }
        }
    }
}
