/*
 * Shared image constants: scan line limits, packet and line header sizes, display dimensions,
 * upload counts, FFT size, colour map types and scan geometry codes.
 */
package alnevel.application.ultrasys.image;

public class ImageDefine {
	public static final int B_MAX_LINE = 256;
	public static final int C_MAX_LINE = 256;
	public static final int MAX_SCAN_ANGLE_NUM = 3;
	/**帧头包大小*/
	public static final int IMAGE_PACK_HEAD_SIZE = 32;
	/**
	 * Image type indices, 0 for B and 1 for colour.
	 */
	public static final int B_IMAGE = 0;
	public static final int C_IMAGE = 1;
	
	/**
	 * The display image is 640 × 480 = 307200 pixels.
	 */
	public static final int IMAGE_HEIGHT = 480;
	public static final int IMAGE_HEIGHT_DEV = 420;
	public static final int IMAGE_WIDTH = 640;
	
	public static final int B_M = 512;
	public static final int C_M = 256;
	
	public static final int T_UPLOAD_LINE_COUNT = 500;
	public static final int T_UPLOAD_DOT_COUNT = 21070;
	public static final int T_PACK_UPLOAD_INTERVAL = 48;
	/**M模式行头大小*/
	public static final int M_LINE_HEAD_SIZE = 12;
	
	public static final int FFT_POINT = 256;
	
	/**
	 * Equals the number of colour type codes below (0 to 7), so it must grow with them.
	 */
	public static final int TOTAL_COLOR_TYPE = 8;
	public static final int VELOCITY = 0;//速度
	public static final int VARIANCE = 1;//方差
	public static final int POWER = 2;//能量
	public static final int DIR_POWER = 3;//方向能量
	public static final int VEL_VAR = 4;//速度方差融合
	public static final int VEL_GRAY = 5;//速度灰度
	public static final int POWER_GRAY = 6;
	public static final int DIR_POWER_GRAY = 7;
	
	/**
	 * Scan geometry codes: FAN is 0, LEAN is 1, TRAPEZIA is 2.
	 */
	public static final int LEAN = 1;//倾斜
	public static final int FAN = 0;//扇形	
	public static final int TRAPEZIA = 2;//梯形
}
