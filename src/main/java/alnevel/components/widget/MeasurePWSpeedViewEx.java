/*
 * Adds touch editing of the measured points: one listener switches between an add mode and a
 * modify mode and forwards each event to whichever is current. In add mode a press creates a point
 * under the finger and drags it until release, after which control moves to modify mode; there,
 * scrolling shifts the selected point within the view and a double tap settles it and re-enables
 * adding. The selected point is drawn with mModifyDrawer, which adds guide lines, while settled
 * points use mDisplayDrawer. undoAddItem first selects the last point, then removes points from
 * the end. Editing starts once setAddTouchListener attaches the listener.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 脉冲波方式测量血流速度
 * 所有点的记录点都在后续付值的mSpeed最大值相对的y坐标速度值作比例计算
 */
public class MeasurePWSpeedViewEx extends MeasurePWSpeedView {

    /**
     * Point being placed or edited, shared by both modes and undoAddItem; it is the item given
     * mModifyDrawer.
     */
    protected SpeedPWItem mSelected;

    /**
     * Declared as OnTouchListener but created as AddTouchListener; the casts below depend on that.
     */
    protected OnTouchListener mAddTouchListener = new AddTouchListener();

    /**
     * The cast applies before doubling, so a fresh Paint's text size is truncated to an int and
     * then multiplied by 2. Both drawers get identical settings and differ only in what they draw.
     */
    protected SpeedItemDrawer mDisplayDrawer = new DisplayDrawer(Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.GREEN, (int) new Paint().getTextSize() * 2, (int) new Paint().getStrokeWidth());
    protected SpeedItemDrawer mModifyDrawer = new ModifyDrawer(Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.GREEN, (int) new Paint().getTextSize() * 2, (int) new Paint().getStrokeWidth());

    public MeasurePWSpeedViewEx(Context context) {
        super(context);
    }

    public MeasurePWSpeedViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasurePWSpeedViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets to add mode even from modify mode, then installs the listener, replacing any touch
     * listener set on the view earlier.
     */
    public void setAddTouchListener() {
        AddTouchListener listener = (AddTouchListener) mAddTouchListener;
        listener.mCurrent = listener.mAddListener;
        this.setOnTouchListener(listener);
    }

    public void undoAddItem() {
        // Nothing to undo on an empty list; the mode stays as it is.
        if (mSpeedList.size() == 0) return;
        AddTouchListener listener = (AddTouchListener) mAddTouchListener;
        // The first undo only selects the last point and enters modify mode so it can be dragged;
        // further undos while in modify mode remove points.
        if (listener.mCurrent == listener.mAddListener) {
            //select the last item first
            mSelected = mSpeedList.get(mSpeedList.size() - 1);
            mSelected.setDrawer(mModifyDrawer);
            invalidate();
            //switch to modify state
            listener.mCurrent = listener.mModifyListener;
        } else if (listener.mCurrent == listener.mModifyListener) {
            //remove the last item
            mSpeedList.remove(mSpeedList.size() - 1);
            // After the last remaining point is removed, go back to add mode so the next press
            // creates a point.
            if (mSpeedList.size() == 0) {
                invalidate();
                setAddTouchListener();
            } else {
                // Otherwise the new last point becomes selected, so repeated undos strip points
                // from the end one at a time.
                mSelected = mSpeedList.get(mSpeedList.size() - 1);
                mSelected.setDrawer(mModifyDrawer);
                invalidate();
                //switch to modify state
                listener.mCurrent = listener.mModifyListener;
            }
        }
    }

    /**
     * Forwards to mCurrent; the mode handlers reassign mCurrent, so a switch takes effect from the
     * next event.
     */
    class AddTouchListener implements OnTouchListener {

        protected OnTouchListener mAddListener = new AddListener();
        protected OnTouchListener mModifyListener = new ModifyListener();

        protected OnTouchListener mCurrent = mAddListener;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // With no current mode the event is not consumed.
            if (mCurrent == null) return false;
            return mCurrent.onTouch(v, event);
        }

        class ModifyListener implements OnTouchListener {
            class ModifyGesture extends GestureDetector.SimpleOnGestureListener {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returns true in both cases so the down event is consumed and the view keeps
                    // receiving the gesture; otherwise no scroll or double tap would be reported.
                    if (mSelected == null) return true;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (mSelected != null) {
                        float width = MeasurePWSpeedViewEx.this.getWidth();
                        float height = MeasurePWSpeedViewEx.this.getHeight();
                        float x = mSelected.getX() - distanceX;
                        if (x < 0) x = 0;
                        if (x > width) x = width;

                        float y = mSelected.getY() - distanceY;
                        if (y < 0) y = 0;
                        if (y > height) y = height;

                        MeasurePWSpeedViewEx.this.modifySpeedItemLocation(mSelected, x, y);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    // This callback also fires for the down and move events of the second tap;
                    // acting only on its up event switches mode once per double tap.
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        if (mSelected != null) {
                            // mSelected keeps pointing at the settled point; the next press in add
                            // mode sets the display drawer on it again before replacing it.
                            mSelected.setDrawer(mDisplayDrawer);
                            //switch to add state
                            mCurrent = mAddListener;
                            MeasurePWSpeedViewEx.this.invalidate();
                        }
                    }
                    return true;
                }
            }

            ModifyGesture mModifyGesture = new ModifyGesture();
            GestureDetectorCompat mGestureDetectorCompat = new GestureDetectorCompat(MeasurePWSpeedViewEx.this.getContext(), mModifyGesture);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes through the detector; its result tells the view whether the
                // event was consumed.
                return mGestureDetectorCompat.onTouchEvent(event);
            }
        }

        class AddListener implements OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                // Only down, move and up are handled; other actions, such as cancel, return false.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        ret = downAction(v,event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ret = moveAction(v,event);
                        break;
                    case MotionEvent.ACTION_UP:
                        ret = upAction(v,event);
                        break;
                }
                return ret;
            }

            /**
             * Places the point at the release position and hands the following gestures to modify
             * mode, so the next touch adjusts this point instead of adding another.
             */
            protected boolean upAction(View v, MotionEvent event) {
                if (mSelected != null) {
                    float x = event.getX();
                    float y = event.getY();
                    modifySpeedItemLocation(mSelected, x, y);
                    //switch to modify state
                    mCurrent = mModifyListener;
                }
                return true;
            }

            protected boolean moveAction(View v, MotionEvent event) {
                if (mSelected != null) {
                    float x = event.getX();
                    float y = event.getY();
                    modifySpeedItemLocation(mSelected, x, y);
                }
                return true;
            }

            /**
             * A press always creates a fresh point; the previous selection is switched to the
             * display drawer first so only the new point shows guide lines. Returning true keeps
             * this gesture's move and up events coming.
             */
            protected boolean downAction(View v,MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                if (mSelected != null) {
                    mSelected.setDrawer(mDisplayDrawer);
                    mSelected = null;
                }
                // A new instance is never already in the list, so addSpeedItem appends it and
                // redraws.
                mSelected = new SpeedPWItem(x, y, mModifyDrawer);
                addSpeedItem(mSelected);
                return true;
            }
        }


    }

    /**
     * Edit-style drawer: dashed crosshair lines through the point plus the same marker and label
     * as DisplayDrawer, all slightly transparent.
     */
    public static class ModifyDrawer extends SpeedItemDrawerBasic {

        public ModifyDrawer(int xLinecolor, int yLinecolor, int pointcolor, int connectLinearColor, int textColor, int textSize, int strokeWidth) {
            super(xLinecolor, yLinecolor, pointcolor, connectLinearColor, textColor, textSize, strokeWidth);
        }

        @Override
        public void draw(Canvas canvas, SpeedPWItem pwItem, int index, float bottomMargin) {
            float maxx = canvas.getWidth();
            float maxy = canvas.getHeight();
            float pointx = pwItem.getX();
            float pointy = pwItem.getY();
            // ANDing with this mask caps each colour's alpha at 0xcf and keeps its RGB:
            // Color.YELLOW, 0xffffff00, becomes 0xcfffff00.
            int transparent = 0xcfffffff;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            float pointsize = 2 * paint.getStrokeMiter();
            paint.setStrokeWidth(mStrokeWidth);

            Paint paintline = new Paint();
            paintline.setStrokeWidth(mStrokeWidth);
            // Dash and gap lengths both equal the text size.
            PathEffect effects = new DashPathEffect(new float[]{mTextSize, mTextSize}, 0);
            paintline.setPathEffect(effects);
            paintline.setStyle(Paint.Style.STROKE);
            paintline.setAntiAlias(true);

            Path path = new Path();

            int color = transparent & mXLineColor;
            paintline.setColor(color);
            path.reset();
            // The vertical guide runs from the top to bottomMargin above the bottom edge, so it
            // stops at the result row's baseline.
            path.moveTo(pointx, 0);
            path.lineTo(pointx, maxy - bottomMargin);
            canvas.drawPath(path, paintline);


            color = transparent & mPointColor;
            paint.setColor(color);
            path.reset();
            path.moveTo(pointx, pointy - pointsize);
            path.lineTo(pointx, pointy + pointsize);
            path.moveTo(pointx - pointsize, pointy);
            path.lineTo(pointx + pointsize, pointy);
            canvas.drawPath(path, paint);

            //draw string
            color = transparent & mTextColor;
            paint.setColor(color);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setTextSize(mTextSize);

            String str = "" + (char) ('A' + index) + " ";
            float len = paint.measureText(str);

            float xstartpos = pointx - len;
            if (xstartpos < 0) xstartpos = pointx;
            float ystartpos = pointy;
            // Same label placement and clamping as DisplayDrawer.
            if (ystartpos <= paint.getTextSize())
                ystartpos = paint.getTextSize();

            if (ystartpos >= maxy - 2 * bottomMargin)
                ystartpos = maxy - 2 * bottomMargin;
            canvas.drawText(str, xstartpos, ystartpos, paint);


            color = transparent & mYLineColor;
            paintline.setColor(color);
            path.reset();
            // The horizontal guide spans the full width at the point's height and is drawn last,
            // over the label.
            path.moveTo(0, pointy);
            path.lineTo(maxx, pointy);
            canvas.drawPath(path, paintline);
        }
    }
}
