/*
 * Groups the adjustable scan parameters. Each is a non-static inner subclass of ParaBase, created
 * once as a public field here. Most inner classes keep a value table and a matching string table,
 * and mCurValue indexes into them. CurrDataChange caches the selected entry, marks the object
 * changed and passes a value to its observers. Index clamping is done by each class's own
 * GetCurValueStr or set, against its mLowLimit and mUpLimit.
 */
package alnevel.components.ultrasys.parameter;

import java.math.BigDecimal;

/**
 * Because the parameter classes are inner classes, they can only be built through a BScanPara
 * instance, as these field initializers do.
 */
public class BScanPara {

	public Depth mDepth = new Depth();
	public Focus mFocus = new Focus();
	public Freq mFreq = new Freq();
	public Tsi mTsi = new Tsi();
	public BSteer mSteer = new BSteer();
	public FrameRate mFrameRate = new FrameRate();
	public APower mAPower = new APower();
	public MiTi mMiti = new MiTi();
	public BExpand mBExpand = new BExpand();
	public BLRFlip mBLRFlip = new BLRFlip();
	public BUDFlip mBUDFlip = new BUDFlip();

public class Freq extends ParaBase {

/**
 * Set by CurrDataChange and null until that first runs, so the harmonic branch of GetCurValue
 * needs a prior CurrDataChange.
 */
Float mValue;

/**
 * Six frequency entries, where indices 3 to 5 are labelled as harmonic. The entries hold 0 to 5
 * until SetFreqTable supplies real values.
 */
float[] mTable = new float[6];

public Freq() {
	mLowLimit = 0;
	mUpLimit = 5;
	mCurValue = 1;
	mStep = 1;
	InitTable();
	initTableStr();
}

public void InitTable() {
	for(int i = 0; i < 6; i ++){
		mTable[i] = i;
	}
}
public void initTableStr() {
	mTableStr = new String[mTable.length];
	for (int i = 0; i < mTable.length; i++) {
		// the last three entries are harmonic frequencies
		if(i >= (mTable.length - 3)){
			mTableStr[i] = "H" + String.valueOf(mTable[i]);
		}else{
			mTableStr[i] = String.valueOf(mTable[i]);
		}
	}
}
/**
 * The table must hold at least six entries, and only the first six are copied. Labels are rebuilt
 * and observers are then notified with the new value at the unchanged current index.
 */
public void SetFreqTable(float[] table){
	for(int i = 0; i < 6; i++){
		mTable[i] = table[i];
	}
	initTableStr();
	CurrDataChange();
}

/**
 * Clamps to 0..5 before the lookup, so 9 becomes 5 and returns that entry's H-prefixed label. The
 * result is also kept in mVauleStr.
 */
@Override
public String GetCurValueStr(int curvalue) {
	if (curvalue < mLowLimit)
		curvalue = mLowLimit;
	if (curvalue > mUpLimit)
		curvalue = mUpLimit;
	mVauleStr = mTableStr[curvalue];
	return mVauleStr;
}

/**
 * Returns a String for indices 3 to 5 and a Float otherwise, so callers must handle both types.
 */
@Override
public Object GetCurValue() {

	return (mCurValue >= (mTable.length - 3)) ? "H" + mValue
			.toString() : Float.valueOf(mTable[mCurValue]);
}

@Override
public void CurrDataChange() {
	setChanged();
	mValue = mTable[mCurValue];
	// For a harmonic entry observers get only the "H"-prefixed string, which the panel shows; the
	// Float notify below then finds no change and sends nothing.
	if(mCurValue >= (mTable.length - 3)){
		notifyObservers("H" + mValue.toString());
		}
	notifyObservers(mValue);
}

@Override
public String[] getTableStr() {
	return mTableStr;
}
}

	public class Depth extends ParaBase {
		Float mValue;

		/**
		 * Index i holds (3 + i) times the interval, which gives 3.0 to 31.0 at the default
		 * interval of 1.
		 */
		float[] mTable = new float[29];
		float mDepthInterVal = 1;
		public Depth() {
			mLowLimit = 1;
			mUpLimit = 29;
			// Index 1 selects 4.0 at the default interval.
			mCurValue = 1;
			mStep = 1;
			mTable[0] = 3.0f;
			mTable[1] = 4.0f;
			mTable[2] = 5.0f;
			mTable[3] = 6.0f;
			mTable[4] = 7.0f;
			mTable[5] = 8.0f;
			mTable[6] = 9.0f;
			mTable[7] = 10.0f;
			mTable[8] = 11.0f;
			mTable[9] = 12.0f;
			mTable[10] = 13.0f;
			mTable[11] = 14.0f;
			mTable[12] = 15.0f;
			mTable[13] = 16.0f;
			mTable[14] = 17.0f;
			mTable[15] = 18.0f;
			mTable[16] = 19.0f;
			mTable[17] = 20.0f;
			mTable[18] = 21.0f;
			mTable[19] = 22.0f;
			mTable[20] = 23.0f;
			mTable[21] = 24.0f;
			mTable[22] = 25.0f;
			mTable[23] = 26.0f;
			mTable[24] = 27.0f;
			mTable[25] = 28.0f;
			mTable[26] = 29.0f;
			mTable[27] = 30.0f;
			mTable[28] = 31.0f;
			initTableStr();
		}
		/**
		 * Declared after the constructor but still allocated before its body runs, since field
		 * initializers come first.
		 */
		String[] mTableStrWithUnit = new String[29];

		/**
		 * Prefers the value cached by the last CurrDataChange. After SetInterVal this still
		 * reports the old depth until CurrDataChange runs again.
		 */
		@Override
		public Float GetCurValue() {
			return (mValue != null) ? mValue : Float.valueOf(mTable[mCurValue]);
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			notifyObservers(mValue);
		}

		/**
		 * Rescales every entry and rebuilds the labels but sends no notification. For example, an
		 * interval of 0.5 gives 1.5 at index 0 and 15.5 at index 28.
		 */
		public void SetInterVal(float interVal) {
			mDepthInterVal = interVal;
			for (int i = 0; i < 29; i++) {
				mTable[i] = (float) (3 + i) * interVal;
			}
			initTableStr();
		}

		public void initTableStr() {
			mTableStr = new String[29];
			for (int i = 0; i < 29; i++) {
				// new BigDecimal(float) keeps the float's exact binary value, and setScale(1,
				// HALF_UP) trims it to one decimal so labels carry no float noise.
				BigDecimal b = new BigDecimal(mTable[i]);
				mTableStr[i] = String.valueOf(b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
				mTableStrWithUnit[i] = String.valueOf(b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()) + "cm";
			}
		}

		public Integer GetCurTableValue() {
			return mCurValue;
		}

		public String[] getTableStr() {
			return mTableStr;
		}

		public String[] getTableStrWithUnit() {
			return mTableStrWithUnit;
		}

		/**
		 * Compares the int exactly with each float entry and returns the first match, or -1 if
		 * none matches. At interval 1, depth 10 gives 7, and at 0.5, depth 2 gives 1.
		 */
		public int getIndex(int depth) {
			for (int i = 0; i < 29; i++) {
				if (depth == mTable[i])
					return i;
			}

			return -1;
		}

		// the limits are 1-based, the table index is 0-based
		@Override
		public void set(int temp) {
			// Clamps into 0..28, so 40 becomes 28 (31.0 at interval 1) and -3 becomes 0.
			if (temp > (mUpLimit - 1)) {
				temp = mUpLimit - 1;
			}
			if (temp < (mLowLimit - 1)) {
				temp = mLowLimit - 1;
			}
			mCurValue = temp;
			CurrDataChange();
		}
	}

	public class Focus extends ParaBase {
		int mValue;

		/**
		 * Identity table, so the value equals the index, and the default index 2 gives 2.
		 */
		int[] mTable = new int[13];

		public Focus() {
			mLowLimit = 0;
			mUpLimit = 12;
			mCurValue = 2;
			mStep = 1;
			for (int i = 0; i < 13; i++) {
				mTable[i] = i;
			}
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int curvalue) {
			if (curvalue < mLowLimit)
				curvalue = mLowLimit;
			if (curvalue > mUpLimit)
				curvalue = mUpLimit;
			mVauleStr = String.valueOf(mTable[curvalue]);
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

		public void initTableStr() {
			mTableStr = new String[13];
			for (int i = 0; i < 13; i++) {
				mTableStr[i] = String.valueOf(mTable[i]);
			}
		}

		public String[] getTableStr() {
			return mTableStr;
		}
	}

	public class Tsi extends ParaBase {
		String mValue;

		/**
		 * mTableStr points at this same array, so in-place edits by setTsiTable also show through
		 * mTableStr.
		 */
		String[] mTable = new String[4];

		public Tsi() {
			mLowLimit = 0;
			mUpLimit = 3;
			mCurValue = 2;
			mStep = 1;
			mTable[0] = "General";// 通用

			mTable[1] = "Muscle";// 肌肉

			mTable[2] = "Fat";// 脂肪

			mTable[3] = "Fluid";// 液体

			mTableStr = mTable;
		}

		/**
		 * 设置组织类型的切换
		 * 
		 * @param tsiTable
		 */
		public void setTsiTable(String[] tsiTable) {
			// Needs at least four entries and writes into the existing array. It notifies no one,
			// so observers see new labels only on the next CurrDataChange.
			mTable[0] = tsiTable[0];

			mTable[1] = tsiTable[1];

			mTable[2] = tsiTable[2];

			mTable[3] = tsiTable[3];

			mTableStr = mTable;
		}

		@Override
		public String GetCurValueStr(int curvalue) {
			if (curvalue < mLowLimit)
				curvalue = mLowLimit;
			if (curvalue > mUpLimit)
				curvalue = mUpLimit;
			mVauleStr = mTable[curvalue];
			return mVauleStr;
		}

		@Override
		public String GetCurValue() {

			return mTable[mCurValue];
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			notifyObservers(mValue);
		}

		public String[] getTableStr() {
			return mTable;
		}

	}

	public class BSteer extends ParaBase {
		int mValue;

		/**
		 * The default index 2 selects 10.
		 */
		int[] mTable = new int[3];

		public BSteer() {
			mLowLimit = 0;
			mUpLimit = 2;
			mCurValue = 2;
			mStep = 1;
			mTable[0] = -10;
			mTable[1] = 0;
			mTable[2] = 10;
			initTableStr();
		}

		@Override
		public String GetCurValueStr(int curvalue) {
			if (curvalue < mLowLimit)
				curvalue = mLowLimit;
			if (curvalue > mUpLimit)
				curvalue = mUpLimit;
			mVauleStr = String.valueOf(mTable[curvalue]);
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

		public void initTableStr() {
			mTableStr = new String[3];
			for (int i = 0; i < 3; i++) {
				mTableStr[i] = String.valueOf(mTable[i]);
			}
		}

		public String[] getTableStr() {
			return mTableStr;
		}
	}

	public class FrameRate extends ParaBase {
		int mValue;

		/**
		 * Has no table, so GetCurValue and notifications use the index itself as the value.
		 */
		public FrameRate() {
			mLowLimit = 0;
			mUpLimit = 60;
			mCurValue = 0;
			mStep = 1;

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
	}

	public class APower extends ParaBase {
		int mValue;

		int[] mTable = new int[16];

		String[] mTableStrWithUnit = new String[16];

		public APower() {
			mLowLimit = 0;
			mUpLimit = 15;
			mCurValue = 2;
			mStep = 1;
			int tmp = 6;
			for (int i = 0; i < 16; i++) {
				// Gives 10 at index 0, 22 at the default index 2 and 100 at index 15, in steps of
				// 6.
				mTable[i] = (1 + i) * tmp + 4;
			}

			initTableStr();
		}

		@Override
		public String GetCurValueStr(int curvalue) {
			if (curvalue < mLowLimit)
				curvalue = mLowLimit;
			if (curvalue > mUpLimit)
				curvalue = mUpLimit;
			mVauleStr = String.valueOf(mTable[curvalue]);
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

		public void initTableStr() {
			mTableStr = new String[16];
			for (int i = 0; i < 16; i++) {
				mTableStr[i] = String.valueOf(mTable[i]);
				// Same numbers with a "%" suffix, for example "22%".
				mTableStrWithUnit[i] = String.valueOf(mTable[i]) + "%";
			}
		}

		public String[] getTableStr() {
			return mTableStr;
		}

		public String[] getTableStrWithUnit() {
			return mTableStrWithUnit;
		}
	}

	/**
	 * Adds nothing, so it behaves only as ParaBase does.
	 */
	public class MiTi extends ParaBase {

	}

	public class BExpand extends ParaBase {
		String mValue;

		/**
		 * Two labels for index 0 and 1, and mTableStr aliases this array.
		 */
		String[] mTable = new String[2];

		public BExpand() {
			mLowLimit = 0;
			mUpLimit = 1;
			mCurValue = 0;
			mStep = 1;
			mTable[0] = "off";// 关

			mTable[1] = "on";// 开

			mTableStr = mTable;

		}

		/**
		 * 设置扩展开关的切换
		 * 
		 * @param ExpandTable
		 */
		public void setBExpandTable(String[] ExpandTable) {
			// Needs at least two entries, edits the shared array in place and notifies no one.
			mTable[0] = ExpandTable[0];

			mTable[1] = ExpandTable[1];

		}

		@Override
		public String GetCurValue() {

			return mTable[mCurValue];
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			// Observers get the Integer index, not the label that GetCurValue returns.
			notifyObservers(mCurValue);
		}

		public String[] getTableStr() {
			return mTable;
		}
	}

	public class BLRFlip extends ParaBase {
		String mValue;

		String[] mTable = new String[2];

		public BLRFlip() {
			mLowLimit = 0;
			mUpLimit = 1;
			mCurValue = 0;
			mStep = 1;
			mTable[0] = "Left";// 左

			mTable[1] = "Right";// 右

			mTableStr = mTable;

		}

		/**
		 * 设置左右翻转的切换
		 * 
		 * @param LRFlipTable
		 */
		public void setBLRFlipTable(String[] LRFlipTable) {
			// Needs at least two entries and notifies no one. Because mTableStr aliases mTable,
			// the new labels show through both.
			mTable[0] = LRFlipTable[0];

			mTable[1] = LRFlipTable[1];

		}

		@Override
		public String GetCurValue() {

			return mTable[mCurValue];
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			// As in BExpand, observers receive index 0 or 1 rather than the label.
			notifyObservers(mCurValue);
		}

		public String[] getTableStr() {
			return mTable;
		}
	}

	public class BUDFlip extends ParaBase {
		String mValue;

		String[] mTable = new String[2];

		public BUDFlip() {
			mLowLimit = 0;
			mUpLimit = 1;
			mCurValue = 0;
			mStep = 1;
			mTable[0] = "Up";// 上

			mTable[1] = "Down";// 下

			mTableStr = mTable;

		}

		/**
		 * 设置上下翻转的切换
		 * 
		 * @param UDFlipTable
		 */
		public void setBUDFlipTable(String[] UDFlipTable) {
			// Needs at least two entries, edits the shared array in place and sends no
			// notification.
			mTable[0] = UDFlipTable[0];

			mTable[1] = UDFlipTable[1];

		}

		@Override
		public String GetCurValue() {

			return mTable[mCurValue];
		}

		@Override
		public void CurrDataChange() {
			setChanged();
			mValue = mTable[mCurValue];
			// Observers receive the index, so a listener must map it to a direction itself.
			notifyObservers(mCurValue);
		}

		public String[] getTableStr() {
			return mTable;
		}
	}

}
