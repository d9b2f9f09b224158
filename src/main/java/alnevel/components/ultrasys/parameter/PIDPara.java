/*
 * Plain data holder for per-probe imaging settings: probe identity and geometry, B/C/PW
 * frequencies, focus positions, frame correlation, colour and PW noise thresholds, Doppler gain,
 * and wall-filter tables. It computes nothing. Every field is public and starts at zero, or at the
 * default shown, until a caller writes it. Fixed-length arrays are allocated where they are
 * declared, and the constructor allocates the Doppler/PW arrays whose sizes come from ImgSysDefs.
 */
package alnevel.components.ultrasys.parameter;

public class PIDPara {

    public String    mProbeName        = "";

    public int       mProbeType        = 0;

    public int       mProbeId          = 0;

    public int       mProbeElementNum  = 0;

    public float     mProbeElementDist = 0;                           // 晶元间距

    public int       mLineDensity      = 0;                           // 线密度

    public float     mProbeRadius      = 0;                           // 探头半径

    public float[]   mDeflectAngle     = new float[3];

    public int       mMaxScanArea      = 0;                           // 最大扫描角度。

    public float     mExpandAngle;

    public float[]   mBFocusPos        = new float[16];

    public int       mRxWidth          = 0;

    public int       mCRxWidth         = 0;

    public int       mBBlindArea       = 0;

    public float[]   mBFreq            = new float[6];

    public int[]     mCDBlindArea      = new int[4];

    public float     mDepthInterval    = 0;

    public int[]     mTsiSpeed         = new int[4];

    /**
     * One entry per depth level, from ImgSysDefs.DEPTH_NUM (31).
     */
    public int[]     mBSSR             = new int[ImgSysDefs.DEPTH_NUM];

    /**
     * Length 8 equals ImgSysDefs.B_FRAMECORRE_NUM and the next array's length 5 equals
     * C_FRAMECORRE_NUM. These literals do not follow the constants if the constants change.
     */
    public float[]   mBFrameCorr       = new float[8];

    public float[]   mCFrameCorr       = new float[5];

    /**
     * 8e3f is 8000.
     */
    public float     mCMaxPRFLimit     = 8e3f;

    /**
     * Length 2 here and in mPWFreq equals C_FREQ_NUM and PW_FREQ_NUM.
     */
    public float[]   mCFreq            = new float[2];

    public float[]   mPWFreq           = new float[2];

    public int[]     mDSSR             = new int[2];

    public int       mCNoiseCenter, mCNoiseWidth;// 颜色噪声中心频率、带宽

    public int       mCSpeckleThre; // 散斑噪声门限

    public int       mCDisplayThre; // 显示门限

    public int       mCNoiseThre;   // 噪声门限

    public float[]   mPwNoiseDecayCoef = new float[6]; // PW噪声的衰减系数：0到1000Hz

    public float[]   mPwNoiseGain      = new float[6];  // PW噪声门限增益 ：0到1000Hz

    public float[]   mPwNoiseThresh    = new float[6];  // PW噪声门限:0到1000Hz

    public float[]   mPwThresh         = new float[6];          // PW显示门限：0到1000Hz

    public float[]   mPwDownNoiseSNR   = new float[3];       // 降噪算法信噪比lowThresh、highThresh等

    public float[]   mPwDownNoiseCoef  = new float[3];       // 降噪算法权重系数：coefLow、coefNorm、coefHigh

    public float     mPWDR;                                  // PW的动态范围

    public float     mPWLowerGain;

    public float     mPwMaxPRFLimit;

    /**
     * Stays null until the constructor allocates it as 5 rows of 3.
     */
    public float[][] mPwEnvsmooth;

    public float     mPWNGain;

    public float     mPWEdgeDispThreshold;

    public float     mPWALog;

    public float     mPWLogB;

    public float     mPWLogA;

    public float     mPWPrevNoiseInit, mPWPrevNoiseLimit, mPWHilbertFilterRank;

    public int       mPwDsBit;

    /**
     * The constructor gives mPwGain and mPwSoundGain 31 entries (DEPTH_NUM) and mDSoundGain 7
     * entries (DOP_SOUND_GAIN_LEVEL).
     */
    public float[]   mPwGain, mPwSoundGain, mDSoundGain; // PW、多普勒的增益表

    public double[]  mPwWallLmtFrq; // pw壁滤波的频率阶梯

    /**
     * The constructor allocates 7 rows of 19 coefficients, one row per wall-filter level, the same
     * count as mPwWallLmtFrq.
     */
    public double[][] mPwWallFilterCoef; // PW壁滤波器系数表

    public float[]   mPwWFLenTimes;                         // PW/M 壁滤波器级数

    public float     mCardiacExpandAngle;

    public int       mCiterId, mDenoiseEnable;

    public int       mCSmthTimes;   // 彩色增强的平滑次数

    /**
     * Fields not assigned here or at declaration, such as mExpandAngle and mPWDR, keep Java's
     * default of 0.
     */
    public PIDPara() {
        mPwEnvsmooth = new float[5][3];
        mPwGain = new float[ImgSysDefs.DEPTH_NUM];
        mPwSoundGain = new float[ImgSysDefs.DEPTH_NUM];
        mDSoundGain = new float[ImgSysDefs.DOP_SOUND_GAIN_LEVEL];
        mPwWallLmtFrq = new double[ImgSysDefs.DOP_WALLFILTER_LEVEL];
        mPwWallFilterCoef = new double[ImgSysDefs.DOP_WALLFILTER_LEVEL][19];
        mPwWFLenTimes = new float[4];
        mCardiacExpandAngle = 0;
    }
}
