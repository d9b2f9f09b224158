/*
 * Stand-in for the native library libHSocketIf (the maker's, not to be had): the processing entry
 * points of jni.HDscClassIf that the app calls. Robolectric runs these methods in place of the
 * native ones (robolectric.properties: instrumentedPackages=jni, shadows=...).
 * Scan conversion and the B / colour steps are in Dsc, M mode in MStrip, PW in PwChain (each file
 * describes its data layout).
 */
package hsocketif;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jni.HDscClassIf;

@Implements(value = HDscClassIf.class, isInAndroidSdk = false)
public class ShadowHDscClassIf {

    @Implementation
    protected static boolean DSC_Init() {
        Dsc.init();
        MStrip.reset(8);
        PwChain.init();
        return true;
    }

    // ------------------------------------------------------------ geometry and tables

    @Implementation
    protected static boolean SetDscPara(int index, float m, int dot, int line, float f1, float f2) {
        // DscCtrl passes (type, zoom, total lines, dots per line, radius, half angle).
        Dsc.setDscPara(index, m, dot, line, f1, f2);
        return true;
    }

    @Implementation
    protected static boolean SetSampPara(float fs, float f1, float f2, float f3, float f4, float f5) {
        Dsc.setSampPara(fs, f1, f2, f3, f4, f5);
        return true;
    }

    @Implementation
    protected static boolean SetScanPara(float[] a, float[] b, float[] c, float[] d, float f1, float f2, float f3) {
        Dsc.setScanPara(a, b, c, d, f1, f2, f3);
        return true;
    }

    @Implementation
    protected static boolean SetBExpand(boolean arg) {
        Dsc.setExpand(arg);
        return true;
    }

    @Implementation
    protected static boolean CreateTable(int k0, int k1, float coef, int mode) {
        // DscCtrl passes (shape, total lines, steering angle, type 0 B / 1 colour).
        Dsc.createTable(k0, k1, coef, mode);
        return true;
    }

    @Implementation
    protected static boolean SaveSpaceCompTable(int index) {
        Dsc.saveSpaceCompTable(index);
        return true;
    }

    @Implementation
    protected static boolean SetCDispRange(int a, int b, int size, int offset) {
        // DscCtrl passes (start line, end line, start dot, end dot).
        Dsc.setCDispRange(a, b, size, offset);
        return true;
    }

    @Implementation
    protected static boolean SetCurProbeId(int probeId) {
        Dsc.setProbeId(probeId);
        return true;
    }

    @Implementation
    protected static boolean SetBEnhanceBefDsc(boolean arg0, boolean arg1) {
        Dsc.setEnhanceBefDsc(arg0, arg1);
        return true;
    }

    @Implementation
    protected static boolean SetCEnhancePara(int a, int scan_dot, int ycDotOffset, int wpos_radius, int hpos_radius,
                                             int b, int left_content_wid_in_yc_screen) {
        // DscCtrl passes (smooth times, iteration id, display threshold, noise threshold, noise
        // centre, noise width, speckle threshold).
        Dsc.setCEnhancePara(a, scan_dot, ycDotOffset, wpos_radius, hpos_radius, b, left_content_wid_in_yc_screen);
        return true;
    }

    // ------------------------------------------------------------ B and colour

    @Implementation
    protected static boolean DSC_4(byte[] data1, byte[] data2, int count, int width) {
        // (scan lines, 640x480 image, steering angle index, spatial compounding on)
        Dsc.dsc4(data1, data2, count, width);
        return true;
    }

    @Implementation
    protected static boolean BFrameCorr(byte[] data1, byte[] data2, int count, int width) {
        // (current lines, previous lines, coefficient 0..255, line count)
        Dsc.bFrameCorr(data1, data2, count, width);
        return true;
    }

    @Implementation
    protected static boolean BEnhance(byte[] arg, byte[] out, int a, int b, int c) {
        // (work buffer, data enhanced in place, width, height, level)
        Dsc.bEnhance(arg, out, a, b, c);
        return true;
    }

    @Implementation
    protected static boolean GrayMap(byte[] data1, int[] data2, int[] data3) {
        Dsc.grayMap(data1, data2, data3);
        return true;
    }

    @Implementation
    protected static boolean ColorMap(byte[] data1, int[] data2, int[] data3) {
        Dsc.colourMap(data1, data2, data3);
        return true;
    }

    @Implementation
    protected static boolean DSC_Vel(byte[] data1, byte[] data2, int count) {
        // (256 x 256 velocities, B image, priority threshold 0..255)
        Dsc.dscColour(data1, data2, count, true);
        return true;
    }

    @Implementation
    protected static boolean DSC_Power(byte[] data1, byte[] data2, int count) {
        Dsc.dscColour(data1, data2, count, false);
        return true;
    }

    @Implementation
    protected static boolean BreathNoiseDepress(byte[] res, int arg0, int arg1) {
        Dsc.breathNoiseDepress(res, arg0, arg1);
        return true;
    }

    @Implementation
    protected static boolean CFrameCorrelation(byte[] data1, byte[] data2, byte[] data3, int block_cnt,
                                               int block_wid, int para3, int para4) {
        // (current, previous, coefficient table, coefficient, colour type, lines, dots)
        Dsc.cFrameCorr(data1, data2, data3, block_cnt, block_wid, para3, para4);
        return true;
    }

    @Implementation
    protected static boolean CEnhance(byte[] data, int cnt, int wid, int para3, int para4) {
        // (data, dots per line, lines, smooth times, iteration id)
        Dsc.cEnhance(data, cnt, wid, para3, para4);
        return true;
    }

    // ------------------------------------------------------------ M

    @Implementation
    protected static boolean MPreProcess(byte[] data1, int[] data2, int count) {
        MStrip.preProcess(data1, data2);
        return true;
    }

    @Implementation
    protected static int MGetDisplayDotPerLine() {
        return MStrip.displayDotPerLine();
    }

    @Implementation
    protected static boolean MPreReset(int index) {
        MStrip.reset(index);
        return true;
    }

    @Implementation
    protected static boolean MCineInit(int arg0, int arg1) {
        MStrip.cineInit(arg0, arg1);
        return true;
    }

    @Implementation
    protected static boolean MCineReset(int index) {
        MStrip.cineReset(index);
        return true;
    }

    @Implementation
    protected static boolean MCineProcess(byte[] data1, int[] data2, int arg1, int arg2) {
        MStrip.cineProcess(data1, data2);
        return true;
    }

    // ------------------------------------------------------------ PW

    @Implementation
    protected static boolean PwPreProcess(byte[] data, byte[] data2, int count) {
        return PwChain.preProcess(data, data2, count);
    }

    @Implementation
    protected static boolean PwPreReset(int index) {
        PwChain.preReset(index);
        return true;
    }

    @Implementation
    protected static boolean PwPostReset() {
        PwChain.postReset();
        return true;
    }

    @Implementation
    protected static boolean WaitForPwNewData() {
        PwChain.waitForNewData();
        return true;
    }

    @Implementation
    protected static int WaitForPwSoundData() {
        return PwChain.waitForSoundData();
    }

    @Implementation
    protected static int PwPostProcessAndSaveCine(int[] data1, int arg0, int arg1, byte[] data2, Object data3) {
        return PwChain.postProcessAndSaveCine(data1, arg0, arg1, data2, data3);
    }

    @Implementation
    protected static int PwPostProcessAndPlayCine(int[] data, int datLen, int cinLen, byte[] data2, byte[] data3) {
        return PwChain.postProcessAndPlayCine(data, datLen, cinLen, data2, data3);
    }

    @Implementation
    protected static int PwPostSetPrf(float prf) {
        return PwChain.setPrf(prf);
    }

    @Implementation
    protected static boolean SetImgParaForMeas(float down, float depth, int m, boolean flag1, boolean flag2) {
        // (velocity scale, ms per column, baseline, reverse, auto calculation)
        PwChain.setMeasPara(down, depth, m, flag1, flag2);
        return true;
    }

    @Implementation
    protected static boolean PwAutoTraceTimeUp(int[] biz, float[] data1, float[] data2, float[] data3, int[] data4,
                                               int[] data5, int[] data6) {
        return PwChain.autoTrace(biz, data1, data2, data3, data4, data5, data6);
    }

    // Read by the other stand-ins (not native methods).

    public static int colourDotPerLine() {
        return Dsc.colourDots();
    }
}
