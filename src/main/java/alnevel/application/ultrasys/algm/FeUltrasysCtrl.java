/*
 * Turns the active probe preset (mCurPID) and the current depth, TSI, steer, scale, frequency and
 * gate levels into B, colour and PW timing and geometry. It then pushes the results to
 * mUltrasys.mDscCtrl, the parameter view, the audio player and the native interfaces HFeParamIf,
 * HBeParamIf and HDscClassIf. Setters store a level and call Update methods. UpdateAll and
 * UpdateTSI run these in a fixed order because later steps read fields written by earlier ones:
 * mSamPointGap and mBUploadPointNum, then the per-steer radius and angle arrays with mImgCR, then
 * mBDispLineGap for the colour line gap and zoom. SetCurPID must come first, since the Update
 * methods read mCurPID without a null check.
 */
package alnevel.application.ultrasys.algm;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.ultrasys.parameter.PIDPara;

import jni.HBeParamIf;
import jni.HDscClassIf;
import jni.HFeParamIf;

public class FeUltrasysCtrl {

	//Const
	final static int PW_TRANSDOTS = 256;
	final static float PW_SCALE_MIN = 5.0f;
	final static float PW_SCALE_MAX = 100.0f;
	/**
	 * Sampling clock. AD_CLOCK / 1000000 gives Fs = 40, the MHz figure used in the sample-count
	 * formulas.
	 */
	final static int AD_CLOCK = 40000000; // 40MHz

	/**
	 * Bottom edge of the PW gate in mm, cached by UpdateDPrf. For example, gate position 3 cm and
	 * gate size 1 cm give 35.
	 */
	float mDTxDepth;

	//Variable
	Ultrasys mUltrasys = null;
	CalRealPara mCalRealPara = new CalRealPara();

	/**
	 * 图像上边沿绝对物理深度：mm
	 */
	float mTopDepth = 0;

	/**
	 * B模式采样点间隔：mm
	 */
	float mSamPointGap = 0;
	/**
	 * Display depth in mm divided by B and colour points per line. mPixelPointGap spreads depth
	 * plus arc sag over 480 rows. All three are written by UpdateSampPointGap.
	 */
	float mBSampPointGap = 0;
	float mCSampPointGap = 0;
	float mPixelPointGap = 0;

	/**
	 * Sag of the convex array's arc, R*(1-cos(half aperture angle)). It is 0 for probe types other
	 * than 1, so only convex images grow by it.
	 */
	float mElez_max = 0;
	float mBBlindArea = 0;
	float mCBlindArea = 0;
	boolean mBTrapezia = false;
	/**
	 * Indexed like the three steer entries of mCurPID.mDeflectAngle. Index 1 is read as the
	 * reference entry for image radius, B line gap and colour window radius.
	 */
	float mBRefRadius[] = new float[3];
	float mBDeltaAngle[] = new float[3];
	float mDeflectAngle[] = new float[3];
	float mBRefDist[] = new float[3];
	float mShiftAngle[] = new float[3];

	/**
	 * B模式图像中心点半径，像素
	 */
	float mImgCR = 0;

	/**
	 * B模式上传点数量
	 */
	int mBUploadPointNum = 0;

	/**
	 * B模式扫描线间距
	 */
	float mBDispLineGap = 0;
	float mCDispLineGap = 0;

	/**
	 * B模式扫描线数量
	 */
	int mBTotalDispLineNum = 0;

	/**
	 * 深度，毫米
	 */
	public float mDepthvalue = 0;

	/**
	 * 提取率级别，值小则提取率大
	 */
	int mCSSRDown = 0;

	/**
	 * Colour PRF ceiling after the preset limit and the timing limit are combined. It is
	 * recomputed by CalcCPrf and CalcCPrfTable before the scale's upper level is derived from it.
	 */
	float mComplexCMaxCPrf = 8000.f;

	int mCMaxPointNum = 0;

	/**
	 * 彩色CPRF
	 */
	float mCPrf = 0;

	/**
	 * 变焦系数
	 */
	public float mZoomScale = 1.0f;
	public float mOrgiZoomScale = 1.0f;

	/**
	 * Copied from mCurPID.mDSSR[mPwFrq] by UpdateDSSR. It multiplies the receive-width term of the
	 * PW timing overhead, so it must be refreshed before UpdateDPrf.
	 */
	public int mDssr = 1;

	public int mRevlineNum_D = 0;
	float mDAdditonalTime = 0;

	/**
	 * PW（脉冲多普勒，或称频谱） PRF
	 */
	public float mPwPrf;
	/**
	 * Set to PW_TRANSDOTS (256) by each UpdateDPrf call.
	 */
	int mPwTransDots;
	float mPwFrqValue = 7e6f;	// hz

	// Filter param

	float m_fPWPostNoisThre[] = new float[6];
	float m_fPWNoiseDecayCoef[] = new float[6];
	float m_fPWNoiseThresh[] = new float[6];
	float m_fPWNoiseGain[] = new float[6];
	float m_fPWDownNoiseSNR[] = new float[3];
	float m_fPWDownNoiseCoef[] = new float[3];
	float m_fPWEnvsmooth[][] = new float[5][3];
	float m_fPWGain[] = new float[31];
	float m_fPWNGain;     // PWG
	float m_fPWDR;     //PWD
	float m_fPWLogA, m_fPWLogB;    //PWA,PWB
	float m_fPWSoundLinkGain[] = new float[31];    //PWGain
	float m_fPWSoundGain[] = new float[7];    //ToneVolume
	float m_fPWLowerGain;    //PWC
	float m_fPWALog;		//PWE
	float m_fPWEdgeDispThreshold;		//PWF
	float m_fPWHilbertFilterRank;
	float m_fPWPrevNoiseInit;
	float m_fPWPrevNoiseLimit;


	/**
	 * Keeps the owning system for output calls. mCurPID is still null here, so SetCurPID must run
	 * before any update.
	 */
	public FeUltrasysCtrl(Ultrasys ultrasys) {
		super();

		mUltrasys = ultrasys;
	}

	public void Init() {
	}

	/**
	 * 更新B模式采样点间隔
	 */
	public void UpdateSampPointGap() {

		// 提取率
		UpdateCSSR();
		
		PIDPara CurPID = mCurPID;

		// B模式相关参数
		float BDepth = CurPID.mDepthInterval * (mDepthLevel + 2) / 100.f;
		int Fs = AD_CLOCK / 1000000;											// MHz
		float Sound_Vel = CurPID.mTsiSpeed[mTsiLevel] / 1000.0f;
		float Disp_Depth = CurPID.mDepthInterval * (mDepthLevel + 2) * 10;		// mm
		int B_SSR = CurPID.mBSSR[mDepthLevel];
		int BlindArea_B = CurPID.mBBlindArea;
		int BlindArea_C = CurPID.mCDBlindArea[0];
		// Converts the preset width to a 0-based group count. For example, mRxWidth 8 gives
		// floor(2)-1 = 1, so RxWidth+1 = 2.
		int RxWidth = (int) StrictMath.floor(CurPID.mRxWidth / 4.f) - 1;
		// Blind sample counts divided by Fs and times sound speed. B uses half the receive groups
		// and colour uses all of them, so with equal counts the colour blind area is twice the B
		// one.
		mBBlindArea = ((float) (BlindArea_B) / Fs) * Sound_Vel * (RxWidth+1)/2;
		mCBlindArea = ((float) (BlindArea_C) / Fs) * Sound_Vel * (RxWidth+1);
		// B模式采样点间隔
		int b_dot_perline = (int) Math.min(512, StrictMath.ceil(Disp_Depth * 2.0 * Fs / Sound_Vel / B_SSR / (RxWidth + 1.0)));
		mBUploadPointNum = b_dot_perline;
		// C模式采样点间隔
		int c_dot_perline = (int) Math.min(255, StrictMath.ceil((2 * Disp_Depth) * Fs / Sound_Vel / mCSSRDown / 2));

		mSamPointGap = (BDepth) / b_dot_perline;
		mSamPointGap *= 1000;
		if (mSamPointGap <= 0) {
			mSamPointGap = 0.5f;
		}

		// Example: 128 elements, pitch 0.3, radius 40 give a half angle of 63.5*0.3/40 = 0.476 rad
		// and a sag of 40*(1-0.889), about 4.45 mm.
		if (CurPID.mProbeType == 1) {
			double Probe_Radius = mCurPID.mProbeRadius;
			float elem_pitch = mCurPID.mProbeElementDist;
			float elem_num = mCurPID.mProbeElementNum;
			mElez_max = (float) ((1 - StrictMath.cos((elem_num - 1) / 2.0 * elem_pitch / Probe_Radius)) * Probe_Radius);
		} else {
			mElez_max = 0;
		}

		// Adding the sag lets the arc fit inside 480 rows. mSamPointGap takes the same value, so
		// UpdateImgCR, UpdateBTxLineDis and the zoom work in these row units.
		mPixelPointGap = (mElez_max + Disp_Depth) / 480.0f;
		mSamPointGap =(mElez_max + Disp_Depth) / 480.0f;
		
		mBSampPointGap = Disp_Depth / b_dot_perline;
		mCSampPointGap = Disp_Depth / c_dot_perline;
		
		mUltrasys.mDscCtrl.SetSampPara(mBSampPointGap,mCSampPointGap,mPixelPointGap,mElez_max,mCurPID.mExpandAngle,mCurPID.mCardiacExpandAngle);
		
		// A positive cardiac expand angle in the preset switches B expansion on in the system;
		// otherwise it is switched off.
		if(mCurPID.mCardiacExpandAngle>0){
			mUltrasys.SetBExpand(1);
		} else {
			mUltrasys.SetBExpand(0);
		}
	}

	/**
	 * 更新B模式图像中心半径，以采样点间隔为单位
	 */
	public void UpdateImgCR() {
		PIDPara CurPID = mCurPID;
		float top_depth = mTopDepth;
		float pt_gap = mSamPointGap;
		// Returning here also skips Update_B_RefRadius_DeltaAngle, so the radius arrays and mImgCR
		// keep their old values until a valid gap exists.
		if (pt_gap <= 0) {
			return;
		}

		// B模式的半径和角度
		Update_B_RefRadius_DeltaAngle();

		boolean is_trapezia = mBTrapezia;
		float ex_angle = CurPID.mExpandAngle;
		int max_scan_range = CurPID.mMaxScanArea;
		float mProbeRadius = CurPID.mProbeRadius;
		float ele_pitch = CurPID.mProbeElementDist;
		float new_cr = 0;
		// Type 0 has a centre only when trapezoid scanning is on. Type 1 takes the middle steer's
		// reference radius, type 2 the top depth, and any other type leaves 0.
		switch (CurPID.mProbeType) {
			case 0:// linear probe
			{
				if (is_trapezia) {
					// Distance from the virtual apex. For example, 128 lines * 0.3 pitch / 2 /
					// tan(0.25) = 19.2 / 0.2553, about 75.2, plus the top depth.
					new_cr = (float) (max_scan_range * ele_pitch / 2.0 / StrictMath.tan(ex_angle / 2.0)) + top_depth;
				} else {
					new_cr = 0;
				}
			}
			break;
			case 1:
			{
				new_cr = mBRefRadius[1];
			}
			break;
			case 2:
			{
				new_cr = top_depth;
			}
			break;
		}
		mImgCR = new_cr;

		// 像素中心距
		mImgCR /= pt_gap;
		int RecvLineNum = CurPID.mLineDensity;
		mBTotalDispLineNum = RecvLineNum;
		mUltrasys.mDscCtrl.SetDscTableCoef(0, 0.0f, RecvLineNum, mBUploadPointNum, mImgCR, 0.0f);
		mUltrasys.mMainParamView.SetCTotalDotandLineForView(RecvLineNum, mBUploadPointNum);

		HFeParamIf.SetMScanDotPerLine(mBUploadPointNum);
		HBeParamIf.SetMDisplayDotPerLine(0, mBUploadPointNum);
	}

	// 计算B模式的收发角
	public void Update_B_RefRadius_DeltaAngle() {
		// One-element arrays act as output slots for the CalRealPara calls and are reused on each
		// pass.
		float[] BRefDist = new float[1];
		float[] BRefRadius = new float[1];
		float[] BDeltaAngle = new float[1];
		float[] BShiftAngle = new float[1];
		boolean expand_scan;

		expand_scan = mBTrapezia;
		// 复制偏转角
		for (int i = 0; i < 3; i++) {
			mDeflectAngle[i] = mCurPID.mDeflectAngle[i];
		}

		// For each of the three steer angles, the reference distance is computed first because
		// CalRefRadius takes it as input. The angle step then uses the same depth value.
		for (int i = 0; i < 3; i++) {
			// 计算参考距离
			mCalRealPara.CalRefDist_B(mCurPID.mProbeElementNum,
					mCurPID.mProbeElementDist,
					mDeflectAngle[i],
					mCurPID.mProbeRadius,
					mCurPID.mExpandAngle, expand_scan,
					BRefDist,
					mDepthvalue,
					mCurPID.mProbeType);

			mBRefDist[i] = BRefDist[0];
			// 计算参考半径
			mCalRealPara.CalRefRadius(mCurPID.mProbeType,
					mCurPID.mProbeElementDist,
					mCurPID.mProbeElementNum,
					mCurPID.mProbeRadius,
					mCurPID.mLineDensity,
					mCurPID.mMaxScanArea,
					expand_scan,
					mCurPID.mExpandAngle,
					mCurPID.mCardiacExpandAngle,
					mBRefDist[i],
					BRefRadius);

			mBRefRadius[i] = BRefRadius[0];

			mCalRealPara.CalTRxDeltaAngle_B(
					mCurPID.mProbeType,
					mCurPID.mProbeElementNum,
					mCurPID.mProbeElementDist,
					mCurPID.mProbeRadius,
					mCurPID.mLineDensity,
					mCurPID.mMaxScanArea,
					expand_scan,
					mCurPID.mExpandAngle,
					BShiftAngle,
					mDepthvalue,
					mCurPID.mDeflectAngle[i],
					BDeltaAngle);

			mShiftAngle[i] = BShiftAngle[0];
			mBDeltaAngle[i] = BDeltaAngle[0];
		}

		// Sends the deflection copy and all per-steer results together with the sample gap and
		// both blind areas, so the display side sees one consistent set.
		mUltrasys.mDscCtrl.SetDeflectAngle(mDeflectAngle);
		mUltrasys.mDscCtrl.SetScanPara(mBRefRadius, mBRefDist, mBDeltaAngle, mShiftAngle, mSamPointGap, mBBlindArea, mCBlindArea);
	}

	void UpdateBTxLineDis() {
		float nProbeElemDist = mCurPID.mProbeElementDist;
		float nMaxLineNum = mCurPID.mLineDensity;
		float mProbeRadius = mCurPID.mProbeRadius;
		int nMaxScanArea = mCurPID.mMaxScanArea;
		float f = (nMaxScanArea / (nMaxLineNum - 1));

		// 计算B模式收发角
		Update_B_RefRadius_DeltaAngle();

		// For non-linear probes the line gap is the middle steer's angle step, which the call
		// above has just refreshed.
		mBDispLineGap = mBDeltaAngle[1];
		if (mCurPID.mProbeType == 0) {
			// Linear line gap in mm, converted to sample-gap units. For example, 128 * 0.3 /
			// (130-2) = 0.3 mm; with a 0.17 gap that is about 1.76.
			float BLineGap = nMaxScanArea * nProbeElemDist / (nMaxLineNum - 2);
			mBDispLineGap = BLineGap / mSamPointGap;
		}
		// Total span across all lines. Half of it goes to the display table and the view as a
		// symmetric maximum.
		float angle = mBDispLineGap * (mCurPID.mLineDensity - 1);
		mUltrasys.mDscCtrl.SetDscTableCoef(0, 0.0f, 0, 0, 0.0f, angle / 2);
		mUltrasys.mMainParamView.SetMaxAngle(angle / 2, angle / 2);
		mUltrasys.mMainParamView.SetArcCenter(0);
	}

	void UpdateCTxLineDis() {
		float nProbeElemDist = mCurPID.mProbeElementDist;
		float nMaxLineNum = mCurPID.mLineDensity;
		float mProbeRadius = mCurPID.mProbeRadius;
		int nMaxScanArea = mCurPID.mMaxScanArea;
		float f = (nMaxScanArea / (nMaxLineNum - 1));

		// Linear probes reuse the B lateral formula. Convex probes spread the expand angle when
		// trapezoid mode is on and otherwise copy mBDispLineGap, so UpdateBTxLineDis must run
		// first. Other types keep the previous value.
		if (mCurPID.mProbeType == 0) {
			float delta_angle = nMaxScanArea * nProbeElemDist / (nMaxLineNum - 2);
			float CLineGap = delta_angle;

			mCDispLineGap = CLineGap / mSamPointGap;
		} else if (1 == mCurPID.mProbeType) {
			if (mBTrapezia) {
				mCDispLineGap = (mCurPID.mExpandAngle / (nMaxLineNum - 2));
			} else {
				mCDispLineGap = mBDispLineGap;

			}
		}
		float angle = mCDispLineGap * (mCurPID.mLineDensity - 1);
		mUltrasys.mDscCtrl.SetDscTableCoef(1, 0.0f, 0, 0, 0.0f, angle / 2);
	}

	public void SetBExpand(boolean expand) {
		// The order matters: UpdateImgCR refreshes the angle arrays and mImgCR, the B line gap
		// feeds the colour gap, and the zoom reads all of them. Only linear probes change the
		// image shape, to 2 when trapezoid and 1 otherwise.
		mBTrapezia = expand;
		UpdateImgCR();
		UpdateBTxLineDis();
		UpdateCTxLineDis();
		UpdateMZoomScale();
		if (mCurPID.mProbeType == 0) {
			if (mBTrapezia)
				mUltrasys.mDscCtrl.SetBImgShape(2);
			else
				mUltrasys.mDscCtrl.SetBImgShape(1);
		}

		HDscClassIf.SetBExpand(expand);
		mUltrasys.mDscCtrl.GetDscCoefTable();
	}

	public void SetBFrameCorreLevel(int level) {
		mBFrameCorrLevel = level;
		UpdateBFrameCorre();
	}

	public void SetCFrameCorreLevel(int level) {
		mCFrameCorrLevel = level;
		UpdateCFrameCorre();
	}

	public void UpdateBFrameCorre() {
		float frm_coef;

		// Spatial compounding divides the preset coefficient by 3, which lowers the persistence.
		// In the other branch, modes 6 and 7 divide by 1.0, which leaves the value as it is.
		if (mBSpaceCompSwitch) {
			frm_coef = mCurPID.mBFrameCorr[mBFrameCorrLevel] / 3.0f;
		} else {
			frm_coef = mCurPID.mBFrameCorr[mBFrameCorrLevel];
			if (mUltrasys.mDispMode.GetMode() == 6 ||
					mUltrasys.mDispMode.GetMode() == 7) {
				frm_coef = frm_coef / 1.0f;
			}
		}

		// Example: frame rate 20 and coefficient 0.1 give round(exp(-0.5)*255) = 155. A zero
		// product gives exp(-Infinity) = 0. Level 0 always forces 0.
		int kcorre = (int) StrictMath.round(StrictMath.exp(-1 / (mBFrameRate * frm_coef)) * 255);
		if (mBFrameCorrLevel == 0) {
			kcorre = 0;
		}
		mUltrasys.mDscCtrl.SetBFrameCorrCoef(kcorre);
	}

	public void UpdateCFrameCorre() {
		float frm_coef = mCurPID.mCFrameCorr[mCFrameCorrLevel];
		// Same mapping as B, but capped at 200. For example, rate 8 and coefficient 1 give
		// round(0.8825*255) = 225, which is capped to 200.
		int kcorre = Math.min(200, (int) StrictMath.round(StrictMath.exp(-1 / (mCFrameRate * frm_coef)) * 255));
		if (mCFrameCorrLevel == 0) {
			kcorre = 0;
		}
		mUltrasys.mDscCtrl.SetCFrameCorrCoef(kcorre);
	}

	/**
	 * 彩色标尺调整
	 *
	 * @param scale_level 标尺等级
	 */
	public void SetCScaleLevel(int scale_level) {
		mCScaleLevel = scale_level;
		UpdateCPrf();
	}

	public float SetCSteerLevel(int steer_level) {
		float angle;

		mCSteerLevel = steer_level;
		angle = mCurPID.mDeflectAngle[mCSteerLevel];

		// Only linear probes rebuild the colour display table for the new steer. The angle is
		// returned for every probe type.
		if (mCurPID.mProbeType == 0) {
			mUltrasys.mDscCtrl.CalcCDscTable(angle);
		}
		return angle;
	}

	public float SetPWSteerLevel(int steer_level) {
		mPwSteerLevel = steer_level;
		float angle = mCurPID.mDeflectAngle[mPwSteerLevel];
		return angle;
	}


	/**
	 * 计算彩色模式最大PRF
	 * @return
	 */
	float CalcMaxCPrf() {
		int blind_area = mCurPID.mCDBlindArea[mCFreqLevel];
		int C_revLineNum = mCurPID.mCRxWidth;
		// Overhead is blind counts / 40 plus 38 per receive group times mCSSRDown / 40. For
		// example, blind 400, width 8 and ratio 9 give 10 + 17.1.
		double additonal_time = ((blind_area) / 40.0) + ((38 * (C_revLineNum / 4.0)) * mCSSRDown / 40.0);
		float C_Disp_Depth = mCurPID.mDepthInterval * (mDepthLevel+2) * 10;// mm
		float Sound_Vel = mCurPID.mTsiSpeed[mTsiLevel] / 1000.0f;
		// Example: depth 80 and speed 1.54 give 103.9 for the round trip. Adding the overhead of
		// 27.1 gives 1000/131, about 7.63.
		float C_Tx_PRF_Max =(float) ((1.0 / ((double) (2 * C_Disp_Depth) / Sound_Vel + additonal_time)) * 1000);
		float C_Tx_PRF_Max_Set;

		// A fixed ceiling is chosen from the receive width: one group (width 4 to 7) allows
		// 1000/82, about 12.2, and wider settings allow 1000/160 = 6.25. The lower of the two
		// limits is returned.
		if((int)(StrictMath.floor(mCurPID.mCRxWidth / 4.0)-1) == 0){
			C_Tx_PRF_Max_Set = 1000 / 82.0f;
		}else{
			C_Tx_PRF_Max_Set = 1000 / 160.0f;
		}
		return Math.min(C_Tx_PRF_Max, C_Tx_PRF_Max_Set);
	}

	/**
	 * 计算彩色PRF
	 */
	void CalcCPrf() {
		float tx_frq = mCurPID.mCFreq[mCFreqLevel];
		float tsi_speed = mCurPID.mTsiSpeed[mTsiLevel] / 1000.0f;

		// The PRF for the current scale level is handed to the scale as an int scaled by 1000.
		mCPrf = mCalRealPara.CalcCPrf(this.mCScaleLevel, tx_frq, tsi_speed);
		mUltrasys.mCScanPara.mScale.SetPrf((int) (mCPrf * 1000));
		int scale_LowLimit = 0;  //标尺最低值到几
		float c_tmp_max_prf = CalcMaxCPrf();
		mComplexCMaxCPrf = Math.min(mCurPID.mCMaxPRFLimit * 1000 , c_tmp_max_prf);
		// The limit call turns the combined maximum PRF into the highest level the scale may
		// reach. It is applied only when that level is non-negative.
		int scale_UpLimit = mCalRealPara.GetCScaleLowLevel(mComplexCMaxCPrf, tx_frq,tsi_speed);//标尺最高值到几
		int mCScaleLevel = this.mCScaleLevel;
		if (scale_UpLimit >= scale_LowLimit) {
			mUltrasys.mCScanPara.mScale.SetLimit(scale_LowLimit, scale_UpLimit);
		}

			mUltrasys.mCScanPara.mScale.SetFreq((int) (tx_frq * 1e6f));
	}

	// 计算彩色PRF表
	public void CalcCPrfTable() {
		float tx_frq = mCurPID.mCFreq[mCFreqLevel];
		float tsi_speed = mCurPID.mTsiSpeed[mTsiLevel] / 1000.0f;


		// Fills every slot of the colour scale table, using the slot index as the scale level, at
		// the current frequency and TSI speed.
		for (int i = 0; i < mUltrasys.mCScanPara.mScale.mPrfTable.length; i++) {
							float CPrf = mCalRealPara.CalcCPrf(i, tx_frq, tsi_speed);
							mUltrasys.mCScanPara.mScale.mPrfTable[i] = (int) (CPrf * 1000);
		}
		int scale_LowLimit = 0;  //标尺最低值到几
		float c_tmp_max_prf = CalcMaxCPrf();
		mComplexCMaxCPrf = Math.min(mCurPID.mCMaxPRFLimit * 1000 , c_tmp_max_prf);
		int scale_UpLimit = mCalRealPara.GetCScaleLowLevel(mComplexCMaxCPrf, tx_frq,tsi_speed);//标尺最高值到几
		int mCScaleLevel = this.mCScaleLevel;
		if (scale_UpLimit >= scale_LowLimit) {
			mUltrasys.mCScanPara.mScale.SetLimit(scale_LowLimit, scale_UpLimit);
		}
			mUltrasys.mCScanPara.mScale.SetFreq((int) (tx_frq * 1e6f));
	}

	// 更新彩色PRF值
	void UpdateCPrf() {
		CalcCPrf();
	}

	/**
	 * 更新彩色提取率信息
	 */
	void UpdateCSSR() {

		float Sound_Vel = mCurPID.mTsiSpeed[mTsiLevel] / 1000.0f;
		int RxWidth = (int) StrictMath.floor(mCurPID.mCRxWidth / 4.0) - 1;
		int C_Dot_Num = 256;
		float C_Disp_Depth = mCurPID.mDepthInterval * (mDepthLevel + 2.0f) * 10;// mm
		// Example: depth 80, speed 1.54 and width 8 (RxWidth+1 = 2) give ceil(103.9*40/2/256) =
		// ceil(8.12) = 9. The result is capped at 63.
		mCSSRDown = (int) (StrictMath.ceil((C_Disp_Depth * 2.0f) / Sound_Vel * 40.0f / (RxWidth + 1.0f)/ C_Dot_Num));
		mCSSRDown = Math.min(mCSSRDown, 63);
	}

	void UpdateCSampPointGap() {

		int Fs = AD_CLOCK / 1000000;// MHz
		float Sound_Vel = mCurPID.mTsiSpeed[mTsiLevel] / 1000.0f;

		float Disp_Depth = mCurPID.mDepthInterval * (mDepthLevel + 2.0f) * 10;// mm
		float C_Disp_Depth = Disp_Depth;
		int C_SSR = mCSSRDown;
		int RxWidth = mCurPID.mCRxWidth;
		RxWidth = (int) StrictMath.floor(RxWidth/4.0f) - 1 ;
		// At zero depth mCMaxPointNum keeps its previous value, but it is still written to table
		// 1.
		if (C_Disp_Depth != 0) {
			// Same sample count as in UpdateSampPointGap but divided by the receive groups. For
			// example, 6400/1.54/9/2 rounds up to 231.
			mCMaxPointNum = (int) Math.min(255, StrictMath.ceil(2 * C_Disp_Depth * Fs / Sound_Vel / C_SSR / (RxWidth + 1)));
		}
		mUltrasys.mDscCtrl.SetDscTableCoef(1, 0.0f, 0, mCMaxPointNum, 0.0f, 0.0f);
	}

	public void UpdateMZoomScale() {
		// 线阵探头不取图像上半部分显示
		if (mCurPID.mProbeType == 0) {
			mZoomScale = 1.0f;
		} else {
			mZoomScale = mCalRealPara.CalMZoomScale(
					mSamPointGap,
					mImgCR,
					0.0f, mDepthvalue / 10,
					mBDispLineGap,
					mBTotalDispLineNum);
		}
		mUltrasys.mDscCtrl.SetDscTableCoef(0, mZoomScale, 0, 0, 0.0f, 0.0f);

		float Disp_Depth = mCurPID.mDepthInterval * (mDepthLevel + 2.0f) * 10;// mm
		float C_Disp_Depth = Disp_Depth;
		float Probe_Radius = mCurPID.mProbeRadius;
		float elem_pitch = mCurPID.mProbeElementDist;
		float elem_num = mCurPID.mProbeElementNum;
		float Elez_max = (float) (Probe_Radius * (1 - StrictMath.cos((elem_num - 1) / 2.0 * elem_pitch / Probe_Radius)));

		// Fraction of the image height left below the arc sag. For example, sag 4.45 and depth 80
		// give 1 - 4.45/84.45, about 0.947. A positive cardiac angle replaces the zoom with it.
		mOrgiZoomScale = 1 - Elez_max / (Disp_Depth + Elez_max);
		if(mCurPID.mCardiacExpandAngle > 0) {

            mZoomScale = mOrgiZoomScale;
        }

		if (mCurPID.mProbeType == 0) {
			mUltrasys.mMainParamView.SetCWinWidth(mCurPID.mProbeElementDist * mCurPID.mMaxScanArea, C_Disp_Depth);
		} else {
			mUltrasys.mMainParamView.SetCWinRadius(mBRefRadius[1], C_Disp_Depth, mZoomScale);
		}

		// 更新探头标记位置
		float x_pos = (float) (Probe_Radius * StrictMath.sin((elem_num - 1) / 2.0 * elem_pitch / Probe_Radius));
		// Half-chord width R*sin(half angle) is converted to a fraction of a 640-wide view at
		// 480/depth per mm, then centred. For example, 2*18.33*6/640 = 0.344, giving (1-0.344)/2 =
		// 0.328.
		x_pos = (1 - (2 * x_pos) * (480f / Disp_Depth) / 640) / 2;;
		mUltrasys.mMainParamView.SetProbeMarkPos(x_pos, 0);
	}

	// 脉冲多普勒(PW)部分函数
	public void SetPwFrq(int pw_frq_no) {
		mPwFrq = pw_frq_no;
		mPwFrqValue = mCurPID.mPWFreq[mPwFrq] * 1e6f;
		// The factor must refresh before the PRF because UpdateDPrf reads mDssr. The scale limit
		// then uses the new PRF and mPwFrqValue.
		UpdateDSSR();
		UpdateDPrf();
		UpdatePWScaleLimit();
		mUltrasys.mPWScanPara.mScale.SetFreq((int) (mCurPID.mPWFreq[mPwFrq] * 1e6f));
	}

	/**
	 * 设置PW标尺调节
	 */
	public void SetPwScale(int scale_level) {
		mPwScaleLevel = scale_level;
		UpdateDPrf();
	}

	/**
	 * 设置PW增益
	 */
	public void SetPwGain(int level) {
		mPwGainLevel = level;
		HBeParamIf.SetPWGain(0, mCurPID.mPwGain[level]);
	}

	void UpdateDSSR() {
		mDssr = mCurPID.mDSSR[mPwFrq];
	}

	/**
	 *
	 * @param tsi_speed
	 * @param nDScaleLevel
	 * @param nDFreq 频率，单位：MHz
	 * @param fDMaxPrf
	 * @param scale_min
	 * @param scale_max
	 * @return
	 */
	float CalcDPrf(float tsi_speed,int nDScaleLevel,float nDFreq,float fDMaxPrf,float scale_min,float scale_max){
		float tx_frq = nDFreq;
		float DScale_Value = mCalRealPara.GetCScaleValue(nDScaleLevel+1
				, scale_min, scale_max);
		// Doppler Nyquist relation PRF = 4*f*v/c. The velocity comes from the scale level plus 1
		// within the 5 to 100 range.
		float fDPrf = 4 * tx_frq * DScale_Value / tsi_speed;
		return fDPrf;

	}
	/**
	 * Returns results through one-element arrays: nDPrf[0] holds PRF*1000 as an int and
	 * fDMaxPrf[0] the timing-limited maximum PRF, without touching mPwPrf.
	 */
	void CalcDPrf(int nDScaleLevel, int nProbeId, float[] fDMaxPrf, int[] nDPrf) {
		mRevlineNum_D = mCurPID.mRxWidth;
		int blind_area = mCurPID.mCDBlindArea[mPwFrq + 2];
		int D_revLineNum = mRevlineNum_D;
		// Overhead adds blind counts / 40, 38 per receive group times mDssr / 40, and 8. For
		// example, 400, 8 and 1 give 10 + 1.9 + 8 = 19.9.
		float additonal_time = (float) (((blind_area) / 40.0) + ((38 * (D_revLineNum / 4.0)) * mDssr / 40.0) + 8);
		float D_TxDepth = (mPwGatePos + mPwGateSize / 2.0f) * 10; // 波门下沿位置 mm
		float Sound_Vel = mCurPID.mTsiSpeed[mTsiLevel] / 1000.0f;
		// Example: gate bottom 35 mm and speed 1.54 give 45.45. Adding the overhead of 19.9 gives
		// 1000/65.35, about 15.3.
		float MaxPwPrf = (float) ((1.0 / (2.0 * (double) (D_TxDepth) / Sound_Vel + additonal_time)) * 1000);
		float PwPrf = CalcDPrf(Sound_Vel,nDScaleLevel, mPwFrqValue / 1e6f, MaxPwPrf, 5.f, 100.f);
		nDPrf[0] = (int)(PwPrf * 1000);
		fDMaxPrf[0] = MaxPwPrf;
	}

	// 脉冲多普勒最大PRF和PRF
	void UpdateDPrf() {
		mRevlineNum_D = mCurPID.mRxWidth;
		int blind_area = mCurPID.mCDBlindArea[mPwFrq + 2];
		int D_revLineNum = mRevlineNum_D;
		float additonal_time = (float) (((blind_area) / 40.0) + ((38 * (D_revLineNum / 4.0)) * mDssr / 40.0) + 8);
		// The overhead and gate depth are cached in fields alongside mPwPrf for this call's
		// inputs.
		mDAdditonalTime = additonal_time;
		float D_TxDepth = (mPwGatePos + mPwGateSize / 2.0f) * 10; // 波门下沿位置 mm
		mDTxDepth= D_TxDepth;
		float Sound_Vel = mCurPID.mTsiSpeed[mTsiLevel] / 1000.0f;
		float MaxPwPrf = (float) ((1.0 / (2.0 * (double) (D_TxDepth) / Sound_Vel + additonal_time)) * 1000);

		mPwPrf = CalcDPrf(Sound_Vel,mPwScaleLevel, mPwFrqValue / 1e6f, MaxPwPrf, 5.f, 100.f);
		float pcm_max_broad = 4.0e7f / mPwPrf / 1000;    //最大广播数据长度
		pcm_max_broad = (float)StrictMath.round(pcm_max_broad);
		mPwTransDots = PW_TRANSDOTS;
		HFeParamIf.SetPWReadDotCount(mPwTransDots);

		HFeParamIf.SetPWPrf(mPwPrf);
		// The native side returns the audio sample rate that matches the new PRF. It is stored and
		// passed to the player so playback keeps pace.
		mPwSoundSampleRate = HDscClassIf.PwPostSetPrf(mPwPrf);
		mUltrasys.mAudioPlayer.SetSampleRate(mPwSoundSampleRate);

		mUltrasys.mPWScanPara.mScale.SetPrf((int) (mPwPrf*1000));

	}

	public void CalcDPrfTable() {
		// 脉冲多普勒最大PRF和PRF
		mRevlineNum_D = mCurPID.mRxWidth;
		int blind_area = mCurPID.mCDBlindArea[mPwFrq + 2];
		int D_revLineNum = mRevlineNum_D;
		float additonal_time = (float) (((blind_area) / 40.0) + ((38 * (D_revLineNum / 4.0)) * mDssr / 40.0) + 8);
		float D_TxDepth = (mPwGatePos + mPwGateSize / 2.0f) * 10; // 波门下沿位置 mm
		float Sound_Vel = mCurPID.mTsiSpeed[mTsiLevel] / 1000.0f;
		float MaxPwPrf = (float) ((1.0 / (2.0 * (double) (D_TxDepth) / Sound_Vel + additonal_time)) * 1000);

			// Fills every PW scale table slot, using the slot index as the level, with the maximum
			// PRF computed once above.
			for (int i = 0; i < mUltrasys.mPWScanPara.mScale.mPrfTable.length; i++) {
					float PwPrf = CalcDPrf(Sound_Vel,i, mPwFrqValue / 1e6f, MaxPwPrf, 5.f, 100.f);
					mUltrasys.mPWScanPara.mScale.mPrfTable[i] = (int)(PwPrf * 1000);
				}
			mUltrasys.mPWScanPara.mScale.SetFreq((int) (mCurPID.mPWFreq[mPwFrq] * 1e6f));
		
	}

	void UpdatePwWallFilter() {
		float wallfilterA[] = new float[9];
		float wallfilterB[] = new float[9];

		// Each preset row holds 18 values for one filter level: the first nine go to the B setter
		// and the next nine to the A setter.
		for (int i = 0; i < 9; i++) {
			wallfilterB[i] = (float) mCurPID.mPwWallFilterCoef[mPwWallFilterLevel][i];
			wallfilterA[i] = (float) mCurPID.mPwWallFilterCoef[mPwWallFilterLevel][i + 9];
		}

		HFeParamIf.SetPWWallFiltA(wallfilterA, 9);
		HFeParamIf.SetPWWallFiltB(wallfilterB, 9);
	}

	public void SetPwFilterWinLenTimes(int len_times) {
		float[] pw_win_len = mCurPID.mPwWFLenTimes;
		HFeParamIf.SetPWFilterWindowWidth(pw_win_len[len_times]);
	}

	void UpdatePwParam() {
		// Filter parameter
		for (int i = 0; i < 6; i++) {
			m_fPWPostNoisThre[i] = mCurPID.mPwThresh[i];
			m_fPWNoiseDecayCoef[i] = mCurPID.mPwNoiseDecayCoef[i];
			m_fPWNoiseThresh[i] = mCurPID.mPwNoiseThresh[i];
			m_fPWNoiseGain[i] = mCurPID.mPwNoiseGain[i];
		}

		for (int i = 0; i < 3; i++) {
			m_fPWDownNoiseSNR[i] = mCurPID.mPwDownNoiseSNR[i];
			m_fPWDownNoiseCoef[i] = mCurPID.mPwDownNoiseCoef[i];
		}

		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 3; j++) {
				m_fPWEnvsmooth[i][j] = mCurPID.mPwEnvsmooth[i][j];
			}
		}

		for (int i = 0; i < 31; i++) {
			m_fPWGain[i] = mCurPID.mPwGain[i];
			m_fPWSoundLinkGain[i] = mCurPID.mPwSoundGain[i];
		}

		for (int i = 0; i < 7; i++) {
			m_fPWSoundGain[i] = mCurPID.mDSoundGain[i];
		}
		// Compress parameter
		m_fPWNGain = mCurPID.mPWNGain;
		m_fPWDR = mCurPID.mPWDR;
		m_fPWLogA = mCurPID.mPWLogA;
		m_fPWLogB = mCurPID.mPWLogB;
		m_fPWLowerGain = mCurPID.mPWLowerGain;
		m_fPWALog = mCurPID.mPWALog;
		m_fPWEdgeDispThreshold = mCurPID.mPWEdgeDispThreshold;
		m_fPWHilbertFilterRank = mCurPID.mPWHilbertFilterRank;
		m_fPWPrevNoiseInit = mCurPID.mPWPrevNoiseInit;
		m_fPWPrevNoiseLimit = mCurPID.mPWPrevNoiseLimit;

		for (int i = 0; i < 3; i++) {
			m_fPWDownNoiseSNR[i] = mCurPID.mPwDownNoiseSNR[i];
			m_fPWDownNoiseCoef[i] = mCurPID.mPwDownNoiseCoef[i];
		}
		
		// Adding 0.5 before the int cast rounds a positive rank to the nearest whole number, so
		// 4.6 becomes 5.
		HFeParamIf.SetPWHilbertFilterRank((int)(m_fPWHilbertFilterRank + 0.5));

		HBeParamIf.SetPWPrevNoiseInit(0, m_fPWPrevNoiseInit);
		HBeParamIf.SetPWPrevNoiseLimit(0, m_fPWPrevNoiseLimit);
		HBeParamIf.SetPWDownNoiseSNR(0, m_fPWDownNoiseSNR, 3);
		HBeParamIf.SetPWDownNoiseCoef(0, m_fPWDownNoiseCoef, 3);
	}

	public void SetPwCompress(int compress) {
		UpdatePwParam();
		float[] log_coef = new float[6];
		log_coef[0] = m_fPWNGain;
		log_coef[1] = m_fPWDR;
		log_coef[2] = m_fPWLogA;
		// Compression scales only the LogB term. A value of 48 keeps the preset value and 24
		// halves it.
		log_coef[3] = m_fPWLogB * compress / 48.f;
		log_coef[4] = m_fPWLowerGain;
		log_coef[5] = m_fPWALog;
		HBeParamIf.SetPWLogCoef(0, log_coef, 6);
	}

	public void SetPwVolume(int level)
	{
		float gain = VolumePercentToGainConvert(level, 0);
		HBeParamIf.SetPWSoundGain(0, gain);
	}

	public float VolumePercentToGainConvert(int percent, int mode_type) {
		float f = 0;
		// Maps percent 0 to 100 onto 0 to 50. For example, 1 and 2 both map to 1, and 99 and 100
		// both map to 50. Results outside 0 to 50 return 0.
		int idx = ((percent + 1) / 2);

		if ((0 == idx)) {
			f = 0;
		} else if ((49 == idx) || (50 == idx)) {
			f = 0;

			if (mode_type == 0)   // D模式
			{
				f = mCurPID.mDSoundGain[6];
			}
		} else if ((idx >= 1) && (idx <= 48)) {
			// Levels 1 to 48 fall into six groups of eight. Group p interpolates from
			// mDSoundGain[p-1] toward mDSoundGain[p], which reaches entry 6 at level 49.
			int pod_index = (idx + 7) / 8;
			float cur_idx_gain = 0;
			float next_idx_gain = 0;

			if (mode_type == 0)   // D模式
			{
				cur_idx_gain = mCurPID.mDSoundGain[pod_index - 1];
				next_idx_gain = mCurPID.mDSoundGain[pod_index];
			}

			// Example: level 12 gives group 2 and step 19%8 = 3, so gain = g1 + 3/8*(g2-g1). Level
			// 1 gives exactly g0. Modes other than 0 yield 0.
			f = cur_idx_gain + ((next_idx_gain - cur_idx_gain) / 8) * ((idx + 7) % 8);
		}

		return f;
	}

	// PW波门起止点计算
	void CalcPwGateStaEnd(float gate_sz, int[] gate_start, int[] gate_end) {
		double FS = 4e7; //40M
		float tsi_speed_mm = 1.54e6f; // mm/s
		int beam_num = mCurPID.mCRxWidth;
		int d_us = 1;
		int d_ssr = mCurPID.mDSSR[mPwFrq];
		double gate_pos = mPwGatePos;
		int BlindArea_D = mCurPID.mCDBlindArea[mPwFrq + 2];
		// Gate edges are converted from cm to sample indices. For example, pos 3, top 0, size 1,
		// ratio 1 and width 8 give round(50*25.97/2) + 400 = 1049 to 1309.
		gate_start[0] = (int) (StrictMath.round(2.0 * (gate_pos - mTopDepth / 10.0 - gate_sz / 2.0) * 10.0 * FS / tsi_speed_mm * d_us / (d_ssr * beam_num / 4.0))
				+ StrictMath.round(BlindArea_D / (double) d_ssr));
		gate_end[0] = (int) (StrictMath.round(2.0 * (gate_pos - mTopDepth / 10.0 + gate_sz / 2.0) * 10.0 * FS / tsi_speed_mm * d_us / (d_ssr * beam_num / 4.0))
				+ StrictMath.round(BlindArea_D / (double) d_ssr));
	}

	//根据波门大小更新波门
	void UpdatePwGateSize() {
		int[] gate_start = new int[1];
		int[] gate_end = new int[1];

		float pw_gate_sz = mPwGateSize;
		CalcPwGateStaEnd(pw_gate_sz, gate_start, gate_end);
		// Square root of the gate's sample span, so a 261-sample gate gives about 16.16. This is
		// scaled by 2^(16-mPwDsBit) and rounded.
		float pw_gate_size = (float) StrictMath.sqrt((float) (gate_end[0] - gate_start[0] + 1));
		int n = mCurPID.mPwDsBit;
		HFeParamIf.SetPWSampleGateSize(StrictMath.round((1 << (16 - n)) * pw_gate_size));
	}


	/**
	 * PW标尺等级限制
	 */
	void UpdatePWScaleLimit() {
		boolean[] level_list = new boolean[30];
		float PidDMaxPrf = mCurPID.mPwMaxPRFLimit;
		float[] fDMaxPrf = new float[1];
		// Walks the levels upward and records in mPwScaleLimit the first level whose PRF*1000
		// reaches the smaller of the timing maximum and the preset cap. If no level reaches it,
		// the old limit stays.
		for (int nScaleLevel = 0; nScaleLevel < 30; nScaleLevel++) {
			int[] fDPrf_Scale = new int[1];
			CalcDPrf(nScaleLevel,0,fDMaxPrf,fDPrf_Scale);
			fDMaxPrf[0] = Math.min(fDMaxPrf[0] * 1000, PidDMaxPrf * 1000);
			if(fDPrf_Scale[0] >= fDMaxPrf[0]){
				mPwScaleLimit = nScaleLevel;
				break;
			}
			else
			{level_list[nScaleLevel] = true;}


		}
	}


	public void SetPwGateSize(float gate_size) {
		mPwGateSize = gate_size;
		// The gate's lower edge sets the timing limit, so the allowed scale levels are recomputed
		// before the gate sample size.
		UpdatePWScaleLimit();
		UpdatePwGateSize();
	}

	public void SetPwGatePos(float gate_pos) {
		mPwGatePos = gate_pos;
		// The gate position changes the round-trip depth, so both the scale limit and the PRF are
		// recomputed.
		UpdatePWScaleLimit();
		UpdateDPrf();
	}


	public void UpdateDepth(int level) {
		// Tests the new level, not the current one, so it still applies after reset() sets 255.
		if(level < 31) {
			mDepthLevel = level;
			// Depth in mm. For example, interval 1 and level 6 give 80, which the steer and zoom
			// calculations read through mDepthvalue.
			mDepthvalue = mCurPID.mDepthInterval * (level+2) * 10;
			UpdateAll();
			mUltrasys.mDscCtrl.GetDscCoefTable();
		}
	}

	public void UpdateTSI(int level) {
		if ( mTsiLevel < 4) {
			mTsiLevel = level;
			// Stores (level+2)%4, so requests 0, 1, 2, 3 become 2, 3, 0, 1. The chain below
			// recomputes B and colour geometry, PRFs and limits before rebuilding any scale text
			// tables.
			mTsiLevel = (mTsiLevel + 2) % 4;
			UpdateSampPointGap();
			UpdateCSampPointGap();
			UpdateCSSR();
			UpdateDPrf();
			UpdateImgCR();
			UpdateCPrf();
			UpdatePWScaleLimit();
			if(Ultrasys.Instance().mCScanPara.mScale != null)
				Ultrasys.Instance().mCScanPara.mScale.initTableStr();
			if(Ultrasys.Instance().mPWScanPara.mScale != null)
				Ultrasys.Instance().mPWScanPara.mScale.initTableStr();
		}
	}

	public void UpdateExpand(boolean value)
	{
        mBTrapezia = value;
		// Unlike SetBExpand, this also refreshes the sample gaps first. It stops after the B line
		// gap and leaves the colour gap and zoom as they were.
		UpdateSampPointGap();
		UpdateImgCR();
		UpdateBTxLineDis();

	}

	public void UpdateCEnhance() {
		mUltrasys.mDscCtrl.SetCEnhance(mCurPID.mCSmthTimes,
				mCurPID.mCiterId,
				mCurPID.mCDisplayThre,
				mCurPID.mDenoiseEnable,
				mCurPID.mCNoiseThre,
				mCurPID.mCNoiseCenter,
				mCurPID.mCNoiseWidth,
				mCurPID.mCSpeckleThre);
	}


	/**
	 * 深度
	 */
	int mDepthLevel = 6;

	/**
	 * B模式帧相干等级
	 */
	int mBFrameCorrLevel = 2;

	/**
	 * Color模式帧相干等级
	 */
	int mCFrameCorrLevel = 2;


	/**
	 * TSI级别
	 */
	int mTsiLevel = 2;

	/**
	 * B模式帧频等级
	 */
	int mBFrameRate = 20;

	public void SetBFrameRate(int frame_rate) {
		mBFrameRate = frame_rate;
	}

	/**
	 * B模式聚焦等级
	 */
	int mBFocusPosLevel = 0;

	public void SetBFocusPos(int level) {
		// Levels of 13 or more are clamped to 12, and lower values are stored unchanged.
		mBFocusPosLevel = (level >= 13) ? 12 : level;
	}

	public float GetBFocusPos() {
		return mCurPID.mBFocusPos[mBFocusPosLevel];
	}

	public void reset() {
		// 255 is outside the range UpdateDepth accepts, so the depth level holds no valid level
		// until the next UpdateDepth call sets one.
		mDepthLevel = 255;
	}

	/**
	 * B模式空间复合开关
	 */
	boolean mBSpaceCompSwitch = false;

	public void SetBSpaceCompSwitch(boolean on) {
		mBSpaceCompSwitch = on;
		UpdateBFrameCorre();
	}

	/**
	 * 彩色模式帧率级别
	 */
	int mCFrameRate = 8;

	public void SetCFrameRate(int frame_rate) {
		mCFrameRate = frame_rate;
	}

	/**
	 * 彩色标尺调节级别
	 */
	int mCScaleLevel = 0;

	/**
	 * 彩色转向角级别
	 */
	int mCSteerLevel = 0;

	/**
	 * 彩色频率级别
	 */
	int mCFreqLevel = 0;

	public void SetCFreqLevel(int freq_level) {
		mCFreqLevel = freq_level;
		UpdateCPrf();
	}

	PIDPara mCurPID = null;

	public void SetCurPID(PIDPara pid) {
		// Must be called before any update. Changing the preset does not recompute anything by
		// itself; call UpdateAll or UpdateDepth afterwards.
		mCurPID = pid;
	}


	public void UpdateAll() {
		// B geometry comes before the colour values that depend on it. UpdateCSSR runs before
		// UpdateCSampPointGap so the colour point count uses the fresh ratio.
		UpdateSampPointGap();
		UpdateImgCR();
		UpdateBTxLineDis();
		UpdateBFrameCorre();
		UpdateCTxLineDis();
		UpdateMZoomScale();
 		UpdateCSSR();
		UpdateCSampPointGap();
		UpdateCEnhance();
		UpdatePwWallFilter();
	}

	

	// -----Doppler------//
	int mPwFrq;
	float mPwGatePos = 1; // cm值
	float mPwGateSize = 1;
	int mPwScaleLevel = 2;
	int mPwGainLevel = 2;
	int mPwWallFilterLevel = 2;
	int	mPwScaleLimit = 0;	//脉冲多普勒标尺调节最大等级的限制
	int mPwSteerLevel = 0;

	public void SetPwWallFilterLevel(int level) {
		mPwWallFilterLevel = level;
		UpdatePwWallFilter();
	}

	/**
	 * Written by UpdateDPrf from the native PRF setup and also handed to the audio player.
	 */
	public int mPwSoundSampleRate;
}
