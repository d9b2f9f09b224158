/*
 * Wraps one M-mode scan speed setting, MDESpeed, built by the constructor. The speed is a 1-based
 * level from 1 to 3 stored in mCurValue, and the code subtracts 1 to index a three-entry table
 * holding 1, 2, 3, so the level and its table value coincide. CurrDataChange publishes the table
 * value to observers.
 */
package alnevel.components.ultrasys.parameter;

public class MScanPara {

    public MDESpeed mSpeed;

    public MScanPara() {
        mSpeed = new MDESpeed();
    }

    public class MDESpeed extends ParaBase {

        int[] mTable = new int[ImgSysDefs.MDE_SPEED_UPLIMIT];

        int   mValue;

        public MDESpeed() {
            mLowLimit = ImgSysDefs.MDE_SPEED_LOLIMIT;
            mUpLimit = ImgSysDefs.MDE_SPEED_UPLIMIT;
            // The default level is 3 - 1 = 2.
            mCurValue = ImgSysDefs.MDE_SPEED_UPLIMIT - 1;
            mStep = 1;

            // The loop runs from 1 so that level i lands at index i - 1, filling the table with 1,
            // 2, 3.
            for (int i = 1; i <= ImgSysDefs.MDE_SPEED_UPLIMIT; i++) {
                mTable[i - 1] = i;
            }

            initTableStr();
        }

        @Override
        public String GetCurValueStr(int curValue) {
            if (curValue < mLowLimit) {
                curValue = mLowLimit;
            }

            curValue = (curValue > mUpLimit) ? mUpLimit : curValue;

            mVauleStr = String.valueOf(mTable[curValue - 1]);

            return mVauleStr;
        }

        @Override
        public Integer GetCurValue() {
            // A level of 0 would give index -1 and throw, so mCurValue must stay at 1 or above.
            return mTable[mCurValue - 1];
        }

        @Override
        public void CurrDataChange() {
            setChanged();

            mValue = mTable[mCurValue - 1];

            notifyObservers((Integer) mValue);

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
         * Returns the 0-based array position, which is one less than the level: speed 2 gives 1.
         * It returns -1 when the speed is not in the table.
         */
        public int getIndex(int speed) {
            int index = -1;
            for (int i = 0; i < ImgSysDefs.MDE_SPEED_UPLIMIT; i++) {
                if (speed == mTable[i]) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        public int[] getSpeedTable() {
            return mTable;
        }
    }
}
