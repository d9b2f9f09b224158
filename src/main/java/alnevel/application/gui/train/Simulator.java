package alnevel.application.gui.train;

import android.os.Message;
import android.os.SystemClock;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.protocol.CmdHandler;
import alnevel.application.wlan.protocol.CmdInfo;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.ultrasys.FrameLineData.FileManager.FileManipulation;
import jni.HH264PlayerIf;

import org.apache.commons.compress.compressors.gzip.GzipUtils;

/**
 * 模拟探头的数据发送与读取
 * Simulator类实现这些API
 */
public class Simulator {

    /**
     * One element is reused for every send, and SimuRecv holds the same reference, so each send
     * queues a copy of it.
     */
    private static CmdInfo.CmdElem cmdElem = (new CmdInfo()).new CmdElem(1024);

    private static boolean train = false;

    private static String path;

    static SimuReadMD readMDThread;  // 读MD数据线程

    static SimuRead readThread;      // 读图像数据线程

    static boolean isRead;

    static boolean isExit;

    public static void send(int dir, int id, int len, byte[] data) {
        cmdElem.dir = (byte)(dir&0xff);
        cmdElem.cmdid = (byte)(id&0xff);
        // Example: len 1024 gives 4 packets, so len becomes 0x0401 (1025). Any remainder below 256
        // is dropped, so 300 gives 0x0101.
        if(cmdElem.cmdid == 1){
            cmdElem.len = (short) (((len/256&0xff)<<8) + 1);// 高字节为256字节包的个数，低字节为1
        }else{
            cmdElem.len = (short)len;
        }
        // Must run before queueing so the element carries this command's Data.
        SimuRecv.recv(cmdElem.cmdid, data);
        CmdInfo.CmdElem elem = (new CmdInfo()).new CmdElem(0);
        elem.dir = cmdElem.dir;
        elem.cmdid = cmdElem.cmdid;
        elem.len = cmdElem.len;
        elem.Data = cmdElem.Data;
        // Direction 2 is only queued. Any other direction is also announced to WlanProbe with a
        // what == 1 message.
        if(cmdElem.dir == 2) {
            synchronized (CmdHandler.mNetDataQueue)
            {
                CmdHandler.mNetDataQueue.add(elem);
            }
        }
        else{
            synchronized (CmdHandler.mNetDataQueue)
            {
                CmdHandler.mNetDataQueue.add(elem);
            }
            Message msg = Message.obtain();
            msg.what = 1;
            WlanProbe.Instance().mHandler.sendMessage(msg);
        }
    }

    public static int read(byte[] mSimData, byte[] ImgDatType){
        // Polls every 2 ms while no frame has arrived. When the training ends meanwhile, the
        // caller is handed over to the live source, so its thread is not left waiting here.
        while (!SimuRead.isRead()) {
            if (!train) return HH264PlayerIf.read(mSimData, ImgDatType);
            SystemClock.sleep(2);
        }
        SimuRead.read(mSimData, ImgDatType);
        return 20;
    }

    public static int MDread(byte[] mMDSimData, byte[] ImgDatType) {
        while (!SimuReadMD.isRead()) {
            if (!train) return HH264PlayerIf.MDread(mMDSimData, ImgDatType);
            SystemClock.sleep(2);
        }
        SimuReadMD.MDread(mMDSimData, ImgDatType);
        return 20;
    }

    /**
     * 开始读取train文件，同时处理数据
     * @return 读取train文件是否成功
     */
    public static boolean startTrain() {
        Ultrasys.Instance().UnFreeze(); // 进入unfreeze状态
        // isRead stays false while the read threads start and becomes true only after they are
        // launched.
        setIsRead(false);
        setTrain(true);
        // The image threads wait in the probe's reads (no frames come while it is frozen): stopping
        // the stream ends those reads, so the threads go on to the training frames.
        HH264PlayerIf.stop();
        setIsExit(false);
        WlanProbe.Instance().Init();
        startReadThread();
        setIsRead(true);
        Ultrasys.Instance().ImageInit();    // 初始化图像处理模块
        boolean flag;
        // The file type is chosen from the name suffix by GzipUtils, not from the file contents.
        if (GzipUtils.isCompressedFilename(getPath())) {
            flag = FileManipulation.readGzTrainFile(); // 读取gz模式下的train
        } else {
            flag = FileManipulation.readTrainFile();
        }
        // No reader thread was started, so nothing else would clear the flag. Leaving training
        // brings the probe link back, as the Train switch does.
        if (!flag) {
            setTrain(false);
            WlanProbe.Instance().Init();
        }
        return flag;
    }

    /**
     * Each call starts two new Looper threads. Their getHandler() returns null until run() has
     * built the Handler.
     */
    public static void startReadThread() {
        readThread = new SimuRead();
        readThread.start();
        readMDThread =  new SimuReadMD();
        readMDThread.start();
    }

    public static boolean isTrain() {
        return train;
    }

    public static void setTrain(boolean train) {
        Simulator.train = train;
    }

    public static String getPath() {
        return path;
    }

    public static void setPath(String path) {
        Simulator.path = path;
    }

    public static boolean isRead() {
        return isRead;
    }

    public static void setIsRead(boolean isRead) {
        Simulator.isRead = isRead;
    }

    public static SimuRead getReadThread() {
        return readThread;
    }

    public static void setReadThread(SimuRead readThread) {
        Simulator.readThread = readThread;
    }

    public static SimuReadMD getReadMDThread() {
        return readMDThread;
    }

    public static void setReadMDThread(SimuReadMD readMDThread) {
        Simulator.readMDThread = readMDThread;
    }

    public static boolean isExit() {
        return isExit;
    }

    public static void setIsExit(boolean isExit) {
        Simulator.isExit = isExit;
    }

    public static CmdInfo.CmdElem getCmdElem() {
        return cmdElem;
    }

    public static void setCmdElem(CmdInfo.CmdElem cmdElem) {
        Simulator.cmdElem = cmdElem;
    }
}
