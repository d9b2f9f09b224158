/*
 * Stand-in for the wireless probe (a device, not to be had).
 *
 * A UDP server on 127.0.0.1:8081 that answers to the app's port 8082 on 127.0.0.1 (CmdHandler's
 * ports; the start and the tests point CmdHandler at 127.0.0.1 with the system property
 * alnevel.probe.host). Frame formats and reply ids: ProbeReplies. It keeps every setting it is
 * sent, acknowledges each command by echoing it (as the training simulator SimuRecv does),
 * answers the freeze command and query, the version gets (141, 142, 145, 146) and the channel get
 * (144), and sends its probe id, battery, temperature and MI/TI (196, from its acoustic power, transmit
 * frequency and mode: acousticOutput) every 2 s, and a key reply (195) when one of its buttons is
 * pressed (pressKey).
 * It makes the echo frames that HH264PlayerIf.read / MDread hand out (ShadowHH264PlayerIf takes
 * them in-process with nextFrame), from EchoPhantom, shaped by its depth, B gain, scales, lines,
 * gate and colour box, for the mode it was last commanded:
 *   W_B_CMD        B (1)                          image stream: B
 *   W_C_CMD        B + colour (6; 10 in PW)       image stream: B + velocity/power
 *   W_POWER_CMD    B + power (7; 11 in PW)        image stream: B + velocity/power
 *   W_M_CMD        B + M (5)                      image stream: B, M/D stream: M (every 16 ms)
 *   W_PW_CMD       duplex 9 / 10 / 11 from 1-5 / 6 / 7 (no change in PW): image stream as in
 *                  B / C / P, M/D stream: PW (every 20 ms)
 *   82 (update)    PW alone (8) <-> the duplex mode it came from: in 8 only the M/D stream
 * (the same mode changes WlanProbe makes on the acknowledgements).
 * Starts frozen, at the app's start depth (nothing sends the depth at connection); no frames while
 * frozen. The W_*_CMD ids are read from the app's resources at start().
 * start() runs a daemon thread; it ends on stop() or after alnevel.probe.maxSeconds (default 1800).
 */
package probe;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import alnevel.application.wlan.protocol.Tools;
import alnevel.components.ultrasys.parameter.BScanPara;
import hsocketif.ShadowHDscClassIf;
import hsocketif.ShadowHFeParamIf;

public class ProbeStandIn {

    public static final int PROBE_PORT = 8081;
    public static final int APP_PORT = 8082;

    public static final int STREAM_IMAGE = 0;
    public static final int STREAM_MD = 1;

    public static final int MODE_B = 1;
    public static final int MODE_BM = 5;
    public static final int MODE_BC = 6;
    public static final int MODE_BPOWER = 7;
    public static final int MODE_PW = 8;
    public static final int MODE_PW_B = 9;
    public static final int MODE_PW_C = 10;
    public static final int MODE_PW_POWER = 11;

    // command ids the code sends as literals
    static final int CMD_M_LINE = 52;
    static final int CMD_PW_GATE_SIZE = 70;
    static final int CMD_PW_GATE_POS = 71;
    static final int CMD_PW_LINE = 72;
    static final int CMD_PW_UPDATE = 82;
    static final int CMD_COLOUR_BOX = 88;

    private static final byte TYPE_BC = 0;
    private static final byte TYPE_M = 1;
    private static final byte TYPE_PW = 3;
    private static final long STATUS_PERIOD_MS = 2000;
    private static final long M_PERIOD_NS = 16000000L;
    private static final long PW_PERIOD_NS = 20000000L;

    private static volatile ProbeStandIn sCurrent;

    private final EchoPhantom mPhantom;
    private final Object mStateLock = new Object();
    private final Map<Integer, byte[]> mSettings = new HashMap<Integer, byte[]>();

    // command ids from the app's resources (-1: none)
    private int mDepthCmd = 4, mBGainCmd = 6, mBModeCmd = -1, mCModeCmd = -1, mPowerModeCmd = -1,
            mMModeCmd = -1, mPwModeCmd = -1, mCScaleCmd = -1, mPwScaleCmd = -1, mPwGateSizeCmd = -1,
            mPwGatePosCmd = -1, mPwLineCmd = -1, mMLineCmd = -1;
    private int mPowerCmd = -1, mPwPowerCmd = -1, mBFreqCmd = -1, mCFreqCmd = -1, mPwFreqCmd = -1;

    /** Transmit band per probe id, MHz (low, high): frequency steps 0-5 spread over it. */
    private static final float[][] BAND_MHZ = {{2, 5}, {2, 5}, {4, 11}, {5, 8}, {4, 11}, {4, 10}};

    // settings (under mStateLock)
    private int mMode = MODE_B;
    private int mPwDuplexMode = MODE_PW_B;
    private boolean mFrozen = true; // powers up frozen, as the app starts (frozen menu)
    private int mDepthValue = new BScanPara().mDepth.get() + 1; // the app's start depth, sent as index + 1
    private int mBGain = 20;
    private int mCScale = 2;
    private int mPwScale = 2;
    private int mMLine;
    private int mPwLine;
    private double mGatePosMm = 30;
    private double mGateSizeMm = 3;
    private double[] mColourBox;
    private int mChannel;
    private int mPower = 2;
    private int mBFreq = 1;
    private int mCFreq;
    private int mPwFreq;
    private float[] mMiti = new float[4];

    // frame pacing, per stream
    private final long[] mNextDue = new long[2];
    private final int[] mStreamMode = new int[2];
    private final Object[] mStreamLocks = {new Object(), new Object()};
    private final double[] mPwPhases = new double[8];
    private final long[] mNoise = {0x2545F4914F6CDD1DL};
    private int mMSeq;
    private double mMTime = -1;
    private double mPwTime = -1;
    private double mPwSampleDebt;

    // link
    private volatile boolean mRunning;
    private DatagramSocket mSocket;
    private Thread mThread;
    private long mStartNanos;
    private double mLiveSeconds;
    private long mLastStatusNanos;

    public ProbeStandIn() {
        this(Integer.getInteger("alnevel.probe.id", 1));
    }

    public ProbeStandIn(int probeId) {
        mPhantom = new EchoPhantom(probeId);
        mMLine = mPhantom.lines / 2;
        mPwLine = mPhantom.lines / 2;
    }

    /** The running probe, or null. */
    public static ProbeStandIn current() {
        return sCurrent;
    }

    public int probeId() {
        return mPhantom.probeId;
    }

    public String probeName() {
        return mPhantom.name;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public synchronized void start() throws IOException {
        if (mRunning) {
            return;
        }
        loadCommandIds();
        mSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), PROBE_PORT));
        mSocket.setSoTimeout(200);
        mStartNanos = System.nanoTime();
        mLastStatusNanos = mStartNanos;
        final long endNanos = mStartNanos + Long.getLong("alnevel.probe.maxSeconds", 1800L) * 1000000000L;
        mRunning = true;
        sCurrent = this;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve(endNanos);
            }
        }, "probe-stand-in");
        mThread.setDaemon(true);
        mThread.start();
    }

    public void stop() {
        Thread t;
        synchronized (this) {
            mRunning = false;
            t = mThread;
        }
        if (t != null) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void loadCommandIds() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        mDepthCmd = res.getInteger(com.qsono.alnevel.R.integer.W_DEPTH_CMD);
        mBGainCmd = res.getInteger(com.qsono.alnevel.R.integer.W_B_GAIN_CMD);
        mBModeCmd = res.getInteger(com.qsono.alnevel.R.integer.W_B_CMD);
        mCModeCmd = res.getInteger(com.qsono.alnevel.R.integer.W_C_CMD);
        mPowerModeCmd = res.getInteger(com.qsono.alnevel.R.integer.W_POWER_CMD);
        mMModeCmd = res.getInteger(com.qsono.alnevel.R.integer.W_M_CMD);
        mPwModeCmd = res.getInteger(com.qsono.alnevel.R.integer.W_PW_CMD);
        mCScaleCmd = res.getInteger(com.qsono.alnevel.R.integer.W_C_SCALE_CMD);
        mPwScaleCmd = res.getInteger(com.qsono.alnevel.R.integer.W_PW_SCALE_CMD);
        mPwGateSizeCmd = res.getInteger(com.qsono.alnevel.R.integer.W_PW_GATESIZE_CMD);
        mPwGatePosCmd = res.getInteger(com.qsono.alnevel.R.integer.W_PW_GATEPOS_CMD);
        mPwLineCmd = res.getInteger(com.qsono.alnevel.R.integer.W_PW_LINENUM_CMD);
        mMLineCmd = res.getInteger(com.qsono.alnevel.R.integer.W_M_LINENUM_CMD);
        mPowerCmd = res.getInteger(com.qsono.alnevel.R.integer.W_B_POWER_CMD);
        mPwPowerCmd = res.getInteger(com.qsono.alnevel.R.integer.W_PW_ACSPWR_CMD);
        mBFreqCmd = res.getInteger(com.qsono.alnevel.R.integer.W_B_FREQ_CMD);
        mCFreqCmd = res.getInteger(com.qsono.alnevel.R.integer.W_C_FREQ_CMD);
        mPwFreqCmd = res.getInteger(com.qsono.alnevel.R.integer.W_PW_FREQ_CMD);
    }

    // ------------------------------------------------------------------ UDP

    private void serve(long endNanos) {
        byte[] buf = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        sendStatus();
        try {
            while (mRunning && System.nanoTime() < endNanos) {
                long now = System.nanoTime();
                if (now - mLastStatusNanos >= STATUS_PERIOD_MS * 1000000L) {
                    sendStatus();
                }
                packet.setLength(buf.length);
                try {
                    mSocket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                ProbeReplies.Command cmd = ProbeReplies.parse(buf, packet.getLength());
                if (cmd != null) {
                    handle(cmd);
                }
            }
        } catch (IOException e) {
            // socket closed: the probe goes away
        } finally {
            mRunning = false;
            mSocket.close();
            if (sCurrent == this) {
                sCurrent = null;
            }
        }
    }

    private void send(int id, int dir, byte[] payload) {
        byte[] frame = ProbeReplies.reply(id, dir, payload);
        try {
            mSocket.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), APP_PORT));
        } catch (IOException e) {
            // nobody listening yet: the next status or reply goes out again
        }
    }

    private void sendStatus() {
        long now = System.nanoTime();
        double dt = (now - mLastStatusNanos) / 1e9;
        mLastStatusNanos = now;
        boolean frozen;
        float[] miti;
        synchronized (mStateLock) {
            if (!mFrozen) {
                mLiveSeconds += dt;
            }
            frozen = mFrozen;
            miti = mMiti = acousticOutput();
        }
        double elapsed = (now - mStartNanos) / 1e9;
        int battery = (int) Math.max(5, 100 - Math.floor(elapsed / 36));
        float temperature = (float) (26 + 9 * (1 - Math.exp(-mLiveSeconds / 240)) - (frozen ? 0.5 : 0));
        send(ProbeReplies.REPLY_PROBE_ID, 0, ProbeReplies.probeId(mPhantom.probeId));
        send(ProbeReplies.REPLY_BATTERY, 0, ProbeReplies.battery(battery));
        send(ProbeReplies.REPLY_TEMPERATURE, 0, ProbeReplies.temperature(temperature));
        send(ProbeReplies.REPLY_MITI, 0, ProbeReplies.miti(miti));
    }

    /**
     * MI, TIS, TIB, TIC of the current transmit (under mStateLock). Power p is the power level's
     * percentage (10 + 6 per step above 0, as the app's table); f the current mode's transmit
     * frequency (PW, colour, else B). Peak pressure 3 MPa * sqrt(p) (colour 2.4, PW 2), derated by
     * 0.3 dB/cm/MHz to a focus at half the depth: MI = that / sqrt(f). Output power W = p * 100 mW
     * (M 60, colour 150, PW 200): TIS = W f / 210, TIB = W / 40 (a fixed beam, M and PW: W / 20),
     * TIC = W / 60.
     */
    private float[] acousticOutput() {
        float[] band = BAND_MHZ[mPhantom.probeId - 1];
        boolean pw = mMode >= MODE_PW;
        boolean colour = !pw && colourMode(mMode);
        double f = band[0] + (band[1] - band[0]) * (pw ? mPwFreq : colour ? mCFreq : mBFreq) / 5.0;
        double p = ((1 + mPower) * 6 + 4) / 100.0;
        double focusCm = mPhantom.depthMm(mDepthValue) / 20;
        double pressure = (pw ? 2 : colour ? 2.4 : 3) * Math.sqrt(p) * Math.pow(10, -0.3 * f * focusCm / 20);
        double w = p * (pw ? 200 : colour ? 150 : mMode == MODE_BM ? 60 : 100);
        boolean fixed = pw || mMode == MODE_BM;
        return new float[]{(float) (pressure / Math.sqrt(f)), (float) (w * f / 210), (float) (w / (fixed ? 20 : 40)),
                (float) (w / 60)};
    }

    private void handle(ProbeReplies.Command cmd) {
        int id = cmd.id;
        byte[] p = cmd.payload;
        if (id == ProbeReplies.CMD_FREEZE) {
            boolean frozen;
            synchronized (mStateLock) {
                if (cmd.rw == 0) {
                    mFrozen = !mFrozen;
                    mSettings.put(id, p.clone());
                }
                frozen = mFrozen;
            }
            send(id, cmd.rw, ProbeReplies.freezeState(frozen));
            return;
        }
        byte[] version = ProbeReplies.version(id, mPhantom.probeId);
        if (version != null) {
            send(id, cmd.rw, version);
            return;
        }
        if (id == ProbeReplies.CMD_WIFI_CHANNEL && cmd.rw == 1) {
            int channel;
            synchronized (mStateLock) {
                channel = mChannel;
            }
            send(id, 1, ProbeReplies.channel(channel));
            return;
        }
        synchronized (mStateLock) {
            mSettings.put(id, p.clone());
            apply(id, p);
        }
        send(id, cmd.rw, p);
    }

    /** Takes a setting into the imaging state (under mStateLock). */
    private void apply(int id, byte[] p) {
        int b0 = p.length > 0 ? p[0] & 0xFF : 0;
        if (id == mDepthCmd && p.length > 0) {
            mDepthValue = b0;
        }
        if (id == mBGainCmd && p.length > 0) {
            mBGain = b0;
        }
        if (id == mBModeCmd) {
            mMode = MODE_B;
        }
        boolean pw = mMode >= MODE_PW;
        if (id == mCModeCmd) {
            mMode = pw ? MODE_PW_C : MODE_BC;
        }
        if (id == mPowerModeCmd) {
            mMode = pw ? MODE_PW_POWER : MODE_BPOWER;
        }
        if (id == mMModeCmd) {
            mMode = MODE_BM;
        }
        if (id == mPwModeCmd && !pw) {
            mMode = mMode == MODE_BC ? MODE_PW_C : (mMode == MODE_BPOWER ? MODE_PW_POWER : MODE_PW_B);
        }
        if (id == CMD_PW_UPDATE) {
            if (mMode == MODE_PW) {
                mMode = mPwDuplexMode;
            } else if (mMode == MODE_PW_B || mMode == MODE_PW_C || mMode == MODE_PW_POWER) {
                mPwDuplexMode = mMode;
                mMode = MODE_PW;
            }
        }
        if (id == mCScaleCmd && p.length > 0) {
            mCScale = b0;
        }
        if (id == mPwScaleCmd && p.length > 0) {
            mPwScale = b0;
        }
        if ((id == CMD_M_LINE || id == mMLineCmd) && p.length > 0) {
            mMLine = b0;
        }
        if ((id == CMD_PW_LINE || id == mPwLineCmd) && p.length > 0) {
            mPwLine = b0;
        }
        if ((id == CMD_PW_GATE_POS || id == mPwGatePosCmd) && p.length >= 4) {
            mGatePosMm = Tools.B2F(p) * 10.0;
        }
        if ((id == CMD_PW_GATE_SIZE || id == mPwGateSizeCmd) && p.length >= 4) {
            mGateSizeMm = Tools.B2F(p) * 10.0;
        }
        if (id == CMD_COLOUR_BOX && p.length >= 8) {
            // start/end line * 16, then start/end dot with 420 dots over the depth
            double depth = mPhantom.depthMm(mDepthValue);
            mColourBox = new double[]{
                    u16(p, 0) / 16.0, u16(p, 2) / 16.0, u16(p, 4) * depth / 420.0, u16(p, 6) * depth / 420.0};
        }
        if (id == ProbeReplies.CMD_WIFI_CHANNEL && p.length > 0) {
            mChannel = b0;
        }
        if ((id == mPowerCmd || id == mPwPowerCmd) && p.length > 0) {
            mPower = b0;
        }
        if (id == mBFreqCmd && p.length > 0) {
            mBFreq = b0;
        }
        if (id == mCFreqCmd && p.length > 0) {
            mCFreq = b0;
        }
        if (id == mPwFreqCmd && p.length > 0) {
            mPwFreq = b0;
        }
    }

    private static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
    }

    // ------------------------------------------------------------------ state for the start/tests

    /** Presses a probe button (1 power, 2 up, 3 down, 4 left, 5 right, 6 centre): its key reply. */
    public void pressKey(int key) {
        send(ProbeReplies.REPLY_KEY, 0, ProbeReplies.key(key, 1));
    }

    /** The last payload received for a command id (a copy), or null. */
    public byte[] setting(int cmdId) {
        synchronized (mStateLock) {
            byte[] p = mSettings.get(cmdId);
            return p == null ? null : p.clone();
        }
    }

    /** MI, TIS, TIB, TIC of the last MI/TI reply. */
    public float[] miti() {
        synchronized (mStateLock) {
            return mMiti.clone();
        }
    }

    public int mode() {
        synchronized (mStateLock) {
            return mMode;
        }
    }

    public boolean isFrozen() {
        synchronized (mStateLock) {
            return mFrozen;
        }
    }

    // ------------------------------------------------------------------ frames

    private static boolean hasStream(int stream, int mode) {
        if (stream == STREAM_IMAGE) {
            return mode != MODE_PW;
        }
        return mode == MODE_BM || mode == MODE_PW || mode == MODE_PW_B || mode == MODE_PW_C
                || mode == MODE_PW_POWER;
    }

    private static boolean colourMode(int mode) {
        return mode == MODE_BC || mode == MODE_BPOWER || mode == MODE_PW_C || mode == MODE_PW_POWER;
    }

    /**
     * Waits up to maxWaitMs for the next frame of a stream (STREAM_IMAGE: B or B+colour, type 0;
     * STREAM_MD: M, type 1, or PW, type 3), fills buf and type[0] and returns the stream's frame
     * rate in frames per second; -1 when there is none in that time (not running, frozen, or the
     * mode has no such stream).
     */
    public int nextFrame(int stream, byte[] buf, byte[] type, long maxWaitMs) throws InterruptedException {
        long deadline = System.nanoTime() + maxWaitMs * 1000000L;
        synchronized (mStreamLocks[stream]) {
            while (true) {
                int mode;
                boolean frozen;
                int depthValue, gain, cScale, pwScale, mLine, pwLine;
                double gatePos, gateSize;
                double[] box;
                synchronized (mStateLock) {
                    mode = mMode;
                    frozen = mFrozen;
                    depthValue = mDepthValue;
                    gain = mBGain;
                    cScale = mCScale;
                    pwScale = mPwScale;
                    mLine = mMLine;
                    pwLine = mPwLine;
                    gatePos = mGatePosMm;
                    gateSize = mGateSizeMm;
                    box = mColourBox;
                }
                long now = System.nanoTime();
                if (!mRunning || frozen || !hasStream(stream, mode)) {
                    mNextDue[stream] = 0;
                    if (now >= deadline) {
                        return -1;
                    }
                    Thread.sleep(Math.max(1, Math.min(10, (deadline - now) / 1000000L)));
                    continue;
                }
                double depth = mPhantom.depthMm(depthValue);
                long period = periodNanos(stream, mode, depth, box);
                if (mNextDue[stream] == 0 || mStreamMode[stream] != mode) {
                    mNextDue[stream] = now;
                    mStreamMode[stream] = mode;
                }
                long wait = mNextDue[stream] - now;
                if (wait > deadline - now) {
                    Thread.sleep(Math.max(1, (deadline - now) / 1000000L));
                    return -1;
                }
                if (wait > 0) {
                    Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
                }
                double t = (System.nanoTime() - mStartNanos) / 1e9;
                int dots = ShadowHFeParamIf.scanDotPerLine() > 0 ? Math.min(512, ShadowHFeParamIf.scanDotPerLine())
                        : 512;
                if (stream == STREAM_IMAGE) {
                    mPhantom.bFrame(buf, t, depth, gain, dots);
                    if (colourMode(mode)) {
                        // colour lines sampled as the app computes them for its tissue
                        int cDots = ShadowHDscClassIf.colourDotPerLine() > 0
                                ? Math.min(256, ShadowHDscClassIf.colourDotPerLine()) : EchoPhantom.colourDots(depth);
                        mPhantom.colourBlock(buf, t, depth, cScale, box != null ? box : defaultBox(depth), cDots);
                    }
                    type[0] = TYPE_BC;
                } else if (mode == MODE_BM) {
                    // lines continue in time from packet to packet
                    mMTime = mMTime < 0 || Math.abs(t - mMTime) > 1 ? t : mMTime;
                    mPhantom.mPacket(buf, mMTime, 0.004, mLine, depth, gain, dots, mMSeq++);
                    mMTime += EchoPhantom.M_LINES * 0.004;
                    type[0] = TYPE_M;
                } else {
                    int prf = pwPrfHz(pwScale);
                    mPwSampleDebt += prf * (PW_PERIOD_NS / 1e9);
                    int samples = (int) Math.floor(mPwSampleDebt);
                    mPwSampleDebt -= samples;
                    mPwTime = mPwTime < 0 || Math.abs(t - mPwTime) > 1 ? t : mPwTime;
                    mPhantom.pwFrame(buf, mPwTime, samples, prf, pwLine, gatePos, gateSize, pwScale, mPwPhases,
                            mNoise);
                    mPwTime += (double) samples / prf;
                    type[0] = TYPE_PW;
                }
                mNextDue[stream] = Math.max(mNextDue[stream] + period, System.nanoTime());
                return (int) Math.max(1, Math.round(1e9 / period));
            }
        }
    }

    /** PRF in Hz: the front end's (HFeParamIf.SetPWPrf, kHz), else 4 f0 v / c at 2.5 MHz. */
    private static int pwPrfHz(int pwScale) {
        float khz = ShadowHFeParamIf.pwPrfKHz();
        if (khz > 0) {
            return Math.max(100, Math.round(khz * 1000));
        }
        double v = EchoPhantom.nyquistCmS(pwScale + 1) / 100.0;
        return (int) Math.max(100, Math.round(4 * 2.5e6 * v / 1540.0));
    }

    private double[] defaultBox(double depth) {
        return new double[]{mPhantom.lines / 4.0, mPhantom.lines * 3 / 4.0, 0.15 * depth, 0.6 * depth};
    }

    /** Time between frames: line time 2 * depth / c + 30 us, colour lines 8 times over the box. */
    private long periodNanos(int stream, int mode, double depthMm, double[] box) {
        if (stream == STREAM_MD) {
            return mode == MODE_BM ? M_PERIOD_NS : PW_PERIOD_NS;
        }
        double lineUs = 2 * depthMm / 1.54 + 30;
        double frameUs = mPhantom.lines * lineUs;
        if (colourMode(mode)) {
            double[] b = box != null ? box : defaultBox(depthMm);
            frameUs += Math.max(1, b[1] - b[0]) * 8 * lineUs;
        }
        if (mode == MODE_BM) {
            frameUs *= 2;
        } else if (mode == MODE_PW_B || mode == MODE_PW_C || mode == MODE_PW_POWER) {
            frameUs *= 3;
        }
        return (long) (frameUs * 1000);
    }
}
