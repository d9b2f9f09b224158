/*
 * DscCtrl drives native scan conversion and image processing through HDscClassIf, and keeps Java
 * copies of the B and color geometry so it can tell when the conversion tables must be rebuilt.
 * Setters such as SetDscTableCoef, SetScanPara, SetExpand and SetBImgShape compare incoming values
 * with the stored ones and raise mBDscChange. CalcDscTable then rebuilds the tables for the three
 * B steering angles and the color table on a new thread that holds this object's monitor. Most
 * per-frame methods take the same monitor, so they do not run while a rebuild is in progress.
 */
package alnevel.application.ultrasys.algm;

import alnevel.application.preset.PresetData;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.ultrasys.cine.ICineBuffer;

import jni.HBeParamIf;
import jni.HDscClassIf;

public class DscCtrl {
	/**
	 * DSC_Init runs before anything else touches the native side. The two buffers are work areas
	 * for BEnhance: the first is for enhancement in line space before conversion, the second for
	 * enhancement in display space after it.
	 */
	public DscCtrl()
	{
		HDscClassIf.DSC_Init();
		mBAmpEnhance = new byte[512 * 512];
		mBAmpEnhanceAfter = new byte[640 * 480];
	}
	
	/**
	 * The native call takes its arguments in a different order (shape, line count, angle, type).
	 * Swapping them here would build a table for the wrong geometry.
	 */
	public void CreateTable(int img_type, int img_shape, float deflect_angle, int total_line)
	{
		HDscClassIf.CreateTable(img_shape, total_line, deflect_angle, img_type );
	}
	/**
	 * Stores the table left by the latest CreateTable under idx. CalcDscTable pairs each steering
	 * angle i with slot i, which is the index DSC_B later receives from BPreProc.
	 */
	public void SaveSpatTable(int idx)
	{
		HDscClassIf.SaveSpaceCompTable(idx);
	}
	
	public void BFrameCorr(byte[] cur_data, byte[] last_data)
	{
		// Frame correlation runs only with spatial compounding off. With compounding on, this call
		// leaves both buffers untouched.
		if(mSpaceComp == 0)
		{
			HDscClassIf.BFrameCorr(cur_data, last_data, mBFrameCorrCoef, mBTotalLine);
		}
	}
	public void SetBFrameCorrCoef(int coef)
	{
		mBFrameCorrCoef = coef;
		// Only the upper bound is clamped. For example, 300 becomes 255, but a negative value is
		// stored as given.
		if(mBFrameCorrCoef > 255)
			mBFrameCorrCoef = 255;
	}
	
	public void SetCFrameCorrCoef(int coef)
	{
		mCFrameCorrCoef = coef;
		if(mCFrameCorrCoef > 255)
			mCFrameCorrCoef = 255;
		// Power correlation follows the color coefficient from here on. Before the first call, the
		// two start at different defaults (160 and 180).
		mPowerFrameCorrCoef = mCFrameCorrCoef;
	}

	public void SetCEnhance(int smthtimes,int iterid,int displayThre,
			int denoiseEnable,int noiseThre, int noiseCenter, int noiseWidth,int speckleThre)
	{
		mCSmthTimes = smthtimes;
		mCiterId = iterid;
		mCDisplayThre = displayThre;
		// Only 0 or 1 changes the denoise switch; any other value keeps the previous setting. The
		// switch is read in Java by CFrameCorr and PowerFrameCorr and is not sent to the native
		// side.
		if( denoiseEnable == 0 )
		{
			mbDenoiseEnable = false;
		}
		if( denoiseEnable == 1 )
		{
			mbDenoiseEnable = true;
		}
		mCNoiseThre = noiseThre;
		mCNoiseCenter = noiseCenter;
		mCNoiseWidth = noiseWidth;
		mCSpeckleThre = speckleThre;
		HDscClassIf.SetCEnhancePara(smthtimes, iterid, displayThre,
			noiseThre, noiseCenter, noiseWidth, speckleThre);
	}
	
	/**
	 * Both branches reset to enhancement before conversion, so this method only changes
	 * mSpaceComp. BFrameCorr and DSC_B read that value.
	 */
	public void SetBSpaceComp(int on)
	{
		mSpaceComp = on;
		if( mSpaceComp == 0 )
		{
			mBBefDscFlag = 0;
			SetBEnhanceBefDsc(true, true);
		}
		else
		{
			mBBefDscFlag = 0;
			SetBEnhanceBefDsc(true, true);
		}
	}
	
	/**
	 * Maps the first sample of the line to a steering angle index (0, 1 or 2).
	 */
	public int BPreProc( byte[] amp_in )
	{
		// Traced on the signed first byte: negative values (unsigned 128 to 255) give 0, 0 to 47
		// give 1, and 49 to 127 give 2. A byte of exactly 48 matches no branch and keeps the
		// default of 1.
		int AngleIndex = 1;
        if(amp_in[0]>=0 && amp_in[0]<48)
		{
			AngleIndex = 1;
		}
		else if(amp_in[0]<0)
		{
			AngleIndex = 0;
		}
		else if(amp_in[0]>48 && amp_in[0]<128)
		{
			AngleIndex = 2;
		}
		
		return AngleIndex;
	}
	
	
	public void DSC_B(byte[] amp_in, byte[] img_out, int AngleIdx)
	{
		// Holding the monitor keeps this conversion from reading the angle tables while a
		// CalcDscTable thread is rewriting them. AngleIdx selects the table saved under the same
		// slot.
		synchronized(this){
			// display modes 6, 7, 10 and 11 never use spatial compounding
			if (Ultrasys.Instance().mCurDispMode == 6
					|| Ultrasys.Instance().mCurDispMode == 7
					|| Ultrasys.Instance().mCurDispMode == 10
					|| Ultrasys.Instance().mCurDispMode == 11) {
				HDscClassIf.DSC_4(amp_in, img_out,AngleIdx,0);
			} else {
				HDscClassIf.DSC_4(amp_in, img_out,AngleIdx,mSpaceComp);
			}
		}
	}
	
	/**
	 * 添加B增强
	 */
	byte[] mBAmpEnhance;
	
	/**
	 * Sized 640 by 480 bytes. BEnhance passes it together with the width and height of the current
	 * display surface.
	 */
	byte[] mBAmpEnhanceAfter;
	
	/**
	 * 设置增强等级
	 */  		
	public void SetBEnhanceLevel( int level )
	{
		// A level of 0 makes BEnhance skip the native enhancement in both paths.
		mEnhanceLevel = level;
	}
	
	/**
	 * 设置展开模式
	 */  		
	public void SetExpand( boolean expand )
	{
		// The flag is raised only on a real change, so repeating the same value does not trigger a
		// rebuild.
		if( mExpand != expand )
		{
			mBDscChange = true;
		}
		
		mExpand = expand;
	}

	/**
	 * Shape the B tables are built for; linear probes use 1 (rectangle) or 2 (trapezoid).
	 */
	public void SetBImgShape( int shape )
	{
		if( mBImgShape != shape )
		{
			// Like SetExpand, this marks the B tables stale for the next CalcDscTable.
			mBDscChange = true;
		}

		mBImgShape = shape;
	}

	/**
	 * mBBefDscFlag selects the image space for enhancement. Flag 0 uses line dimensions
	 * (mBDotPerLine by mBTotalLine), flag 1 uses the pixel size of the display surface, and any
	 * other value does nothing.
	 */
	public void BEnhance(byte[] imgbuf)
	{
		if( mBBefDscFlag == 0 )
		{
			if( mEnhanceLevel != 0 )
			{
				HDscClassIf.BEnhance(mBAmpEnhance, imgbuf, mBDotPerLine, mBTotalLine, mEnhanceLevel);
			}
		}
		else if( mBBefDscFlag == 1 )
		{
			int width;
			int height;
			
			switch( Ultrasys.Instance().GetDispMode() ) 
			{
		    // Modes 1, 6 and 7 read the same surface as the default branch. Only modes 5, 9 and 10
		    // take their size from the one-dimensional surface.
		    case 1:
		    case 6:
		    case 7:
		    	width = Ultrasys.Instance().mDispSurface.mSurfaceView
						.getImageWidth();
				height = Ultrasys.Instance().mDispSurface.mSurfaceView
						.getImageHeight();
				break;

		    case 5:
		    case 9:
		    case 10:
		    	width = Ultrasys.Instance().mDispSurface.mSurfaceViewOneDim
				.getImageWidth();
		    	height = Ultrasys.Instance().mDispSurface.mSurfaceViewOneDim
				.getImageHeight();
		    	break;
		    default:
		    	width = Ultrasys.Instance().mDispSurface.mSurfaceView
						.getImageWidth();
				height = Ultrasys.Instance().mDispSurface.mSurfaceView
						.getImageHeight();
				break;
			}
			
			if( mEnhanceLevel != 0 )
			{
				HDscClassIf.BEnhance(mBAmpEnhanceAfter, imgbuf, width, height, mEnhanceLevel);
			}
		}
	}
	
	public void CFrameCorr(byte[] cur_data, byte[] last_data, int ColorType)
	{
		synchronized(this){
			// Noise suppression runs first, so the correlation below blends the cleaned frame with
			// last_data. The 256 passed there is a fixed dots-per-line count for color data, and 0
			// is the type argument.
			if( mbDenoiseEnable == true )
			{
				HDscClassIf.BreathNoiseDepress(cur_data, ColorType, mCTotalLine);
			}

			HDscClassIf.CFrameCorrelation(cur_data, last_data, mICFrmK, mCFrameCorrCoef, 0, mCTotalLine, 256);
		}
	}
	
	public void CEnhance(byte[] imgbuf,int ColorType)
	{
		synchronized(this){
			// The width is fixed at 256, matching the 256 used by the color frame correlation.
			HDscClassIf.CEnhance(imgbuf, 256,mCTotalLine,mCSmthTimes,mCiterId);
		}
	}
	
	public void PowerFrameCorr(byte[] cur_data, byte[] last_data)
	{
		synchronized(this){
			// Power data uses type 2 both for noise suppression and for correlation, with its own
			// coefficient.
			if( mbDenoiseEnable == true )
			{
				HDscClassIf.BreathNoiseDepress(cur_data, 2, mCTotalLine);
			}
			HDscClassIf.CFrameCorrelation(cur_data, last_data, mICFrmK, mPowerFrameCorrCoef, 2, mCTotalLine, 256);
		}
	}
	
	public void DSC_Vel(byte[] amp_in, byte[] img_out, int b_thresh)
	{
		synchronized(this){
			HDscClassIf.DSC_Vel(amp_in,img_out,b_thresh);
		}
	}
	
	public void DSC_PTB(byte[] amp_in, byte[] img_out, int b_thresh)
	{
		synchronized(this){
		HDscClassIf.DSC_Power(amp_in,img_out,b_thresh);
		}
	}
	
	public void PwPreProc(byte[] in_data, byte[] out_data, int len)
	{
			HDscClassIf.PwPreProcess(in_data, out_data, len);
	}

	
	public void PwPreReset(int interval)
	{
		synchronized(this){
			HDscClassIf.PwPreReset(interval);
		}
	}

	public void PwPostReset()
	{
		synchronized(this){
			HDscClassIf.PwPostReset();
		}
	}

	public void WaitForPwNewData()
	{
			// Called without the monitor, so a thread waiting here does not hold the lock that the
			// reset and table-rebuild methods need.
			HDscClassIf.WaitForPwNewData();

	}

	
	public int PwPostProc(int[] dispbuf, int disp_w, int disp_h, byte[] soundBuf)
	{
		
		synchronized(this){
			// The native result is returned directly, with no Java-side interpretation.
			return HDscClassIf.PwPostProcess(dispbuf, disp_w, disp_h, soundBuf);
		}

	}
	public int PwPostProcessAndSaveCine(int[] dispbuf, int disp_w, int disp_h, byte[] soundBuf, ICineBuffer mCineBuffer)
	{
		synchronized(this){
			return HDscClassIf.PwPostProcessAndSaveCine(dispbuf, disp_w, disp_h, soundBuf, mCineBuffer);
		}
	}
	public int PwPostProcessAndPlayCine(int[] dspbuf, int disp_w, int disp_h, byte[] soundBuf, byte[] mCineBuffer) {
		
		synchronized(this){
			return HDscClassIf.PwPostProcessAndPlayCine(dspbuf, disp_w, disp_h, soundBuf, mCineBuffer);
		}
	}
	
	public int WaitForPwSoundData() {
		return HDscClassIf.WaitForPwSoundData();
	}
	
	
	public void MPreProc(byte[] in_data, int[] dispBuf, int len)
	{
		synchronized(this){
			HDscClassIf.MPreProcess(in_data, dispBuf, len);
		}
	}
	
	public int GetMDisplayDotPerLine()
	{
		synchronized(this){
			return HDscClassIf.MGetDisplayDotPerLine();
		}
	}
	
	public void MCineProc(byte[] in_data, int[] dispBuf, int len, int pageCount)
	{
		synchronized(this){
			HDscClassIf.MCineProcess(in_data, dispBuf, len, pageCount);
		}
	}
	
	public void MCineInit(int width, int height)
	{
		synchronized(this){
			HDscClassIf.MCineInit(width, height);
		}
	}
	
	public void MPreReset(int interval)
	{
		synchronized(this){
			HDscClassIf.MPreReset(interval);
		}
	}
	
	public void MCineReset(int interval)
	{
		synchronized(this){
			HDscClassIf.MCineReset(interval);
		}
	}
	
	public void WaitForMNewData()
	{
		// Like WaitForPwNewData, this runs outside the monitor so the waiting thread does not hold
		// the lock.
		HDscClassIf.WaitForMNewData();
	}
	
	
	public void MPostProc(int[] dispbuf, int disp_w, int disp_h)
	{
		HDscClassIf.MPostProcess(dispbuf, disp_w, disp_h);
	}
	
	public void GetDscCoefTable()
	{
		// Has no effect unless mBDscChange is set.
		CalcDscTable();
	}
	
	
	public void CalcDscTable()
	{
		// Returns at once; the new thread reads the fields when it runs, not when this call is
		// made. The B tables are built for angles 1, 0 and 2 and saved in the matching slots. The
		// color table is built last and not saved, and the color display range is then sent again
		// after the rebuild.
		if ( mBDscChange == true )
		{	  				
			// Cleared before the rebuild starts: a setter that marks the tables stale while it
			// runs leaves the flag set, so the next call builds them for the new values.
			mBDscChange = false;
			//起线程刷新
			Thread TmpThread = new Thread(new Runnable() {
		        @Override
		        public void run() {
		        	synchronized(DscCtrl.this){
		        		DscCtrl.this.CreateTable(0,mBImgShape,mBDeflectAngle[1],mBTotalLine);
				      	DscCtrl.this.SaveSpatTable(1);
				      	DscCtrl.this.CreateTable(0,mBImgShape,mBDeflectAngle[0],mBTotalLine);
				      	DscCtrl.this.SaveSpatTable(0);
				      	DscCtrl.this.CreateTable(0,mBImgShape,mBDeflectAngle[2],mBTotalLine);
				      	DscCtrl.this.SaveSpatTable(2);
				      	DscCtrl.this.CreateTable(1,mCImgShape,mCDeflectAngle,mCTotalLine);
				      	HDscClassIf.SetCDispRange(mStartLine, mEndLine, mStartDot, mEndDot);
		        	}
		        }
	    	});
			TmpThread.start(); 
		}
	}
	
	
	public void CalcCDscTable(float deflectAngle)
	{
		// The exact float comparison means only a changed angle starts a rebuild. The field is
		// stored before the thread starts, so the thread builds for the new angle. This path
		// rebuilds only the color table and leaves mBDscChange alone.
		if ( mCDeflectAngle != deflectAngle )
		{	 
			mCDeflectAngle = deflectAngle;
			//起线程刷新
			Thread TmpThread = new Thread(new Runnable() {
		        @Override
		        public void run() {
		        	synchronized(DscCtrl.this){
				      	DscCtrl.this.CreateTable(1,mCImgShape,mCDeflectAngle,mCTotalLine);
				      	HDscClassIf.SetCDispRange(mStartLine, mEndLine, mStartDot, mEndDot);
		        	}
		        }
	    	});
			
			TmpThread.start(); 

		}
	}
 	
	
	
	public void SetDeflectAngle(float[] deflectAngle)
	{
		// Copies three entries, so a shorter array throws an ArrayIndexOutOfBoundsException. No
		// stale flag is raised here, so new angles take effect only at the next rebuild that
		// something else triggers.
		for(int i=0;i<3;i++)
		{
			mBDeflectAngle[i] = deflectAngle[i];
		}
	};

	/*
	 *设置直接与Dsc相关的参数
	 */
	public void SetDscTableCoef(	int ImgType, float MZoomScale,
				int TotalLine,	int DotPerLine,	float RofProbe,	float ScanAngle)
	{
		
		// A zero argument leaves the matching Java copy unchanged, but SetDscPara below still
		// receives the raw values, including zeros. A B call also overwrites the color line count,
		// probe radius and scan angle. For example, TotalLine 128 with mBTotalLine 128 and
		// mCTotalLine 64 still raises the flag because the color count differs, and both counts
		// then become 128.
		if(ImgType==0)//b
		{  
			if(TotalLine!=0)	
			{
				if( mBTotalLine != TotalLine )
				{
					mBDscChange = true;
				}
				
				if( mCTotalLine != TotalLine )
				{
					mBDscChange = true;
				}
				mCTotalLine=TotalLine;
				mBTotalLine = TotalLine;
			}
			
			if(DotPerLine!=0)
			{
				if( mBDotPerLine != DotPerLine )
				{
					mBDscChange = true;
				}

				mBDotPerLine=DotPerLine;
			}

			if(RofProbe!=0.0)
			{
				if( mBRofProbe != RofProbe )
				{
					mBDscChange = true;
				}

				mCRofProbe = RofProbe;
				mBRofProbe = RofProbe;
			}

			if(ScanAngle!=0.0)
			{
				if( ScanAngle != mBScanAngle )
				{
					mBDscChange = true;
				}

				mCScanAngle = ScanAngle;
				mBScanAngle=ScanAngle;
			}
		}
		// Color updates change only the color copies and never mark the tables stale.
		if(ImgType== 1)//彩色
		{
			if(TotalLine!=0)
			{
				mCTotalLine=TotalLine;
			}
			
			if(DotPerLine!=0)
			{
				mCDotPerLine=DotPerLine;
			}
			
			if(RofProbe!=0.0)
			{
				mCRofProbe = RofProbe;
			}	
			
			if(ScanAngle!=0.0)
			{
				mCScanAngle=ScanAngle;
			}				
		}
		HDscClassIf.SetDscPara( ImgType,  MZoomScale,
				 TotalLine,  DotPerLine,  RofProbe,  ScanAngle);
	}
	

	public void SetSampPara(float BSampPointGap,float CSampPointGap, float PixelPointGap, float Elez_max,float ExpandAngle,float CardiacExpandAngle)
	{

		mBSampPointGap 	= BSampPointGap;
		mCSampPointGap 	= CSampPointGap;
		mPixelPointGap	= PixelPointGap;
		mElez_max		= Elez_max;
		   
		// Both expand angles are only forwarded; the mExpandAngle fields are not updated, and no
		// rebuild is flagged.
		HDscClassIf.SetSampPara(mBSampPointGap,mCSampPointGap,mPixelPointGap,mElez_max,ExpandAngle,CardiacExpandAngle);
	}
	   
	public void SetScanPara(float[] RefRadius, float[] RefDist, float[] DeltaAngle, float[] ShiftAngle,
				float SampPointGap, float BlindArea_B, float BlindArea_C)
	{
		// A mismatch at any of the three angle indexes raises the flag. Each array must hold at
		// least three entries. The blind-area values are only forwarded to the native side.
		for(int i=0;i<3;i++)
		{
			if( mBRefRadius[i] != RefRadius[i] ||
				mBRefDist[i] != RefDist[i] ||
				mBDeltaAngle[i] != DeltaAngle[i] ||
				mShiftAngle[i] != ShiftAngle[i] ||
				mSampPointGap != SampPointGap )
			{
				mBDscChange = true;
			}
			
			mBRefRadius[i] = RefRadius[i];
			mBRefDist[i] = RefDist[i];
			mBDeltaAngle[i] = DeltaAngle[i];
			mShiftAngle[i] = ShiftAngle[i];
			mSampPointGap =  SampPointGap;
		   }
		
		HDscClassIf.SetScanPara(RefRadius,RefDist,DeltaAngle,ShiftAngle, SampPointGap,BlindArea_B,BlindArea_C);
	}
	
	
	
	
	int mImgType 	 					= 0;
	int mBImgShape   					= 0;
	float []mBDeflectAngle	 			= new float[3];
	public int 	mSpaceComp	 					= 0;
	public boolean mExpand			 	= false;
	/**
	 * Starts true, so the first CalcDscTable always builds the tables.
	 */
	public boolean mBDscChange 			= true;
	
	float []mBRefRadius	 		= new float[3];
	float []mBDeltaAngle 		= new float[3];
	float []mDeflectAngle	 	= new float[3];
	float []mBRefDist	 		= new float[3];
	float []mShiftAngle	 		= new float[3];
	float mSampPointGap  		= 0;// 采样间隔点
	float mBSampPointGap	 	= 0;
	float mCSampPointGap		= 0;
	float mPixelPointGap		= 0; 
	float mElez_max     		= 0;	
	public 	int mBDotPerLine			= 0;
	public 	int mBTotalLine			= 0;	
	float mCardiacExpandAngle	= 0;
	float mExpandAngle			= 0;
	
	public int mCTotalLine		= 0;
	int mCImgShape   			= 0;
	float mCDeflectAngle	 	= 0;	
	public int   mCDotPerLine		    = 256;
	int mStartLine		= 0;
	int mEndLine			= 0;
	int mStartDot	= 0;
	int mEndDot		= 0;

	float mBRofProbe;
	float mBScanAngle;
	
	float mCRofProbe;
	float mCScanAngle;
	
	float mMZoomScale;

	boolean mbDenoiseEnable		= false;
	
	int 	mCSmthTimes;
	int 	mCiterId;
	int 	mCDisplayThre;
	int		mCNoiseThre;
	int 	mCNoiseCenter;
	int 	mCNoiseWidth;
	int 	mCSpeckleThre;
	
	
	byte[] mICFrmK 				= new byte[256];
	int mCFrameCorre				= 0;
	int mBFrameCorrCoef = 160;
	int mCFrameCorrCoef = 180;
	int mPowerFrameCorrCoef = 160;

	public int mEnhanceLevel = 0;

	boolean mDscTableChanged	= true;

	/**
	 * Only SetBSpaceComp writes this flag in this class, and it sets it to 0.
	 */
	int mBBefDscFlag = 0;

	public void SetCurProbeId( int probeId )
	{
		HDscClassIf.SetCurProbeId(probeId);
	}
	
	public void SetBEnhanceBefDsc( boolean bEnahnce, boolean bBefDsc )
	{
		HDscClassIf.SetBEnhanceBefDsc(bEnahnce, bBefDsc);
	}
	
	public int GetBefDscFlag()
	{
		return mBBefDscFlag;
	}
	
	public void SetCDispLineRange(int startline,int endline)
	{
		// The native call takes all four bounds at once, so the stored dot range is sent together
		// with the new line range. CalcDscTable threads send these fields again after rebuilding.
		synchronized(this){
		mStartLine = startline;
		mEndLine = endline;
		HDscClassIf.SetCDispRange(mStartLine, mEndLine, mStartDot, mEndDot);
	    } 
	}	
	
	public void SetCDispDotRange(int startdot,int enddot)
	{
		synchronized(this){
		mStartDot = startdot;
		mEndDot = enddot;
		HDscClassIf.SetCDispRange(mStartLine, mEndLine, mStartDot, mEndDot);
	    } 
	}
	
	public int getmStartDot() {
		return mStartDot;
	}

	public int getmEndLine() {
		return mEndLine;
	}

	public int getmStartLine() {
		return mStartLine;
	}

	public int getmEndDot() {
		return mEndDot;
	}
	
	/**
	 * 图像灰度映射
	 * @param imgbuf 输入图像数据
	 * @param table 灰度映射表
	 * @param outbuf 映射后的图像
	 */
	
	public void GrayMap(byte []imgbuf, int []table, int []outbuf)
	{
		HDscClassIf.GrayMap(imgbuf, table, outbuf);
	}
	
	public void ColorMap(byte []imgbuf, int []table, int []outbuf)
	{
		HDscClassIf.ColorMap(imgbuf, table, outbuf);
	}
	
	//波谱追踪滤波
	public void SwitchPwTraceSmooth(int smooth_level )
	{
		HBeParamIf.SetPWPrevNoiseInit( 0, 
				Ultrasys.Instance().mPidInerface.mCurProbePID.mPWPrevNoiseInit);
	}

	public void CopyPresetData( byte[] in_data, PresetData out_data )
	{
		HDscClassIf.CopyPresetData(in_data,out_data);
	}

	// CF 降噪
	public int CFDenoise( byte[] cfdata, byte[] bdata, int w, int h, int cval, int bval )
	{
		// The native result is not read; this method returns 0 in every case.
		HDscClassIf.CFDenoise(cfdata, bdata, w, h, cval, bval);
		
		return 0;
	}
}
