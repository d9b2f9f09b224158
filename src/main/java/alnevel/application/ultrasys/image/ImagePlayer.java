/*
 * Runs live ultrasound image playback. Worker threads read raw frames from the training simulator
 * or the native H264 player interface and pass each one to PostProc. PostProc chooses a pipeline
 * from the display mode, writes into the DispSurface buffers, stores cine frames and requests a
 * render. A B/color thread and an M/PW thread loop until the current ImagePlayerState object
 * (compared by identity) becomes stopState or initState, while two further threads post-process PW
 * spectra and play Doppler sound. When a preference is on, copies of live frames also go to a
 * SimDataBuffer.
 */
package alnevel.application.ultrasys.image;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import alnevel.application.gui.train.Simulator;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.ultrasys.FrameLineData.SimDataBuffer;
import alnevel.components.ultrasys.cine.CineBuffer;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Observable;

import jni.HH264PlayerIf;

import kernel.HObserver;

public class ImagePlayer {
	
	/**
	 * Bytes in one B frame: 256 lines of 512 bytes, 131072 in all; also the offset where color
	 * data starts inside a combined frame.
	 */
	public static final int B_SIZE = 256*256*2;

	/**
	 * Bytes of an M frame copied into the save buffer.
	 */
	public static final int M_SIZE = 2064;
	
	public static final int PW_SIZE = 256*256*2;
	
	/**
	 * Bytes of a combined B plus color frame, 262144, twice B_SIZE.
	 */
	public static final int BC_SIZE = 256*256*4;
	
	/**
	 * Data type tags set by the read calls through byDataType and reused as the tag passed to
	 * offerBoth; PostProc tests only 0, 1 and 3.
	 */
	public static final int BC_IMGDATA = 0;
	
	public static final int M_IMGDATA = 1;
	
	public static final int PW_IMGDATA = 3;
	
	public DispSurface mDispSurface;
	
	public final int M_DATA_SIZE = 512*1024;
	
	/**
	 * Receives each B or B plus color frame read on the main image thread; PostProc and CPreProc
	 * read it, and some modes rewrite it in place.
	 */
	public byte [] mSimData = new byte[M_DATA_SIZE];
	
	/**
	 * Receives M or PW frames from the MD thread; PwProc and MProc read it.
	 */
	public byte [] mMDSimData = new byte[M_DATA_SIZE];
	
	/**
	 * Staging area for cine frames that carry an 8-byte timestamp before the image bytes.
	 */
	byte [] mMDSimDataTemp = new byte[M_DATA_SIZE];
	
	/**
	 * Previous B frame, passed to BFrameCorr with the new one.
	 */
	public byte[] mBAmpDataLast = new byte[256*256*2];	
	
	/**
	 * Gray and color maps are static so the observer classes below can replace them; every player
	 * instance shares them.
	 */
	public static int[] mCurBGrayMap;	
	
	/**
	 * Scan-converted output, one byte per pixel of a 640 by 480 image.
	 */
	public byte[] mBDscResult = new byte[640*480];
	
	public byte [] mCDscResult = new byte[640*480];
	
	/**
	 * Velocity and power planes split out of the color region by CPreProc; the Last arrays are the
	 * previous frames for the correlation calls.
	 */
	public byte [] mCAmpData = new byte [256*256];
	
	public byte [] mPowerAmpData = new byte [256*256];
	
	public byte [] mCAmpDataLast = new byte [256*256];
	
	public byte [] mPowerAmpDataLast = new byte [256*256];
	
	public static int [] mCurVelColorMap;

	public static int [] mCurPowerColorMap;
	
	public byte [] mPwSpecData = new byte[256*128];
	
	/**
	 * Cine page for color modes: B data in the first B_SIZE bytes, then 65536 bytes of velocity or
	 * power.
	 */
	public byte [] mPageData = new byte[256*256*4];
	
	/**
	 * Filled by PwPostProcessAndSaveCine; the sound thread copies it out before playback.
	 */
	public byte [] mSoundBuf = new byte[512*1024];
	
	public byte [] mSoundOutPut = new byte[512*1024];
	
	public int mSoundLen = 0;
	
	private Thread mSoundThread;
	
	/**
	 * Rate returned by the most recent read; only mFrameRate is passed to SetBFramerate.
	 */
	public int mFrameRate;
	public int mMDFrameRate;
	
	/**
	 * Frames counted toward the periodic WlanProbe command in PostProc.
	 */
	private int mCount;
	
	public ImagePlayerState playingState;
	public ImagePlayerState stopState;
	public ImagePlayerState pauseState;
	public ImagePlayerState initState;
	
	/**
	 * Current state; the worker loops compare it by identity against the four state objects above.
	 */
	private ImagePlayerState mPlayerState;
	private Rect mRect;
	
	protected CineBuffer mCineBuffer;
	protected CineBuffer mMCineBuffer;
	protected CineBuffer mPWCineBuffer;
	public String mInitText;
	/**
	 * Holds the System.currentTimeMillis value taken for each frame in display mode 5, written as
	 * the 8-byte prefix of B and M cine frames.
	 */
	private long mMBFrameIndex = 0;
	
	private Thread mImgThread;
	private Thread mMDImgThread;
	
	private Thread mTImgPostThread;
	
	int test_offset = 0;
	
	Handler   mSoundMsgHandler;

	/**
	 * Receives copies of live frames when saving is switched on; null disables saving.
	 */
	protected SimDataBuffer mSimDataBuffer = null;

	
	public SimDataBuffer getmSimDataBuffer() {
		return mSimDataBuffer;
	}

	public void setmSimDataBuffer(SimDataBuffer mSimDataBuffer) {
		this.mSimDataBuffer = mSimDataBuffer;
	}

	public ImagePlayer(DispSurface ds, String text)
	{
		mDispSurface = ds;
		mInitText = text;
	}
	
	public CineBuffer getCineBuffer()
	{
		return mCineBuffer;
	}
	
	public Thread getTread()
	{
		return mImgThread;
	}
	
	public Thread getMDTread()
	{
		return mMDImgThread;
	}
	
	public ImagePlayerState getPlayerState()
	{
		return mPlayerState;
	}

	public void setCineBuffer(CineBuffer cineBuffer)
	{
		mCineBuffer = cineBuffer;
	}
	
	public void setMCineBuffer(CineBuffer cineBuffer)
	{
		mMCineBuffer = cineBuffer;
	}
	
	public void setPWCineBuffer(CineBuffer cineBuffer)
	{
		mPWCineBuffer = cineBuffer;
	}
	
	public void setThread(Thread t)
	{
		mImgThread = t;
	}
	
	public void setPlayerState(ImagePlayerState ips)
	{
		mPlayerState = ips;
	}
	
	/**
	 * Init all components;
	 */
	public void init(){
		// Order matters: initState creates the objects initSurface compares against and leaves
		// mPlayerState at initState, so in this sequence initSurface takes its else branch and
		// sets stopState.
		initDataBuff();
		initState();
		initSurface();
		// The maps are taken once here; the observer classes refresh them later.
		mCurBGrayMap = Ultrasys.Instance().mBDspPara.mGray.GetCurMapForPlayer();
		
		mCurVelColorMap = Ultrasys.Instance().mCDspPara.mVelColorMap.GetCurMapForPlayer();
		mCurPowerColorMap =Ultrasys.Instance().mCDspPara.mPowerColorMap.GetCurMapForPlayer();
	}

	public boolean ISSaveTrain(){
		// The preference is read on every call, so a change applies from the next frame; a missing
		// key yields false.
		SharedPreferences preferences = Ultrasys.Instance().mMainParamView.mMainActivity.getSharedPreferences("save_train", Activity.MODE_PRIVATE);
		return preferences.getBoolean("save_train_switch", false);
	}
	
	public void initThread(){
		mImgThread = new Thread(new Runnable(){
			
			@Override
			public void run()
			{
				Log.d("threadCreate","decode and draw");
				// The state loop below needs a state, so wait until one is set.
				while(mPlayerState==null)
				{
					Sleep(500);
					Log.d("initThread","mPlayerState == null");
				}

				// Seeds each of the 256 rows with the low byte of its column index (0 to 511,
				// wrapping at 256), so the first B_SIZE bytes hold a ramp before any frame is
				// read.
				for(int i=0;i<256;i++){
					for(int j=0;j<512;j++){
						mSimData[i*512+j]=(byte)(j);
					}
				}
				
				byte byDataType[]=new byte[1];
				

				while(true){
					// Outside playingState, stopState and initState end the thread and pauseState
					// polls every 500 ms. After a pause ends, only initState is checked again, so
					// going from pause to stop reads one more frame before the next pass exits.
					if(getPlayerState() != playingState)
					{
						if(getPlayerState() == stopState)
						{
							Log.d("Thread.run","stopState");
							break;
						}
						while(getPlayerState() == pauseState)
						{
							Sleep(500);
							Log.d("Thread.run","mImagePlayer.pauseState");
						}
						if(getPlayerState() == initState)
						{
							Log.d("Thread.run","initState");
							break;
						}
					}
					
					// Both sources fill mSimData, set byDataType[0] and return the frame rate.
					if(Simulator.isTrain()){
						mFrameRate=Simulator.read(mSimData,byDataType);
					}else {
						mFrameRate=HH264PlayerIf.read(mSimData,byDataType);
					}
					
					// Frames are saved only when the preference is on, a buffer is set and the
					// display is live, not frozen and not a training replay. Arrays.copyOf gives
					// a fresh array, because mSimData is overwritten by the next read.
					if(!Simulator.isTrain() && ISSaveTrain() && mSimDataBuffer!=null &&Ultrasys.Instance().mIsUnFreeState){
						int dismod = Ultrasys.Instance().mDispMode.GetMode();
						// 非冻结状态下填充数据
						switch (dismod) {
						case 1:
						case 5:
						case 9:
							mSimDataBuffer.offerBoth((byte)0, Arrays.copyOf(mSimData, B_SIZE));
							break;
						case 6:
						case 7:
						case 10:
						case 11:
							mSimDataBuffer.offerBoth((byte)0, Arrays.copyOf(mSimData, BC_SIZE));
							break;
						default:
							break;
						}
					}
					// Processing runs on this thread, so the next read waits until this frame is
					// handled.
					PostProc(byDataType[0]);
					Ultrasys.Instance().SetBFramerate(mFrameRate);
				}
			}
		});
		
		mImgThread.setDaemon(true);
		
		mMDImgThread = new Thread(new Runnable(){
			public void run()
			{
				byte byDataType[] = new byte[1];
				while(true){
					// No pause handling here: this loop keeps reading in pauseState and exits only
					// on stopState or initState.
					if(getPlayerState() == stopState || getPlayerState() == initState)
					{
						break;
					}
					if(Simulator.isTrain()){
						mMDFrameRate=Simulator.MDread(mMDSimData,byDataType);
					}else {
						mMDFrameRate=HH264PlayerIf.MDread(mMDSimData,byDataType);
					}
					if(!Simulator.isTrain() && ISSaveTrain() && mSimDataBuffer!=null &&Ultrasys.Instance().mIsUnFreeState){
						int dismod = Ultrasys.Instance().mDispMode.GetMode();
						// 非冻结状态下填充数据
						if(dismod == 8){
							mSimDataBuffer.offerBoth((byte)3, Arrays.copyOf(mMDSimData, PW_SIZE));
						}else if(dismod == 5){
							mSimDataBuffer.offerBoth((byte)1, Arrays.copyOf(mMDSimData, M_SIZE));
						}
					}
					// Both worker threads call PostProc, which brackets its work with the
					// surface's Lock and UnLock.
					PostProc(byDataType[0]);
				}
			}	
		});
		mMDImgThread.setDaemon(true);
		
		// Started at once, whatever the player state. Each pass blocks until new PW data arrives,
		// then post-processes it into the 640 by 240 one-dimensional display buffer, the sound
		// buffer and the PW cine buffer, logging the time taken.
		mTImgPostThread = new Thread(new Runnable(){
			
			public void run(){
				while(true){
					Ultrasys.Instance().mDscCtrl.WaitForPwNewData();
					long StartTime = System.currentTimeMillis();
					Ultrasys.Instance().mDscCtrl.PwPostProcessAndSaveCine(mDispSurface.mDataBuffOneDim, 640, 240,mSoundBuf, mPWCineBuffer);
					long EndTime = System.currentTimeMillis();
					Log.i("Pw", "Post coast : "+(EndTime-StartTime)+" ms");
				}
			}
		});
		mTImgPostThread.start();
		
		mSoundThread =new Thread( new Runnable(){
			
			public void run(){
				long StartTime;
				long EndTime;
				while(true){
					// Blocks until sound data is ready; the returned count is doubled to get the
					// byte length that is copied and played.
					mSoundLen = Ultrasys.Instance().mDscCtrl.WaitForPwSoundData();
					
					// Playback reads mSoundOutPut, leaving mSoundBuf free to be written for the
					// next block.
					System.arraycopy(mSoundBuf, 0, mSoundOutPut, 0, mSoundLen*2);
					StartTime = System.currentTimeMillis();
					Ultrasys.Instance().mAudioPlayer.play(mSoundOutPut, 0, mSoundLen*2);
					EndTime = System.currentTimeMillis();
					Log.i("Pw", "Sound Finish T: "+(EndTime-StartTime)+"ms");
				
				}
			}
		});
		mSoundThread.start();
	}
	
	protected void initSurface()
	{
		// The image threads start only if playingState is already current, so initThread must have
		// built them; otherwise the player is set to stopState and no image thread runs.
		if(mPlayerState == playingState)
		{
			Log.d("mPlayerState","playingState");
			mImgThread.start();
			mMDImgThread.start();
		}
		else
		{
			Log.d("mPlayerState","stopState");
			mPlayerState=stopState;
		}
	}
	
	protected void initState()
	{
		playingState = new ImagePlayerPlayingState();
		stopState = new ImagePlayerStopState();
		pauseState = new ImagePlayerPauseState();
		initState = new ImagePlayerInitState();
		playingState.setPlayer(this);
		stopState.setPlayer(this);
		pauseState.setPlayer(this);
		initState.setPlayer(this);
		// New players start in initState, which the image threads treat as an exit state.
		mPlayerState = initState;
	}
	
	protected void initDataBuff()
	{
	}
	
	public boolean play()
	{
		// The current state object decides each action; with no state yet the call returns false.
		return mPlayerState == null ? false : mPlayerState.play();
	}
	
	public boolean pause()
	{
		return mPlayerState == null ? false : mPlayerState.pause();
	}
	
	public boolean stop()
	{
		return mPlayerState == null ? false : mPlayerState.stop();
	}	

	/**
	 * Reads up to 640*480 bytes from a fixed file into imgbuf after a 100 ms pause; returns false
	 * on every path, including success.
	 */
	public boolean displaytest(byte [] imgbuf)
	{
		boolean rtn = false;
		InputStream in = null;
		Sleep(100);
	    try {
		in = new FileInputStream("/sdcard/DSC_640_480.bin");
		} catch (FileNotFoundException e1) {
		e1.printStackTrace();
		return rtn;
		}
		 
		DataInputStream dis = new DataInputStream(in);
		 
		try{
		// A single read call may fill fewer bytes than asked, and the count is not checked.
		dis.read(imgbuf, 0, 480*640);
		} catch(IOException e){
		e.printStackTrace();
		} finally {
		try { dis.close(); } catch(IOException e) { e.printStackTrace(); }
		}
		return rtn;
	}

	/**
	 * An interrupt is printed and swallowed, so it does not end the polling loops that call this.
	 */
	public void Sleep(int milliseconds)
	{
		try {
			Thread.sleep((long)milliseconds, 0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
				
	public void CPreProc()
	{
		// Holds the player's monitor while both planes are rebuilt.
		synchronized (this) 
		{
			int i,j;
			int n=0;
			int Tindex;
		
			// Each 512-byte row of the color region (from offset B_SIZE) holds 256 velocity bytes,
			// then 256 power bytes. Velocity becomes 127 minus the byte, so 0 gives 127 and 127
			// gives 0. Power is shifted right once and masked to 0..127, so 0xFE gives 127.
			for(i=0;i<256;i++){
				for(j=0;j<256;j++){
					mCAmpData[n] = (byte)(127- mSimData[i*256*2+B_SIZE+j]);
					mPowerAmpData[n] = (byte)((mSimData[i*256*2+B_SIZE+256+j]>>1)&0x7F);
					n++;
				}
			}
		
			// Clears the last two lines of the color area. With mCTotalLine 200, Tindex is 198*256
			// = 50688, and entries 50688 to 51199 are cleared; a negative start is clamped to 0.
			int cutline = 2;
			Tindex= (Ultrasys.Instance().mDscCtrl.mCTotalLine - cutline)*256;
			if(Tindex < 0){
				Tindex = 0;
			}
			for(i = 0 ;i < 512 ;i ++){
				mCAmpData[i+Tindex] = 0;
				mPowerAmpData[i+Tindex] = 0;
		}
		}

	}

	/**
	 * Picks an angle index from the first byte of mSimData: negative bytes give 0, 0 to 47 give 1,
	 * 49 to 127 give 2, and exactly 48 keeps the default 1.
	 */
	public int BPreProc()
	{
		int AngleIndex;
		AngleIndex = 1;
		if(mSimData[0] >= 0 && mSimData[0]<48)
		{
			AngleIndex = 1;
		}
		else if(mSimData[0] < 0)
		{
			AngleIndex = 0;
		}
		else if(mSimData[0] > 48 && mSimData[0]<128)
		{
			AngleIndex = 2;
		}
		return AngleIndex;
	}
	
	/**
	 * Same rule applied to amp_in[0]; for example 60 yields 2 and -5 yields 0.
	 */
	public int BPreProc(byte [] amp_in)
	{
		int AngleIndex;
		AngleIndex = 1;
		if(amp_in[0] >= 0 && amp_in[0]<48)
		{
			AngleIndex = 1;
		}
		else if(amp_in[0] < 0)
		{
			AngleIndex = 0;
		}
		else if(amp_in[0] > 48 && amp_in[0]<128)
		{
			AngleIndex = 2;
		}
		return AngleIndex;
	}
	
	/**
	 * The display mode picks the pipeline and byDataType picks the branch within it.
	 */
	public void PostProc(byte byDataType){
		int AngleIndex  = 1;
		// All writes to the surface buffers happen between this lock and the UnLock after the
		// switch.
		mDispSurface.Lock();
		switch (Ultrasys.Instance().GetDispMode()) {
		case 1:
		case 9:
			if(byDataType == BC_IMGDATA)
			{
				// B pipeline: correlate with the previous frame, choose the angle and store to
				// cine. Enhancement runs before scan conversion when GetBefDscFlag is 0 and after
				// it when the flag is 1; then gray mapping and render.
				Ultrasys.Instance().mDscCtrl.BFrameCorr(mSimData,mBAmpDataLast);
				AngleIndex=BPreProc(mSimData);
				mCineBuffer.addFrame(mSimData);
				if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0)
				{
					Ultrasys.Instance().mDscCtrl.BEnhance(mSimData);
				}
				Ultrasys.Instance().mDscCtrl.DSC_B(mSimData,mBDscResult,AngleIndex);
				if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1)
				{
					Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
				}
				
				Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult,mCurBGrayMap,mDispSurface.mCurTwoDimDataBuff);
				
				mDispSurface.requestRender(1);
				
				
					Ultrasys.Instance().SetBFramerate(mFrameRate);
				
				Log.i("图像", "未卡顿");
				
			}else if(byDataType == PW_IMGDATA)
			{
				PwProc();
			}
			break;
		
			
		case 5:
			
			// One timestamp per call in mode 5, shared by this B path and MProc.
			mMBFrameIndex = System.currentTimeMillis();
			if(byDataType == M_IMGDATA){
				MProc();
			}else if(byDataType == BC_IMGDATA)
			{
			
				
					Ultrasys.Instance().mDscCtrl.BFrameCorr(mSimData,mBAmpDataLast);
					
				
				
				// The 262144 bytes follow the 8-byte timestamp, so each stored frame is 262152
				// bytes, within the staging array.
				System.arraycopy(mSimData, 0, mMDSimDataTemp, 8,256*256*4);
				// Prefix the frame with the 8-byte little-endian timestamp
				for(int i = 0 ;i < 8;i++){
					mMDSimDataTemp[i] = (byte)(mMBFrameIndex >> i*8);
				}
				
				AngleIndex=BPreProc(mSimData);
				mCineBuffer.addFrame(mMDSimDataTemp);
				if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0)
				{
					Ultrasys.Instance().mDscCtrl.BEnhance(mSimData);
				}
				Ultrasys.Instance().mDscCtrl.DSC_B(mSimData,mBDscResult,AngleIndex);
				if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1)
				{
					Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
				}
				
				Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult,mCurBGrayMap,mDispSurface.mCurTwoDimDataBuff);
				
				mDispSurface.requestRender(1);
				
				
					Ultrasys.Instance().SetBFramerate(mFrameRate);
				
			}
			break;
			

		case 6:
		case 10:
			if(byDataType == BC_IMGDATA)
			{
				// CPreProc must run before the enhance branch below overwrites the start of
				// mSimData.
				CPreProc();
				Ultrasys.Instance().mDscCtrl.BFrameCorr(mSimData,mBAmpDataLast);
				// The cine page takes the B part before enhancement changes mSimData.
				System.arraycopy(mSimData, 0 , mPageData,0,B_SIZE);
				AngleIndex=BPreProc(mSimData);
				if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0)
				{
					Ultrasys.Instance().mDscCtrl.BEnhance(mSimData);
				}
				Ultrasys.Instance().mDscCtrl.DSC_B(mSimData,mBDscResult,AngleIndex);
				if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1)
				{
					Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
				}
				Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult,mCurBGrayMap,mDispSurface.mCurTwoDimDataBuff);

				if(Ultrasys.Instance().mDscCtrl.mEnhanceLevel > 0)
				{
					// With enhancement on, the next mBTotalLine*512 bytes are moved to the front
					// and scan-converted as the background for the color overlay; for 256 lines
					// that is B_SIZE bytes, where CPreProc reads. Otherwise the gray B result is
					// reused.
					int datasize = Ultrasys.Instance().mDscCtrl.mBTotalLine*512;
					System.arraycopy(mSimData, datasize, mSimData,0, datasize);
					Ultrasys.Instance().mDscCtrl.DSC_B(mSimData,mCDscResult,AngleIndex);
				}
				else
				{
					java.lang.System.arraycopy(mBDscResult, 0, mCDscResult, 0, mBDscResult.length);
				}
				// Velocity path: correlate, enhance in mode 0, store in the page after the B data,
				// scan-convert with the priority value, then color-map over the gray image.
				Ultrasys.Instance().mDscCtrl.CFrameCorr(mCAmpData, mCAmpDataLast,0);
				Ultrasys.Instance().mDscCtrl.CEnhance(mCAmpData,0);
				System.arraycopy(mCAmpData, 0 , mPageData , B_SIZE , 256*256);
				int mPri = Ultrasys.Instance().mCDspPara.mPriority.GetCurValueEx();
				Ultrasys.Instance().mDscCtrl.DSC_Vel(mCAmpData, mCDscResult, mPri );
				Ultrasys.Instance().mDscCtrl.ColorMap(mCDscResult, mCurVelColorMap, mDispSurface.mCurTwoDimDataBuff);
				mCineBuffer.addFrame(mPageData);
				mDispSurface.requestRender(1);
				Ultrasys.Instance().SetBFramerate(mFrameRate);
			}
			else if(byDataType == PW_IMGDATA)
			{
				PwProc();
			}
			
			break;
		case 7:
		case 11:
			if(byDataType == BC_IMGDATA)
			{
				CPreProc();
				Ultrasys.Instance().mDscCtrl.BFrameCorr(mSimData,mBAmpDataLast);
				System.arraycopy(mSimData, 0 , mPageData,0,B_SIZE);
				AngleIndex=BPreProc(mSimData);
				if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 0)
				{
					Ultrasys.Instance().mDscCtrl.BEnhance(mSimData);
				}
				Ultrasys.Instance().mDscCtrl.DSC_B(mSimData,mBDscResult,AngleIndex);
				if(Ultrasys.Instance().mDscCtrl.GetBefDscFlag() == 1)
				{
					Ultrasys.Instance().mDscCtrl.BEnhance(mBDscResult);
				}
				Ultrasys.Instance().mDscCtrl.GrayMap(mBDscResult,mCurBGrayMap,mDispSurface.mCurTwoDimDataBuff);
				
				if(Ultrasys.Instance().mDscCtrl.mEnhanceLevel > 0)
				{
					int datasize = Ultrasys.Instance().mDscCtrl.mBTotalLine*512;
					System.arraycopy(mSimData, datasize, mSimData,0, datasize);
					Ultrasys.Instance().mDscCtrl.DSC_B(mSimData,mCDscResult,AngleIndex);
				}
				else
				{
					System.arraycopy(mBDscResult, 0, mCDscResult, 0, mBDscResult.length);
				}
				
				// Mirrors the velocity path but uses PowerFrameCorr, enhance mode 2, DSC_PTB and
				// the power color map.
				Ultrasys.Instance().mDscCtrl.PowerFrameCorr(mPowerAmpData, mPowerAmpDataLast);
				Ultrasys.Instance().mDscCtrl.CEnhance(mPowerAmpData,2);
				System.arraycopy(mPowerAmpData, 0 , mPageData , B_SIZE , 256*256);
				int mPri = Ultrasys.Instance().mCDspPara.mPriority.GetCurValueEx();
				Ultrasys.Instance().mDscCtrl.DSC_PTB(mPowerAmpData, mCDscResult,mPri);
				Ultrasys.Instance().mDscCtrl.ColorMap(mCDscResult,mCurPowerColorMap,mDispSurface.mCurTwoDimDataBuff);
				mCineBuffer.addFrame(mPageData);
				mDispSurface.requestRender(1);
				Ultrasys.Instance().SetBFramerate(mFrameRate);
			}
			else if(byDataType == PW_IMGDATA)
			{
				PwProc();
			}
			
			break;
		// Mode 8 treats every data type as PW.
		case 8:
			PwProc();
			break;

		default:
			break;
		}
		
		mDispSurface.UnLock();
		
		// Only B/color and PW frames count. The 22nd counted call sends the command and resets the
		// counter, so it goes out once every 22 such frames.
		if(byDataType == BC_IMGDATA||byDataType == PW_IMGDATA)
		{
			if(mCount++ > 20)
			{
				WlanProbe.Instance().SendCmd(3, 1,null,0);
				mCount = 0;
			}
		}
	}
	
	/**
	 * The observers replace the shared static maps when display parameters notify, so later frames
	 * use the new map.
	 */
	public static class VelColorMapObserver implements HObserver {
		@Override
		public void update(Observable observable, Object data) {
			 mCurVelColorMap = Ultrasys.Instance().mCDspPara.mVelColorMap.GetCurMapForPlayer();
		}
	}
	public static class PowerColorMapObserver implements HObserver {

		@Override
		public void update(Observable observable, Object data) {
			 mCurPowerColorMap = Ultrasys.Instance().mCDspPara.mPowerColorMap.GetCurMapForPlayer();
		}
		
	}
	
	public static class BGrayMapObserver implements HObserver {
		@Override
		public void update(Observable observable, Object data){
			 mCurBGrayMap = Ultrasys.Instance().mBDspPara.mGray.GetCurMapForPlayer();
		}
	}
	
	/**
	 * Mirrors each full 512-byte row in place, swapping byte j with byte 511-j (0 with 511, 512
	 * with 1023). A trailing partial row is left as is, and null is returned unchanged.
	 */
	public byte[] reverseImageVer(byte [] simdata){
		 if(simdata == null){
			 simdata = null;
		 }else
		 {	
			 for (int i = 0 ; i < ((simdata.length)/512);i++){
				 for(int j = 0 ;j < 256 ;j ++){
					 byte T = simdata[i*512+j];
					 simdata[i*512+j] = simdata[i*512+(512-1)-j];
					 simdata[i*512+(512-1)-j] = T;
				 }
			 }

		 }
		 return simdata;

}
	/**
	 * Same in-place row mirroring as reverseImageVer.
	 */
	public byte[] reverseImageHor(byte [] simdata){
		if(simdata == null){
			simdata = null;
		}else
		 {
			for (int i = 0 ; i < ((simdata.length)/512) ; i++){		 				 
				for(int j = 0 ;j < 256 ;j ++){		 					
					byte T = simdata[i*512+j];		 					
					simdata[i*512+j] = simdata[i*512+(512-1)-j]; 
					simdata[i*512+(512-1)-j] = T; 
				}		 				
			}
						
		 }
		return simdata;
		
	}
	/**
	 * Preprocesses the PW part of the MD frame into mPwSpecData, then issues render request 0,
	 * unlike the 1 used after B frames.
	 */
	public void PwProc()
	{
		Ultrasys.Instance().mDscCtrl.PwPreProc(mMDSimData,mPwSpecData,256);
		mDispSurface.requestRender(0);
	}
	
	public void MProc()
	{
		// The M line is preprocessed into the one-dimensional display buffer. Then 2128 bytes of
		// the frame are stored after the timestamp set in PostProc mode 5, making each M cine
		// frame 2136 bytes.
		Ultrasys.Instance().mDscCtrl.MPreProc(mMDSimData,mDispSurface.mDataBuffOneDim,256);
		System.arraycopy(mMDSimData, 0, mMDSimDataTemp,8,2128);
		// Prefix the frame with the 8-byte little-endian timestamp
		for(int i = 0 ;i < 8;i++){
			mMDSimDataTemp[i] = (byte)(mMBFrameIndex >> i*8);
		}
		mMCineBuffer.addFrame(mMDSimDataTemp);
		mDispSurface.requestRender(0);
	}	
}
