/*
 * Draws one of two bitmap marks, chosen by whether a probe is present, inside a rectangle placed
 * at a fractional position of the view. setImageLocation stores the fraction and setImageArea
 * turns it into pixels, so the flip setters and setPattern can re-run placement from the stored
 * fraction. Flip state arrives through update from observed scan parameters, and each change ends
 * in invalidate so the view redraws.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qsono.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;

import java.util.Observable;

import kernel.HObserver;

public class ProbeMarkView extends View implements HObserver {

	protected boolean mIsProbeExist = true;
	protected int mPattern = 0;
	/**
	 * Starts at the probe bitmap's natural size. setImageArea keeps its width and height and only
	 * moves it, while setImageSize changes the size and keeps the top-left corner.
	 */
	protected RectF mRectF = new RectF();
	protected int mLRFlipFlag = 0;
	protected int mUDFlipFlag = 0;

	protected float mXPos;
	protected float mYPos;

	protected Bitmap mProbeBitmap;
	protected Bitmap mNoneprobeBitmap;

	public ProbeMarkView(Context context) {
		super(context);

		Resources res = getResources();
		mProbeBitmap = BitmapFactory.decodeResource(res, R.drawable.probe_mark);

		mNoneprobeBitmap = BitmapFactory.decodeResource(res,
				R.drawable.noneprobe_mark);

		// getImageWidth and getImageHeight keep reporting this bitmap's natural size, while
		// getDisplayWidth and getDisplayHeight follow mRectF as it changes.
		mRectF.set(0, 0, mProbeBitmap.getWidth(), mProbeBitmap.getHeight());
	}

	public ProbeMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources res = getResources();
		mProbeBitmap = BitmapFactory.decodeResource(res, R.drawable.probe_mark);

		mNoneprobeBitmap = BitmapFactory.decodeResource(res,
				R.drawable.noneprobe_mark);

		mRectF.set(0, 0, mProbeBitmap.getWidth(), mProbeBitmap.getHeight());
	}

	public ProbeMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		Resources res = getResources();
		mProbeBitmap = BitmapFactory.decodeResource(res, R.drawable.probe_mark);

		mNoneprobeBitmap = BitmapFactory.decodeResource(res,
				R.drawable.noneprobe_mark);

		mRectF.set(0, 0, mProbeBitmap.getWidth(), mProbeBitmap.getHeight());
	}

	public float getImageWidth() {
		return (float) mProbeBitmap.getWidth();
	}

	public float getImageHeight() {
		return (float) mProbeBitmap.getHeight();
	}

	public float getDisplayWidth() {
		return mRectF.width();
	}

	public float getDisplayHeight() {
		return mRectF.height();
	}

	public void setImageLocation(float x, float y) {
		mXPos = x;
		mYPos = y;
		setImageArea(mXPos, mYPos);
	}

	/**
	 * x and y are fractions of the view size. Before layout getWidth() and getHeight() are 0, so
	 * placement only means something once the view is measured. Example: with a view width of 400,
	 * x of 0.9 and a 40-pixel mark, the unflipped x_pos is 360 and the rect spans 320 to 360;
	 * flipped left-right, x_pos is 40 and the rect spans 40 to 80.
	 */
	public void setImageArea(float x, float y) {

		float width = mRectF.width();
		float height = mRectF.height();

		float x_pos = getWidth() * x;
		float y_pos = getHeight() * y;

		// Flipping mirrors the fraction, and the branches below also change the anchor: the
		// unflipped mark hangs left of x_pos and the flipped one right of it.
		if (mLRFlipFlag == 1) {
			x_pos = getWidth() * (1 - x);
		}
		// Only the horizontal position is clamped, keeping the mark's width inside the view.
		if (x_pos - width < 0) {
			x_pos = width;
		} else if (x_pos + width > getWidth()) {
			x_pos = getWidth() - width;
		}

		if (mUDFlipFlag == 1) {
			y_pos = getHeight() * (1 - y);
		}
		// Each flag combination picks which corner of the mark sits at (x_pos, y_pos). Flag values
		// other than 0 or 1 match no branch and leave mRectF where it was.
		if (mLRFlipFlag == 0 && mUDFlipFlag == 0) {
			mRectF.set(x_pos - width, y_pos, x_pos, y_pos + height);
		} else if (mLRFlipFlag == 1 && mUDFlipFlag == 0) {
			mRectF.set(x_pos, y_pos, x_pos + width, y_pos + height);
		} else if (mLRFlipFlag == 0 && mUDFlipFlag == 1) {
			mRectF.set(x_pos - width, y_pos - height, x_pos, y_pos);
		} else if (mLRFlipFlag == 1 && mUDFlipFlag == 1) {
			mRectF.set(x_pos, y_pos - height, x_pos + width, y_pos);
		}
		invalidate();
	}

	public void setImageSize(float width, float height) {
		float x = mRectF.left;
		float y = mRectF.top;
		mRectF.set(x, y, x + width, y + height);
		invalidate();
	}

	public void setIsProbeExist(boolean isProbeExist) {
		mIsProbeExist = isProbeExist;
		invalidate();
	}

	public void setPattern(int pattern) {
		mPattern = pattern;
		setImageArea(mXPos, mYPos);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();

		if (mIsProbeExist) {
			// A null source rect draws the whole bitmap, scaled into mRectF.
			canvas.drawBitmap(mProbeBitmap, null, mRectF, paint);
		} else {
			canvas.drawBitmap(mNoneprobeBitmap, null, mRectF, paint);
		}
	}

	public Bitmap getProbeBitmap() {
		return mProbeBitmap;
	}

	public Bitmap getNoneprobeBitmap() {
		return mNoneprobeBitmap;
	}

	public void setLRFlipFlag(int lRFlipFlag) {
		mLRFlipFlag = lRFlipFlag;
		setImageArea(mXPos, mYPos);
	}

	public void setUDFlipFlag(int uDFlipFlag) {
		mUDFlipFlag = uDFlipFlag;
		setImageArea(mXPos, mYPos);
	}

	/**
	 * 功能:对观察者进行更新。. 参数: observable - 被观察对象 data - 更新数据 返回: 无
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable != null) {
			// data must be an Integer. A value of 1 sets the flip and any other value clears it,
			// then the matching setter repositions the mark.
			int mdata = (Integer) data;
			if (observable.equals(Ultrasys.Instance().mBScanPara.mBLRFlip)) {
				if (mdata == 1) {
					mLRFlipFlag = 1;
				} else {
					mLRFlipFlag = 0;
				}
				setLRFlipFlag(mLRFlipFlag);

			}
			if (observable.equals(Ultrasys.Instance().mBScanPara.mBUDFlip)) {
				if (mdata == 1) {
					mUDFlipFlag = 1;
				} else {
					mUDFlipFlag = 0;
				}
				setUDFlipFlag(mUDFlipFlag);
			}
		}
	}
}
