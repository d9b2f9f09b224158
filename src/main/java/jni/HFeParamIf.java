/*
 * Static native getters and setters in the HSocketIf library for M-mode and PW-mode values. Unlike
 * HBeParamIf, none takes an index or channel, so each call reads or writes a single value. Setters
 * return a boolean status, and array setters pass a separate length next to the array. Nothing is
 * cached or checked on the Java side.
 */
package jni;

public class HFeParamIf {
	static {
        // Loading happens when the class is first initialized, so a missing library surfaces on
        // first use of any member.
        System.loadLibrary("HSocketIf");
    }

     public static native int GetMScanDotPerLine();
     public static native int GetMLineUpCount();
     public static native int GetMLineUpSpeed();
     public static native int GetMLineCoefft();
     public static native int GetMReadLineCount();
     
     public static native boolean SetMScanDotPerLine(int dp);
     public static native boolean SetMLineUpCount(int value);
     public static native boolean SetMLineUpSpeed(int value);
     public static native boolean SetMLineCoefft(int a);
     public static native boolean SetMReadLineCount(int count);

     public static native int GetPWCGapDotCount();
     public static native int GetPWBGapDotCount();
     public static native int GetPWTotalDotCount();
     public static native int GetPWContinueDotCount();
     public static native int GetPWDataClearLineCount();
     
     public static native boolean GetPWDataFlag();
     public static native boolean GetPWTeqSwitch();
     
     /**
      * These array getters take no size argument; the returned array's length is whatever native
      * code builds.
      */
     public static native float[] GetPWTeqPara();
     public static native float[] GetPWWallFiltA();
     public static native float[] GetPWWallFiltB();
     public static native float[] GetPWDownNoiseCoef();
     public static native float[] GetPWDownNoiseSNR();
     public static native float[] GetPWMaxFreqRatio();
     
     public static native float GetPWPrf();
     public static native float GetPWSoundLowNoiseThreshold();
     public static native float GetPWSoundIQGain();
     public static native float GetPWFilterWindowWidth();
     public static native int GetPWDownSample();
     public static native int GetPWReadDotCount();
     public static native int GetPWHilbertFilterRank();
     public static native int GetPWSampleGateSize();
     /**
      * This byte-array pair passes no length in either direction, unlike the float-array setters
      * below.
      */
     public static native byte[] GetPWGapFillPara();
     
     public static native boolean SetPWPrf(float prf);
     public static native boolean SetPWSoundLowNoiseThreshold(float value);
     public static native boolean SetPWSoundIQGain(float value);
     public static native boolean SetPWFilterWindowWidth(float value);
     public static native boolean SetPWDownSample(int value);
     public static native boolean SetPWReadDotCount(int value);
     public static native boolean SetPWHilbertFilterRank(int value);
     public static native boolean SetPWSampleGateSize(int value);
     public static native boolean SetPWGapFillPara(byte[] data);
     
     public static native boolean SetPWDataFlag(boolean value);
     public static native boolean SetPWTeqSwitch(boolean value);
     /**
      * SetPWTeqPara passes only the array, while its neighbours pair each array with an explicit
      * len.
      */
     public static native boolean SetPWTeqPara(float[] d);
     /**
      * len goes through unchecked, so it can differ from a.length.
      */
     public static native boolean SetPWWallFiltA(float[] a, int len);
     public static native boolean SetPWWallFiltB(float[] a, int len);
     public static native boolean SetPWDownNoiseCoef(float[] low_mid_up, int len);
     public static native boolean SetPWDownNoiseSNR(float[] low_mid_up, int len);
     public static native boolean SetPWMaxFreqRatio(float[] i, int len);

     /**
      * Each of these int setters mirrors a getter above that takes no argument.
      */
     public static native boolean SetPWContinueDotCount(int value);
     public static native boolean SetPWDataClearLineCount(int value);

     public static native boolean SetPWBGapDotCount(int value);
     public static native boolean SetPWCGapDotCount(int value);
     public static native boolean SetPWTotalDotCount(int value);
}
