/*
 * Groups three M-mode display parameters (gain, dynamic range and line correlation), each an inner
 * ParaBase subclass built once by the constructor. Each builds an int table in its constructor,
 * then a matching string table from it. CurrDataChange resolves mCurValue and sends the result to
 * observers, so mCurValue must already hold the new setting when it runs. Gain and line
 * correlation treat mCurValue as an index into the table, while dynamic range treats it as the
 * value itself. Each getIndex does the reverse lookup from value to index.
 */
package alnevel.components.ultrasys.parameter;

public class MDspPara {

    public MGain       mGain;

    public MDynamic    mDynamic;

    public MLineCorre  mLineCorre;

    /**
     * The three parameters are inner (non-static) classes, so they can only be built through an
     * MDspPara instance like this.
     */
    public MDspPara() {
        mGain = new MGain();
        mDynamic = new MDynamic();
        mLineCorre = new MLineCorre();
    }

    /**
     * The table is the identity 0..4, so an index and its value coincide.
     */
    public class MLineCorre extends ParaBase {

        int[] mTable = new int[ImgSysDefs.M_LINECORRE_NUM];

        int   mValue;

        public MLineCorre() {
            mLowLimit = 0;
            mUpLimit = ImgSysDefs.M_LINECORRE_NUM - 1;
            // 5 / 2 in integer division is 2, the middle of 0..4.
            mCurValue = ImgSysDefs.M_LINECORRE_NUM / 2;
            mStep = 1;

            for (int i = 0; i < ImgSysDefs.M_LINECORRE_NUM; i++) {
                mTable[i] = i;
            }
            // Must run after the loop, because it copies the filled table into strings.
            initTableStr();
        }

        @Override
        public Integer GetCurValue() {
            // mCurValue is used as an array index here. A value outside 0..4 throws
            // ArrayIndexOutOfBoundsException.
            return mTable[mCurValue];
        }

        @Override
        public void CurrDataChange() {
            setChanged();
            mValue = mTable[mCurValue];
            notifyObservers(mValue);
        }

        public void initTableStr() {
            mTableStr = new String[mTable.length];

            for (int i = 0; i < mTable.length; i++) {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        @Override
        public String[] getTableStr() {
            return mTableStr;
        }

        /**
         * Linear search that returns the first matching position, or -1 when no entry has that
         * value.
         */
        public int getIndex(int lineCorre) {
            int index = -1;
            for (int i = 0; i < ImgSysDefs.M_LINECORRE_NUM; i++) {
                if (lineCorre == mTable[i]) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        public int[] getLineCorreTable() {
            return mTable;
        }
    }

    public class MDynamic extends ParaBase {

        int[] mTable = new int[ImgSysDefs.M_DYNAMIC_NUM];

        int   mValue;

        /**
         * The default of 120 is a dynamic range value, not an index. The table holds 30, 35, ...,
         * 120.
         */
        public MDynamic() {
            mLowLimit = ImgSysDefs.M_DYNAMIC_MIN_VALUE;
            mUpLimit = ImgSysDefs.M_DYNAMIC_MAX_VALUE;
            mCurValue = ImgSysDefs.M_DYNAMIC_MAX_VALUE;
            mStep = ImgSysDefs.M_DYNAMIC_STEP_VALUE;

            for (int i = 0; i < ImgSysDefs.M_DYNAMIC_NUM; i++) {
                // For example, i = 0 gives 30 and i = 18 gives 30 + 18 * 5 = 120.
                mTable[i] = ImgSysDefs.M_DYNAMIC_MIN_VALUE + i * ImgSysDefs.M_DYNAMIC_STEP_VALUE;
            }
            initTableStr();
        }

        @Override
        public String GetCurValueStr(int dynamic) {
            int dyn;
            if (dynamic < mLowLimit) {
                dynamic = mLowLimit;
            }
            dyn = (dynamic > mUpLimit) ? mUpLimit : dynamic;

            mVauleStr = String.valueOf(dyn);
            return mVauleStr;
        }

        @Override
        public Integer GetCurValue() {
            // Returns mCurValue directly, unlike MGain and MLineCorre, which look it up in the
            // table.
            return mCurValue;
        }

        @Override
        public void CurrDataChange() {
            setChanged();
            mValue = mCurValue;
            notifyObservers(mValue);
        }

        public void initTableStr() {
            mTableStr = new String[mTable.length];

            for (int i = 0; i < mTable.length; i++) {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        @Override
        public String[] getTableStr() {
            return mTableStr;
        }

        public int[] getDyncTable() {
            return mTable;
        }

        /**
         * For example, 45 gives 3, while 47 gives -1 because it is not on the 5-step grid.
         */
        public int getIndex(int dynamic) {
            int index = -1;
            for (int i = 0; i < ImgSysDefs.M_DYNAMIC_NUM; i++) {
                if (dynamic == mTable[i]) {
                    index = i;
                    break;
                }
            }
            return index;
        }
    }

    /**
     * The gain is an index from 0 to 53 into a 54-entry table that rises from 0 to 100.
     */
    public class MGain extends ParaBase {

        Integer    mValue    = 0;

        public int mTable[] = new int[ImgSysDefs.BM_Gain_MAX_VALUE];

        public MGain() {
            mLowLimit = 0;
            mUpLimit = ImgSysDefs.BM_Gain_MAX_VALUE - 1;
            mStep = 1;
            // Index 20 maps to 100 * 20 / 53 = 37 after integer truncation.
            mCurValue = 20;
            // The table must be filled before initTableStr copies it into strings.
            InitGainTable();
            initTableStr();
        }

        @Override
        public String GetCurValueStr(int gain) {
            int index;
            if (gain < mLowLimit) {
                gain = mLowLimit;
            }

            index = (gain > mUpLimit) ? mUpLimit : gain;

            mVauleStr = String.valueOf(mTable[index]);
            return mVauleStr;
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

        /**
         * mTable[i] = 100 * i / 53 with integer division: i = 1 gives 1, i = 2 gives 3, and i = 53
         * gives 100. The step is above 1, so the entries strictly increase and getIndex finds at
         * most one match.
         */
        public void InitGainTable() {
            for (int i = 0; i < ImgSysDefs.BM_Gain_MAX_VALUE; i++) {
                mTable[i] = (ImgSysDefs.M_GAIN_MAX_VALUE * i) / (ImgSysDefs.BM_Gain_MAX_VALUE - 1);
            }
        }

        public void initTableStr() {
            mTableStr = new String[mTable.length];

            for (int i = 0; i < mTable.length; i++) {
                mTableStr[i] = String.valueOf(mTable[i]);
            }
        }

        @Override
        public String[] getTableStr() {
            return mTableStr;
        }

        /**
         * Reverse of the gain table: 37 gives 20, while 2 is never produced by the formula and
         * gives -1.
         */
        public int getIndex(int gain) {
            int index = -1;
            for (int i = 0; i < ImgSysDefs.BM_Gain_MAX_VALUE; i++) {
                if (gain == mTable[i]) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Returns the array itself, so writes by a caller change what GetCurValue returns. The
         * string table is not rebuilt.
         */
        public int[] getGainTable() {
            return mTable;
        }
    }
}
