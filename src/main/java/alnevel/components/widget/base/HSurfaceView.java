/*
 * Provides a transparent surface layered above its window that subclasses draw on. Both
 * constructors register the view as its own holder callback. surfaceCreated and surfaceChanged
 * store the holder and call drawUI. drawUI locks a canvas, clears it, hands it to the drawCanvas
 * hook (empty here) and posts it.
 */
package alnevel.components.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class HSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public HSurfaceView(Context context) {
        super(context);
        mHolder = this.getHolder();
        mHolder.addCallback(this);  // 此对象回调这些方法;
        // TRANSLUCENT keeps the alpha channel, so the transparent clear in drawUI lets content
        // underneath show through the surface placed on top.
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }

    public HSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHolder = this.getHolder();
        mHolder.addCallback(this);  // 此对象回调这些方法;
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }

    public void drawUI(SurfaceHolder holder) {
        // lockCanvas yields null while the surface is unavailable; the check then skips the frame.
        Canvas canvas = holder.lockCanvas();

        if (canvas != null) {
            try {
                // CLEAR wipes whatever the buffer held, so each frame starts fully transparent.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawCanvas(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posting in finally releases the lock even after a drawing error; a canvas left
                // locked would make later lockCanvas calls fail.
                holder.unlockCanvasAndPost(canvas);
            }

        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Override point; it receives an already cleared canvas and must not post it.
     */
    public void drawCanvas(Canvas canvas) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mHolder = holder;
        drawUI(mHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        drawUI(mHolder);
    }

    /**
     * Nothing is released here because no drawing thread or resource outlives the callbacks.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    protected Paint mPaint = new Paint();
    protected RectF mRectF = new RectF();

    protected SurfaceHolder mHolder;
    /**
     * These settings are never read in this class and stay 0 unless a subclass sets them.
     */
    protected int mSlidingBlockColor;
    protected int mBarColor;
    protected float mRatioOfBarToRectInShortside;
    protected float mPercentProgress;
    protected int mBgdHorMargin;
    protected int mBgdVerMargin;
}
