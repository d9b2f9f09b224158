/*
 * Stand-in for the wireless probe (a device, not to be had): the echo frames it makes from a
 * simple phantom, for the modes it is commanded into. Speckle-free.
 *
 * Phantom (mm, x lateral from the probe centre, z depth below the skin): skin line, a fascia,
 * soft tissue slowly falling off with depth, a column of bright point targets every 20 mm at
 * x = 9, a row of targets at z = 90, an anechoic cyst (x -16, z 52, radius 7) with posterior
 * enhancement, an echogenic mass (x 17, z 72, radius 6), and a vessel through (0, 30) tilted 20
 * degrees (radius 3.5, pulsing) with parabolic flow, 30 cm/s peak and 8 cm/s diastolic, at 72
 * beats per minute.
 * Scan geometry per probe id (the probe's own elements, as in the PID table): convex lines fan out
 * by 79 / (lines - 2) * pitch / radius radians, linear lines lie 79 * pitch / (lines - 2) mm apart.
 *
 * Frames (what HH264PlayerIf.read / MDread hand out):
 *  - B (type 0): 131072 bytes, 256 lines x 512 samples, line i at byte i*512, sample j at depth
 *    j * depth / dots (dots = the front-end dot count, HFeParamIf.SetMScanDotPerLine, else 512);
 *    grey 0..255, shifted by 3 per B gain step from 20; lines past the probe's count are 0;
 *    byte 0 = 10 (steering index 1, straight).
 *  - B+colour (type 0): 262144 bytes, the B block then 256 colour lines of 512 bytes: 256
 *    velocity bytes (127 - v, v the axial velocity toward the probe in 1/127 of the Nyquist
 *    velocity, wrapped like an aliased Doppler; 127 where there is no flow), then 256 power
 *    bytes (0 where there is no flow); colour dot j at depth j * depth / colour dots (the app's
 *    count, HDscClassIf.SetDscPara type 1, else colourDots); flow only
 *    inside the colour box (command 88).
 *  - M (type 1): 2064 bytes, see ProbeStandIn / MStrip: 16-byte header (u16 line count 4, u16
 *    dots, u32 sequence) and 4 lines of 512 bytes taken 4 ms apart on the M line.
 *  - PW (type 3): 8-byte header (u16 sample count, u16 0, u32 PRF Hz) and the gate's I/Q samples
 *    (int16 LE each), the sum of the flow of up to 8 points along the gate.
 */
package probe;

final class EchoPhantom {

    /** {type (0 linear, 1 convex), radius mm, pitch mm, lines, depth step cm, PW MHz} for probe ids 1-6. */
    private static final float[][] PROBES = {
            {1, 50f, 0.51f, 240, 1.0f, 2.0f},
            {1, 60f, 0.8f, 240, 1.0f, 2.5f},
            {0, 60f, 0.495f, 160, 0.49f, 6.0f},
            {1, 15f, 0.33f, 160, 0.49f, 5.0f},
            {0, 60f, 0.308f, 160, 0.49f, 6.0f},
            {1, 10f, 0.326f, 160, 0.49f, 5.0f},
    };
    private static final String[] NAMES = {"C5-2Fs", "C5-2Ks", "L11-4Ks", "C8-5Ks", "L11-4Gs", "E10-4Ks"};
    private static final int SCAN_AREA = 79;

    static final int B_SIZE = 256 * 512;
    static final int BC_SIZE = 256 * 512 * 2;
    static final int M_SIZE = 2064;
    static final int M_LINES = 4;

    // vessel
    private static final double VX = 0, VZ = 30, VRADIUS = 3.5;
    private static final double VUX = Math.cos(Math.toRadians(20)), VUZ = Math.sin(Math.toRadians(20));
    private static final double HEART_HZ = 72 / 60.0;

    final int probeId;
    final boolean convex;
    final float radius;
    final float pitch;
    final int lines;
    final float depthStepCm;
    final float pwMHz;
    final String name;

    EchoPhantom(int probeId) {
        int i = Math.max(1, Math.min(PROBES.length, probeId)) - 1;
        this.probeId = i + 1;
        convex = PROBES[i][0] == 1;
        radius = PROBES[i][1];
        pitch = PROBES[i][2];
        lines = (int) PROBES[i][3];
        depthStepCm = PROBES[i][4];
        pwMHz = PROBES[i][5];
        name = NAMES[i];
    }

    /** Depth in mm for the depth value the app sends (1-based: (value + 2) steps). */
    double depthMm(int depthValue) {
        return depthStepCm * (depthValue + 2) * 10.0;
    }

    /** Colour dots per line at 1.54 mm/us, used before the app has set its own. */
    static int colourDots(double depthMm) {
        double c = 1.54;   // mm/us
        int ssr = (int) Math.min(63, Math.ceil(2 * depthMm / c * 40 / 2 / 256));
        ssr = Math.max(1, ssr);
        return (int) Math.max(1, Math.min(255, Math.ceil(2 * depthMm * 40 / c / ssr / 2)));
    }

    /** Nyquist velocity in cm/s of a scale level (CalRealPara.GetCScaleValue, 5..100 cm/s). */
    static double nyquistCmS(int level) {
        double dif = (Math.log10(100) - Math.log10(5)) / 29;
        return Math.pow(10, level * dif + Math.log10(5));
    }

    // ------------------------------------------------------------------ geometry

    private double lineAngle(int line) {
        return (line - (lines - 1) / 2.0) * SCAN_AREA / (lines - 2.0) * pitch / radius;
    }

    /** Position {x, z} of depth r (mm) along line 'line', and the beam direction {bx, bz}. */
    void point(int line, double r, double[] out) {
        if (convex) {
            double a = lineAngle(line);
            double s = Math.sin(a), co = Math.cos(a);
            out[0] = (radius + r) * s;
            out[1] = (radius + r) * co - radius;
            out[2] = s;
            out[3] = co;
        } else {
            out[0] = (line - (lines - 1) / 2.0) * SCAN_AREA * pitch / (lines - 2.0);
            out[1] = r;
            out[2] = 0;
            out[3] = 1;
        }
    }

    // ------------------------------------------------------------------ phantom

    /** 0..1 systolic pulse over the heart cycle. */
    static double pulse(double t) {
        double ph = t * HEART_HZ - Math.floor(t * HEART_HZ);
        double sys = Math.exp(-Math.pow((ph - 0.12) / 0.07, 2));
        double dic = 0.25 * Math.exp(-Math.pow((ph - 0.42) / 0.08, 2));
        return Math.min(1.0, sys + dic);
    }

    static double vesselRadius(double t) {
        return VRADIUS * (1 + 0.12 * pulse(t));
    }

    /** Distance of (x, z) from the vessel axis. */
    private static double vesselDistance(double x, double z) {
        double dx = x - VX, dz = z - VZ;
        return Math.abs(dx * VUZ - dz * VUX);
    }

    /** Echo grey level at (x, z) before gain. */
    static double echo(double x, double z, double t) {
        if (z < 0) return 0;
        if (z < 1.5) return 150;
        double v = 62 - 0.12 * z + 6 * Math.sin(0.35 * x + 0.2 * z) * Math.sin(0.5 * z);
        if (Math.abs(z - (12 + 0.05 * x)) < 0.8) v = 130;
        // cyst with posterior enhancement
        double cd = Math.hypot(x + 16, z - 52);
        if (cd < 7) return 3;
        if (Math.abs(x + 16) < 6 && z > 59) v += 25;
        // mass
        double md = Math.hypot(x - 17, z - 72);
        if (md < 6) v = md > 5.2 ? 185 : 150;
        // vessel
        double a = vesselRadius(t);
        double d = vesselDistance(x, z);
        if (d < a) return 4;
        if (d < a + 0.9) v = 175;
        // point targets
        double tz = Math.round(z / 20.0) * 20.0;
        if (tz > 0 && Math.hypot(x - 9, z - tz) < 0.9) return 245;
        if (Math.abs(z - 90) < 0.9) {
            double tx = Math.round(x / 10.0) * 10.0;
            if (Math.abs(tx) <= 20 && Math.hypot(x - tx, z - 90) < 0.9) return 245;
        }
        return v;
    }

    /**
     * Flow at (x, z) toward the probe along the beam (bx, bz), in cm/s; NaN outside the lumen.
     */
    static double axialFlow(double x, double z, double bx, double bz, double t) {
        double a = vesselRadius(t);
        double d = vesselDistance(x, z);
        if (d >= a) return Double.NaN;
        double p = pulse(t);
        double vmax = 8 + 22 * p;
        double v = vmax * (1 - (d / a) * (d / a));
        // flow along +axis; the beam points away from the probe
        return -(v * (VUX * bx + VUZ * bz));
    }

    static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    // ------------------------------------------------------------------ frames

    void bFrame(byte[] buf, double t, double depthMm, int gain, int dots) {
        java.util.Arrays.fill(buf, 0, B_SIZE, (byte) 0);
        double gap = depthMm / dots;
        double off = (gain - 20) * 3.0;
        double[] p = new double[4];
        int n = Math.min(lines, 256);
        for (int i = 0; i < n; i++) {
            int base = i * 512;
            for (int j = 0; j < dots; j++) {
                point(i, j * gap, p);
                buf[base + j] = (byte) clamp(echo(p[0], p[1], t) + off);
            }
        }
        buf[0] = 10;
    }

    /** Colour block after the B block; roi = {first line, last line, top mm, bottom mm}. */
    void colourBlock(byte[] buf, double t, double depthMm, int scaleLevel, double[] roi, int cDots) {
        double gap = depthMm / cDots;
        double nyq = nyquistCmS(scaleLevel);
        double[] p = new double[4];
        int n = Math.min(lines, 256);
        for (int i = 0; i < 256; i++) {
            int base = B_SIZE + i * 512;
            for (int j = 0; j < 256; j++) {
                int vel = 0;
                int pow = 0;
                double r = j * gap;
                if (i < n && j < cDots && i >= roi[0] && i <= roi[1] && r >= roi[2] && r <= roi[3]) {
                    point(i, r, p);
                    double f = axialFlow(p[0], p[1], p[2], p[3], t);
                    if (!Double.isNaN(f)) {
                        long q = Math.round(127 * f / nyq);
                        vel = (int) (((q + 128) % 256 + 256) % 256) - 128;
                        double d = vesselDistance(p[0], p[1]) / vesselRadius(t);
                        pow = clamp(200 - 60 * d * d);
                    }
                }
                buf[base + j] = (byte) (127 - vel);
                buf[base + 256 + j] = (byte) pow;
            }
        }
    }

    /** M packet: 4 lines on line mLine, 'dtLine' seconds apart from t. */
    void mPacket(byte[] buf, double t, double dtLine, int mLine, double depthMm, int gain, int dots, int seq) {
        java.util.Arrays.fill(buf, 0, M_SIZE, (byte) 0);
        buf[0] = (byte) M_LINES;
        buf[2] = (byte) dots;
        buf[3] = (byte) (dots >> 8);
        buf[4] = (byte) seq;
        buf[5] = (byte) (seq >> 8);
        buf[6] = (byte) (seq >> 16);
        buf[7] = (byte) (seq >> 24);
        double gap = depthMm / dots;
        double off = (gain - 20) * 3.0;
        double[] p = new double[4];
        int line = Math.max(0, Math.min(lines - 1, mLine));
        for (int l = 0; l < M_LINES; l++) {
            int base = 16 + l * 512;
            double tl = t + l * dtLine;
            for (int j = 0; j < dots; j++) {
                point(line, j * gap, p);
                buf[base + j] = (byte) clamp(echo(p[0], p[1], tl) + off);
            }
        }
    }

    /**
     * PW frame of 'samples' I/Q pairs at prfHz from time t; phases (8 entries) carry each gate
     * point's Doppler phase from frame to frame. The Nyquist velocity is c * PRF / (4 f0), f0 the
     * probe's first PW transmit frequency (as in the PID table). Returns the frame length in bytes.
     */
    int pwFrame(byte[] buf, double t, int samples, int prfHz, int line, double gateMm, double gateSizeMm,
                int scaleLevel, double[] phases, long[] noise) {
        int n = Math.min(samples, (buf.length - 8) / 4);
        buf[0] = (byte) n;
        buf[1] = (byte) (n >> 8);
        buf[2] = 0;
        buf[3] = 0;
        buf[4] = (byte) prfHz;
        buf[5] = (byte) (prfHz >> 8);
        buf[6] = (byte) (prfHz >> 16);
        buf[7] = (byte) (prfHz >> 24);
        double nyq = 154000.0 * prfHz / (4 * pwMHz * 1e6);
        int k = phases.length;
        double[][] pts = new double[k][4];
        int l = Math.max(0, Math.min(lines - 1, line));
        for (int g = 0; g < k; g++) {
            double r = gateMm + (k > 1 ? (g / (k - 1.0) - 0.5) * gateSizeMm : 0);
            point(l, Math.max(0, r), pts[g]);
        }
        double amp = 1600.0 / k;
        for (int s = 0; s < n; s++) {
            double ts = t + (double) s / prfHz;
            double re = 0, im = 0;
            for (int g = 0; g < k; g++) {
                double f = axialFlow(pts[g][0], pts[g][1], pts[g][2], pts[g][3], ts);
                if (Double.isNaN(f)) continue;
                phases[g] += Math.PI * f / nyq;     // 2*pi * f / (2 * Nyquist) per pulse
                re += amp * Math.cos(phases[g]);
                im += amp * Math.sin(phases[g]);
            }
            noise[0] = noise[0] * 6364136223846793005L + 1442695040888963407L;
            re += ((noise[0] >>> 40) & 0xFF) / 8.0 - 16;
            im += ((noise[0] >>> 48) & 0xFF) / 8.0 - 16;
            int off = 8 + 4 * s;
            int iv = (int) Math.round(re);
            int qv = (int) Math.round(im);
            buf[off] = (byte) iv;
            buf[off + 1] = (byte) (iv >> 8);
            buf[off + 2] = (byte) qv;
            buf[off + 3] = (byte) (qv >> 8);
        }
        for (int g = 0; g < k; g++) {
            phases[g] = phases[g] % (2 * Math.PI);
        }
        return 8 + 4 * n;
    }
}
