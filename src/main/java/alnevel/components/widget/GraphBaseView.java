/*
 * Draws the frame of a chart on top of the parent text view: a title centred below the plot, a
 * second title rotated along the left side, and the outlined plot rectangle, all sized from the
 * measured view size minus the margins. The layout settings come from XML attributes or from one
 * of the value constructors. They can be changed later through narrow setters, and each setter
 * passes every field through setDrawParams, which stores them and schedules a redraw. onDraw reads
 * the fields again on every pass, so a change shows on the next frame.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.wifi.ScanResult;
import android.util.AttributeSet;

import com.WelreNor.alnevel.R;

import alnevel.components.widget.base.HTextView;

import java.util.List;

/**
 * The protected fields hold the layout state that onDraw and subclasses share; within this class
 * they are written by the constructors, setDrawParams and setScanResultsList.
 */
public class GraphBaseView extends HTextView {
    /**
     * Holds the caller's list by reference and stays null until setScanResultsList is called.
     */
    protected List<ScanResult> mScanResultsList;
    /**
     * Paint and rectangle are reused across draws, so paint settings carry over; each block in
     * onDraw sets the colour, width and style it needs before drawing.
     */
    protected Paint mPaint = new Paint();
    protected RectF mRectF  = new RectF();

    /**
     * Margins in pixels, subtracted once from each side, so the drawable width is the measured
     * width minus twice the horizontal margin.
     */
    protected int mHorBgdMargin,mVerBgdMargin;

    /**
     * Unit counts along each axis; onDraw multiplies them by fixed intervals to get the divisors
     * for the per-unit spacing.
     */
    protected int mAbscissaNumber,mOrdinateNumber;

    protected String mAbscissaName,mOrdinateName;
    protected Object[] mAbscissaAxisArray, mOrdinateAxisArray;

    protected int mAxesOutLineColor,mAxesInnerLineColor, mAbscissaNameColor, mOrdinateNameColor, mAbscissaAxisColor, mOrdinateAxisColor;
    /**
     * The origin offsets add extra units to those divisors, which shrinks each unit's spacing.
     */
    protected int mStartingPosX, mStartingPosY, mOriginOffsetX, mOriginOffsetY;


    /**
     * Leaves every field at its Java default: counts and margins zero, names and arrays null, and
     * colours 0, which is fully transparent in ARGB.
     */
    public GraphBaseView(Context context) {
        super(context);
    }


    /**
     * Sets only the geometry and labels; the colours fall back to -1 further down.
     */
    public GraphBaseView(Context context, int horBgdMargin, int verBgdMargin, int abscissaNumber, int ordinateNumber,
                      String abscissaName, String ordinateName,
                      Object[] abscissaAxisArray, Object[] ordinateAxisArray){
        super(context);

        mHorBgdMargin = horBgdMargin;
        mVerBgdMargin = verBgdMargin;
        mAbscissaNumber = abscissaNumber;
        mOrdinateNumber = ordinateNumber;
        mAbscissaName = abscissaName;
        mOrdinateName = ordinateName;
        mAbscissaAxisArray = abscissaAxisArray;
        mOrdinateAxisArray = ordinateAxisArray;

        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white and the same value as Color.WHITE
        // used by the XML constructor.
        mAxesOutLineColor = -1;
        mAxesInnerLineColor = -1;
        mAbscissaNameColor = -1;
        mOrdinateNameColor = -1;
        mAbscissaAxisColor = -1;
        mOrdinateAxisColor = -1;
        mStartingPosX = 0;
        mStartingPosY = 0;
        mOriginOffsetX = 0;
        mOriginOffsetY = 0;
    }

    public GraphBaseView(Context context, int horBgdMargin, int verBgdMargin, int abscissaNumber, int ordinateNumber,
                      String abscissaName, String ordinateName,
                      Object[] abscissaAxisArray, Object[] ordinateAxisArray,
                      int axesOutLineColor,int axesInnerLineColor, int abscissaNameColor, int ordinateNameColor,
                      int abscissaAxisColor,int ordinateAxisColor,
                      int startingPosX, int startingPosY, int originOffsetX, int originOffsetY){
        super(context);

        mHorBgdMargin = horBgdMargin;
        mVerBgdMargin = verBgdMargin;
        mAbscissaNumber = abscissaNumber;
        mOrdinateNumber = ordinateNumber;
        mAbscissaName = abscissaName;
        mOrdinateName = ordinateName;
        mAbscissaAxisArray = abscissaAxisArray;
        mOrdinateAxisArray = ordinateAxisArray;
        mAxesOutLineColor = axesOutLineColor;
        mAxesInnerLineColor = axesInnerLineColor;
        mAbscissaNameColor = abscissaNameColor;
        mOrdinateNameColor = ordinateNameColor;
        mAbscissaAxisColor = abscissaAxisColor;
        mOrdinateAxisColor = ordinateAxisColor;
        mStartingPosX = startingPosX;
        mStartingPosY = startingPosY;
        mOriginOffsetX = originOffsetX;
        mOriginOffsetY = originOffsetY;
    }

    public GraphBaseView(Context context, AttributeSet attrs){
        super(context, attrs);

        // Reads the view's custom attributes; each getter below supplies the fallback used when
        // the attribute is absent from the layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GraphBaseView);

        mHorBgdMargin = typedArray.getInteger(R.styleable.GraphBaseView_HorBgdMargin,0);
        mVerBgdMargin = typedArray.getInteger(R.styleable.GraphBaseView_VerBgdMargin,0);
        // When the layout is silent, the axes default to 21 horizontal units and 8 vertical units.
        mAbscissaNumber = typedArray.getInteger(R.styleable.GraphBaseView_AbscissaNumber,21);
        mOrdinateNumber = typedArray.getInteger(R.styleable.GraphBaseView_OrdinateNumber,8);

        mAbscissaName = typedArray.getString(R.styleable.GraphBaseView_AbscissaName);
        mOrdinateName = typedArray.getString(R.styleable.GraphBaseView_OrdinateName);
        // The axis labels come from string-array resources, with packaged arrays as the fallback;
        // the String[] is stored in the Object[] field.
        int resourceId = typedArray.getResourceId(R.styleable.GraphBaseView_AbscissaAxis,com.qsono.alnevel.R.array.abscissa_axis);
        mAbscissaAxisArray = this.getResources().getStringArray(resourceId);
        resourceId = typedArray.getResourceId(R.styleable.GraphBaseView_OrdinateAxis,com.qsono.alnevel.R.array.ordinate_axis);
        mOrdinateAxisArray = this.getResources().getStringArray(resourceId);

        mAxesOutLineColor = typedArray.getColor(R.styleable.GraphBaseView_AxesOutLineColor, Color.WHITE);
        mAxesInnerLineColor = typedArray.getColor(R.styleable.GraphBaseView_AxesInnerLineColor, Color.WHITE);
        mAbscissaNameColor = typedArray.getColor(R.styleable.GraphBaseView_AbscissaNameColor, Color.WHITE);
        mOrdinateNameColor = typedArray.getColor(R.styleable.GraphBaseView_OrdinateNameColor, Color.WHITE);
        mAbscissaAxisColor = typedArray.getColor(R.styleable.GraphBaseView_AbscissaAxisColor, Color.WHITE);
        mOrdinateAxisColor = typedArray.getColor(R.styleable.GraphBaseView_OrdinateAxisColor, Color.WHITE);
        mStartingPosX = typedArray.getInteger(R.styleable.GraphBaseView_StartingPosX,0);
        mStartingPosY = typedArray.getInteger(R.styleable.GraphBaseView_StartingPosY,0);
        mOriginOffsetX = typedArray.getInteger(R.styleable.GraphBaseView_OriginOffsetX,0);
        mOriginOffsetY = typedArray.getInteger(R.styleable.GraphBaseView_OriginOffsetY,0);

        // The TypedArray is returned to the system pool here, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    /**
     * Each setter below copies all current fields except the pair it replaces and routes them
     * through setDrawParams, so every call causes exactly one invalidate.
     */
    public void setBgdMargins(int horBgdMargin, int verBgdMargin){
        setDrawParams(horBgdMargin, verBgdMargin, mAbscissaNumber,mOrdinateNumber,
                mAbscissaName, mOrdinateName,
                mAbscissaAxisArray, mOrdinateAxisArray,
                mAxesOutLineColor,mAxesInnerLineColor, mAbscissaNameColor,mOrdinateNameColor,
                mAbscissaAxisColor, mOrdinateAxisColor,
                mStartingPosX, mStartingPosY, mOriginOffsetX, mOriginOffsetY);
    }
    public void setCoordinateNumbers(int abscissaNumber, int ordinateNumber){
        setDrawParams(mHorBgdMargin, mVerBgdMargin, abscissaNumber,ordinateNumber,
                mAbscissaName, mOrdinateName,
                mAbscissaAxisArray, mOrdinateAxisArray,
                mAxesOutLineColor,mAxesInnerLineColor, mAbscissaNameColor,mOrdinateNameColor,
                mAbscissaAxisColor, mOrdinateAxisColor,
                mStartingPosX, mStartingPosY, mOriginOffsetX, mOriginOffsetY);
    }
    public void setCoordinateNames(String abscissaName, String ordinateName){
        setDrawParams(mHorBgdMargin, mVerBgdMargin, mAbscissaNumber,mOrdinateNumber,
                abscissaName, ordinateName,
                mAbscissaAxisArray, mOrdinateAxisArray,
                mAxesOutLineColor,mAxesInnerLineColor, mAbscissaNameColor,mOrdinateNameColor,
                mAbscissaAxisColor, mOrdinateAxisColor,
                mStartingPosX, mStartingPosY, mOriginOffsetX, mOriginOffsetY);
    }
    public void setCoordinateAxisArray(Object[] abscissaAxisArray, Object[] ordinateAxisArray){
        setDrawParams(mHorBgdMargin, mVerBgdMargin, mAbscissaNumber,mOrdinateNumber,
                mAbscissaName, mOrdinateName,
                abscissaAxisArray, ordinateAxisArray,
                mAxesOutLineColor,mAxesInnerLineColor, mAbscissaNameColor,mOrdinateNameColor,
                mAbscissaAxisColor, mOrdinateAxisColor,
                mStartingPosX, mStartingPosY, mOriginOffsetX, mOriginOffsetY);
    }
    public void setAxesColor(int axesOutLineColor,int axesInnerLineColor){
        setDrawParams(mHorBgdMargin, mVerBgdMargin, mAbscissaNumber,mOrdinateNumber,
                mAbscissaName, mOrdinateName,
                mAbscissaAxisArray, mOrdinateAxisArray,
                axesOutLineColor,axesInnerLineColor, mAbscissaNameColor,mOrdinateNameColor,
                mAbscissaAxisColor, mOrdinateAxisColor,
                mStartingPosX, mStartingPosY, mOriginOffsetX, mOriginOffsetY);
    }
    public void setCoordinateNameColor(int abscissaNameColor, int ordinateNameColor){
        setDrawParams(mHorBgdMargin, mVerBgdMargin, mAbscissaNumber,mOrdinateNumber,
                mAbscissaName, mOrdinateName,
                mAbscissaAxisArray, mOrdinateAxisArray,
                mAxesOutLineColor,mAxesInnerLineColor, abscissaNameColor,ordinateNameColor,
                mAbscissaAxisColor, mOrdinateAxisColor,
                mStartingPosX, mStartingPosY, mOriginOffsetX, mOriginOffsetY);
    }
    public void setCoordinateAxisColor(int abscissaAxisColor, int ordinateAxisColor){
        setDrawParams(mHorBgdMargin, mVerBgdMargin, mAbscissaNumber,mOrdinateNumber,
                mAbscissaName, mOrdinateName,
                mAbscissaAxisArray, mOrdinateAxisArray,
                mAxesOutLineColor,mAxesInnerLineColor, mAbscissaNameColor,mOrdinateNameColor,
                abscissaAxisColor, ordinateAxisColor,
                mStartingPosX, mStartingPosY, mOriginOffsetX, mOriginOffsetY);
    }
    public void setStaringPosXY(int startingPosX, int startingPosY){
        setDrawParams(mHorBgdMargin, mVerBgdMargin, mAbscissaNumber,mOrdinateNumber,
                mAbscissaName, mOrdinateName,
                mAbscissaAxisArray, mOrdinateAxisArray,
                mAxesOutLineColor,mAxesInnerLineColor, mAbscissaNameColor,mOrdinateNameColor,
                mAbscissaAxisColor, mOrdinateAxisColor,
                startingPosX, startingPosY, mOriginOffsetX, mOriginOffsetY);
    }
    public void setOriginOffsetXY(int originOffsetX, int originOffsetY){
        setDrawParams(mHorBgdMargin, mVerBgdMargin, mAbscissaNumber,mOrdinateNumber,
                mAbscissaName, mOrdinateName,
                mAbscissaAxisArray, mOrdinateAxisArray,
                mAxesOutLineColor,mAxesInnerLineColor, mAbscissaNameColor,mOrdinateNameColor,
                mAbscissaAxisColor, mOrdinateAxisColor,
                mStartingPosX, mStartingPosY, originOffsetX, originOffsetY);
    }

    /**
     * Stores the list by reference and requests a redraw; later changes made to that same list
     * reach this view without another call.
     */
    public void setScanResultsList(List<ScanResult> scanResultsList){
        mScanResultsList = scanResultsList;
        invalidate();
    }

    /**
     * The single place after construction where every layout field is assigned at once; the arrays
     * are kept by reference.
     */
    public void setDrawParams(int horBgdMargin, int verBgdMargin, int abscissaNumber, int ordinateNumber,
                         String abscissaName, String ordinateName,
                         Object[] abscissaAxisArray, Object[] ordinateAxisArray,
                         int axesOutLineColor,int axesInnerLineColor, int abscissaNameColor, int ordinateNameColor,
                         int abscissaAxisColor, int ordinateAxisColor,
                         int startingPosX, int startingPosY, int originOffsetX, int originOffsetY){
        mHorBgdMargin = horBgdMargin;
        mVerBgdMargin = verBgdMargin;
        mAbscissaNumber = abscissaNumber;
        mOrdinateNumber = ordinateNumber;
        mAbscissaName = abscissaName;
        mOrdinateName = ordinateName;
        mAbscissaAxisArray = abscissaAxisArray;
        mOrdinateAxisArray = ordinateAxisArray;
        mAxesOutLineColor = axesOutLineColor;
        mAxesInnerLineColor = axesInnerLineColor;
        mAbscissaNameColor = abscissaNameColor;
        mOrdinateNameColor = ordinateNameColor;
        mAbscissaAxisColor = abscissaAxisColor;
        mOrdinateAxisColor = ordinateAxisColor;
        mStartingPosX = startingPosX;
        mStartingPosY = startingPosY;
        mOriginOffsetX = originOffsetX;
        mOriginOffsetY = originOffsetY;

        // invalidate only schedules onDraw, so several setter calls in a row are drawn on a later
        // frame.
        invalidate();
    }



    /**
     * Returns a stroke width proportional to a height, for example 400 → 5.
     */
    protected float calLineWidth(float height){
        return height/80;
    }
    /**
     * Rotates the canvas about the text anchor so the string is drawn at the given angle, then
     * rotates back by the same angle around the same pivot so later draws are unaffected; an angle
     * of 0 skips both rotations.
     */
    public void drawText(Canvas canvas, String str, float x, float y, Paint paint, float angle){
        //旋转画布
        if (angle != 0){
            canvas.rotate(angle,x,y);
        }
        //绘制文本
        canvas.drawText(str, x, y, paint);
        //将画布的旋转恢复
        if (angle != 0){
            canvas.rotate(-angle,x,y);
        }
    }


    public void drawChannelSpectrum(){
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: an 800×400 view with 10 px margins gives drawWidth 780 and drawHeight 380,
        // before the line-width trim below.
        float drawWidth = (float) this.getMeasuredWidth() - mHorBgdMargin*2;
        float drawHeight= (float) this.getMeasuredHeight() - mVerBgdMargin*2;
        // The stroke width is fixed at 3 px here rather than scaled with the view.
        float lineWidth = 3;

        // Half the stroke is removed so the outline drawn centred on the rectangle edge stays
        // inside the area, leaving 778.5 × 378.5 in the example.
        drawWidth = drawWidth - lineWidth/2;
        drawHeight = drawHeight - lineWidth/2;

        float axesWidth, axesHeight, valueTextWidth, valueTextHeight;
        // The longer side gives one twelfth to its label band, and the shorter side gives a tenth.
        // In the example the width is longer, so valueTextWidth = 64.875, axesWidth = 712.125,
        // valueTextHeight = 37.85 and axesHeight = 339.15.
        if (drawWidth > drawHeight){//条形框横向大于纵向
            valueTextWidth = drawWidth/12;
            axesWidth = 11* drawWidth/12 -lineWidth/2;
            valueTextHeight = drawHeight*0.10f;
            axesHeight = drawHeight*0.9f -lineWidth/2;
        }else {//条形框纵向大于横向
            valueTextWidth = drawWidth*0.1f;
            axesWidth = 0.9f*drawWidth -lineWidth/2;
            valueTextHeight = drawHeight/12;
            axesHeight = 11* drawHeight/12 - lineWidth/2;
        }
        // x0 and y0 are the centre of the plot rectangle: the label band on the left plus half the
        // axes, plus the margin. The example gives x0 = 432.4375 and y0 = 181.075.
        float x0 = valueTextWidth + axesWidth/2 + lineWidth/2; // 中点的横坐标
        x0 = mHorBgdMargin + x0;
        float y0 = axesHeight/2+lineWidth/2; // 中点的纵坐标
        y0 = mVerBgdMargin + y0;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetricsInt fontMetricsInt;
        Rect rect = new Rect();

        /*设置横坐标名字*/
        if (mAbscissaName != null){
            mPaint.setColor(mAbscissaNameColor);
            mPaint.setTextSize(getTextSize());
            mPaint.getTextBounds(mAbscissaName, 0, mAbscissaName.length(), rect);
            // The baseline below starts at the plot's bottom edge (y0 + axesHeight/2) and skips
            // half of the label band. It then centres a line of height bottom − top in the
            // remaining half, and subtracting the negative top turns that text top into a
            // baseline.
            fontMetricsInt = mPaint.getFontMetricsInt();
            // 在横坐标名字区域内垂直居中的基线
            float yPos = axesHeight/2 + y0 + valueTextHeight/2 + (valueTextHeight/2 - fontMetricsInt.bottom + fontMetricsInt.top)/2 - fontMetricsInt.top ;
            // Centres the title on x0 using its measured pixel width.
            float xPos = x0 - rect.width()/2 ;
            canvas.drawText(mAbscissaName, xPos, yPos, mPaint);
            yPos = yPos + this.getTextSize();
        }

        float ordinateInterval = 5;
        float ordinateValueSpace = 5;
        // Width of one horizontal unit: the axes width less a 5 px value gap, divided by count × 5
        // plus twice the X offset. With the defaults 21 and 0 this is (712.125 − 5) / 105 ≈ 6.73
        // px. Float division by a zero divisor gives Infinity or NaN rather than an exception.
        float ordinateSpacesAverage=(axesWidth-ordinateValueSpace)/(mAbscissaNumber*ordinateInterval+2*mOriginOffsetX);// 横轴每单位所占宽度
        float abscissaInterval = 10;
        float halfLineWidth = lineWidth/2 ;

        // Height of one vertical unit: axesHeight over count × 10 plus the Y offset, giving 339.15
        // / 80 ≈ 4.24 px with the defaults.
        float abscissaSpacesAverage=axesHeight/(mOrdinateNumber*abscissaInterval+mOriginOffsetY);// 纵轴每单位所占高度
        float yPos, xPos;

        /*设置纵坐标名字*/
        if(mOrdinateName != null){
            // The ordinate title is measured with whatever text size the paint last had, and the
            // abscissa-title block is where that size gets set.
            mPaint.setColor(mOrdinateNameColor);// 字体颜色
            //设置旋转字体上下居中,在字体中心写上y轴说明
            mPaint.getTextBounds(mOrdinateName, 0, mOrdinateName.length(), rect);
            fontMetricsInt = mPaint.getFontMetricsInt();

            // After a −90° rotation the text runs upward from its anchor, so placing the anchor
            // half the text width below y0 centres the title vertically on the plot.
            yPos = y0 + rect.width()/2;
            // Puts the rotated title a quarter of the way into the left label band, shifted by
            // half the text height.
            xPos = mHorBgdMargin + valueTextWidth/4 + rect.height()/2;
            drawText(canvas, mOrdinateName, xPos, yPos, mPaint, -90);
        }
        mPaint.setStrokeWidth(lineWidth);
        // The frame spans x0 ± axesWidth/2 and y0 ± axesHeight/2. In the example its left edge is
        // 76.375 (margin + label band + half stroke) and its top is 11.5.
        mRectF.set(x0 - axesWidth/2, y0 - axesHeight/2,
                x0 + axesWidth/2, y0 + axesHeight/2);
        // STROKE mode with the 3 px width set above draws only the outline, centred on the
        // rectangle's edges.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mAxesOutLineColor);
        canvas.drawRect(mRectF,mPaint);
    }
}
