package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import alnevel.components.measurement.MeasureEllipse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 椭圆视图，使用时可以通过下面的操作加入椭圆到视图之中
 * <p/>加入一般椭圆<br/>
 * See addEllipse
 *
 */
public class MeasureEllipseView extends View {

    /** 椭圆的列表 */
    protected List<Ellipse> mEllipseList = new ArrayList<Ellipse>();

    /**
     * 构造函数
     *
     * @param context Android系统 API所需的参数
     */
    public MeasureEllipseView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context Android系统 API所需的参数
     * @param attrs Android系统 API所需的参数
     */
    public MeasureEllipseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context Android系统 API所需的参数
     * @param attrs Android系统 API所需的参数
     * @param defStyle Android系统 API所需的参数
     */
    public MeasureEllipseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 添加椭圆--线性变换后的椭圆
     *
     * @param ellipse 待加入的椭圆
     */
    public void addEllipse(Ellipse ellipse){
        // Membership uses equals, so an ellipse already in the list, or one equal to it, is
        // ignored and causes no redraw.
        if( !mEllipseList.contains(ellipse) ) {
            if( mEllipseList.add(ellipse) ) {
                // ArrayList.add always returns true here, so every accepted ellipse triggers a
                // redraw.
                invalidate();
            }
        }
    }

    /**
     * 删除所有椭圆
     */
    public void removeAllEllipse() {
        mEllipseList.clear();
        invalidate();
    }

    /**
     * 删除最后的椭圆
     */
    public void removeLastEllipse() {
        int count = mEllipseList.size();
        // On an empty list this does nothing and skips the redraw; otherwise the most recently
        // added ellipse is removed.
        if( count != 0 ) {
            mEllipseList.remove(count - 1);
            invalidate();
        }
    }

    /**
     * 设置椭圆的比例系数
     *
     * @param sa x座标轴比例系数
     * @param sb y座标轴比例系数
     */
    public void setEllipsesRatio(float sa, float sb) {
        // The same x and y ratios go to every ellipse; with no ellipses nothing is redrawn.
        if( mEllipseList.size() != 0 ) {
            for(int i = 0; i < mEllipseList.size(); ++i) {
                Ellipse ellipse = mEllipseList.get(i);
                ellipse.setsRatios(sa, sb);
            }
            invalidate();
        }
    }

    /**
     * 修改椭圆的线性变换
     *
     * @param ellipse 待修改的椭圆
     * @param sa x座标轴比例系数
     * @param sb y座标轴比例系数
     * @param tx x方向平移距离
     * @param ty y方向平移距离
     * @param a 原始椭圆x半轴
     * @param b 原始椭圆y半轴
     * @param cx 原始椭圆中心p，x座标
     * @param cy 原始椭圆中心p，y座标
     * @param angle 旋转角度
     */
    public void modifyEllipse(Ellipse ellipse, float sa, float sb, float tx, float ty,
                              float a, float b, float cx, float cy, float angle) {
        // An ellipse not held by this view is left unchanged and triggers no redraw; the transform
        // is applied before the location.
        if( mEllipseList.contains(ellipse) ) {
            ellipse.sets(sa, sb, tx, ty);
            ellipse.setLocation(a, b, cx, cy, angle);
            invalidate();
        }
    }

    /**
     * 修改椭圆的平移变换
     *
     * @param ellipse 待修改的椭圆
     * @param sa x座标轴比例系数
     * @param sb y座标轴比例系数
     * @param tx x方向平移距离
     * @param ty y方向平移距离
     */
    public void modifyEllipseTranslation(Ellipse ellipse,
                                         float sa, float sb, float tx, float ty) {
        // Only ellipses held by this view are changed and redrawn.
        if( mEllipseList.contains(ellipse) ) {
            ellipse.sets(sa, sb, tx, ty);
            invalidate();
        }
    }

    /**
     * 修改椭圆的中心、旋转角度
     *
     * @param ellipse 待修改的椭圆
     * @param a 原始椭圆x半轴
     * @param b 原始椭圆y半轴
     * @param cx 原始椭圆中心p，x座标
     * @param cy 原始椭圆中心p，y座标
     * @param angle 旋转角度
     */
    public void modifyEllipseLocation(Ellipse ellipse,
                                      float a, float b, float cx, float cy, float angle) {
        // Only ellipses held by this view are changed and redrawn.
        if( mEllipseList.contains(ellipse) ) {
            ellipse.setLocation(a, b, cx, cy, angle);
            invalidate();
        }
    }

    /**
     * 绘图
     *
     * @param canvas Android系统 API所需的参数
     */
    protected void onDraw(Canvas canvas) {
        // Ellipses are drawn in list order, so later ones paint over earlier ones; an ellipse
        // without a drawer is skipped.
        for(int i = 0; i < mEllipseList.size(); ++i) {
            Ellipse ellipse = mEllipseList.get(i);
            if( ellipse.mIEllipseDrawer != null ) {
                ellipse.mIEllipseDrawer.draw(canvas, ellipse);
            }
        }
    }

    /**
     * 绘椭圆的类
     */
    public static abstract class EllipseDrawerBasic implements IEllipseDrawer {

        /** A边，起点标记的颜色  */
        protected int mAStartColor;
        /** A边，终点标记的颜色  */
        protected int mAStopColor;
        /** B边，起点标记的颜色  */
        protected int mBStartColor;
        /** B边，终点标记的颜色  */
        protected int mBStopColor;
        /** 椭圆，曲线的颜色  */
        protected int mEllipseColor;
        /** 文本，颜色  */
        protected int mTextColor;
        /** 文本，大小  */
        protected float mTextSize;
        /** 线、面，宽度  */
        protected float mStrokeWidth;

        /**
         * 构造函数
         *
         * @param aStartColor a标尺起点标记的颜色
         * @param aStopColor a标尺终点标记的颜色
         * @param bStartColor b标尺起点标记的颜色
         * @param bStopColor b标尺终点标记的颜色
         * @param ellipseColor 椭圆线条的颜色
         * @param textColor 字体颜色
         * @param textSize 字体大小
         * @param strokeWidth 线宽
         */
        protected EllipseDrawerBasic(int aStartColor, int aStopColor, int bStartColor, int bStopColor,
                                     int ellipseColor, int textColor, float textSize,
                                     float strokeWidth) {
            mAStartColor = aStartColor;
            mAStopColor = aStopColor;
            mBStartColor = bStartColor;
            mBStopColor = bStopColor;
            mEllipseColor = ellipseColor;
            mTextColor = textColor;
            mTextSize = textSize;
            mStrokeWidth = strokeWidth;
        }
    }

    /**
     * 椭圆类
     */
    public static class Ellipse extends MeasureEllipse {

        /** 椭圆的绘图类 */
        protected IEllipseDrawer mIEllipseDrawer;

        /**
         * 构造函数
         *
         * @param saInTransfer x座标轴比例系数
         * @param sbInTransfer y座标轴比例系数
         * @param txInTransfer x方向平移距离
         * @param tyInTransfer y方向平移距离
         * @param aInSrc 原始椭圆x半轴
         * @param bInSrc 原始椭圆y半轴
         * @param cxInSrc 原始椭圆中心p，x座标
         * @param cyInSrc 原始椭圆中心p，y座标
         * @param angleInSrc 原始椭圆旋转角度
         */
        public Ellipse(float saInTransfer, float sbInTransfer, float txInTransfer, float tyInTransfer,
                       float aInSrc, float bInSrc,
                       float cxInSrc, float cyInSrc, float angleInSrc) {
            super(saInTransfer, sbInTransfer, txInTransfer, tyInTransfer,
                    aInSrc, bInSrc,
                    cxInSrc, cyInSrc, angleInSrc);
        }

        /**
         * 构造函数
         *
         * @param saInTransfer x座标轴比例系数
         * @param sbInTransfer y座标轴比例系数
         * @param txInTransfer x方向平移距离
         * @param tyInTransfer y方向平移距离
         * @param aInSrc 原始椭圆x半轴
         * @param bInSrc 原始椭圆y半轴
         */
        public Ellipse(float saInTransfer, float sbInTransfer, float txInTransfer, float tyInTransfer,
                       float aInSrc, float bInSrc) {
            super(saInTransfer, sbInTransfer, txInTransfer, tyInTransfer,
                    aInSrc, bInSrc);
        }

        /**
         * 构造函数
         *
         * @param aInSrc 原始椭圆x半轴
         * @param bInSrc 原始椭圆y半轴
         * @param cxInSrc 原始椭圆中心p，x座标
         * @param cyInSrc 原始椭圆中心p，y座标
         * @param angleInSrc 原始椭圆旋转角度
         */
        public Ellipse(float aInSrc, float bInSrc, float cxInSrc, float cyInSrc, float angleInSrc) {
            super(aInSrc, bInSrc, cxInSrc, cyInSrc, angleInSrc);
        }

        /**
         * 获取椭圆的绘图类
         *
         * @return 椭圆的绘图类
         */
        public IEllipseDrawer getEllipseDrawer() {
            return mIEllipseDrawer;
        }

        /**
         * 设置椭圆的绘图实现类，参数为null时，系统不绘制任何数据
         *
         * @param ellipseDrawer 椭圆的绘图实现类
         */
        public void setEllipseDrawer(IEllipseDrawer ellipseDrawer) {
            mIEllipseDrawer = ellipseDrawer;
        }
    }

    /**
     * 椭圆的绘图的接口协议类
     */
    public interface IEllipseDrawer {

        /**
         * 绘制点
         *
         * @param canvas 画布
         * @param ellipse 要绘制的椭圆
         */
        void draw(Canvas canvas, Ellipse ellipse);
    }

    /**
     * 绘椭圆的类
     */
    public static class EllipseDisplayDrawer extends EllipseDrawerBasic {

        /**
         * 构造函数
         *
         * @param aStartColor a标尺起点标记的颜色
         * @param aStopColor a标尺终点标记的颜色
         * @param bStartColor b标尺起点标记的颜色
         * @param bStopColor b标尺终点标记的颜色
         * @param ellipseColor 椭圆线条的颜色
         * @param textColor 字体颜色
         * @param textSize 字体大小
         * @param strokeWidth 线宽
         */
        protected EllipseDisplayDrawer(int aStartColor, int aStopColor, int bStartColor, int bStopColor,
                                       int ellipseColor, int textColor, float textSize, float strokeWidth) {
            super(aStartColor, aStopColor, bStartColor, bStopColor,
                    ellipseColor, textColor, textSize, strokeWidth);
        }

        /**
         * 绘制椭圆 可以动态的显示修改后的核心参数
         *
         * @param canvas 画布
         * @param ellipse 要绘制的椭圆
         */
        public void draw(Canvas canvas, Ellipse ellipse) {
            // The width is read once and used below to keep the labels inside the right edge.
            float mCanvasDrawWidth = canvas.getWidth();

            Paint paint = new Paint();
            Path path = new Path();
            // Marker half-length comes from the fresh Paint's miter limit, not mStrokeWidth, so
            // changing the stroke width does not resize the crosses.
            float pointR = paint.getStrokeMiter() * 2.0f;

            //绘制椭圆、标尺线条
            canvas.translate(ellipse.getCenterX(), ellipse.getCenterY());
            // After the translate to the centre and this rotate (in degrees), everything up to the
            // reverse steps is drawn in the ellipse's own frame: centre at origin, A along x, B
            // along y.
            canvas.rotate(ellipse.getRotateAngle());

            paint.setStrokeWidth(mStrokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            paint.setColor(mEllipseColor);
            // The box spans ±A by ±B, so A and B act as half-axes.
            canvas.drawOval(new RectF(-ellipse.getA(),
                                      -ellipse.getB(),
                                      ellipse.getA(),
                                      ellipse.getB()),
                            paint);

            // Each axis end gets a cross of half-length pointR: A start at (-A,0), A stop at
            // (A,0), B start at (0,-B), B stop at (0,B).
            paint.setColor(mAStartColor);
            path.reset();
            path.moveTo(-ellipse.getA() - pointR,         0);
            path.lineTo(-ellipse.getA() + pointR,         0);
            path.moveTo(-ellipse.getA(),          -pointR);
            path.lineTo(-ellipse.getA(),           pointR);
            canvas.drawPath(path, paint);

            paint.setColor(mAStopColor);
            path.reset();
            path.moveTo(ellipse.getA() - pointR,  0);
            path.lineTo(ellipse.getA() + pointR,  0);
            path.moveTo(ellipse.getA(),   -pointR);
            path.lineTo(ellipse.getA(),    pointR);
            canvas.drawPath(path, paint);

            paint.setColor(mBStartColor);
            path.reset();
            path.moveTo(0,         -ellipse.getB() - pointR);
            path.lineTo(0,         -ellipse.getB() + pointR);
            path.moveTo(-pointR,   -ellipse.getB());
            path.lineTo(pointR,    -ellipse.getB());
            canvas.drawPath(path, paint);

            paint.setColor(mBStopColor);
            path.reset();
            path.moveTo(0,        ellipse.getB() - pointR);
            path.lineTo(0,        ellipse.getB() + pointR);
            path.moveTo(-pointR,  ellipse.getB());
            path.lineTo(pointR,   ellipse.getB());
            canvas.drawPath(path, paint);

            Paint dashPainter = new Paint();
            dashPainter.setStrokeWidth(mStrokeWidth);
            // Dash and gap are both mTextSize long, so the dashed axes scale with the label size.
            dashPainter.setPathEffect(new DashPathEffect(new float[]{mTextSize, mTextSize}, 0));
            dashPainter.setColor(mEllipseColor);
            dashPainter.setStyle(Paint.Style.STROKE);
            dashPainter.setAntiAlias(true);

            path.reset();
            path.moveTo(-ellipse.getA(), 0);
            path.lineTo(ellipse.getA(),  0);
            path.moveTo(0, -ellipse.getB());
            path.lineTo(0,  ellipse.getB());
            canvas.drawPath(path, dashPainter);

            // The frame is undone in reverse order, rotate back then translate back, so the labels
            // use unrotated view coordinates; swapping these two lines leaves the canvas offset.
            canvas.rotate(-ellipse.getRotateAngle());
            canvas.translate(-ellipse.getCenterX(), -ellipse.getCenterY());

            //绘制核心参数
            paint.setColor(mTextColor);
            paint.setTextSize(mTextSize);

            // At least one integer digit and exactly two decimals, e.g. 3.14159 gives "3.14" and
            // 0.5 gives "0.50".
            DecimalFormat df = new DecimalFormat("##0.00");

            String perimeterStr = "P:" +
                                    df.format(ellipse.getTransformPerimeter());
            perimeterStr += " cm";
            // The anchor is the A stop marker mapped back to view coordinates; Math.toRadians
            // matches the degrees given to Canvas.rotate. Example: centre (100,200), A 50, angle
            // 90 gives (100,250).
            float x = (float)(ellipse.getCenterX() +
                                ellipse.getA() * Math.cos(Math.toRadians(ellipse.getRotateAngle())));
            float textWith = paint.measureText(perimeterStr);
            // Pulls the text left so its right end stays inside the canvas, e.g. width 480, text
            // 100 px wide, x 420 becomes 380.
            if( mCanvasDrawWidth - textWith < x ) {
                x = mCanvasDrawWidth - textWith;
            }
            float y = (float)(ellipse.getCenterY() +
                                ellipse.getA() * Math.sin(Math.toRadians(ellipse.getRotateAngle())));
            // Keeps y at least two text heights down, so that after stepping up one line the
            // perimeter baseline is at least one text size from the top.
            if( paint.getTextSize() * 2 > y ) {
                y = paint.getTextSize() * 2;
            }
            // Perimeter goes one line above the anchor and area on the anchor line: with text size
            // 20 and anchor y 300 the baselines are 280 and 300; with anchor y 10 they are 20 and
            // 40.
            y -= paint.getTextSize();

            canvas.drawText(perimeterStr, x, y, paint);

            String areaStr = "A:" +
                               df.format(ellipse.getTransformArea());


            areaStr += " cm2";
            // Same anchor as the perimeter, clamped again because the area text has its own width.
            x = (float)(ellipse.getCenterX() +
                        ellipse.getA() * Math.cos(Math.toRadians(ellipse.getRotateAngle())));
            textWith = paint.measureText(areaStr);
            if( mCanvasDrawWidth - textWith < x ) {
                x = mCanvasDrawWidth - textWith;
            }
            y += paint.getTextSize();

            canvas.drawText(areaStr, x, y, paint);
        }
    }
}
