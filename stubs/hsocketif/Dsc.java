/*
 * Stand-in for the native library libHSocketIf (the maker's, not to be had): digital scan
 * conversion and the B / colour processing steps behind jni.HDscClassIf (used by
 * ShadowHDscClassIf).
 *
 * Geometry, as DscCtrl and FeUltrasysCtrl hand it in (0 in SetDscPara means "keep", as in
 * DscCtrl.SetDscTableCoef):
 *  - SetDscPara(type 0 B / 1 colour, zoom, lines, dots per line, radius of the probe in pixels,
 *    half scan angle: radians for a fan, half width in pixels for a linear image);
 *  - SetSampPara(B sample gap mm, colour sample gap mm, pixel gap mm, ...);
 *  - CreateTable(shape, lines, steering angle, type): shape 0 fan (convex/phased, apex 'radius'
 *    pixels above depth 0 on the centre line), 1 rectangle, 2 trapezoid (virtual apex 'radius'
 *    pixels above);
 *    SaveSpaceCompTable(i) keeps the last B table as steering table i (0, 1, 2) for DSC_4.
 * Depth 0 is at row 480 * (1 - zoom), as the depth scale and the centre mark draw it (the zoom is
 * the part of the height below depth 0; above it a convex probe's edge lines start).
 * Output image 640x480 bytes, nearest neighbour; 0 outside the scanned area. The colour image
 * uses the shape of the B image (DscCtrl never sets its colour shape).
 * Colour: DSC_Vel / DSC_Power write the colour value into the B byte image only where there is
 * flow (|value| above the display threshold of SetCEnhancePara), inside the SetCDispRange line and
 * dot window (an empty window means all), and where the B grey is at most the priority threshold;
 * those pixels are remembered per image array, and ColorMap overwrites only them.
 */
package hsocketif;

import java.util.Map;
import java.util.WeakHashMap;

final class Dsc {

    static final int W = 640;
    static final int H = 480;
    static final int B_STRIDE = 512;
    static final int C_STRIDE = 256;

    private static final Object sLock = new Object();

    // SetDscPara, index 0 B, 1 colour
    private static final float[] sZoom = {1f, 1f};
    private static final int[] sLines = new int[2];
    private static final int[] sDots = new int[2];
    private static final float[] sRadius = new float[2];
    private static final float[] sHalf = new float[2];
    // SetSampPara
    private static float sBGap, sCGap, sPixGap, sElezMax, sExpandAngle, sCardiacExpandAngle;
    // SetScanPara
    private static float[] sRefRadius = new float[3], sRefDist = new float[3], sDeltaAngle = new float[3],
            sShiftAngle = new float[3];
    private static float sScanGap, sBlindB, sBlindC;
    private static boolean sExpand;
    private static int sProbeId;
    private static boolean sEnhanceOn = true, sEnhanceBefDsc = true;
    // SetCDispRange
    private static int sLine0, sLine1, sDot0, sDot1;
    // SetCEnhancePara
    private static int sSmthTimes = 1, sIterId, sDisplayThre = 3, sNoiseThre, sNoiseCenter, sNoiseWidth,
            sSpeckleThre;

    private static int[] sWorkTable;
    private static int sBShape;
    private static final int[][] sBTables = new int[3][];
    private static int[] sCTable;
    private static final byte[][] sCompLast = new byte[3][];

    private static final Map<byte[], boolean[]> sFlowMasks = new WeakHashMap<byte[], boolean[]>();

    private Dsc() {
    }

    static void init() {
        synchronized (sLock) {
            sWorkTable = null;
            sCTable = null;
            for (int i = 0; i < 3; i++) {
                sBTables[i] = null;
                sCompLast[i] = null;
            }
        }
        synchronized (sFlowMasks) {
            sFlowMasks.clear();
        }
    }

    static void setDscPara(int type, float zoom, int lines, int dots, float radius, float half) {
        synchronized (sLock) {
            int t = type == 1 ? 1 : 0;
            if (zoom != 0f) sZoom[t] = zoom;
            if (lines != 0) {
                sLines[t] = lines;
                if (t == 0) sLines[1] = lines;
            }
            if (dots != 0) sDots[t] = dots;
            if (radius != 0f) {
                sRadius[t] = radius;
                if (t == 0) sRadius[1] = radius;
            }
            if (half != 0f) {
                sHalf[t] = half;
                if (t == 0) sHalf[1] = half;
            }
        }
    }

    /** Colour dots per line the app set (SetDscPara, type 1), 0 before it has. */
    static int colourDots() {
        synchronized (sLock) {
            return sDots[1];
        }
    }

    static void setSampPara(float bGap, float cGap, float pixGap, float elezMax, float expandAngle,
                            float cardiacExpandAngle) {
        synchronized (sLock) {
            sBGap = bGap;
            sCGap = cGap;
            sPixGap = pixGap;
            sElezMax = elezMax;
            sExpandAngle = expandAngle;
            sCardiacExpandAngle = cardiacExpandAngle;
        }
    }

    static void setScanPara(float[] refRadius, float[] refDist, float[] deltaAngle, float[] shiftAngle, float gap,
                            float blindB, float blindC) {
        synchronized (sLock) {
            sRefRadius = refRadius.clone();
            sRefDist = refDist.clone();
            sDeltaAngle = deltaAngle.clone();
            sShiftAngle = shiftAngle.clone();
            sScanGap = gap;
            sBlindB = blindB;
            sBlindC = blindC;
        }
    }

    static void setExpand(boolean expand) {
        sExpand = expand;
    }

    static void setProbeId(int id) {
        sProbeId = id;
    }

    static void setEnhanceBefDsc(boolean on, boolean befDsc) {
        sEnhanceOn = on;
        sEnhanceBefDsc = befDsc;
    }

    static void setCDispRange(int line0, int line1, int dot0, int dot1) {
        synchronized (sLock) {
            sLine0 = line0;
            sLine1 = line1;
            sDot0 = dot0;
            sDot1 = dot1;
        }
    }

    static void setCEnhancePara(int smthTimes, int iterId, int displayThre, int noiseThre, int noiseCenter,
                                int noiseWidth, int speckleThre) {
        sSmthTimes = smthTimes;
        sIterId = iterId;
        sDisplayThre = displayThre;
        sNoiseThre = noiseThre;
        sNoiseCenter = noiseCenter;
        sNoiseWidth = noiseWidth;
        sSpeckleThre = speckleThre;
    }

    static void createTable(int shape, int lines, float deflect, int type) {
        synchronized (sLock) {
            if (type == 1) {
                sCTable = buildColourTable(shape, lines, deflect);
            } else {
                sBShape = shape;
                sWorkTable = buildBTable(shape, lines, deflect);
            }
        }
    }

    static void saveSpaceCompTable(int index) {
        synchronized (sLock) {
            if (index >= 0 && index < 3) {
                sBTables[index] = sWorkTable;
            }
        }
    }

    private static int[] buildBTable(int shape, int lines, float deflect) {
        int l = lines > 0 ? lines : (sLines[0] > 0 ? sLines[0] : 256);
        int n = sDots[0] > 0 ? sDots[0] : B_STRIDE;
        float pix = sPixGap > 0 ? sPixGap : (sBGap > 0 ? sBGap * n / H : 1f);
        float gap = sBGap > 0 ? sBGap : pix;
        return buildTable(shape, Math.min(l, 256), Math.min(n, B_STRIDE), pix / gap, sRadius[0], sHalf[0], deflect,
                B_STRIDE, H * (1 - sZoom[0]));
    }

    private static int[] buildColourTable(int shape, int lines, float deflect) {
        int l = lines > 0 ? lines : (sLines[1] > 0 ? sLines[1] : 256);
        int n = sDots[1] > 0 ? sDots[1] : C_STRIDE;
        float pix = sPixGap > 0 ? sPixGap : (sBGap > 0 ? sBGap * sDots[0] / H : 1f);
        float gap = sCGap > 0 ? sCGap : pix;
        float half = sHalf[1] != 0f ? sHalf[1] : sHalf[0];
        float radius = sRadius[1] != 0f ? sRadius[1] : sRadius[0];
        return buildTable(shape != 0 ? shape : sBShape, Math.min(l, 256), Math.min(n, C_STRIDE), pix / gap, radius,
                half, deflect, C_STRIDE, H * (1 - sZoom[0]));
    }

    /**
     * Maps each output pixel to line * stride + dot, or -1 outside the scan.
     *
     * @param samplesPerPixel pixel gap over sample gap
     * @param top             row of depth 0
     */
    static int[] buildTable(int shape, int lines, int dots, float samplesPerPixel, float radius, float half,
                            float deflect, int stride, double top) {
        int[] table = new int[W * H];
        double cx = (W - 1) / 2.0;
        double mid = (lines - 1) / 2.0;
        double tanD = Math.tan(deflect);
        double cosD = Math.cos(deflect);
        double gapPx = lines > 1 ? 2.0 * half / (lines - 1) : 1.0;
        for (int row = 0; row < H; row++) {
            double y = row - top;
            for (int x = 0; x < W; x++) {
                double dx = x - cx;
                double line;
                double dot;
                if (shape == 1) {
                    double xs = dx - y * tanD;
                    line = xs / gapPx + mid;
                    dot = y * samplesPerPixel / cosD;
                } else if (shape == 2) {
                    double dy = y + radius;
                    double xs = radius > 0 ? dx * radius / dy : dx;
                    line = xs / gapPx + mid;
                    dot = Math.sqrt((dx - xs) * (dx - xs) + y * y) * samplesPerPixel;
                } else {
                    double dy = y + radius;
                    double r = Math.sqrt(dx * dx + dy * dy);
                    double phi = Math.atan2(dx, dy) - deflect;
                    line = half > 0 ? (phi + half) / (2 * half) * (lines - 1) : -1;
                    dot = (r - radius) * samplesPerPixel;
                }
                int li = (int) Math.round(line);
                int di = (int) Math.round(dot);
                table[row * W + x] = (li >= 0 && li < lines && di >= 0 && di < dots) ? li * stride + di : -1;
            }
        }
        return table;
    }

    private static int[] bTable(int angleIdx) {
        synchronized (sLock) {
            int[] t = angleIdx >= 0 && angleIdx < 3 ? sBTables[angleIdx] : null;
            if (t == null) t = sBTables[1];
            if (t == null) t = sWorkTable;
            if (t == null) {
                sWorkTable = buildBTable(sBShape, 0, 0f);
                t = sWorkTable;
            }
            return t;
        }
    }

    private static int[] cTable() {
        synchronized (sLock) {
            if (sCTable == null) {
                sCTable = buildColourTable(0, 0, 0f);
            }
            return sCTable;
        }
    }

    /** Scan conversion of the B lines (512 bytes apart) into the 640x480 image. */
    static void dsc4(byte[] lines, byte[] img, int angleIdx, int spaceComp) {
        int[] t = bTable(angleIdx);
        int n = Math.min(t.length, img.length);
        for (int p = 0; p < n; p++) {
            int s = t[p];
            img[p] = s >= 0 && s < lines.length ? lines[s] : 0;
        }
        if (spaceComp != 0 && angleIdx >= 0 && angleIdx < 3) {
            // Compounding: the mean of the latest image of each steering angle.
            synchronized (sCompLast) {
                if (sCompLast[angleIdx] == null || sCompLast[angleIdx].length != n) {
                    sCompLast[angleIdx] = new byte[n];
                }
                System.arraycopy(img, 0, sCompLast[angleIdx], 0, n);
                for (int p = 0; p < n; p++) {
                    int sum = 0;
                    int cnt = 0;
                    for (int a = 0; a < 3; a++) {
                        byte[] last = sCompLast[a];
                        if (last != null && last.length == n) {
                            sum += last[p] & 0xff;
                            cnt++;
                        }
                    }
                    img[p] = (byte) (sum / cnt);
                }
            }
        }
    }

    static void grayMap(byte[] img, int[] lut, int[] out) {
        int n = Math.min(img.length, out.length);
        for (int p = 0; p < n; p++) {
            out[p] = lut[img[p] & 0xff];
        }
    }

    static void dscColour(byte[] colour, byte[] img, int priority, boolean velocity) {
        int[] t = cTable();
        int line0, line1, dot0, dot1;
        synchronized (sLock) {
            line0 = sLine0;
            line1 = sLine1;
            dot0 = sDot0;
            dot1 = sDot1;
        }
        boolean allLines = line1 <= line0;
        boolean allDots = dot1 <= dot0;
        int thre = Math.max(0, sDisplayThre);
        int n = Math.min(t.length, img.length);
        boolean[] mask = new boolean[img.length];
        for (int p = 0; p < n; p++) {
            int s = t[p];
            if (s < 0 || s >= colour.length) continue;
            int line = s / C_STRIDE;
            int dot = s % C_STRIDE;
            if (!allLines && (line < line0 || line > line1)) continue;
            if (!allDots && (dot < dot0 || dot > dot1)) continue;
            int v = velocity ? colour[s] : colour[s] & 0xff;
            if (Math.abs(v) > thre && (img[p] & 0xff) <= priority) {
                img[p] = colour[s];
                mask[p] = true;
            }
        }
        synchronized (sFlowMasks) {
            sFlowMasks.put(img, mask);
        }
    }

    static void colourMap(byte[] img, int[] lut, int[] out) {
        boolean[] mask;
        synchronized (sFlowMasks) {
            mask = sFlowMasks.get(img);
        }
        if (mask == null) return;
        int n = Math.min(Math.min(img.length, out.length), mask.length);
        for (int p = 0; p < n; p++) {
            if (mask[p]) {
                out[p] = lut[img[p] & 0xff];
            }
        }
    }

    /** Recursive blend with the previous frame, coefficient 0..255 for the previous one. */
    static void bFrameCorr(byte[] cur, byte[] last, int coef, int lines) {
        int k = Math.max(0, Math.min(255, coef));
        int n = Math.min(Math.min(cur.length, last.length), Math.max(0, lines) * B_STRIDE);
        for (int i = 0; i < n; i++) {
            int r = ((cur[i] & 0xff) * (255 - k) + (last[i] & 0xff) * k + 127) / 255;
            cur[i] = (byte) r;
            last[i] = (byte) r;
        }
    }

    /** Colour frame correlation; the per-level table kTable is filled with the coefficient used. */
    static void cFrameCorr(byte[] cur, byte[] last, byte[] kTable, int coef, int type, int lines, int dots) {
        int k = Math.max(0, Math.min(255, coef));
        if (kTable != null) {
            java.util.Arrays.fill(kTable, (byte) k);
        }
        int n = Math.min(Math.min(cur.length, last.length), Math.max(0, lines) * Math.max(0, dots));
        for (int i = 0; i < n; i++) {
            int r = (cur[i] * (255 - k) + last[i] * k) / 255;
            cur[i] = (byte) r;
            last[i] = (byte) r;
        }
    }

    /** Clears the lowest values (slow tissue and breathing motion). */
    static void breathNoiseDepress(byte[] data, int type, int lines) {
        int n = Math.min(data.length, Math.max(0, lines) * C_STRIDE);
        for (int i = 0; i < n; i++) {
            if (Math.abs((int) data[i]) <= 1) data[i] = 0;
        }
    }

    /** smthTimes passes of a 3-point mean along each colour line, on flow samples only. */
    static void cEnhance(byte[] data, int dots, int lines, int smthTimes, int iterId) {
        if (dots < 3) return;
        int[] row = new int[dots];
        int nLines = Math.min(Math.max(0, lines), data.length / dots);
        for (int pass = 0; pass < smthTimes; pass++) {
            for (int l = 0; l < nLines; l++) {
                int base = l * dots;
                for (int j = 0; j < dots; j++) row[j] = data[base + j];
                for (int j = 1; j < dots - 1; j++) {
                    if (row[j] != 0) {
                        data[base + j] = (byte) ((row[j - 1] + row[j] + row[j + 1]) / 3);
                    }
                }
            }
        }
    }

    /**
     * Unsharp mask along the rows, strength by level. Before DSC the rows are the scan lines (512
     * bytes apart, w dots used); after DSC they are the image rows (w wide). work keeps the input.
     */
    static void bEnhance(byte[] work, byte[] img, int w, int h, int level) {
        if (!sEnhanceOn || level <= 0) return;
        int stride = sEnhanceBefDsc ? B_STRIDE : w;
        int n = Math.min(work.length, img.length);
        for (int r = 0; r < h; r++) {
            for (int c = 0; c < w; c++) {
                int i = r * stride + c;
                if (i < n) work[i] = img[i];
            }
        }
        for (int r = 0; r < h; r++) {
            for (int c = 1; c < w - 1; c++) {
                int i = r * stride + c;
                if (i + 1 >= n) break;
                int v = work[i] & 0xff;
                int mean = ((work[i - 1] & 0xff) + v + (work[i + 1] & 0xff)) / 3;
                int e = v + level * (v - mean) / 2;
                img[i] = (byte) Math.max(0, Math.min(255, e));
            }
        }
    }
}
