/*
 * Holds scan parameters as inner classes, each built when a CScanPara is created. CSteer, CFreq
 * and CScale keep an index mCurValue bounded by mLowLimit..mUpLimit and map it to a value in
 * GetCurValue. CurrDataChange then passes that value to notifyObservers. CDynamic instead stores
 * the value itself in mCurValue. CScale derives a speed from prf and frequency, splits it around a
 * baseline, and builds its labels only when initTableStr is called.
 */
package alnevel.components.ultrasys.parameter;

import alnevel.application.ultrasys.Ultrasys;

import java.text.DecimalFormat;

public class CScanPara {



    public CScanPara() {


    }

    /**
     * Three fixed values -6, 0 and 6. The default index 1 gives 0, and GetCurValueStr clamps
     * out-of-range input, so 5 shows "6".
     */
    public class CSteer extends ParaBase {

        /**
         * Stays null until CurrDataChange first runs.
         */
        Integer mValue ;

        public CSteer()
        {
            mLowLimit = 0;
            mUpLimit = 2;
            mCurValue = 1;
            mStep = 1;
            mTable[0]=-6;
            mTable[1]=0;
            mTable[2]=6;

            initTableStr();
        }

        public void initTableStr(){
            mTableStr = new String[mTable.length];
            for (int i = 0; i < mTable.length; i++) {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        public Integer GetCurValue()
        {
            return mTable[mCurValue];
        }


        public void CurrDataChange()
        {


            this.setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }

        public String GetCurValueStr(int value)
        {
            int cur = value < mLowLimit ? mLowLimit:value;
            cur = cur > mUpLimit ? mUpLimit : cur;
            mVauleStr = String.valueOf(mTable[cur]);
            return mVauleStr;
        }

        @Override
        public String[] getTableStr() {

            return  mTableStr;

        }

        int[] mTable = new int[3];//-6,0, 6

    }

    /**
     * Two float entries that stay 0 and 1 until SetFreqTable supplies others; the default index is
     * 0.
     */
    public class CFreq  extends ParaBase {

        Float mValue = 0f;
        public float[] mTable = new float[2];

        public CFreq(){
            mLowLimit = 0;
            mUpLimit = 1;
            mStep = 1;
            mCurValue = 0;
            InitTable();
            initTableStr();
        }

        public void InitTable(){

            for (int i = 0; i < mTable.length; i++)
            {
                mTable[i] = i;
            }

        }

        public void initTableStr(){
            mTableStr = new String[mTable.length];
            for (int i = 0; i < mTable.length; i++)
            {
                // String.valueOf does not round, so 3.25 is listed as "3.25" here but shown as
                // "3.2" by GetCurValueStr.
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        /**
         * Copies only the first two entries, so ptable needs at least two. The labels are rebuilt
         * before observers are notified, so a listener reading getTableStr sees the new text.
         */
        public void  SetFreqTable(float[] ptable){

            for(int i=0; i < 2; i++){
                mTable[i] = ptable[i];
            }

            initTableStr();
            CurrDataChange();

        }


        @Override
        public String GetCurValueStr(int level) {

            int cur = level < mLowLimit ? mLowLimit:level;
            cur = cur > mUpLimit ? mUpLimit : cur;
            DecimalFormat df = new DecimalFormat("##0.0");
            // The text comes from the table entry at the clamped level, with one decimal place: 3.5
            // gives "3.5" and 7 gives "7.0". Before any SetFreqTable the entries read "0.0" and "1.0".
            mVauleStr = df.format(mTable[cur]);
            return mVauleStr;
        }


        public   Float	GetCurValue()
        {
            return  mTable[mCurValue];
        }


        public void	CurrDataChange()
        {
            this.setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }

        @Override
        public String[] getTableStr() {

            return  mTableStr;

        }

    }

    /**
     * Turns prf, frequency and the constant V into speed limits. mTable is only an index list
     * 0..29, and the labels come from mScaleTable.
     */
    public class CScale extends ParaBase  {

        Float mValue = 0f;

        float V = 154000;
        int mKCoef = 1;
        int mFrq = 2;
        int mPrf = 958;
        int mBaseline = 8;
        int mBaselineUp = 16; //0-16 baseline;
        int mBaselineLo = 0;

        /**
         * These one-element arrays act as output parameters of DoCalcUpAndDownLmt and keep
         * whatever the last CalcSpeed or CalcScaleTable computed.
         */
        float[] m_fSpeedUpLimit =  new float[1];
        float[] m_fSpeedLoLimit =  new float[1];
        public int[] mPrfTable =  new int[30];
        public float[] mScaleTable =  new float[30];
        public float[] mTable = new float[30];
        public String[] mTableStrWithUnit = new String[30];
        /**
         * mTableStr is not built here; in this class only initTableStr assigns it, so
         * GetCurValueStr and getTableStr rely on that call.
         */
        public CScale(){
            mLowLimit = 0;
            mUpLimit = 29;
            mStep = 1;
            mCurValue = 2;
            InitTable();
        }

        public void  InitTable()    {

            for (int i = 0; i < mTable.length; i++) {
                mTable[i] = i;
            }
        }

        public void initTableStr(){


            // Must come before the label loop, which formats mScaleTable.
            CalcScaleTable();

            mTableStr = new String[mScaleTable.length];
            for (int i = 0; i < mScaleTable.length; i++) {
                DecimalFormat df1 = new DecimalFormat("##0.0");
                // Labels use one decimal place: 12.34 gives "12.3" and "12.3cm/s".
                String  scale = df1.format(mScaleTable[i]);
                mTableStr[i] = String.valueOf(scale);
                mTableStrWithUnit[i] = scale+"cm/s";
            }


        }



        public String GetCurValueStr(int value) {

            int cur = value < mLowLimit ? mLowLimit:value;
            cur = cur > mUpLimit ? mUpLimit : cur;
            mVauleStr = mTableStr[cur];
            return mVauleStr;
        }



        /**
         * Recomputes from the current mPrf and mFrq each time instead of reading a table. With the
         * defaults, 958*154000/(2*2*1) = 36883000, and the upper limit is half of that, 18441500.
         */
        public Float GetCurValue() {
            CalcSpeed();
            return m_fSpeedUpLimit[0];
        }

        public void CurrDataChange() {
            CalcSpeed();
            this.setChanged();
            mValue = m_fSpeedUpLimit[0];
            notifyObservers(mValue);
        }


        /**
         * prf*v is a float, so the division is in floating point, and a zero frq or kcoef yields
         * infinity rather than an exception.
         */
        float DoCalcSpeed(float v, int prf,int frq, int kcoef){
            return	prf*v/(frq*2*kcoef);
        }

        /**
         * Splits the speed by the baseline's position within baselow..baseup. With 0..16 and
         * baseline 8, the upper limit is 8/16 of fspeed and the lower is -8/16; baseline 4 gives
         * 12/16 and -4/16.
         */
        void DoCalcUpAndDownLmt(float fspeed,int baseline, int baseup, int baselow, float[] fUplmt, float[] fLolmt){
            int 	MaxBaselinePos;
            MaxBaselinePos = baseup - baselow;
            fUplmt[0]  = (MaxBaselinePos - baseline)*fspeed/MaxBaselinePos;
            fLolmt[0]  = -baseline*fspeed/MaxBaselinePos;
        }

        void CalcSpeed(){
            float fSpeed;

            fSpeed= DoCalcSpeed(V, mPrf, mFrq, mKCoef);
            DoCalcUpAndDownLmt(fSpeed, mBaseline, mBaselineUp, mBaselineLo, m_fSpeedUpLimit, m_fSpeedLoLimit);

        }
        /**
         * Fills all 30 entries from mPrfTable, which is read after the CalcCPrfTable call, using
         * the current mFrq and baseline. It also overwrites the shared limit arrays, leaving them
         * with entry 29's values.
         */
        void CalcScaleTable(){

            float fSpeed;
            int i =0;
            Ultrasys.Instance().mFeUltrasysCtrl.CalcCPrfTable();
            for(i = 0; i < 30; i++){
                fSpeed = DoCalcSpeed(V, mPrfTable[i], mFrq, mKCoef);
                DoCalcUpAndDownLmt(fSpeed, mBaseline, mBaselineUp, mBaselineLo, m_fSpeedUpLimit, m_fSpeedLoLimit);
                mScaleTable[i] = m_fSpeedUpLimit[0];
            }

        }

        /**
         * Notifies observers with the new upper limit but does not rebuild mScaleTable or the
         * labels.
         */
        public void SetPrf(int prf){

            mPrf = prf;
            CurrDataChange();
        }

        /**
         * The labels also depend on mFrq, so they keep their old text until initTableStr runs
         * again.
         */
        public void SetFreq(int freq){

            mFrq = freq;

            CurrDataChange();
        }

        /**
         * Only moves the clamp bounds used by GetCurValueStr; bounds outside 0..29 would let it
         * index past mTableStr.
         */
        public void SetLimit(int lowLimit, int upLimd){

            mUpLimit  = upLimd;
            mLowLimit = lowLimit;
        }

        @Override
        public String[] getTableStr() {

            return mTableStr;
        }
        public String[] getTableStrWithUnit(){
            return  mTableStrWithUnit;
        }
    }

    /**
     * Unlike the other parameters, mCurValue holds the value itself, 10..70 in steps of 5 with a
     * default of 70, not a table index.
     */
    public class CDynamic  extends ParaBase {

        int  mValue;
        int[] mTable = new int[13];

        public CDynamic(){
            mLowLimit = 10;
            mUpLimit = 70;
            mCurValue = 70;
            mStep = 5;

            for (int i = 0; i < 13; i++) {
                // Entries are 10, 15, ..., 70, so index 5 holds 35.
                mTable[i] = i*5+10;
            }

            initTableStr();
        }

        public String GetCurValueStr(int value){

            int cur = value < mLowLimit ? mLowLimit:value;
            cur = cur > mUpLimit ? mUpLimit : cur;
            // Formats the clamped number directly without checking the step: 73 shows "70", and 33
            // shows "33" even though 33 is not in the table.
            mVauleStr = String.valueOf(cur);
            return mVauleStr;
        }

        @Override
        public Integer GetCurValue() {
            return mCurValue;
        }

        @Override
        public void CurrDataChange() {
            this.setChanged();
            mValue = mCurValue;
            notifyObservers(mValue);
        }

        public void  initTableStr(){

            mTableStr = new String[13];
            for (int i = 0; i < 13; i++) {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        @Override
        public String[] getTableStr() {
            return mTableStr;
        }
        /**
         * Returns the internal array, so a caller's writes change what getIndex finds.
         */
        public int [] getDyncTable(){
            return mTable;
        }
        /**
         * Linear search by exact value: 35 returns 5 and 33 returns -1.
         */
        public int getIndex(int value_dyn){
            int i;
            for(i=0;i<13;i++){
                if(value_dyn == mTable[i]){
                    return i;
                }
            }
            return -1;
        }

    }
    public CScale	mScale = new CScale();
    public  CFreq	mFreq = new CFreq();
    public  CSteer     mSteer = new CSteer();
    public  CDynamic   mDynamic = new CDynamic();
}
