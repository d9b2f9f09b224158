/*
 * Holds four level-based settings (scale, frequency, steer and speed), each a ParaBase subclass
 * with its own value table, built together by the PWScanPara constructor. ParaBase's inc, dec and
 * set move the level and call each class's CurrDataChange, which sends the table value to
 * observers. PWScale also turns PRF, V, frequency and angle into a velocity and splits it around a
 * baseline into upper and lower limits. CalcScaleTable does that for all 30 PRF entries, and
 * initTableStr turns the results into labels, which GetCurValueStr then reads.
 */
package alnevel.components.ultrasys.parameter;

import alnevel.application.ultrasys.Ultrasys;

import java.text.DecimalFormat;

public class PWScanPara {

	public class PWScale extends ParaBase //PW-Scale
		{
			Float mValue=(float)0;
			float V;
			/**
			 * Inputs to the velocity formula; CalcSpeed reads the PRF field, while GetCurValue and
			 * CalcScaleTable take PRF from mPrfTable instead. The default baseline 4 sits midway
			 * in the 0 to 8 range.
			 */
			int PRF, mAngle, mFrq, mBaseline, mBaselineUp, mBaselineLo;
			public int mPrfTable[];
			/**
			 * One-element arrays used as out-parameters by DoCalcUpAndDownLmt; every speed
			 * calculation overwrites index 0, so they hold whatever the last call produced.
			 */
			float m_fSpeedUpLimit[], m_fSpeedLoLimit[];		
			float mScaleTable[];
			public float mTable[];			
			public String[] mTableStrWithUnit;
			
			public PWScale()
			{
				V = 154000;
				mAngle = 0;
				mFrq = 2;
				PRF = 1000;
				mBaseline = 4;
				mBaselineUp = 8;
				mBaselineLo = 0;
				mLowLimit = 0;								
				mUpLimit = 29;							
				mStep = 1;
				mCurValue = 2;
				m_fSpeedUpLimit = new float[1];
				m_fSpeedLoLimit = new float[1];
				mScaleTable = new float[30];
				mPrfTable = new int[30];
				mTable = new float[30];
				mTableStrWithUnit = new String[30];
				InitTable();				
			}

			@Override
			public String GetCurValueStr(int item) {
				if (item < mLowLimit)
					item = mLowLimit;
				if (item > mUpLimit)
					item = mUpLimit;
				// mTableStr stays null until initTableStr runs, so initTableStr must be called
				// before labels are read.
				mVauleStr = mTableStr[item];
				return mVauleStr;
			}

			@Override
			public Float GetCurValue() {
				float speed;
				if (mPrfTable != null)
    				speed = DoCalcSpeed(V, mPrfTable[mCurValue], mFrq, mAngle);
    			else
    				speed = DoCalcSpeed(V, mPrfTable[mCurValue], mFrq, mAngle);
    			// Only the upper limit is returned; the lower limit stays in m_fSpeedLoLimit[0].
    			DoCalcUpAndDownLmt(speed, mBaseline, mBaselineUp, mBaselineLo, m_fSpeedUpLimit, m_fSpeedLoLimit);
				return m_fSpeedUpLimit[0];
			}
			
			@Override
			public void CurrDataChange() {
    			// Recomputes from the PRF field rather than mPrfTable[mCurValue], then sends the
    			// new upper limit to observers as a Float.
    			CalcSpeed();
				setChanged();
				mValue = m_fSpeedUpLimit[0];
				notifyObservers(mValue);
			}
			
			public void InitTable() {
				for (int i=0; i<30; i++)
				{
					mTable[i] = i;					
				}
			}
			
			/**
			 * Speed = PRF * V / (2 * Frq * cos(angle in degrees)); with the defaults V=154000,
			 * PRF=1000, Frq=2 and Angle=0 this is 1000*154000/4 = 38,500,000. As Angle nears 90
			 * the cosine nears zero and Speed grows without bound.
			 */
			float DoCalcSpeed(float V, int PRF, int Frq, int Angle)
    		{
    			float Speed;
    			Speed=(float)((PRF*V)/(Frq*2*(StrictMath.cos(Angle*Math.PI/180))));
    			return Speed;
    		}
    		
			/**
			 * Splits Speed so the upper limit takes (range - baseLine)/range and the lower takes
			 * -baseLine/range; with up=8, down=0 and baseLine=4, both are half of Speed with
			 * opposite signs. If up equals down, the float division gives infinity or NaN.
			 */
			void DoCalcUpAndDownLmt(float Speed,int baseLine,int up,int down,float upLimit[],float loLimit[])
    		{
    			int MaxBaselinePos = up - down;
    			upLimit[0] = (MaxBaselinePos - baseLine) * Speed / MaxBaselinePos;
    			loLimit[0] = -baseLine * Speed / MaxBaselinePos;
    		}
			
			void CalcSpeed()
    		{
    			float speed = DoCalcSpeed(V,PRF,mFrq,mAngle);
    			DoCalcUpAndDownLmt(speed,mBaseline,mBaselineUp,mBaselineLo,m_fSpeedUpLimit,m_fSpeedLoLimit);
    		}
			
			/**
			 * Each setter recomputes and notifies at once, so changing PRF, frequency and angle in
			 * turn sends three notifications.
			 */
			public void SetPrf(int prf) {
				PRF = prf;
				CurrDataChange();
			}
			
			public void SetFreq(int Freq) {
				mFrq = Freq;
				CurrDataChange();
			}
			
			public void SetAngle(int i) {
				mAngle = i;
				CurrDataChange();
			}
			
			/**
			 * Only the bounds change; mCurValue is not clamped again, so a level outside the new
			 * range stays until the next inc, dec or set.
			 */
			public void SetLimit(int low, int up)
			{
				mUpLimit = up;
				mLowLimit = low;
			}
			
			public void CalcScaleTable() {
    			// Runs before the loop, which then reads mPrfTable for each of the 30 entries.
    			Ultrasys.Instance().mFeUltrasysCtrl.CalcDPrfTable();
    			
    			for (int i=0; i<30; i++)
    			{
    				float speed = DoCalcSpeed(V, mPrfTable[i], mFrq, mAngle);
	    			// The shared out-arrays act as scratch here, so after the loop
	    			// m_fSpeedUpLimit[0] holds entry 29's limit rather than the current level's.
	    			DoCalcUpAndDownLmt(speed,mBaseline,mBaselineUp,mBaselineLo,m_fSpeedUpLimit,m_fSpeedLoLimit);
	    			mScaleTable[i] = m_fSpeedUpLimit[0];
    			}
    		}
			
			public void initTableStr(){
				int len_pw_scale_table;
				CalcScaleTable();
				// The label array is as long as mScaleTable (30), matching the fixed size of
				// mTableStrWithUnit.
				len_pw_scale_table = mScaleTable.length;
				mTableStr = new String[len_pw_scale_table];
				for (int i=0;i<len_pw_scale_table;i++)
				{
					// Keeps one decimal and at least one integer digit, so 12.34 becomes "12.3"
					// and 0.04 becomes "0.0"; the unit version reads "12.3cm/s".
					DecimalFormat    df   = new DecimalFormat("##0.0"); 
					String scaleStr = df.format( mScaleTable[i] );
					mTableStr[i] = String.valueOf(scaleStr);
					mTableStrWithUnit[i] = scaleStr + "cm/s";
				}
			}	
			
			@Override
			public String[] getTableStr(){
				return mTableStr;
			}
			
			public String[] getTableStrWithUnit(){
				return mTableStrWithUnit;
			}
		}
	
	public class PWFreq extends ParaBase //PW-Freq
	{
		Float mValue=(float)0;
		public float mTable[];
		public final static int PW_MAX_PRF_NUMBER = 2;	  //PW-PRF最大档位数量
		
		public PWFreq()
		{
			mTable = new float[PW_MAX_PRF_NUMBER];
			mLowLimit = 0;								
			mUpLimit = PW_MAX_PRF_NUMBER - 1;							
			mStep = 1;
			mCurValue = 0;
			InitTable();
			initTableStr();			
		}

		/**
		 * Shows the table entry at the clamped item.
		 */
		@Override
		public String GetCurValueStr(int item) {
			if (item < mLowLimit)
				item = mLowLimit;
			if (item > mUpLimit)
				item = mUpLimit;
			// Formats with one decimal, while initTableStr uses String.valueOf, so a stored 2.25
			// shows as "2.2" here but "2.25" in the table labels.
			DecimalFormat    df   = new DecimalFormat("##0.0");
			mVauleStr = df.format(mTable[item]);
			return mVauleStr;
		}

		@Override
		public Float GetCurValue() {
			return mTable[mCurValue];
		}
		
		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];			
			notifyObservers(mValue);
		}
		
		public void InitTable() {
			for (int i=0; i<PW_MAX_PRF_NUMBER; i++)
			{
				mTable[i] = i;					
			}
		}
		
		/**
		 * Copies only the first PW_MAX_PRF_NUMBER entries, so ptable needs at least two; labels
		 * are rebuilt before observers are notified, so observers see the new strings.
		 */
		public void SetFreqTable(float[] ptable) {
			for (int i=0; i<PW_MAX_PRF_NUMBER; i++)
			{
				mTable[i] = ptable[i];					
			}
			initTableStr();	
			CurrDataChange();
		}
		
		public void initTableStr(){
			mTableStr = new String[mTable.length];
			for (int i=0;i<mTable.length;i++)
			{
				 mTableStr[i] = String.valueOf(mTable[i]);
			}			
		}
		@Override
		public String[] getTableStr(){
			return mTableStr;
		}
	}
	
	public class PWSteer extends ParaBase //PW-Steer
	{
		Integer mValue;
		int mTable[];
		
		public PWSteer()
		{
			mTable = new int[3];
			mLowLimit = 0;								
			mUpLimit = 2;							
			mStep = 1;
			// Index 1 selects the middle entry, 0.
			mCurValue = 1;
			mTable[0] = -6;
			mTable[1] = 0;
			mTable[2] = 6;
			initTableStr();			
		}
		
		@Override
		public Integer GetCurValue() {
			return mTable[mCurValue];
		}
		
		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];			
			notifyObservers(mValue);
		}
		
		@Override
		public String GetCurValueStr(int item) {
			if (item < mLowLimit)
				item = mLowLimit;
			if (item > mUpLimit)
				item = mUpLimit;
			mVauleStr = (String.valueOf(mTable[item]));
			return mVauleStr;
		}
		
		public void initTableStr(){
			mTableStr = new String[mTable.length];
			for (int i=0;i<mTable.length;i++)
			{
				 mTableStr[i] = String.valueOf(mTable[i]);
			}			
		}
		@Override
		public String[] getTableStr(){
			return mTableStr;
		}
	}
	
	public class PWSpeed extends ParaBase //PW-Speed
	{
		int mValue;		
		int mTable[];
		
		public PWSpeed()
		{
			mTable = new int[3];
			// Levels run 1 to 3 and map to table index level-1, so the default level 2 gives value
			// 2.
			mLowLimit = 1;								
			mUpLimit = 3;							
			mCurValue = 2;
			mStep = 1;
			for (int i=1; i<=3; i++)
			{
				mTable[i-1] = i;
			}
			initTableStr();
		}
		
		// 档位从1开始，对应表中下标需减1
		@Override
		public String GetCurValueStr(int item) {
			if (item < mLowLimit)
				item = mLowLimit;
			if (item > mUpLimit)
				item = mUpLimit;
			mVauleStr = String.valueOf(mTable[item-1]);
			return mVauleStr;
		}

		@Override
		public Integer GetCurValue() {
			return mTable[mCurValue-1];
		}
		
		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue-1];			
			notifyObservers(mValue);
		}
		
		
		public void initTableStr(){
			mTableStr = new String[mTable.length];
			for (int i=0;i<mTable.length;i++)
			{
				 mTableStr[i] = String.valueOf(mTable[i]);
			}			
		}
		@Override
		public String[] getTableStr(){
			return mTableStr;
		}
		
		public int[] getPWSpeedTable(){
			return mTable;
		}
		
		/**
		 * Returns the zero-based table position, not the level: speed 2 gives 1, while its level
		 * is 2. An unmatched speed gives -1.
		 */
		public int getIndex(int speed){
			int len = 3;
			for (int i=0; i<len; i++){
				if (speed == mTable[i]){
					return i;
				}
			}
			return -1;
		}
	}
	
	public PWScale mScale;
	public PWFreq mFreq;
	public PWSteer mSteer;
	public PWSpeed mSpeed;
	
	/**
	 * The four settings are inner classes, so each needs this enclosing instance to be created.
	 */
	public PWScanPara(){
		 mScale 	= new PWScale();
         mFreq 		= new PWFreq();
         mSteer		= new PWSteer();
         mSpeed 	= new PWSpeed();
	}
}
