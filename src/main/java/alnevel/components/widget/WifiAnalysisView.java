/*
 * Draws a 2.4 GHz Wi-Fi channel chart on top of whatever GraphBaseView.onDraw paints: tick labels
 * along the bottom, value labels with dashed grid lines on the left, then one arch per matching
 * scan result. Each arch's width follows the result's channel width and its height follows the
 * signal level. Results, a color palette and the current connection come in through the
 * constructors or setters, and each path that changes results or palette rebuilds
 * mChannelColorMap, which maps each SSID to a curve color. onDraw reads that map, the results and
 * mWifiInfo on every pass, which is why the single-value setters call invalidate. The network
 * matching mWifiInfo is drawn in its own color with a thicker line.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import com.qsono.alnevel.R;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * WiFi信道频谱视图<br/>
 * 可用方法setDrawParams(int horBgdMargin, int verBgdMargin, int abscissaNumber, int ordinateNumber,
 * String abscissaName, String ordinateName, Object[] abscissaAxisArray, Object[] ordinateAxisArray,
 * int axesOutLineColor, int axesInnerLineColor, int abscissaNameColor, int ordinateNameColor,
 * int abscissaAxisColor, int ordinateAxisColor, int startingPosX, int startingPosY,
 * int originOffsetX, int originOffsetY, List<ScanResult> scanResults, int[] channeiSpectrumColorArray)来设置绘制参数，
 * 或者WifiAnalysisView(Context context, int horBgdMargin, int verBgdMargin, int abscissaNumber,
     int ordinateNumber, String abscissaName, String ordinateName, Object[] abscissaAxisArray, Object[] ordinateAxisArray,
     int axesOutLineColor, int axesInnerLineColor,
     int abscissaNameColor, int ordinateNameColor, int abscissaAxisColor, int ordinateAxisColor,
     int startingPosX, int startingPosY, int originOffsetX, int originOffsetY, int[] channelSpectrumColor,
     List<ScanResult> scanResults, WifiInfo wifiInfo ,int wifiInfoColor)来设置所有参数，具体如下-
     * @param horBgdMargin 横坐标线与View边界距离
     * @param verBgdMargin 纵坐标线与View边界距离
     * @param abscissaNumber 横坐标数目
     * @param ordinateNumber 纵坐标数目
     * @param abscissaName 横坐标文字内容
     * @param ordinateName 纵坐标文字内容
     * @param abscissaAxisArray 横坐标名称数组
     * @param ordinateAxisArray 纵坐标名称数组
     * @param axesOutLineColor 外框颜色
     * @param axesInnerLineColor 内框颜色
     * @param abscissaNameColor 横坐标名称颜色
     * @param ordinateNameColor 纵坐标名称颜色
     * @param abscissaAxisColor 横坐标线颜色
     * @param ordinateAxisColor 纵坐标线颜色
     * @param startingPosX 在横坐标上的起始点位置
     * @param startingPosY 在纵坐标上的起始点位置
     * @param originOffsetX 横坐标轴上的刻度线偏移原点的位置
     * @param originOffsetY 纵坐标轴上的刻度线偏移原点的位置
     * @param channelSpectrumColor 各信道频谱颜色
     * @param scanResults 当前扫描到的wifi信号
     * @param wifiInfo 当前wifi信号
     * @param wifiInfoColor 当前wifi信号绘制颜色
 */
public class WifiAnalysisView extends GraphBaseView {
    /**
     * Maps SSID to curve color. It starts as an empty map, but initSpectrumColorMap sets it to
     * null whenever results or palette is null, and onDraw then falls back to cyan. When it is
     * null, the next call with both inputs builds a fresh index-based map; otherwise it only gains
     * entries.
     */
    protected HashMap<String, Integer> mChannelColorMap = new HashMap<String, Integer>();
    protected List<ScanResult> mScanResultsList;
    /**
     * Palette that initSpectrumColorMap picks SSID colors from.
     */
    protected int[] mChannelSpectrumColor;
    /**
     * Connection whose SSID, without its surrounding quotes, selects the highlighted curve; null
     * disables highlighting.
     */
    protected WifiInfo mWifiInfo;
    protected int mWifiInfoColor;

    /**
     * Only delegates, so the palette stays null and the map keeps its empty initial value. Until a
     * palette arrives through setChannelSpectrumColor or setDrawParams, setScanResultsList leaves
     * the map null and curves draw cyan.
     */
    public WifiAnalysisView(Context context) {
        super(context);
    }

    public WifiAnalysisView(Context context, int horBgdMargin, int verBgdMargin, int abscissaNumber,
                            int ordinateNumber, String abscissaName, String ordinateName,
                            Object[] abscissaAxisArray, Object[] ordinateAxisArray) {
        super(context, horBgdMargin, verBgdMargin, abscissaNumber, ordinateNumber,
                abscissaName, ordinateName, abscissaAxisArray, ordinateAxisArray);
        // With no results yet, the initSpectrumColorMap call below sets the map to null, so the
        // first non-null result list later gets index-based colors.
        this.mScanResultsList = null;
        this.mChannelSpectrumColor = getResources().getIntArray(R.array.channel_spectrum_color_array);
        initSpectrumColorMap( mScanResultsList, mChannelSpectrumColor);
    }

    public WifiAnalysisView(Context context, int horBgdMargin, int verBgdMargin, int abscissaNumber,
                            int ordinateNumber, String abscissaName, String ordinateName,
                            Object[] abscissaAxisArray, Object[] ordinateAxisArray,
                            int axesOutLineColor, int axesInnerLineColor,
                            int abscissaNameColor, int ordinateNameColor, int abscissaAxisColor,
                            int ordinateAxisColor, int startingPosX, int startingPosY,
                            int originOffsetX, int originOffsetY, int[] channelSpectrumColor, int wifiInfoColor) {
        super(context, horBgdMargin, verBgdMargin, abscissaNumber, ordinateNumber, abscissaName,
                ordinateName, abscissaAxisArray, ordinateAxisArray, axesOutLineColor, axesInnerLineColor,
                abscissaNameColor, ordinateNameColor, abscissaAxisColor, ordinateAxisColor,
                startingPosX, startingPosY, originOffsetX, originOffsetY);
        this.mChannelSpectrumColor = channelSpectrumColor;
        this.mScanResultsList = null;
        this.mWifiInfo = null;
        this.mWifiInfoColor = wifiInfoColor;
        initSpectrumColorMap( mScanResultsList, mChannelSpectrumColor);
    }

    public WifiAnalysisView(Context context, int horBgdMargin, int verBgdMargin, int abscissaNumber, int ordinateNumber,
                            String abscissaName, String ordinateName, Object[] abscissaAxisArray,  Object[] ordinateAxisArray,
                            int axesOutLineColor, int axesInnerLineColor, int abscissaNameColor, int ordinateNameColor,
                            int abscissaAxisColor, int ordinateAxisColor, int startingPosX, int startingPosY,
                            int originOffsetX, int originOffsetY, int[] channelSpectrumColor, List<ScanResult> scanResults,
                            WifiInfo wifiInfo, int wifiInfoColor) {
        super(context, horBgdMargin, verBgdMargin, abscissaNumber, ordinateNumber, abscissaName, ordinateName,
                abscissaAxisArray, ordinateAxisArray, axesOutLineColor, axesInnerLineColor, abscissaNameColor,
                ordinateNameColor, abscissaAxisColor, ordinateAxisColor, startingPosX, startingPosY, originOffsetX,
                originOffsetY);
        this.mChannelSpectrumColor = channelSpectrumColor;
        this.mScanResultsList = scanResults;
        this.mWifiInfo = wifiInfo;
        this.mWifiInfoColor = wifiInfoColor;
        // Field initializers run after the superclass constructor, so the map is still the empty
        // HashMap here. With non-null results and palette, each SSID therefore gets a random
        // palette entry rather than one chosen by index.
        initSpectrumColorMap( mScanResultsList, mChannelSpectrumColor);
    }

    public WifiAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both attributes must be read before the recycle below; missing ones fall back to the
        // channel_spectrum_color_array resource and to red.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.WelreNor.alnevel.R.styleable.WifiAnalysisView);
        // 0: 频谱颜色数组, 1: 当前wifi颜色
        int colorReferenceId = typedArray.getResourceId(0, R.array.channel_spectrum_color_array);
        this.mChannelSpectrumColor = getResources().getIntArray(colorReferenceId);
        this.mScanResultsList = null;
        this.mWifiInfo = null;
        this.mWifiInfoColor = typedArray.getColor(1, Color.RED);
        typedArray.recycle();
        initSpectrumColorMap( mScanResultsList, mChannelSpectrumColor);
    }

    @Override
    public void setScanResultsList(List<ScanResult> scanResultsList) {
        // Rebuilding colors before invalidate means the next onDraw finds an entry for every SSID
        // in the new list, as long as a palette is set.
        this.mScanResultsList = scanResultsList;
        initSpectrumColorMap( mScanResultsList, mChannelSpectrumColor);
        invalidate();
    }

    /**
     * Passing null clears the map, so curves draw cyan until a non-null palette and a non-null
     * result list are both present.
     */
    public void setChannelSpectrumColor(int[] channelSpectrumColor) {
        this.mChannelSpectrumColor = channelSpectrumColor;
        initSpectrumColorMap( mScanResultsList, mChannelSpectrumColor);
        invalidate();
    }

    /**
     * Returns the field itself, not a copy; initSpectrumColorMap may later replace it with null or
     * a new map, leaving an earlier reference stale.
     */
    public HashMap<String, Integer> getChannelColorMap() {
        return mChannelColorMap;
    }

    public void setDrawParams(int horBgdMargin, int verBgdMargin, int abscissaNumber, int ordinateNumber,
                              String abscissaName, String ordinateName, Object[] abscissaAxisArray, Object[] ordinateAxisArray,
                              int axesOutLineColor, int axesInnerLineColor, int abscissaNameColor,
                              int ordinateNameColor, int abscissaAxisColor, int ordinateAxisColor,
                              int startingPosX, int startingPosY, int originOffsetX, int originOffsetY,
                              List<ScanResult> scanResults, int[] channeiSpectrumColorArray) {
        // The color map is rebuilt from the new results and palette before the axis parameters go
        // to the superclass.
        this.mScanResultsList = scanResults;
        this.mChannelSpectrumColor = channeiSpectrumColorArray;
        initSpectrumColorMap( mScanResultsList, mChannelSpectrumColor);
        super.setDrawParams(horBgdMargin, verBgdMargin, abscissaNumber, ordinateNumber, abscissaName, ordinateName,
                abscissaAxisArray, ordinateAxisArray, axesOutLineColor, axesInnerLineColor, abscissaNameColor,
                ordinateNameColor, abscissaAxisColor, ordinateAxisColor, startingPosX, startingPosY, originOffsetX,
                originOffsetY);
    }

    /**
     * Only the highlight changes, so the color map is left as is.
     */
    public void setWifiInfo(WifiInfo wifiInfo){
        this.mWifiInfo = wifiInfo;
        invalidate();
    }

    /**
     * 初始化信道颜色列表
     * @param scanResults 扫描结果ScanResult的List,扫描不到时传null
     * @param scanChannelColor 获取ssid颜色的数组,没有扫描结果时传null
     */
    public void initSpectrumColorMap(List<ScanResult> scanResults, int[] scanChannelColor) {
        // Two modes, chosen by whether mChannelColorMap is null. If it exists, each SSID not yet
        // in it gets a random palette color and existing colors stay, so curves keep their colors
        // across scans. If it is null, a new map is built where result i takes palette entry i; a
        // repeated SSID then keeps the color of its last occurrence. Either null input sets the
        // map to null.
        Random random = new Random();
        HashMap<String, Integer> channelSpectrumColorMap = new HashMap<String, Integer>();
        if (scanResults != null && scanChannelColor != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                if (mChannelColorMap != null){
                    if (!mChannelColorMap.containsKey(scanResult.SSID))
                        mChannelColorMap.put(scanResults.get(i).SSID,
                            scanChannelColor[random.nextInt(scanChannelColor.length)]);
                } else {
                    // For example, a palette of 4 colors and 6 results: results 0 to 3 get colors
                    // 0 to 3, and results 4 and 5 get random ones, possibly repeats.
                    if (i >= scanChannelColor.length) {
                        channelSpectrumColorMap.put(scanResults.get(i).SSID,
                                scanChannelColor[random.nextInt(scanChannelColor.length)]);
                    } else {
                        channelSpectrumColorMap.put(scanResults.get(i).SSID, scanChannelColor[i]);
                    }
                }
            }
            // Installed only after the loop, so during the loop the null check above keeps
            // choosing the index-based branch.
            if (mChannelColorMap == null) mChannelColorMap = channelSpectrumColorMap;

        } else mChannelColorMap = null;
    }
    /**
     * Returns one eightieth of the given height, e.g. 400 gives 5.
     */
    @Override
    protected float calLineWidth(float height) {
        return height / 80.0F;
    }

    /**
     * Draws in layers after super.onDraw: bottom tick labels, left labels with dashed grid lines,
     * then the curves. Positions derive from the plot rectangle, whose left edge is mHorBgdMargin
     * + ordinateWidth + lineWidth / 2 and whose bottom baseline is centerAxesY + axesHeight / 2.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Chart size is the measured size less one margin on each side; lineWidth is fixed at 3 px
        // here.
        float chartWidth = getMeasuredWidth() - mHorBgdMargin * 2;
        float chartHeight = getMeasuredHeight() - mVerBgdMargin * 2;
        float lineWidth = 3.0F;
        // 线条向内收缩一半的线宽
        float rChartWidth = chartWidth - lineWidth / 2;
        // 线条向内收缩一半的线宽
        float rChartHeight = chartHeight - lineWidth / 2;
        float ordinateWidth;
        float axesWidth;
        float abscissaHeight;
        float axesHeight;
        // In landscape the left label column takes 1/12 of the width and the bottom label row 10%
        // of the height; in portrait the ratios swap. For example, 1000 x 500 with 20 px margins
        // gives a 960 x 460 chart, ordinateWidth 79.875, axesWidth 877.125, abscissaHeight 45.85
        // and axesHeight 411.15.
        if ( chartWidth > chartHeight ) {
            ordinateWidth = rChartWidth / 12.0F;
            axesWidth = 11.0F * rChartWidth / 12.0F - lineWidth / 2;
            abscissaHeight = rChartHeight * 0.1F;
            axesHeight = 0.9F * rChartHeight - lineWidth / 2;
        }
        else {
            ordinateWidth = rChartWidth * 0.1F;
            axesWidth = 0.9F * rChartWidth - lineWidth / 2;
            abscissaHeight = rChartHeight / 12.0F;
            axesHeight = 11.0F * rChartHeight / 12.0F - lineWidth / 2;
        }
        // 线条向内收缩一半的线宽
        float centerAxesX = mHorBgdMargin + ordinateWidth + axesWidth / 2 + lineWidth / 2;
        // 线条向内收缩一半的线宽
        float centerAxesY  = mVerBgdMargin + axesHeight / 2 + lineWidth / 2;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        // One Rect is reused for every text measurement.
        Rect rect = new Rect();

        // 横坐标数据间隔像素
        float leftAbscissaPixels = 5.0F;
        // 信号频谱曲线宽度
        float spectumLineWidth = 5.0F;
        // 横坐标起始点与刻度线间距
        float beginToLeft = mOriginOffsetX;
        // 实际单位像素
        float pixelPerDegaree = (axesWidth - spectumLineWidth) / (mAbscissaNumber * leftAbscissaPixels + 2 * beginToLeft);
        // pixelPerDegaree, computed just above, fits abscissaNumber ticks of leftAbscissaPixels
        // units each, plus beginToLeft units of padding on each side, into the axes width less one
        // curve width. For example, axesWidth 877.125, 16 ticks and no offset give 872.125 / 80 ≈
        // 10.9 px per unit and about 54.5 px per tick.
        float ordinateDataInterval = 10.0F; // 纵坐标间隔画线间隔刻度
        float ordinateAxisLineWidth = lineWidth / 2;
        // Vertically each grid row spans ordinateDataInterval units, plus originOffsetY extra
        // units. For example, axesHeight 411.15, 8 rows and offset 0 give about 5.14 px per unit
        // and 51.4 px per row.
        float pixelPerDbm = axesHeight / (mOrdinateNumber * ordinateDataInterval + mOriginOffsetY);
        int count = 0;

        mPaint.setColor(mAbscissaNameColor);
        // Tick i sits at the plot's left edge plus the padding, half a curve width and i ticks.
        // The curves below reuse this formula, so labels and arches line up.
        for (int i = 0; i <= mAbscissaNumber; i++) {
            float pX = mHorBgdMargin + ordinateWidth +  ordinateAxisLineWidth +
                    beginToLeft * pixelPerDegaree + spectumLineWidth / 2 + i * pixelPerDegaree * leftAbscissaPixels ;
            float pY =  centerAxesY  + axesHeight / 2;

            mPaint.setStyle(Paint.Style.FILL);


            // Labels fill consecutive ticks from mStartingPosX, leaving out the array's last
            // entry. For example, mStartingPosX 1, 14 labels and 16 ticks put labels 0 to 12 on
            // ticks 1 to 13, and count ends at 13.
            if (i >= mStartingPosX && i < mStartingPosX + mAbscissaAxisArray.length - 1) {

                String axisNumber = (String) mAbscissaAxisArray[count];
                float leftPadding = pX;
                mPaint.setTextSize(getTextSize());
                mPaint.getTextBounds(axisNumber, 0, axisNumber.length(), rect);
                float centerText = leftPadding - rect.width() / 2.0F;
                Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
                // Ascent (top, negative) and descent (bottom) give the text height. Half of what
                // remains of half the row height goes above the text, so the text is centered in
                // the upper half of the label row.
                float baseline = axesHeight / 2 + centerAxesY + (abscissaHeight / 2 - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;

                canvas.drawText(axisNumber, centerText, baseline, mPaint);
                count++;
            }
            // The entry at count is then drawn at tick mAbscissaNumber - 2; in the example above
            // that is label 13 on tick 14. count must be a valid index when this tick is reached.
            if ( i == mAbscissaNumber - 2) {
                String axisNumber = (String) mAbscissaAxisArray[count];
                float leftPadding = pX;
                mPaint.setTextSize(getTextSize());
                mPaint.getTextBounds(axisNumber, 0, axisNumber.length(), rect);
                float centerText = leftPadding - rect.width() / 2.0F;
                Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
                float baseline = axesHeight / 2 + centerAxesY + (abscissaHeight / 2 - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;

                canvas.drawText(axisNumber, centerText, baseline, mPaint);
            }
        }

//        画纵坐标轴标题数字及水平虚线网格
        count = 0;
        // Draws a left-side label and a dashed grid line for each index in the mStartingPosY
        // range; indices outside it, or a null label array, draw nothing.
        for (int i = 0; i <= mOrdinateNumber; i++) {
            float pX = mHorBgdMargin + ordinateWidth + lineWidth / 2;
            // Grid line i is measured downward from the plot's top.
            float pY = mVerBgdMargin + lineWidth / 2 + i * (pixelPerDbm * ordinateDataInterval);
            mPaint.setStyle(Paint.Style.FILL);

//                画纵坐标轴的数字
            if (mOrdinateAxisArray != null) {
                if (i >= mStartingPosY && i < mStartingPosY + mOrdinateAxisArray.length) {

                    String ordinateNumber = (String) mOrdinateAxisArray[count];
                    mPaint.setTextSize(getTextSize());
                    mPaint.getTextBounds(ordinateNumber, 0, ordinateNumber.length(), rect);
                    float centerText = mHorBgdMargin + 0.75F * ordinateWidth - rect.width() / 2.0F;
                    Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
                    // The text box is centered i rows above the bottom baseline, so labels count
                    // upward while grid lines count downward. With originOffsetY 0, label i lands
                    // on the height of grid line mOrdinateNumber - i.
                    float baseline = axesHeight / 2 + centerAxesY - (i + 0.5F) * (pixelPerDbm * ordinateDataInterval) +
                            (pixelPerDbm * ordinateDataInterval - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
                    mPaint.setColor(mOrdinateNameColor);
                    canvas.drawText(ordinateNumber, centerText, baseline, mPaint);

                    Path myPath = new Path();
                    myPath.moveTo(pX,pY);
                    myPath.lineTo(pX + axesWidth, pY);
                    // Dashes are 2 px on and 2 px off; the effect stays on mPaint until cleared
                    // below.
                    PathEffect effects = new DashPathEffect(new float[]{2,2},0);
                    mPaint.setPathEffect(effects);
                    mPaint.setColor(mAxesInnerLineColor);
                    mPaint.setStrokeWidth(1);
                    mPaint.setStyle(Paint.Style.STROKE);

                    mPaint.setColor(mAxesInnerLineColor);
                    canvas.drawPath(myPath, mPaint);
                    count++;
                }
            }
        }
        // Clears the dash effect so grid styling does not carry into the curves.
        mPaint.setPathEffect(null);
        if (mScanResultsList != null && mScanResultsList.size() != 0) {

            for (int i = 0; i < mScanResultsList.size(); i++) {
                ScanResult scanResult = mScanResultsList.get(i);
                // centerFreq holds the result's level field, which sets the curve height.
                int centerFreq = scanResult.level;
                int bandwidth = 0;
                // 2.4GHz信道：从2412MHz起每5MHz一个信道
                for (int j = 2412; j <= 2472; j = j + 5) {
                    // Only results whose frequency equals one of the 13 values from 2412 to 2472
                    // are drawn. For example, 2437 gives channel (2437 - 2412) / 5 + 1 = 6.
                    if (scanResult.frequency == j) {
                        int channel = (j - 2412) / 5 + 1;
                        Path path = new Path();
                        // From API 23 the channel width is read. ScanResult codes run from 0 for
                        // 20 MHz to 4 for 80+80 MHz, so codes 1 to 3 center the curve on
                        // centerFreq0; e.g. 2422 gives channel 3. Below API 23, bandwidth stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            bandwidth = scanResult.channelWidth;
                            Log.i(scanResult.SSID, String.valueOf(bandwidth));
                            if (bandwidth > ScanResult.CHANNEL_WIDTH_20MHZ &&
                                    bandwidth < ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ) {
                                channel = (scanResult.centerFreq0 - 2412) / 5 + 1;
                            } else if (bandwidth == ScanResult.CHANNEL_WIDTH_20MHZ) {
                                channel = (scanResult.frequency - 2412) / 5 + 1;
                            }
                        }
                        // Channel c is centered on tick c + 4, using the tick formula from the
                        // label loop, so channel 6 lands on tick 10.
                        float pX = (mHorBgdMargin + ordinateWidth + lineWidth / 2 + beginToLeft * pixelPerDegaree + spectumLineWidth / 2+ (channel + 4) * pixelPerDegaree * leftAbscissaPixels);
                        // Each side extends 2^(bandwidth+1) ticks plus one unit, less half a curve
                        // width: 2 ticks for code 0 and 4 for code 1. With 10.9 px per unit and
                        // code 0, that is about 117.4 px on either side.
                        float curveStartPx = (float) (pX - Math.pow(2, (bandwidth + 1)) * pixelPerDegaree * leftAbscissaPixels
                                - pixelPerDegaree + spectumLineWidth / 2);
                        // Start and end are clamped to the plot's left and right edges, so wide
                        // curves near the ends stay inside the axes.
                        if (curveStartPx > mHorBgdMargin + ordinateWidth + lineWidth / 2) {
                            curveStartPx = curveStartPx;
                        } else {
                            curveStartPx = mHorBgdMargin + ordinateWidth + lineWidth / 2;
                        }
                        float curveEndPx = (float) (pX + Math.pow(2, (bandwidth + 1)) * pixelPerDegaree * leftAbscissaPixels
                                + pixelPerDegaree - spectumLineWidth / 2);
                        if (curveEndPx < mHorBgdMargin + ordinateWidth + lineWidth / 2 + axesWidth) {
                            curveEndPx = curveEndPx;
                        } else {
                            curveEndPx = mHorBgdMargin + ordinateWidth + lineWidth / 2 + axesWidth;
                        }
                            // The curve starts and ends on the bottom baseline.
                            path.moveTo(curveStartPx, axesHeight / 2 + centerAxesY);
                            // 信号强度按 -20dBm 到 -100dBm 映射到纵轴
                            float curveControlPy = axesHeight / 2 + centerAxesY - 2 * (1 - (-20 - centerFreq) / 80.0F) * axesHeight;
                            // With f = 1 - (-20 - level) / 80, the control point sits
                            // 2·f·axesHeight above the baseline. A quadratic Bézier with both ends
                            // on the baseline peaks halfway to its control point, so f·axesHeight
                            // + curveControlPy is the apex y; level -60 gives f = 0.5 and a peak
                            // at half height. An apex above the plot's top is capped so the peak
                            // touches the top.
                            if ((1 - (-20 - centerFreq) / 80.0F) * axesHeight + curveControlPy
                                    < mVerBgdMargin + lineWidth / 2) {
                                curveControlPy = axesHeight / 2 + centerAxesY - 2 * axesHeight;
                            }
                            // A level below -100 gives a negative f and a control point under the
                            // baseline, which is flattened onto the baseline instead.
                            if (curveControlPy > axesHeight / 2 + centerAxesY) {
                                curveControlPy = centerAxesY + axesHeight / 2;
                            }
                            path.quadTo(pX, curveControlPy, curveEndPx, axesHeight / 2 + centerAxesY);
                            int spectrumColor = Color.CYAN;
                            // Without a map the curve stays cyan.
                            if (mChannelColorMap != null) {
                                spectrumColor = mChannelColorMap.get(scanResult.SSID);
                            }
                            mPaint.setStrokeWidth(spectumLineWidth);
                            // WifiInfo返回的SSID带有引号
                            if (mWifiInfo != null && mWifiInfo.getSSID().length() >= 2){
                                // Strips the first and last characters of the connection's SSID
                                // before comparing. The matching curve takes mWifiInfoColor and a
                                // 7.5 px stroke instead of 5 px.
                                if (mWifiInfo.getSSID().substring(1, mWifiInfo.getSSID().length() - 1).equals(scanResult.SSID)){
                                    spectrumColor  = mWifiInfoColor;
                                    mPaint.setStrokeWidth(spectumLineWidth * 1.5f);
                                }
                            }
                            int redFilling = Color.red(spectrumColor);
                            int greenFilling = Color.green(spectrumColor);
                            int blueFilling = Color.blue(spectrumColor);
                            int alphaFilling = 30;
                            // The fill reuses the curve's RGB with alpha 30 of 255, giving a faint
                            // tint under the line.
                            int fillingColor = Color.argb(alphaFilling, redFilling, greenFilling, blueFilling);
                            mPaint.setStyle(Paint.Style.FILL);
                            mPaint.setColor(fillingColor);

                            // Filling closes the open path along the baseline, shading the area
                            // under the arch; the stroke pass then draws only the arch itself.
                            canvas.drawPath(path, mPaint);

                            mPaint.setColor(spectrumColor);
                            mPaint.setStyle(Paint.Style.STROKE);
                            mPaint.setPathEffect(null);
                            canvas.drawPath(path, mPaint);

                            String text = scanResult.SSID;
                            mPaint.setStyle(Paint.Style.FILL);
                            mPaint.setTextSize(getTextSize());
                            mPaint.setStrokeWidth(2);
                            mPaint.getTextBounds(text, 0, text.length(), rect);
                            // Places the SSID label 6 px above f·axesHeight + curveControlPy,
                            // which is the apex when no cap was applied, centered on the curve's
                            // tick.
                            float topPadding = (1 - (-20 - centerFreq) / 80.0F) * axesHeight +
                                    curveControlPy - 6 - rect.height();
                            // If the label would rise above the plot's top, it is drawn just under
                            // the top border instead, one tick to the right of the curve's center.
                            if (topPadding < mVerBgdMargin + lineWidth / 2) { // 有边框线
                                canvas.drawText(text, pX + pixelPerDegaree * leftAbscissaPixels, mVerBgdMargin + lineWidth
                                        + rect.height() + 3, mPaint); // 画文字
                            } else {
                                canvas.drawText(text, pX - rect.width() / 2,
                                        (1 - (-20 - centerFreq) / 80.0F) * axesHeight +
                                                curveControlPy - 6, mPaint); // 画文字
                            }
                            // A result matches at most one frequency, so the search stops after
                            // drawing it.
                            break;
                        }
                    }
            }
        }
    }
}
