/*
 * Draws a dashed yellow line that starts at a point on the top edge, is tilted by an angle, and
 * ends where it meets the left, bottom or right edge. The start x (origin) is in pixels and kept
 * relative to the horizontal center. onMeasure shifts it whenever the measured width changes, and
 * the string setters add the current center to their offset. Angles arrive in degrees through
 * setAngle(String) and are held in radians. Every setter calls invalidate so onDraw repaints.
 */
package alnevel.components.widget.Biopsy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 这个类用来画活检线
 */

public class BiopsyView extends View {
    /**
     * Half the measured width in pixels; it stays 0 until the first measure pass.
     */
    float center;
    //虚线通过setPathEffect来实现
    DashPaint paint = new DashPaint();
    float origin = 0;
    //默认为0°即纵向
    double angle = 0;

    public BiopsyView(Context context) {
        super(context);
    }

    public BiopsyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BiopsyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 以中心为基准设置原点偏移
     */
    public void setMMOrigin(float mm_orign) {
        // The value is added to the center as given; no unit conversion happens here.
        setOrigin(this.center + mm_orign);
    }
    /**
     * 将字符串解析为相对中心的原点偏移
     */
    public void setOrigin(String orign) {
        // The string is a pixel offset from center; before layout center is 0, and the measure pass
        // adds the center later.
        setOrigin(Float.parseFloat(orign) + this.center);
    }
    /**
     * 将角度字符串转换为弧度
     */
    public void setAngle(String angle) {
        // Converts degrees to radians: "30" gives about 0.5236.
        setAngle(Double.parseDouble(angle) * Math.PI / 180);
    }
    /**
     * 测量后以宽度的一半作为原点
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽度的一半
        float oldCenter = center;
        center = this.getMeasuredWidth() / 2;
        // Integer division above: a width of 1081 gives center 540. Each measure pass moves the
        // origin with the center, keeping any offset set earlier.
        setOrigin(origin + center - oldCenter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cwidth = canvas.getWidth();
        int cheight = canvas.getHeight();

        float endX = origin;
        float endY = 0;
        //根据角度计算线与画布边缘的交点
        if (this.angle >= -Math.PI / 2 && this.angle <= -Math.atan(origin / cheight)) {
            endX = 0; //左侧
            endY = (float) (origin / Math.tan(-angle));
        } else if (this.angle > -Math.atan(origin / cheight) && this.angle <= Math.atan((cwidth - origin) / cheight)) {
            // For angle 0 this gives x equal to origin, a vertical line down to the bottom edge.
            endX = (float) (cheight * Math.tan(angle) + origin); //底部
            endY = cheight;
        } else if (this.angle > Math.atan((cwidth - origin) / cheight) && this.angle <= Math.PI / 2) {
            endX = cwidth; //右侧
            endY = (float) ((cwidth - origin) / Math.tan(angle));
        }
        //建立路径，画好两个点之间的线路
        Path path = new Path();
        path.moveTo(origin, 0);//移动画笔
        path.lineTo(endX, endY);//划线
        canvas.drawPath(path, this.paint);
    }

    /**
     * 原点位置，使用float，即像素点
     */
    public float getOrigin() {
        return origin;
    }

    public void setOrigin(float origin) {
        this.origin = origin;
        //数据变化后重绘
        this.invalidate();
    }

    public void setAngle(double angle) {
        this.angle = angle;
        this.invalidate();
    }

    public double getAngle() {
        return angle;
    }

    private static class DashPaint extends Paint {
        DashPathEffect mDashPathEffect;

        public DashPaint(DashPathEffect mDashPathEffect) {
            this.mDashPathEffect = mDashPathEffect;
            this.setPathEffect(mDashPathEffect);
        }

        /**
         * 画笔样式
         */
        public DashPaint() {
            this.setColor(Color.YELLOW);
            this.setAntiAlias(true);
            this.setStyle(Paint.Style.STROKE);
            //加粗
            float strokeWidth = this.getStrokeWidth();
            // A default Paint has stroke width 0 (hairline), so it is first raised to 1, and the
            // tripled width is then 3 pixels.
            strokeWidth = strokeWidth > 1.0f ? strokeWidth : 1.0f;
            strokeWidth *= 3f;
            this.setStrokeWidth(strokeWidth);
            /*
             * 傳進去的數組依次是線段和空白區域的長度,0是偏移量
             */
            float[] dash = new float[]{2 * strokeWidth, 12 * strokeWidth};
            mDashPathEffect = new DashPathEffect(dash, 0);
            this.setPathEffect(mDashPathEffect);
        }

        public DashPathEffect getDashPathEffect() {
            return mDashPathEffect;
        }

        public void setDashPathEffect(DashPathEffect mDashPathEffect) {
            this.mDashPathEffect = mDashPathEffect;
        }
    }
}
