/*
 * Creates the six general pods of a probe (general info, line density, frequencies, TSI, deflect
 * angle and map index) and indexes them by Id for HPodFamily to copy.
 */
package alnevel.components.podfiles;

import java.util.HashMap;
import java.util.Map;

/**
 * description:record the necessary object architecture of a probe
 */
public class HProbeBasicInfo {
    int mProbeId;
    Map<Integer, HPod> mHPodSet;
    public HPodDefbn01.HGenInfo mGenInfo = new HPodDefbn01.HGenInfo();
    public HPodDefbn01.HLineDensity mLineDensity = new HPodDefbn01.HLineDensity();
    public HPodDefbn01.HFreqInfo mFreqInfo = new HPodDefbn01.HFreqInfo();
    public HPodDefbn01.HTsi mTsi = new HPodDefbn01.HTsi();
    public HPodDefbn01.HDeflectAngle mDeflectAngle = new HPodDefbn01.HDeflectAngle();
    public HPodDefbn01.HMapIndex mMapIndex = new HPodDefbn01.HMapIndex();

    public HProbeBasicInfo(int probeId) {
        mProbeId = probeId;
        mHPodSet = new HashMap<>();
        // Keyed by each pod's Id, so pods that return the same Id would keep only the last one
        // put.
        mHPodSet.put(mGenInfo.Id(), mGenInfo);
        mHPodSet.put(mLineDensity.Id(), mLineDensity);
        mHPodSet.put(mFreqInfo.Id(), mFreqInfo);
        mHPodSet.put(mTsi.Id(), mTsi);
        mHPodSet.put(mDeflectAngle.Id(), mDeflectAngle);
        mHPodSet.put(mMapIndex.Id(), mMapIndex);
    }

    public Map GetPodSet() {
        // Returns the internal map itself, which HPodFamily copies with putAll.
        return mHPodSet;
    }
}
