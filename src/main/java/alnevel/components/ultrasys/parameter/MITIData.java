/*
 * Holds the mechanical index and the three thermal index readings (TIC, TIB, TIS), rounded to two
 * decimals, and chooses which thermal index to show. setMITIData stores a reading by channel code
 * and mirrors the thermal values into mDataValue under keys 3/4/5, the same keys as mDataName's
 * string resources. setTIContent and the inner observable's notifyMITI both read preset parameters
 * 3 to 5 from Ultrasys.Instance(). Each copies the value and localized name of the enabled key
 * into mTI and mTIName. notifyMITI then sends the pair to observers.
 */
package alnevel.components.ultrasys.parameter;

import com.qsono.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kernel.HObservable;

/** 模型类 */
public class MITIData {

    public float          mTIS      = (float) 0.00;

    public float          mTIB      = (float) 0.00;

    public float          mTIC      = (float) 0.00;

    public float          mMI,
            mTI;

    // 字符串资源

    public String mTIName   = "TI";

    public String mMIName   = "MI";

    // 预设键 3:TIC 4:TIB 5:TIS
    public Map<Integer, Integer> mDataName = new HashMap<Integer, Integer>();

    /**
     * Seeded with 0 for each key in the constructor. setMITIData keeps it in step with mTIC, mTIB
     * and mTIS.
     */
    public Map<Integer, Float>   mDataValue;

    public MITIData() {
        mDataName.put(3, R.string.tic);
        mDataName.put(4, R.string.tib);
        mDataName.put(5, R.string.tis);
        mDataValue = new HashMap<Integer, Float>();
        mDataValue.put(3, mTIC);
        mDataValue.put(4, mTIB);
        mDataValue.put(5, mTIS);
        mMI = (float) 0.0;
        mTI = (float) 0.0;
    }

    /**
     * Code 0 is MI, 1 is TIS (key 5), 2 is TIB (key 4) and 3 is TIC (key 3). Other codes are
     * ignored. Rounding is HALF_UP at two places on the exact binary value of the float: for
     * example, 0.125f (exactly representable) becomes 0.13.
     */
    public void setMITIData(int index, float iValue) {
        switch (index) {
            case 0:
                mMI = iValue;
                // MI is not put in mDataValue, because only the thermal indices are selectable for
                // display.
                BigDecimal data0 = new BigDecimal(mMI);
                mMI = data0.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                break;
            case 1:
                mTIS = iValue;
                BigDecimal data1 = new BigDecimal(mTIS);
                mTIS = data1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                mDataValue.put(5, mTIS);
                break;
            case 2:
                mTIB = iValue;
                BigDecimal data2 = new BigDecimal(mTIB);
                mTIB = data2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                mDataValue.put(4, mTIB);
                break;
            case 3:
                mTIC = iValue;
                BigDecimal data3 = new BigDecimal(mTIC);
                mTIC = data3.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                mDataValue.put(3, mTIC);
                break;
            default:
                break;
        }
    }

    /** false:不显示 true:显示 */
    public boolean setTIContent() {
        int presetTIValue = 0;
        boolean bRet = false;
        for (int i = 3; i <= 5; i++) {
            presetTIValue = (Integer) Ultrasys.Instance().mPresetparams.getPresetParam(i);
            if (presetTIValue == 1) {
                mTI = mDataValue.get(i);
                mTIName = Ultrasys.Instance().mMainParamView.mMainActivity.getResources().getString(
                        mDataName.get(i));
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /** 观察者类 */
    public class MITIDataObservable extends HObservable {

        /** 通知 */
        public void notifyMITI() {
            // Has no break, so when several flags are 1 the last one (TIS, key 5) wins, unlike
            // setTIContent. When none is 1, the previous name and value are sent.
            int presetTIValue = 0;
            for (int i = 3; i <= 5; i++) {
                presetTIValue = (Integer) Ultrasys.Instance().mPresetparams.getPresetParam(i);
                presetTIValue = (Integer) Ultrasys.Instance().mPresetparams.getPresetParam(i);
                if (presetTIValue == 1) {
                    mTI = mDataValue.get(i);
                    mTIName = Ultrasys.Instance().mMainParamView.mMainActivity.getResources()
                            .getString(mDataName.get(i));
                }
            }
            // Observers receive a two-element array: the name String and the value boxed as a
            // Float.
            Object obj[] = new Object[2];
            obj[0] = mTIName;
            obj[1] = mTI;
            setChanged();
            notifyObservers(obj);
        }
    }
}
