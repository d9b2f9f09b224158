/*
 * Extends an angle-measuring view so that each angle is built in three touch steps: the vertex,
 * then the first ray's end point, then the second ray's end point. Each point is first placed by
 * dragging, then nudged by scrolling until a double tap confirms it. The inner
 * AngleAddTouchListener works as a state machine: it holds one listener per step, forwards every
 * touch to whichever one is current, and each listener switches the current one when its step
 * ends. The listeners, the drawers and undoAddAngle all share mSelectedAngle, the angle under
 * edit, and each step swaps that angle's drawer. setAngleAddTouchListener must be called before
 * touches build angles.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 描述： 测量角度功能增强2.<br>
 *
 *     分步添加角度（顶点、第一条边、第二条边），并支持逐级撤销。<br>
 *
 */
public class MeasureAngleViewEx2 extends MeasureAngleViewEx {

    /**
     * Every constructor ends by putting an AngleAddTouchListener into mAngleAddTouchListener,
     * because setAngleAddTouchListener and undoAddAngle cast that field to this type; a
     * constructor that skipped this step would make those casts fail.
     */
    public MeasureAngleViewEx2(Context context, int vertexColor, int rayColor, int rayPointColor, int textColor, int arcColor) {
        super(context, vertexColor, rayColor, rayPointColor, textColor, arcColor);
        mAngleAddTouchListener = new AngleAddTouchListener();
    }

    public MeasureAngleViewEx2(Context context, float ratioX, float ratioY, float offsetX, float offsetY, int vertexColor, int rayColor, int rayPointColor,
                               int textColor, int arcColor) {
        super(context, ratioX, ratioY, offsetX, offsetY, vertexColor, rayColor, rayPointColor, textColor, arcColor);
        mAngleAddTouchListener = new AngleAddTouchListener();
    }

    public MeasureAngleViewEx2(Context context, float ratioX, float ratioY, float offsetX, float offsetY, int vertexColor, int rayColor, int rayPointColor,
                               float pointRadius, int textColor, float textSize, int arcColor, float strokeWidth) {
        super(context, ratioX, ratioY, offsetX, offsetY, vertexColor, rayColor, rayPointColor, pointRadius, textColor, textSize, arcColor, strokeWidth);
        mAngleAddTouchListener = new AngleAddTouchListener();
    }

    public MeasureAngleViewEx2(Context context, PathEffect pathEffect, int vertexColor, int rayColor, int rayPointColor, int textColor, int arcColor) {
        super(context, pathEffect, vertexColor, rayColor, rayPointColor, textColor, arcColor);
        mAngleAddTouchListener = new AngleAddTouchListener();
    }

    public MeasureAngleViewEx2(Context context, PathEffect pathEffect, float ratioX, float ratioY, float offsetX, float offsetY, int vertexColor, int rayColor,
                               int rayPointColor, int textColor, int arcColor) {
        super(context, pathEffect, ratioX, ratioY, offsetX, offsetY, vertexColor, rayColor, rayPointColor, textColor, arcColor);
        mAngleAddTouchListener = new AngleAddTouchListener();
    }

    public MeasureAngleViewEx2(Context context, PathEffect pathEffect, float ratioX, float ratioY, float offsetX, float offsetY, int vertexColor, int rayColor,
                               int rayPointColor, float pointRadius, int textColor, float textSize, int arcColor, float strokeWidth) {
        super(context, pathEffect, ratioX, ratioY, offsetX, offsetY, vertexColor, rayColor, rayPointColor, pointRadius, textColor, textSize, arcColor,
                strokeWidth);
        mAngleAddTouchListener = new AngleAddTouchListener();
    }

    /**
     * The layout-inflation constructor follows the same rule as the others and installs the
     * step-by-step listener after the superclass has run.
     */
    public MeasureAngleViewEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAngleAddTouchListener = new AngleAddTouchListener();
    }

    /**
     * Resets the state machine to the vertex step before attaching it, so the next touch always
     * starts a new angle, even if an earlier angle was left half built.
     */
    @Override
    public void setAngleAddTouchListener() {
        ((AngleAddTouchListener)mAngleAddTouchListener).setVertexPointAddState();
        setOnTouchListener(mAngleAddTouchListener);
        return;
    }

    /**
     * Steps back one stage of angle building at a time, using the current listener to tell which
     * stage is active, and then sets the listener for the stage before it.
     */
    public void undoAddAngle(){
        // With no angles there is nothing to undo, and the branches below that read the list's
        // last entry would fail on an empty list.
        if(mAngleList.size()==0){
            return ;
        }

        // The cast holds because every constructor assigns an AngleAddTouchListener to this field.
        AngleAddTouchListener angleAddTouchListener = (AngleAddTouchListener)mAngleAddTouchListener;
        // Each branch maps a stage to the one before it: vertex-add (idle, after a finished angle)
        // goes to editing that angle's second point; vertex-modify drops the new angle;
        // first-point add or modify goes back to vertex-modify; second-point add or modify goes
        // back to first-point modify. Other states change nothing.
        if(angleAddTouchListener.mCurrentOnTouchListener == angleAddTouchListener.mVertexPointAddListener){
            // 原始状态，需要往上返回一级
            mSelectedAngle = mAngleList.get(mAngleList.size()-1);
            // The reselected angle is drawn as being edited at its second point again, so the user
            // can move that point or confirm it with another double tap.
            mSelectedAngle.setDrawer(angleAddTouchListener.mEnd2stPointModifyDrawer);
            invalidate();
            angleAddTouchListener.mCurrentOnTouchListener = angleAddTouchListener.mEnd2stPointModifyListener;
        }else if(angleAddTouchListener.mCurrentOnTouchListener == angleAddTouchListener.mVertexPointModifyListener){
            // 顶点状态，移除当前角度
            mAngleList.remove(mAngleList.size()-1);
            // Once the removed angle was the only one, the whole listener is reset by
            // setAngleAddTouchListener, which leaves the view ready to place a fresh vertex.
            if(mAngleList.size()==0){
                // 已经清除完所有角度
                invalidate();
                // After this call the current state is vertex-add, so the next touch starts a new
                // angle.
                setAngleAddTouchListener();
            }else{
                // 已经清除被选中的角度
                mSelectedAngle = mAngleList.get(mAngleList.size()-1);
                mSelectedAngle.setDrawer(angleAddTouchListener.mEnd2stPointModifyDrawer);
                invalidate();
                angleAddTouchListener.mCurrentOnTouchListener = angleAddTouchListener.mEnd2stPointModifyListener;
            }
        }else if(angleAddTouchListener.mCurrentOnTouchListener == angleAddTouchListener.mEnd1stPointAddListener ||
                angleAddTouchListener.mCurrentOnTouchListener == angleAddTouchListener.mEnd1stPointModifyListener){
            // 第一个标记的状态，需要往上返回一级
            mSelectedAngle.setDrawer(angleAddTouchListener.mVertexPointModifyDrawer);
            invalidate();
            angleAddTouchListener.mCurrentOnTouchListener = angleAddTouchListener.mVertexPointModifyListener;
        }else if(angleAddTouchListener.mCurrentOnTouchListener == angleAddTouchListener.mEnd2stPointAddListener ||
                angleAddTouchListener.mCurrentOnTouchListener == angleAddTouchListener.mEnd2stPointModifyListener){
            // 第二个标记的状态，需要往上返回一级
            mSelectedAngle.setDrawer(angleAddTouchListener.mEnd1stPointModifyDrawer);
            invalidate();
            angleAddTouchListener.mCurrentOnTouchListener = angleAddTouchListener.mEnd1stPointModifyListener;
        }
        return;
    }

    /**
     * Routes touches through six per-step listeners and holds the three drawers that show a
     * half-built angle; mCurrentOnTouchListener is the only state that says which step is active.
     */
    protected class AngleAddTouchListener implements View.OnTouchListener {

        /**
         * One drawer per editing stage. Each listener puts one of these on mSelectedAngle when its
         * stage starts, and undoAddAngle puts them back when stepping backwards.
         */
        AngleDrawer mVertexPointModifyDrawer = new VertexPointModifyDrawer();
        AngleDrawer mEnd1stPointModifyDrawer = new End1stPointModifyDrawer();
        AngleDrawer mEnd2stPointModifyDrawer = new End2stPointModifyDrawer();

        /**
         * Add listeners follow a press-drag-release gesture to place a point. Modify listeners
         * hand events to a GestureDetectorCompat, so a scroll moves the point and a double tap
         * moves on to the next step.
         */
        OnTouchListener mVertexPointAddListener = new VertexPointAddListener();
        OnTouchListener mVertexPointModifyListener = new VertexPointModifyListener();
        OnTouchListener mEnd1stPointAddListener = new End1stPointAddListener();
        OnTouchListener mEnd1stPointModifyListener = new End1stPointModifyListener();
        OnTouchListener mEnd2stPointAddListener = new End2stPointAddListener();
        OnTouchListener mEnd2stPointModifyListener = new End2stPointModifyListener();

        /**
         * The initial state is vertex placement. This field is set before the constructor body
         * runs, because Java runs field initializers in order ahead of it.
         */
        OnTouchListener mCurrentOnTouchListener = mVertexPointAddListener;

        protected AngleAddTouchListener(){
            return;
        }

        /**
         * Called by setAngleAddTouchListener so that attaching the listener always restarts the
         * cycle at the vertex step.
         */
        public void setVertexPointAddState(){
            mCurrentOnTouchListener = mVertexPointAddListener;
            return;
        }

        /**
         * The delegate's return value is passed through unchanged, so whether Android keeps
         * sending the rest of a gesture depends on the current step.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return mCurrentOnTouchListener.onTouch(v, event);
        }

        /**
         * Places a new vertex: press creates the angle, drag moves it, release fixes it and moves
         * on to vertex adjustment. Its subclasses reuse onTouch and override only the three
         * actions.
         */
        class VertexPointAddListener implements OnTouchListener {

            /**
             * An angle that was selected before is switched back to the plain display drawer, so
             * only the new angle is drawn in editing style.
             */
            protected boolean downAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                if(mSelectedAngle != null){
                    mSelectedAngle.setDrawer(mDisplayAngleDrawer);
                    mSelectedAngle = null;
                }
                // All three points start at the touch point, so both rays have zero length until
                // their ends are placed in later steps.
                mSelectedAngle = new Angle(mCurrentRatioX, mCurrentRatioY, mCurrentOffsetX, mCurrentOffsetY, x, y, x, y, x, y, mCurrentVertexColor,
                        mCurrentRayColor, mCurrentRayPointColor, mCurrentPointRadius, mCurrentTextColor, mCurrentTextSize, mCurrentArcColor, mCurrentStrokeWidth);
                mSelectedAngle.setDrawer(mVertexPointModifyDrawer);
                // The new angle joins the view's list right away, so undoAddAngle in the
                // vertex-modify state can remove it as the list's last entry.
                addAngle(mSelectedAngle);
                return true;
            }

            /**
             * Keeps all three points together under the finger while dragging.
             */
            protected boolean moveAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                mSelectedAngle.sets(x, y, x, y, x, y);
                invalidate();
                return true;
            }

            /**
             * Release fixes the vertex where the finger lifted and hands later touches to the
             * vertex-modify step.
             */
            protected boolean upAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                mSelectedAngle.sets(x, y, x, y, x, y);
                invalidate();

                mCurrentOnTouchListener = mVertexPointModifyListener;
                return true;
            }

            /**
             * Only press, move and release are handled; any other masked action, such as a cancel,
             * returns false and changes nothing.
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int actionId = event.getActionMasked();
                boolean ret = false;

                switch(actionId){
                    case MotionEvent.ACTION_DOWN:
                        ret = downAction(v, event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ret = moveAction(v, event);
                        break;
                    case MotionEvent.ACTION_UP:
                        ret = upAction(v, event);
                        break;
                }
                return ret;
            }
        }

        /**
         * Lets the user fine-tune the vertex by scrolling, and a double tap confirms it and moves
         * on to placing the first ray.
         */
        class VertexPointModifyListener implements OnTouchListener {

            /**
             * This detector is made once per listener instance, and the outer view's context is
             * used for gesture timing and thresholds.
             */
            GestureDetectorCompat mVertexPointAddGestureDetector;

            public VertexPointModifyListener(){
                mVertexPointAddGestureDetector = new GestureDetectorCompat(getContext(), new VertexPointModifyGesture());
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mVertexPointAddGestureDetector.onTouchEvent(event);
            }

            class VertexPointModifyGesture extends GestureDetector.SimpleOnGestureListener{
                /**
                 * Returning true on down is what makes the detector report this gesture as
                 * handled, so the view keeps getting the later scroll and tap events.
                 */
                @Override
                public boolean onDown(MotionEvent e){
                    return true;
                }

                /**
                 * GestureDetector's distanceX is last position minus current position, so
                 * subtracting it moves the point with the finger: a finger moving 15 px to the
                 * right gives distanceX = -15, and a vertex at x=100 goes to x=115.
                 */
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // All three points move together, because at this step both ray ends still sit
                    // on the vertex.
                    mSelectedAngle.sets(mSelectedAngle.getVertexX()-distanceX, mSelectedAngle.getVertexY()-distanceY,
                            mSelectedAngle.getVertexX()-distanceX, mSelectedAngle.getVertexY()-distanceY,
                            mSelectedAngle.getVertexX()-distanceX, mSelectedAngle.getVertexY()-distanceY);
                    invalidate();
                    return true;
                }

                /**
                 * onDoubleTapEvent reports each event of the second tap. Acting only on its
                 * ACTION_UP makes the step advance once per double tap, not on the down or moves.
                 */
                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    if(e.getAction() == MotionEvent.ACTION_UP ){
                        mSelectedAngle.setDrawer(mEnd1stPointModifyDrawer);
                        mCurrentOnTouchListener = mEnd1stPointAddListener;
                        invalidate();
                    }
                    return true;
                }
            }
        }

        /**
         * Places the first ray's end point with the same press-drag-release flow as the vertex
         * step.
         */
        class End1stPointAddListener extends VertexPointAddListener{
            @Override
            protected boolean downAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                // The drawer is set again on press so the first point's style is shown, even when
                // this state was reached by undo after a different drawer was set.
                mSelectedAngle.setDrawer(mEnd1stPointModifyDrawer);
                // Both ray ends follow the finger. The second ray therefore starts on top of the
                // first one, and its own step later pulls it away.
                mSelectedAngle.setsStartRayPoint(x, y);
                mSelectedAngle.setsStopRayPoint(x, y);
                invalidate();
                return true;
            }

            @Override
            protected boolean moveAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                mSelectedAngle.setsStartRayPoint(x, y);
                mSelectedAngle.setsStopRayPoint(x, y);
                invalidate();
                return true;
            }

            @Override
            protected boolean upAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                mSelectedAngle.setsStartRayPoint(x, y);
                mSelectedAngle.setsStopRayPoint(x, y);
                invalidate();
                // After release the first point can only be scrolled or confirmed, not placed
                // again by a fresh press.
                mCurrentOnTouchListener = mEnd1stPointModifyListener;
                return true;
            }
        }

        /**
         * Scrolling shifts the first ray's end point, and a double tap confirms it and starts the
         * second ray.
         */
        class End1stPointModifyListener implements OnTouchListener {
            GestureDetectorCompat mEnd1stPointAddGestureDetector;

            public End1stPointModifyListener(){
                mEnd1stPointAddGestureDetector = new GestureDetectorCompat(getContext(), new End1stPointModifyGesture());
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mEnd1stPointAddGestureDetector.onTouchEvent(event);
            }

            class End1stPointModifyGesture extends GestureDetector.SimpleOnGestureListener{
                @Override
                public boolean onDown(MotionEvent e){
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Both ray end points shift by the same amount because they still coincide at
                    // this step, and the vertex stays where it is.
                    mSelectedAngle.setsStartRayPoint(mSelectedAngle.getStartRayX()-distanceX, mSelectedAngle.getStartRayY()-distanceY);
                    mSelectedAngle.setsStopRayPoint(mSelectedAngle.getStopRayX()-distanceX, mSelectedAngle.getStopRayY()-distanceY);
                    invalidate();
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    // Acting only on the second tap's release makes the step change once per
                    // double tap.
                    if(e.getAction() == MotionEvent.ACTION_UP ){
                        mSelectedAngle.setDrawer(mEnd2stPointModifyDrawer);
                        mCurrentOnTouchListener = mEnd2stPointAddListener;
                        invalidate();
                    }
                    return true;
                }
            }
        }

        /**
         * Places the second ray's end point. Its position is updated through
         * setAngleStopRayPoints, not through direct setter calls as in the earlier steps.
         */
        class End2stPointAddListener extends VertexPointAddListener{
            @Override
            protected boolean downAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                mSelectedAngle.setDrawer(mEnd2stPointModifyDrawer);
                // Press, drag and release all route the point through the same helper, so every
                // position of the second point is handled the same way.
                setAngleStopRayPoints(mSelectedAngle, x, y);
                return true;
            }

            @Override
            protected boolean moveAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                setAngleStopRayPoints(mSelectedAngle, x, y);
                return true;
            }

            @Override
            protected boolean upAction(View v, MotionEvent event){
                float x = event.getX();
                float y = event.getY();

                setAngleStopRayPoints(mSelectedAngle, x, y);
                // After release the second point can be scrolled or confirmed, and undo from here
                // returns to first-point modify.
                mCurrentOnTouchListener = mEnd2stPointModifyListener;
                return true;
            }
        }

        /**
         * The last step: scrolling moves the second point, and a double tap ends the angle and
         * readies the next one.
         */
        class End2stPointModifyListener implements OnTouchListener {
            GestureDetectorCompat mEnd1stPointAddGestureDetector;

            public End2stPointModifyListener(){
                mEnd1stPointAddGestureDetector = new GestureDetectorCompat(getContext(), new End2stPointModifyGesture());
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mEnd1stPointAddGestureDetector.onTouchEvent(event);
            }

            class End2stPointModifyGesture extends GestureDetector.SimpleOnGestureListener{
                @Override
                public boolean onDown(MotionEvent e){
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // The offset is taken off the current stop-ray point and passed through the
                    // same helper as the add step, so both steps update the point in one shared
                    // way.
                    setAngleStopRayPoints(mSelectedAngle, mSelectedAngle.getStopRayX()-distanceX, mSelectedAngle.getStopRayY()-distanceY);
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    // Confirming the angle draws it with the plain display drawer and sets the
                    // state to vertex-add. mSelectedAngle is kept, so the next press resets it and
                    // undo can reselect the angle.
                    if(e.getAction() == MotionEvent.ACTION_UP ){
                        mSelectedAngle.setDrawer(mDisplayAngleDrawer);
                        mCurrentOnTouchListener = mVertexPointAddListener;
                        invalidate();
                    }
                    return true;
                }
            }
        }

        /**
         * Draws only the vertex mark while the vertex is being edited, because the rays have zero
         * length at this step.
         */
        class VertexPointModifyDrawer implements AngleDrawer {
            @Override
            public void draw(Canvas canvas, MeasureAngleView.Angle angle) {
                float vertexX = angle.getVertexX();
                float vertexY = angle.getVertexY();
                float radius = angle.getPointRadius();
                int opacityMask = ~0x30000000; // clears part of the alpha bits so the color is drawn translucent

                // 中心点
                mPaint.setColor(angle.getVertexColor() & opacityMask);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(angle.getStrokeWidth());

                // The mark is a plus-shaped cross whose arms reach a quarter of the point radius
                // on each side. With a radius of 40 it spans 20 px across.
                canvas.drawLine(vertexX-radius*0.25f, vertexY, vertexX+radius*0.25f, vertexY, mPaint);
                canvas.drawLine(vertexX, vertexY-radius*0.25f, vertexX, vertexY+radius*0.25f, mPaint);
                return;
            }
        }

        /**
         * 第一条线的标记的点被选中
         */
        class End1stPointModifyDrawer implements AngleDrawer {

            @Override
            public void draw(Canvas canvas, MeasureAngleView.Angle angle) {
                // Shows the angle's first ray while its end point is being edited: the ray is
                // dashed, the confirmed vertex is drawn in full colour, and the point under edit
                // uses the translucent colour.
                float width = getWidth();
                float height = getHeight();
                float vertexX = angle.getVertexX();
                float vertexY = angle.getVertexY();
                float startRayX = angle.getStartRayX();
                float startRayY = angle.getStartRayY();
                float stopRayX = angle.getStopRayX();
                float stopRayY = angle.getStopRayY();
                float radius = angle.getPointRadius();
                int opacityMask = ~0x30000000; // clears part of the alpha bits so the color is drawn translucent


                // draw line
                mDashPaint.setColor(angle.getRayColor() & opacityMask);
                mDashPaint.setStyle(Paint.Style.STROKE);
                mDashPaint.setStrokeWidth(angle.getStrokeWidth());
                // mPath is shared and reused for every draw, so it must be reset first or earlier
                // segments would be drawn again.
                mPath.reset();
                mPath.moveTo(vertexX, vertexY);
                mPath.lineTo(startRayX, startRayY);
                canvas.drawPath(mPath, mDashPaint);

                // 中心点
                mPaint.setColor(angle.getVertexColor());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(angle.getStrokeWidth());

                canvas.drawLine(vertexX-radius*0.25f, vertexY, vertexX+radius*0.25f, vertexY, mPaint);
                canvas.drawLine(vertexX, vertexY-radius*0.25f, vertexX, vertexY+radius*0.25f, mPaint);

                // 第一条直线绘制被选中标记为第一条线上的结束点的标志
                mPaint.setColor(angle.getRayPointColor() & opacityMask);
                canvas.drawLine(startRayX-radius*0.25f, startRayY, startRayX+radius*0.25f, startRayY, mPaint);
                canvas.drawLine(startRayX, startRayY-radius*0.25f, startRayX, startRayY+radius*0.25f, mPaint);
                return ;
            }
        }

        /**
         * 第二条线的标记的点被选中
         */
        class End2stPointModifyDrawer implements AngleDrawer {

            @Override
            public void draw(Canvas canvas, MeasureAngleView.Angle angle) {
                // Shows both rays, the vertex, both end points, a helper arc and the angle text.
                // Only the second point, which is still being edited, is drawn translucent.
                float width = getWidth();
                float height = getHeight();
                float vertexX = angle.getVertexX();
                float vertexY = angle.getVertexY();
                float startRayX = angle.getStartRayX();
                float startRayY = angle.getStartRayY();
                float stopRayX = angle.getStopRayX();
                float stopRayY = angle.getStopRayY();
                float radius = angle.getPointRadius();
                float innerRadius;
                float textLocationX;
                float textLocationY;
                String angleString;
                int opacityMask = ~0x30000000; // clears part of the alpha bits so the color is drawn translucent

                // draw line
                mDashPaint.setColor(angle.getRayColor() & opacityMask);
                mDashPaint.setStyle(Paint.Style.STROKE);
                mDashPaint.setStrokeWidth(angle.getStrokeWidth());
                // The second moveTo starts a new subpath, so the two rays are drawn as separate
                // segments from the vertex and no line joins the two end points.
                mPath.reset();
                mPath.moveTo(vertexX, vertexY);
                mPath.lineTo(startRayX, startRayY);
                mPath.moveTo(vertexX, vertexY);
                mPath.lineTo(stopRayX, stopRayY);
                canvas.drawPath(mPath, mDashPaint);

                // draw center point
                mPaint.setColor(angle.getVertexColor());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(angle.getStrokeWidth());

                canvas.drawLine(vertexX-radius*0.25f, vertexY, vertexX+radius*0.25f, vertexY, mPaint);
                canvas.drawLine(vertexX, vertexY-radius*0.25f, vertexX, vertexY+radius*0.25f, mPaint);

                // draw first ray point
                // 第一条直线绘制为固定标志，不需要跟手
                // 第二条直线对应的标志实时跟手点显示
                mPaint.setColor(angle.getRayPointColor());
                // The first end point is already confirmed, so it is drawn in full colour like the
                // vertex.
                canvas.drawLine(startRayX-radius*0.25f, startRayY, startRayX+radius*0.25f, startRayY, mPaint);
                canvas.drawLine(startRayX, startRayY-radius*0.25f, startRayX, startRayY+radius*0.25f, mPaint);

                // draw second ray point
                mPaint.setColor(angle.getRayPointColor() & opacityMask);
                canvas.drawLine(stopRayX-radius*0.25f, stopRayY, stopRayX+radius*0.25f, stopRayY, mPaint);
                canvas.drawLine(stopRayX, stopRayY-radius*0.25f, stopRayX, stopRayY+radius*0.25f, mPaint);

                // draw aided arc
                MeasureAngleView.Angle.AIDED_MEASURE_DISTANCE.setPoints(vertexX, vertexY, startRayX, startRayY);
                // The shared helper first gets the vertex and the start-ray point. Then only its
                // stop point is replaced by the stop-ray point, giving two distances that can be
                // compared.
                float startRay2VertexDistance = MeasureAngleView.Angle.AIDED_MEASURE_DISTANCE.getDistance();
                MeasureAngleView.Angle.AIDED_MEASURE_DISTANCE.setStopPoints(stopRayX, stopRayY);
                float stopRay2VertexDistance = MeasureAngleView.Angle.AIDED_MEASURE_DISTANCE.getDistance();
                // The arc radius is a quarter of the shorter ray, so it stays inside both rays:
                // rays of 200 and 120 px give a radius of 30 px.
                innerRadius = startRay2VertexDistance < stopRay2VertexDistance ? startRay2VertexDistance:stopRay2VertexDistance;
                innerRadius = innerRadius*0.25f;
                mDashPaint.setColor(angle.getArcColor() & opacityMask);
                float startAngle = angle.getTransformStartRayAngle();
                float stopAngle = angle.getTransformStopRayAngle();

                // The arc's bounds are the square around the vertex with side twice the inner
                // radius.
                mRectF.set(vertexX-innerRadius, vertexY-innerRadius, vertexX+innerRadius, vertexY+innerRadius);
                // The sweep is normalized to the range 0 to 360 and then folded to the shorter
                // side. For example, a start of 350 and a stop of 10 give (10-350+360)%360 = 20,
                // while a start of 10 and a stop of 350 give 340, which becomes -20 and is drawn
                // 20 degrees the other way.
                float arcAngle = (stopAngle-startAngle+360.0f)%360.0f;
                if(arcAngle > 180.f){
                    arcAngle = arcAngle-360.0f;
                }

                canvas.drawArc(mRectF, startAngle, arcAngle, false, mDashPaint);

                // draw aided text
                mPaint.setColor(angle.getTextColor() & opacityMask);
                float textSize = angle.getTextSize();
                mPaint.setTextSize(textSize);

                // calculate the string to show
                float displayAngle = angle.getTransformAngle();
                // The text shows the angle as 180 degrees or less, matching the folded arc: a raw
                // angle of 270 is shown as 90.
                if(displayAngle > 180.0f){
                    displayAngle = 360.0f - displayAngle;
                }
                angleString = mDecimalFormat.format(displayAngle);
                angleString = angleString + " deg";

                // 文本从中心点开始显示，右边不超过边界
                textLocationX = vertexX;
                // The text starts at the vertex, but it is moved left when it would run past the
                // right edge. In a 1080 px view, text 200 px wide at vertex x=1000 starts at 880.
                float textStringWidth = mPaint.measureText(angleString);
                if(width-textStringWidth<textLocationX) {
                    textLocationX = width-textStringWidth;
                }

                // The baseline starts at the vertex. If the vertex is higher than one text size
                // from the top, the baseline is pushed down: with a vertex at y=20 and a text size
                // of 36, the baseline moves to 36.
                textLocationY = vertexY;
                if(textSize > textLocationY){
                    // 文本内容上边界不超过 View 区域
                    textLocationY = textSize;
                }

                // mPaint still has the STROKE style set earlier in this method, so the text is
                // drawn with that style and the translucent text colour.
                canvas.drawText(angleString, textLocationX, textLocationY, mPaint);
                return ;
            }
        }
    }

}
