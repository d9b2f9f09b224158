/*
 * Draws a single line of text in a fixed colour on a transparent surface supplied by HSurfaceView.
 * The constructors and each setter update their state and then call drawUI(mHolder), and
 * drawCanvas supplies the actual drawing through drawStringText.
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

import alnevel.components.widget.base.HSurfaceView;

public class TextSurfaceView extends HSurfaceView{

	protected int mTextColor;
    protected int mStatus;
    protected Path mPath = new Path();
    protected Paint mPaint = new Paint();
    String mTextContext;
    
    public TextSurfaceView(Context context, int pageDatasColor, String str) {
        
    	super(context);

        mTextColor = pageDatasColor;

        mTextContext = str;
        setBackgroundColor(Color.TRANSPARENT);
    	
    	drawUI(mHolder);
    }

    public TextSurfaceView(Context context, AttributeSet attrs) {

    	super(context, attrs);

        // Reads the PlayStopButton styleable by index: 0 is the text and 1 is the colour, which
        // defaults to white. Missing text becomes an empty string.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayStopButton);
        mTextColor = typedArray.getColor(1, Color.WHITE);
        mTextContext = typedArray.getString(0);
        if (mTextContext == null) mTextContext = "";
        
        setBackgroundColor(Color.TRANSPARENT);

        typedArray.recycle();
        
        drawUI(mHolder);
    }
    
    @Override
    protected void dispatchSetPressed(boolean pressed) {

    }

    /**
     * Stores the status and redraws the surface straight away.
     */
    public void setStatus(int status) {
    	mStatus = status;
    	
    	drawUI(mHolder);
    }
    
    public void setText(String str) {
    	mTextContext = str;
    	
    	drawUI(mHolder);
    }
    
  //创建字符
    protected void drawStringText(Canvas canvas, String text)
    {  
    	// Uses a text size of 30 pixels, centres the text horizontally and puts its baseline at y
    	// equal to the text size. Example: on a 300-wide canvas, text measuring 100 starts at x
    	// 100.
    	int lwidth = canvas.getWidth();
    	int lHeight = canvas.getHeight();
        float stringWidth;
		
		// mRectF comes from HSurfaceView and is reset to cover the whole canvas, so its centre
		// gives the horizontal midpoint.
		mRectF.set(0, 0, lwidth, lHeight);
        
 
        //设置画笔颜色
        mPaint.setColor(mTextColor);
        //设置画笔字体大小
        mPaint.setTextSize(30);
        
        //test String Width
        stringWidth = mPaint.measureText(text);
        
        //test font Height
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float fontHeight = mRectF.centerX() - (fm.ascent + fm.descent) / 2.0f;
        
        //左对齐
        mPaint.setTextAlign(Paint.Align.LEFT);
      //绘制String
        canvas.drawText(text, mRectF.centerX() - stringWidth * 0.5f, 
                mPaint.getTextSize(), mPaint);
    }  

    @Override
    public void drawCanvas(Canvas canvas) {
    	drawStringText(canvas, mTextContext);
    }
}
