/*
 * Fills the area inside the margins with a linear gradient that runs left to right or top to
 * bottom. Colours, stops, direction, margins and tile mode come from a constructor, from XML
 * attributes, or from setters. Every single-field setter passes through setDrawParams, which
 * stores the values and invalidates. onDraw rebuilds the shader from the current fields on each
 * pass, so no shader state is kept between draws. As an observer, update picks a row of mMap by
 * the integer it receives and makes that row the colour array.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.WelreNor.alnevel.R;

import alnevel.components.widget.base.HTextView;

import java.util.Observable;

public class ColorBarView extends HTextView
{
	public static final int DIRECTION_HOR=0;
	public static final int DIRECTION_VER=1;

	protected Context mContext;
	protected int mBgdHorMargin;
	protected int mBgdVerMargin;
	protected int mDirection;
	protected int[] mColorArray;
	/**
	 * When null, LinearGradient spaces the colours evenly.
	 */
	protected float[] mColorPositionArray=null;
	protected Shader.TileMode mTileMode;

	protected int mWidth;
	protected int mHeight;
	protected Shader mShader;
	protected Paint mPaint=new Paint();
	protected RectF mRectF=new RectF();

	/**
	 * Each row is a colour array; update selects a row by the integer it is passed.
	 */
	protected int[][] mMap=null;

	/**
	 * Kept in the range 0 to 2 by the clamping in the constructor and setBarType.
	 */
	protected int mBarType=0;

	public ColorBarView(Context context, int bgdHorMargin, int bgdVerMargin, int direction, int[] colorArray, float[] colorPositionArray, Shader.TileMode tileMode)
	{
		super(context);
		this.mContext=context;
		this.mBgdHorMargin=bgdHorMargin;
		this.mBgdVerMargin=bgdVerMargin;
		this.mDirection=direction;
		this.mColorArray=colorArray;
		this.mColorPositionArray=colorPositionArray;
		this.mTileMode=tileMode;
		mBarType=0;
	}

	public ColorBarView(Context context, int bgdHorMargin, int bgdVerMargin, int direction, int type, int[] colorArray, float[] colorPositionArray, Shader.TileMode tileMode)
	{
		super(context);
		this.mContext=context;
		this.mBgdHorMargin=bgdHorMargin;
		this.mBgdVerMargin=bgdVerMargin;
		this.mDirection=direction;
		this.mColorArray=colorArray;
		this.mColorPositionArray=colorPositionArray;
		this.mTileMode=tileMode;
		this.mBarType=type;

		// Clamped to 0..2, so -3 becomes 0 and 5 becomes 2.
		mBarType=mBarType < 0 ? 0 : mBarType;
		mBarType=mBarType > 2 ? 2 : mBarType;
	}

	public ColorBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext=context;
		// Attributes are read by index in the styleable. Defaults are zero margins, vertical
		// direction, type 0 and tile mode 2.
		TypedArray attributes=context.obtainStyledAttributes(attrs, R.styleable.ColorBarView);

		this.mBgdHorMargin=attributes.getInteger(0, 0);
		this.mBgdVerMargin=attributes.getInteger(1, 0);
		this.mDirection=attributes.getInteger(3, DIRECTION_VER);
		this.mBarType=attributes.getInteger(5, 0);
		// A missing colour attribute falls back to a bundled colour array resource.
		int colorArrayIdentity=attributes.getResourceId(2, com.qsono.alnevel.R.array.color_array);
		this.mColorArray=getResources().getIntArray(colorArrayIdentity);
		this.mColorPositionArray=null;
		int tmpTileMode=attributes.getInteger(4, 2);
		// 0 maps to CLAMP and 1 to REPEAT; any other value, including the default 2, maps to
		// MIRROR.
		switch(tmpTileMode)
		{
			case 0:
				this.mTileMode=Shader.TileMode.CLAMP;
				break;
			case 1:
				this.mTileMode=Shader.TileMode.REPEAT;
				break;
			default:
				this.mTileMode=Shader.TileMode.MIRROR;
				break;
		}

		// The TypedArray is recycled only after every value has been read from it.
		attributes.recycle();
	}

	public void setBarType(int type)
	{
		mBarType=type;

		mBarType=mBarType < 0 ? 0 : mBarType;
		mBarType=mBarType > 2 ? 2 : mBarType;
	}

	public int getBarType()
	{
		return mBarType;
	}

	/**
	 * Each setter below routes here, so a single change costs one invalidate.
	 */
	public void setDrawParams(int bgdHorMargin, int bgdVerMargin, int direction, int[] colorArray, float[] colorPositionArray, Shader.TileMode tileMode)
	{
		this.mBgdHorMargin=bgdHorMargin;
		this.mBgdVerMargin=bgdVerMargin;
		this.mDirection=direction;
		this.mColorArray=colorArray;
		this.mColorPositionArray=colorPositionArray;
		this.mTileMode=tileMode;
		invalidate();
	}

	public void setMargins(int bgdHorMargin, int bgdVerMargin)
	{
		setDrawParams(bgdHorMargin, bgdVerMargin, mDirection, mColorArray, mColorPositionArray, mTileMode);
	}

	public void setBgdHorMargin(int bgdHorMargin)
	{
		setDrawParams(bgdHorMargin, mBgdVerMargin, mDirection, mColorArray, mColorPositionArray, mTileMode);
	}

	public void setBgdVerMargin(int bgdVerMargin)
	{
		setDrawParams(mBgdHorMargin, bgdVerMargin, mDirection, mColorArray, mColorPositionArray, mTileMode);
	}

	public void setDirection(int direction)
	{
		setDrawParams(mBgdHorMargin, mBgdVerMargin, direction, mColorArray, mColorPositionArray, mTileMode);
	}

	public void setColorArray(int[] colorArray)
	{
		setDrawParams(mBgdHorMargin, mBgdVerMargin, mDirection, colorArray, mColorPositionArray, mTileMode);
	}

	public void setColorPositionArray(float[] colorPositionArray)
	{
		setDrawParams(mBgdHorMargin, mBgdVerMargin, mDirection, mColorArray, colorPositionArray, mTileMode);
	}

	public void setTileMode(Shader.TileMode tileMode)
	{
		setDrawParams(mBgdHorMargin, mBgdVerMargin, mDirection, mColorArray, mColorPositionArray, tileMode);
	}

	/**
	 * Only stores the table; the colours change at the next update call.
	 */
	public void setMap(int[][] map)
	{
		mMap=map;
	}

	public int[][] getMap()
	{
		return mMap;
	}

	public int getBgdHorMargin()
	{
		return mBgdHorMargin;
	}

	public int getmBgdVerMargin()
	{
		return mBgdVerMargin;
	}

	public int getDirection()
	{
		return mDirection;
	}

	public int[] getColorArray()
	{
		return mColorArray;
	}

	public float[] getColorPositionArray()
	{
		return mColorPositionArray;
	}

	public Shader.TileMode getTileMode()
	{
		return mTileMode;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Inner size after removing the margin from both sides.
		mWidth=getWidth() - mBgdHorMargin * 2;
		mHeight=getHeight() - mBgdVerMargin * 2;

		mShader=null;
		// A horizontal gradient runs across the inner width at the top edge, and a vertical one
		// runs down the inner height. A linear gradient is constant across its axis, so it fills
		// the whole rectangle.
		if(mDirection == DIRECTION_HOR)
		{
			if(mShader == null)
				mShader=new LinearGradient(mBgdHorMargin, mBgdVerMargin, mBgdHorMargin + mWidth, mBgdVerMargin, mColorArray, mColorPositionArray, mTileMode);
		}
		else
		{
			if(mShader == null)
				mShader=new LinearGradient(mBgdHorMargin, mBgdVerMargin, mBgdHorMargin, mBgdVerMargin + mHeight, mColorArray, mColorPositionArray, mTileMode);
		}

		mRectF.set(mBgdHorMargin, mBgdVerMargin, mBgdHorMargin + mWidth, mBgdVerMargin + mHeight);
		mPaint.setShader(mShader);
		canvas.drawRect(mRectF, mPaint);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		super.update(observable, data);

		// data must be an Integer: another type throws ClassCastException, and null throws
		// NullPointerException on unboxing. An index outside mMap throws
		// ArrayIndexOutOfBoundsException.
		int param=(Integer)data;
		if(mMap != null)
		{
			int[] ct=mMap[param];
			// setColorArray goes through setDrawParams, so the new colours are redrawn.
			setColorArray(ct);
		}
	}

}
