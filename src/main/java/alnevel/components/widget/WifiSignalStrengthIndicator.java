/*
 * Draws a Wi-Fi style signal icon on a TextView: three concentric arcs opening upward over a dot,
 * each colored good or bad according to a strength fraction between 0 and 1. Parameters come from
 * the explicit constructor or from layout attributes. Every setter routes through setDrawParam,
 * which clamps the fraction and calls invalidate so that onDraw repaints. onDraw derives the
 * stroke width, arc radius and arc angles from the view size minus the margins, so the icon scales
 * with the view.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.WelreNor.alnevel.R;

public class WifiSignalStrengthIndicator extends TextView
{
    
    /**
     * Reused across draws; onDraw resets its color, stroke width, cap and style on each pass, so
     * no setting carries over between frames.
     */
    protected Paint mPaint = new Paint();
    
    /**
     * Inset in pixels applied on both sides; the drawing area is the view size minus twice this
     * value.
     */
    protected int mBgdHorizontalMargin;
    protected int mBgdVerticalMargin;
    /**
     * Kept within 0 to 1 by the clamps in both constructors and in setDrawParam.
     */
    protected float mPercentOfSignalStrength;
    
    protected int mColorOfGoodSignal;
    protected int mColorOfBadSignal;
    
    public WifiSignalStrengthIndicator( Context context, int nBgdHMargin, int nBgdVMargin, float fPercentOfSigStrength, int nColorOfGoodSignal, int nColorOfBadSignal )
    {
        super( context );
        mBgdHorizontalMargin = nBgdHMargin;
        mBgdVerticalMargin = nBgdVMargin;
        mPercentOfSignalStrength = fPercentOfSigStrength;
        mPercentOfSignalStrength = ( mPercentOfSignalStrength > 1.0f ) ? 1.0f : mPercentOfSignalStrength;
        mPercentOfSignalStrength = ( mPercentOfSignalStrength < 0.0f ) ? 0.0f : mPercentOfSignalStrength;
        mColorOfGoodSignal = nColorOfGoodSignal;
        mColorOfBadSignal = nColorOfBadSignal;
    }
    
    public WifiSignalStrengthIndicator( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        
        // Attributes are read by index into the styleable array: 3 and 4 for the margins, 2 for
        // the fraction, 1 for the good color and 0 for the bad color, with the given defaults when
        // an attribute is absent.
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.WifiSignalStrengthIndicator );
        
        mBgdHorizontalMargin = a.getInteger( 3, 10 );
        mBgdVerticalMargin = a.getInteger( 4, 20 );
        mPercentOfSignalStrength = a.getFloat( 2, 0.5f );
        mPercentOfSignalStrength = ( mPercentOfSignalStrength > 1.0f ) ? 1.0f : mPercentOfSignalStrength;
        mPercentOfSignalStrength = ( mPercentOfSignalStrength < 0.0f ) ? 0.0f : mPercentOfSignalStrength;
        mColorOfGoodSignal = a.getColor( 1, 0xFFFFFFFF );
        mColorOfBadSignal = a.getColor( 0, 0xFF888888 );
        // The TypedArray must be recycled after the last read; it may not be used afterwards.
        a.recycle();
    }
    
    /**
     * Common path for every setter: it stores the values, clamps the fraction to 0..1 and
     * schedules a redraw through invalidate.
     */
    public void setDrawParam( int nBgdHMargin, int nBgdVMargin, float fPercentOfSigStrength, int nColorOfGoodSignal, int nColorOfBadSignal )
    {
        mBgdHorizontalMargin = nBgdHMargin;
        mBgdVerticalMargin = nBgdVMargin;
        mPercentOfSignalStrength = fPercentOfSigStrength;
        mPercentOfSignalStrength = ( mPercentOfSignalStrength > 1.0f ) ? 1.0f : mPercentOfSignalStrength;
        mPercentOfSignalStrength = ( mPercentOfSignalStrength < 0.0f ) ? 0.0f : mPercentOfSignalStrength;
        mColorOfGoodSignal = nColorOfGoodSignal;
        mColorOfBadSignal = nColorOfBadSignal;
        invalidate();
    }
    
    public void setMargins( int nBgdHMargin, int nBgdVMargin )
    {
        setDrawParam( nBgdHMargin, nBgdVMargin, mPercentOfSignalStrength, mColorOfGoodSignal, mColorOfBadSignal );
    }
    
    public void setColors( int nColorOfGoodSignal, int nColorOfBadSignal )
    {
        setDrawParam( mBgdHorizontalMargin, mBgdVerticalMargin, mPercentOfSignalStrength, nColorOfGoodSignal, nColorOfBadSignal );
    }
    
    public void setBgdHorizontalMargin( int nBgdHMargin )
    {
        setDrawParam( nBgdHMargin, mBgdVerticalMargin, mPercentOfSignalStrength, mColorOfGoodSignal, mColorOfBadSignal );
    }
    
    public void setBgdVerticalMargin( int nBgdVMargin )
    {
        setDrawParam( mBgdHorizontalMargin, nBgdVMargin, mPercentOfSignalStrength, mColorOfGoodSignal, mColorOfBadSignal );
    }
    
    public void setPercentOfSignalStrength( float fPercentOfSigStrength )
    {
        setDrawParam( mBgdHorizontalMargin, mBgdVerticalMargin, fPercentOfSigStrength, mColorOfGoodSignal, mColorOfBadSignal );
    }
    
    public void setColorOfGoodSignal( int nColorOfGoodSignal )
    {
        setDrawParam( mBgdHorizontalMargin, mBgdVerticalMargin, mPercentOfSignalStrength, nColorOfGoodSignal, mColorOfBadSignal );
    }
    
    public void setColorOfBadSignal( int nColorOfBadSignal )
    {
        setDrawParam( mBgdHorizontalMargin, mBgdVerticalMargin, mPercentOfSignalStrength, mColorOfGoodSignal, nColorOfBadSignal );
    }
    
    public int getBgdHorizontalMargin()
    {
        return mBgdHorizontalMargin;
    }
    
    public int getBgdVerticalMargin()
    {
        return mBgdVerticalMargin;
    }
    
    public float getPercentOfSignalStrength()
    {
        return mPercentOfSignalStrength;
    }
    
    public int getColorOfGoodSignal()
    {
        return mColorOfGoodSignal;
    }
    
    public int getColorOfBadSignal()
    {
        return mColorOfBadSignal;
    }
    
    /**
     * 通过控件高度计算弧线的宽度
     * */
    protected float calLineWidth( float fWidgetH )
    {
        // The stroke is one eighth of the usable height, so 40 px gives a 5 px stroke; this also
        // sets the arc spacing and the dot radius.
        return ( ( 1.0f / 8.0f ) * fWidgetH );
    }
    
    @Override
    protected void onDraw( Canvas canvas )
    {
        // 减去左右、上下边距后的绘制区域
        float fWidgetW = this.getWidth() - 2 * mBgdHorizontalMargin;
        
        // Margins larger than half the view would make the area negative; clamping to 0 keeps
        // negative sizes out of the stroke and radius math.
        if ( fWidgetW < 0 )
        {
            fWidgetW = 0;
        }
        
        float fWidgetH = this.getHeight() - 2 * mBgdVerticalMargin;
        
        if ( fWidgetH < 0 )
        {
            fWidgetH = 0;
        }
        
        float fLineW = calLineWidth( fWidgetH );
        
        mPaint.setAntiAlias( true ); // 设置画笔的锯齿效果
        mPaint.setColor( mColorOfBadSignal );
        mPaint.setStrokeWidth( fLineW );
        
        // // 定义线段端点显示样式
        mPaint.setStrokeCap( Paint.Cap.ROUND );
        
        // // 定义画的方式是空心
        mPaint.setStyle( Paint.Style.STROKE );
        
        // --- 根据信号强度确定显示的颜色
        
        int nLevel = ( int ) ( Math.floor( 4 * mPercentOfSignalStrength ) );
        // Turns the fraction into the index of the first good arc, counted from the outermost. 1.0
        // gives 4, then -1 clamped to 0, so all arcs are good; 0.49 gives 1, then 2, so only the
        // innermost arc is good; 0.2 gives 0, then 3, which no arc index reaches.
        nLevel = 3 - nLevel;
        nLevel = ( nLevel < 0 ) ? 0 : nLevel;
        
        // The outer radius leaves room for the stroke and for the dot beneath the arcs; with
        // height 40 and stroke 5 it is 40-7.5=32.5.
        float fRadius = fWidgetH - 3.0f / 2.0f * fLineW;
        
        // Cosine of the half-angle at which the outer arc would meet the side edges of the area;
        // it is clamped into range before acos.
        double dSita = ( ( 0.5f * fWidgetW - 0.5f * fLineW ) / fRadius );
        
        dSita = ( dSita < 0.0 ) ? 0.0 : dSita;
        dSita = ( dSita < - 1.0 ) ? 1.0d : ( ( dSita > 1.0d ) ? 1.0d : dSita );
        
        dSita = Math.acos( dSita );
        
        // Canvas angles run clockwise from the positive x axis, so 270 points straight up and the
        // sweep is centered on it. Example: width 80, height 40 and stroke 5 give 37.5/32.5,
        // clamped to 1; acos gives 0, so the start is 180, which is raised to 210.
        float fStartArcAng = ( float ) Math.toDegrees( dSita ) + 180.0f;
        
        fStartArcAng = ( fStartArcAng < 210.0f ) ? 210.0f : fStartArcAng;
        
        // The sweep is mirrored around 270: a start of 210 gives (270-210)*2=120 degrees, which is
        // the widest possible because the start never drops below 210.
        float fSweepAng = 270.0f - fStartArcAng;
        
        fSweepAng *= 2.0f;
        
        RectF rF = new RectF( 0, 0, 0, 0 );
        
        // Arcs run from the outermost (i=0) inward, each radius two strokes smaller. Once i
        // reaches nLevel the paint turns good and stays good for the remaining inner arcs.
        for ( int i = 0; i < 3; i++ )
        {
            if ( i == nLevel )
            {
                mPaint.setColor( mColorOfGoodSignal );
            }
            
            // All arcs share one center, at half the area width and at the margin plus half a
            // stroke plus the outer radius, so the outer stroke's top touches the top margin. In
            // the example the center y is 20+2.5+32.5=55.
            rF.set( mBgdHorizontalMargin + 0.5f * fWidgetW - ( fRadius - i * 2 * fLineW ),
                    mBgdVerticalMargin + 0.5f * fLineW + fRadius - ( fRadius - i * 2 * fLineW ),
                    mBgdHorizontalMargin + 0.5f * fWidgetW + ( fRadius - i * 2 * fLineW ),
                    mBgdVerticalMargin + 0.5f * fLineW + fRadius + ( fRadius - i * 2 * fLineW ) );
            
            canvas.drawArc( rF, fStartArcAng, fSweepAng, false, mPaint );
        }
        
        // The dot is dark only at exactly zero strength; any positive fraction lights it, even one
        // that lights no arc.
        if ( mPercentOfSignalStrength == 0.0f )
        {
            mPaint.setColor( mColorOfBadSignal );
        }
        else
        {
            mPaint.setColor( mColorOfGoodSignal );
        }
        
        mPaint.setStyle( Paint.Style.FILL );
        
        // Filled dot with a radius of one stroke, placed at the arcs' shared center.
        canvas.drawCircle( mBgdHorizontalMargin + 0.5f * fWidgetW, mBgdVerticalMargin + 0.5f * fLineW + fRadius, fLineW, mPaint );
    }
    
}
