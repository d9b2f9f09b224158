/*
 * Holds a main image view and a one-dimensional and a two-dimensional view used for split layouts,
 * together with their pixel buffers. SetImgMode runs under the semaphore and the object monitor.
 * It picks which views are visible and which buffer serves as the current 2D target. requestRender
 * reads the global display mode, flips the chosen view's buffer in place when flip flags are set,
 * then asks it to redraw. update receives flip settings from the scan parameters and pushes both
 * flags to all three views.
 */
package alnevel.application.ultrasys.image;

import android.util.Log;
import android.view.View;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.GL10ImageView;

import java.util.Arrays;
import java.util.Observable;
import java.util.concurrent.Semaphore;

import kernel.HObserver;

/**
 * <p>
 * 包含显示用的Surface视图对象及其图像缓存；
 * <p>
 * 提供线程安全的相关操作此图像场所需的成员函数，使在UI线程和图像处理线程
 * <p>
 * 之间可以安全有效地修改图像缓存和Surface面板。
 */
public class DispSurface implements HObserver {
    public GL10ImageView mSurfaceView;
    public GL10ImageView mSurfaceViewOneDim;
    public GL10ImageView mSurfaceViewTwoDim;
    /**
     * Each buffer is taken from its view's getImageBuff when the object is constructed.
     */
    public int[] mDataBuff;
    /**
     * Points to mDataBuff in B, BC and BPOWER modes and to mDataBuffTwoDim in BM and PW modes. The
     * default branch leaves it as it was.
     */
    public int[] mCurTwoDimDataBuff;
    public int[] mDataBuffOneDim;
    public int[] mDataBuffTwoDim;
    /**
     * Codes passed to requestRender to choose the target view.
     */
    public static final int ONE_DIM_SV = 0;
    public static final int TWO_DIM_SV = 1;

    /**
     * Has one permit, and Semaphore is not reentrant, so a thread already holding Lock blocks if
     * it calls SetImgMode.
     */
    Semaphore m_Semp;
    /**
     * Each flag is 0 or 1, set only by update.
     */
    public int mLRFlipFlag=0;
    public int mUDFlipFlag=0;

    public DispSurface(GL10ImageView sv,GL10ImageView sv_one_dim,GL10ImageView sv_two_dim) {
		mSurfaceView = sv;
		mSurfaceViewOneDim = sv_one_dim;
		mSurfaceViewTwoDim = sv_two_dim;

		mDataBuff = mSurfaceView.getImageBuff();
		mCurTwoDimDataBuff = mDataBuff;
		mDataBuffOneDim = mSurfaceViewOneDim.getImageBuff();
        mDataBuffTwoDim = mSurfaceViewTwoDim.getImageBuff();
		// The starting layout is the single-view B layout.
		mSurfaceView.setVisibility(View.VISIBLE);
		mSurfaceViewOneDim.setVisibility(View.INVISIBLE);
		mSurfaceViewTwoDim.setVisibility(View.INVISIBLE);

        m_Semp = new Semaphore(1);
	}


    public void SetImgMode(int mode)
    {
        // The semaphore is taken first, then the monitor, so callers holding Lock keep mode
        // changes out.
        Lock();
        synchronized(this) {
            switch (mode)
            {
                case DispMode.B_MODE:
                case DispMode.BC_MODE:
                case DispMode.BPOWER_MODE:
                    mSurfaceView.setVisibility(View.VISIBLE);
                    mSurfaceViewOneDim.setVisibility(View.INVISIBLE);
                    mSurfaceViewTwoDim.setVisibility(View.INVISIBLE);
                    mCurTwoDimDataBuff = mDataBuff;
                    break;
                case DispMode.BM_MODE:
                    mCurTwoDimDataBuff = mDataBuffTwoDim;
                    mSurfaceView.setVisibility(View.INVISIBLE);
                    mSurfaceViewOneDim.setVisibility(View.VISIBLE);
                    // Clears the one-dim buffer from index 0 up to the exclusive end 153599 (1536
                    // × 100 − 1). The buffer must hold at least that many entries, or fill throws.
                    Arrays.fill(mDataBuffOneDim, 0, 1536*100-1, (byte)0);
                    mSurfaceViewTwoDim.setVisibility(View.VISIBLE);
                    break;
                case DispMode.PW_MODE:
                case DispMode.PWB_B_MODE:
                case DispMode.PWC_C_MODE:
                case DispMode.PWC_POWER_MODE:
                    mCurTwoDimDataBuff = mDataBuffTwoDim;
                    mSurfaceView.setVisibility(View.INVISIBLE);
                    mSurfaceViewOneDim.setVisibility(View.VISIBLE);
                    Arrays.fill(mDataBuffOneDim, 0, 1536*100-1, (byte)0);
                    mSurfaceViewTwoDim.setVisibility(View.VISIBLE);
                    break;
                // Mode 0, M_MODE, BB_MODE and BBBB_MODE show only the main view.
                default:
                    mSurfaceView.setVisibility(View.VISIBLE);
                    mSurfaceViewOneDim.setVisibility(View.INVISIBLE);
                    mSurfaceViewTwoDim.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        UnLock();
    }

	public void requestRender(int sv_no) {
		synchronized(this) {

            // The mode comes from Ultrasys rather than from the last SetImgMode call, so the two
            // should be kept in step.
            switch (Ultrasys.Instance().GetDispMode())
            {
                case DispMode.B_MODE:
                case DispMode.BC_MODE:
                case DispMode.BPOWER_MODE:
                    // In single-view modes only TWO_DIM_SV redraws the main view; ONE_DIM_SV
                    // reaches only the one-dim request below.
                    if(sv_no == TWO_DIM_SV) {
                        if(mLRFlipFlag != 0) reverseImageHor(mSurfaceView);
                        if(mUDFlipFlag != 0) reverseImageVer(mSurfaceView);
                        mSurfaceView.requestRender();
                    }
                    break;
                case DispMode.PW_MODE:
                case DispMode.PWB_B_MODE:
                case DispMode.PWC_C_MODE:
                case DispMode.PWC_POWER_MODE:
                case DispMode.BM_MODE:
                    if(sv_no == TWO_DIM_SV) {
                        if(mLRFlipFlag != 0) reverseImageHor(mSurfaceViewTwoDim);
                        if(mUDFlipFlag != 0) reverseImageVer(mSurfaceViewTwoDim);
                        mSurfaceViewTwoDim.requestRender();
                    }
                    else {
                        if(mLRFlipFlag != 0) reverseImageHor(mSurfaceView);
                        if(mUDFlipFlag != 0) reverseImageVer(mSurfaceView);
                        mSurfaceView.requestRender();
                    }

                    break;
                default:
                    break;
            }


            // The one-dim view is redrawn for ONE_DIM_SV in every mode and is never flipped here.
            if(sv_no == ONE_DIM_SV) {
                mSurfaceViewOneDim.requestRender();
            }

            return;
		}
	}

	/**
	 * Zeroes the whole one-dim buffer after logging its length.
	 */
	public void ResetMDDispBuff()
	{
		int len = mDataBuffOneDim.length;
		Log.i("mDataBuffOneDim", Integer.valueOf(len).toString());
		Arrays.fill(mDataBuffOneDim, 0, len, (byte)0);
	}
	
	/**
	 * Blocks until the permit is free. If interrupted, it prints the trace and returns without
	 * holding the permit.
	 */
	public void Lock()
	{
		try {
			m_Semp.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Releases one permit, and should be paired with exactly one Lock.
	 */
	public void UnLock()
	{
		m_Semp.release();
	}

    /**
     * Mirrors each row of the row-major buffer. With width 640, j runs 0 to 319 and swaps pixel j
     * with 639 − j. An odd width leaves the middle column in place, and a null view is ignored.
     */
    public void reverseImageHor(GL10ImageView surfaceView)
    {
        if(surfaceView != null)
        {
            int height = surfaceView.getImageHeight();
            int width = surfaceView.getImageWidth();
            int[] imgBuffer = surfaceView.getImageBuff();
            int temp;
            // Holding the view's monitor keeps other code that synchronizes on the view out while
            // pixels are swapped.
            synchronized (surfaceView) {
            for( int i = 0; i < height; i ++ ) {
                for( int j = 0; j < width / 2; j ++ ) {
                    temp = imgBuffer[i*width+j];
                    imgBuffer[i*width+j] =imgBuffer[i*width+width-1-j];
                    imgBuffer[i*width+width-1-j] = temp;
                }
            }
            }
            surfaceView.setImageBuff(imgBuffer);
        }

    }

    /**
     * Swaps row j with row height − 1 − j in every column. With height 480, rows 0 to 239 trade
     * places with rows 479 to 240.
     */
    public void reverseImageVer(GL10ImageView surfaceView)
    {
        if(surfaceView != null)
        {
            int height = surfaceView.getImageHeight();
            int width = surfaceView.getImageWidth();
            int[] imgBuffer = surfaceView.getImageBuff();
            int temp;
            synchronized (surfaceView) {
            for( int i = 0; i < width; i ++ ) {
                for( int j = 0; j < height / 2; j ++ ) {
                    temp = imgBuffer[j*width+i];
                    imgBuffer[j*width+i] =imgBuffer[(height-1-j)*width+i];
                    imgBuffer[(height-1-j)*width+i] = temp;
                }
            }
            }
            surfaceView.setImageBuff(imgBuffer);
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        if(observable != null) {
            // Unboxing fails with ClassCastException for non-Integer data and with
            // NullPointerException for null.
            int nData = (Integer) data;
            // Only the LR flip parameter changes this flag; a value of 1 enables it and anything
            // else disables it.
            if(observable.equals(Ultrasys.Instance().mBScanPara.mBLRFlip)) {
                if(nData == 1) {
                    mLRFlipFlag = 1;
                }
                else {
                    mLRFlipFlag = 0;
                }
            }
            // Both flags are pushed to all three views on every notification, even from unrelated
            // observables, which resends the current values.
            mSurfaceView.setLRFlipFlag(mLRFlipFlag);
            mSurfaceViewOneDim.setLRFlipFlag(mLRFlipFlag);
            mSurfaceViewTwoDim.setLRFlipFlag(mLRFlipFlag);

            if(observable.equals(Ultrasys.Instance().mBScanPara.mBUDFlip)) {
                if(nData == 1) {
                    mUDFlipFlag = 1;
                }
                else {
                    mUDFlipFlag = 0;
                }
            }
            mSurfaceView.setUDFlipFlag(mUDFlipFlag);
            mSurfaceViewOneDim.setUDFlipFlag(mUDFlipFlag);
            mSurfaceViewTwoDim.setUDFlipFlag(mUDFlipFlag);
        }
    }
}
