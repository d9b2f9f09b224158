/*
 * Builds two ellipse views and shows the extended one, with its touch listener turned on, as the
 * whole screen. The plain MeasureEllipseView gets Ellipse objects that all share one display
 * drawer made by EllipseDrawerFactory.
 */
package com.WelreNor.alnevel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import alnevel.components.widget.EllipseDrawerFactory;
import alnevel.components.widget.MeasureEllipseView;
import alnevel.components.widget.MeasureEllipseView.Ellipse;
import alnevel.components.widget.MeasureEllipseView.IEllipseDrawer;
import alnevel.components.widget.MeasureEllipseViewEx;

public class MeasureEllipseViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MeasureEllipseView measureView = new MeasureEllipseView(this);

		MeasureEllipseViewEx measureViewEx = new MeasureEllipseViewEx(this);
		measureViewEx.setAddOnTouchListener();

		int red = Color.RED;
		int green = Color.GREEN;
		int blue = Color.BLUE;
		Paint paint = new Paint();

		// The last two arguments are twice the default Paint text size and the default Paint
		// stroke width, both read from the throwaway Paint above.
		IEllipseDrawer drawerRed = EllipseDrawerFactory
				.createDisplayDrawer(
						red, red, red, red, green, blue, 2.0f  * paint.getTextSize(),
						paint.getStrokeWidth());

		Ellipse ellipse = new Ellipse(300, 200, 0, 0, 45);

		Ellipse ellipseAfter = new Ellipse(300, 200, 900, 400, -45);

		// A single drawer object serves both ellipses, so any state it holds is shared between
		// them.
		ellipse.setEllipseDrawer(drawerRed);
		ellipseAfter.setEllipseDrawer(drawerRed);
		measureView.addEllipse(ellipse);
		measureView.addEllipse(ellipse);
		measureView.addEllipse(ellipseAfter);
		setContentView(measureViewEx);
	}
}
