/*
 * Round play/stop button: a filled circle in mCircleColor with a flag shape in mFlagColor chosen
 * by mStatus, which setStatus updates before redrawing. STATUS_STOP shows a right-pointing
 * triangle and STATUS_PLAY a square.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.WelreNor.alnevel.R;

import alnevel.components.widget.base.HButton;

public class PlayStopButton extends HButton {
    public final static int STATUS_STOP = 0;
    public final static int STATUS_PLAY = 1;

    protected Path mPath = new Path();
    protected Paint mPaint = new Paint();
    protected int mStatus;
    protected int mCircleColor, mFlagColor;

    public PlayStopButton(Context ctx, int circleColor, int flagColor) {
        super(ctx);
        this.mStatus = STATUS_STOP;
        
        this.mCircleColor = circleColor;
        this.mFlagColor = flagColor;
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * mStatus is not assigned here and keeps its field default 0, which equals STATUS_STOP;
     * missing attributes give a blue circle and a white flag.
     */
    public PlayStopButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.PlayStopButton);
        this.mCircleColor = a.getColor(R.styleable.PlayStopButton_PlayStopButton_CircleColor, Color.BLUE);
        this.mFlagColor = a.getInteger(R.styleable.PlayStopButton_PlayStopButton_FlagColor, Color.WHITE);
        this.setBackgroundColor(Color.TRANSPARENT);
        a.recycle();
    }

    /**
     * The empty body skips the superclass handling, so pressing changes nothing in the drawing.
     */
    @Override
    protected void dispatchSetPressed (boolean pressed){
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setStatus(int status) {
        this.mStatus = status;
        invalidate();
    }

    public int getStatus() {
        return this.mStatus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int padX = 0, padY = 0;
        int w = 0, h = 0;
        w = this.getWidth();
        h = this.getHeight();
        // The radius is half the shorter side in integer pixels; a 100 by 60 view gives radius 30
        // centered at (50, 30).
        w = ((w > h) ? h : w) / 2;
        padX = this.getWidth() / 2;
        padY = this.getHeight() / 2;

        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(this.mCircleColor);
        canvas.drawCircle(padX, padY, w, mPaint);

        mPaint.setColor(this.mFlagColor);
        mPath.reset();
        switch (this.mStatus) {
        case STATUS_STOP: {
            // In that example the triangle points are (44, 15), (65, 30) and (44, 45), using
            // integer division for the offsets.
            mPath.moveTo(padX - w / 5, padY - w / 2);
            mPath.lineTo(padX + w / 2, padY);
            mPath.lineTo(padX - w / 5, padY + w / 2);
            mPath.close();
        }
            break;
        case STATUS_PLAY: {
            // A square of side about 0.6 times the radius; in the example it spans 41 to 59 across
            // and 21 to 39 down.
            mPath.moveTo(padX - w*3 / 10, padY - w*3 / 10);
            mPath.lineTo(padX - w*3 / 10, padY + w*3 / 10);
            mPath.lineTo(padX + w*3 / 10, padY + w*3 / 10);
            mPath.lineTo(padX + w*3 / 10, padY - w*3 / 10);
            mPath.close();
        }
            break;
        // Any other status leaves the reset path empty, so only the circle is drawn.
        default:
            break;
        }
        canvas.drawPath(mPath, mPaint);
    }
}
