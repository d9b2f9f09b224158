/*
 * Holds the pulsed-wave display settings as eleven level-based parameter objects, one per inner
 * class, created together by the outer constructor. Most of them build a lookup table at
 * construction that maps a level index (mCurValue, bounded by mLowLimit..mUpLimit) to a shown
 * value, plus a matching string table for menus. A level change ends in CurrDataChange, which
 * marks the object changed and notifies observers with the mapped value or the index. The reverse
 * and baseline settings also push their level to the native HBeParamIf interface before notifying.
 * Because the classes are non-static, PWQuickAngle reads the current angle straight from the
 * enclosing object's mPwAngle.
 */
package alnevel.components.ultrasys.parameter;

import jni.HBeParamIf;

public class PWDspPara {
	public PWGain mGain;
	public PWWallFilter mWallFilter;
	public PWSvd mSVD;
	public PWSv mSv;
	public PWBaseLine mBaseLine;
	public PWReverseImg mPwReverse;
	public PWDynamic mPwDynamic;
	public PWVolume mPwVolume;
	public PWAutoCalc mPwAutoCalc;
	public PWAngle mPwAngle;
	public PWQuickAngle mPwQuickAngle;

	/**
	 * Every parameter object is created here, so each field is non-null once construction ends.
	 */
	public PWDspPara() {
		mGain = new PWGain();
		mWallFilter = new PWWallFilter();
		mSVD = new PWSvd();
		mSv = new PWSv();
		mBaseLine = new PWBaseLine();
		mPwReverse = new PWReverseImg();
		mPwDynamic = new PWDynamic();
		mPwVolume = new PWVolume();
		mPwAutoCalc = new PWAutoCalc();
		mPwAngle = new PWAngle();
		mPwQuickAngle = new PWQuickAngle();
	}

	/**
	 * Three-level angle preset whose values are chosen from a raw angle by the GetQuickAngle
	 * overloads.
	 */
	public class PWQuickAngle extends ParaBase {
		public int[] mTable;
		Integer mValue;
		int mlevelNum;

		public PWQuickAngle() {
			mValue = 0;
			mlevelNum = 0;
			mTable = new int[3];
			mLowLimit = 0;
			mUpLimit = 2;
			mStep = 1;
			mCurValue = 1;
			// With limits 0..2 and step 1 this gives 3 levels, matching the size of mTable.
			mlevelNum = (mUpLimit - mLowLimit) / mStep + 1;
			for (int i = 0; i < mlevelNum; i++)
				mTable[i] = ((mLowLimit) + (i - 1) * mStep) * 60;
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int level) {
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = String.valueOf(mTable[level]);
			return mVauleStr;
		}

		@Override
		public int GetCurValueInt(int level) {
			// Unlike GetCurValueStr, the level is not clamped, so an index outside 0..2 throws.
			return mTable[level];
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			notifyObservers(mValue);
		}

		public void initTableStr() {
			mTableStr = new String[mTable.length];
			for (int i = 0; i < mTable.length; i++)
				mTableStr[i] = String.valueOf(mTable[i]);
		}

		@Override
		public Integer GetCurValue() {
			return (mTable[mCurValue]);
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}

		/**
		 * Only exact matches are found; any other value falls back to level 0 rather than
		 * signalling a miss.
		 */
		public int ValueToTable(int value) {
			int i = 0;
			for (i = 0; i < mlevelNum; i++) {
				if (value == mTable[i])
					return i;
			}
			return 0;
		}

		/**
		 * Derives the level from the enclosing object's mPwAngle and stores it in mCurValue, so
		 * calling it changes this parameter's state. For example, an angle of 30 selects level 2
		 * and returns 60, and -30 selects level 1 and returns 0.
		 */
		public int GetQuickAngle() {
			int data = mPwAngle.GetCurValue();
			if (data >= 60 || data < -60) 
				mCurValue = 0;
			else if (data >= 0) 
				mCurValue = 2;
			else
				mCurValue = 1;
			return mTable[mCurValue];
		}
		
		/**
		 * Same mapping as the no-argument overload, but it takes the angle from the caller instead
		 * of mPwAngle.
		 */
		public int GetQuickAngle(int value) {
			int data = value;
			if (data >= 60 || data < -60) 
				mCurValue = 0;
			else if (data >= 0) 
				mCurValue = 2;
			else
				mCurValue = 1;
			return mTable[mCurValue];
		}
	}

	/**
	 * Angle parameter with 161 one-degree levels that are centred on zero.
	 */
	public class PWAngle extends ParaBase {
		public int[] mTable;
		Integer mValue;
		int mlevelNum;

		public PWAngle() {
			mValue = 0;
			mlevelNum = 0;
			mTable = new int[161];
			mLowLimit = 0;
			mUpLimit = 160;
			mStep = 1;
			// Level 80 is the midpoint, so the default angle is 0.
			mCurValue = 80;
			mlevelNum = (mUpLimit - mLowLimit) / mStep + 1;
			InitAngleTable();
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int level) {
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = String.valueOf(mTable[level]);
			return mVauleStr;
		}

		@Override
		public int GetCurValueInt(int level) {
			return mTable[level];
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			notifyObservers(mValue);
		}

		public void InitAngleTable() {
			for (int i = 0; i < mlevelNum; i++)
				mTable[i] = ((mLowLimit) + i * mStep) - mUpLimit / 2;
		}

		public void initTableStr() {
			mTableStr = new String[mTable.length];
			for (int i = 0; i < mTable.length; i++)
				mTableStr[i] = String.valueOf(mTable[i]);
		}

		@Override
		public Integer GetCurValue() {
			return (mTable[mCurValue]);
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}

		/**
		 * Inverse of InitAngleTable with no range check, e.g. -20 gives level 60; a value beyond
		 * ±80 yields an index outside the table.
		 */
		public int ValueToTable(int value) {
			return mUpLimit / 2 + value;
		}
	}

	public class PWAutoCalc extends ParaBase {
		String[] mTable;
		String mValue;

		/**
		 * Off/On switch whose string labels double as its table.
		 */
		public PWAutoCalc() {
			mTable = new String[] { "Off", "On" };
			mLowLimit = 0;
			mUpLimit = 1;
			mStep = 1;
			mCurValue = 0;
			// mTableStr and mTable are one array, so setStrTable also changes what getTableStr
			// returns.
			mTableStr = mTable;
		}

		/**
		 * Copies only the first two entries; a shorter array throws.
		 */
		public void setStrTable(String[] strTable) {
			mTable[0] = strTable[0];
			mTable[1] = strTable[1];
		}

		@Override
		public String GetCurValueStr(int level) {
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = mTable[level];
			return mVauleStr;
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			// Observers receive the level index, 0 or 1, not the label string.
			notifyObservers(mCurValue);
		}

		@Override
		public String GetCurValue() {
			return (mTable[mCurValue]);
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}
	}

	/**
	 * Volume from 0 to 100 in steps of 2, giving 51 table entries.
	 */
	public class PWVolume extends ParaBase {
		int mValue;
		int[] mTable;
		int mlevelNum;

		public PWVolume() {
			mTable = new int[51];
			mlevelNum = 0;
			mLowLimit = 0;
			mUpLimit = 100;
			mCurValue = 50;
			mStep = 2;
			mlevelNum = (mUpLimit - mLowLimit) / mStep + 1;
			for (int i = 0; i < mlevelNum; i++) {
				mTable[i] = mLowLimit + mStep * i;
			}

			initTableStr();
		}

		@Override
		public String GetCurValueStr(int level) {
			// The clamped level is returned as text directly; mTable is not consulted here.
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = String.valueOf(level);
			return mVauleStr;
		}

		// get PW volume value
		@Override
		public Integer GetCurValue() {
			// Returns mCurValue itself rather than a table entry, so the default reads as 50.
			return mCurValue;
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mCurValue;
			notifyObservers(mValue);
		}

		public void initTableStr() {
			mTableStr = new String[mlevelNum];
			// Rewrites mTable starting from 0 rather than mLowLimit; with mLowLimit at 0 this
			// matches the values the constructor stored.
			for (int i = 0, k = 0; k < mlevelNum; k++, i += mStep) {
				mTable[k] = i;
				mTableStr[k] = String.valueOf(i);
			}
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}

		/**
		 * Returns the internal array, so a caller's writes change this parameter's table.
		 */
		public int[] getPWVolumeTable() {
			return mTable;
		}

		/**
		 * Exact match only: 40 gives 20, while an odd value such as 51 gives -1.
		 */
		public int getIndext(int volume) {
			for (int i = 0; i < mTable.length; i++) {
				if (volume == mTable[i])
					return i;
			}

			return -1;
		}
	}

	/**
	 * Dynamic range from 24 to 72 in steps of 2, giving 25 entries.
	 */
	public class PWDynamic extends ParaBase {
		int[] mTable;
		int mValue;
		int mlevelNum;

		public PWDynamic() {
			mTable = new int[25];
			mlevelNum = 0;
			mLowLimit = 24;
			mUpLimit = 72;
			// mCurValue here is held in value units (it equals mLowLimit), and GetCurValue and
			// GetCurValueStr return it without a table lookup.
			mCurValue = 24;
			mStep = 2;
			mlevelNum = (mUpLimit - mLowLimit) / mStep + 1;
			for (int i = 0; i < mlevelNum; i++)
				mTable[i] = mLowLimit + mStep * i;
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int level) {
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = String.valueOf(level);
			return mVauleStr;
		}

		@Override
		public Integer GetCurValue() {
			return mCurValue;
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mCurValue;
			notifyObservers(mValue);
		}

		public int[] getPWDRTable() {
			return mTable;
		}

		public void initTableStr() {
			mTableStr = new String[mTable.length];
			for (int i = 0; i < mTable.length; i++)
				mTableStr[i] = String.valueOf(mTable[i]);
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}

		/**
		 * Maps a dynamic value to its table position, e.g. 36 to 6; values not in the table give
		 * -1.
		 */
		public int getIndext(int dynamic) {
			for (int i = 0; i < mTable.length; i++) {
				if (dynamic == mTable[i])
					return i;
			}

			return -1;
		}
	}

	/**
	 * Off/On image reversal that is also sent to the native layer.
	 */
	public class PWReverseImg extends ParaBase {
		String[] mTable;
		String mValue;

		public PWReverseImg() {
			mTable = new String[] { "Off", "On" };
			mLowLimit = 0;
			mUpLimit = 1;
			mStep = 1;
			mCurValue = 0;
			mTableStr = mTable;
		}

		public void setStrTable(String[] strTable) {
			mTable[0] = strTable[0];
			mTable[1] = strTable[1];
		}

		@Override
		public String GetCurValueStr(int level) {
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = mTable[level];
			return mVauleStr;
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			// The native setting is written before observers are notified, so listeners already
			// see the hardware updated.
			OutPut();
			notifyObservers(mCurValue);
		}

		public void OutPut() {
			// Any nonzero level counts as reversed.
			boolean reverse = (mCurValue == 0) ? false: true;
			HBeParamIf.SetPWReverseImg(0, reverse);
		}

		@Override
		public String GetCurValue() {
			return (mTable[mCurValue]);
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}
	}

	/**
	 * Baseline shift with levels 0..8, shown as -4..4 by subtracting mUpLimit / 2.
	 */
	public class PWBaseLine extends ParaBase {
		public int[] mTable;
		Integer mValue;

		public PWBaseLine() {
			mValue = 0;
			mTable = new int[9];
			mLowLimit = 0;
			mUpLimit = 8;
			mStep = 1;
			// Level 2 is displayed as -2.
			mCurValue = 2;
			InitTable();
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int level) {
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = String.valueOf(mTable[level] - mUpLimit / 2);
			return mVauleStr;
		}

		@Override
		public Integer GetCurValue() {
			return (mTable[mCurValue]) - mUpLimit / 2;
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue] - mUpLimit / 2;
			OutPut();
			notifyObservers(mValue);
		}

		public void OutPut() {
			// map the level onto the 0..255 baseline position range
			int base_line_pos = (mCurValue) * 256 / 8;
			if (base_line_pos >= 256)
				base_line_pos = 255;
			HBeParamIf.SetPWBaseLine(0, base_line_pos);
		}

		public void InitTable() {
			for (int i = 0; i < 9; i++)
				mTable[i] = i;
		}

		public void initTableStr() {
			mTableStr = new String[mTable.length];
			for (int i = 0; i < mTable.length; i++)
				mTableStr[i] = String.valueOf(mTable[i] - mUpLimit / 2);
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}
	}

	/**
	 * Sample-volume sizes with 12 levels; the table is stored in tenths of the displayed value, so
	 * every shown or notified value is multiplied by 10.
	 */
	public class PWSv extends ParaBase {
		final float[] mTable = { (float) 0.05, (float) 0.1, (float) 0.15,
				(float) 0.2, (float) 0.25, (float) 0.3, (float) 0.4,
				(float) 0.5, (float) 0.75, (float) 1.0, (float) 1.5, (float) 2.0 };
		/**
		 * Holds each table entry times 100 truncated to an int, filled by initPwGateSizeTable.
		 */
		int[] mPWGateSizeTable = new int[12];
		Float mValue;
		String[] mTableStrWithUnit = new String[12];

		public PWSv() {
			mValue = (float) 0;
			mLowLimit = 0;
			mUpLimit = 11;
			mStep = 1;
			mCurValue = 1;
			initPwGateSizeTable();
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int level) {
			// The level is not clamped; an index outside 0..11 throws.
			mVauleStr = String.valueOf(mTable[level] * 10.0f);
			return mVauleStr;
		}

		@Override
		public float GetCurValueFloat(int level) {
			return mTable[level];
		}

		/**
		 * Picks the smallest table entry at or above value / 10; for example, 2.2 becomes 0.22 and
		 * selects 0.25 at level 4. Values above 20 match nothing, and the level is left unchanged.
		 */
		public void SetValue(float value) {
			int i;
			for (i = 0; i < 12; i++) {
				if ((mTable[i]) >= (value / 10.0f))
					break;
			}

			if (i < 12) {
				mValue = mTable[i];
				set(i);
			}
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			notifyObservers(mValue * 10.0f);
		}

		@Override
		public Float GetCurValue() {
			return (mTable[mCurValue] * 10.0f);
		}

		public void initTableStr() {
			mTableStr = new String[mTable.length];
			for (int i = 0; i < mTable.length; i++) {
				mTableStr[i] = String.valueOf(mTable[i] * 10.0f);
				mTableStrWithUnit[i] = String.valueOf(mTable[i] * 10.0f) + "mm";
			}
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}

		public String[] getTableStrWithUnit() {
			return mTableStrWithUnit;
		}

		/**
		 * Compares against each entry times 100 truncated by intValue, the same figures held in
		 * mPWGateSizeTable; for example, 50 matches 0.5 at level 7, and a miss gives -1.
		 */
		public int getIndext(int gateSize) {

			for (int i = 0; i < mTable.length; i++) {
				if (gateSize == (Float.valueOf(mTable[i] * 100)).intValue())
					return i;
			}

			return -1;
		}

		public void initPwGateSizeTable() {
			// Replaces the array created by the field initializer.
			mPWGateSizeTable = new int[12];

			for (int i = 0; i < 12; i++) {
				mPWGateSizeTable[i] = (Float.valueOf(mTable[i] * 100))
						.intValue();
			}
		}

		public int[] getPwGateSizeTable() {
			return mPWGateSizeTable;
		}
	}

	/**
	 * Free-valued setting with no table: mValue is stored as given and the level argument is
	 * ignored.
	 */
	public class PWSvd extends ParaBase {
		Float mValue;

		public PWSvd() {
			mValue = (float) 0;
			mLowLimit = 0;
			mUpLimit = 100;
			mStep = 1;
			mCurValue = 1;
		}

		@Override
		public String GetCurValueStr(int level) {
			mVauleStr = String.valueOf(mValue);
			return mVauleStr;
		}

		@Override
		public Float GetCurValue() {
			return mValue;
		}

		/**
		 * The value is stored before set(0) runs, so anything that reads mValue during that call
		 * sees the new value.
		 */
		public void SetValue(float value) {
			mValue = value;
			set(0);
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			notifyObservers(mValue);
		}
	}

	/**
	 * Wall filter whose seven levels map to themselves, 0..6, with a default of 2.
	 */
	public class PWWallFilter extends ParaBase {
		public int[] mTable;
		Integer mValue;

		public PWWallFilter() {
			mValue = 0;
			mTable = new int[7];
			mLowLimit = 0;
			mUpLimit = 6;
			mStep = 1;
			mCurValue = 2;
			InitTable();
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int level) {
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = String.valueOf(mTable[level]);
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

		public void InitTable() {
			for (int i = 0; i < 7; i++)
				mTable[i] = i;
		}

		public void initTableStr() {
			mTableStr = new String[mTable.length];
			for (int i = 0; i < mTable.length; i++)
				mTableStr[i] = String.valueOf(mTable[i]);
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}
	}

	/**
	 * Gain with 31 levels that are mapped onto 0..100.
	 */
	public class PWGain extends ParaBase {
		public int[] mTable;
		Integer mValue;

		public PWGain() {
			mValue = 0;
			mTable = new int[31];
			mLowLimit = 0;
			mUpLimit = 30;
			mStep = 1;
			mCurValue = 20;
			InitGainTable();
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int level) {
			if (level < mLowLimit)
				level = mLowLimit;
			else if (level > mUpLimit)
				level = mUpLimit;
			mVauleStr = String.valueOf(mTable[level]);
			return mVauleStr;
		}

		@Override
		public int GetCurValueInt(int level) {
			return mTable[level];
		}

		/**
		 * Selects the first level whose gain is at least value; for example, 50 selects level 15,
		 * because 15 * 100 / 30 = 50.
		 */
		public void SetValue(int value) {
			int i = 0;
			for (i = 0; i < 31;) {
				if (mTable[i] >= value) {
					break;
				} else {
					i++;
				}
			}

			set(i);
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			notifyObservers(mValue);
		}

		public void InitGainTable() {
			for (int i = 0; i < 31; i++) {
				// Integer division truncates, so the steps are uneven (0, 3, 6, 10, ...); the
				// default level 20 gives 66 and level 30 gives 100.
				mTable[i] = (i * 100 / 30);
			}
		}

		public void initTableStr() {
			mTableStr = new String[mTable.length];
			for (int i = 0; i < mTable.length; i++)
				mTableStr[i] = String.valueOf(mTable[i]);
		}

		@Override
		public Integer GetCurValue() {
			return (mTable[mCurValue]);
		}

		@Override
		public String[] getTableStr() {
			return mTableStr;
		}

		/**
		 * Exact match only: 50 gives 15, while 51, which lies between table entries, gives -1.
		 */
		public int getIndex(int gain) {
			for (int i = 0; i < 31; i++) {
				if (gain == mTable[i])
					return i;
			}

			return -1;
		}
	}
}
