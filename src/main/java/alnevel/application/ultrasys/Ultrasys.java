package alnevel.application.ultrasys;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.qsono.alnevel.R;

import alnevel.application.PWAutoCalc.AutoCalcResultParams;
import alnevel.application.gui.MainParamView;
import alnevel.application.gui.fragment.CModeParamsFragment;
import alnevel.application.gui.fragment.ImageDisplayFragment;
import alnevel.application.gui.menu.HBtnMenu;
import alnevel.application.gui.menu.MainMenu;
import alnevel.application.gui.widget.HParamButton;
import alnevel.application.measurement.MeasAutoCalc;
import alnevel.application.preset.PresetParams;
import alnevel.application.ultrasys.algm.DscCtrl;
import alnevel.application.ultrasys.algm.FeUltrasysCtrl;
import alnevel.application.ultrasys.image.DispMode;
import alnevel.application.ultrasys.image.DispSurface;
import alnevel.application.ultrasys.image.ImagePlayer;
import alnevel.application.ultrasys.parameter.ExamTypesId;
import alnevel.application.ultrasys.parameter.FuncidMap;
import alnevel.application.ultrasys.probe.PidInterface;
import alnevel.application.ultrasys.probe.ProbeDefine;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.ultrasys.FrameLineData.SimDataBuffer;
import alnevel.components.ultrasys.cine.CineBuffer;
import alnevel.components.ultrasys.cine.CinePlayer;
import alnevel.components.ultrasys.cine.ICineIterator;
import alnevel.components.ultrasys.cine.MBCinePlayer;
import alnevel.components.ultrasys.cine.MCineRollBuffer;
import alnevel.components.ultrasys.parameter.BDspPara;
import alnevel.components.ultrasys.parameter.BScanPara;
import alnevel.components.ultrasys.parameter.CDspPara;
import alnevel.components.ultrasys.parameter.CScanPara;
import alnevel.components.ultrasys.parameter.ImgSysDefs;
import alnevel.components.ultrasys.parameter.MDspPara;
import alnevel.components.ultrasys.parameter.MITIData;
import alnevel.components.ultrasys.parameter.MScanPara;
import alnevel.components.ultrasys.parameter.PIDPara;
import alnevel.components.ultrasys.parameter.PWDspPara;
import alnevel.components.ultrasys.parameter.PWScanPara;
import alnevel.components.ultrasys.parameter.ParaBase;

import java.util.List;

/**
 * 超声系统
 * Singleton that builds and wires the imaging system: the parameter objects (created with the
 * instance, so spinners and buttons can look them up at once), the probe table, the DSC and front
 * end controllers, the display mode, the image player with its cine buffers and players, and the
 * audio player. Call order: ParamInit, then AddParaView once the menus exist, then ImageInit.
 * The Set* methods take the values the probe acknowledges (and a training file replays); they may
 * be called from any thread, and their work runs on the UI thread, because every observer of the
 * parameter objects is a view.
 */
public class Ultrasys {

	static Ultrasys Inst = null;

	/**
	 * Cine memory. B pages are 1024*128 bytes and colour pages 1024*256 (DispMode sets the size
	 * per mode). The 8 bytes over whole pages are there because the B+M replay reads each page
	 * from its 8-byte time stamp on. M pages are the 8-byte stamp plus 2128 bytes of line data
	 * (ImagePlayer.MProc), PW pages are 5632 bytes (ImageDisplayFragment.mPWTempData).
	 */
	static final int BC_CINE_SIZE = 1024 * 1024 * 32 + 8;
	static final int M_CINE_PAGE = 8 + 2128;
	static final int M_CINE_SIZE = M_CINE_PAGE * 1024;
	static final int PW_CINE_PAGE = 5632;
	static final int PW_CINE_SIZE = PW_CINE_PAGE * 1024;

	public MainParamView mMainParamView;
	public PresetParams mPresetparams;
	public AutoCalcResultParams mAutoCalcResultParams;
	public MITIData mMITIData;
	/**
	 * Tells the MI/TI read-out of the probe's MI/TI reply (WlanProbe).
	 */
	public MITIData.MITIDataObservable mMITIObservable;
	public PidInterface mPidInerface;
	public DscCtrl mDscCtrl;
	public FeUltrasysCtrl mFeUltrasysCtrl;
	public AudioPlayer mAudioPlayer;
	public DispMode mDispMode;
	public DispSurface mDispSurface;
	public ImagePlayer mImagePlayer;

	public BScanPara mBScanPara;
	public BDspPara mBDspPara;
	public CScanPara mCScanPara;
	public CDspPara mCDspPara;
	public MScanPara mMScanPara;
	public MDspPara mMDspPara;
	public PWScanPara mPWScanPara;
	public PWDspPara mPWDspPara;

	/**
	 * B/BC player (modes 1, 6, 7, 9-11), M player (mode 5) and PW player (mode 8).
	 */
	public CinePlayer mBCCinePlayer;
	public CinePlayer mMPWCinePlayer;
	public CinePlayer mPWCinePlayer;
	public CineBuffer mBCCineBuffer;
	public ICineIterator mBCCineIterator;
	public MCineRollBuffer mMCineRollBuffer;

	public SimDataBuffer mBSimDataBuffer;
	public SimDataBuffer mBCSimDataBuffer;
	public SimDataBuffer mBMSimDataBuffer;
	public SimDataBuffer mPWSimDataBuffer;

	/**
	 * True while live. Starts frozen, as the menu does.
	 */
	public volatile boolean mIsUnFreeState = false;
	/**
	 * Set by FreezeButton while its command waits for the probe; Freeze and UnFreeze clear it.
	 */
	public volatile boolean mIsCmdExecuting = false;
	public boolean mIsPresetDlgOpen = false;

	public int mCurDispMode = 0;
	public int mCurExamMode = 0;
	/**
	 * 0 until the probe reports its id.
	 */
	public int mProbeId = 0;

	/**
	 * M sweep per speed level 1..3; mMSpeedLevel is the current level.
	 */
	public int[] mMDSpeed = ImgSysDefs.MDERealSpeed;
	public int mMSpeedLevel;

	FuncidMap mFuncidMap = new FuncidMap();
	CineBuffer mMCineBuffer;
	CineBuffer mPWCineBuffer;
	MBCinePlayer mMBCinePlayer;
	MeasAutoCalc mMeasAutoCalc;
	Handler mUiHandler = new Handler(Looper.getMainLooper());

	public static synchronized Ultrasys Instance() {
		if (Inst == null) {
			Inst = new Ultrasys();
		}
		return Inst;
	}

	Ultrasys() {
		mPresetparams = new PresetParams();
		mBScanPara = new BScanPara();
		mBDspPara = new BDspPara();
		mCScanPara = new CScanPara();
		mCDspPara = new CDspPara();
		mMScanPara = new MScanPara();
		mMDspPara = new MDspPara();
		mPWScanPara = new PWScanPara();
		mPWDspPara = new PWDspPara();
		mMITIData = new MITIData();
		mMITIObservable = mMITIData.new MITIDataObservable();
		mAutoCalcResultParams = new AutoCalcResultParams();
		mDispMode = new DispMode();
		mBSimDataBuffer = new SimDataBuffer();
		mBCSimDataBuffer = new SimDataBuffer();
		mBMSimDataBuffer = new SimDataBuffer();
		mPWSimDataBuffer = new SimDataBuffer();
		mMSpeedLevel = mMScanPara.mSpeed.get();
	}

	/**
	 * Runs on the caller's thread when that is the UI thread, otherwise posts to it.
	 */
	void RunOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mUiHandler.post(runnable);
		}
	}

	// ----------------------------------------------------------------------------------------
	// 初始化

	/**
	 * Builds the probe table, the DSC and front end controllers and the audio player, loads the
	 * colour and grey maps, applies the first probe's tables and fills the function id map.
	 * MainParamView.Init must have run, and this must run before the menus are built, because
	 * the menu buttons look their parameter up here.
	 */
	public void ParamInit(MainParamView mainParamView) {
		mMainParamView = mainParamView;

		mPidInerface = new PidInterface();
		mPidInerface.SupportProbeInit();
		mDscCtrl = new DscCtrl();
		// FeUltrasysCtrl hands the PW sound rate to the audio player.
		mAudioPlayer = new AudioPlayer();
		mFeUltrasysCtrl = new FeUltrasysCtrl(this);
		mFeUltrasysCtrl.SetCurPID(mPidInerface.mCurProbePID);

		InitColorMaps();
		ApplyProbeTables();
		InitFuncidMap();
	}

	/**
	 * The player maps are built from the parameter objects' own maps: BDspPara's grey ramp (as
	 * 0..255 levels) and the probe table's velocity and power maps as map 1 of each.
	 */
	void InitColorMaps() {
		int[][] grayMap = mBDspPara.mGray.GrayMap;
		int[][] grayLevel = new int[grayMap.length][256];
		for (int i = 0; i < grayMap.length; i++) {
			for (int j = 0; j < 256; j++) {
				grayLevel[i][j] = grayMap[i][j] & 0xFF;
			}
		}
		mBDspPara.mGray.InitGrayMapForPlayer(grayLevel);

		mCDspPara.mVelColorMap.mVelColorMap[0] = mPidInerface.mVelColorMap;
		mCDspPara.mVelColorMap.InitVMapForPlayer(mCDspPara.mVelColorMap.mVelColorMap);
		mCDspPara.mPowerColorMap.mPowerColorMap[0] = mPidInerface.mPowerColorMap;
		mCDspPara.mPowerColorMap.InitPMapForPlayer(mCDspPara.mPowerColorMap.mPowerColorMap);

		ImageDisplayFragment frag = mMainParamView.mMainActivity.mImageDisplayFragment;
		frag.setGrayColorMaps(mBDspPara.mGray.GrayMap, mCDspPara.mVelColorMap.mVelColorMap,
				mCDspPara.mPowerColorMap.mPowerColorMap);
		frag.initGrayMaps(mBDspPara.mGray.GetCurMapForPlayer(),
				mCDspPara.mVelColorMap.GetCurMapForPlayer(),
				mCDspPara.mPowerColorMap.GetCurMapForPlayer());
	}

	/**
	 * Frequency tables and depth interval of the current probe, then the scale tables, which
	 * FeUltrasysCtrl computes from the current probe.
	 */
	void ApplyProbeTables() {
		PIDPara pid = mPidInerface.mCurProbePID;
		mBScanPara.mFreq.SetFreqTable(pid.mBFreq);
		mBScanPara.mDepth.SetInterVal(pid.mDepthInterval);
		mCScanPara.mFreq.SetFreqTable(pid.mCFreq);
		mPWScanPara.mFreq.SetFreqTable(pid.mPWFreq);
		// FeUltrasysCtrl computes with the values the parameters show, as their acknowledgements
		// hand them on
		mFeUltrasysCtrl.UpdateTSI(mBScanPara.mTsi.get());
		mFeUltrasysCtrl.SetCScaleLevel(mCScanPara.mScale.get());
		mFeUltrasysCtrl.SetCFrameCorreLevel(mCDspPara.mFrameCorre.get());
		mFeUltrasysCtrl.SetPwFrq(mPWScanPara.mFreq.get());
		mFeUltrasysCtrl.SetPwGateSize(mPWDspPara.mSv.GetCurValueFloat(mPWDspPara.mSv.get()));
		mCScanPara.mScale.initTableStr();
		mPWScanPara.mScale.initTableStr();
		// the PW PRF of this probe, which also gives the Doppler sound its sample rate
		mFeUltrasysCtrl.SetPwScale(mPWScanPara.mScale.get());
		// the PW spectrum's gain, compression and sound volume, as the parameters show them
		mFeUltrasysCtrl.SetPwGain(mPWDspPara.mGain.get());
		mFeUltrasysCtrl.SetPwCompress(mPWDspPara.mPwDynamic.get());
		mFeUltrasysCtrl.SetPwVolume(mPWDspPara.mPwVolume.get());
	}

	void MapFuncid(int resId, ParaBase para) {
		mFuncidMap.SetFuncidMap(mMainParamView.mMainActivity.getResources().getInteger(resId), para);
	}

	/**
	 * Ids with no parameter object (tool and mode buttons, TGC, biopsy and the like) stay
	 * unmapped, and GetParaObject returns null for them.
	 */
	void InitFuncidMap() {
		MapFuncid(R.integer.FUNCID_Depth, mBScanPara.mDepth);
		MapFuncid(R.integer.FUNCID_B_Gain, mBDspPara.mGain);
		MapFuncid(R.integer.FUNCID_B_Freq, mBScanPara.mFreq);
		MapFuncid(R.integer.FUNCID_B_Gray, mBDspPara.mGray);
		MapFuncid(R.integer.FUNCID_B_Dynamic, mBDspPara.mDynamic);
		MapFuncid(R.integer.FUNCID_B_FrameCorre, mBDspPara.mFrameCorre);
		MapFuncid(R.integer.FUNCID_B_Tsi, mBScanPara.mTsi);
		MapFuncid(R.integer.FUNCID_B_Enhance, mBDspPara.mEnhance);
		MapFuncid(R.integer.FUNCID_B_Expand, mBScanPara.mBExpand);
		MapFuncid(R.integer.FUNCID_B_APower, mBScanPara.mAPower);
		MapFuncid(R.integer.FUNCID_B_Steer, mBScanPara.mSteer);
		MapFuncid(R.integer.FUNCID_B_FrameComp, mBDspPara.mFrameComp);
		MapFuncid(R.integer.FUNCID_B_Focus, mBScanPara.mFocus);
		MapFuncid(R.integer.FUNCID_B_LR, mBScanPara.mBLRFlip);
		MapFuncid(R.integer.FUNCID_B_UD, mBScanPara.mBUDFlip);

		MapFuncid(R.integer.FUNCID_C_Scale, mCScanPara.mScale);
		MapFuncid(R.integer.FUNCID_C_Gain, mCDspPara.mGain);
		MapFuncid(R.integer.FUNCID_C_Freq, mCScanPara.mFreq);
		MapFuncid(R.integer.FUNCID_C_WallFilter, mCDspPara.mWallFilter);
		MapFuncid(R.integer.FUNCID_POWER_WallFilter, mCDspPara.mWallFilter);
		MapFuncid(R.integer.FUNCID_C_Priority, mCDspPara.mPriority);
		MapFuncid(R.integer.FUNCID_C_FrameCorre, mCDspPara.mFrameCorre);
		MapFuncid(R.integer.FUNCID_C_Steer, mCScanPara.mSteer);
		MapFuncid(R.integer.FUNCID_C_PSEUDOCOLOR, mCDspPara.mVelColorMap);
		MapFuncid(R.integer.FUNCID_POWER_PseudoColor, mCDspPara.mPowerColorMap);

		MapFuncid(R.integer.FUNCID_PW_Scale, mPWScanPara.mScale);
		MapFuncid(R.integer.FUNCID_PW_Freq, mPWScanPara.mFreq);
		MapFuncid(R.integer.FUNCID_PW_Steer, mPWScanPara.mSteer);
		MapFuncid(R.integer.FUNCID_PW_Speed, mPWScanPara.mSpeed);
		MapFuncid(R.integer.FUNCID_PW_Gain, mPWDspPara.mGain);
		MapFuncid(R.integer.FUNCID_PW_Filter, mPWDspPara.mWallFilter);
		MapFuncid(R.integer.FUNCID_PW_BaseLine, mPWDspPara.mBaseLine);
		MapFuncid(R.integer.FUNCID_PW_GateSize, mPWDspPara.mSv);
		MapFuncid(R.integer.FUNCID_PW_GatePos, mPWDspPara.mSVD);
		MapFuncid(R.integer.FUNCID_PW_Angle, mPWDspPara.mPwAngle);
		MapFuncid(R.integer.FUNCID_PW_QuickAngle, mPWDspPara.mPwQuickAngle);
		MapFuncid(R.integer.FUNCID_PW_Reverse, mPWDspPara.mPwReverse);
		MapFuncid(R.integer.FUNCID_PW_Volume, mPWDspPara.mPwVolume);
		MapFuncid(R.integer.FUNCID_PW_Dynamic, mPWDspPara.mPwDynamic);
		MapFuncid(R.integer.FUNCID_PW_AutoCalc, mPWDspPara.mPwAutoCalc);
		// The PW menu's acoustic power button shows the one acoustic power parameter.
		MapFuncid(R.integer.FUNCID_PW_ACSPWR, mBScanPara.mAPower);

		MapFuncid(R.integer.FUNCID_M_Gain, mMDspPara.mGain);
		MapFuncid(R.integer.FUNCID_M_Dynamic, mMDspPara.mDynamic);
		MapFuncid(R.integer.FUNCID_M_LineCorr, mMDspPara.mLineCorre);
		MapFuncid(R.integer.FUNCID_M_Speed, mMScanPara.mSpeed);
	}

	/**
	 * Registers the views and observers that MainParamView and the image fragment collected: the
	 * read-out groups, the depth scales, centre points, probe marks and sample windows, the grey
	 * bar, the measurement calibration, the auto-calc groups and the menu's parameter buttons.
	 * Observable tells its observers last-added first, so the measurement observers, added after
	 * the depth scales, run before them.
	 */
	public void AddParaView() {
		MainParamView v = mMainParamView;
		ImageDisplayFragment frag = v.mMainActivity.mImageDisplayFragment;

		mBScanPara.mDepth.addObserver(v.mBParamGroupDepthObserver);
		mBDspPara.mGain.addObserver(v.mBParamGroupGainObserver);
		mBScanPara.mFreq.addObserver(v.mBParamGroupFreqObserver);
		mBScanPara.mFrameRate.addObserver(v.mBParamGroupFRObserver);
		mBDspPara.mDynamic.addObserver(v.mBParamGroupDRObserver);

		// Power shares the colour parameters.
		mCScanPara.mFreq.addObserver(v.mCParamGroupFreqObserver);
		mCDspPara.mGain.addObserver(v.mCParamGroupGainObserver);
		mCDspPara.mWallFilter.addObserver(v.mCParamGroupWFObserver);
		mCScanPara.mScale.addObserver(v.mCParamGroupScaleObserver);
		mCScanPara.mFreq.addObserver(v.mPParamGroupFreqObserver);
		mCDspPara.mGain.addObserver(v.mPParamGroupGainObserver);
		mCDspPara.mWallFilter.addObserver(v.mPParamGroupWFObserver);
		mCScanPara.mScale.addObserver(v.mPParamGroupScaleObserver);

		mMDspPara.mDynamic.addObserver(v.mMParamGroupDRObserver);
		mMDspPara.mGain.addObserver(v.mMParamGroupGainObserver);
		mMScanPara.mSpeed.addObserver(v.mMParamGroupVFObserver);

		mPWScanPara.mFreq.addObserver(v.mPWParamGroupFreqObserver);
		mPWDspPara.mGain.addObserver(v.mPWParamGroupGainObserver);
		mPWScanPara.mScale.addObserver(v.mPWParamGroupVelObserver);
		mPWDspPara.mWallFilter.addObserver(v.mPWParamGroupWFObserver);
		mPWDspPara.mSVD.addObserver(v.mPWParamGroupSVDObserver);
		mPWDspPara.mSv.addObserver(v.mPWParamGroupSVObserver);

		mMITIObservable.addObserver(v.mMainActivity.mParamsConfigFragment.mParamsDisplayFragment.mMITIParamsFragment.new MITIObserver());

		mBScanPara.mDepth.addObserver(v.mDepthScale);
		mBScanPara.mBUDFlip.addObserver(v.mDepthScale);
		mBScanPara.mDepth.addObserver(v.mDepthTwoScale);
		mBScanPara.mBUDFlip.addObserver(v.mDepthTwoScale);
		mBScanPara.mDepth.addObserver(v.mCenterPointView);
		mBScanPara.mBUDFlip.addObserver(v.mCenterPointView);
		mBScanPara.mDepth.addObserver(v.mmCenterPointViewTwo);
		mBScanPara.mBUDFlip.addObserver(v.mmCenterPointViewTwo);
		mBScanPara.mBLRFlip.addObserver(v.mProbeMark);
		mBScanPara.mBUDFlip.addObserver(v.mProbeMark);
		mBScanPara.mBLRFlip.addObserver(v.mProbeMarkTwo);
		mBScanPara.mBUDFlip.addObserver(v.mProbeMarkTwo);
		mBScanPara.mBLRFlip.addObserver(frag.mSampleWinViewS);
		mBScanPara.mBUDFlip.addObserver(frag.mSampleWinViewS);
		mBScanPara.mBLRFlip.addObserver(frag.mSampleWinViewT);
		mBScanPara.mBUDFlip.addObserver(frag.mSampleWinViewT);
		mBDspPara.mGray.addObserver(v.mBGrayBarView);

		mBScanPara.mDepth.addObserver(v.mMeasureViewDepthObserver);
		mMScanPara.mSpeed.addObserver(v.mMeasureViewMSpeedObserver);
		mPWScanPara.mScale.addObserver(v.mSpeedPWObserver);
		// The time scale and the time measurements start from the current M speed (the depth
		// and PW scale are given theirs when the probe is selected).
		mMScanPara.mSpeed.CurrDataChange();

		mAutoCalcResultParams.setAutoCalcResultsParamGroup(v.mAutoCalcParamGroup, v.mAutoCalcParamShowGroup);
		v.SetAutoCalcParams();
		mPWDspPara.mPwAutoCalc.addObserver(v.mAutoCalcShowObserver);

		// Each parameter button of the live menu shows its parameter's value.
		for (HBtnMenu.HMenuElem root = MainMenu.Instance().mMainMenuUnFree.GetCurElem(); root != null; root = root.mNextNode) {
			for (HBtnMenu.HMenuElem elem = root.mFirstChildNode; elem != null; elem = elem.mNextNode) {
				if (elem.mElemButton instanceof HParamButton) {
					ParaBase para = GetParaObject(((HParamButton) elem.mElemButton).mFuncId);
					if (para != null) {
						para.addObserver((HParamButton) elem.mElemButton);
					}
				}
			}
		}
	}

	/**
	 * Called by a CModeParamsFragment once its views exist: the C read-outs of every such
	 * fragment on the main activity observe the colour parameters.
	 */
	public void AddCParaView() {
		AddCParaView(mMainParamView.mMainActivity.getSupportFragmentManager().getFragments());
	}

	void AddCParaView(List<Fragment> fragments) {
		for (Fragment fragment : fragments) {
			if (fragment instanceof CModeParamsFragment) {
				CModeParamsFragment cFragment = (CModeParamsFragment) fragment;
				mCDspPara.mGain.addObserver(cFragment.mCModeGainValue);
				mCScanPara.mScale.addObserver(cFragment.mCModeVelValue);
				mCDspPara.mWallFilter.addObserver(cFragment.mCModeWallFilterValue);
				mCScanPara.mFreq.addObserver(cFragment.mCModeFreqValue);
			}
			AddCParaView(fragment.getChildFragmentManager().getFragments());
		}
	}

	/**
	 * Builds the display surface, the cine buffers, players and iterators, the image player and
	 * the PW auto calculation, and starts the image player, in B mode if no mode is set yet.
	 * Training mode runs this again: the objects and threads are kept, and the cine memory is
	 * emptied for the new replay.
	 */
	public void ImageInit() {
		if (mImagePlayer == null) {
			ImageDisplayFragment frag = mMainParamView.mMainActivity.mImageDisplayFragment;

			mDispSurface = new DispSurface(frag.mGLImageView, frag.mGLImageViewOneDim, frag.mGLImageViewTwoDim);
			frag.mDispSurface = mDispSurface;
			mBScanPara.mBLRFlip.addObserver(mDispSurface);
			mBScanPara.mBUDFlip.addObserver(mDispSurface);

			mBCCineBuffer = new CineBuffer(BC_CINE_SIZE, 1024 * 128);
			mMCineBuffer = new CineBuffer(M_CINE_SIZE, M_CINE_PAGE);
			mPWCineBuffer = new CineBuffer(PW_CINE_SIZE, PW_CINE_PAGE);
			mBCCineIterator = mBCCineBuffer.createIterator();
			mMCineRollBuffer = new MCineRollBuffer();
			mMCineRollBuffer.setICineBuffer(mMCineBuffer);

			mBCCinePlayer = InitCinePlayer(new CinePlayer(), mBCCineIterator);
			mMPWCinePlayer = InitCinePlayer(new CinePlayer(), mMCineBuffer.createIterator());
			mPWCinePlayer = InitCinePlayer(new CinePlayer(), mPWCineBuffer.createIterator());
			for (CinePlayer player : new CinePlayer[]{mBCCinePlayer, mMPWCinePlayer, mPWCinePlayer}) {
				player.addObserver(mMainParamView.mCineObserver);
				player.addObserver(mMainParamView.mCineImageObserver);
			}
			// In B+M the B image follows the M page through its time stamps.
			mMBCinePlayer = new MBCinePlayer();
			mMBCinePlayer.setBCineBuffer(mBCCineBuffer);
			mMBCinePlayer.setMCineBuffer(mMCineBuffer);
			InitCinePlayer(mMBCinePlayer, mBCCineBuffer.createIterator());
			mMBCinePlayer.addObserver(mMainParamView.mMBCineImageObserver);
			mMPWCinePlayer.addObserver(mMBCinePlayer);
			mDispMode.addObserver(frag.mCinePlayFragment.mModeObserver);

			mImagePlayer = new ImagePlayer(mDispSurface, "ImagePlayer");
			mImagePlayer.setCineBuffer(mBCCineBuffer);
			mImagePlayer.setMCineBuffer(mMCineBuffer);
			mImagePlayer.setPWCineBuffer(mPWCineBuffer);
			mImagePlayer.init();

			mCDspPara.mVelColorMap.addObserver(new ImagePlayer.VelColorMapObserver());
			mCDspPara.mPowerColorMap.addObserver(new ImagePlayer.PowerColorMapObserver());
			mBDspPara.mGray.addObserver(new ImagePlayer.BGrayMapObserver());
			mCDspPara.mVelColorMap.addObserver(new ImageDisplayFragment.VelColorMapObserver());
			mCDspPara.mPowerColorMap.addObserver(new ImageDisplayFragment.PowerColorMapObserver());
			mBDspPara.mGray.addObserver(new ImageDisplayFragment.BGrayMapObserver());

			mMeasAutoCalc = new MeasAutoCalc();
		} else {
			mBCCineBuffer.reset();
			mMCineBuffer.reset();
			mPWCineBuffer.reset();
			mBCCineIterator.last();
			mMPWCinePlayer.getCineSrcIterator().last();
			mPWCinePlayer.getCineSrcIterator().last();
		}

		if (mDispMode.GetMode() == 0) {
			SetDispMode(DispMode.B_MODE);
		}
		mImagePlayer.play();
	}

	/**
	 * Players replay their pages in a loop, so play starts again from page 1 after the last.
	 */
	CinePlayer InitCinePlayer(CinePlayer player, ICineIterator iterator) {
		player.setCineSrcIterator(iterator);
		player.initCineState();
		player.setIsRepeat(true);
		return player;
	}

	// ----------------------------------------------------------------------------------------
	// 显示模式、检查类型、探头

	/**
	 * Display mode 1..11 (DispMode). A change picks the training buffer and cine page size,
	 * shows the mode's image views, resets the M and PW processing, and gives MainParamView the
	 * mode, which shows the mode's read-out groups and views and picks the cine player.
	 */
	public void SetDispMode(final int mode) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCurDispMode = mode;
				if (!mDispMode.SetMode(mode)) {
					return;
				}
				mDispSurface.SetImgMode(mode);
				mDscCtrl.MPreReset(mMDSpeed[mMSpeedLevel - 1]);
				mDscCtrl.PwPreReset(mMDSpeed[mPWScanPara.mSpeed.get() - 1]);
				mDscCtrl.PwPostReset();
				mDispSurface.ResetMDDispBuff();
				// SetImgMode adds the mode's groups to the list, so the list is emptied first.
				mMainParamView.mParamObservable.clear();
				mMainParamView.SetImgMode(mode);
				// The groups' observers drop values while a group is not shown, so the shown
				// groups get the current values again.
				for (ParaBase para : new ParaBase[]{mBScanPara.mFreq, mBDspPara.mDynamic, mBDspPara.mGain,
						mBScanPara.mFrameRate, mBScanPara.mDepth, mCScanPara.mFreq, mCDspPara.mGain,
						mCDspPara.mWallFilter, mCScanPara.mScale, mMDspPara.mDynamic, mMDspPara.mGain,
						mMScanPara.mSpeed, mPWScanPara.mFreq, mPWDspPara.mGain, mPWScanPara.mScale,
						mPWDspPara.mWallFilter, mPWDspPara.mSVD, mPWDspPara.mSv}) {
					para.CurrDataChange();
				}
				// The geometry goes to the sample window of the mode just shown.
				mFeUltrasysCtrl.UpdateAll();
				// and the drawn gate its sample volume, as an SV acknowledgement gives it
				mMainParamView.SetPWGateSize(mPWDspPara.mSv.GetCurValueFloat(mPWDspPara.mSv.get()));
			}
		});
	}

	public int GetDispMode() {
		return mDispMode.GetMode();
	}

	/**
	 * Exam id as in ExamTypesId. The second argument is 0 at every caller and is not used.
	 */
	public void SetExamType(final int examType, int reserved) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCurExamMode = examType;
				mPresetparams.mExamTypeObservable.notifyExamType(examType);
			}
		});
	}

	/**
	 * Row of the exam in ExamTypesId.EXAM_MAP, used as a list position; an exam with no row gives
	 * the first row.
	 */
	public int FindExamIndex(int examType) {
		int index = ExamTypesId.getExamModeIndex(examType);
		return index < 0 ? 0 : index;
	}

	/**
	 * Asks the probe to switch to the exam (command 76, as the probe dialog sends it), which then
	 * reports that exam's image parameters.
	 */
	public void GetExamImgPara(int examType) {
		byte[] data = new byte[1];
		data[0] = (byte) (examType & 0xFF);
		SendCmdToProbe(76, 1, data);
	}

	/**
	 * Selects the probe's table, recomputes the scan geometry for the current depth and updates
	 * the tables, sample window type, steer buttons (linear probes only) and probe name. An id
	 * not in the table changes nothing.
	 */
	public void SelectProber(final int probeId, final int pattern) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!mPidInerface.SelectProbe(probeId, pattern)) {
					return;
				}
				mProbeId = probeId;
				PIDPara pid = mPidInerface.mCurProbePID;
				mFeUltrasysCtrl.SetCurPID(pid);
				ApplyProbeTables();
				if (pid.mProbeType == ProbeDefine.LINEAR) {
					mMainParamView.SetCSampWinLinearType();
					MainMenu.Instance().addSteerElems();
				} else {
					mMainParamView.SetCSampWinFanType();
					MainMenu.Instance().removeSteerElems();
				}
				mMainParamView.SetPatternToProbeMark(pattern);
				mMainParamView.SetProbeName(pid.mProbeName);
				// Depth levels are 1-based, the depth table index 0-based (see SetDepth).
				mFeUltrasysCtrl.UpdateDepth(mBScanPara.mDepth.get() + 1);
				mBScanPara.mDepth.CurrDataChange();
			}
		});
	}

	public PidInterface getPidInerface() {
		return mPidInerface;
	}

	/**
	 * Fraction (0, 1] of the image height that shows real depth (the rest is above the skin line).
	 */
	public float GetMeasScale() {
		return mFeUltrasysCtrl.mZoomScale;
	}

	public ParaBase GetParaObject(int funcId) {
		return mFuncidMap.GetParaObject(funcId);
	}

	// ----------------------------------------------------------------------------------------
	// 冻结

	/**
	 * The probe has acknowledged freeze: the image stops, the cine controls and the frozen menu
	 * show, and the cine shows its last page.
	 */
	public void Freeze() {
		mIsUnFreeState = false;
		mIsCmdExecuting = false;
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mImagePlayer.pause();
				mMainParamView.mMainActivity.mImageDisplayFragment.mVideoProgressBar.setVisibility(View.GONE);
				mMainParamView.SetFreezeStatus(true);
				MainMenu.Instance().mMainMenuUnFree.stopLayoutTimeCount();
				MainMenu.Instance().LayoutMainMenuFree();
				MainMenu.Instance().mMainMenuFree.startLayoutTimeCount();
				ShowCineLastPage();
			}
		});
	}

	/**
	 * Replay runs at the live frame rate. In B+M the M roll image and the M-to-B page pairs are
	 * built from the cine memory first.
	 */
	void ShowCineLastPage() {
		int pageRate = mBScanPara.mFrameRate.get();
		mBCCinePlayer.setPageRate(pageRate);
		mMPWCinePlayer.setPageRate(pageRate);
		mPWCinePlayer.setPageRate(pageRate);
		if (GetDispMode() == DispMode.BM_MODE) {
			mMCineRollBuffer.create();
			mMBCinePlayer.rebuildRefMap();
		}
		mBCCineIterator.last();
		mMPWCinePlayer.getCineSrcIterator().last();
		mPWCinePlayer.getCineSrcIterator().last();

		CinePlayer player = mMainParamView.mMainActivity.mImageDisplayFragment.mCinePlayFragment.mCinePlayer;
		if (player != null && player.getCineSrcIterator().getPageCount() > 0) {
			player.show(player.getCineSrcIterator().getPageCount());
		}
	}

	/**
	 * The probe has acknowledged unfreeze: replay stops, the live menu shows and the image player
	 * runs again.
	 */
	public void UnFreeze() {
		mIsUnFreeState = true;
		mIsCmdExecuting = false;
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBCCinePlayer.stop();
				mMPWCinePlayer.stop();
				mPWCinePlayer.stop();
				mMainParamView.mMainActivity.mImageDisplayFragment.mVideoProgressBar.setVisibility(View.GONE);
				mMainParamView.SetFreezeStatus(false);
				MainMenu.Instance().mMainMenuFree.stopLayoutTimeCount();
				MainMenu.Instance().LayoutMainMenuUnFree();
				// The live menu's clicks use its timer counters.
				MainMenu.Instance().mMainMenuUnFree.startLayoutTimeCount();
				mImagePlayer.play();
			}
		});
	}

	// ----------------------------------------------------------------------------------------
	// 探头命令

	/**
	 * Write command (RW 0). A null data sends len zero bytes.
	 */
	public void SendCmdToProbe(int cmdId, int len, byte[] data) {
		WlanProbe.Instance().SendCmd(cmdId, 0, data == null ? new byte[len] : data, len);
	}

	/**
	 * Query command (RW 1); the reply comes back through WlanProbe.
	 */
	public void SendGetCmdToProbe(int cmdId, int len, byte[] data) {
		WlanProbe.Instance().SendCmd(cmdId, 1, data == null ? new byte[len] : data, len);
	}

	public void clearSimDataBuf() {
		mBSimDataBuffer.clear();
		mBCSimDataBuffer.clear();
		mBMSimDataBuffer.clear();
		mPWSimDataBuffer.clear();
	}

	// ----------------------------------------------------------------------------------------
	// B参数

	/**
	 * Frame rate of the image stream, from the image threads on every frame. The read-out is
	 * posted only when the rate changes.
	 */
	public void SetBFramerate(final int frameRate) {
		mFeUltrasysCtrl.SetBFrameRate(frameRate);
		mFeUltrasysCtrl.SetCFrameRate(frameRate);
		if (frameRate != mBScanPara.mFrameRate.get()) {
			RunOnUiThread(new Runnable() {
				@Override
				public void run() {
					mBScanPara.mFrameRate.set(frameRate);
				}
			});
		}
	}

	/**
	 * Frame correlation follows the frame rate.
	 */
	public void UpdateBFramerate() {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFeUltrasysCtrl.UpdateBFrameCorre();
			}
		});
	}

	/**
	 * Depth level 1..29, as the menu sends it: level n is depth table index n-1, (n+2) depth
	 * intervals. The geometry is recomputed first, so the depth observers read the new scale.
	 */
	public void SetDepth(final int depth) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				int level = Math.min(Math.max(depth, mBScanPara.mDepth.mLowLimit), mBScanPara.mDepth.mUpLimit);
				mFeUltrasysCtrl.UpdateDepth(level);
				mBScanPara.mDepth.set(level - 1);
			}
		});
	}

	public void SetBGain(final int gain) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBDspPara.mGain.set(gain);
			}
		});
	}

	public void SetBFreq(final int freq) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBScanPara.mFreq.set(freq);
			}
		});
	}

	/**
	 * 0 off, 1 on. FeUltrasysCtrl.UpdateSampPointGap calls this too, so it must not call
	 * UpdateExpand, which calls UpdateSampPointGap.
	 */
	public void SetBExpand(final int expand) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBScanPara.mBExpand.set(expand);
				mFeUltrasysCtrl.SetBExpand(mBScanPara.mBExpand.get() != 0);
				mDscCtrl.SetExpand(mBScanPara.mBExpand.get() != 0);
			}
		});
	}

	public void SetBFocus(final int focus) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBScanPara.mFocus.set(focus);
				mFeUltrasysCtrl.SetBFocusPos(mBScanPara.mFocus.get());
			}
		});
	}

	/**
	 * Dynamic range value 30..120 itself.
	 */
	public void SetBDynamic(final int dynamic) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBDspPara.mDynamic.set(dynamic);
			}
		});
	}

	public void SetBFrameCorre(final int frameCorre) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBDspPara.mFrameCorre.set(frameCorre);
				mFeUltrasysCtrl.SetBFrameCorreLevel(mBDspPara.mFrameCorre.get());
			}
		});
	}

	public void SetBEnhance(final int enhance) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBDspPara.mEnhance.set(enhance);
				mDscCtrl.SetBEnhanceLevel(mBDspPara.mEnhance.get());
			}
		});
	}

	public void SetAPower(final int power) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBScanPara.mAPower.set(power);
			}
		});
	}

	public void SetTsi(final int tsi) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBScanPara.mTsi.set(tsi);
				mFeUltrasysCtrl.UpdateTSI(mBScanPara.mTsi.get());
			}
		});
	}

	/**
	 * Space compounding, 0 off, 1 on.
	 */
	public void SetBFrameComp(final int frameComp) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBDspPara.mFrameComp.set(frameComp);
				mDscCtrl.SetBSpaceComp(mBDspPara.mFrameComp.get());
				mFeUltrasysCtrl.SetBSpaceCompSwitch(mBDspPara.mFrameComp.get() != 0);
			}
		});
	}

	// ----------------------------------------------------------------------------------------
	// M参数

	public void SetMGain(final int gain) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mMDspPara.mGain.set(gain);
			}
		});
	}

	public void SetMDynamic(final int dynamic) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mMDspPara.mDynamic.set(dynamic);
			}
		});
	}

	/**
	 * Speed level 1..3; the M sweep restarts at the new speed.
	 */
	public void SetMSpeed(final int speed) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mMScanPara.mSpeed.set(speed);
				mMSpeedLevel = mMScanPara.mSpeed.get();
				mDscCtrl.MPreReset(mMDSpeed[mMSpeedLevel - 1]);
				mDispSurface.ResetMDDispBuff();
			}
		});
	}

	// ----------------------------------------------------------------------------------------
	// 彩色参数

	public void SetCScale(final int scale) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCScanPara.mScale.set(scale);
				mFeUltrasysCtrl.SetCScaleLevel(mCScanPara.mScale.get());
			}
		});
	}

	public void SetCGain(final int gain) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCDspPara.mGain.set(gain);
			}
		});
	}

	/**
	 * The colour PRF and scale table follow the transmit frequency.
	 */
	public void SetCFreq(final int freq) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCScanPara.mFreq.set(freq);
				mFeUltrasysCtrl.SetCFreqLevel(mCScanPara.mFreq.get());
				mCScanPara.mScale.initTableStr();
			}
		});
	}

	public void SetCWallFilter(final int wallFilter) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCDspPara.mWallFilter.set(wallFilter);
			}
		});
	}

	/**
	 * Priority level 0..10; the image threads read it on every colour frame.
	 */
	public void SetCPriority(final int priority) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCDspPara.mPriority.set(priority);
			}
		});
	}

	/**
	 * Steer as a signed value, negative, 0 or positive (the menu sends -1/0/1, a training file
	 * -2/0/2), for steer index 0, 1 or 2.
	 */
	public void SetCSteer(final int steer) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCScanPara.mSteer.set(Integer.signum(steer) + 1);
				float angle = mFeUltrasysCtrl.SetCSteerLevel(mCScanPara.mSteer.get());
				mMainParamView.SetCSampWinSteer(angle);
			}
		});
	}

	public void SetCFrameCorre(final int frameCorre) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCDspPara.mFrameCorre.set(frameCorre);
				mFeUltrasysCtrl.SetCFrameCorreLevel(mCDspPara.mFrameCorre.get());
			}
		});
	}

	/**
	 * Colour window lines, out of the DSC's colour line count.
	 */
	public void SetCLineRange(final int startLine, final int endLine) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mDscCtrl.SetCDispLineRange(startLine, endLine);
				mMainParamView.SetCDispLineRange(startLine, endLine, mDscCtrl.mCTotalLine);
			}
		});
	}

	/**
	 * Colour window dots, out of the DSC's colour dots per line. The sample window counts them out
	 * of the B dots per line, as the geometry update gives it, so that the box keeps its place.
	 */
	public void SetCDotRange(final int startDot, final int endDot) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mDscCtrl.SetCDispDotRange(startDot, endDot);
				float scale = (float) mDscCtrl.mBDotPerLine / mDscCtrl.mCDotPerLine;
				mMainParamView.SetCDispDotRange(Math.round(startDot * scale), Math.round(endDot * scale), mDscCtrl.mBDotPerLine);
			}
		});
	}

	// ----------------------------------------------------------------------------------------
	// PW参数

	public void SetPwScale(final int scale) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWScanPara.mScale.set(scale);
				mFeUltrasysCtrl.SetPwScale(mPWScanPara.mScale.get());
			}
		});
	}

	/**
	 * The PW PRF and scale table follow the transmit frequency.
	 */
	public void SetPwFreq(final int freq) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWScanPara.mFreq.set(freq);
				mFeUltrasysCtrl.SetPwFrq(mPWScanPara.mFreq.get());
				mPWScanPara.mScale.initTableStr();
			}
		});
	}

	public void SetPwGain(final int gain) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mGain.set(gain);
				mFeUltrasysCtrl.SetPwGain(mPWDspPara.mGain.get());
			}
		});
	}

	/**
	 * Steer as a signed value, as SetCSteer takes it.
	 */
	public void SetPWSteer(final int steer) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWScanPara.mSteer.set(Integer.signum(steer) + 1);
				float angle = mFeUltrasysCtrl.SetPWSteerLevel(mPWScanPara.mSteer.get());
				mMainParamView.SetPWSampleGateSteer(angle);
			}
		});
	}

	/**
	 * Gate depth in cm, shown as SVD.
	 */
	public void SetPwGatePos(final float gatePos) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mSVD.SetValue(gatePos);
				mFeUltrasysCtrl.SetPwGatePos(gatePos);
				mMainParamView.SetPWGatePos(gatePos, mBScanPara.mDepth.get());
			}
		});
	}

	/**
	 * Gate size in cm (the sample volume parameter shows it in mm).
	 */
	public void SetPwGateSize(final float gateSize) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mSv.SetValue(gateSize * 10.0f);
				mFeUltrasysCtrl.SetPwGateSize(gateSize);
				mMainParamView.SetPWGateSize(gateSize);
			}
		});
	}

	/**
	 * Baseline level 0..8; the parameter passes it to the PW processing itself.
	 */
	public void SetPwBaseLine(final int baseLine) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mBaseLine.set(baseLine);
			}
		});
	}

	/**
	 * Speed level 1..3; the spectrum sweep restarts at the new speed.
	 */
	public void SetPwSpeed(final int speed) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWScanPara.mSpeed.set(speed);
				mDscCtrl.PwPreReset(mMDSpeed[mPWScanPara.mSpeed.get() - 1]);
			}
		});
	}

	public void SetPwWallFilter(final int wallFilter) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mWallFilter.set(wallFilter);
				mFeUltrasysCtrl.SetPwWallFilterLevel(mPWDspPara.mWallFilter.get());
			}
		});
	}

	/**
	 * Correction angle in degrees, -80..80.
	 */
	public void SetPwAngle(final int angle) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mPwAngle.set(mPWDspPara.mPwAngle.ValueToTable(angle));
				mPWScanPara.mScale.SetAngle(angle);
				mMainParamView.SetPWAngle(angle);
			}
		});
	}

	/**
	 * 0 off, 1 on; the parameter passes it to the PW processing itself.
	 */
	public void SetPwReserse(final int reverse) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mPwReverse.set(reverse);
			}
		});
	}

	/**
	 * Volume 0..100 %.
	 */
	public void SetPwVolume(final int volume) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mPwVolume.set(volume);
				mFeUltrasysCtrl.SetPwVolume(mPWDspPara.mPwVolume.get());
			}
		});
	}

	/**
	 * Dynamic range value 24..72 itself.
	 */
	public void SetPwDynamic(final int dynamic) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mPwDynamic.set(dynamic);
				mFeUltrasysCtrl.SetPwCompress(mPWDspPara.mPwDynamic.get());
			}
		});
	}

	/**
	 * 0 off, 1 on; MeasAutoCalc and the result panel observe it.
	 */
	public void SetPwAutoCalc(final int autoCalc) {
		RunOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPWDspPara.mPwAutoCalc.set(autoCalc);
			}
		});
	}
}
