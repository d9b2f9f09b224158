/*
 * Keeps the current display mode as one of eleven integer codes. On a real change, SetMode clears
 * the simulation data, points the image player at the matching simulation buffer and, for B and
 * colour modes, resizes the BC cine pages and moves the cine iterator to its last page. Observers
 * then receive the new mode.
 */
package alnevel.application.ultrasys.image;

import alnevel.application.ultrasys.Ultrasys;

import kernel.HObservable;

/**
 * 与图像显示模式有关的控制常量和接口
 */
public class DispMode extends HObservable {
    public static final int B_MODE = 1;
    public static final int BB_MODE = 2;
    public static final int BBBB_MODE = 3;
    public static final int M_MODE = 4;
    public static final int BM_MODE = 5;
    public static final int BC_MODE = 6;
    public static final int BPOWER_MODE = 7;
    public static final int PW_MODE = 8;
    public static final int PWB_B_MODE = 9;
    public static final int PWC_C_MODE = 10;
    public static final int PWC_POWER_MODE = 11;

    /**
     * Starts at 0, which matches no mode constant, so the first SetMode call with any constant
     * counts as a change.
     */
    public int mMode;

    public DispMode() {
        mMode = 0;
    }

    /**
     * 设置显示模式
     *
     * @param mode 新的显示模式
     * @return 模式有变化时返回true
     */
    public boolean SetMode(int mode) {
        boolean bRet;

        // Setting the mode already in force returns false and touches no buffers, cine state or
        // observers.
        if (mMode == mode) {
            bRet = false;
        } else {
            mMode = mode;
            // Simulation data is cleared before the player's source buffer is switched, so the new
            // mode does not replay data from the old one.
            Ultrasys.Instance().clearSimDataBuf();

            switch (mode) {
                case PW_MODE:
                    Ultrasys.Instance().mImagePlayer.setmSimDataBuffer(Ultrasys.Instance().mPWSimDataBuffer);
                    break;
                case B_MODE:
                case PWB_B_MODE:
                    Ultrasys.Instance().mImagePlayer.setmSimDataBuffer(Ultrasys.Instance().mBSimDataBuffer);
                    // B modes use pages of 131072 (1024 × 128); the colour and power branches
                    // below use 262144 (1024 × 256). The iterator is moved to the last page after
                    // each resize.
                    Ultrasys.Instance().mBCCineBuffer.setPageSize(1024 * 128);
                    Ultrasys.Instance().mBCCineIterator.last();
                    break;
                case BC_MODE:
                case PWC_C_MODE:
                    Ultrasys.Instance().mImagePlayer.setmSimDataBuffer(Ultrasys.Instance().mBCSimDataBuffer);
                    Ultrasys.Instance().mBCCineBuffer.setPageSize(1024 * 256);
                    Ultrasys.Instance().mBCCineIterator.last();
                    // Colour and power modes also send probe command 83 with argument 1.
                    Ultrasys.Instance().SendCmdToProbe(83, 1, null);
                    break;
                case BPOWER_MODE:
                case PWC_POWER_MODE:
                    Ultrasys.Instance().mImagePlayer.setmSimDataBuffer(Ultrasys.Instance().mBCSimDataBuffer);
                    Ultrasys.Instance().mBCCineBuffer.setPageSize(1024 * 256);
                    Ultrasys.Instance().mBCCineIterator.last();
                    Ultrasys.Instance().SendCmdToProbe(83, 1, null);
                    break;
                case BM_MODE:
                    Ultrasys.Instance().mImagePlayer.setmSimDataBuffer(Ultrasys.Instance().mBMSimDataBuffer);
                    break;
                // M_MODE, BB_MODE, BBBB_MODE and unknown codes only clear the data and notify
                // observers. The player keeps its previous buffer.
                default:
                    break;
            }

            // Observers get the new mode as an Integer, which DispSurface.update unboxes.
            setChanged();
            notifyObservers(mMode);

            bRet = true;
        }

        return bRet;
    }

    /**
     * 获得当前显示模式
     *
     * @return 当前显示模式
     */
    public int GetMode() {
        return mMode;
    }
}
