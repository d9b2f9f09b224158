/*
 * Loads a fixed-length binary record of imaging parameters from the path returned by
 * Simulator.getPath and applies it to the Ultrasys singleton; the file may be plain or
 * gzip-compressed. Each loader reads the file on a named worker thread while the calling thread
 * waits, polling every 5 ms until the worker ends. It then turns a one-element state array shared
 * with the worker into its result: the record bytes or null. Each select method calls its loader
 * with a length of 46, selects the probe and tells the probe-id observers on WlanProbe, then uses
 * the display-mode byte to choose which parameter groups go to Ultrasys.
 */
package alnevel.components.ultrasys.FrameLineData.FileManager;

import android.os.SystemClock;

import alnevel.application.gui.train.Simulator;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.wlanprobe.WlanProbe;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/**
 * Only static methods and no fields, so nothing is kept between calls and each select call reads
 * the file again.
 */
public class FileControl {
	//获取训练模式文件的参数
	public static byte[] loadTrainInfos(File file,int length) {
		// A one-element array lets the anonymous Runnable write a result the caller can read: -1
		// means not finished, 0 means failure (wrong header, short file or any IOException), 1
		// means success.
		int[] state = {-1};
		// Receives exactly length bytes, the record without its header byte, and is the array
		// returned on success.
		final byte[] bytes = new byte[length];
		// Final copies of the parameters so the anonymous Runnable can capture them.
		final File mFile = file;
		final int mLength=length;
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				FileInputStream fin = null;
				BufferedInputStream bin = null;
				DataInputStream din1 = null;
				try {
					fin = new FileInputStream(mFile);
					bin =new BufferedInputStream(fin,mLength);
					din1 = new DataInputStream(bin);
					// readByte is signed, so 0xf0 arrives as -16; masking with 0xFF turns it back
					// into 240 so the comparison with 0xf0 can succeed. Any other first byte
					// rejects the file before the record is read.
					int header = din1.readByte() & 0xFF;
					if(header != 0xf0){
						state[0] = 0;
						return;
					}
					// readFully blocks until bytes is full. If fewer than length bytes follow the
					// header it throws EOFException, a subclass of IOException, so the catch below
					// sets state 0. Bytes past length are ignored. For example, a length of 46
					// needs a file of at least 47 bytes.
					din1.readFully(bytes);
					state[0] = 1;
				} catch (IOException e) {
					e.printStackTrace();
					state[0] = 0;
				}finally {
					try {
						// Closes whichever streams were opened. An IOException here is only
						// printed, and state keeps the value already set.
						if (fin != null) fin.close();
						if (bin != null) bin.close();
						if (din1 != null) din1.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		},"loadTrainInfos");
		// The caller waits in the loop below until the worker finishes, so the method returns only
		// after the read is done even though the read runs on another thread. A caller on the UI
		// thread is held for the whole read.
		worker.start();
		// Polls every 5 ms. Once isAlive has returned false, the Java memory model's
		// thread-termination rule makes the worker's writes to state and bytes visible to this
		// thread.
		while (worker.isAlive()) {
			SystemClock.sleep(5);
		}
		// On success the caller gets the same array the worker filled, not a copy.
		byte[] info = bytes;
		// The worker has already ended, so state is normally 0 or 1, and the loop exits on its
		// first pass after one more 5 ms sleep. State 0 returns null, state 1 returns the filled
		// array, and -1 keeps polling.
		do {
			SystemClock.sleep(5);
			if(state[0] == 0){
				info = null;
				break;
			}
			if(state[0] == 1){
				break;
			}
			if(state[0] == -1){
				continue;
			}
			// Any other state value also returns null.
			info = null;
			break;
		} while (true);
		return info;
	}
    
    //获取训练模式压缩文件参数
    public static byte[] loadGzTrainInfos(File file, int length){
    	// Follows the same flow as loadTrainInfos, but the file is read through Commons Compress's
    	// GzipCompressorInputStream. The 0xf0 header and the length record bytes are therefore
    	// checked in the decompressed data, not in the raw file bytes.
    	int[] state = {-1};
    	final byte[] bytes = new byte[length];
		final File mFile = file;
		final int mLength=length;
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				FileInputStream fin = null;
				GzipCompressorInputStream gzip = null;
				DataInputStream din1 = null;
				try {
					fin = new FileInputStream(mFile);
					// If the file does not start with a gzip header, this constructor throws
					// IOException, which the catch turns into state 0 and a null result.
					gzip = new GzipCompressorInputStream(fin);
					din1 = new DataInputStream(gzip);
					// As in loadTrainInfos, the header byte is masked so 0xf0, read as -16,
					// compares as 240.
					int header = din1.readByte() & 0xFF;
					if(header != 0xf0){
						state[0] = 0;
						return;
					}
					// A decompressed stream with fewer than length bytes after the header throws
					// EOFException and gives a null result.
					din1.readFully(bytes);
					state[0] = 1;
				} catch (IOException e) {
					e.printStackTrace();
					state[0] = 0;
				}finally {
					try {
						if (fin != null) fin.close();
						if (gzip != null) gzip.close();
						if (din1 != null) din1.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		},"loadGzTrainInfos");
		// Blocks the caller exactly as loadTrainInfos does, polling every 5 ms until the worker
		// has ended.
		worker.start();
		while (worker.isAlive()) {
			SystemClock.sleep(5);
		}
    	
		byte[] info = bytes;
		// State 0 returns null, state 1 returns the decompressed record, and -1 keeps polling.
		do {
			SystemClock.sleep(5);
			if(state[0] == 0){
				info = null;
				break;
			}
			if(state[0] == 1){
				break;
			}
			if(state[0] == -1){
				continue;
			}
			info = null;
			break;
		} while (true);
		return info;
    }
	
    //读取训练模式文件并应用其中的参数
    public static boolean selectTrainFile() {
        // Returns true whenever the record loaded, even if the mode byte matches no case below and
        // only the probe is applied. False means the loader returned null and no Ultrasys setting
        // was touched.
        boolean ok = false;
        // Record layout after the header: [0] probe, [1] display mode, [2] exam type, [3] B frame
        // rate, [4..14] B-mode, [15..29] colour, [30..42] PW, [43..45] M-mode. The indexes used
        // below must stay below this length. The depth [4] is stored as its table index and
        // SetDepth takes the level, index + 1.
        final int FILE_LEN = 46;
        // Reads the uncompressed file. A null result covers a missing file, a wrong header byte or
        // a record shorter than 46 bytes.
        byte[] trainInfo = FileControl.loadTrainInfos(new File(Simulator.getPath()),FILE_LEN);
        if (trainInfo != null) {
            ok = true;
            // Every byte is masked to 0..255 before use, so stored values above 127 are not passed
            // as negative numbers.
            int probe = trainInfo[0] & 0xff;
            // The probe is applied in every mode, before the mode switch. Observers of
            // mProbeIdObservable are then marked changed and receive the probe id as their
            // argument.
            Ultrasys.Instance().SelectProber(probe, 0);
            WlanProbe.Instance().mProbeIdObservable.setChanged();
            WlanProbe.Instance().mProbeIdObservable.notifyObservers(probe);
            int dis_mode = trainInfo[1] & 0xff;
            // The mode byte chooses the groups. Mode 1 applies B-mode only; 5 applies B-mode and
            // M-mode; 10 and 11 apply B-mode, colour and PW; 6 and 7 apply B-mode and colour; 8
            // applies PW without the B-mode group; 9 applies B-mode and PW. Any other value
            // changes nothing after the probe.
            switch (dis_mode) {
                case 1:
                    Ultrasys.Instance().SetDispMode(dis_mode);
                    Ultrasys.Instance().SetExamType(trainInfo[2] & 0xff, 0);
                    Ultrasys.Instance().SetBFramerate(trainInfo[3] & 0xff);//frame rate
                    Ultrasys.Instance().UpdateBFramerate();
                    //bmode
                    Ultrasys.Instance().SetDepth((trainInfo[4] & 0xff) + 1);// depth
                    Ultrasys.Instance().SetBGain(trainInfo[5] & 0xff);//gain
                    Ultrasys.Instance().SetBFreq(trainInfo[6] & 0xff);//freq
                    Ultrasys.Instance().SetBExpand(trainInfo[7] & 0xff);//Expand
                    Ultrasys.Instance().SetBFocus(trainInfo[8] & 0xff);//Focus
                    Ultrasys.Instance().SetBDynamic(trainInfo[9] & 0xff);//Dyna
                    Ultrasys.Instance().SetBFrameCorre(trainInfo[10] & 0xff);//Compre
                    Ultrasys.Instance().SetBEnhance(trainInfo[11] & 0xff);//Enhance
                    Ultrasys.Instance().SetAPower(trainInfo[12] & 0xff);//LVO
                    Ultrasys.Instance().SetTsi(trainInfo[13] & 0xff);//Tissue
                    Ultrasys.Instance().SetBFrameComp(trainInfo[14] & 0xff);//Smooth

                    break;
                case 5:
                    // Mode 1 is set before mode 5, so Ultrasys goes through mode 1 on the way to
                    // mode 5. The same pair of calls appears in selectGzTrainFile.
                    Ultrasys.Instance().SetDispMode(1);
                    Ultrasys.Instance().SetDispMode(dis_mode);
                    Ultrasys.Instance().SetExamType(trainInfo[2] & 0xff, 0);
                    Ultrasys.Instance().SetBFramerate(trainInfo[3] & 0xff);//frame rate
                    Ultrasys.Instance().UpdateBFramerate();
                    //bmode
                    Ultrasys.Instance().SetDepth((trainInfo[4] & 0xff) + 1);// depth
                    Ultrasys.Instance().SetBGain(trainInfo[5] & 0xff);//gain
                    Ultrasys.Instance().SetBFreq(trainInfo[6] & 0xff);//freq
                    Ultrasys.Instance().SetBExpand(trainInfo[7] & 0xff);//Expand
                    Ultrasys.Instance().SetBFocus(trainInfo[8] & 0xff);//Focus
                    Ultrasys.Instance().SetBDynamic(trainInfo[9] & 0xff);//Dyna
                    Ultrasys.Instance().SetBFrameCorre(trainInfo[10] & 0xff);//Compre
                    Ultrasys.Instance().SetBEnhance(trainInfo[11] & 0xff);//Enhance
                    Ultrasys.Instance().SetAPower(trainInfo[12] & 0xff);//LVO
                    Ultrasys.Instance().SetTsi(trainInfo[13] & 0xff);//Tissue
                    Ultrasys.Instance().SetBFrameComp(trainInfo[14] & 0xff);//Smooth
                    //mmode
                    Ultrasys.Instance().SetMGain(trainInfo[43] & 0xff);//gain
                    Ultrasys.Instance().SetMSpeed(trainInfo[44] & 0xff);//speed
                    Ultrasys.Instance().SetMDynamic(trainInfo[45] & 0xff);//Dyna
                    break;

                case 10:
                case 11:
                    /*** 彩色参数设置 start ***/
                    Ultrasys.Instance().SetDispMode(dis_mode);
                    Ultrasys.Instance().SetExamType(trainInfo[2] & 0xff, 0);
                    Ultrasys.Instance().SetBFramerate(trainInfo[3] & 0xff);//frame rate
                    Ultrasys.Instance().UpdateBFramerate();
                    //bmode
                    Ultrasys.Instance().SetDepth((trainInfo[4] & 0xff) + 1);// depth
                    Ultrasys.Instance().SetBGain(trainInfo[5] & 0xff);//gain
                    Ultrasys.Instance().SetBFreq(trainInfo[6] & 0xff);//freq
                    Ultrasys.Instance().SetBExpand(trainInfo[7] & 0xff);//Expand
                    Ultrasys.Instance().SetBFocus(trainInfo[8] & 0xff);//Focus
                    Ultrasys.Instance().SetBDynamic(trainInfo[9] & 0xff);//Dyna
                    Ultrasys.Instance().SetBFrameCorre(trainInfo[10] & 0xff);//Compre
                    Ultrasys.Instance().SetBEnhance(trainInfo[11] & 0xff);//Enhance
                    Ultrasys.Instance().SetAPower(trainInfo[12] & 0xff);//LVO
                    Ultrasys.Instance().SetTsi(trainInfo[13] & 0xff);//Tissue
                    Ultrasys.Instance().SetBFrameComp(trainInfo[14] & 0xff);//Smooth
                    //Cfm
                    Ultrasys.Instance().SetCScale(trainInfo[15] & 0xff);//scale
                    Ultrasys.Instance().SetCGain(trainInfo[16] & 0xff);//gain
                    Ultrasys.Instance().SetCFreq(trainInfo[17] & 0xff);//freq
                    Ultrasys.Instance().SetCWallFilter(trainInfo[18] & 0xff);//Filter
                    Ultrasys.Instance().SetCPriority(trainInfo[19] & 0xff);//Priority
                    // The stored steer byte is doubled, reduced by 2 and cut to its low 8 bits as
                    // a signed byte. Stored 1 gives 0, stored 3 gives 4, and stored 0 gives 0xFE,
                    // which is -2.
                    Ultrasys.Instance().SetCSteer((byte) ((trainInfo[20] * 2 - 2) & 0xff));//Angle
                    Ultrasys.Instance().SetCFrameCorre(trainInfo[21] & 0xff);//Compre
                    // Each short is a big-endian pair: the first byte is the high byte. 0x01 then
                    // 0x2C gives 300. Pairs above 0x7FFF wrap to negative shorts, so 0x80 then
                    // 0x00 gives -32768. Bytes 22-23 form the first argument and 24-25 the second.
                    Ultrasys.Instance().SetCLineRange((short) (((trainInfo[22] & 0xff) << 8) | (trainInfo[23] & 0xff)),
                            (short) (((trainInfo[24] & 0xff) << 8) | (trainInfo[25] & 0xff)));//LineRangeXY
                    Ultrasys.Instance().SetCDotRange((short) (((trainInfo[26] & 0xff) << 8) | (trainInfo[27] & 0xff)),
                            (short) (((trainInfo[28] & 0xff) << 8) | (trainInfo[29] & 0xff)));//DotRangeXy
                    // pw

                    Ultrasys.Instance().SetPwScale(trainInfo[30] & 0xff);
                    Ultrasys.Instance().SetPwFreq(trainInfo[31] & 0xff);
                    Ultrasys.Instance().SetPwGain(trainInfo[32] & 0xff);
                    // Doubles the stored byte and subtracts 2 like the colour steer but without
                    // the mask; the byte cast keeps only the low 8 bits anyway. Stored 2 gives 2
                    // and stored 0 gives -2.
                    Ultrasys.Instance().SetPWSteer((byte) ((trainInfo[33] & 0xff) * 2 - 2));
                    // The stored byte is not the gate size itself. It is passed to
                    // GetCurValueFloat on mPWDspPara.mSv, and the float returned becomes the gate
                    // size, so mPWDspPara and mSv must already be non-null when this line runs.
                    Ultrasys.Instance().SetPwGateSize(Ultrasys.Instance().mPWDspPara.mSv.GetCurValueFloat(trainInfo[34] & 0xff));
                    Ultrasys.Instance().SetPwBaseLine(trainInfo[35] & 0xff);
                    Ultrasys.Instance().SetPwSpeed(trainInfo[36] & 0xff);
                    Ultrasys.Instance().SetPwWallFilter(trainInfo[37] & 0xff);
                    // Unlike the other bytes, the angle byte is passed unmasked, so stored values
                    // 128..255 arrive as negatives; 0xF6 arrives as -10.
                    Ultrasys.Instance().SetPwAngle(trainInfo[38]);
                    Ultrasys.Instance().SetPwReserse(trainInfo[39] & 0xff);
                    Ultrasys.Instance().SetPwVolume(trainInfo[40] & 0xff);
                    Ultrasys.Instance().SetPwDynamic(trainInfo[41] & 0xff);
                    Ultrasys.Instance().SetPwAutoCalc(trainInfo[42] & 0xff);
                    /*** 彩色参数设置 end ***/
                    break;
                // Modes 6 and 7 stop after the colour group, so the PW bytes 30..42 and the M-mode
                // bytes 43..45 in the record are ignored.
                case 6:
                case 7:
                    /*** 彩色参数设置 start ***/
                    Ultrasys.Instance().SetDispMode(dis_mode);
                    Ultrasys.Instance().SetExamType(trainInfo[2] & 0xff, 0);
                    Ultrasys.Instance().SetBFramerate(trainInfo[3] & 0xff);//frame rate
                    Ultrasys.Instance().UpdateBFramerate();
                    //bmode
                    Ultrasys.Instance().SetDepth((trainInfo[4] & 0xff) + 1);// depth
                    Ultrasys.Instance().SetBGain(trainInfo[5] & 0xff);//gain
                    Ultrasys.Instance().SetBFreq(trainInfo[6] & 0xff);//freq
                    Ultrasys.Instance().SetBExpand(trainInfo[7] & 0xff);//Expand
                    Ultrasys.Instance().SetBFocus(trainInfo[8] & 0xff);//Focus
                    Ultrasys.Instance().SetBDynamic(trainInfo[9] & 0xff);//Dyna
                    Ultrasys.Instance().SetBFrameCorre(trainInfo[10] & 0xff);//Compre
                    Ultrasys.Instance().SetBEnhance(trainInfo[11] & 0xff);//Enhance
                    Ultrasys.Instance().SetAPower(trainInfo[12] & 0xff);//LVO
                    Ultrasys.Instance().SetTsi(trainInfo[13] & 0xff);//Tissue
                    Ultrasys.Instance().SetBFrameComp(trainInfo[14] & 0xff);//Smooth
                    //Cfm
                    Ultrasys.Instance().SetCScale(trainInfo[15] & 0xff);//scale
                    Ultrasys.Instance().SetCGain(trainInfo[16] & 0xff);//gain
                    Ultrasys.Instance().SetCFreq(trainInfo[17] & 0xff);//freq
                    Ultrasys.Instance().SetCWallFilter(trainInfo[18] & 0xff);//Filter
                    Ultrasys.Instance().SetCPriority(trainInfo[19] & 0xff);//Priority
                    Ultrasys.Instance().SetCSteer((byte) ((trainInfo[20] * 2 - 2) & 0xff));//Angle
                    Ultrasys.Instance().SetCFrameCorre(trainInfo[21] & 0xff);//Compre
                    Ultrasys.Instance().SetCLineRange((short) (((trainInfo[22] & 0xff) << 8) | (trainInfo[23] & 0xff)),
                            (short) (((trainInfo[24] & 0xff) << 8) | (trainInfo[25] & 0xff)));//LineRangeXY
                    Ultrasys.Instance().SetCDotRange((short) (((trainInfo[26] & 0xff) << 8) | (trainInfo[27] & 0xff)),
                            (short) (((trainInfo[28] & 0xff) << 8) | (trainInfo[29] & 0xff)));//DotRangeXy


                    break;
                // Mode 8 skips the whole B-mode group, depth included. Bytes 4..29 are read by no
                // call in this branch.
                case 8:
                    //pw
                    Ultrasys.Instance().SetDispMode(dis_mode);
                    Ultrasys.Instance().SetExamType(trainInfo[2] & 0xff, 0);
                    Ultrasys.Instance().SetBFramerate(trainInfo[3] & 0xff);//frame rate
                    Ultrasys.Instance().UpdateBFramerate();

                    Ultrasys.Instance().SetPwScale(trainInfo[30] & 0xff);
                    Ultrasys.Instance().SetPwFreq(trainInfo[31] & 0xff);
                    Ultrasys.Instance().SetPwGain(trainInfo[32] & 0xff);
                    // Same steer formula as in modes 10 and 11: stored 5 gives 8.
                    Ultrasys.Instance().SetPWSteer((byte) ((trainInfo[33] & 0xff) * 2 - 2));
                    Ultrasys.Instance().SetPwGateSize(Ultrasys.Instance().mPWDspPara.mSv.GetCurValueFloat(trainInfo[34] & 0xff));
                    Ultrasys.Instance().SetPwBaseLine(trainInfo[35] & 0xff);
                    Ultrasys.Instance().SetPwSpeed(trainInfo[36] & 0xff);
                    Ultrasys.Instance().SetPwWallFilter(trainInfo[37] & 0xff);
                    Ultrasys.Instance().SetPwAngle(trainInfo[38]);
                    Ultrasys.Instance().SetPwReserse(trainInfo[39] & 0xff);
                    Ultrasys.Instance().SetPwVolume(trainInfo[40] & 0xff);
                    Ultrasys.Instance().SetPwDynamic(trainInfo[41] & 0xff);
                    Ultrasys.Instance().SetPwAutoCalc(trainInfo[42] & 0xff);

                    break;
                // Mode 9 applies B-mode and then PW, leaving the colour bytes 15..29 and the
                // M-mode bytes unused.
                case 9:
                    Ultrasys.Instance().SetDispMode(dis_mode);
                    Ultrasys.Instance().SetExamType(trainInfo[2] & 0xff, 0);
                    Ultrasys.Instance().SetBFramerate(trainInfo[3] & 0xff);//frame rate
                    Ultrasys.Instance().UpdateBFramerate();
                    //bmode
                    Ultrasys.Instance().SetDepth((trainInfo[4] & 0xff) + 1);// depth
                    Ultrasys.Instance().SetBGain(trainInfo[5] & 0xff);//gain
                    Ultrasys.Instance().SetBFreq(trainInfo[6] & 0xff);//freq
                    Ultrasys.Instance().SetBExpand(trainInfo[7] & 0xff);//Expand
                    Ultrasys.Instance().SetBFocus(trainInfo[8] & 0xff);//Focus
                    Ultrasys.Instance().SetBDynamic(trainInfo[9] & 0xff);//Dyna
                    Ultrasys.Instance().SetBFrameCorre(trainInfo[10] & 0xff);//Compre
                    Ultrasys.Instance().SetBEnhance(trainInfo[11] & 0xff);//Enhance
                    Ultrasys.Instance().SetAPower(trainInfo[12] & 0xff);//LVO
                    Ultrasys.Instance().SetTsi(trainInfo[13] & 0xff);//Tissue
                    Ultrasys.Instance().SetBFrameComp(trainInfo[14] & 0xff);//Smooth

                    // The PW group here matches the one in modes 8, 10 and 11 line for line,
                    // gate-size lookup and unmasked angle included.
                    Ultrasys.Instance().SetPwScale(trainInfo[30] & 0xff);
                    Ultrasys.Instance().SetPwFreq(trainInfo[31] & 0xff);
                    Ultrasys.Instance().SetPwGain(trainInfo[32] & 0xff);
                    Ultrasys.Instance().SetPWSteer((byte) ((trainInfo[33] & 0xff) * 2 - 2));
                    Ultrasys.Instance().SetPwGateSize(Ultrasys.Instance().mPWDspPara.mSv.GetCurValueFloat(trainInfo[34] & 0xff));
                    Ultrasys.Instance().SetPwBaseLine(trainInfo[35] & 0xff);
                    Ultrasys.Instance().SetPwSpeed(trainInfo[36] & 0xff);
                    Ultrasys.Instance().SetPwWallFilter(trainInfo[37] & 0xff);
                    Ultrasys.Instance().SetPwAngle(trainInfo[38]);
                    Ultrasys.Instance().SetPwReserse(trainInfo[39] & 0xff);
                    Ultrasys.Instance().SetPwVolume(trainInfo[40] & 0xff);
                    Ultrasys.Instance().SetPwDynamic(trainInfo[41] & 0xff);
                    Ultrasys.Instance().SetPwAutoCalc(trainInfo[42] & 0xff);
                    break;
            }
        }

        // True whenever loadTrainInfos returned a record, whatever the mode byte held.
        return ok;
    }
    
    /**
     * Applies the same 46-byte record as selectTrainFile, read through loadGzTrainInfos, but
     * splits the modes differently. Mode 5 and every other value, listed or not, both apply all
     * four groups: B-mode, colour, PW and M-mode.
     */
    public static boolean selectGzTrainFile(){
    	boolean ok = false;
        final int FILE_LEN = 46;
        // A null result covers a missing file, input that is not gzip, a wrong header byte in the
        // decompressed data, or a short record.
        byte[] trainInfo = FileControl.loadGzTrainInfos(new File(Simulator.getPath()),FILE_LEN);
        if (trainInfo != null) {
            ok = true;
            // As in selectTrainFile, the probe is selected and its id is sent to the
            // mProbeIdObservable observers before any mode-specific setting.
            int probe = trainInfo[0] & 0xff;
            Ultrasys.Instance().SelectProber(probe, 0);
            WlanProbe.Instance().mProbeIdObservable.setChanged();
            WlanProbe.Instance().mProbeIdObservable.notifyObservers(probe);
            int dis_mode = trainInfo[1] & 0xff;
            switch (dis_mode) {
                case 5:
                    // Mode 5 is again reached by first switching to mode 1. Apart from this extra
                    // call, case 5 sets the same values in the same order as the default branch.
                    Ultrasys.Instance().SetDispMode(1);
                    Ultrasys.Instance().SetDispMode(dis_mode);
                    Ultrasys.Instance().SetExamType(trainInfo[2] & 0xff, 0);
                    Ultrasys.Instance().SetBFramerate(trainInfo[3] & 0xff);//frame rate
                    Ultrasys.Instance().UpdateBFramerate();
                    //bmode
                    Ultrasys.Instance().SetDepth((trainInfo[4] & 0xff) + 1);// depth
                    Ultrasys.Instance().SetBGain(trainInfo[5] & 0xff);//gain
                    Ultrasys.Instance().SetBFreq(trainInfo[6] & 0xff);//freq
                    Ultrasys.Instance().SetBExpand(trainInfo[7] & 0xff);//Expand
                    Ultrasys.Instance().SetBFocus(trainInfo[8] & 0xff);//Focus
                    Ultrasys.Instance().SetBDynamic(trainInfo[9] & 0xff);//Dyna
                    Ultrasys.Instance().SetBFrameCorre(trainInfo[10] & 0xff);//Compre
                    Ultrasys.Instance().SetBEnhance(trainInfo[11] & 0xff);//Enhance
                    Ultrasys.Instance().SetAPower(trainInfo[12] & 0xff);//LVO
                    Ultrasys.Instance().SetTsi(trainInfo[13] & 0xff);//Tissue
                    Ultrasys.Instance().SetBFrameComp(trainInfo[14] & 0xff);//Smooth
                    //Cfm
                    Ultrasys.Instance().SetCScale(trainInfo[15] & 0xff);//scale
                    Ultrasys.Instance().SetCGain(trainInfo[16] & 0xff);//gain
                    Ultrasys.Instance().SetCFreq(trainInfo[17] & 0xff);//freq
                    Ultrasys.Instance().SetCWallFilter(trainInfo[18] & 0xff);//Filter
                    Ultrasys.Instance().SetCPriority(trainInfo[19] & 0xff);//Priority
                    // Same signed-byte steer conversion as in selectTrainFile: stored 4 gives 6,
                    // and stored 0 gives -2.
                    Ultrasys.Instance().SetCSteer((byte) ((trainInfo[20] * 2 - 2) & 0xff));//Angle
                    Ultrasys.Instance().SetCFrameCorre(trainInfo[21] & 0xff);//Compre
                    // Big-endian pairs again: bytes 0x00 and 0x64 give 100.
                    Ultrasys.Instance().SetCLineRange((short) (((trainInfo[22] & 0xff) << 8) | (trainInfo[23] & 0xff)),
                            (short) (((trainInfo[24] & 0xff) << 8) | (trainInfo[25] & 0xff)));//LineRangeXY
                    Ultrasys.Instance().SetCDotRange((short) (((trainInfo[26] & 0xff) << 8) | (trainInfo[27] & 0xff)),
                            (short) (((trainInfo[28] & 0xff) << 8) | (trainInfo[29] & 0xff)));//DotRangeXy
                    // pw
                    Ultrasys.Instance().SetPwScale(trainInfo[30] & 0xff);
                    Ultrasys.Instance().SetPwFreq(trainInfo[31] & 0xff);
                    Ultrasys.Instance().SetPwGain(trainInfo[32] & 0xff);
                    Ultrasys.Instance().SetPWSteer((byte) ((trainInfo[33] & 0xff) * 2 - 2));
                    // The gate-size lookup through mPWDspPara.mSv applies in this branch too, so
                    // its precondition holds here.
                    Ultrasys.Instance().SetPwGateSize(Ultrasys.Instance().mPWDspPara.mSv.GetCurValueFloat(trainInfo[34] & 0xff));
                    Ultrasys.Instance().SetPwBaseLine(trainInfo[35] & 0xff);
                    Ultrasys.Instance().SetPwSpeed(trainInfo[36] & 0xff);
                    Ultrasys.Instance().SetPwWallFilter(trainInfo[37] & 0xff);
                    Ultrasys.Instance().SetPwAngle(trainInfo[38]);
                    Ultrasys.Instance().SetPwReserse(trainInfo[39] & 0xff);
                    Ultrasys.Instance().SetPwVolume(trainInfo[40] & 0xff);
                    Ultrasys.Instance().SetPwDynamic(trainInfo[41] & 0xff);
                    Ultrasys.Instance().SetPwAutoCalc(trainInfo[42] & 0xff);
                    //mmode
                    Ultrasys.Instance().SetMGain(trainInfo[43] & 0xff);//gain
                    Ultrasys.Instance().SetMSpeed(trainInfo[44] & 0xff);//speed
                    Ultrasys.Instance().SetMDynamic(trainInfo[45] & 0xff);//Dyna
                    break;
                // Unlike selectTrainFile, every mode other than 5, including values that file's
                // switch ignores, is passed to SetDispMode and then receives every parameter
                // group.
                default:
                	Ultrasys.Instance().SetDispMode(dis_mode);
                	Ultrasys.Instance().SetExamType(trainInfo[2] & 0xff, 0);
                    Ultrasys.Instance().SetBFramerate(trainInfo[3] & 0xff);//frame rate
                    Ultrasys.Instance().UpdateBFramerate();
                    //bmode
                    Ultrasys.Instance().SetDepth((trainInfo[4] & 0xff) + 1);// depth
                    Ultrasys.Instance().SetBGain(trainInfo[5] & 0xff);//gain
                    Ultrasys.Instance().SetBFreq(trainInfo[6] & 0xff);//freq
                    Ultrasys.Instance().SetBExpand(trainInfo[7] & 0xff);//Expand
                    Ultrasys.Instance().SetBFocus(trainInfo[8] & 0xff);//Focus
                    Ultrasys.Instance().SetBDynamic(trainInfo[9] & 0xff);//Dyna
                    Ultrasys.Instance().SetBFrameCorre(trainInfo[10] & 0xff);//Compre
                    Ultrasys.Instance().SetBEnhance(trainInfo[11] & 0xff);//Enhance
                    Ultrasys.Instance().SetAPower(trainInfo[12] & 0xff);//LVO
                    Ultrasys.Instance().SetTsi(trainInfo[13] & 0xff);//Tissue
                    Ultrasys.Instance().SetBFrameComp(trainInfo[14] & 0xff);//Smooth
                    //Cfm
                    Ultrasys.Instance().SetCScale(trainInfo[15] & 0xff);//scale
                    Ultrasys.Instance().SetCGain(trainInfo[16] & 0xff);//gain
                    Ultrasys.Instance().SetCFreq(trainInfo[17] & 0xff);//freq
                    Ultrasys.Instance().SetCWallFilter(trainInfo[18] & 0xff);//Filter
                    Ultrasys.Instance().SetCPriority(trainInfo[19] & 0xff);//Priority
                    // Stored 2 gives a colour steer of 2 here, by the same doubling minus 2.
                    Ultrasys.Instance().SetCSteer((byte) ((trainInfo[20] * 2 - 2) & 0xff));//Angle
                    Ultrasys.Instance().SetCFrameCorre(trainInfo[21] & 0xff);//Compre
                    Ultrasys.Instance().SetCLineRange((short) (((trainInfo[22] & 0xff) << 8) | (trainInfo[23] & 0xff)),
                            (short) (((trainInfo[24] & 0xff) << 8) | (trainInfo[25] & 0xff)));//LineRangeXY
                    Ultrasys.Instance().SetCDotRange((short) (((trainInfo[26] & 0xff) << 8) | (trainInfo[27] & 0xff)),
                            (short) (((trainInfo[28] & 0xff) << 8) | (trainInfo[29] & 0xff)));//DotRangeXy
                    // pw
                    Ultrasys.Instance().SetPwScale(trainInfo[30] & 0xff);
                    Ultrasys.Instance().SetPwFreq(trainInfo[31] & 0xff);
                    Ultrasys.Instance().SetPwGain(trainInfo[32] & 0xff);
                    Ultrasys.Instance().SetPWSteer((byte) ((trainInfo[33] & 0xff) * 2 - 2));
                    // The gate size again comes from the GetCurValueFloat lookup on the stored
                    // byte, not from the byte itself.
                    Ultrasys.Instance().SetPwGateSize(Ultrasys.Instance().mPWDspPara.mSv.GetCurValueFloat(trainInfo[34] & 0xff));
                    Ultrasys.Instance().SetPwBaseLine(trainInfo[35] & 0xff);
                    Ultrasys.Instance().SetPwSpeed(trainInfo[36] & 0xff);
                    Ultrasys.Instance().SetPwWallFilter(trainInfo[37] & 0xff);
                    // The angle byte is still passed signed here: 0x80 arrives as -128.
                    Ultrasys.Instance().SetPwAngle(trainInfo[38]);
                    Ultrasys.Instance().SetPwReserse(trainInfo[39] & 0xff);
                    Ultrasys.Instance().SetPwVolume(trainInfo[40] & 0xff);
                    Ultrasys.Instance().SetPwDynamic(trainInfo[41] & 0xff);
                    Ultrasys.Instance().SetPwAutoCalc(trainInfo[42] & 0xff);
                    //mmode
                    Ultrasys.Instance().SetMGain(trainInfo[43] & 0xff);//gain
                    Ultrasys.Instance().SetMSpeed(trainInfo[44] & 0xff);//speed
                    Ultrasys.Instance().SetMDynamic(trainInfo[45] & 0xff);//Dyna
                    break;
            }
        }

        // True whenever the gzip record loaded, whatever the mode byte held.
        return ok;
    }
}
