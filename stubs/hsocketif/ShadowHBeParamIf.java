/*
 * Stand-in for the native library libHSocketIf (the maker's, not to be had): the back-end M and PW
 * parameter store behind jni.HBeParamIf. Robolectric runs these methods in place of the native
 * ones. Each value set is kept and read back by its getter; the PW processing of
 * ShadowHDscClassIf reads gain, sound gain, compression, baseline and reverse from here.
 * The index/channel argument is always 0 in the app; one value is kept per setting.
 */
package hsocketif;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jni.HBeParamIf;

@Implements(value = HBeParamIf.class, isInAndroidSdk = false)
public class ShadowHBeParamIf {

    private static volatile int sMDisplayDotPerLine;
    /** Linear spectrum gain (PIDPara.mPwGain: 0.001 .. 1000). */
    private static volatile double sPWGain = 1.0;
    /** Linear audio gain (PIDPara.mDSoundGain range). */
    private static volatile float sPWSoundGain = 0.16f;
    /** {NGain, DR, LogA, LogB, LowerGain, ALog}; LogB scales the dynamic range. */
    private static volatile float[] sPWLogCoef = new float[0];
    private static volatile float sPWPrevNoiseInit;
    private static volatile float sPWPrevNoiseLimit;
    private static volatile float[] sPWDownNoiseSNR = new float[0];
    private static volatile float[] sPWDownNoiseCoef = new float[0];
    /** Zero-velocity position 0..255 counted from the bottom of the spectrum. */
    private static volatile int sPWBaseLine = 128;
    private static volatile boolean sPWReverseImg;
    private static volatile boolean sPWAutoTraceSwitch;

    @Implementation
    protected static boolean SetMDisplayDotPerLine(int min, int dot) {
        sMDisplayDotPerLine = dot;
        return true;
    }

    @Implementation
    protected static int GetMDisplayDotPerLine(int out_count) {
        return sMDisplayDotPerLine;
    }

    @Implementation
    protected static boolean SetPWGain(int index, double value) {
        sPWGain = value;
        return true;
    }

    @Implementation
    protected static float GetPWGain(int channel) {
        return (float) sPWGain;
    }

    @Implementation
    protected static boolean SetPWSoundGain(int index, float db) {
        sPWSoundGain = db;
        return true;
    }

    @Implementation
    protected static double GetPWSoundGain(int index) {
        return sPWSoundGain;
    }

    @Implementation
    protected static boolean SetPWLogCoef(int offset, float[] params, int maxTimes) {
        int n = Math.max(0, Math.min(maxTimes, params.length));
        float[] c = new float[n];
        System.arraycopy(params, 0, c, 0, n);
        sPWLogCoef = c;
        return true;
    }

    @Implementation
    protected static float[] GetPWLogCoef(int index) {
        return sPWLogCoef.clone();
    }

    @Implementation
    protected static boolean SetPWPrevNoiseInit(int min, float f) {
        sPWPrevNoiseInit = f;
        return true;
    }

    @Implementation
    protected static float GetPWPrevNoiseInit(int index) {
        return sPWPrevNoiseInit;
    }

    @Implementation
    protected static boolean SetPWPrevNoiseLimit(int offset, float f) {
        sPWPrevNoiseLimit = f;
        return true;
    }

    @Implementation
    protected static float GetPWPrevNoiseLimit(int index) {
        return sPWPrevNoiseLimit;
    }

    @Implementation
    protected static boolean SetPWDownNoiseSNR(int offset, float[] snr, int maxCount) {
        int n = Math.max(0, Math.min(maxCount, snr.length));
        float[] c = new float[n];
        System.arraycopy(snr, 0, c, 0, n);
        sPWDownNoiseSNR = c;
        return true;
    }

    @Implementation
    protected static float[] GetPWDownNoiseSNR(int index) {
        return sPWDownNoiseSNR.clone();
    }

    @Implementation
    protected static boolean SetPWDownNoiseCoef(int offset, float[] snr, int maxCount) {
        int n = Math.max(0, Math.min(maxCount, snr.length));
        float[] c = new float[n];
        System.arraycopy(snr, 0, c, 0, n);
        sPWDownNoiseCoef = c;
        return true;
    }

    @Implementation
    protected static float[] GetPWDownNoiseCoef(int index) {
        return sPWDownNoiseCoef.clone();
    }

    @Implementation
    protected static boolean SetPWBaseLine(int offset, int a) {
        sPWBaseLine = a;
        return true;
    }

    @Implementation
    protected static int GetPWBaseLine(int index) {
        return sPWBaseLine;
    }

    @Implementation
    protected static boolean SetPWReverseImg(int offset, boolean b) {
        sPWReverseImg = b;
        return true;
    }

    @Implementation
    protected static boolean GetPWReverseImg(int index) {
        return sPWReverseImg;
    }

    @Implementation
    protected static boolean SetPWAutoTraceSwitch(int min, boolean on) {
        sPWAutoTraceSwitch = on;
        return true;
    }

    @Implementation
    protected static boolean GetPWAutoTraceSwitch(int index) {
        return sPWAutoTraceSwitch;
    }

    /**
     * The values the library has when it is loaded: a new app process (AppHost.newProcess) starts
     * from these, not from what an earlier run in the same JVM set.
     */
    public static void reset() {
        sMDisplayDotPerLine = 0;
        sPWGain = 1.0;
        sPWSoundGain = 0.16f;
        sPWLogCoef = new float[0];
        sPWPrevNoiseInit = 0;
        sPWPrevNoiseLimit = 0;
        sPWDownNoiseSNR = new float[0];
        sPWDownNoiseCoef = new float[0];
        sPWBaseLine = 128;
        sPWReverseImg = false;
        sPWAutoTraceSwitch = false;
    }

    // Read by the other stand-ins (not native methods).

    static double pwGain() {
        return sPWGain;
    }

    static float pwSoundGain() {
        return sPWSoundGain;
    }

    /** Dynamic range in dB of the spectrum: 40 dB per unit of LogB (48 dB for the PID's 1.2). */
    static float pwDynamicRangeDb() {
        float[] c = sPWLogCoef;
        float logB = c.length > 3 && c[3] > 0 ? c[3] : 1.2f;
        return 40f * logB;
    }

    static int pwBaseLine() {
        return sPWBaseLine;
    }

    static boolean pwReverse() {
        return sPWReverseImg;
    }

    static boolean pwAutoTrace() {
        return sPWAutoTraceSwitch;
    }
}
