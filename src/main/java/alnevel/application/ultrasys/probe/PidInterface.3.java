package alnevel.application.ultrasys.probe;

import alnevel.components.ultrasys.parameter.PIDPara;

import java.util.Observable;
import java.util.Observer;

public class PidInterface {
    public int mSupportProbeNum;
    public PIDPara[] mPIDArray;

    // language observer class
    class LanguageObserver implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            int languageCommon = (Integer) data;
        }
    }

    public String[] getSupportProbeName() {
        // Only the first mSupportProbeNum entries are named, so it must not exceed
        // mPIDArray.length.
        String[] sSupportName = new String[mSupportProbeNum];
        for (int i = 0; i < mSupportProbeNum; i++)
            sSupportName[i] = mPIDArray[i].mProbeName;

        return sSupportName;
    }

    /**
     * Returns the first index whose probe id matches, or -1 if none does; the whole array is
     * searched.
     */
    public int getProbeIdIndex(int id) {
        int Id = -1;

        for (int i = 0; i < mPIDArray.length; i++) {
            if (mPIDArray[i].mProbeId == id) {
                Id = i;
                break;
            }
        }
        return Id;
    }

}
