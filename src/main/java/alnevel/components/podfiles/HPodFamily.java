/*
 * Collects the pods of one probe in a map keyed by each pod's Id. The six basic-info pods from
 * HProbeBasicInfo are copied in first, then the four scan-control pods, and UpdateDat routes
 * incoming buffers to the pod registered under the given id.
 */
package alnevel.components.podfiles;

import java.util.HashMap;
import java.util.Map;

/**
 * description: pod dat family for a probe
 */
public class HPodFamily {
    Map<Integer, HPod> mPodSet = new HashMap<>();
    public HProbeBasicInfo mBasicInfo;
    public HPodDefbn01.HScanRngCtrl mScanRngCtrl;
    public HPodDefbn01.HBScanCtrl mBSCanCtrl;
    public HPodDefbn01.HCScanCtrl mCScanctrl;
    public HPodDefbn01.HPWScanCtrl mPWScanCtrl;
    int mId;

    public HPodFamily(int id) {
        mId = id;
        mBasicInfo = new HProbeBasicInfo(id);
        SetPodBasicInfo();
        mScanRngCtrl = new HPodDefbn01.HScanRngCtrl();
        AddPod(mScanRngCtrl);
        mBSCanCtrl = new HPodDefbn01.HBScanCtrl();
        AddPod(mBSCanCtrl);
        mCScanctrl = new HPodDefbn01.HCScanCtrl();
        AddPod(mCScanctrl);
        mPWScanCtrl = new HPodDefbn01.HPWScanCtrl();
        AddPod(mPWScanCtrl);
    }

    void AddPod(HPod pod) {
        // A later pod with an equal Id replaces the earlier entry, so a scan-control pod would win
        // over a basic-info one.
        mPodSet.put(pod.Id(), pod);
    }

    public void SetPodBasicInfo() {
        mPodSet.putAll(mBasicInfo.GetPodSet());
    }

    public void ChangeProbeId(int id) {
        // Changes only mId; mBasicInfo keeps the id it was built with.
        mId = id;
    }

    public HPod GetPod(int id) {
        return mPodSet.get(id);
    }

    public int ProbeId() { return mId; }

    public void UpdateDat(int id, byte[] buffer, int len){
        // Ids with no registered pod are ignored.
        if (mPodSet.get(id) != null){
            mPodSet.get(id).UpdateDat(buffer, len);
        }
    }

    public Map GetPodSet(){
        return mPodSet;
    }
}
