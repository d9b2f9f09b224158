/*
 * Stand-in for the native library libHSocketIf (the maker's, not to be had): M-mode processing
 * behind jni.HDscClassIf (used by ShadowHDscClassIf).
 *
 * M packet (2064 bytes, probe.EchoPhantom): bytes 0-1 line count (u16 LE, 4), 2-3 dots per line
 * (u16 LE), 4-7 sequence number, 8-15 zero, then the lines 512 bytes apart from byte 16.
 * MPreProcess scrolls the 640 x 240 ARGB strip left by 16/interval columns (interval = ms per
 * column from MPreReset: 4, 8 or 16) and draws the packet's lines into the new columns (lines
 * averaged when fewer columns than lines), dot r*dots/240 for row r, as grey.
 * MCineInit/MCineReset/MCineProcess build the same columns side by side into the replay image.
 */
package hsocketif;

final class MStrip {

    static final int STRIP_W = 640;
    static final int STRIP_H = 240;
    private static final int HEADER = 16;
    private static final int LINE_STRIDE = 512;

    private static final Object sLock = new Object();
    private static int sInterval = 8;
    private static int sCineInterval = 8;
    private static int sCineW = STRIP_W;
    private static int sCineH = STRIP_H;
    private static int sCinePos;

    private MStrip() {
    }

    static void reset(int interval) {
        synchronized (sLock) {
            sInterval = interval > 0 ? interval : 8;
        }
    }

    static int displayDotPerLine() {
        return STRIP_H;
    }

    private static int columns(int interval) {
        return Math.max(1, 16 / interval);
    }

    static void preProcess(byte[] pkt, int[] disp) {
        int cols;
        synchronized (sLock) {
            cols = columns(sInterval);
        }
        int h = Math.min(STRIP_H, disp.length / STRIP_W);
        for (int r = 0; r < h; r++) {
            System.arraycopy(disp, r * STRIP_W + cols, disp, r * STRIP_W, STRIP_W - cols);
        }
        drawColumns(pkt, disp, STRIP_W, h, STRIP_W - cols, cols);
    }

    static void cineInit(int width, int height) {
        synchronized (sLock) {
            sCineW = width;
            sCineH = height;
            sCinePos = 0;
        }
    }

    static void cineReset(int interval) {
        synchronized (sLock) {
            sCineInterval = interval > 0 ? interval : 8;
            sCinePos = 0;
        }
    }

    static void cineProcess(byte[] pkt, int[] roll) {
        int cols, w, h, pos;
        synchronized (sLock) {
            cols = columns(sCineInterval);
            h = sCineH > 0 ? sCineH : STRIP_H;
            w = sCineW > 0 ? sCineW : roll.length / h;
            pos = sCinePos;
            sCinePos += cols;
        }
        h = Math.min(h, roll.length / Math.max(1, w));
        cols = Math.min(cols, w - pos);
        if (cols > 0) {
            drawColumns(pkt, roll, w, h, pos, cols);
        }
    }

    /** Writes cols columns from column x0 of a row-major image w wide and h high. */
    private static void drawColumns(byte[] pkt, int[] img, int w, int h, int x0, int cols) {
        int lines = u16(pkt, 0);
        if (lines <= 0 || lines > (pkt.length - HEADER) / LINE_STRIDE) {
            lines = Math.max(1, Math.min(4, (pkt.length - HEADER) / LINE_STRIDE));
        }
        int dots = u16(pkt, 2);
        if (dots <= 0 || dots > LINE_STRIDE) {
            dots = ShadowHFeParamIf.scanDotPerLine() > 0 ? Math.min(LINE_STRIDE, ShadowHFeParamIf.scanDotPerLine())
                    : LINE_STRIDE;
        }
        for (int c = 0; c < cols; c++) {
            int l0 = c * lines / cols;
            int l1 = Math.max(l0 + 1, (c + 1) * lines / cols);
            for (int r = 0; r < h; r++) {
                int dot = r * dots / h;
                int sum = 0;
                for (int l = l0; l < l1; l++) {
                    sum += pkt[HEADER + l * LINE_STRIDE + dot] & 0xff;
                }
                int g = sum / (l1 - l0);
                img[r * w + x0 + c] = 0xFF000000 | (g << 16) | (g << 8) | g;
            }
        }
    }

    private static int u16(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
    }
}
