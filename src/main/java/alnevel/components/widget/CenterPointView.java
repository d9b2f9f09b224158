/*
 * Draws a small yellow triangle marking where zero depth falls in an imaging view. As an HObserver
 * it receives the flip flag and the depth value from the Ultrasys scan parameters. Each update
 * stores the new value and calls invalidateCenterPoint, which turns the measurement scale into the
 * marker's Y offset and requests a redraw. onDraw mirrors the marker to the bottom edge when the
 * flip flag is 1.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import alnevel.application.ultrasys.Ultrasys;

import java.util.Observable;

import kernel.HObserver;

public class CenterPointView extends View implements HObserver {

	Paint mPaint = new Paint();
	float heightOfZero; // 0 decpth 在整个图像总控件中的位置(Y坐标)
	float mCurDepthValue; // 屏幕最深处的深度值
	int mUDFlipFlag;
	Context mContext;

	public CenterPointView(Context context) {
		super(context);
	}

	public CenterPointView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CenterPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int y;
		Paint mPaint = new Paint();
		mPaint.setStrokeWidth(2);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.YELLOW);
		float offset = this.getWidth() / 2;
		Path path = new Path();

		// A zero offset draws a larger marker against the top or bottom edge and stores 12, so a
		// later redraw without a new update takes the other branch near y = 12.
		if (this.heightOfZero == 0) {
			heightOfZero = 12;
			if (mUDFlipFlag == 0) {
				path.moveTo(offset, heightOfZero);
				path.lineTo(offset - 6, 0);
				path.lineTo(offset + 6, 0);
			} else {
				y = this.getHeight();
				path.moveTo(offset, y - heightOfZero);
				path.lineTo(offset - 6, y);
				path.lineTo(offset + 6, y);
			}
		} else {
			if (mUDFlipFlag == 0) {
				// The tip sits at 9/8 of the offset and the 8 px base at 7/8, e.g. an offset of
				// 100 spans y 87.5 to 112.5.
				path.moveTo(offset, heightOfZero * 9 / 8);
				path.lineTo(offset - 4, heightOfZero * 7 / 8);
				path.lineTo(offset + 4, heightOfZero * 7 / 8);
			} else {
				y = this.getHeight();
				path.moveTo(offset, y - heightOfZero * 9 / 8);
				path.lineTo(offset - 4, y - heightOfZero * 7 / 8);
				path.lineTo(offset + 4, y - heightOfZero * 7 / 8);
			}
		}
		canvas.drawPath(path, mPaint);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable.equals(Ultrasys.Instance().mBScanPara.mBUDFlip)) {
			// Any nonzero flag counts as flipped.
			int flag = (Integer) data;
			if (flag == 0) {
				mUDFlipFlag = 0;
			} else {
				mUDFlipFlag = 1;
			}
			setUDFlipFlag(mUDFlipFlag);
		} else if (observable.equals(Ultrasys.Instance().mBScanPara.mDepth)) {
			mCurDepthValue = (Float) data;
		}
		invalidateCenterPoint();
	}
	
	/**
	 * 更新影像重心控件
	 */
	public void invalidateCenterPoint() {
		float maxDpeth = mCurDepthValue;
		float scale = Ultrasys.Instance().GetMeasScale();

		if (scale <= 0) {
			scale = 1;
		}

		if (scale > 1) {
			scale = 1;
		}
		// The scale is clamped to (0, 1]. The depth cancels out, giving heightOfZero = h × (1 −
		// scale), e.g. a scale of 0.8 and h of 500 give 100.
		float TopDepth = -mCurDepthValue * (1 - scale) / scale;
		int baseMargin = 0;

		int h = this.getHeight() + baseMargin;

		float scaleDepth = maxDpeth - TopDepth;

		float deltaDepth = 0 - TopDepth;
		heightOfZero = deltaDepth * h / scaleDepth;

		int dismod = Ultrasys.Instance().GetDispMode();
		// For these display-mode codes the offset is halved.
		if( dismod == 5
				|| dismod == 8 
				|| dismod == 10 
				|| dismod == 9 
				|| dismod == 11){ // Y=h/2
				heightOfZero = heightOfZero/2;
			}
		this.invalidate();
	}

	public void setUDFlipFlag(int uDFlipFlag) {
		mUDFlipFlag = uDFlipFlag;
	}

	public int dip2px(Context context, float dipValue) {
		// Converts dp to pixels with rounding, e.g. 10 dp at density 2 gives 20.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

}
