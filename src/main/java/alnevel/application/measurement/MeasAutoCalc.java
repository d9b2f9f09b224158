/*
 * Runs automatic PW trace measurement. A background thread posts message 103 every 500 ms while
 * the display mode is 8. A Handler bound to the constructing thread's Looper then asks the native
 * layer for a new trace, decodes the peak and result buffers, and pushes mark points, the trace
 * and the results to the UI. Five observers track velocity scale, sweep speed, baseline, reverse
 * and the auto-calc switch. Each one resends all five values together through SetImgParaForMeas
 * and clears the drawn trace. The primitive arrays are output buffers that the native call
 * overwrites on every tick.
 */
package alnevel.application.measurement;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import alnevel.application.ultrasys.Ultrasys;

import java.util.Observable;

import jni.HBeParamIf;
import jni.HDscClassIf;

import kernel.HObserver;

public class MeasAutoCalc
{
	Handler mMsgHandler;
	private Thread mAutoCalcThread;

	int[] mPeakBuf = new int[64];
	float[] mCalcBuf = new float[32];
	float[] mXTraceBuf = new float[640];
	float[] mYTraceBuf = new float[640];
	/**
	 * One-element arrays act as out-parameters for the native call: trace length, and the trace
	 * indices of the maximum and minimum velocity.
	 */
	int[] mTraceCount = new int[1];
	int[] mMaxVIndex = new int[1];
	int[] mMinVIndex = new int[1];
	
	//标记点
	Point mPs = new Point(0,0);
    Point mPv = new Point(0,0);
    Point mEd = new Point(0,0);
    Point mMd = new Point(0,0);
	
	class DPeakPair
	{
		DPeakInfo m_StartPeak = new DPeakInfo();
		DPeakInfo m_EndPeak = new DPeakInfo();
		DPeakInfo m_PSPoint = new DPeakInfo();
		DPeakInfo m_MDPoint = new DPeakInfo();
		DPeakInfo m_PVPoint = new DPeakInfo();
		boolean m_bValid;
		/**
		 * Reads only the first 15 ints of the 64-int buffer, as five triples of X, Y and page in
		 * the order start, end, PS, MD, PV; the native layer must write them in that layout.
		 */
		public void GetDPeakInfo(int[] PeakBuf)
		{
			m_StartPeak.Coord_X = PeakBuf[0];
			m_StartPeak.Coord_Y = PeakBuf[1];
			m_StartPeak.PageNum = PeakBuf[2];
			
			m_EndPeak.Coord_X = PeakBuf[3];
			m_EndPeak.Coord_Y = PeakBuf[4];
			m_EndPeak.PageNum = PeakBuf[5];
			
			m_PSPoint.Coord_X = PeakBuf[6];
			m_PSPoint.Coord_Y = PeakBuf[7];
			m_PSPoint.PageNum = PeakBuf[8];
			
			m_MDPoint.Coord_X = PeakBuf[9];
			m_MDPoint.Coord_Y = PeakBuf[10];
			m_MDPoint.PageNum = PeakBuf[11];
			
			m_PVPoint.Coord_X = PeakBuf[12];
			m_PVPoint.Coord_Y = PeakBuf[13];
			m_PVPoint.PageNum = PeakBuf[14];
		}
	}
	//Beans
	class DPeakInfo
	{
		int Coord_X;
		int Coord_Y;
		int PageNum;
	}
	
	public class DAutoCalcData
	{
		float aux;
		float pv;
		float ps;
		float ed;
		float md;
		float ta;
		float pp;
		float pg;
		float vti;
		float at;
		float dt;
		float hr;
		float sd;
		float ds;
		float pi;
		float ri;
		float x1;
		float x2;
		float y1;
		float y2;
		
		/**
		 * Copies the first 20 of the 32 floats by fixed position, so the native result order must
		 * match this field order.
		 */
		public void GetDCalcData(float[] CalcBuf)
		{
			aux = CalcBuf[0];
			pv = CalcBuf[1];
			ps = CalcBuf[2];
			ed = CalcBuf[3];
			md = CalcBuf[4];
			ta = CalcBuf[5];
			pp = CalcBuf[6];
			pg = CalcBuf[7];
			vti = CalcBuf[8];
			at = CalcBuf[9];
			dt = CalcBuf[10];
			hr = CalcBuf[11];
			sd = CalcBuf[12];
			ds = CalcBuf[13];
			pi = CalcBuf[14];
			ri = CalcBuf[15];
			x1 = CalcBuf[16];
			x2 = CalcBuf[17];
			y1 = CalcBuf[18];
			y2 = CalcBuf[19];
		}
	}
	DPeakPair mDPeakPair = null;
	DAutoCalcData mDAutoCalcData = null;
	
	Float mVel = new Float(26.1);
	int[] SpeedTable={4,8,16};
	int mMS = 8;
	/**
	 * The default of 128 equals the observer formula (lv+4)*32 at level 0.
	 */
	int mBaseLine = 128;
	boolean mVrev = false;
	boolean mAutoCalc = false;
		
	public MeasAutoCalc()
	{
		mDPeakPair = new DPeakPair();
		mDAutoCalcData = new DAutoCalcData();
		// InitHandler must run before InitThread, because the thread's first tick dereferences
		// mMsgHandler.
		InitHandler();
		InitThread();
		InitObserver();
	}
	
	public void Sleep(int ms)
	{
		try
		{
			// An interrupt is printed and swallowed, so it never stops the polling loop in
			// InitThread.
			Thread.sleep(ms,0);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	public void InitObserver()
	{
		mVelObserver = new HObserver()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				// Each observer stores its new value and then sends every cached parameter at
				// once, so the native side always receives the full current set.
				mVel = (Float) data;
				//写入动态库
				HDscClassIf.SetImgParaForMeas(mVel,mMS,mBaseLine,mVrev,mAutoCalc);
				
				//清除之前的描图
				
				Reset();
			}
		};
        Ultrasys.Instance().mPWScanPara.mScale.addObserver(mVelObserver);

        fMSObserver = new HObserver()
        {
			@Override
			public void update(Observable observable, Object data)
			{
				int speed_lv = (Integer) data;
				// Speed levels 1, 2 and 3 map to 4, 8 and 16 through SpeedTable; a level above 3
				// keeps the previous mMS.
				if(speed_lv<=3)
					mMS = SpeedTable[speed_lv-1];
				HDscClassIf.SetImgParaForMeas(mVel,mMS,mBaseLine,mVrev,mAutoCalc);
				Reset();
			}
		};
		Ultrasys.Instance().mPWScanPara.mSpeed.addObserver(fMSObserver);
		
		mBaseLineObserver = new HObserver()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				int baseline_lv = (Integer) data;
				// Example: level 0 gives (0+4)*32 = 128, and level 3 gives 224.
				mBaseLine =(baseline_lv+4)*32;
				HDscClassIf.SetImgParaForMeas(mVel,mMS,mBaseLine,mVrev,mAutoCalc);
				Reset();
			}
		};
		Ultrasys.Instance().mPWDspPara.mBaseLine.addObserver(mBaseLineObserver);
        // Clears the trace view once at startup, after the first three observers are registered.
        Reset();
        
        mVrevObserver = new HObserver()
        {

			@Override
			public void update(Observable observable, Object data)
			{
				int onOff = (Integer)data;
				if(onOff==1)
				{
					mVrev = true;
				}
				else
				{
					mVrev = false;
				}
				HDscClassIf.SetImgParaForMeas(mVel,mMS,mBaseLine,mVrev,mAutoCalc);
				Reset();

			}

        };
        Ultrasys.Instance().mPWDspPara.mPwReverse.addObserver(mVrevObserver);
        
        mAutoCalcObserver = new HObserver()
        {
			@Override
			public void update(Observable observable, Object data)
			{
				int onOff = (Integer)data;
				if(onOff==1)
				{
					mAutoCalc = true;
				}
				else
				{
					mAutoCalc = false;
				}
				// The auto-trace switch is sent to the back-end parameter layer as well as to the
				// measurement parameters.
				HBeParamIf.SetPWAutoTraceSwitch(0,mAutoCalc);
				HDscClassIf.SetImgParaForMeas(mVel,mMS,mBaseLine,mVrev,mAutoCalc);
				Reset();
			}
        };
        Ultrasys.Instance().mPWDspPara.mPwAutoCalc.addObserver(mAutoCalcObserver);
	}
	
	public void InitHandler()
	{
		mMsgHandler = new Handler(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case 103:
					{
						// With auto-calc off, the message is consumed without any native call, so
						// the view keeps whatever Reset last left.
						if (mAutoCalc)
						{
							// 调用native层函数
							boolean bHandle = HDscClassIf.PwAutoTraceTimeUp(
									mPeakBuf, mCalcBuf, mXTraceBuf, mYTraceBuf, mTraceCount, mMaxVIndex, mMinVIndex);
							if(bHandle)
							{
								// The peak pair must be decoded before GetMarkPoint, which reads
								// the end peak and PV point from mDPeakPair.
								mDPeakPair.GetDPeakInfo(mPeakBuf);
								mDAutoCalcData.GetDCalcData(mCalcBuf);
								
								GetMarkPoint(mPv,mPs,mEd,mMd);
								
								Ultrasys.Instance().mMainParamView.mMainActivity.mImageDisplayFragment.mPwAutoTraceView.SetMarkPoint(mPv,mPs,mEd,mMd);
								Ultrasys.Instance().mMainParamView.mMainActivity.mImageDisplayFragment.mPwAutoTraceView.UpdateTrace(mDPeakPair.m_StartPeak.Coord_X,
										mDPeakPair.m_EndPeak.Coord_X, mXTraceBuf, mYTraceBuf, mTraceCount[0], mVrev);
						        Ultrasys.Instance().mAutoCalcResultParams.mAutoCalcResults.GetAutoCalcResults(mCalcBuf);
						        Ultrasys.Instance().mMainParamView.notifyAutoCalc();
							}
					    }
						break;
					}
				}
				// Returning false lets the Handler's own handleMessage also run.
				return false;
				// 返回false继续传递，不终止
			}
		});
	}
	
	public void GetMarkPoint(Point pv, Point ps, Point ed, Point md)
	{
		// PS and MD are taken from the trace samples at the max and min velocity indices that the
		// native call returned.
		ps.set((int)mXTraceBuf[mMaxVIndex[0]],(int)mYTraceBuf[mMaxVIndex[0]]);
		md.set((int)mXTraceBuf[mMinVIndex[0]],(int)mYTraceBuf[mMinVIndex[0]]);
		// Clamps to 0 when the trace count is 0, so ED then uses the first sample's Y instead of
		// index -1.
		int i = mTraceCount[0]-1>=0?mTraceCount[0]-1:0;
		// ED takes its X from the end peak and its Y from the last trace sample.
		ed.set(mDPeakPair.m_EndPeak.Coord_X, (int)mYTraceBuf[i]);
		pv.set(mDPeakPair.m_PVPoint.Coord_X, mDPeakPair.m_PVPoint.Coord_Y);
	}
	
	/*清除PW自动描迹视图*/
	public void Reset()
    {
		Ultrasys.Instance().mMainParamView.mMainActivity.mImageDisplayFragment.mPwAutoTraceView.Clear();
    }
	
	HObserver mVelObserver;
	HObserver fMSObserver;
	HObserver mBaseLineObserver;
	HObserver mVrevObserver;
	HObserver mAutoCalcObserver;
	public void InitThread()
	{
		// 根据实际情况修改线程休眠时间（milliseconds）
		final int THREAD_SLEEP_PARAM = 500;
		mAutoCalcThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while (true)
				{
					// Message 103 is posted only in display mode 8; in any other mode the thread
					// just sleeps.
					if (Ultrasys.Instance().GetDispMode() == 8)// 判定处于PW状态
					{
						Message msg = new Message();
						msg.what = 103;
						mMsgHandler.sendMessage(msg);
					}
					Sleep(THREAD_SLEEP_PARAM);
				}
			}
		});
		mAutoCalcThread.start();
	}
}
