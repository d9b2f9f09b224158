/*
 * Draws heart-rate measurements over the time-coordinate view it extends. Each TimeCoordinateItem
 * holds two x positions and one y, and the horizontal distance between the two x positions is
 * turned into a rate. Every constructor runs the superclass constructor and then initDrawer, which
 * installs three drawers: a display drawer and two modify drawers that draw with reduced opacity.
 * Each drawer marks its x positions with dashed vertical lines, cross markers at y and a letter
 * label at the top, and the modify drawers add a dashed horizontal line at y. drawResult writes
 * one letter-tagged rate per item along the bottom edge.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * 心率视图，用于绘制心率数据
 *
 */
public class MeasureMHeartRateView extends MeasureMTimeViewEx {

    /**
     * 初使化绘图对象
     */
    protected void initDrawer() {
        // All three drawers use yellow lines and markers with green text. In (int) new
        // Paint().getTextSize() * 2 the cast binds before the multiplication, so a default size of
        // 12.5 would give 12 * 2 = 24. The int cast on the stroke width turns any default width
        // below 1 into 0.
        mDisplayDrawer = new HRDisplayDrawer(0xFFFFFF00,  0xFFFFFF00,
                0xFFFFFF00, 0xFFFFFF00,
                0xFFFFFF00,  0xFF00FF00,
                (int) new Paint().getTextSize() * 2,
                (int)(new Paint().getStrokeWidth()));
        // Same colours and sizes as the display drawer; its draw method applies the opacity mask
        // to them.
        mX1YModifyDrawer = new HRX1YModifyDrawer(0xFFFFFF00, 0xFFFFFF00,
                0xFFFFFF00, 0xFFFFFF00,
                0xFFFFFF00, 0xFF00FF00,
                (int) new Paint().getTextSize() * 2,
                (int)(new Paint().getStrokeWidth()));
        // Same arguments again, so the three drawers differ only in what they draw, not in their
        // settings.
        mX2YModifyDrawer = new HRX2YModifyDrawer(0xFFFFFF00, 0xFFFFFF00,
                0xFFFFFF00, 0xFFFFFF00,
                0xFFFFFF00, 0xFF00FF00,
                (int) new Paint().getTextSize() * 2,
                (int)(new Paint().getStrokeWidth()));
    }

    /**
     * 构造函数
     *
     * @param context Android系统 API所需的参数
     */
    public MeasureMHeartRateView(Context context) {
        super(context);
        // initDrawer runs after super(...) returns, so these drawer objects are what the fields
        // hold once construction ends.
        initDrawer();
    }

    /**
     * 构造函数
     *
     * @param context Android系统 API所需的参数
     * @param attrs Android系统 API所需的参数
     */
    public MeasureMHeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawer();
    }

    /**
     * 构造函数
     *
     * @param context Android系统 API所需的参数
     * @param attrs Android系统 API所需的参数
     * @param defStyle Android系统 API所需的参数
     */
    public MeasureMHeartRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawer();
    }

    /**
     * 结果显示，子类可以重载使用
     *
     * @param canvas 待绘图的画布
     */
    protected void drawResult(Canvas canvas) {

        // Uses the view's width, not a canvas width, to convert pixel distances to time, so the
        // drawers' x positions are taken to be in view pixels.
        float mCanvasDrawWidth = getWidth();
        float mCanvasDrawHeight = getHeight();
        // Running x for the next label. Entries are laid out left to right and never wrap, so many
        // items can run past the right edge.
        float mOffsetX = 0;

        DecimalFormat df = new DecimalFormat("##0.00");

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);

        for(int i = 0; i < mTimeItemList.size(); ++i) {
            TimeCoordinateItem item = mTimeItemList.get(i);

            float x1 = item.getX1();
            float x2 = item.getX2();
            // Absolute pixel distance, so the order of x1 and x2 doesn't matter.
            float timeL = x1 - x2;
            if( timeL < 0 ){
                timeL = -timeL;
            }
            // Scales pixels to time: width 1000, mTotalTime 10 and x1 = 100, x2 = 300 give 200 px
            // and then 10 * 200 / 1000 = 2.0.
            timeL = mTotalTime*timeL/mCanvasDrawWidth;

            // Continuing the example, 120 / 2.0 = 60. When x1 equals x2, timeL is 0 and float
            // division gives infinity, which DecimalFormat formats as text instead of throwing.
            float hr = 120/timeL;
            // Items are tagged 'a', 'b', ... by list position, matching the index letters the
            // drawers place at the top. After 26 items the char arithmetic moves past 'z' into
            // punctuation.
            String mHrStr = (char)('a' + i) + " :HR " + df.format(hr) + "(2)Bmp  ";
            float strSize = paint.measureText(mHrStr);

            // The baseline sits two text heights above the bottom edge.
            canvas.drawText(mHrStr, mOffsetX, mCanvasDrawHeight - paint.getTextSize()*2, paint);
            // Advances by the measured width of this entry, including its two trailing spaces,
            // which separate it from the next entry.
            mOffsetX += strSize;
        }
    }

    /**
     * 显示的协议类
     */
    class HRDisplayDrawer extends DisplayDrawer {

        /**
         * 构造函数
         *
         * @param x1LineColor x1座标轴直线的颜色
         * @param x1PointColor x1座标轴点的颜色
         * @param x2LineColor x2座标轴的颜色
         * @param x2PointColor x2座标轴点的颜色
         * @param connectLineColor 连接x1,x2点线的颜色
         * @param textColor 字体颜色
         * @param textSize 字体大小
         * @param strokeWidth 画笔的粗细
         */
        public HRDisplayDrawer(int x1LineColor, int x1PointColor, int x2LineColor, int x2PointColor,
                                   int connectLineColor, int textColor, int textSize, int strokeWidth) {
            // Non-static inner class, so each instance is tied to an enclosing
            // MeasureMHeartRateView.
            super(x1LineColor, x1PointColor, x2LineColor, x2PointColor, connectLineColor, textColor, textSize, strokeWidth);
        }

        /**
         * 绘制 在建立心率时的绘制
         *
         * @param canvas 画布
         * @param timeCoordinateItem 要绘图的item数据
         * @param index 当前item的索引
         * @param bottomMargin 底部的空间位置
         */
        public void draw(Canvas canvas, TimeCoordinateItem timeCoordinateItem,
                         int index, float bottomMargin) {
            float mCanvasDrawHeight = canvas.getHeight();

            float x1 = timeCoordinateItem.getX1();
            float x2 = timeCoordinateItem.getX2();
            float y = timeCoordinateItem.getY();

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);

            // Half-length of each cross marker, taken from a fresh Paint's miter limit before any
            // stroke settings are applied, so it does not change with mStrokeWidth.
            float pointR = paint.getStrokeMiter() * 2.0f;
            paint.setStrokeWidth(mStrokeWidth);

            Paint painter = new Paint();
            painter.setStrokeWidth(mStrokeWidth);
            // Dash and gap lengths both equal the text size, so larger text gives longer dashes.
            painter.setPathEffect(new DashPathEffect(new float[]{mTextSize, mTextSize}, 0));
            painter.setStyle(Paint.Style.STROKE);
            painter.setAntiAlias(true);

            Path path = new Path();

            painter.setColor(mX1LineColor);
            path.reset();
            path.moveTo(x1, 0);
            // The vertical line runs from the top edge down to bottomMargin above the bottom,
            // leaving that strip free.
            path.lineTo(x1, mCanvasDrawHeight - bottomMargin);
            canvas.drawPath(path, painter);

            // Cross marker centred on (x1, y), drawn solid with the stroke Paint rather than
            // dashed.
            paint.setColor(mX1PointColor);
            path.reset();
            path.moveTo(x1, y - pointR);
            path.lineTo(x1, y + pointR);
            path.moveTo(x1 - pointR, y);
            path.lineTo(x1 + pointR, y);
            canvas.drawPath(path, paint);

            painter.setColor(mX2LineColor);
            path.reset();
            path.moveTo(x2, 0);
            path.lineTo(x2, mCanvasDrawHeight - bottomMargin);
            canvas.drawPath(path, painter);

            paint.setColor(mX2PointColor);
            path.reset();
            path.moveTo(x2, y - pointR);
            path.lineTo(x2, y + pointR);
            path.moveTo(x2 - pointR, y);
            path.lineTo(x2 + pointR, y);
            canvas.drawPath(path, paint);

            paint.setColor(mTextColor);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setTextSize(mTextSize);

            float x;

            // The letter is 'a' + index followed by a space, and its measured width includes that
            // space.
            String indexStr = (char)('a' + index) + " ";
            float textWith = paint.measureText(indexStr);

            // The label goes just left of the line. If that would start left of 0, it is placed
            // starting at the line instead: a width of 15 at x1 = 10 gives -5, so x becomes 10.
            x = x1 - textWith;
            if( x < 0 ) {
                x = x1;
            }
            // Baseline equals the text size, so the label's top sits near the canvas top.
            canvas.drawText(indexStr, x, paint.getTextSize(), paint);

            x = x2 - textWith;
            if( x < 0 ) {
                x = x2;
            }
            canvas.drawText(indexStr, x, paint.getTextSize(), paint);
        }
    }

    /**
     * 绘制协议类
     */
    public static class HRX1YModifyDrawer extends TimeItemDrawerBasic {

        /**
         * 构造函数
         *
         * @param x1LineColor x1座标轴直线的颜色
         * @param x1PointColor x1座标轴点的颜色
         * @param x2LineColor x2座标轴的颜色
         * @param x2PointColor x2座标轴点的颜色
         * @param connectLineColor 连接x1,x2点线的颜色
         * @param textColor 字体颜色
         * @param textSize 字体大小
         * @param strokeWidth 画笔的粗细
         */
        public HRX1YModifyDrawer(int x1LineColor,  int x1PointColor, int x2LineColor, int x2PointColor,
                                   int connectLineColor, int textColor, int textSize, int strokeWidth) {
            super(x1LineColor, x1PointColor, x2LineColor, x2PointColor, connectLineColor, textColor, textSize, strokeWidth);
        }

        /**
         * 绘制 在建立心率时的绘制
         *
         * @param canvas Android系统 API所需的参数
         * @param timeCoordinateItem 要绘图的item数据
         * @param index 当前item的索引
         * @param bottomMargin 底部的空间位置
         */
        public void draw(Canvas canvas, TimeCoordinateItem timeCoordinateItem,
                                   int index, float bottomMargin) {
            // Draws only the x1 side of the item plus a horizontal guide at y. x2 is not read.
            float mCanvasDrawWidth = canvas.getWidth();
            float mCanvasDrawHeight = canvas.getHeight();

            float x1 = timeCoordinateItem.getX1();
            float y = timeCoordinateItem.getY();

            // 修改状态下降低颜色的不透明度
            int mask = 0xCFFFFFFF;

            // mask clears only alpha bits: 0xFFFFFF00 & 0xCFFFFFFF = 0xCFFFFF00, so alpha drops
            // from 0xFF to 0xCF while RGB is kept. Colours whose alpha is already lower can lose
            // more bits or none; 0x80 & 0xCF stays 0x80.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);

            float pointR = paint.getStrokeMiter() * 2.0f;
            paint.setStrokeWidth(mStrokeWidth);

            Paint painter = new Paint();
            painter.setStrokeWidth(mStrokeWidth);
            painter.setPathEffect(new DashPathEffect(new float[]{mTextSize, mTextSize}, 0));
            painter.setStyle(Paint.Style.STROKE);
            painter.setAntiAlias(true);

            Path path = new Path();

            painter.setColor(mX1LineColor & mask);
            path.reset();
            path.moveTo(x1, 0);
            path.lineTo(x1, mCanvasDrawHeight - bottomMargin);
            canvas.drawPath(path, painter);

            paint.setColor(mX1PointColor & mask);
            path.reset();
            path.moveTo(x1, y - pointR);
            path.lineTo(x1, y + pointR);
            path.moveTo(x1 - pointR, y);
            path.lineTo(x1 + pointR, y);
            canvas.drawPath(path, paint);

            paint.setColor(mTextColor & mask);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setTextSize(mTextSize);

            float x;

            String indexStr = (char)('a' + index) + " ";
            float textWith = paint.measureText(indexStr);

            x = x1 - textWith;
            if( x < 0 ) {
                x = x1;
            }
            canvas.drawText(indexStr, x, paint.getTextSize(), paint);

            // Dashed horizontal line across the full canvas width at y, drawn last so it lies over
            // the marker and label.
            painter.setColor(mConnectLineColor & mask);
            path.reset();
            path.moveTo(0, y);
            path.lineTo(mCanvasDrawWidth, y);
            canvas.drawPath(path, painter);
        }
    }

    /**
     * 绘制协议类
     */
    public static class HRX2YModifyDrawer extends TimeItemDrawerBasic {

        /**
         * 构造函数
         *
         * @param x1LineColor x1座标轴直线的颜色
         * @param x1PointColor x1座标轴点的颜色
         * @param x2LineColor x2座标轴的颜色
         * @param x2PointColor x2座标轴点的颜色
         * @param connectLineColor 连接x1,x2点线的颜色
         * @param textColor 字体颜色
         * @param textSize 字体大小
         * @param strokeWidth 画笔的粗细
         */
        public HRX2YModifyDrawer(int x1LineColor, int x1PointColor, int x2LineColor, int x2PointColor,
                                    int connectLineColor, int textColor, int textSize, int strokeWidth) {
            super(x1LineColor, x1PointColor, x2LineColor, x2PointColor, connectLineColor, textColor, textSize, strokeWidth);
        }

        /**
         * 绘制 在建立心率时的绘制
         *
         * @param canvas Android系统 API所需的参数
         * @param timeCoordinateItem 要绘图的item数据
         * @param index 当前item的索引
         * @param bottomMargin 底部的空间位置
         */
        public void draw(Canvas canvas, TimeCoordinateItem timeCoordinateItem,
                                    int index, float bottomMargin) {
            // Same drawing steps as the display drawer, with the opacity mask applied to every
            // colour, plus the horizontal guide at y.
            float mCanvasDrawWidth = canvas.getWidth();
            float mCanvasDrawHeight = canvas.getHeight();

            float x1 = timeCoordinateItem.getX1();
            float x2 = timeCoordinateItem.getX2();
            float y = timeCoordinateItem.getY();

            // 修改状态下降低颜色的不透明度
            int mask = 0xCFFFFFFF;

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);

            float pointR = paint.getStrokeMiter() * 2.0f;
            paint.setStrokeWidth(mStrokeWidth);

            Paint painter = new Paint();
            painter.setStrokeWidth(mStrokeWidth);
            painter.setPathEffect(new DashPathEffect(new float[]{mTextSize, mTextSize}, 0));
            painter.setStyle(Paint.Style.STROKE);
            painter.setAntiAlias(true);

            Path path = new Path();

            painter.setColor(mX1LineColor & mask);
            path.reset();
            path.moveTo(x1, 0);
            path.lineTo(x1, mCanvasDrawHeight - bottomMargin);
            canvas.drawPath(path, painter);

            paint.setColor(mX1PointColor & mask);
            path.reset();
            path.moveTo(x1, y - pointR);
            path.lineTo(x1, y + pointR);
            path.moveTo(x1 - pointR, y);
            path.lineTo(x1 + pointR, y);
            canvas.drawPath(path, paint);

            // The x2 line reuses the dashed Paint, with only its colour changed.
            painter.setColor(mX2LineColor & mask);
            path.reset();
            path.moveTo(x2, 0);
            path.lineTo(x2, mCanvasDrawHeight - bottomMargin);
            canvas.drawPath(path, painter);

            paint.setColor(mX2PointColor & mask);
            path.reset();
            path.moveTo(x2, y - pointR);
            path.lineTo(x2, y + pointR);
            path.moveTo(x2 - pointR, y);
            path.lineTo(x2 + pointR, y);
            canvas.drawPath(path, paint);

            paint.setColor(mTextColor & mask);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setTextSize(mTextSize);

            float x;

            String indexStr = (char)('a' + index) + " ";
            float textWith = paint.measureText(indexStr);

            x = x1 - textWith;
            if( x < 0 ) {
                x = x1;
            }
            canvas.drawText(indexStr, x, paint.getTextSize(), paint);

            // Uses the same textWith as the x1 label, since both labels are the same string.
            x = x2 - textWith;
            if( x < 0 ) {
                x = x2;
            }
            canvas.drawText(indexStr, x, paint.getTextSize(), paint);

            // Full-width dashed line at the shared y, drawn after both markers so it crosses over
            // them.
            painter.setColor(mConnectLineColor & mask);
            path.reset();
            path.moveTo(0, y);
            path.lineTo(mCanvasDrawWidth, y);
            canvas.drawPath(path, painter);
        }
    }
}
