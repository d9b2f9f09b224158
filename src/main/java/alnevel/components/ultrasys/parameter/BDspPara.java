/*
 * Holds a group of display-processing parameters as inner ParaBase subclasses, one public field
 * per parameter. Each parameter keeps limits, a step, a current position mCurValue, usually a
 * lookup table, and display labels in mTableStr. Where GetCurValueStr is overridden, it clamps the
 * requested argument to the limits before formatting it. CurrDataChange marks the parameter
 * changed and notifies observers from mCurValue, so it is called after the position has been
 * updated. What observers receive varies: an index, a label string or a table value.
 */
package alnevel.components.ultrasys.parameter;

import java.lang.reflect.Array;

public class BDspPara {
    public Gain mGain=new Gain();
    public Gray mGray= new Gray();
    public Enhance mEnhance = new Enhance();
    public BDynamic mDynamic = new BDynamic();
    public BFrameCorre mFrameCorre = new BFrameCorre();
    public BTeq mTeq = new BTeq();
    public BFrameComp mFrameComp = new BFrameComp();

    /**
     * A two-state switch whose index 0 or 1 picks a label from BFrameCompTable. mTableStr is the
     * same array, so label changes show through getTableStr.
     */
    public class BFrameComp extends ParaBase
    {
        String BFrameCompTable[] = new String[2];
        String mValue;
        public BFrameComp()
        {
            mLowLimit = 0;
            mUpLimit = 1;
            mCurValue = 0;
            mStep = 1;
            BFrameCompTable[0] = "off";
            BFrameCompTable[1] = "on";
            mTableStr = BFrameCompTable;
        }
        /**
         * Overwrites the labels in place. The table must have at least two entries, and only the
         * first two are used.
         */
        public void setFrameCompTable(String table[]) {
            BFrameCompTable[0] = table[0];
            BFrameCompTable[1] = table[1];
        }
        @Override
        public String GetCurValue() {
            return BFrameCompTable[mCurValue];
        }

        @Override
        public void CurrDataChange() {
            setChanged();
            mValue = BFrameCompTable[mCurValue];
            // Observers receive the index, not the label stored in mValue.
            notifyObservers(mCurValue);
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }
    }
    /**
     * The same off/on switch as BFrameComp, except that its labels cannot be replaced and
     * observers receive the label string.
     */
    public class BTeq extends ParaBase
    {
        String BTeqTable[] = new String[2];
        String mValue;
        public BTeq()
        {
            mLowLimit = 0;
            mUpLimit = 1;
            mCurValue = 0;
            mStep = 1;
            BTeqTable[0] = "off";
            BTeqTable[1] = "on";
            mTableStr = BTeqTable;
        }
        @Override
        public String GetCurValue() {
            return BTeqTable[mCurValue];
        }

        @Override
        public void CurrDataChange() {
            setChanged();
            mValue = BTeqTable[mCurValue];
            notifyObservers(mValue);
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }
    }
    public class BFrameCorre extends ParaBase
    {
        /**
         * An identity table, so index and value coincide: the default index 2 reports 2.
         */
        int mTable[] = new int[8];
        int mValue;
        public  BFrameCorre()
        {
            mLowLimit = 0;
            mUpLimit = 7;
            mCurValue = 2;
            mStep = 1;
            for(int i = 0; i < 8; i++)
                mTable[i] = i;
            initTableStr();
        }

        @Override
        public String GetCurValueStr(int index) {
            // Clamps the index into 0..7 before the lookup. For example, 9 gives "7" and -1 gives
            // "0".
            if (index < mLowLimit)
                index = mLowLimit;
            if (index > mUpLimit)
                index = mUpLimit;
            mVauleStr = String.valueOf(mTable[index]);
            return mVauleStr;
        }
        @Override
        public Integer GetCurValue() {
            return mTable[mCurValue] ;
        }
        @Override
        public void CurrDataChange() {
            setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }
        public void initTableStr() {
            mTableStr = new String[8];
            for(int i = 0; i < 8; i++)
                mTableStr[i] = String.valueOf(mTable[i]);
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }
    }
    public class BDynamic extends ParaBase
    {
        int mTable[] = new int[19];
        int mValue;
        public BDynamic()
        {
            // Unlike the other parameters here, the limits and mCurValue hold the value itself
            // (30..120 in steps of 5), not a table index.
            mLowLimit= 30;
            mUpLimit= 120;
            mCurValue = 120;
            mStep = 5;
            for(int i = 0; i < 19; i++)
                mTable[i] = i*5 + 30 ;
            initTableStr();
        }
        @Override
        public String GetCurValueStr(int index) {
            // Clamps the given value into 30..120 and returns it as text without consulting the
            // table. For example, 25 gives "30".
            if (index < mLowLimit)
                index = mLowLimit;
            if (index > mUpLimit)
                index = mUpLimit;
            mVauleStr = String.valueOf(index);
            return mVauleStr;
        }
        @Override
        public Integer GetCurValue() {
            return mCurValue ;
        }
        @Override
        public void CurrDataChange() {
            setChanged();
            mValue = mCurValue;
            notifyObservers(mValue);
        }
        public void initTableStr()
        {
            mTableStr = new String[19];
            for(int i = 0; i < 19; i++)
                mTableStr[i] = String.valueOf(mTable[i]);
        }
        public int[] getTable()
        {
            return mTable;
        }

        @Override
        public String[] getTableStr() {
            return mTableStr;
        }
        public int getIndex(int value)
        {
            for(int i = 0; i < 19; i++)
            {
                if(value == mTable[i])
                {
                    return i;
                }
            }
            return -1;
        }
    }
    public class Enhance extends ParaBase
    {
        /**
         * An identity table over 0..4 with default index 2, so GetCurValue reports 2.
         */
        int mTable[] = new int[5];
        int mValue;
        public Enhance()
        {
            mLowLimit = 0;
            mUpLimit = 4;
            mCurValue = 2;
            mStep = 1;
            for(int i = 0; i < 5; i++)
                mTable[i] = i ;
            initTableStr();
        }

        @Override
        public String GetCurValueStr(int index) {
            if (index < mLowLimit)
                index = mLowLimit;
            if (index > mUpLimit)
                index = mUpLimit;
            mVauleStr = String.valueOf(mTable[index]);
            return mVauleStr;
        }
        @Override
        public Integer GetCurValue() {
            return mTable[mCurValue] ;
        }
        @Override
        public void CurrDataChange() {
            setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }
        public void initTableStr() {
            mTableStr = new String[5];
            for(int i = 0; i < 5; i++)
                mTableStr[i] = String.valueOf(mTable[i]);
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }
    }

    public class Gray extends ParaBase
    {
        public int mTable[] = new int[18];
        /**
         * Holds 18 maps of 256 packed colours each, one for each position mCurValue can take.
         */
        public int[][] GrayMap = (int[][]) Array.newInstance(int.class, new int[]{18, 256});
        public int[][] GrayMapForPlayer = (int[][]) Array.newInstance(int.class, new int[]{18, 256});
        Integer mValue = 0 ;
        public Gray() {
            mLowLimit = 1;
            mUpLimit = 18;
            mStep = 1;
            mCurValue = 1;


            // only the first map gets a default linear grey ramp
            for (int i = 0 ; i < 256 ; i ++)
            {
                // Packs i into an opaque ARGB grey, with alpha 0xFF and i in red, green and blue,
                // so 128 gives 0xFF808080. Maps 1 to 17 stay zero until SetGrayMap replaces the
                // array.
                GrayMap[0][i] =((0xFF << 24)) | ((0xFF & i) << 16)  |((0xFF & i) << 8) | (0xFF & i) ;
            }
            InitTable();
            InitTableStr();
        }
        public int[] GetGrayMap() {
            // mCurValue is one-based (1..18), so the map index is one lower. For example, 1
            // selects GrayMap[0].
            return GrayMap[mCurValue-1];

        }

        public void SetGrayMap(int[][] map) {
            // Replaces the whole array by reference, so the supplied array needs at least as many
            // rows as mCurValue can reach.
            GrayMap = map;

        }

        @Override
        public String GetCurValueStr(int index) {
            //梯度范围为1~18，表格充0而已
            if (index < mLowLimit)
                index = mLowLimit;
            if (index > mUpLimit)
                index = mUpLimit;
            // Clamps into 1..18 and reads the one-based label. For example, 0 reads mTableStr[0],
            // which is "1" unless setTableStr has replaced the labels.
            mVauleStr = mTableStr[index-1];
            return mVauleStr;
        }

        @Override
        public void CurrDataChange() {
            setChanged();
            // Observers get the zero-based position, since mTable[i] is i.
            mValue =  mTable[mCurValue-1];
            notifyObservers(mValue);
        }
        public void InitTable()
        {
            for (int i = 0 ; i < 18 ; i++ )
            {
                mTable[i] = i ;
            }
        }
        public void InitTableStr() {
            mTableStr = new String[18];
            for (int i = 0 ; i < 18 ; i++ )
            {
                // Labels are one-based: position 0 shows "1" and position 17 shows "18".
                mTableStr[i] = String.valueOf(mTable[i]+1);
            }
        }
        @Override
        public String GetCurValue() {
            return mTableStr[mCurValue -1];
        }

        @Override
        public String[] getTableStr() {
            return  mTableStr;
        }

        public Integer GetCurTableValue() {
            return mCurValue-1;
        }

        public void setTableStr(String[] map)
        {
            // Replaces the labels read by GetCurValue and GetCurValueStr, so the new array needs
            // at least 18 entries to cover the clamped range.
            mTableStr = map;
        }
        public void InitGrayMapForPlayer(int[][] map)
        {
            // Converts each level into an opaque grey pixel for the player. The map may have at
            // most 18 rows, each with at least 256 entries, and entries are expected to be in
            // 0..255 because they are shifted without masking.
            for(int i=0;i<map.length;i++)
                for(int j=0;j<256;j++)
                    GrayMapForPlayer[i][j]=(0xFF000000 | (map[i][j] << 16) | (map[i][j] << 8) | map[i][j]);
        }
        public int[] GetCurMapForPlayer()
        {
            return GrayMapForPlayer[mCurValue-1];
        }

    }
    public class Gain extends ParaBase
    {
        /**
         * Covers 54 steps over 0..53, where entry i is (i*100)/53 with integer division. So 0
         * gives 0, 1 gives 1, the default 20 gives 37, and 53 gives 100.
         */
        public int mTable[] = new int[54];
        Integer mValue = 0 ;
        public Gain() {
            mLowLimit = 0 ;
            mUpLimit = 53;
            mStep = 1;
            mCurValue = 20;
            InitTable();
            InitTableStr();

        }

        @Override
        public String GetCurValueStr(int index) {
            if (index < mLowLimit)
                index = mLowLimit;
            if (index > mUpLimit)
                index = mUpLimit;
            mVauleStr = String.valueOf(mTable[index]);
            return mVauleStr;
        }

        @Override
        public void CurrDataChange() {
            setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }

        public void InitTable()
        {
            for (int i = 0 ; i < 54 ; i++ )
            {
                mTable[i] = (i*100)/53;
            }
        }
        public  void InitTableStr()
        {
            mTableStr = new String[54];
            for (int i = 0 ; i < 54 ; i++ )
            {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        @Override
        public Integer GetCurValue() {
            return mTable[mCurValue];
        }

        @Override
        public String[] getTableStr() {
            return mTableStr;
        }

        public Integer GetCurTableValue() {
            // Returns the raw step index, whereas GetCurValue returns the scaled table value.
            return mCurValue;
        }

    }
}
