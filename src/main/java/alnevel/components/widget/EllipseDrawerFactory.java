/*
 * Returns an ellipse display drawer for a given set of colours, text size and stroke width. It
 * looks first for a matching drawer held in a static list, and otherwise builds a new one.
 */
package alnevel.components.widget;

import java.util.ArrayList;
import java.util.List;

public class EllipseDrawerFactory 
{
	/**
	 * Shared by all callers; createDisplayDrawer only reads it.
	 */
	protected static List<MeasureEllipseView.EllipseDisplayDrawer> DisplayDrawers = new ArrayList<MeasureEllipseView.EllipseDisplayDrawer>();
	
	/**
	 * Scans in list order and returns the first drawer whose eight settings all match.
	 */
	public static MeasureEllipseView.IEllipseDrawer createDisplayDrawer(int aAStartColor,int aAStopColor,int aBStartColor,int aBStopColor,int ellipseColor,int textColor,float textSize,float strokeWidth)
	{
		for (int i = 0; i < DisplayDrawers.size(); i++)
		{
			MeasureEllipseView.EllipseDisplayDrawer lDrawer = DisplayDrawers.get(i);
			if (isDisplayDrawerMatch(lDrawer,aAStartColor,aAStopColor,aBStartColor,aBStopColor,ellipseColor,textColor,textSize,strokeWidth))
			{//找到
				return lDrawer;
			}			
		}
		
		//创建
		MeasureEllipseView.IEllipseDrawer lDrawer = new MeasureEllipseView.EllipseDisplayDrawer(aAStartColor,aAStopColor,aBStartColor,aBStopColor,ellipseColor,textColor,textSize,strokeWidth);
		// Otherwise returns a freshly built drawer with the requested settings.
		return lDrawer;
	}
	
	/**
	 * The float fields are compared with ==, so a match needs exactly equal values, and NaN never
	 * matches.
	 */
	protected static boolean isDisplayDrawerMatch(MeasureEllipseView.EllipseDisplayDrawer drawer,int aAStartColor,int aAStopColor,int aBStartColor,int aBStopColor,int ellipseColor,int textColor,float textSize,float strokeWidth)
	{
		return ((drawer.mAStartColor == aAStartColor) && (drawer.mAStopColor == aAStopColor) && (drawer.mBStartColor == aBStartColor) && (drawer.mBStopColor == aBStopColor) && (drawer.mEllipseColor == ellipseColor) && (drawer.mTextColor == textColor) && (drawer.mTextSize == textSize) && (drawer.mStrokeWidth == strokeWidth));
	}
}
