/*
 * Draws a playback bar that can also show page numbers. With page text hidden it leaves all
 * drawing to the parent. With page text shown it halves the area across the short side: the track
 * and sliding block go in one half and the page counts in the other. setPageDatas turns three page
 * numbers into the parent's progress fractions, so the block position and the text come from the
 * same values. mRectF is reused as scratch geometry, so each draw call reads the rectangle set
 * just before it.
 */
package alnevel.components.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CinePlaybackBar extends PlaybackProgressBarEx
{
	protected boolean mPageTextVisibility=false;

	/**
	 * Total, count and current page are shown as "current/count" plus the total, and setPageDatas
	 * also turns them into the parent's two progress fractions.
	 */
	protected int mPageTotal=0;
	protected int mPageCount=0;
	protected int mPageCurrent=0;
	/**
	 * Opaque white in ARGB.
	 */
	protected int mPageDatasColor=0xFFFFFFFF;

	public CinePlaybackBar(Context context, float percentOfProgress)
	{
		super(context, percentOfProgress);
	}

	public CinePlaybackBar(Context context, int bgdHorMargin, int bgdVerMargin, float percentOfProgress)
	{
		super(context, bgdHorMargin, bgdVerMargin, percentOfProgress);
	}

	public CinePlaybackBar(Context context, int bgdHorMargin, int bgdVerMargin, float percentOfProgress, int color1, int color2, int color3)
	{
		super(context, bgdHorMargin, bgdVerMargin, percentOfProgress, color1, color2, color3);
	}

	public CinePlaybackBar(Context context, int bgdHorMargin, int bgdVerMargin, float percentOfProgress, int color1, int color2, int color3, float ratioOfBarToRectInShortside, int direction, float validPercent)
	{
		super(context, bgdHorMargin, bgdVerMargin, percentOfProgress, color1, color2, color3, ratioOfBarToRectInShortside, direction, validPercent);
	}

	public CinePlaybackBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setPageTextVisibility(boolean visibility)
	{
		mPageTextVisibility=visibility;
		invalidate();
	}

	public void setPageDatas(int pageTotal, int pageCount, int pageCurrent)
	{
		this.mPageCount=pageCount;
		this.mPageCurrent=pageCurrent;
		this.mPageTotal=pageTotal;
		// Example: total 100, count 40 and current 10 give a valid fraction of 0.4 and progress of
		// 0.25, so the block sits at 0.1 of the track. Because both operands are cast to float, a
		// zero total or count gives an infinite or NaN fraction rather than an exception.
		mValidPercent=(float)mPageCount/mPageTotal;
		mPercentProgress=(float)mPageCurrent/mPageCount;
		invalidate();
	}

	public void setPageDatasColor(int color)
	{
		mPageDatasColor=color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(!mPageTextVisibility)
			super.onDraw(canvas);
		else
		{
			int width=getWidth() - mBgdHorMargin * 2;
			int height=getHeight() - mBgdVerMargin * 2;
			// half of the short side is reserved for the page text
			if(mDirection == 0)
			{
				height/=2;
			}
			else if(mDirection == 1)
			{
				width/=2;
			}
			float length1;
			float length2;
			float interval;
			int centerX=mBgdHorMargin + width / 2;
			int centerY=mBgdVerMargin + height / 2;
			if(mDirection == 0)
			{
				// length1 is half the bar half's height and insets the track at both ends. The
				// track is 2*interval thick, and interval never drops below 1.
				length1=height * 0.5f;
				length2=width - length1 * 2.0f;
				interval=height * 0.5f * mRatioOfBarToRectInShortside;
				if(interval <= 1.0f)
					interval=1.0f;
				mRectF.set(centerX - width * 0.5f + length1, centerY - interval, centerX + width * 0.5f - length1, centerY + interval);
			}
			else if(mDirection == 1)
			{
				length1=width * 0.5f;
				length2=height - length1 * 2.0f;
				interval=width * 0.5f * mRatioOfBarToRectInShortside;
				if(interval <= 1.0f)
					interval=1.0f;
				mRectF.set(centerX - interval, centerY - height * 0.5f + length1, centerX + interval, centerY + height * 0.5f - length1);
			}
			// Each draw call reads mRectF, so the track rectangle has to be set before drawBar and
			// replaced before drawSlidingBlock.
			drawBar(canvas);
			if(mDirection == 0)
			{
				length1=height * 0.5f;
				length2=width - length1 * 2.0f;
				interval=height * 0.5f * mRatioOfBarToRectInShortside;
				if(interval <= 1.0f)
					interval=1.0f;
				// The block is a square of side 2*length1 whose centre is offset by
				// (progress*valid - 0.5)*length2 from centerX. Example: width 200 with halved
				// height 20 gives length1 10 and length2 180; a product of 0 puts the centre at
				// centerX-90, the track's left end, and a product of 1 puts it at the right end.
				mRectF.set(centerX + (mPercentProgress * mValidPercent - 0.5f) * length2 - length1, centerY - length1, centerX + (mPercentProgress * mValidPercent - 0.5f) * length2 + length1, centerY + length1);
			}
			else if(mDirection == 1)
			{
				length1=width * 0.5f;
				length2=height - length1 * 2.0f;
				interval=width * 0.5f * mRatioOfBarToRectInShortside;
				if(interval <= 1.0f)
					interval=1.0f;
				mRectF.set(centerX - length1, centerY + (mPercentProgress * mValidPercent - 0.5f) * length2 - length1, centerX + length1, centerY + (mPercentProgress * mValidPercent - 0.5f) * length2 + length1);
			}
			drawSlidingBlock(canvas);
			if(mDirection == 0)
			{
				// The text rectangle is the half left free by the halving above: the lower half
				// for direction 0, the right half for direction 1.
				mRectF.set(mBgdHorMargin, mBgdVerMargin + height, mBgdHorMargin + width, mBgdVerMargin + height * 2);
			}
			else if(mDirection == 1)
			{
				mRectF.set(mBgdHorMargin + width, mBgdVerMargin, mBgdHorMargin + width * 2, mBgdVerMargin + height);
			}
			drawPageDatasText(canvas);
		}
	}

	protected void drawPageDatasText(Canvas canvas)
	{
		if(mDirection == 0)
		{
			mPaint.setColor(mPageDatasColor);
			// The text size equals the rectangle height and the baseline is its bottom edge, so
			// the glyphs fill the text half; "current/count" is centred and the total is
			// right-aligned.
			mPaint.setTextSize(mRectF.height());

			String strText=mPageCurrent + "/" + mPageCount;
			float textWidth=mPaint.measureText(strText);
			canvas.drawText(strText, mRectF.centerX() - textWidth / 2, mRectF.bottom, mPaint);

			strText="" + mPageTotal;
			textWidth=mPaint.measureText(strText);
			canvas.drawText(strText, mRectF.right - textWidth, mRectF.bottom, mPaint);
		}
		else if(mDirection == 1)
		{

		}
	}

}
