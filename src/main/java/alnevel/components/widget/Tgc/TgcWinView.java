/*
 * Touch panel that edits eight levels, one per horizontal band of the view, drawn as a polyline
 * with a dot per level in the left quarter of the width. Dragging sets the level of the band under
 * the finger as a 0 to 100 percentage of that strip, and lifting the finger sends all eight levels
 * to the probe through Ultrasys. OpenTGCView(true) shows the view and starts a thread that
 * decrements TgcOpenCount once a second; touches and repeated opens reset the count. At zero the
 * thread clears the open flag and posts message 1 so the handler hides the view, with count and
 * flag guarded by the view's monitor.
 */
package alnevel.components.widget.Tgc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import alnevel.application.ultrasys.Ultrasys;

public class TgcWinView extends View {
    public Paint mPaint = new Paint();
    public Path mPath = new Path();
    public final int TGC_NUM = 8;
    public final float mMovStep = 0.2f;
    /**
     * Levels as percentages from 0 to 100, top band first; all start at 50.
     */
    public float[] mTgcPos = new float[]{50, 50, 50, 50, 50, 50, 50, 50};
    /**
     * Entries 1 to 8 hold the band levels; entries 0 and 9 pin the line to the top and bottom
     * edges.
     */
    public float[] mTgcBarX = new float[10];
    public float[] mTgcBarY = new float[10];
    private byte[] CmdData = new byte[32];
    public float mStartX = 0;
    public float mStartY = 0;
    public int mTgcId = 0;
    /**
     * Width of the editable strip, set by CalcTgcXY to a quarter of the view width.
     */
    public int mViewWidth = 0;
    public int mViewHeight = 0;
    public boolean mbTgcViewOpen = false;
    public int TgcOpenCount = 0;
    public final int TgcTime = 5;
    Handler mHandler;

    public TgcWinView(Context context) {
        this(context, null);
    }

    public void Sleep(int timeMS)
    {
        try {
            long t = timeMS;
            Thread.sleep(t,0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
    public TgcWinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);//设置画笔抗锯齿
        mPaint.setColor(Color.YELLOW);//设置画笔颜色
        mPaint.setStrokeWidth(6f);//设置画笔宽度
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔模式为空心

        // Handler() binds to the looper of the thread running the constructor, so the hide runs on
        // that thread rather than the countdown thread.
        mHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
               super.handleMessage(msg);
               switch (msg.what){
                   case 1:
                       // 倒计时结束，隐藏TGC视图
                       synchronized (TgcWinView.this) {
                           // Rechecks under the lock so a view reopened after this message was
                           // posted stays visible.
                           if (!mbTgcViewOpen)
                               setVisibility(View.INVISIBLE);
                       }
                       break;
                   default:
                       break;
               }
            }
        };
    }

    public synchronized void TimeReset(){TgcOpenCount = TgcTime;}

    public synchronized void OpenTGCView(boolean bEnable)
    {
        TimeReset();
        // While already open, a call only resets the countdown; no second thread is started.
        if(mbTgcViewOpen != true){
            if (bEnable) {
                setVisibility(View.VISIBLE);

                Thread TmpThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                       boolean bDone;
                       do{
                           // Sleeps outside the lock so touches can reset the count meanwhile; a
                           // reset to 5 after two ticks means five more seconds.
                           Sleep(1000);
                           synchronized (TgcWinView.this) {
                               TgcOpenCount--;
                               bDone = (TgcOpenCount == 0);
                               if (bDone) {
                                   // Cleared together with the hide request so that the next
                                   // OpenTGCView(true) starts a new countdown thread.
                                   mbTgcViewOpen = false;
                                   Message msg = new Message();
                                   msg.what = 1;
                                   mHandler.sendMessage(msg);
                               }
                           }
                       }while(!bDone);
                    }
                });
                TmpThread.start();

            } else {
                setVisibility(View.INVISIBLE);
            }
            // Set while still holding the lock, so the new thread cannot decrement before the flag
            // is true.
            mbTgcViewOpen = bEnable;
        }
    }

    private float mLastTouchX;
    private float mLastTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        final float x = event.getX();
        final float y = event.getY();

        TimeReset();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastTouchX = x;
                mLastTouchY = y;
                OnTouchDown(x,y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                mLastTouchX = x;
                mLastTouchY = y;
                OnTouchMove(x,y);
                break;
            }

            case MotionEvent.ACTION_UP: {
                OnTouchUp(x,y);
                break;
            }
        }
        invalidate();
       return true;
    }

    /**
     * Bands are equal integer slices of the height: with height 800 each is 100 px and y 250 falls
     * in band 2. Any y past the last boundary, including the rounding remainder, maps to band 7.
     */
    public int FindTgcId(float y)
    {
        int id = 0;
        for(int i=0;i<TGC_NUM;i++)
        {
            if(y < (mViewHeight/TGC_NUM)*(i+1)) {
                id = i;
                return id;
            }
        }
        return TGC_NUM-1;
    }
    public void OnTouchDown(float x, float y)
    {
        mViewHeight = getHeight();
        mStartX = x;
        mStartY = y;
        mTgcId = FindTgcId(y);
    }
    public void OnTouchMove(float x, float y)
    {
        if(x > mViewWidth)
            return;
        mTgcId = FindTgcId(y);

        // Maps x to a percentage of the strip: strip width 200 and x 50 give 25; the clamps below
        // keep the result within 0 to 100.
        if(mTgcId < TGC_NUM)
            mTgcPos[mTgcId] = (x /mViewWidth)*100.0f;

        if(mTgcPos[mTgcId] > 100)
            mTgcPos[mTgcId] = 100;

        if(mTgcPos[mTgcId] < 0)
            mTgcPos[mTgcId] = 0;

        CalcTgcXY();
        invalidate();
    }

    public void OnTouchUp(float x, float y)
    {
        // Narrowing truncates toward zero, so 25.7 is sent as 25; 100 still fits in a byte.
        for(int i=0;i<TGC_NUM;i++)
            CmdData[i] = (byte)mTgcPos[i];

        Ultrasys.Instance().SendCmdToProbe(5, 8, CmdData);

    }
   public void SetTgcPos(byte[] Pos)
   {
       for(int i=0;i<8;i++)
       {
           mTgcPos[i] = Pos[i];
       }
       CalcTgcXY();
       invalidate();
   }

   public void CalcTgcXY()
   {
       int ViewH = getHeight();
       mViewWidth = getWidth() / 4;
       for(int i=0;i<TGC_NUM;i++)
       {
           // With view width 800 the strip is 200, so level 50 sits at x 100; with height 800 the
           // points fall at band centres y 50, 150, up to 750.
           mTgcBarX[i+1] = (mViewWidth * mTgcPos[i]) / 100.0f;
           mTgcBarY[i+1] = (ViewH /TGC_NUM )*(i +0.5f);
       }
       // End points copy the x of the first and last levels so the line runs straight to the top
       // and bottom edges.
       mTgcBarX[0] = mTgcBarX[1];
       mTgcBarY[0] = 1;

       mTgcBarX[9] = mTgcBarX[8];
       mTgcBarY[9] = ViewH-1;
   }

    @Override
    protected void onDraw(Canvas canvas) {

        if(mViewHeight == 0) {
            mViewHeight = getHeight();
            CalcTgcXY();
        }
        mPath.reset();//重置
        mPath.moveTo(0,0);
        mPath.lineTo(mViewWidth, 0);
        for(int i=0;i<9;i++)
        {

            mPath.moveTo(mTgcBarX[i],mTgcBarY[i]);
            mPath.lineTo(mTgcBarX[i+1],mTgcBarY[i+1]);
        }
        // Reset each frame because the dot loop below leaves the paint in FILL.
        mPaint.setStyle(Paint.Style.STROKE);//把画笔设置为空心
        canvas.drawPath(mPath, mPaint);//画出折线

        for(int i=0;i<8;i++)
        {
            mPaint.setStyle(Paint.Style.FILL);//把画笔设置为实心
            canvas.drawCircle(mTgcBarX[i+1], mTgcBarY[i+1], 6, mPaint);
        }
    }
}
