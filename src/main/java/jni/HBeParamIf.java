/*
 * Static native bindings into the HSocketIf library for M-mode and PW-mode parameters. Nearly all
 * entries come in Get/Set pairs keyed by a leading int; getters return the value and setters
 * report a boolean status. There is no Java-side state or validation, so every argument goes
 * straight to native code. Loading happens once, when the class is first initialized, before any
 * native call can run.
 */
package jni;

public class HBeParamIf {
	// M模式、PW模式参数的本地接口
	
	static {
		// If the library cannot be found, UnsatisfiedLinkError aborts class initialization. After
		// that, every later use of the class fails with NoClassDefFoundError.
		System.loadLibrary("HSocketIf");
	}

    /**
     * The array comes back from native code. The count argument is only forwarded; nothing in Java
     * checks the returned length against it.
     */
    public static native int[] GetMColorMap(int max_count);

    public static native float     GetMDynamicRange     (int index);
    public static native float     GetMGain             (int index);
    public static native int    GetMDisplayDotPerLine(int out_count);
    /**
     * Java passes ints by value, so results can only come back by native code writing into these
     * arrays. Callers must pass non-empty arrays and read element 0 afterwards.
     */
    public static native boolean   GetMDisplayDotDotRange(int index, int[] out_start, int[] out_count);
    public static native boolean   GetMDisplay          (int index); //index是哪一位

    /**
     * The array and its size travel as separate arguments, so the two can disagree without any
     * Java-side check.
     */
    public static native boolean   SetMColorMap         (int max_count, int[] array, int params_size);

    public static native boolean   SetMDynamicRange     (int min, float f);
    public static native boolean   SetMGain             (int min, float f);
    public static native boolean   SetMDisplayDotRange  (int min, int x, int y);
    public static native boolean   SetMDisplayDotPerLine(int min, int dot);

    // 设置PW模块音频播放标志
    public static native void SetPWSoundPlay(int index, boolean play);
    public static native boolean GetPWSoundPlay(int index);

    /**
     * The array length is passed explicitly, as in SetMColorMap.
     */
    public static native boolean SetPWColorMap(int index, int[] Array, int length);
    public static native int[]  GetPWColorMap(int size);
    public static native boolean SetPWDisplayRect(int index, int a, int b, int c);

    public static native int  GetPWBaseLine      (int index); //基线
    public static native boolean GetPWSmoothEdge     (int index); //平滑噪声抑制滤波标志
    public static native boolean GetPWReverseImg     (int index); //图像反向显示标志
    /**
     * GetPWDynamicDB and GetPWGain name their argument channel while the rest use index. In both
     * cases it is just an int forwarded to native code.
     */
    public static native float GetPWDynamicDB      (int channel);
    public static native float GetPWHiSpectrumCompr(int index); //定义高端频谱压缩的百分比
    public static native float GetPWLowSpectrumCompr(int index); //定义低端频谱压缩百百分比
    public static native float GetPWEdgeDispThreshold(int index);  //定义频谱边界显示的阈值
    public static native float GetPWSpectrumComprConst(int index); //谱突变压缩参数
    public static native boolean GetPWAutoTraceSwitch     (int index);
    public static native boolean GetPWMaxVelTrace (int index);
    public static native boolean GetPWAvgVelTrace (int index);
    public static native int  GetPWTraceRng      (int index); //显示波形峰谷范围 1 !-!，可设 0
    public static native int  GetPWTraceWave     (int index); //定义显示的波形峰谷的宽度 像素
    /**
     * This getter returns float, but SetPWGain takes a double. A value read here and written back
     * is widened without loss.
     */
    public static native float     GetPWGain          (int channel); //PW增益
    /**
     * This getter returns double while SetPWSoundGain takes float, so writing a read value back
     * needs an explicit narrowing cast.
     */
    public static native double GetPWSoundGain   (int index);  //音量
    public static native boolean   GetPWProcSound     (int index); //音频处理标志
    public static native int    GetPWCinePlaySpeed(int index);

    public static native float     GetPWFn             (int index);//噪声门限控制系数（噪声门限上限）
    public static native float     GetPWPrf       (int index); //脉冲重复频率
    /**
     * The four array getters below return arrays from native code; their setters pass an array
     * with an explicit count instead.
     */
    public static native float[]   GetPWSmoothEdgeCoef(int index);
    public static native float[]   GetPWLogCoef(int index);

    public static native float[]   GetPWDownNoiseSNR (int index);//噪声位移:左,中,右
    public static native float[]   GetPWDownNoiseCoef(int index);//噪声平滑系数:左,中,右
    public static native float     GetPWPrevNoiseLimit(int index); //频谱图的噪声门限上限
    public static native float     GetPWPrevNoiseInit(int index); //频谱图的噪声门限下限
    public static native double GetPWThSpec(int index);//  频谱稀疏化参数
    public static native double GetPWNoiseGain(int index);//频谱初始噪声控制系数
    public static native double GetPWNoiseUpLimit(int index);//频谱估测噪声阈值上限
    public static native double GetPWNoiseThresh(int index);//频谱噪声门限比例
    public static native double GetPWNoiseDecayCoef(int index);//  噪声线衰减参数


    /**
     * The setters' leading int shares its position with the getters' index but is named min or
     * offset in some declarations. Only the position matters to the JNI binding.
     */
    public static native boolean SetPWGain(int index, double value);
    public static native boolean SetPWSoundGain(int index, float db);//音量
    public static native boolean SetPWProcSound(int index, boolean proc);//PW音频处理标志
    public static native boolean SetPWCinePlaySpeed(int index, int speed);
    //增益、衰减、基线、参数、波形处理设置
    public static native boolean SetPWLowSpectrumCompr(int min, float f); //定义低端频谱压缩百百分比
    public static native boolean SetPWHiSpectrumCompr(int min, float f); //定义高端频谱压缩的百分比
    public static native boolean SetPWEdgeDispThreshold(int min, float f); //定义频谱边界显示的阈值
    public static native boolean SetPWSpectrumComprConst(int min, float f); //谱突变压缩参数
    public static native boolean SetPWAutoTraceSwitch(int min, boolean on); //自动波形追踪
    public static native boolean SetPWMaxVelTrace(int min, boolean on); //最大流速追踪开关
    public static native boolean SetPWAvgVelTrace(int min, boolean on); //平均流速追踪开关
    public static native boolean SetPWTraceRng(int min, int i);  //显示波形峰谷范围 1 !-!，可设 0
    public static native boolean SetPWTraceWave(int min, int i); //定义显示的波形峰谷的宽度 像素
    public static native boolean SetPWDynamicDB(int min, float f);
    public static native boolean SetPWFn(int min, float f);  //噪声门限控制系数（噪声门限上限）
    public static native boolean SetPWPrf(int min, float f);  //PRF
    public static native boolean SetPWSmoothEdge(int offset, boolean b);
    /**
     * maxTimes is forwarded next to the array; nothing on the Java side ties it to params.length.
     */
    public static native boolean SetPWSmoothEdgeCoef(int offset, float[] params, int maxTimes);
    public static native boolean SetPWLogCoef(int offset, float[] params, int maxTimes);
    public static native boolean SetPWReverseImg(int offset, boolean b);//翻转
    public static native boolean SetPWBaseLine(int offset, int a);  //基线
    /**
     * maxCount plays the same role for the three-element left/middle/right arrays.
     */
    public static native boolean SetPWDownNoiseSNR(int offset, float[] snr, int maxCount);  //噪声位移：左 中 右
    public static native boolean SetPWDownNoiseCoef(int offset, float[] snr, int maxCount);  //噪声平滑系数：左 中 右
    public static native boolean SetPWPrevNoiseLimit(int offset, float f); //频谱图的噪声门限上限
    public static native boolean SetPWPrevNoiseInit(int min, float f); //频谱图的噪声门限下限
    public static native boolean SetPWThSpec(int i, double a); //频谱稀疏化参数
    public static native boolean SetPWNoiseGain(int min, double f);//频谱初始噪声控制系数
    public static native boolean SetPWNoiseUpLimit(int min, double f);//频谱估测噪声阈值上限
    public static native boolean SetPWNoiseThresh(int min, double f);//频谱噪声门限比例
    public static native boolean SetPWNoiseDecayCoef(int min, double f); // 噪声线衰减参数
	 
     // 从指定路径读取文件
	public static native boolean readFiles(String path);

}
