/*
 * Draws a bar chart after GraphBaseView.onDraw has run: one bar per entry of a map keyed 1, 2, 3…,
 * with a row of text labels under the bars and each bar's value printed above it. The values must
 * be all Float or all Integer. maxHistogramValues detects which type from key 1 and returns the
 * largest value, which fixes the vertical scale so the tallest bar fills 80% of the axes height.
 * The attribute and parameter constructors, setHistogramValues and setDrawParams rebuild
 * mChannelColorMap from the palette, and onDraw colors bar n from that map, falling back to blue.
 * Setters call invalidate so the next draw uses the new state.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.qsono.alnevel.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Random;

/**
 * draw chart
 */

public class HistogramView extends GraphBaseView {

    /**
     * Bar heights keyed 1, 2, 3…; onDraw reads keys 1 to size(), so keys must run from 1 without
     * gaps, and every value must share the type of the value at key 1.
     */
    protected HashMap<Integer,Object> mHistogramValues;//histogram  values
    protected int mRectOutlineColor;
    protected int mRectInnerColor;
    /**
     * Palette from which initChannelColorMap assigns bar colors in order.
     */
    protected int[] mHistogramColorArray;
    /**
     * Bar color per key, rebuilt by initChannelColorMap; it starts empty, becomes null when the
     * values or the palette are null, and onDraw paints any key without an entry blue.
     */
    protected HashMap<Integer,Integer> mChannelColorMap =new HashMap<Integer,Integer>();
    /**
     * Reused for every bar rectangle so onDraw allocates no RectF per bar.
     */
    protected RectF mRectF=new RectF();


    /**
     * Leaves the values, palette and colors unset and builds no color map, so bars draw blue
     * unless setDrawParams later supplies a palette.
     */
    public HistogramView(Context context) {
        super(context);
    }

    public HistogramView(Context context,int horBgdMargin, int verBgdMargin,
                         int abscissaNumber, int ordinateNumber, String abscissaName, String ordinateName,
                         Object[] abscissaAxisArray, Object[] ordinateAxisArray) {
        super(context,horBgdMargin,verBgdMargin,abscissaNumber,ordinateNumber,abscissaName,ordinateName,
              abscissaAxisArray,ordinateAxisArray);

        mHistogramValues=null;
        mRectOutlineColor=Color.BLACK;
        mRectInnerColor=Color.MAGENTA;
        mHistogramColorArray=context.getResources().getIntArray(R.array.channel_spectrum_color_array);
        // With no values yet, this call sets mChannelColorMap to null; setHistogramValues builds
        // the real map later.
        initChannelColorMap(mHistogramValues,mHistogramColorArray);


    }

    public HistogramView(Context context, int horBgdMargin, int verBgdMargin,
                         int abscissaNumber, int ordinateNumber, String abscissaName, String ordinateName,
                         Object[] abscissaAxisArray, Object[] ordinateAxisArray, int axesOutLineColor, int axesInnerLineColor,
                         int abscissaNameColor, int ordinateNameColor,
                         int abscissaAxisColor, int ordinateAxisColor, int startingPosX, int startingPosY, int originOffsetX,
                         int originOffsetY, HashMap histogramValues, int rectOutlineColor, int rectInnerColor,
                         int[] histogramColorArray) {

        super(context,horBgdMargin,verBgdMargin,abscissaNumber,ordinateNumber,abscissaName,ordinateName,abscissaAxisArray
                ,ordinateAxisArray,axesOutLineColor,axesInnerLineColor,abscissaNameColor,ordinateNameColor,
                abscissaAxisColor,ordinateAxisColor,startingPosX,startingPosY,originOffsetX,originOffsetY);

        mHistogramValues=histogramValues;
        mRectOutlineColor=rectOutlineColor;
        mRectInnerColor=rectInnerColor;
        mHistogramColorArray=histogramColorArray;
        // The map is built after both fields are assigned, since it needs the value count and the
        // palette.
        initChannelColorMap(mHistogramValues,mHistogramColorArray);

    }


    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.WelreNor.alnevel.R.styleable.GraphBaseView);
        // Index 4 of the GraphBaseView attributes gives the slot count (default 14) and index 13
        // the row count (default 10); these indices must match the attribute order in the
        // styleable.
        mAbscissaNumber = typedArray.getInteger(4, 14);
        mOrdinateNumber = typedArray.getInteger(13,10);

        TypedArray typedArray1=context.obtainStyledAttributes(attrs,com.WelreNor.alnevel.R.styleable.HistogramView);
        // Index 1 of the HistogramView attributes is the outline color and index 0 the inner
        // color, defaulting to black and magenta.
        mRectOutlineColor=typedArray1.getInteger(1,
                Color.BLACK);
        mRectInnerColor=typedArray1.getInteger(0,
                Color.MAGENTA);
        mHistogramColorArray=context.getResources().getIntArray(R.array.channel_spectrum_color_array);
        // mHistogramValues is still null here, so mChannelColorMap becomes null until
        // setHistogramValues is called.
        initChannelColorMap(mHistogramValues,mHistogramColorArray);

        // Both TypedArrays are recycled only after every attribute has been read from them.
        typedArray.recycle();
        typedArray1.recycle();

    }


    /* setters */
    public void setHistogramValues(HashMap histogramValues){
        // The color map is rebuilt because its sequential part depends on how many values there
        // are; invalidate then schedules onDraw.
        mHistogramValues= histogramValues;
        initChannelColorMap(mHistogramValues,mHistogramColorArray);
        invalidate();

    }

    public void setRectOutlineColor(int rectOutlineColor){
        mRectOutlineColor=rectOutlineColor;
        invalidate();
    }

    public void setRectInnerColor(int rectInnerColor){
        mRectInnerColor=rectInnerColor;
        invalidate();
    }


    /**
     * Replaces every drawing parameter at once: the histogram fields and color map are set first,
     * then the axis parameters go to GraphBaseView.
     */
    public void setDrawParams(int horBgdMargin, int verBgdMargin,
                              int abscissaNumber, int ordinateNumber, String abscissaName, String ordinateName,
                              Object[] abscissaAxisArray, Object[] ordinateAxisArray, int axesOutLineColor, int axesInnerLineColor,
                              int abscissaNameColor, int ordinateNameColor, int abscissaAxisColor, int ordinateAxisColor,
                              int startingPosX, int startingPosY, int originOffsetX, int originOffsetY, HashMap histogramValues,
                              int rectOutlineColor, int rectInnerColor, int[] histogramColorArray) {

        mHistogramValues=histogramValues;
        mRectOutlineColor=rectOutlineColor;
        mRectInnerColor=rectInnerColor;
        mHistogramColorArray=histogramColorArray;
        initChannelColorMap(mHistogramValues,mHistogramColorArray);
        super.setDrawParams(horBgdMargin, verBgdMargin, abscissaNumber, ordinateNumber, abscissaName, ordinateName
        ,abscissaAxisArray,ordinateAxisArray,axesOutLineColor,axesInnerLineColor,abscissaNameColor,ordinateNameColor,
                abscissaAxisColor,ordinateAxisColor,startingPosX,startingPosY,originOffsetX,originOffsetY);

    }


    /**
     * Returns the largest value as a Float or Integer, taking the type from the value at key 1 and
     * scanning keys 2 to size(). It returns null for a null or empty map, or when key 1 holds
     * another type. Every other value must have the same type or the cast throws
     * ClassCastException. Example: {1:3, 2:7, 3:5} returns Integer 7.
     */
    public Object maxHistogramValues(HashMap histogramValues){

        Float maxFloat;
        Integer maxInteger;
        Float temp;
        Integer tempInt;

        if(histogramValues==null||histogramValues.size()==0){

            return null;
        }

        // The value at key 1 decides the numeric type for the whole map.
        if(histogramValues.get(1).getClass()== Float.class||histogramValues.get(1).getClass()== Integer.class) {

            if(histogramValues.get(1).getClass()==Float.class){
                maxFloat=(Float)histogramValues.get(1);
                // Walks keys 2 to size() by number, so the keys must run without gaps from 1.
                for(int i=2;i<=histogramValues.size();i++){
                    temp=(Float)histogramValues.get(i);
                    if(maxFloat<temp){
                        maxFloat=temp;
                    }
                }
                return maxFloat;
                }

            if(histogramValues.get(1).getClass()== Integer.class){
                maxInteger=(Integer)histogramValues.get(1);
                for(int i=2;i<=histogramValues.size();i++){
                    tempInt=(Integer)(histogramValues.get(i));
                    if(maxInteger<tempInt){
                        maxInteger=tempInt;
                    }
                }
                return maxInteger;

               }

        }


        return null;
    }


    /**
     * Mirror of maxHistogramValues that returns the smallest value, with the same type rule and
     * null cases; {1:3, 2:7, 3:5} returns Integer 3.
     */
    public Object minHistogramValues(HashMap histogramValues){

        Float minFloat;
        Integer minInteger;
        Float temp;
        Integer tempInt;

        if(histogramValues==null||histogramValues.size()==0){

            return null;
        }

        if(histogramValues.get(1).getClass()== Float.class||histogramValues.get(1).getClass()== Integer.class) {

            if(histogramValues.get(1).getClass()==Float.class){
                minFloat=(Float)histogramValues.get(1);
                for(int i=2;i<=histogramValues.size();i++){
                temp=(Float)histogramValues.get(i);
                if(minFloat>temp){
                    minFloat=temp;
                    }
                }
                return minFloat;
            }

            if(histogramValues.get(1).getClass()== Integer.class){
                minInteger=(Integer)histogramValues.get(1);
                for(int i=2;i<=histogramValues.size();i++){
                    tempInt=(Integer)(histogramValues.get(i));
                    if(minInteger>tempInt){
                        minInteger=tempInt;
                    }
                }
                return minInteger;

                }

        }

        return null;
    }


    /**
     * Builds one entry per palette color, with keys 1 to palette length. Key n gets palette color
     * n-1 while n is within the value count, and later keys get a random palette color. Example: 3
     * values and a 5-color palette give keys 1-3 colors 0-2 and keys 4-5 random picks. With more
     * values than colors, keys past the palette get no entry and onDraw paints those bars blue.
     */
    public void initChannelColorMap(HashMap histogramValues,int[] histogramColorArray){
        Random random=new Random();
        HashMap<Integer,Integer> temp=new HashMap();
        if(histogramValues==null||histogramColorArray==null){
            // Null when either input is null; onDraw then paints every bar blue.
            mChannelColorMap=null;
        }
        else{
            for(int i=0;i<histogramColorArray.length;i++)
                if(i<histogramValues.size()){
                    temp.put(i+1,histogramColorArray[i]);
            }
                else{
                    temp.put(i+1,histogramColorArray[random.nextInt(histogramColorArray.length)]);
                }
            // The map is built in a local and swapped in whole, so the field is never half-filled.
            mChannelColorMap=temp;
        }
    }



    /**
     * draws the abscissa values and the histogram bars with their values
     */

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class draws first, so bars and labels paint over its output.
        super.onDraw(canvas);

        float lineThickness = 3.0f;
        float rWidth;
        float rHeight;
        float axesWidth;
        float axesHeight;

        float actualVerBgdMargin;
        float actualHorBgdMargin;
        float centralX;
        float centralY;

        float abscissaTextWidth;
        float abscissaTextHeight;
        float ordinateTextWidth;
        float abscissaNameX;
        float abscissaNameY;

        Rect targetRect;
        Paint.FontMetricsInt fontMetrics;

        float histogramWidth;
        float miniIntervalVerAxis = 0;

        float abscissaInterval;
        float ordinateInterval;

        float baseHorAxisX;
        float baseVerAxisY;


        Integer intValue;
        Float floatValue;


        actualHorBgdMargin=mHorBgdMargin;
        actualVerBgdMargin=mVerBgdMargin;
        // Drawing area inside the margins, less half the 3px stroke. Example: a 600x400 view with
        // margins of 20 gives rWidth 558.5 and rHeight 358.5.
        rWidth=getMeasuredWidth()-2*actualHorBgdMargin-0.5f*lineThickness;
        rHeight=getMeasuredHeight()-2*actualVerBgdMargin-0.5f*lineThickness;

        // The longer side gives 1/12 of its length to label text and the shorter side 1/10.
        // Continuing the example, width is longer: abscissaTextWidth ≈ 46.54, axesWidth ≈ 510.46,
        // abscissaTextHeight 35.85, axesHeight 321.15.
        if(rWidth>rHeight){
            abscissaTextWidth=rWidth/12;
            axesWidth=rWidth*11/12-lineThickness/2;
            abscissaTextHeight=0.1f*rHeight;
            axesHeight=0.9f*rHeight-lineThickness/2;
        }
        else{
            abscissaTextWidth=0.1f*rWidth;
            axesWidth=rWidth*0.9f-lineThickness/2;
            abscissaTextHeight=rHeight/12;
            axesHeight=rHeight*11/12-lineThickness/2;
        }

        // The left label band reuses the horizontal text width, so bars and labels share one x
        // origin.
        ordinateTextWidth=abscissaTextWidth;
        // Centre of the axes area; centralY + axesHeight/2 is the x-axis line, and labels are
        // placed below it.
        centralX=actualHorBgdMargin+ordinateTextWidth+axesWidth/2+lineThickness/2;
        centralY=actualVerBgdMargin+axesHeight/2+lineThickness/2;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1.0f);
        targetRect=new Rect();
        // mAbscissaName must be non-null here, since its length() is read.
        mPaint.getTextBounds(mAbscissaName,0,mAbscissaName.length(),targetRect);
        fontMetrics=mPaint.getFontMetricsInt();
        abscissaNameY=centralY+axesHeight/2+abscissaTextHeight/2+(abscissaTextHeight/2-fontMetrics.bottom+fontMetrics.top)/2
                -fontMetrics.top;


        // Splits the width left after mOriginOffsetX into mAbscissaNumber + 0.3 intervals, with
        // each bar taking 0.7 of an interval. Example: axesWidth 510.46, offset 0 and 14 slots
        // give an interval of about 35.70 and bars about 24.99 wide.
        abscissaInterval=(axesWidth-mOriginOffsetX)/(mAbscissaNumber+1-0.7f);// width of the vector abscissa in each small interval
        histogramWidth=0.7f*abscissaInterval;
        ordinateInterval=(axesHeight-mOriginOffsetY)/mOrdinateNumber;

        int abscissaValueIndex=0; // next entry of mAbscissaAxisArray to draw
        int abscissaIndex; //current abscissa,the value of mStartingPosX will be fit in the interval
        // 0-mAbscissaNumber
        for(abscissaIndex=0;abscissaIndex<=mAbscissaNumber;abscissaIndex++){

            // draw the numbers of abscissa axis
            mPaint.setColor(Color.RED);
            // Left edge of slot abscissaIndex; a label is centred at baseHorAxisX + interval -
            // histogramWidth/2, under the bar with the same index.
            baseHorAxisX=actualHorBgdMargin+abscissaTextWidth+lineThickness/2+abscissaIndex*abscissaInterval;
                            // display the value of abscissa axis in the order
            baseVerAxisY=centralY+axesHeight/2;// display the value of abscissa at the central line

            mPaint.setStyle(Paint.Style.FILL);
            // Labels fill slots from mStartingPosX onward, one array entry per slot in order, and
            // slots past mAbscissaNumber get none. Example: mStartingPosX 2 and three labels put
            // them in slots 2, 3 and 4. Entries must be Strings for the cast.
            if(abscissaIndex>=mStartingPosX &&abscissaIndex<=mStartingPosX+mAbscissaAxisArray.length-1) {
                String abscissaAxisValue=(String)mAbscissaAxisArray[abscissaValueIndex];
                mPaint.setTextSize(getTextSize());
                mPaint.setColor(mAbscissaAxisColor);

                mPaint.getTextBounds(abscissaAxisValue, 0, abscissaAxisValue.length(), targetRect);
                abscissaNameX=baseHorAxisX+abscissaInterval-histogramWidth/2-targetRect.width()/2f;
                fontMetrics=mPaint.getFontMetricsInt();
                // Centres the text box in the upper half of the label band; subtracting
                // fontMetrics.top, which is negative, then turns the box top into the baseline.
                abscissaNameY=centralY+axesHeight/2+(abscissaTextHeight/2-fontMetrics.bottom+fontMetrics.top)/2
                        -fontMetrics.top;

                canvas.drawText(abscissaAxisValue, abscissaNameX, abscissaNameY, mPaint);
                abscissaValueIndex++;
            }

        }


        // Vertical scale in pixels per unit, chosen so the largest value reaches 80% of
        // axesHeight. Example: axesHeight 321.15 and a maximum of 7 give about 36.70 px per unit,
        // so a value of 7 stands about 256.9 px tall.
        if(maxHistogramValues(mHistogramValues)!=null){

            if(maxHistogramValues(mHistogramValues).getClass()==Float.class){

                floatValue=(Float)maxHistogramValues(mHistogramValues);
                miniIntervalVerAxis=axesHeight*0.8f/floatValue;
            }


            if(maxHistogramValues(mHistogramValues).getClass()==Integer.class){

                intValue=(Integer)maxHistogramValues(mHistogramValues);
                miniIntervalVerAxis=axesHeight*0.8f/intValue;
            }
        }



        if(mHistogramValues!=null){
                // Bar i draws the value at key i+1 in slot i, with its right edge (i+1) intervals
                // from the left of the axes.
                for(int i=0;i<mHistogramValues.size();i++){
                    if(maxHistogramValues(mHistogramValues)!=null){

                        int color;
                        if(mChannelColorMap!=null&&mChannelColorMap.get(i+1)!=null){
                            color=mChannelColorMap.get(i+1);
                        }
                        else {
                            color=Color.BLUE;
                        }

                            // The outline uses the channel color opaque and the fill uses the same
                            // color at alpha 150, so what is drawn beneath shows through the bar.
                            int alpha = 150;
                            int red = Color.red(color);
                            int green = Color.green(color);
                            int blue = Color.blue(color);
                            int tempColorInner = Color.argb(alpha, red, green, blue);
                            int tempColorOuter = color;

                            mPaint.setStrokeWidth(3.0f);


                            if (maxHistogramValues(mHistogramValues).getClass() == Float.class){
                                // The bar spans from its value's height down to the x-axis line.
                                // The stroke is drawn before the translucent fill, which is then
                                // painted over the inner half of the outline.
                                mRectF.set(actualHorBgdMargin+ordinateTextWidth+lineThickness/2+(i+1)*abscissaInterval-histogramWidth,
                                        actualVerBgdMargin+lineThickness/2+axesHeight-(Float)mHistogramValues.get(i+1)*miniIntervalVerAxis,
                                        actualHorBgdMargin+ordinateTextWidth+lineThickness/2+(i+1)*abscissaInterval,
                                        actualVerBgdMargin+lineThickness/2+axesHeight);

                                mPaint.setColor(tempColorOuter);
                                mPaint.setStyle(Paint.Style.STROKE);
                                canvas.drawRect(mRectF,mPaint);

                                mPaint.setColor(tempColorInner);
                                mPaint.setStyle(Paint.Style.FILL);
                                canvas.drawRect(mRectF,mPaint);

                                mPaint.setColor(tempColorOuter);
                                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                mPaint.setTextSize(getTextSize());
                                mPaint.setStrokeWidth(1.0f);
                                // The label is rounded to three decimals half-up through
                                // BigDecimal before conversion to text, so 2.34567 prints as
                                // 2.346.
                                float hight = (Float)mHistogramValues.get(i+1);
                                BigDecimal ijkh = new BigDecimal(hight);
                                hight = ijkh.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
                                DecimalFormat hhh = new DecimalFormat(".00");

                                mPaint.getTextBounds(Float.valueOf(hight).toString(), 0, Float.valueOf(hight).toString().length(),
                                        targetRect);

                                // The text is centred over the bar, with its baseline 6 px above
                                // the bar top.
                                canvas.drawText(Float.valueOf(hight).toString(), actualHorBgdMargin+ordinateTextWidth+lineThickness/2+(i+1)*abscissaInterval-histogramWidth/2-targetRect.width()/2f,
                                        actualVerBgdMargin+lineThickness/2+axesHeight-Float.valueOf(hight)*miniIntervalVerAxis-6, mPaint);

                            }

                            // Same layout for Integer values, whose label is the value's plain
                            // toString.
                            if (maxHistogramValues(mHistogramValues).getClass() == Integer.class){
                                mRectF.set(actualHorBgdMargin+ordinateTextWidth+lineThickness/2+(i+1)*abscissaInterval-histogramWidth,
                                        actualVerBgdMargin+lineThickness/2+axesHeight-(Integer)mHistogramValues.get(i+1)*miniIntervalVerAxis,
                                        actualHorBgdMargin+ordinateTextWidth+lineThickness/2+(i+1)*abscissaInterval,
                                        actualVerBgdMargin+lineThickness/2+axesHeight);

                                mPaint.setColor(tempColorOuter);
                                mPaint.setStyle(Paint.Style.STROKE);
                                canvas.drawRect(mRectF,mPaint);

                                mPaint.setColor(tempColorInner);
                                mPaint.setStyle(Paint.Style.FILL);
                                canvas.drawRect(mRectF,mPaint);

                                mPaint.setColor(tempColorOuter);
                                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                mPaint.setTextSize(getTextSize());
                                mPaint.setStrokeWidth(1.0f);


                                mPaint.getTextBounds(mHistogramValues.get(i+1).toString(), 0, mHistogramValues.get(i+1).toString().length(), targetRect);

                                canvas.drawText(mHistogramValues.get(i+1).toString(), actualHorBgdMargin+ordinateTextWidth+lineThickness/2+(i+1)*abscissaInterval-histogramWidth/2-targetRect.width()/2f,
                                        actualVerBgdMargin+lineThickness/2+axesHeight-(Integer)mHistogramValues.get(i+1)*miniIntervalVerAxis-6, mPaint);
                            }

                    }
                }
            }


    }





}
