/*
 * Stand-in for the native library libHSocketIf (the maker's, not to be had): the front-end
 * parameter store behind jni.HFeParamIf. Robolectric runs these methods in place of the native
 * ones (robolectric.properties: instrumentedPackages=jni, shadows=...).
 * Each value set is kept and read back by its getter. The probe stand-in (stubs/probe) reads the
 * front-end values from here, as the real library hands them on to the probe.
 */
package hsocketif;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jni.HFeParamIf;

@Implements(value = HFeParamIf.class, isInAndroidSdk = false)
public class ShadowHFeParamIf {

    private static volatile int sMScanDotPerLine;
    private static volatile int sPWReadDotCount;
    private static volatile float sPWPrf;
    private static volatile float sPWFilterWindowWidth;
    private static volatile int sPWHilbertFilterRank;
    private static volatile int sPWSampleGateSize;
    private static volatile float[] sPWWallFiltA = new float[0];
    private static volatile float[] sPWWallFiltB = new float[0];

    @Implementation
    protected static boolean SetMScanDotPerLine(int dp) {
        sMScanDotPerLine = dp;
        return true;
    }

    @Implementation
    protected static int GetMScanDotPerLine() {
        return sMScanDotPerLine;
    }

    @Implementation
    protected static boolean SetPWReadDotCount(int value) {
        sPWReadDotCount = value;
        return true;
    }

    @Implementation
    protected static int GetPWReadDotCount() {
        return sPWReadDotCount;
    }

    /** PRF in kHz, as FeUltrasysCtrl computes it. */
    @Implementation
    protected static boolean SetPWPrf(float prf) {
        sPWPrf = prf;
        return true;
    }

    @Implementation
    protected static float GetPWPrf() {
        return sPWPrf;
    }

    @Implementation
    protected static boolean SetPWFilterWindowWidth(float value) {
        sPWFilterWindowWidth = value;
        return true;
    }

    @Implementation
    protected static float GetPWFilterWindowWidth() {
        return sPWFilterWindowWidth;
    }

    @Implementation
    protected static boolean SetPWHilbertFilterRank(int value) {
        sPWHilbertFilterRank = value;
        return true;
    }

    @Implementation
    protected static int GetPWHilbertFilterRank() {
        return sPWHilbertFilterRank;
    }

    @Implementation
    protected static boolean SetPWSampleGateSize(int value) {
        sPWSampleGateSize = value;
        return true;
    }

    @Implementation
    protected static int GetPWSampleGateSize() {
        return sPWSampleGateSize;
    }

    /** Wall filter denominators: three second-order sections {1, a1, a2}. */
    @Implementation
    protected static boolean SetPWWallFiltA(float[] a, int len) {
        sPWWallFiltA = copyOf(a, len);
        return true;
    }

    @Implementation
    protected static float[] GetPWWallFiltA() {
        return sPWWallFiltA.clone();
    }

    /** Wall filter numerators: three second-order sections {b0, b1, b2}. */
    @Implementation
    protected static boolean SetPWWallFiltB(float[] a, int len) {
        sPWWallFiltB = copyOf(a, len);
        return true;
    }

    @Implementation
    protected static float[] GetPWWallFiltB() {
        return sPWWallFiltB.clone();
    }

    private static float[] copyOf(float[] a, int len) {
        int n = Math.max(0, Math.min(len, a.length));
        float[] r = new float[n];
        System.arraycopy(a, 0, r, 0, n);
        return r;
    }

    // Read by the other stand-ins (not native methods).

    public static int scanDotPerLine() {
        return sMScanDotPerLine;
    }

    public static float pwPrfKHz() {
        return sPWPrf;
    }

    public static float[] wallFilterA() {
        return sPWWallFiltA;
    }

    public static float[] wallFilterB() {
        return sPWWallFiltB;
    }
}
