package alnevel.application.wlan.wlanprobe;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qsono.alnevel.R;

import alnevel.application.app.MsgId;
import alnevel.application.gui.train.Simulator;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.image.DispMode;
import alnevel.application.wlan.protocol.CmdHandler;
import alnevel.application.wlan.protocol.CmdInfo;
import alnevel.application.wlan.protocol.Tools;
import alnevel.components.ultrasys.FrameLineData.FileManager.FileManipulation;
import alnevel.components.ultrasys.parameter.ParaBase;

import java.util.Arrays;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kernel.HObservable;

/**
 * The probe link: commands go out through CmdHandler on a send thread, and the probe's replies,
 * queued by CmdHandler (or by Simulator in training mode), are applied on the main thread.
 *
 * Replies (id = cmdid & 0xFF, payload as CmdHandler decodes it):
 * 2 freeze state, 1 byte: non-zero frozen (Freeze), 0 running (UnFreeze);
 * 141 / 142 / 145 / 146 probe firmware / PID / FPGA / Wi-Fi firmware version, each payload byte
 * one dotted number ({1,2,3} is "1.2.3");
 * 192 probe id, 1 byte; 193 battery, 1 byte percent; 194 temperature, 4-byte little-endian float;
 * 195 probe key, 2 bytes: key (1 power, 2 up, 3 down, 4 left, 5 right, 6 centre) and action;
 * 196 MI/TI, four 4-byte little-endian floats: MI, TIS, TIB, TIC (MITIData.setMITIData's indices);
 * 96 video mode, 1 byte: the mode acknowledged (0 normal, 1 fluency) goes to the video-mode button;
 * 76 exam type, 82 PW update, the mode commands and the parameter commands: the command echoed,
 * its payload as the app sent it.
 */
public class WlanProbe {
    public static final int RE_FREEZE = 2;
    public static final int RE_KEEP_ALIVE = 3;
    public static final int RE_EXAM = 76;
    public static final int RE_PW_UPDATE = 82;
    public static final int RE_VIDEO_MODE = 96;
    public static final int RE_PROBE_FW_VER = 141;
    public static final int RE_PROBE_PID_VER = 142;
    public static final int RE_PROBE_FPGA_VER = 145;
    public static final int RE_WIFI_FW_VER = 146;
    public static final int RE_PROBE_ID = 192;
    public static final int RE_BATTERY = 193;
    public static final int RE_TEMPERATURE = 194;
    public static final int RE_KEY = 195;
    public static final int RE_MITI = 196;

    /**
     * Parameter commands with no Ultrasys setter: the acknowledged value goes to the parameter
     * object of the function id the menu pairs with the command (MainMenu).
     */
    protected static final int[][] PARA_CMD_FUNCID = {
            {R.integer.W_B_STEER_CMD, R.integer.FUNCID_B_Steer},
            {R.integer.W_B_POSTEFFECT_CMD, R.integer.FUNCID_B_Gray},
            {R.integer.W_B_LR_CMD, R.integer.FUNCID_B_LR},
            {R.integer.W_B_UD_CMD, R.integer.FUNCID_B_UD},
            {R.integer.W_C_PSEUDOCOLOR_CMD, R.integer.FUNCID_C_PSEUDOCOLOR},
            {R.integer.W_POWER_PSEUDOCOLOR_CMD, R.integer.FUNCID_POWER_PseudoColor},
            {R.integer.W_PW_COLORMAP_SWITCH_CMD, R.integer.FUNCID_PW_ColopMap_Switch},
            {R.integer.W_PW_TIMEMARK_CMD, R.integer.FUNCID_PW_TimeMark},
            {R.integer.W_PW_COLORMAP_CMD, R.integer.FUNCID_PW_ColorMap},
            {R.integer.W_PW_TRACERANGE_CMD, R.integer.FUNCID_PW_TraceRange},
            {R.integer.W_PW_LINENUM_CMD, R.integer.FUNCID_PW_LineNum},
            {R.integer.W_PW_QOPT_CMD, R.integer.FUNCID_PW_QOPT},
            {R.integer.W_PW_POSTEFFECT_CMD, R.integer.FUNCID_PW_PostEffect},
            {R.integer.W_PW_ACSPWR_CMD, R.integer.FUNCID_PW_ACSPWR},
            {R.integer.W_M_COLORMAP_CMD, R.integer.FUNCID_M_ColorMap},
            {R.integer.W_M_POSTEFFECT_CMD, R.integer.FUNCID_M_PostEffect},
            {R.integer.W_M_LINECORR_CMD, R.integer.FUNCID_M_LineCorr},
            {R.integer.W_M_TIME_MARK_CMD, R.integer.FUNCID_M_TimeMark},
            {R.integer.W_M_LINENUM_CMD, R.integer.FUNCID_M_LineNum},
    };

    private static WlanProbe mWlanProbe = null;

    /**
     * Main-thread handler: what == MsgId.MSG_WLANPROBE_NOTIFY drains CmdHandler.mNetDataQueue.
     */
    public Handler mHandler;
    public HObservable mProbeIdObservable = new HObservable();
    protected HObservable mTempObservable = new HObservable();
    protected HObservable mBattObservable = new HObservable();
    protected HObservable mProbeFwVerObservable = new HObservable();
    protected HObservable mProbePidVerObservable = new HObservable();
    protected HObservable mProbeFpgaVerObservable = new HObservable();
    protected HObservable mWifiFwVerObservable = new HObservable();
    public HObservable mVideoModeObservable = new HObservable();

    protected volatile CmdHandler mCmdHandler;
    protected Handler mMenuMsgHandler;
    /**
     * One thread sends the commands, in the order they were given.
     */
    protected ExecutorService mSendExecutor;
    /**
     * Probe id of the last id reply; -1 until one comes or after resetWlanProbeId.
     */
    protected int mProbeId = -1;
    /**
     * The PW duplex mode (9, 10 or 11) that the PW update command left for PW alone.
     */
    protected int mPwPreMode = DispMode.PWB_B_MODE;

    public static synchronized WlanProbe Instance() {
        if (mWlanProbe == null) {
            mWlanProbe = new WlanProbe();
        }
        return mWlanProbe;
    }

    protected WlanProbe() {
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MsgId.MSG_WLANPROBE_NOTIFY) {
                    ProcNetData();
                    return true;
                }
                return false;
            }
        });

        mSendExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "WlanProbeSend");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * (Re)starts the link: the previous CmdHandler is closed, so its port is free for the new one.
     * In training mode CmdHandler opens no sockets and Simulator answers the commands.
     */
    public void Init() {
        if (mCmdHandler != null) {
            mCmdHandler.close();
        }
        CmdHandler cmdHandler = new CmdHandler();
        cmdHandler.SetWlanProbeHandler(mHandler);
        cmdHandler.init();
        mCmdHandler = cmdHandler;
    }

    public void resetWlanProbeId() {
        mProbeId = -1;
    }

    public void SetMenuMsgHander(Handler handler) {
        mMenuMsgHandler = handler;
    }

    /**
     * Queues the command for the send thread. The first len bytes of data are copied (zeros where
     * data is null or shorter), so the caller may reuse its buffer at once. Returns 0.
     */
    public int SendCmd(final int cmdId, final int rw, byte[] data, final int len) {
        final byte[] value = new byte[len];
        if (data != null) {
            System.arraycopy(data, 0, value, 0, Math.min(len, data.length));
        }
        mSendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CmdHandler cmdHandler = mCmdHandler;
                if (cmdHandler != null) {
                    cmdHandler.excute(rw, cmdId, len, value);
                }
            }
        });
        return 0;
    }

    public Observable GetProbeIdObservable() {
        return mProbeIdObservable;
    }

    public Observable GetTempObservable() {
        return mTempObservable;
    }

    public Observable GetBattObservable() {
        return mBattObservable;
    }

    public Observable GetProbeFwVerObservable() {
        return mProbeFwVerObservable;
    }

    public Observable GetProbePidVerObservable() {
        return mProbePidVerObservable;
    }

    public Observable GetProbeFpgaVerObservable() {
        return mProbeFpgaVerObservable;
    }

    public Observable GetWifiFwVerObservable() {
        return mWifiFwVerObservable;
    }

    /**
     * Takes the queued replies one by one and applies each. Runs on the main thread.
     */
    protected void ProcNetData() {
        while (true) {
            CmdInfo.CmdElem elem;
            synchronized (CmdHandler.mNetDataQueue) {
                elem = CmdHandler.mNetDataQueue.poll();
            }
            if (elem == null) {
                break;
            }
            ProcCmdElem(elem);
        }
    }

    protected void ProcCmdElem(CmdInfo.CmdElem elem) {
        int id = elem.cmdid & 0xFF;
        byte[] data = elem.Data;
        int len = Math.min(elem.len & 0xFFFF, data.length);

        switch (id) {
            case RE_FREEZE:
                if (len >= 1) {
                    if (data[0] != 0) {
                        Ultrasys.Instance().Freeze();
                        // A live freeze writes the frames buffered under the save-training switch.
                        if (!Simulator.isTrain() && Ultrasys.Instance().mImagePlayer.ISSaveTrain()) {
                            FileManipulation.saveFrameData(Ultrasys.Instance().mMainParamView.mMainActivity);
                        }
                    } else {
                        Ultrasys.Instance().UnFreeze();
                    }
                }
                // The reply ends the wait FreezeButton started.
                Ultrasys.Instance().mIsCmdExecuting = false;
                break;
            case RE_KEEP_ALIVE:
                break;
            case RE_EXAM:
                if (len >= 1) {
                    Ultrasys.Instance().SetExamType(data[0] & 0xFF, 0);
                }
                break;
            case RE_PW_UPDATE:
                // PW alone and the duplex mode it was entered from swap places.
                int mode = Ultrasys.Instance().GetDispMode();
                if (mode == DispMode.PW_MODE) {
                    Ultrasys.Instance().SetDispMode(mPwPreMode);
                } else if (mode > DispMode.PW_MODE) {
                    mPwPreMode = mode;
                    Ultrasys.Instance().SetDispMode(DispMode.PW_MODE);
                }
                break;
            case RE_PROBE_FW_VER:
                Notify(mProbeFwVerObservable, VersionString(data, len));
                break;
            case RE_PROBE_PID_VER:
                Notify(mProbePidVerObservable, VersionString(data, len));
                break;
            case RE_PROBE_FPGA_VER:
                Notify(mProbeFpgaVerObservable, VersionString(data, len));
                break;
            case RE_WIFI_FW_VER:
                Notify(mWifiFwVerObservable, VersionString(data, len));
                break;
            case RE_PROBE_ID:
                if (len >= 1 && (data[0] & 0xFF) != mProbeId) {
                    mProbeId = data[0] & 0xFF;
                    Ultrasys.Instance().SelectProber(mProbeId, 0);
                }
                if (len >= 1) {
                    // every report reaches the views opened since (they keep their own last id)
                    Notify(mProbeIdObservable, Integer.valueOf(mProbeId));
                }
                break;
            case RE_BATTERY:
                if (len >= 1) {
                    Notify(mBattObservable, Integer.valueOf(data[0] & 0xFF));
                }
                break;
            case RE_TEMPERATURE:
                if (len >= 4) {
                    Notify(mTempObservable, Float.valueOf(Tools.B2F(data)));
                }
                break;
            case RE_MITI:
                if (len >= 16) {
                    for (int i = 0; i < 4; i++) {
                        Ultrasys.Instance().mMITIData.setMITIData(i, Tools.B2F(Arrays.copyOfRange(data, 4 * i, 4 * i + 4)));
                    }
                    Ultrasys.Instance().mMITIObservable.notifyMITI();
                }
                break;
            case RE_VIDEO_MODE:
                if (len >= 1) {
                    Notify(mVideoModeObservable, Integer.valueOf(data[0] & 0xFF));
                }
                break;
            case RE_KEY:
                if (len >= 2 && mMenuMsgHandler != null) {
                    Message msg = mMenuMsgHandler.obtainMessage(MsgId.MSG_WLANPROBE_BTN_CMD,
                            data[0] & 0xFF, data[1] & 0xFF);
                    mMenuMsgHandler.sendMessage(msg);
                }
                break;
            default:
                if (len >= 1) {
                    ProcParamAck(id, data, len);
                }
                break;
        }
    }

    /**
     * Applies an acknowledged menu command. The payload is read back the way HParamButton.SendCmd
     * wrote it: 70 a float, 55 and 56 an int, 34 and 65 the value less one, others one byte. The
     * command ids are the menu's W_*_CMD resources.
     */
    protected void ProcParamAck(int id, byte[] data, int len) {
        Ultrasys us = Ultrasys.Instance();
        if (us.mMainParamView == null) {
            return;
        }
        Resources res = us.mMainParamView.mMainActivity.getResources();

        int value = data[0] & 0xFF;
        if (id == 34 || id == 65) {
            value = (data[0] + 1) & 0xFF;
        } else if ((id == 55 || id == 56) && len >= 4) {
            value = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 24);
        }

        if (id == res.getInteger(R.integer.W_NONE_CMD)) {
            return;
        }
        // display-mode commands
        int mode = us.GetDispMode();
        boolean isPw = mode >= DispMode.PW_MODE;
        if (id == res.getInteger(R.integer.W_B_CMD)) {
            SetMode(DispMode.B_MODE);
        } else if (id == res.getInteger(R.integer.W_M_CMD)) {
            SetMode(DispMode.BM_MODE);
        } else if (id == res.getInteger(R.integer.W_C_CMD)) {
            SetMode(isPw ? DispMode.PWC_C_MODE : DispMode.BC_MODE);
        } else if (id == res.getInteger(R.integer.W_POWER_CMD)) {
            SetMode(isPw ? DispMode.PWC_POWER_MODE : DispMode.BPOWER_MODE);
        } else if (id == res.getInteger(R.integer.W_PW_CMD)) {
            if (mode == DispMode.BC_MODE) {
                SetMode(DispMode.PWC_C_MODE);
            } else if (mode == DispMode.BPOWER_MODE) {
                SetMode(DispMode.PWC_POWER_MODE);
            } else if (!isPw) {
                SetMode(DispMode.PWB_B_MODE);
            }
        }
        // B
        else if (id == res.getInteger(R.integer.W_DEPTH_CMD)) {
            us.SetDepth(value);
            // at the new depth the probe takes the colour box and PW gate as drawn
            us.mMainParamView.mMainActivity.mImageDisplayFragment.mSampleWinView.SendCmd(us.GetDispMode());
        } else if (id == res.getInteger(R.integer.W_B_GAIN_CMD)) {
            us.SetBGain(value);
        } else if (id == res.getInteger(R.integer.W_B_FREQ_CMD)) {
            us.SetBFreq(value);
        } else if (id == res.getInteger(R.integer.W_B_EXPAND_CMD)) {
            us.SetBExpand(value);
        } else if (id == res.getInteger(R.integer.W_B_FOCUSPOS_CMD)) {
            us.SetBFocus(value);
        } else if (id == res.getInteger(R.integer.W_B_DYNAMIC_CMD)) {
            us.SetBDynamic(value);
        } else if (id == res.getInteger(R.integer.W_B_FRAMECORR_CMD)) {
            us.SetBFrameCorre(value);
        } else if (id == res.getInteger(R.integer.W_B_ENHANCE_CMD)) {
            us.SetBEnhance(value);
        } else if (id == res.getInteger(R.integer.W_B_POWER_CMD)) {
            us.SetAPower(value);
        } else if (id == res.getInteger(R.integer.W_B_TSI_CMD)) {
            us.SetTsi(value);
        } else if (id == res.getInteger(R.integer.W_B_SPACECOMP_CMD)) {
            us.SetBFrameComp(value);
        }
        // colour and power
        else if (id == res.getInteger(R.integer.W_C_SCALE_CMD)) {
            us.SetCScale(value);
        } else if (id == res.getInteger(R.integer.W_C_GAIN_CMD)) {
            us.SetCGain(value);
        } else if (id == res.getInteger(R.integer.W_C_FREQ_CMD)) {
            us.SetCFreq(value);
        } else if (id == res.getInteger(R.integer.W_C_WALLFILTER_CMD)) {
            us.SetCWallFilter(value);
        } else if (id == res.getInteger(R.integer.W_C_PRIORY_CMD)) {
            us.SetCPriority(value);
        } else if (id == res.getInteger(R.integer.W_C_STEER_CMD)) {
            // steer index to angle step, as the training replay does (FileControl)
            us.SetCSteer((byte) ((value * 2 - 2) & 0xff));
        } else if (id == res.getInteger(R.integer.W_C_FRAMECORR_CMD)) {
            us.SetCFrameCorre(value);
        } else if (id == 88 && len >= 8) {
            // colour box (CSampleFan.SendCmd): lines times 16, dots 420 over the depth; the DSC
            // and the drawn box take its colour lines and colour dots
            float dots = us.mDscCtrl.mCDotPerLine / 420f;
            us.SetCLineRange(U16(data, 0) / 16, U16(data, 2) / 16);
            us.SetCDotRange(Math.round(U16(data, 4) * dots), Math.round(U16(data, 6) * dots));
        }
        // PW
        else if (id == res.getInteger(R.integer.W_PW_SCALE_CMD)) {
            us.SetPwScale(value);
        } else if (id == res.getInteger(R.integer.W_PW_FREQ_CMD)) {
            us.SetPwFreq(value);
        } else if (id == res.getInteger(R.integer.W_PW_GAIN_CMD)) {
            us.SetPwGain(value);
        } else if (id == res.getInteger(R.integer.W_PW_STEER_CMD)) {
            us.SetPWSteer((byte) (value * 2 - 2));
        } else if (id == res.getInteger(R.integer.W_PW_GATESIZE_CMD)) {
            if (len >= 4) {
                us.SetPwGateSize(Tools.B2F(data));
            }
        } else if (id == res.getInteger(R.integer.W_PW_GATEPOS_CMD)) {
            // gate depth in cm, a float (PWSampleFan.SendCmd)
            if (len >= 4) {
                us.SetPwGatePos(Tools.B2F(data));
            }
        } else if (id == res.getInteger(R.integer.W_PW_BASELINE_CMD)) {
            us.SetPwBaseLine(value);
        } else if (id == res.getInteger(R.integer.W_PW_SPEED_CMD)) {
            us.SetPwSpeed(value);
        } else if (id == res.getInteger(R.integer.W_PW_FILTER_CMD)) {
            us.SetPwWallFilter(value);
        } else if (id == res.getInteger(R.integer.W_PW_ANGLE_CMD)) {
            us.SetPwAngle(data[0]);
        } else if (id == res.getInteger(R.integer.W_PW_REVERSE_CMD)) {
            us.SetPwReserse(value);
        } else if (id == res.getInteger(R.integer.W_PW_VOLUME_CMD)) {
            us.SetPwVolume(value);
        } else if (id == res.getInteger(R.integer.W_PW_DYNAMIC_CMD)) {
            us.SetPwDynamic(value);
        } else if (id == res.getInteger(R.integer.W_PW_AUTOCALC_CMD)) {
            us.SetPwAutoCalc(value);
        }
        // M
        else if (id == res.getInteger(R.integer.W_M_GAIN_CMD)) {
            us.SetMGain(value);
        } else if (id == res.getInteger(R.integer.W_M_SPEED_CMD)) {
            us.SetMSpeed(value);
        } else if (id == res.getInteger(R.integer.W_M_DYNAMIC_CMD)) {
            us.SetMDynamic(value);
        } else {
            for (int[] cmdFunc : PARA_CMD_FUNCID) {
                if (id == res.getInteger(cmdFunc[0])) {
                    ParaBase para = us.GetParaObject(res.getInteger(cmdFunc[1]));
                    if (para != null) {
                        para.set(value);
                    }
                    break;
                }
            }
        }
    }

    protected void SetMode(int mode) {
        if (Ultrasys.Instance().GetDispMode() != mode) {
            Ultrasys.Instance().SetDispMode(mode);
            // the probe takes the mode's colour box and PW gate as drawn
            Ultrasys.Instance().mMainParamView.mMainActivity.mImageDisplayFragment.mSampleWinView.SendCmd(mode);
        }
    }

    protected static int U16(byte[] data, int off) {
        return (data[off] & 0xFF) | ((data[off + 1] & 0xFF) << 8);
    }

    protected static String VersionString(byte[] data, int len) {
        StringBuilder ver = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                ver.append('.');
            }
            ver.append(data[i] & 0xFF);
        }
        return ver.toString();
    }

    protected static void Notify(HObservable observable, Object arg) {
        observable.setChanged();
        observable.notifyObservers(arg);
    }
}
