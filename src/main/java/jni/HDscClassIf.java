/*
 * Static native entry points into the HSocketIf library for data processing and setup. Callers
 * pass Java arrays and scalar sizes, and get back a boolean status or an int result. Every call
 * goes straight to native code, and no state is kept in Java.
 */
package jni;

public class HDscClassIf
{
	static {
        // Several classes load HSocketIf. Within one class loader a repeated loadLibrary of the
        // same library is ignored, so the native code is loaded only once.
        System.loadLibrary("HSocketIf");
    }

	 public static native  boolean    DSC_Init();
	 /**
	  * Passing results through arrays is the only way native code can hand several values back in
	  * one call.
	  */
	 public static native  boolean    PwAutoTraceTimeUp(int[] biz, float[] data1, float[] data2, float[] data3, int[] data4, int[] data5, int[] data6);
	 /**
	  * Returns an int instead of the boolean status most other entries use.
	  */
	 public static native  int     PwPostProcess(int[] data1, int block_num, int block_len, byte[] data2);

	 public static native  boolean    SetSampPara(float fs, float f1, float f2, float f3, float f4, float f5);
	 
	 public static native  boolean    SetScanPara(float[] a, float[] b, float[] c, float[] d, float f1, float f2, float f3);
    
	 public static native  boolean    SetBExpand(boolean arg);

	 public static native  boolean    CreateTable(int k0, int k1, float coef, int mode);
	 
	 /**
	  * Byte arrays plus block counts and widths let native code work over whole buffers in one JNI
	  * crossing rather than per element.
	  */
	 public static native  boolean    CFrameCorrelation(byte[] data1, byte[] data2, byte[] data3, int block_cnt, int block_wid, int para3, int para4);
	 
	 public static native  boolean    CFDenoise(byte[] data1, byte[] data2, int block_cnt, int block_wid, int para3, int para4);
	 
	 public static native  boolean    CEnhance(byte[] data, int cnt, int wid, int para3, int para4);
	 
	 public static native  boolean    WaitForMNewData();
	 public static native  boolean    MPreProcess(byte[] data1, int[] data2, int count);
	 public static native  boolean    MCineInit(int arg0, int arg1);
	 public static native  boolean    MCineProcess(byte[] data1, int[] data2, int arg1, int arg2);
	 public static native  boolean    MPostProcess(int[] data, int count, int width);
	 
	 public static native  boolean    WaitForPwNewData();
	 
	 public static native  boolean     PwPreProcess(byte[] data, byte[] data2, int count);
	 /**
	  * This wait returns an int where the other Wait entries return boolean.
	  */
	 public static native  int    WaitForPwSoundData();
	 
	 public static native  int    PwPostProcessAndPlayCine(int[] data, int datLen, int cinLen, byte[] data2, byte[] data3);
	 /**
	  * The Object parameter is untyped, so the compiler cannot check what is passed; native code
	  * must deal with whatever class arrives.
	  */
	 public static native  int    PwPostProcessAndSaveCine(int[] data1, int arg0, int arg1, byte[] data2, Object data3);
	 public static native  boolean    PwPostReset();
	 
	 public static native  int    MGetDisplayDotPerLine();
	 public static native  boolean    MPreReset(int index);

	 public static native  boolean    SetCurProbeId(int probeId);

	 public static native  int    PwPostSetPrf(float prf);
	 public static native  boolean    PwPreReset(int index);

	 /**
	  * CopyPresetData and SetBEnhancePara take an untyped Object as well.
	  */
	 public static native  boolean    CopyPresetData(byte[] a, Object img);
	 
	 public static native  boolean    SaveSpaceCompTable(int index);
	 
	 public static native  boolean    SetCDispRange(int a, int b, int size, int offset);

	 public static native  boolean    SetBEnhanceBefDsc(boolean arg0, boolean arg1);

	 public static native  boolean    MCineReset(int index);

	 public static native  boolean    SetImgParaForMeas(float down, float depth,int m, boolean flag1, boolean flag2);

	 public static native  boolean    SetBEnhancePara(Object img, int index);

	 public static native  boolean    SetDscPara(int index, float m, int dot, int line, float f1, float f2);


	 /**
	  * Seven ints are passed purely by position, so argument order must match the native signature
	  * exactly.
	  */
	 public static native  boolean    SetCEnhancePara(int a, int scan_dot, int ycDotOffset, int wpos_radius, int hpos_radius,int b, int left_content_wid_in_yc_screen);


	 public static native  boolean    DSC_Power(byte[] data1,  byte[] data2, int count);
	 public static native  boolean    DSC_Vel(byte[] data1, byte[] data2,int count);
	 public static native  boolean    ColorMap(byte[] data1, int[] data2, int[] data3);

	 public static native  boolean    DSC_4(byte[] data1, byte[] data2, int count, int width);
	
	 public static native  boolean    BreathNoiseDepress(byte []res, int arg0, int arg1);
	 
	 public static native  boolean    BFrameCorr(byte[] data1,  byte[] data2, int count, int width);
	 
	 public static native  boolean    BEnhance(byte[] arg, byte[] out, int a, int b, int c);
	 /**
	  * The existing note records that this variant takes seven arguments, against five for
	  * BEnhance.
	  */
	 public static native  boolean    BEnhance1(byte[] arg, byte[] out, int a, int b, int c, int d, int e);//参数7
	 
	 public static native  boolean    GrayMap(byte[] data1, int[] data2, int[] data3);
}
