/*
 * Stand-in for the native library libHSocketIf (the maker's, not to be had): PW Doppler processing
 * behind jni.HDscClassIf (used by ShadowHDscClassIf).
 *
 * PW frame (probe.EchoPhantom, type 3): bytes 0-1 sample count S (u16 LE), 2-3 zero, 4-7 the
 * probe's PRF in Hz (u32 LE), then S gate samples, each I then Q as int16 LE.
 * PwPreProcess: wall filter (three biquads, HFeParamIf.SetPWWallFiltB/A; a section with a0 == 0
 * passes through), then every hop = PRF * interval samples (interval = ms per spectrum column
 * from PwPreReset; levels 1..3 mean 4, 8, 16 ms as in MeasAutoCalc) the latest 20 ms of samples
 * (16..256), Hann-windowed and zero-padded to a 256-point FFT, become one spectrum line of 256
 * bytes: 10*log10(power) + PW gain in dB, mapped onto 0..255 over the dynamic range (40 dB per
 * unit of LogB) above 15 dB; byte k is FFT bin k (k < 128 forward flow, k >= 128 reverse). The new lines go to the output array; the filtered I
 * samples go to the sound queue; WaitForPwNewData returns.
 * PwPostProcessAndSaveCine: takes up to 16 pending lines and up to 766 sound samples, scrolls the
 * 640 x 240 strip by one column per line and draws each line (row -> bin through the baseline of
 * HBeParamIf.SetPWBaseLine, counted from the bottom; reverse mirrors the strip vertically),
 * resamples the sound from the PRF to the rate of PwPostSetPrf into 16-bit PCM (gain of
 * SetPWSoundGain) in the sound buffer, stores one cine page through the ICineBuffer it is given,
 * and lets WaitForPwSoundData return the sample count.
 * Cine page (5632 bytes): 0-1 line count k (u16 LE, <= 16), 2-3 sample count m (u16 LE, <= 766),
 * lines from byte 4 (256 each, room for 16), PCM16 LE from byte 4100.
 * PwPostProcessAndPlayCine draws and sounds a stored page the same way.
 * PwAutoTraceTimeUp: from the maximum-velocity envelope (outermost bin at half the column's peak)
 * of the shown columns, one heart cycle between the last two systolic peaks: trace, peaks and the
 * results (cm/s, s, cm, mmHg, bpm).
 */
package hsocketif;

import java.util.ArrayDeque;

import alnevel.components.ultrasys.cine.ICineBuffer;

final class PwChain {

    static final int FFT = 256;
    static final int STRIP_W = 640;
    static final int STRIP_H = 240;
    static final int PAGE_SIZE = 5632;
    static final int PAGE_LINES = 16;
    static final int PAGE_SOUND_OFFSET = 4 + PAGE_LINES * FFT;
    static final int PAGE_SAMPLES = (PAGE_SIZE - PAGE_SOUND_OFFSET) / 2;
    private static final float FLOOR_DB = 15f;
    private static final int ENVELOPE_LEVEL = 40;
    private static final float WINDOW_S = 0.02f;
    private static final int SOUND_QUEUE = 1 << 16;

    private static final Object sLock = new Object();

    // pre-processing
    private static int sIntervalMs = 8;
    private static final float[] sHistI = new float[FFT];
    private static final float[] sHistQ = new float[FFT];
    private static int sHistPos;
    private static int sHistCount;
    private static int sHop;
    private static final double[][] sFiltI = new double[3][2];
    private static final double[][] sFiltQ = new double[3][2];
    private static final ArrayDeque<byte[]> sLines = new ArrayDeque<byte[]>();
    private static boolean sNewData;

    // sound
    private static float sPrfKHz;
    private static int sAudioRate = 8000;
    private static float sInputRate = 4000f;
    private static final float[] sSound = new float[SOUND_QUEUE];
    private static int sSoundHead;
    private static int sSoundCount;
    private static double sResamplePos;
    private static boolean sSoundReady;
    private static int sSoundSamples;

    // shown columns, for the auto trace: envelope position from the bottom, -1 where no flow
    private static final int[] sEnvelope = new int[STRIP_W];
    private static int sColumns;

    // SetImgParaForMeas
    private static float sMeasVel = 26.1f;
    private static float sMeasMs = 8f;
    private static int sMeasBase = 128;
    private static boolean sMeasRev;
    private static boolean sMeasAuto;

    private PwChain() {
    }

    static void init() {
        preReset(8);
        postReset();
    }

    static void preReset(int interval) {
        synchronized (sLock) {
            sIntervalMs = interval <= 0 ? 8 : (interval <= 3 ? new int[]{4, 8, 16}[interval - 1] : interval);
            java.util.Arrays.fill(sHistI, 0f);
            java.util.Arrays.fill(sHistQ, 0f);
            sHistPos = 0;
            sHistCount = 0;
            sHop = 0;
            for (int s = 0; s < 3; s++) {
                sFiltI[s][0] = sFiltI[s][1] = 0;
                sFiltQ[s][0] = sFiltQ[s][1] = 0;
            }
        }
    }

    static void postReset() {
        synchronized (sLock) {
            sLines.clear();
            sSoundCount = 0;
            sResamplePos = 0;
            sColumns = 0;
            java.util.Arrays.fill(sEnvelope, -1);
        }
    }

    /** Keeps the PRF (kHz) and returns the audio sample rate the sound is resampled to. */
    static int setPrf(float prfKHz) {
        synchronized (sLock) {
            sPrfKHz = prfKHz;
            sAudioRate = Math.max(8000, Math.min(32000, Math.round(prfKHz * 1000f)));
            return sAudioRate;
        }
    }

    static void setMeasPara(float vel, float ms, int base, boolean rev, boolean auto) {
        synchronized (sLock) {
            sMeasVel = vel;
            sMeasMs = ms;
            sMeasBase = base;
            sMeasRev = rev;
            sMeasAuto = auto;
        }
    }

    // ---------------------------------------------------------------- pre-processing

    static boolean preProcess(byte[] raw, byte[] spec, int count) {
        int n = Math.min(u16(raw, 0), (raw.length - 8) / 4);
        long headerPrf = u32(raw, 4);
        float[] b = ShadowHFeParamIf.wallFilterB();
        float[] a = ShadowHFeParamIf.wallFilterA();
        float gainDb = (float) (20.0 * Math.log10(Math.max(1e-6, ShadowHBeParamIf.pwGain())));
        float rangeDb = ShadowHBeParamIf.pwDynamicRangeDb();
        int made = 0;
        synchronized (sLock) {
            float prf = ShadowHFeParamIf.pwPrfKHz() > 0 ? ShadowHFeParamIf.pwPrfKHz() * 1000f
                    : (headerPrf > 0 ? headerPrf : 4000f);
            sInputRate = prf;
            int hop = Math.max(1, Math.round(prf * sIntervalMs / 1000f));
            int window = Math.max(16, Math.min(FFT, Math.round(prf * WINDOW_S)));
            for (int s = 0; s < n; s++) {
                int off = 8 + s * 4;
                double i = (short) ((raw[off] & 0xff) | (raw[off + 1] << 8));
                double q = (short) ((raw[off + 2] & 0xff) | (raw[off + 3] << 8));
                i = wallFilter(i, b, a, sFiltI);
                q = wallFilter(q, b, a, sFiltQ);
                sHistI[sHistPos] = (float) i;
                sHistQ[sHistPos] = (float) q;
                sHistPos = (sHistPos + 1) % FFT;
                sHistCount = Math.min(FFT, sHistCount + 1);
                pushSound((float) i);
                if (++sHop >= hop) {
                    sHop = 0;
                    byte[] line = spectrumLine(window, gainDb, rangeDb);
                    if ((made + 1) * FFT <= spec.length) {
                        System.arraycopy(line, 0, spec, made * FFT, FFT);
                    }
                    made++;
                    sLines.addLast(line);
                    while (sLines.size() > STRIP_W) sLines.removeFirst();
                }
            }
            if (made > 0 || n > 0) {
                sNewData = true;
                sLock.notifyAll();
            }
        }
        return true;
    }

    private static double wallFilter(double x, float[] b, float[] a, double[][] state) {
        int sections = Math.min(b.length, a.length) / 3;
        for (int s = 0; s < sections && s < 3; s++) {
            double a0 = a[s * 3];
            if (a0 == 0) continue;
            double b0 = b[s * 3] / a0, b1 = b[s * 3 + 1] / a0, b2 = b[s * 3 + 2] / a0;
            double a1 = a[s * 3 + 1] / a0, a2 = a[s * 3 + 2] / a0;
            // transposed direct form II
            double y = b0 * x + state[s][0];
            state[s][0] = b1 * x - a1 * y + state[s][1];
            state[s][1] = b2 * x - a2 * y;
            x = y;
        }
        return x;
    }

    private static byte[] spectrumLine(int window, float gainDb, float rangeDb) {
        double[] re = new double[FFT];
        double[] im = new double[FFT];
        double wsum = 0;
        for (int k = 0; k < window; k++) {
            int idx = ((sHistPos - window + k) % FFT + FFT) % FFT;   // oldest first
            double w = 0.5 - 0.5 * Math.cos(2 * Math.PI * (k + 0.5) / window);
            re[k] = sHistI[idx] * w;
            im[k] = sHistQ[idx] * w;
            wsum += w;
        }
        fft(re, im);
        byte[] line = new byte[FFT];
        for (int k = 0; k < FFT; k++) {
            double p = (re[k] * re[k] + im[k] * im[k]) / (4 * wsum * wsum);
            double db = 10 * Math.log10(p + 1e-12) + gainDb;
            int v = (int) Math.round(255 * (db - FLOOR_DB) / rangeDb);
            line[k] = (byte) Math.max(0, Math.min(255, v));
        }
        return line;
    }

    /** In-place radix-2 FFT (forward, e^-i). */
    static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            double wr = Math.cos(ang), wi = Math.sin(ang);
            for (int i = 0; i < n; i += len) {
                double cr = 1, ci = 0;
                for (int k = 0; k < len / 2; k++) {
                    int u = i + k, v = i + k + len / 2;
                    double xr = re[v] * cr - im[v] * ci;
                    double xi = re[v] * ci + im[v] * cr;
                    re[v] = re[u] - xr; im[v] = im[u] - xi;
                    re[u] += xr; im[u] += xi;
                    double t = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = t;
                }
            }
        }
    }

    private static void pushSound(float s) {
        int pos = (sSoundHead + sSoundCount) % SOUND_QUEUE;
        sSound[pos] = s;
        if (sSoundCount < SOUND_QUEUE) {
            sSoundCount++;
        } else {
            sSoundHead = (sSoundHead + 1) % SOUND_QUEUE;
        }
    }

    static void waitForNewData() {
        synchronized (sLock) {
            while (!sNewData) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    // The native wait does not end on an interrupt.
                }
            }
            sNewData = false;
        }
    }

    static int waitForSoundData() {
        synchronized (sLock) {
            while (!sSoundReady) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    // The native wait does not end on an interrupt.
                }
            }
            sSoundReady = false;
            return sSoundSamples;
        }
    }

    // ---------------------------------------------------------------- post-processing

    static int postProcessAndSaveCine(int[] disp, int w, int h, byte[] sound, Object cine) {
        byte[] page = new byte[PAGE_SIZE];
        int k = 0;
        int m;
        synchronized (sLock) {
            while (k < PAGE_LINES && !sLines.isEmpty()) {
                byte[] line = sLines.removeFirst();
                System.arraycopy(line, 0, page, 4 + k * FFT, FFT);
                k++;
            }
            m = resample(page, PAGE_SOUND_OFFSET, PAGE_SAMPLES);
            if (!sLines.isEmpty() || availableOutput() >= PAGE_SAMPLES) {
                sNewData = true;
                sLock.notifyAll();
            }
        }
        put16(page, 0, k);
        put16(page, 2, m);
        drawPage(disp, w, h, page, k);
        soundOut(page, m, sound);
        if (cine instanceof ICineBuffer && (k > 0 || m > 0)) {
            ((ICineBuffer) cine).addFrame(page);
        }
        return k;
    }

    static int postProcessAndPlayCine(int[] disp, int w, int h, byte[] sound, byte[] page) {
        int k = Math.min(PAGE_LINES, u16(page, 0));
        int m = Math.min(PAGE_SAMPLES, u16(page, 2));
        drawPage(disp, w, h, page, k);
        soundOut(page, m, sound);
        return m;
    }

    /** Sound samples that the queue can give at the audio rate. */
    private static int availableOutput() {
        double step = sInputRate / sAudioRate;
        double avail = sSoundCount - 1 - sResamplePos;
        return avail <= 0 ? 0 : (int) (avail / step);
    }

    /** Linear resampling from the PRF to the audio rate into PCM16 LE; returns the sample count. */
    private static int resample(byte[] out, int offset, int max) {
        double step = sInputRate / sAudioRate;
        float gain = ShadowHBeParamIf.pwSoundGain() * 16f;
        int m = 0;
        while (m < max && sResamplePos + 1 < sSoundCount) {
            int i0 = (int) sResamplePos;
            double f = sResamplePos - i0;
            float s0 = sSound[(sSoundHead + i0) % SOUND_QUEUE];
            float s1 = sSound[(sSoundHead + i0 + 1) % SOUND_QUEUE];
            int v = (int) Math.round((s0 + (s1 - s0) * f) * gain);
            v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
            put16(out, offset + 2 * m, v);
            m++;
            sResamplePos += step;
        }
        int used = (int) sResamplePos;
        used = Math.min(used, sSoundCount);
        sSoundHead = (sSoundHead + used) % SOUND_QUEUE;
        sSoundCount -= used;
        sResamplePos -= used;
        return m;
    }

    private static void soundOut(byte[] page, int m, byte[] sound) {
        int n = Math.min(m, sound.length / 2);
        if (n <= 0) return;
        System.arraycopy(page, PAGE_SOUND_OFFSET, sound, 0, n * 2);
        synchronized (sLock) {
            sSoundSamples = n;
            sSoundReady = true;
            sLock.notifyAll();
        }
    }

    /** Scrolls the strip one column per line and draws the page's lines at the right. */
    private static void drawPage(int[] disp, int w, int h, byte[] page, int k) {
        if (k <= 0) return;
        w = Math.max(1, w);
        h = Math.min(h, disp.length / w);
        int base = ShadowHBeParamIf.pwBaseLine();
        boolean reverse = ShadowHBeParamIf.pwReverse();
        int cols = Math.min(k, w);
        for (int r = 0; r < h; r++) {
            System.arraycopy(disp, r * w + cols, disp, r * w, w - cols);
        }
        synchronized (sLock) {
            int shift = Math.min(cols, STRIP_W);
            System.arraycopy(sEnvelope, shift, sEnvelope, 0, STRIP_W - shift);
            sColumns = Math.min(STRIP_W, sColumns + shift);
            for (int c = 0; c < cols; c++) {
                int lineOff = 4 + (k - cols + c) * FFT;
                int x = w - cols + c;
                for (int r = 0; r < h; r++) {
                    int pos = (h - 1 - r) * 256 / h;        // from the bottom, 0..255
                    int bin = binAt(pos, base);
                    int g = page[lineOff + bin] & 0xff;
                    int row = reverse ? h - 1 - r : r;
                    disp[row * w + x] = 0xFF000000 | (g << 16) | (g << 8) | g;
                }
                sEnvelope[STRIP_W - cols + c] = envelope(page, lineOff, base);
            }
        }
    }

    /** FFT bin shown at position pos (0..255 from the bottom) with the baseline at base. */
    private static int binAt(int pos, int base) {
        int s = pos - base;
        s = ((s + 128) % 256 + 256) % 256 - 128;
        return s & 0xff;
    }

    /** Position (from the bottom) of the fastest flow of the dominant direction, -1 if none. */
    private static int envelope(byte[] page, int lineOff, int base) {
        int peak = 0;
        for (int s = 1; s < FFT; s++) {
            peak = Math.max(peak, page[lineOff + s] & 0xff);
        }
        int level = Math.max(ENVELOPE_LEVEL, peak / 2);
        int fwd = -1;
        int rev = -1;
        int fwdSum = 0;
        int revSum = 0;
        for (int s = 1; s < 128; s++) {
            int vf = page[lineOff + s] & 0xff;
            int vr = page[lineOff + ((-s) & 0xff)] & 0xff;
            if (vf >= level) {
                fwd = s;
                fwdSum += vf;
            }
            if (vr >= level) {
                rev = s;
                revSum += vr;
            }
        }
        if (fwd < 0 && rev < 0) return -1;
        return fwdSum >= revSum ? base + fwd : base - rev;
    }

    // ---------------------------------------------------------------- auto trace

    static boolean autoTrace(int[] peaks, float[] calc, float[] xs, float[] ys, int[] count, int[] maxIdx,
                             int[] minIdx) {
        int[] env = new int[STRIP_W];
        int cols;
        float vel, ms;
        int base;
        synchronized (sLock) {
            if (!sMeasAuto && !ShadowHBeParamIf.pwAutoTrace()) return false;
            System.arraycopy(sEnvelope, 0, env, 0, STRIP_W);
            cols = sColumns;
            vel = sMeasVel;
            ms = sMeasMs > 0 ? sMeasMs : 8f;
            base = sMeasBase;
        }
        int first = STRIP_W - cols;
        float[] mag = new float[STRIP_W];
        float max = 0;
        for (int x = first; x < STRIP_W; x++) {
            mag[x] = env[x] < 0 ? 0 : Math.abs(env[x] - base);
            max = Math.max(max, mag[x]);
        }
        if (max <= 0) return false;
        // systolic peaks: the highest column of each run above 60 % of the maximum
        float level = 0.6f * max;
        int minGap = Math.max(5, Math.round(250f / ms));
        int[] found = new int[STRIP_W];
        int nPeaks = 0;
        int x = first;
        while (x < STRIP_W) {
            if (mag[x] >= level) {
                int best = x;
                while (x < STRIP_W && mag[x] >= level) {
                    if (mag[x] > mag[best]) best = x;
                    x++;
                }
                if (nPeaks == 0 || best - found[nPeaks - 1] >= minGap) {
                    found[nPeaks++] = best;
                }
            } else {
                x++;
            }
        }
        if (nPeaks < 2) return false;
        int start = found[nPeaks - 2];
        int end = found[nPeaks - 1];
        int n = Math.min(end - start + 1, Math.min(xs.length, ys.length));
        double dt = ms / 1000.0;
        double scale = vel / 128.0;            // cm/s per position
        int iMax = 0;
        int iMin = 0;
        double sum = 0;
        double sumPg = 0;
        for (int i = 0; i < n; i++) {
            int c = start + i;
            xs[i] = c;
            ys[i] = env[c] < 0 ? base : env[c];
            if (mag[c] > mag[start + iMax]) iMax = i;
            if (mag[c] < mag[start + iMin]) iMin = i;
            if (i < n - 1) {
                double v = mag[c] * scale;
                sum += v;
                sumPg += 4 * (v / 100) * (v / 100);
            }
        }
        int cycle = Math.max(1, end - start);
        // end diastole: the lowest point reached walking back from the next systolic peak
        int ed = end;
        while (ed > start + 1 && mag[ed - 1] <= mag[ed]) ed--;
        double ps = mag[start + iMax] * scale;
        double md = mag[start + iMin] * scale;
        double edv = mag[ed] * scale;
        double tamax = sum / cycle;
        // deceleration: from the start peak to where the flow is within 10 % of its minimum
        int dec = start;
        while (dec < end && mag[dec] > mag[start + iMin] + 0.1 * (mag[start] - mag[start + iMin])) dec++;
        count[0] = n;
        maxIdx[0] = iMax;
        minIdx[0] = iMin;
        java.util.Arrays.fill(calc, 0f);
        calc[0] = (float) tamax;                      // TAMAX (AutoCalcResultParams reads index 0)
        calc[1] = (float) ps;                         // PV
        calc[2] = (float) ps;                         // PS
        calc[3] = (float) edv;                        // ED
        calc[4] = (float) md;                         // MD
        calc[5] = (float) tamax;                      // TA (MeasAutoCalc reads index 5)
        calc[6] = (float) (4 * (ps / 100) * (ps / 100));  // peak pressure gradient
        calc[7] = (float) (sumPg / cycle);            // mean pressure gradient
        calc[8] = (float) (sum * dt);                 // VTI
        calc[9] = (float) ((end - ed) * dt);          // acceleration time
        calc[10] = (float) ((dec - start) * dt);      // deceleration time
        calc[11] = (float) (60.0 / (cycle * dt));     // heart rate
        calc[12] = edv > 0 ? (float) (ps / edv) : 0f; // S/D
        calc[13] = ps > 0 ? (float) (edv / ps) : 0f;  // D/S
        calc[14] = tamax > 0 ? (float) ((ps - edv) / tamax) : 0f;  // PI
        calc[15] = ps > 0 ? (float) ((ps - edv) / ps) : 0f;        // RI
        calc[16] = start;
        calc[17] = end;
        calc[18] = ys[0];
        calc[19] = ys[n - 1];
        java.util.Arrays.fill(peaks, 0);
        setPeak(peaks, 0, start, (int) ys[0]);
        setPeak(peaks, 3, end, (int) ys[n - 1]);
        setPeak(peaks, 6, start + iMax, (int) ys[iMax]);
        setPeak(peaks, 9, start + iMin, (int) ys[iMin]);
        setPeak(peaks, 12, start + iMax, (int) ys[iMax]);
        return true;
    }

    private static void setPeak(int[] peaks, int at, int x, int y) {
        if (at + 2 < peaks.length) {
            peaks[at] = x;
            peaks[at + 1] = y;
            peaks[at + 2] = 0;
        }
    }

    // ---------------------------------------------------------------- bytes

    private static int u16(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
    }

    private static long u32(byte[] b, int off) {
        return (b[off] & 0xffL) | ((b[off + 1] & 0xffL) << 8) | ((b[off + 2] & 0xffL) << 16)
                | ((b[off + 3] & 0xffL) << 24);
    }

    private static void put16(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
