/*
 * Draws the button's shape as a circle centred in mRectF with the inherited paint.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleFunctionButton extends ModeSwitchFunctionButton
{
	public CircleFunctionButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void drawButtonAppearance(Canvas canvas)
	{
		float x=mRectF.centerX();
		float y=mRectF.centerY();
		float w=mRectF.width();
		float h=mRectF.height();
		float r;

		// The radius is half the shorter side so the circle fits; a 100x60 rectangle gives radius
		// 30.
		if(w > h)
			r=h * 0.5f;
		else
			r=w * 0.5f;
		canvas.drawCircle(x, y, r, mPaint);
	}
}
