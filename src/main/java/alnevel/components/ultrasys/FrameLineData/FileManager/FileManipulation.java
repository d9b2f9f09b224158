/*
 * Records the live ultrasound settings and buffered frame data to a timestamped file, and plays
 * such files back as training simulations. saveFrameData writes a 47-byte header, then the
 * contents of the image player's SimDataBuffer, then a 0xff trailer. It then renames the file,
 * compresses it and announces it to the media scanner. readTrainFile and readGzTrainFile read a
 * file chosen through FileControl and take the display mode from header byte 2. They feed frames
 * one at a time to Simulator's read threads, waiting on Simulator.isRead and sleeping between
 * frames to set the playback speed. All three methods work on a new thread and report completion
 * with a toast posted to WlanProbe's handler; the readers clear Simulator's train flag when they
 * end.
 */
package alnevel.components.ultrasys.FrameLineData.FileManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Toast;

import com.qsono.alnevel.R;

import alnevel.application.gui.train.Simulator;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.ultrasys.FrameLineData.GzipUtil;
import alnevel.components.ultrasys.FrameLineData.SimDataBuffer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/**
 * Holds only static methods and no fields. Shared state is read from Ultrasys.Instance(),
 * Simulator's static accessors and WlanProbe.Instance().
 */
public class FileManipulation {

    /**
     * 帧数据存储
     */
    public static void saveFrameData(final Context context) {
        // The write runs on its own named thread, so the caller returns at once and gets no
        // result; completion shows only through the toast at the end. The context is used only for
        // the media-scanner broadcast.
        Thread saveFrameDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With no buffer, nothing is written, no file is created and no toast appears.
                SimDataBuffer simDataBuffer = Ultrasys.Instance().mImagePlayer.getmSimDataBuffer();
                if (simDataBuffer != null) {
                    // Files go to AlneVel/DataCache under the external storage root; mkdirs also
                    // creates any missing parent folders.
                    File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AlneVel/DataCache/");
                    if (!path.exists()) {
                        // If path not exist, then create this path.
                        path.mkdirs();
                    }
                    // The name starts as the current date from FileUtil.formatNowDate with a .mfr
                    // extension; a tail from NameInfo is added after the write completes.
                    File file = new File(path, FileUtil.formatNowDate() + ".mfr");
                    FileOutputStream fo = null;
                    BufferedOutputStream fbo = null;
                    DataOutputStream dfo = null;
                    try {
                        fo = new FileOutputStream(file);
                        fbo = new BufferedOutputStream(fo);
                        dfo = new DataOutputStream(fbo);

                        // Byte 0 is the 0xf0 start marker, and bytes 1 to 3 are the probe id,
                        // display mode and exam mode. The readers take byte 2 as their image mode,
                        // so this order must match them. writeByte keeps only the low 8 bits of
                        // each int, so a value of 300 would be stored as 44.
                        dfo.writeByte((byte) 0xf0);
                        int mProbeId = Ultrasys.Instance().mProbeId;
                        int mDispMode = Ultrasys.Instance().GetDispMode();
                        int mCurExamMode = Ultrasys.Instance().mCurExamMode;
                        dfo.writeByte(mProbeId);
                        dfo.writeByte(mDispMode);
                        dfo.writeByte(mCurExamMode);
                        // 基本参数
                        dfo.writeByte(Ultrasys.Instance().mBScanPara.mFrameRate.get());
                        // With the frame-rate byte just above, bytes 4 to 15 hold the twelve
                        // B-mode scan and display settings. Nothing in the file labels a field, so
                        // any reader depends on this exact order.
                        dfo.writeByte(Ultrasys.Instance().mBScanPara.mDepth.get());

                        dfo.writeByte(Ultrasys.Instance().mBDspPara.mGain.get());
                        dfo.writeByte(Ultrasys.Instance().mBScanPara.mFreq.get());
                        dfo.writeByte(Ultrasys.Instance().mBScanPara.mBExpand.get());
                        dfo.writeByte(Ultrasys.Instance().mBScanPara.mFocus.get());

                        dfo.writeByte(Ultrasys.Instance().mBDspPara.mDynamic.get());
                        dfo.writeByte(Ultrasys.Instance().mBDspPara.mFrameCorre.get());
                        dfo.writeByte(Ultrasys.Instance().mBDspPara.mEnhance.get());
                        dfo.writeByte(Ultrasys.Instance().mBScanPara.mAPower.get());
                        dfo.writeByte(Ultrasys.Instance().mBScanPara.mTsi.get());

                        dfo.writeByte(Ultrasys.Instance().mBDspPara.mFrameComp.get());

                        // 彩色参数
                        dfo.writeByte(Ultrasys.Instance().mCScanPara.mScale.get());
                        // With the colour scale byte just above, bytes 16 to 22 hold the seven
                        // colour-flow settings.
                        dfo.writeByte(Ultrasys.Instance().mCDspPara.mGain.get());

                        dfo.writeByte(Ultrasys.Instance().mCScanPara.mFreq.get());
                        dfo.writeByte(Ultrasys.Instance().mCDspPara.mWallFilter.get());
                        dfo.writeByte(Ultrasys.Instance().mCDspPara.mPriority.get());
                        dfo.writeByte(Ultrasys.Instance().mCScanPara.mSteer.get());
                        dfo.writeByte(Ultrasys.Instance().mCDspPara.mFrameCorre.get());

                        // ROI信息
                        dfo.writeShort(Ultrasys.Instance().mDscCtrl.getmStartLine());
                        // The ROI bounds are four big-endian shorts, starting with the start line
                        // just above, and fill bytes 23 to 30. writeShort keeps only the low 16
                        // bits of each value.
                        dfo.writeShort(Ultrasys.Instance().mDscCtrl.getmEndLine());
                        dfo.writeShort(Ultrasys.Instance().mDscCtrl.getmStartDot());
                        dfo.writeShort(Ultrasys.Instance().mDscCtrl.getmEndDot());

                        // 频谱参数
                        dfo.writeByte(Ultrasys.Instance().mPWScanPara.mScale.get());
                        dfo.writeByte(Ultrasys.Instance().mPWScanPara.mFreq.get());
                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mGain.get());
                        dfo.writeByte(Ultrasys.Instance().mPWScanPara.mSteer.get());
                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mSv.get());

                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mBaseLine.get());
                        dfo.writeByte(Ultrasys.Instance().mPWScanPara.mSpeed.get());
                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mWallFilter.get());
                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mPwAngle.get());
                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mPwReverse.get());

                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mPwVolume.get());
                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mPwDynamic.get());
                        dfo.writeByte(Ultrasys.Instance().mPWDspPara.mPwAutoCalc.get());

                        // M模式参数
                        dfo.writeByte(Ultrasys.Instance().mMDspPara.mGain.get());
                        // With the M gain byte just above, bytes 44 to 46 hold the three M-mode
                        // settings. This completes the header: 4 + 12 + 7 + 8 + 13 + 3 = 47 bytes,
                        // the size of the params array both readers fill.
                        dfo.writeByte(Ultrasys.Instance().mMScanPara.mSpeed.get());
                        dfo.writeByte(Ultrasys.Instance().mMDspPara.mDynamic.get());

                        // Buffer elements are written back to back with no length prefixes. A Byte
                        // becomes one byte, a byte[] is written whole, and elements of any other
                        // type are skipped. The readers expect each frame as a one-byte type
                        // followed by a fixed-size payload, so the buffer contents must already
                        // follow that layout.
                        Iterator<Object> iterator = simDataBuffer.iterator();
                        while (iterator.hasNext()) {
                            Object result = iterator.next();
                            if (result instanceof Byte) {
                                dfo.writeByte(((Byte) result).byteValue());
                            } else if (result instanceof byte[]) {
                                dfo.write((byte[]) result);
                            }
                        }

                        // The 0xff trailer reads back as the byte -1, which is the value both
                        // readers stop on.
                        dfo.writeByte((byte) 0xff);
                    } catch (IOException e) {
                        // Returning here leaves the partly written .mfr file in place; the finally
                        // block still closes the streams first.
                        e.printStackTrace();
                        return;
                    } finally {
                        try {
                            // Closing the outer DataOutputStream flushes its buffered bytes
                            // through to the file before the inner streams are closed.
                            if (dfo != null) {
                                dfo.close();
                            }
                            if (fbo != null) {
                                fbo.close();
                            }
                            if (fo != null) {
                                fo.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs only after the streams are closed, so the rename and compression see
                    // the complete file. An IOException above ends the thread before these steps
                    // run.
                    String tail = NameInfo.createTail();
                    // The returned File replaces the original reference, so the .gz name below is
                    // built from the name that includes the tail.
                    file = FileUtil.renameFileAddTail(file, tail);
                    //压缩文件
                    File outf = new File(file.getParentFile().getAbsolutePath(), file.getName() + ".gz");
                    // outf sits in the same folder, named as the renamed file plus .gz.
                    GzipUtil.compress(file, outf, true);
                    //通知图库更新
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(outf));
                    // The scan broadcast names the compressed file, so that file is the one the
                    // media scanner indexes.
                    context.sendBroadcast(scannerIntent);

                    // The toast is posted to WlanProbe's handler instead of being shown from this
                    // worker thread. It uses the activity held by mMainParamView and the localized
                    // save_data_finished text.
                    WlanProbe.Instance().mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            Toast toast = Toast.makeText(Ultrasys.Instance().mMainParamView.mMainActivity, Ultrasys.Instance().mMainParamView.mMainActivity.mLanguage._NLS(R.array.save_data_finished), Toast.LENGTH_LONG);
                            // Places the toast at the left edge, centred vertically, with no
                            // offset.
                            toast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);

                            toast.show();
                        }
                    });
                }

            }
        }, "saveFrameDataThread");
        // start returns at once, so the file write overlaps with whatever the caller does next.
        saveFrameDataThread.start();// 启动数据存储线程
    }

    /**
     * 读取训练数据
     */
    public static boolean readTrainFile() {

        // Playback starts only if FileControl.selectTrainFile returns true; otherwise the method
        // returns false and no thread starts. A true result means only that playback was started,
        // not that it finished or succeeded.
        boolean isNext = FileControl.selectTrainFile();
        if (!isNext) {
            return false;
        }

        // The reading thread owns the streams and both frame buffers. It ends by clearing
        // Simulator's train flag, however the loop stops.
        Thread readTrainFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileInputStream fis = null;
                BufferedInputStream bis = null;
                DataInputStream dis = null;
                try {
                    // The path is taken from Simulator.getPath() when the thread runs, not when
                    // the method is called.
                    File f = new File(Simulator.getPath());
                    fis = new FileInputStream(f);
                    // The 256 KB buffer matches the largest payload read per frame, the colour
                    // case.
                    bis = new BufferedInputStream(fis, 256 * 1024);
                    dis = new DataInputStream(bis);
                    //get default setting
                    byte[] params = new byte[47];
                    dis.read(params, 0, params.length);
                    // Byte 2 is the display mode saved by saveFrameData. The & 0xff turns the
                    // signed byte into 0 to 255, so a stored 0x90 matches case values as 144
                    // rather than -112.
                    int imageMode = params[2] & 0xff;
                    int freq = params[4] & 0xff;
                    // Pause in milliseconds after each B, colour or M frame. At 100 ms, playback
                    // shows at most about ten frames per second, before read and wait time is
                    // added.
                    int baseTime = 100;
                    // mSimData holds B and colour frames (128 KB and 256 KB payloads), and
                    // mMDSimData holds M data. Each array is reused for every frame and passed by
                    // reference in the message, not copied.
                    byte[] mSimData = new byte[256 * 1024];
                    byte[] mMDSimData = new byte[128 * 1024];
                    // Display modes 1 and 9 play B frames, 5 mixes B and M, 6, 7, 10 and 11 play
                    // colour frames, and 8 plays M. Any other mode sends nothing and goes straight
                    // to cleanup and the end toast.
                    switch (imageMode) {
                        case 1:
                        case 9: {//B
                            while (true) {
                                // Each frame starts with a type byte. The 0xff trailer reads as -1
                                // and ends the loop. At end of file, readByte throws EOFException
                                // instead, which the IOException handler catches, so both paths
                                // reach the finally block.
                                byte imageType = dis.readByte();
                                if (imageType != -1 && !Simulator.isExit()) {
                                    // A B payload is a fixed 128 KB after each type byte.
                                    dis.read(mSimData, 0, 128 * 1024);
                                    // Polls Simulator.isRead every 2 ms and sends the frame only
                                    // once it returns true.
                                    while (!Simulator.isRead()) {
                                        SystemClock.sleep(2);
                                    }
                                    // Message.obtain reuses a pooled message. what 1 routes a full
                                    // frame to the read thread's handler; arg1 carries the type
                                    // byte and arg2 the payload length, so the receiver knows how
                                    // much of the shared array is valid.
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.arg1 = imageType;
                                    msg.arg2 = 128 * 1024;
                                    msg.obj = mSimData;
                                    Simulator.getReadThread().getHandler().sendMessage(msg);
                                    SystemClock.sleep(baseTime);//控制回放速度
                                } else {
                                    break;
                                }
                            }

                        }
                        break;

                        // In B+M files the type byte selects the payload: 0 is a 128 KB B frame
                        // and 1 is a 0x810-byte M chunk. Any other type reads no payload, and the
                        // loop moves on to the next byte.
                        case 5: { //B+M
                            while (true) {
                                byte imageType = dis.readByte();
                                if (imageType != -1 && !Simulator.isExit()) {
                                    if (imageType == 0) {
                                        dis.read(mSimData, 0, 128 * 1024);
                                        while (!Simulator.isRead()) {
                                            SystemClock.sleep(2);
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        msg.arg1 = imageType;
                                        msg.arg2 = 128 * 1024;
                                        msg.obj = mSimData;
                                        Simulator.getReadThread().getHandler().sendMessage(msg);
                                        SystemClock.sleep(baseTime);//控制回放速度
                                    } else if (imageType == 1) {
                                        dis.read(mMDSimData, 0, 0x810);
                                        while (!Simulator.isRead()) {
                                            SystemClock.sleep(2);
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        msg.arg1 = imageType;
                                        msg.arg2 = 0x810;
                                        msg.obj = mMDSimData;
                                        Simulator.getReadMDThread().getHandler().sendMessage(msg);
                                        SystemClock.sleep(33);//控制回放速度
                                    }
                                } else {
                                    break;
                                }
                            }

                        }
                        break;

                        // Colour modes read 256 KB per frame, which fills the whole mSimData
                        // array, and send it with what 1.
                        case 6:
                        case 7:
                        case 10:
                        case 11:{//彩色
                            while (true) {
                                byte imageType = dis.readByte();
                                if (imageType != -1 && !Simulator.isExit()) {
                                    dis.read(mSimData, 0, 256 * 1024);
                                    while (!Simulator.isRead()) {
                                        SystemClock.sleep(2);
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.arg1 = imageType;
                                    msg.arg2 = 256 * 1024;
                                    msg.obj = mSimData;
                                    Simulator.getReadThread().getHandler().sendMessage(msg);
                                    SystemClock.sleep(baseTime);//控制回放速度
                                } else {
                                    break;
                                }
                            }

                        }
                        break;

                        // M-only files read 128 KB per chunk, which fills mMDSimData, and send it
                        // with what 2 to the MD read thread.
                        case 8: {//M
                            while (true) {
                                byte imageType = dis.readByte();
                                if (imageType != -1 && !Simulator.isExit()) {
                                    dis.read(mMDSimData, 0, 128 * 1024);
                                    while (!Simulator.isRead()) {
                                        SystemClock.sleep(2);
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    msg.arg1 = imageType;
                                    msg.arg2 = 128 * 1024;
                                    msg.obj = mMDSimData;
                                    Simulator.getReadMDThread().getHandler().sendMessage(msg);
                                    SystemClock.sleep(baseTime);//控制回放速度
                                } else {
                                    break;
                                }
                            }

                        }
                        break;

                        default:
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (dis != null) {
                            dis.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The freeze and end toast are skipped if Simulator reports an exit; otherwise
                // they run on WlanProbe's handler. If the system is in the unfrozen state, it is
                // frozen before the simu_over toast is shown centred.
                if (!Simulator.isExit()) {
                    WlanProbe.Instance().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Ultrasys.Instance().mIsUnFreeState) {
                                Ultrasys.Instance().Freeze();

                            }
                            Toast toast = Toast.makeText(Ultrasys.Instance().mMainParamView.mMainActivity, Ultrasys.Instance().mMainParamView.mMainActivity.mLanguage._NLS(R.array.simu_over), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }
                // Cleared last on every path: normal end, exit, unknown mode or read error.
                Simulator.setTrain(false);
            }

        }, "readTrainFileThread");
        readTrainFileThread.start();

        return true;

    }

    /**
     * 读取gz格式的训练数据
     */
    public static boolean readGzTrainFile() {

        // Works like readTrainFile, except the file comes from FileControl.selectGzTrainFile and
        // is decompressed while it is read. The decompressed layout is the same 47-byte header
        // followed by type-prefixed frames. Returns false without starting a thread if selection
        // fails.
        boolean isNext = FileControl.selectGzTrainFile();
        if (!isNext) {
            return false;
        }

        Thread readTrainFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileInputStream fis = null;
                BufferedInputStream bis = null;
                GzipCompressorInputStream gzis = null;
                try {
                    File f = new File(Simulator.getPath());
                    fis = new FileInputStream(f);
                    bis = new BufferedInputStream(fis, 256 * 1024);
                    // GzipCompressorInputStream from Apache Commons Compress sits on top of the
                    // 256 KB buffer. The buffer therefore holds compressed bytes, while reads
                    // return decompressed ones.
                    gzis = new GzipCompressorInputStream(bis);
                    //get default setting
                    byte[] params = new byte[47];
                    // Reads the same 47-byte header as the plain reader, leaving the stream at the
                    // first type byte.
                    gzis.read(params, 0, params.length);
                    int imageMode = params[2] & 0xff;
                    int freq = params[4] & 0xff;
                    int baseTime = 100;
                    byte[] mSimData = new byte[256 * 1024];
                    byte[] mMDSimData = new byte[128 * 1024];
                    switch (imageMode) {
                        case 1:
                        case 9: {//B
                            while (true) {
                                // read() returns an int from 0 to 255, or -1 at end of stream. The
                                // cast maps both end of stream and the 0xff trailer to byte -1, so
                                // either ends the loop without an exception, unlike readByte in
                                // the plain reader.
                                byte imageType = (byte) gzis.read();
                                if (imageType != -1 && !Simulator.isExit()) {
                                    gzis.read(mSimData, 0, 128 * 1024);
                                    while (!Simulator.isRead()) {
                                        SystemClock.sleep(2);
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.arg1 = imageType;
                                    msg.arg2 = 128 * 1024;
                                    msg.obj = mSimData;
                                    Simulator.getReadThread().getHandler().sendMessage(msg);
                                    SystemClock.sleep(baseTime);//控制回放速度
                                } else {
                                    break;
                                }
                            }

                        }
                        break;

                        case 5: { //B+M
                            while (true) {
                                // Same type-byte test as the plain B+M case, applied to
                                // decompressed bytes.
                                byte imageType = (byte) gzis.read();
                                if (imageType != -1 && !Simulator.isExit()) {
                                    if (imageType == 0) {
                                        gzis.read(mSimData, 0, 128 * 1024);
                                        while (!Simulator.isRead()) {
                                            SystemClock.sleep(2);
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        msg.arg1 = imageType;
                                        msg.arg2 = 128 * 1024;
                                        msg.obj = mSimData;
                                        Simulator.getReadThread().getHandler().sendMessage(msg);
                                        SystemClock.sleep(baseTime);//控制回放速度
                                    } else if (imageType == 1) {
                                        // The M chunk in B+M files is 0x810 bytes, the same size
                                        // the plain reader uses.
                                        gzis.read(mMDSimData, 0, 0x810);
                                        while (!Simulator.isRead()) {
                                            SystemClock.sleep(2);
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        msg.arg1 = imageType;
                                        msg.arg2 = 0x810;
                                        msg.obj = mMDSimData;
                                        Simulator.getReadMDThread().getHandler().sendMessage(msg);
                                        SystemClock.sleep(33);//控制回放速度
                                    }
                                } else {
                                    break;
                                }
                            }

                        }
                        break;

                        case 6:
                        case 7:
                        case 10:
                        case 11:{//彩色
                            while (true) {
                                byte imageType = (byte) gzis.read();
                                if (imageType != -1 && !Simulator.isExit()) {
                                    // Colour frames are again 256 KB of decompressed data each.
                                    gzis.read(mSimData, 0, 256 * 1024);
                                    while (!Simulator.isRead()) {
                                        SystemClock.sleep(2);
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.arg1 = imageType;
                                    msg.arg2 = 256 * 1024;
                                    msg.obj = mSimData;
                                    Simulator.getReadThread().getHandler().sendMessage(msg);
                                    SystemClock.sleep(baseTime);//控制回放速度
                                } else {
                                    break;
                                }
                            }

                        }
                        break;

                        case 8: {//M
                            while (true) {
                                byte imageType = (byte) gzis.read();
                                if (imageType != -1 && !Simulator.isExit()) {
                                    gzis.read(mMDSimData, 0, 128 * 1024);
                                    while (!Simulator.isRead()) {
                                        SystemClock.sleep(2);
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    msg.arg1 = imageType;
                                    msg.arg2 = 128 * 1024;
                                    msg.obj = mMDSimData;
                                    Simulator.getReadMDThread().getHandler().sendMessage(msg);
                                    // M-only playback here waits 300 ms per chunk, three times the
                                    // 100 ms the plain reader uses for the same mode.
                                    SystemClock.sleep(300);//控制回放速度
                                } else {
                                    break;
                                }
                            }

                        }
                        break;

                        default:
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (gzis != null) {
                            gzis.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Same end-of-playback step as the plain reader: freeze if unfrozen, then the
                // centred simu_over toast, unless Simulator reports an exit.
                if (!Simulator.isExit()) {
                    WlanProbe.Instance().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Ultrasys.Instance().mIsUnFreeState) {
                                Ultrasys.Instance().Freeze();

                            }
                            Toast toast = Toast.makeText(Ultrasys.Instance().mMainParamView.mMainActivity, Ultrasys.Instance().mMainParamView.mMainActivity.mLanguage._NLS(R.array.simu_over), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }
                // Cleared on every path, so a later call can start a new simulation.
                Simulator.setTrain(false);
            }

        }, "readGzTrainFileThread");
        // The thread is named readGzTrainFileThread, and the method returns true as soon as it
        // starts.
        readTrainFileThread.start();

        return true;

    }

}
