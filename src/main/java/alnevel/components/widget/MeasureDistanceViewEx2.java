/*
 * Extends the distance-measuring view with a step-by-step touch flow for adding measurements and a
 * two-state flow for editing them. In add mode, DistanceAddTouchListener sends each event to one
 * of four phase listeners, held in mCurrentOnTouchListener. The cycle is: place the start, nudge
 * it, double-tap to fix it, place the stop, nudge it, then double-tap to finish and begin again.
 * undoAddDistance walks that cycle backwards. In modify mode, DistanceModifyTouchListener hands
 * events to a TouchState that first hit-tests markers and then lets drags move the chosen one
 * until a double tap releases it. Both flows share mSelectedDistance, mSelectedDistancePoint and
 * the parent's paints and path, and they swap each Distance's drawer to show its phase.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MeasureDistanceViewEx2 extends MeasureDistanceViewEx{
    /**
     * Values for mSelectedDistancePoint. The outer ModifyDrawer draws the start as active only for
     * START_POINT_SELECTED, so STOP and NONE both make the end the active marker.
     */
    protected static final int START_POINT_SELECTED=0;
    protected static final int STOP_POINT_SELECTED=1;
    protected static final int NONE_POINT_SELECTED=-1;
    /**
     * Starts at NONE. The add flow sets it to STOP when a start is fixed and on reset, and the
     * modify flow sets it from whichever marker a down hits.
     */
    protected int mSelectedDistancePoint=NONE_POINT_SELECTED;
    /**
     * Each of these first five constructors lets the parent build the view. It then installs this
     * class's add and modify listeners and the outer ModifyDrawer, whose marker highlighting
     * follows mSelectedDistancePoint.
     */
    public MeasureDistanceViewEx2(Context context, float distanceRatioX, float distanceRatioY, float distanceOffsetX, float distanceOffsetY, int distanceLineColor, int distanceStartPointColor, int distanceStopPointColor, float distanceRadius, int distanceUnitTextColor, String distanceUnitString, float distanceTextSize, float distanceStrokeWidth ){
        super(context,distanceRatioX,distanceRatioY,distanceOffsetX,distanceOffsetY,distanceLineColor,distanceStartPointColor,distanceStopPointColor,distanceRadius,distanceUnitTextColor,distanceUnitString,distanceTextSize,distanceStrokeWidth);
        mDistanceAddTouchListener=new DistanceAddTouchListener();
        mDistanceModifyTouchListener=new DistanceModifyTouchListener();
        mModifyDistanceDrawer=new ModifyDrawer();
    }

    public MeasureDistanceViewEx2(Context context, float distanceRatioX, float distanceRatioY, float distanceOffsetX, float distanceOffsetY, int distanceLineColor, int distanceStartPointColor, int distanceStopPointColor, int distanceUnitTextColor) {
        super(context,distanceRatioX,distanceRatioY,distanceOffsetX,distanceOffsetY,distanceLineColor,distanceStartPointColor,distanceStopPointColor,distanceUnitTextColor);
        mDistanceAddTouchListener=new DistanceAddTouchListener();
        mDistanceModifyTouchListener=new DistanceModifyTouchListener();
        mModifyDistanceDrawer=new ModifyDrawer();
    }

    public MeasureDistanceViewEx2(Context context, int distanceLineColor, int distanceStartPointColor, int distanceStopPointColor, int distanceUnitTextColor) {
        super(context,distanceLineColor,distanceStartPointColor,distanceStopPointColor,distanceUnitTextColor);
        mDistanceAddTouchListener=new DistanceAddTouchListener();
        mDistanceModifyTouchListener=new DistanceModifyTouchListener();
        mModifyDistanceDrawer=new ModifyDrawer();
    }

    public MeasureDistanceViewEx2(Context context, PathEffect pe, float distanceRatioX, float distanceRatioY, float distanceOffsetX, float distanceOffsetY, int distanceLineColor, int distanceStartPointColor, int distanceStopPointColor, float distanceRadius, int distanceUnitTextColor, String distanceUnitString, float distanceTextSize, float distanceStrokeWidth ) {
        super(context,pe,distanceRatioX,distanceRatioY,distanceOffsetX,distanceOffsetY,distanceLineColor,distanceStartPointColor,distanceStopPointColor,distanceRadius,distanceUnitTextColor,distanceUnitString,distanceTextSize,distanceStrokeWidth);
        mDistanceAddTouchListener=new DistanceAddTouchListener();
        mDistanceModifyTouchListener=new DistanceModifyTouchListener();
        mModifyDistanceDrawer=new ModifyDrawer();
    }

    public MeasureDistanceViewEx2(Context context, PathEffect pe, float distanceRatioX, float distanceRatioY, float distanceOffsetX, float distanceOffsetY, int distanceLineColor, int distanceStartPointColor, int distanceStopPointColor, int distanceUnitTextColor) {
        super(context,pe,distanceRatioX,distanceRatioY,distanceOffsetX,distanceOffsetY,distanceLineColor,distanceStartPointColor,distanceStopPointColor,distanceUnitTextColor);
        mDistanceAddTouchListener=new DistanceAddTouchListener();
        mDistanceModifyTouchListener=new DistanceModifyTouchListener();
        mModifyDistanceDrawer=new ModifyDrawer();
    }
    /**
     * This constructor and the AttributeSet one build the drawer nested in the modify listener
     * instead. With that drawer, marker highlighting follows that listener's isStartPointSelected
     * flag rather than mSelectedDistancePoint.
     */
    public MeasureDistanceViewEx2(Context context, PathEffect pe, int distanceLineColor, int distanceStartPointColor, int distanceStopPointColor, int distanceUnitTextColor) {
        super(context,pe,distanceLineColor,distanceStartPointColor,distanceStopPointColor,distanceUnitTextColor);
        mDistanceAddTouchListener=new DistanceAddTouchListener();
        mDistanceModifyTouchListener=new DistanceModifyTouchListener();
        // The qualified new binds the drawer to this exact listener instance; the cast is what
        // gives access to its inner class.
        mModifyDistanceDrawer=((DistanceModifyTouchListener)mDistanceModifyTouchListener).new ModifyDrawer();
    }

    /**
     * Constructor used when the view is inflated from layout XML; like the one above, it uses the
     * listener-bound drawer.
     */
    public MeasureDistanceViewEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDistanceAddTouchListener=new DistanceAddTouchListener();
        mDistanceModifyTouchListener=new DistanceModifyTouchListener();
        mModifyDistanceDrawer=((DistanceModifyTouchListener)mDistanceModifyTouchListener).new ModifyDrawer();
    }
    /**
     * Add-mode state machine cycling StartPointAdd, StartPointModify, StopPointAdd,
     * StopPointModify and back to StartPointAdd. A finger lift advances the Add phases and a
     * double tap advances the Modify phases; each phase listener switches mCurrentOnTouchListener
     * itself.
     */
    protected class DistanceAddTouchListener implements OnTouchListener{
        Distance.DistanceDrawer mStartPointAddDrawer;
        Distance.DistanceDrawer mStartPointAddedDrawer;
        OnTouchListener mStartPointAddListener;
        OnTouchListener mStartPointModifyListener;
        OnTouchListener mStopPointAddListener;
        OnTouchListener mStopPointModifyListener;
        /**
         * The active phase. It starts at StartPointAddListener and is reset there by
         * setDistanceAddTouchListener; undoAddDistance compares it by identity with the four phase
         * fields.
         */
        OnTouchListener mCurrentOnTouchListener; 
        DistanceAddTouchListener(){
            mStartPointAddDrawer=new StartPointAddDrawer();
            mStartPointAddedDrawer=new StartPointAddedDrawer();
            mStartPointAddListener=new StartPointAddListener();
            mStartPointModifyListener=new StartPointModifyListener();
            mStopPointAddListener=new StopPointAddListener();
            mStopPointModifyListener=new StopPointModifyListener();
            mCurrentOnTouchListener=mStartPointAddListener;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Delegates the whole event stream, so a phase change made while one event is handled
            // takes effect from the next event.
            return mCurrentOnTouchListener.onTouch(v,event);
        }
        /**
         * Marks a start point that is still being placed: a plain plus sign with arms of 0.25
         * times the point radius, with no line or label.
         */
        class StartPointAddDrawer implements Distance.DistanceDrawer{

            @Override
            public void draw(Canvas c, Distance distance) {
                float startX=distance.getStartX();
                float startY=distance.getStartY();
                float radius=distance.getPointRadius();
                float strokeWidth=distance.getStrokeWidth();
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setStyle(Paint.Style.STROKE);
                // ANDing with 0xCFFFFFFF changes only the alpha byte, so an opaque colour (alpha
                // 0xFF) is drawn at alpha 0xCF while the RGB bits pass unchanged.
                mPaint.setColor(distance.getStartPointColor()&0xCfffffff);
                // mPath and the paints are shared by every drawer, so each draw resets the path
                // and sets every paint property it relies on.
                mPath.reset();
                mPath.moveTo(startX-0.25f*radius,startY);
                mPath.lineTo(startX+0.25f*radius,startY);
                mPath.moveTo(startX,startY-0.25f*radius);
                mPath.lineTo(startX,startY+0.25f*radius);
                c.drawPath(mPath,mPaint);

            }
        }

        /**
         * Used after the start is fixed and before the stop is touched. The start marker gets a
         * hole in its centre and the current measurement is printed at the end point.
         */
        class StartPointAddedDrawer implements Distance.DistanceDrawer{

            @Override
            public void draw(Canvas canvas, Distance distance) {
                float width=canvas.getWidth();
                float height=canvas.getHeight();
                float startX=distance.getStartX();
                float startY=distance.getStartY();
                float stopX=distance.getEndX();
                float stopY=distance.getEndY();
                float radius=distance.getPointRadius();
                float strokeWidth=distance.getStrokeWidth();
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(distance.getStartPointColor());
                mPath.reset();
                // Each arm runs from 0.25r to 0.05r out from the centre. With r = 40 the arms span
                // 10 to 2 pixels and leave a 4-pixel gap over the point itself.
                mPath.moveTo(startX-0.25f*radius,startY);
                mPath.lineTo(startX-0.05f*radius,startY);
                mPath.moveTo(startX+0.25f*radius,startY);
                mPath.lineTo(startX+0.05f*radius,startY);

                mPath.moveTo(startX,startY-0.25f*radius);
                mPath.lineTo(startX,startY-0.05f*radius);
                mPath.moveTo(startX,startY+0.25f*radius);
                mPath.lineTo(startX,startY+0.05f*radius);

                canvas.drawPath(mPath,mPaint);

                float textSize=distance.getTextSize();
                mDashPaint.setTextSize(textSize);
                mDashPaint.setColor(distance.getUnitTextColor()&0x6fffffff);
                mDashPaint.setStyle(Paint.Style.FILL);
                float distanceInLengthUnit=distance.getTransformDistance();
                String distanceString=mDecimalFormat.format(distanceInLengthUnit);
                distanceString=distanceString+" "+distance.getUnitString();
                // The label begins at the end point but is pulled left so it never runs past the
                // right edge. With width 1080, text 200 wide and stopX 1000, offsetX becomes 880.
                float offsetX=stopX;
                float strLength=mDashPaint.measureText(distanceString);
                if(width-strLength<offsetX)
                    offsetX=width-strLength;
                // drawText positions by baseline, so a baseline higher than textSize would push
                // the glyphs above the top edge. With textSize 40 and stopY 10, the text is drawn
                // at y 40.
                float offsetY=stopY;
                if(textSize>stopY)
                    offsetY=textSize;
                canvas.drawText(distanceString,offsetX,offsetY,mDashPaint);
            }
        }
        /**
         * First phase: the down creates a new Distance, move and up drag it, and the up hands
         * control to StartPointModifyListener.
         */
        class StartPointAddListener implements OnTouchListener{
            protected boolean downAction(View v,MotionEvent event){
                Log.i("StartPointAddListener", "downAction");
                float currentX=event.getX();
                float currentY=event.getY();
                // Any distance still highlighted from before goes back to the display drawer
                // before the new one takes over the selection.
                if(mSelectedDistance!=null){
                    mSelectedDistance.setDistanceDrawer(mDisplayDistanceDrawer);
                    mSelectedDistance=null;
                }
                // Start and end both sit on the touch point, so the new measurement begins with
                // zero length and takes its styling from the view's current settings.
                mSelectedDistance=new Distance(currentX,currentY,currentX,currentY,mCurrentRatioX,mCurrentRatioY,mCurrentOffsetX,mCurrentOffsetY,mCurrentLineColor,mCurrentStartPointColor,mCurrentStopPointColor,mCurrentPointRadius,mCurrentTextColor,mCurrentUnitString,mCurrentTextSize,mCurrentStrokeWidth);
                mSelectedDistance.setDistanceDrawer(mStartPointAddDrawer);
                addDistance(mSelectedDistance);
                return true;
            }
            protected boolean moveAction(View v,MotionEvent event){
                Log.i("StartPointAddListener","moveAction");
                float currentX=event.getX();
                float currentY=event.getY();
                // Both ends follow the finger, so the pair stays collapsed until the stop phase.
                setDistancePoints(mSelectedDistance,currentX,currentY,currentX,currentY);
                return true;
            }
            protected boolean upAction(View v,MotionEvent event){
                Log.i("StartPointAddListener","upAction");
                float currentX=event.getX();
                float currentY=event.getY();
                setDistancePoints(mSelectedDistance,currentX,currentY,currentX,currentY);
                // Only the lift advances the phase; the next gesture goes to
                // StartPointModifyListener.
                mCurrentOnTouchListener=mStartPointModifyListener;
                return true;
            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN, MOVE and UP are handled; any other action, such as CANCEL or a second
                // pointer, returns false.
                int action=event.getActionMasked();
                boolean ret=false;
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        ret=downAction(v,event);
                        break;
                    case MotionEvent.ACTION_UP:
                        ret=upAction(v,event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ret=moveAction(v,event);
                        break;
                }

                return ret;
            }
        }
        /**
         * Second phase: drags nudge the placed start by the finger's motion instead of snapping it
         * to the finger, and a double tap fixes the start.
         */
        class StartPointModifyListener implements OnTouchListener{
            GestureDetectorCompat mStartPointAddGestureDetector=new GestureDetectorCompat(getContext(),new StartPointModifyGesture());
            class StartPointModifyGesture extends GestureDetector.SimpleOnGestureListener{
                @Override
                public boolean onDown(MotionEvent e) {
                    Log.i("StartPointModifyGesture","onDown");
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    Log.i("StartPointModifyGesture","onScroll");
                    // GestureDetector reports distanceX as previous x minus current x, so
                    // subtracting it moves the point with the finger. A finger going from 100 to
                    // 110 gives distanceX -10, which adds 10. The end shifts by the same amount so
                    // it stays on the start.
                    setDistancePoints(mSelectedDistance,mSelectedDistance.getStartX()-distanceX,mSelectedDistance.getStartY()-distanceY,mSelectedDistance.getEndX()-distanceX,mSelectedDistance.getEndY()-distanceY);
                    return true;
                }
                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    Log.i("StartPointModifyGesture","onDoubleTapEvent");
                    // onDoubleTapEvent also receives the second tap's down and moves; reacting
                    // only to the up makes the switch happen once.
                    if(e.getAction()==MotionEvent.ACTION_UP){
                        // Marks the stop as the active point, which the outer ModifyDrawer reads
                        // once StopPointAddListener installs mModifyDistanceDrawer.
                        mSelectedDistancePoint=STOP_POINT_SELECTED;
                        mSelectedDistance.setDistanceDrawer(mStartPointAddedDrawer);
                        mCurrentOnTouchListener=mStopPointAddListener;
                        invalidate();
                    }
                    return true;
                }
            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mStartPointAddGestureDetector.onTouchEvent(event);
            }
        }

        /**
         * Third phase: the down shows the full line through the modify drawer and pulls the stop
         * to the finger. Move and up keep the stop there, and the up moves on to
         * StopPointModifyListener.
         */
        class StopPointAddListener implements OnTouchListener{
            protected boolean downAction(View v,MotionEvent event){
                Log.i("StopPointAddListener", "downAction");
                float currentX=event.getX();
                float currentY=event.getY();
                mSelectedDistance.setDistanceDrawer(mModifyDistanceDrawer);
                // Only the stop moves here; the start stays where the earlier phases fixed it.
                setDistanceStopPoints(mSelectedDistance,currentX,currentY);
                return true;
            }
            protected boolean moveAction(View v,MotionEvent event){
                Log.i("StopPointAddListener","moveAction");
                float currentX=event.getX();
                float currentY=event.getY();
                setDistanceStopPoints(mSelectedDistance,currentX,currentY);
                return true;
            }
            protected boolean upAction(View v,MotionEvent event){
                Log.i("StopPointAddListener","upAction");
                float currentX=event.getX();
                float currentY=event.getY();
                setDistanceStopPoints(mSelectedDistance,currentX,currentY);
                mCurrentOnTouchListener=mStopPointModifyListener;
                return true;
            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action=event.getActionMasked();
                boolean ret=false;
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        ret=downAction(v,event);
                        break;
                    case MotionEvent.ACTION_UP:
                        ret=upAction(v,event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ret=moveAction(v,event);
                        break;
                }
                return ret;
            }
        }
        /**
         * Fourth phase: drags nudge the stop by the finger's motion, and a double tap finishes the
         * measurement.
         */
        class StopPointModifyListener implements OnTouchListener{
            GestureDetectorCompat mStopPointAddGestureDetector=new GestureDetectorCompat(getContext(),new StopPointModifyGesture());
            class StopPointModifyGesture extends GestureDetector.SimpleOnGestureListener{
                @Override
                public boolean onDown(MotionEvent e) {
                    Log.i("StopPointModifyGesture","onDown");
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    Log.i("StopPointModifyGesture","onScroll");
                    // Relative drag as in StartPointModifyGesture, but the start is left in place.
                    setDistanceStopPoints(mSelectedDistance,mSelectedDistance.getEndX()-distanceX,mSelectedDistance.getEndY()-distanceY);
                    return true;
                }
                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    Log.i("StopPointModifyGesture","onDoubleTapEvent");
                    if(e.getAction()==MotionEvent.ACTION_UP){
                        mSelectedDistancePoint=STOP_POINT_SELECTED;
                        // The finished distance goes back to the display drawer but remains
                        // mSelectedDistance. The return to the first phase means the next down
                        // reverts it again and creates another Distance.
                        mSelectedDistance.setDistanceDrawer(mDisplayDistanceDrawer);
                        mCurrentOnTouchListener=mStartPointAddListener;
                        invalidate();
                    }
                    return true;
                }
            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mStopPointAddGestureDetector.onTouchEvent(event);
            }
        }

    }


    /**
     * Besides the parent's own switch to add mode, this restarts the cycle at the first phase and
     * marks the stop as active, whatever step was left unfinished.
     */
    @Override
    public void setDistanceAddTouchListener(){
        super.setDistanceAddTouchListener();
        mSelectedDistancePoint=STOP_POINT_SELECTED;
        ((DistanceAddTouchListener)mDistanceAddTouchListener).mCurrentOnTouchListener=((DistanceAddTouchListener)mDistanceAddTouchListener).mStartPointAddListener;
    }

    /**
     * Steps the add cycle back one phase per call, and removes a distance only when undoing a
     * start that has not been fixed yet. With finished A and B: the first call reopens B's stop,
     * the second collapses B onto its start, and the third removes B and reopens A's stop. Does
     * nothing when the list is empty.
     */
    public void undoAddDistance(){
        if(mDistanceList.size()!=0){
            DistanceAddTouchListener addTouchListener=(DistanceAddTouchListener)mDistanceAddTouchListener;
            if(addTouchListener.mCurrentOnTouchListener==addTouchListener.mStartPointAddListener){//这个系使用户刚刚进入添加2模式，还没点击绘制起点,或者绘制前一次距离的stop点
                // Nothing is removed; the last finished distance is reopened so its stop can be
                // dragged again.
                mSelectedDistance=mDistanceList.get(mDistanceList.size()-1);
                mSelectedDistance.setDistanceDrawer(mModifyDistanceDrawer);
                invalidate();
                addTouchListener.mCurrentOnTouchListener=addTouchListener.mStopPointModifyListener;
            }else if(addTouchListener.mCurrentOnTouchListener==addTouchListener.mStartPointModifyListener){//用户正在调整这一段距离的起点，撤销后回到修改前一个距离的stop点
                // The last entry is the distance whose start is still being placed, since
                // StartPointAddListener appended it.
                mDistanceList.remove(mDistanceList.size()-1);
                if(mDistanceList.size()==0){
                    invalidate();
                    // With no distances left there is nothing to reopen, so the cycle restarts at
                    // the first phase.
                    setDistanceAddTouchListener();
                }else{
                    mSelectedDistance=mDistanceList.get(mDistanceList.size()-1);
                    mSelectedDistance.setDistanceDrawer(mModifyDistanceDrawer);
                    invalidate();
                    addTouchListener.mCurrentOnTouchListener=addTouchListener.mStopPointModifyListener;
                }
            }else if(addTouchListener.mCurrentOnTouchListener==addTouchListener.mStopPointAddListener){//这种情况是用户正在绘制这一段距离的stop点
                // The end still equals the start here, because the start phases set and shift both
                // by the same amounts, so only the drawer and phase need to go back.
                mSelectedDistance.setDistanceDrawer(addTouchListener.mStartPointAddDrawer);
                invalidate();
                addTouchListener.mCurrentOnTouchListener=addTouchListener.mStartPointModifyListener;
            }else if(addTouchListener.mCurrentOnTouchListener==addTouchListener.mStopPointModifyListener){//当前用的正在修改距离的stop点
                // The dragged stop is discarded by collapsing the end onto the start, leaving the
                // distance as StartPointModifyListener expects it.
                mSelectedDistance.setEndX(mSelectedDistance.getStartX());
                mSelectedDistance.setEndY(mSelectedDistance.getStartY());
                mSelectedDistance.setDistanceDrawer(addTouchListener.mStartPointAddDrawer);
                invalidate();
                addTouchListener.mCurrentOnTouchListener=addTouchListener.mStartPointModifyListener;
            }

        }

    }

    /**
     * Modify mode: PointSelectState waits for a touch on a marker, then PointModifyState lets
     * drags adjust markers until a double tap returns to selection.
     */
    protected class DistanceModifyTouchListener implements OnTouchListener {

        /**
         * Which end of mSelectedDistance is being edited. It keeps its old value when a down
         * misses every marker, and the nested ModifyDrawer reads it to choose the highlighted
         * marker.
         */
        protected boolean isStartPointSelected;
        TouchState mPointSelectState;
        TouchState mPointModifyState;
        /**
         * Starts at PointSelectState; only PointSelectState.upAction and the double tap in
         * PointModifyGesture switch it.
         */
        TouchState mCurrentTouchState;
        DistanceModifyTouchListener(){
            mPointSelectState=new PointSelectState();
            mPointModifyState=new PointModifyState();
            mCurrentTouchState=mPointSelectState;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return mCurrentTouchState.onTouch(v,event);
        }


        /**
         * Draws a distance being edited: the line between its ends, the active end as a solid plus
         * sign, the other end as a faint gapped cross, and the measurement label. The active end
         * comes from isStartPointSelected.
         */
        class ModifyDrawer implements Distance.DistanceDrawer{
            @Override
            public void draw(Canvas canvas, Distance distance) {
                int width=getWidth();
                int height=getHeight();

                float startX=distance.getStartX();
                float startY=distance.getStartY();
                float stopX=distance.getEndX();
                float stopY=distance.getEndY();
                float radius=distance.getPointRadius();
                float strokeWidth=distance.getStrokeWidth();

                mDashPaint.setStrokeWidth(strokeWidth); // 线宽
                // The line's alpha is masked with 0xCF; the inactive marker below uses 0x6F, so an
                // opaque colour drops to alpha 0x6F there.
                mDashPaint.setColor(distance.getLineColor()&0xCfffffff);
                mDashPaint.setStyle(Paint.Style.STROKE);
                mPath.reset();
                mPath.moveTo(startX,startY);
                mPath.lineTo(stopX,stopY);
                canvas.drawPath(mPath,mDashPaint);

                if(isStartPointSelected){
                    mPaint.setStrokeWidth(strokeWidth);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(distance.getStartPointColor());
                    mPath.reset();
                    mPath.moveTo(startX-0.25f*radius,startY);
                    mPath.lineTo(startX+0.25f*radius,startY);
                    mPath.moveTo(startX,startY-0.25f*radius);
                    mPath.lineTo(startX,startY+0.25f*radius);
                    canvas.drawPath(mPath,mPaint);
                }else{
                    mPaint.setStrokeWidth(strokeWidth);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(distance.getStartPointColor()&0x6fffffff);
                    mPath.reset();
                    mPath.moveTo(startX-0.25f*radius,startY);
                    mPath.lineTo(startX-0.05f*radius,startY);
                    mPath.moveTo(startX+0.25f*radius,startY);
                    mPath.lineTo(startX+0.05f*radius,startY);

                    mPath.moveTo(startX,startY-0.25f*radius);
                    mPath.lineTo(startX,startY-0.05f*radius);
                    mPath.moveTo(startX,startY+0.25f*radius);
                    mPath.lineTo(startX,startY+0.05f*radius);
                    canvas.drawPath(mPath,mPaint);
                }
                if(isStartPointSelected){
                    mPaint.setStyle(Paint.Style.STROKE);
                    // The stroke width set in the start-marker branch above still applies, since
                    // this branch shares mPaint and does not set it again.
                    mPaint.setColor(distance.getEndPointColor()&0x6fffffff);
                    mPath.reset();
                    mPath.moveTo(stopX-0.25f*radius,stopY);
                    mPath.lineTo(stopX-0.05f*radius,stopY);
                    mPath.moveTo(stopX+0.25f*radius,stopY);
                    mPath.lineTo(stopX+0.05f*radius,stopY);

                    mPath.moveTo(stopX,stopY-0.25f*radius);
                    mPath.lineTo(stopX,stopY-0.05f*radius);
                    mPath.moveTo(stopX,stopY+0.25f*radius);
                    mPath.lineTo(stopX,stopY+0.05f*radius);
                    canvas.drawPath(mPath,mPaint);
                }else{
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(distance.getEndPointColor());
                    mPath.reset();
                    mPath.moveTo(stopX-0.25f*radius,stopY);
                    mPath.lineTo(stopX+0.25f*radius,stopY);
                    mPath.moveTo(stopX,stopY-0.25f*radius);
                    mPath.lineTo(stopX,stopY+0.25f*radius);
                    canvas.drawPath(mPath,mPaint);
                }
                float textSize=distance.getTextSize();
                mDashPaint.setTextSize(textSize);
                mDashPaint.setColor(distance.getUnitTextColor()&0x6fffffff);
                mDashPaint.setStyle(Paint.Style.FILL);
                float distanceInLengthUnit=distance.getTransformDistance();
                String distanceString=mDecimalFormat.format(distanceInLengthUnit);
                distanceString=distanceString+" "+distance.getUnitString();
                // Same label placement as StartPointAddedDrawer, but clamped against the view
                // width instead of the canvas width.
                float offsetX=stopX;
                float strLength=mDashPaint.measureText(distanceString);
                if(width-strLength<offsetX)
                    offsetX=width-strLength;
                float offsetY=stopY;
                if(textSize>stopY)
                    offsetY=textSize;
                canvas.drawText(distanceString,offsetX,offsetY,mDashPaint);
            }
        }
        /**
         * Selection state: a down picks the marker under the finger and snaps it there, moves drag
         * it, and an up that still has a selection moves on to PointModifyState.
         */
        class PointSelectState implements TouchState{
            protected boolean downAction(View v,MotionEvent event){
                MeasureDistanceViewEx mve=(MeasureDistanceViewEx) v;
                int width=mve.getWidth();
                int height=mve.getHeight();
                float currentX=event.getX();
                float currentY=event.getY();
                int i=0;
                // Linear hit test in list order. The first distance with a hit wins, and within
                // one distance the start is checked before the end; on a miss, i ends equal to the
                // list size.
                for(i=0;i<mve.mDistanceList.size();){
                    if(mve.mDistanceList.get(i).isInnerStartPoint(currentX,currentY)) {
                        isStartPointSelected = true;
                        break;
                    }
                    else if(mve.mDistanceList.get(i).isInnerEndPoint(currentX,currentY)){
                        isStartPointSelected = false;
                        break;
                    }
                    i++;
                }
                // The old selection is cleared on every down, hit or not, so tapping empty space
                // leaves nothing selected.
                if(mve.mSelectedDistance!=null){
                    mve.mSelectedDistance.setDistanceDrawer(mve.mDisplayDistanceDrawer);
                    mve.mSelectedDistance=null;
                }
                if(i!=mve.mDistanceList.size()){//判断有没选中特征点
                    mve.mSelectedDistance=mve.mDistanceList.get(i);
                    mSelectedDistancePoint=isStartPointSelected?START_POINT_SELECTED:STOP_POINT_SELECTED;
                    mve.mSelectedDistance.setDistanceDrawer(mve.mModifyDistanceDrawer);
                    // The chosen point jumps to the exact touch position instead of keeping its
                    // offset from the finger.
                    if(isStartPointSelected)
                        mve.setDistanceStartPoints(mve.mSelectedDistance,currentX,currentY);
                    else
                        mve.setDistanceStopPoints(mve.mSelectedDistance,currentX,currentY);
                }
                mve.invalidate();
                // Returns true even on a miss, so the rest of the gesture still arrives here.
                return true;
            }

            protected boolean moveAction(View v,MotionEvent event){
                MeasureDistanceViewEx mve=(MeasureDistanceViewEx) v;
                int width=mve.getWidth();
                int height=mve.getHeight();
                float currentX=event.getX();
                float currentY=event.getY();
                if(mve.mSelectedDistance!=null){
                    if(isStartPointSelected)
                        mve.setDistanceStartPoints(mve.mSelectedDistance,currentX,currentY);
                    else
                        mve.setDistanceStopPoints(mve.mSelectedDistance,currentX,currentY);
                    return true;
                }
                // With no selection the move is not consumed, which also keeps upAction from
                // changing state.
                return false;
            }
            protected boolean upAction(View v,MotionEvent event){
                // The up counts as a final move; the state switches only if a marker was selected.
                boolean ret=moveAction(v,event);
                if(ret){
                    mCurrentTouchState=mPointModifyState;
                }
                return ret;
            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PointSelectState","onTouch");
                MeasureDistanceViewEx mVE=(MeasureDistanceViewEx)v;
                int action=event.getActionMasked();
                boolean ret=false;
                switch (action){
                    case MotionEvent.ACTION_UP:
                        ret=upAction(v,event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ret=moveAction(v,event);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        ret=downAction(v,event);
                        break;
                }
                return ret;
            }
        }
        /**
         * Editing state driven by a GestureDetectorCompat: each down reruns the hit test, drags
         * move the selected point, and a double tap returns to PointSelectState.
         */
        class PointModifyState implements TouchState{
            class PointModifyGesture extends GestureDetector.SimpleOnGestureListener {

                @Override
                public boolean onDown(MotionEvent e) {
                    float currentX=e.getX();
                    float currentY=e.getY();
                    int i;
                    // Assumed to be a hit until the loop below finds otherwise; onScroll uses it
                    // to choose between absolute and relative dragging.
                    mIsPointSelected=true;
                    for(i=0;i<mDistanceList.size();){
                        if(mDistanceList.get(i).isInnerStartPoint(currentX,currentY)) {
                            isStartPointSelected = true;
                            break;
                        }
                        else if(mDistanceList.get(i).isInnerEndPoint(currentX,currentY)){
                            isStartPointSelected = false;
                            break;
                        }
                        i++;
                    }
                    // A hit moves the selection, possibly to another distance. The previous
                    // distance is reverted only if it differs, so grabbing the same one again
                    // keeps its drawer.
                    if(i!=mDistanceList.size()){//判断有没选中特征点
                        if(mSelectedDistance!=null&&mSelectedDistance!=mDistanceList.get(i))
                            mSelectedDistance.setDistanceDrawer(mDisplayDistanceDrawer);
                        mSelectedDistance=mDistanceList.get(i);
                        mSelectedDistancePoint=isStartPointSelected?START_POINT_SELECTED:STOP_POINT_SELECTED;
                        mSelectedDistance.setDistanceDrawer(mModifyDistanceDrawer);
                        if(isStartPointSelected)
                            setDistanceStartPoints(mSelectedDistance,currentX,currentY);
                        else
                            setDistanceStopPoints(mSelectedDistance,currentX,currentY);
                    }else{
                        // A miss keeps the current selection and its active end, so a drag started
                        // anywhere can still nudge that point.
                        mIsPointSelected=false;
                    }
                    invalidate();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    boolean ret=false;
                    float currentX1=e1.getX();
                    float currentY1=e1.getY();
                    float currentX2=e2.getX();
                    float currentY2=e2.getY();
                    if(mSelectedDistance!=null){
                        // After a hit, the point follows the finger's absolute position in e2.
                        if(mIsPointSelected) {
                            if (isStartPointSelected)
                                setDistanceStartPoints(mSelectedDistance, currentX2, currentY2);
                            else
                                setDistanceStopPoints(mSelectedDistance, currentX2, currentY2);
                        }else{       //没有点中特征点，按滑动偏移移动当前选中的点
                            // After a miss, the point shifts by the scroll delta, which is
                            // previous minus current position. A finger moving 12 pixels down
                            // gives distanceY -12, which raises the point's y by 12.
                            if(isStartPointSelected){
                                setDistanceStartPoints(mSelectedDistance,mSelectedDistance.getStartX()-distanceX,mSelectedDistance.getStartY()-distanceY);
                            }else{
                                setDistanceStopPoints(mSelectedDistance,mSelectedDistance.getEndX()-distanceX,mSelectedDistance.getEndY()-distanceY);
                            }
                        }
                        ret=true;
                    }
                    // False when nothing is selected, so the scroll is not consumed.
                    return ret;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    Log.i("PointModifyState","onDoubleTap");
                    // Only logs; the state change happens in onDoubleTapEvent.
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    // A double tap ends editing and returns to PointSelectState, where the next
                    // down must grab a marker. It acts on the second tap's up, after onDown.
                    if(e.getAction()==MotionEvent.ACTION_UP&&mSelectedDistance!=null){
                        mSelectedDistance.setDistanceDrawer(mDisplayDistanceDrawer);
                        mSelectedDistance=null;
                        mIsPointSelected=false;
                        mCurrentTouchState=mPointSelectState;
                        invalidate();
                    }
                    return true;
                }
            }
            /**
             * Whether the latest down landed on a marker; cleared on a miss and when the double
             * tap ends editing.
             */
            boolean mIsPointSelected=false;
            PointModifyGesture mPointModifyGesture;
            GestureDetectorCompat mGestureDetectorCompat;
            PointModifyState(){
                mPointModifyGesture=new PointModifyGesture();
                // getContext() is the outer view's context; the detector reports scrolls and
                // double taps to the PointModifyGesture built here.
                mGestureDetectorCompat=new GestureDetectorCompat(getContext(),new PointModifyGesture());

            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns what the detector reports, which is true for the down because onDown
                // returns true.
                return mGestureDetectorCompat.onTouchEvent(event);
            }
        }
    }

    /**
     * Same drawing as the drawer nested in DistanceModifyTouchListener, but the active end comes
     * from mSelectedDistancePoint, which both the add and modify flows set. The start is
     * highlighted only for START_POINT_SELECTED; STOP and NONE both highlight the end.
     */
    class ModifyDrawer implements Distance.DistanceDrawer{
        @Override
        public void draw(Canvas canvas, Distance distance) {
            int width=getWidth();
            int height=getHeight();

            float startX=distance.getStartX();
            float startY=distance.getStartY();
            float stopX=distance.getEndX();
            float stopY=distance.getEndY();
            float radius=distance.getPointRadius();
            float strokeWidth=distance.getStrokeWidth();

            mDashPaint.setStrokeWidth(strokeWidth); // 线宽
            mDashPaint.setColor(distance.getLineColor()&0xCfffffff);
            mDashPaint.setStyle(Paint.Style.STROKE);
            mPath.reset();
            mPath.moveTo(startX,startY);
            mPath.lineTo(stopX,stopY);
            canvas.drawPath(mPath,mDashPaint);

            if(mSelectedDistancePoint==START_POINT_SELECTED){
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(distance.getStartPointColor());
                mPath.reset();
                mPath.moveTo(startX-0.25f*radius,startY);
                mPath.lineTo(startX+0.25f*radius,startY);
                mPath.moveTo(startX,startY-0.25f*radius);
                mPath.lineTo(startX,startY+0.25f*radius);
                canvas.drawPath(mPath,mPaint);
            }else{
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(distance.getStartPointColor()&0x6fffffff);
                mPath.reset();
                mPath.moveTo(startX-0.25f*radius,startY);
                mPath.lineTo(startX-0.05f*radius,startY);
                mPath.moveTo(startX+0.25f*radius,startY);
                mPath.lineTo(startX+0.05f*radius,startY);

                mPath.moveTo(startX,startY-0.25f*radius);
                mPath.lineTo(startX,startY-0.05f*radius);
                mPath.moveTo(startX,startY+0.25f*radius);
                mPath.lineTo(startX,startY+0.05f*radius);
                canvas.drawPath(mPath,mPaint);
            }
            if(mSelectedDistancePoint==START_POINT_SELECTED){
                mPaint.setStyle(Paint.Style.STROKE);
                // Stroke width carries over from the start-marker branch above, which set it on
                // the shared mPaint.
                mPaint.setColor(distance.getEndPointColor()&0x6fffffff);
                mPath.reset();
                mPath.moveTo(stopX-0.25f*radius,stopY);
                mPath.lineTo(stopX-0.05f*radius,stopY);
                mPath.moveTo(stopX+0.25f*radius,stopY);
                mPath.lineTo(stopX+0.05f*radius,stopY);

                mPath.moveTo(stopX,stopY-0.25f*radius);
                mPath.lineTo(stopX,stopY-0.05f*radius);
                mPath.moveTo(stopX,stopY+0.25f*radius);
                mPath.lineTo(stopX,stopY+0.05f*radius);
                canvas.drawPath(mPath,mPaint);
            }else{
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(distance.getEndPointColor());
                mPath.reset();
                mPath.moveTo(stopX-0.25f*radius,stopY);
                mPath.lineTo(stopX+0.25f*radius,stopY);
                mPath.moveTo(stopX,stopY-0.25f*radius);
                mPath.lineTo(stopX,stopY+0.25f*radius);
                canvas.drawPath(mPath,mPaint);
            }
            float textSize=distance.getTextSize();
            mDashPaint.setTextSize(textSize);
            mDashPaint.setColor(distance.getUnitTextColor()&0x6fffffff);
            mDashPaint.setStyle(Paint.Style.FILL);
            float distanceInLengthUnit=distance.getTransformDistance();
            String distanceString=mDecimalFormat.format(distanceInLengthUnit);
            distanceString=distanceString+" "+distance.getUnitString();
            // The label stays inside the view: x is pulled left by the text's width when needed,
            // and y is pushed down to at least the text size.
            float offsetX=stopX;
            float strLength=mDashPaint.measureText(distanceString);
            if(width-strLength<offsetX)
                offsetX=width-strLength;
            float offsetY=stopY;
            if(textSize>stopY)
                offsetY=textSize;
            canvas.drawText(distanceString,offsetX,offsetY,mDashPaint);
        }
    }

    /**
     * Same shape as OnTouchListener; used for the states that DistanceModifyTouchListener
     * delegates to.
     */
    interface TouchState{
        boolean onTouch(View v,MotionEvent event);
    }
}
