/*
 * Fragment inside a parent probe-selection dialog that lists scanned probe Wi-Fi networks and exam
 * types, opens a connect sub-dialog for a tapped network and, on OK, sends the chosen exam mode to
 * the probe. The scan results and current connection come from the parent, and setProbeListsShow
 * later pushes new ones into both lists. onActivityCreated must run the init steps in order: data,
 * then views, then observers, then click handlers. The exam-type observer is attached while the
 * fragment is resumed or visible and detached on pause or hide; the probe-id observer lives from
 * activity creation until onDestroy.
 */
package alnevel.application.gui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.wifi.ConfigedWifiConnectDiaFrag;
import alnevel.application.gui.wifi.ConnectInfoDiaFrag;
import alnevel.application.gui.wifi.ExamTypeListItemAdapter;
import alnevel.application.gui.wifi.ProbeDiaListItemAdapter;
import alnevel.application.gui.wifi.ProbeSelectDialogFragment;
import alnevel.application.gui.wifi.UnConfigedWifiConnectDiaFrag;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.parameter.ExamTypesId;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.widget.base.HButton;
import alnevel.components.widget.base.HTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kernel.HObserver;

/**
 * 探头列表
 *
 * @see ExamTypeListItemAdapter 扫查方式列表适配器
 * @see ProbeSelectDialogFragment 父窗体
 * @see ProbeDiaListItemAdapter 探头列表适配器
 */
public class ProbeSelectFragment extends Fragment {

    //是否打开了子对话框
    public boolean mProbeConDlgOpen = false;
    //父DialogFragment
    public ProbeSelectDialogFragment mProbeSelectDialogFragment;
    public MyMainActivity mMyMainActivity;
    public HButton mOKButton;
    public HButton mCancelButton;
    //工作状态
    public HTextView mConnectStatus;
    //工作状态进度条
    public ProgressBar mConnectStatusPgB;

    public TextView mTitle;
    //探头名字
    public static TextView mProbeName;
    //探头图片
    public static ImageView mProbeImage;
    //探头列表
    public static ListView mProbeList;

    public Map<String, Object> mImageMap = new HashMap();
    //扫描探头的信号结果
    public List<ScanResult> mProbeScanResults;
    public ProbeWifiInfo mProbeWifiInfo;
    //扫查类型列表
    public ListView mExamList;
    public Map<Integer, String> mExamTypeMap = new HashMap();

    /**
     * Localized exam type names in EXAM_MAP row order, so a list position is also the EXAM_MAP row
     * index.
     */
    public List mExamTypes = new ArrayList();

    public WifiInfo mCurWifiInfo;

    /**
     * Connection seen on the previous setProbeListsShow call; comparing it with the new one
     * decides which widgets need refreshing.
     */
    public WifiInfo mLastWifiInfo;
    public WifiManager mWifiManager;

    boolean mIsRun = true;
    protected Thread mThread;
    //探头列表适配器
    public ProbeDiaListItemAdapter mAdapter;
    //扫查列表适配器
    public ExamTypeListItemAdapter mExamTypesAdapter;

    /**
     * Row of the highlighted exam type in mExamList.
     */
    public int mExamSelPos = 0;
    public int mExamMode = 0;
    /**
     * Mode last sent to or reported by the probe; OK sends a command only when mExamMode differs
     * from it.
     */
    public int mLastExamMode = 0;

    /**
     * Command id for SendCmdToProbe; zero disables sending in the OK handler.
     */
    public int mWCmdId = 0;
    /**
     * Only the first byte of mCmdData is sent, so the payload is the low byte of the exam mode.
     */
    public int mWCmdLen = 1;
    public byte[] mCmdData = new byte[32];

    public View.OnClickListener mOnClickListener;

    public Thread mConnectWifiThread;

    private Handler mWifiHandler;
    //wifi状态接收
    ProbeSelectDialogFragment.HWifiStatusReceiver mWifiReceiver;
    ExamTypeObserver mExamTypeObserver;

    /**
     * Probe id last shown by ProbeInfoViewObserver; it starts at 0, so an update carrying id 0
     * never refreshes the views.
     */
    public int mBeforeProbeID = 0;
    public ProbeInfoViewObserver mProbeInfoViewObserver;
    Handler mHandler;

    /**
     * Set only by onHiddenChanged, so it stays false until the fragment has been hidden or shown
     * once.
     */
    boolean mProbeSelectFragShow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; widgets are looked up later through getView() in
        // initView, which is why that work waits for onActivityCreated.
        View view = inflater.inflate(R.layout.layout_dialog_probe, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the scan results, connection and exam names loaded here, and initEcho
        // needs the views from initView.
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        super.onResume();

        int h1 = mExamList.getMeasuredHeight();
        int h2 = mExamList.getHeight();
        // The observer was created in initUiObservable during onActivityCreated, which runs before
        // onResume, so it is never null here.
        Ultrasys.Instance().mPresetparams.mExamTypeObservable.addObserver(mExamTypeObserver);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume so exam-mode changes do not touch views while
        // paused.
        Ultrasys.Instance().mPresetparams.mExamTypeObservable.deleteObserver(mExamTypeObserver);
        Log.i("unregisterBroadcast", "true");
    }

    protected void initUnderingData() {
        mProbeWifiInfo = new ProbeWifiInfo(getActivity());
        // The parent must be a ProbeSelectDialogFragment, or these casts throw ClassCastException.
        mProbeSelectDialogFragment = (ProbeSelectDialogFragment) this.getParentFragment();
        mProbeScanResults = ((ProbeSelectDialogFragment) this.getParentFragment()).mProbeScanResults;
        mCurWifiInfo = ((ProbeSelectDialogFragment) this.getParentFragment()).mCurWifiInfo;
        // The last and current connection start out equal, so the first setProbeListsShow call
        // compares against the state shown at creation.
        mLastWifiInfo = mCurWifiInfo;
        mMyMainActivity = (MyMainActivity) this.getActivity();
        mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        for (int i = 0; i < ExamTypesId.EXAM_MAP.length; i++) {
            mExamTypes.add(mMyMainActivity.mLanguage._NLS(ExamTypesId.EXAM_MAP[i][0]));
        }

        //通知探头改变扫查方式的命令
        mWCmdId = 76;
        mCmdData[0] = 0;
    }

    /**
     * Replaces the parent set in initUnderingData; the other handlers still call
     * getParentFragment() directly.
     */
    public void setProbeListDlg(ProbeSelectDialogFragment d) {
        mProbeSelectDialogFragment = d;
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void initView() {
        View v = getView();
        mTitle = (TextView) v.findViewById(R.id.dialog_title);

        mProbeName = (TextView) v.findViewById(R.id.probe_id);
        mProbeImage = (ImageView) v.findViewById(R.id.probe_image);
        mProbeList = (ListView) v.findViewById(R.id.probe_list);
        mExamList = (ListView) v.findViewById(R.id.exam_types_list);

        mConnectStatusPgB = (ProgressBar) v.findViewById(R.id.connect_state_indicate);
        mConnectStatus = (HTextView) v.findViewById(R.id.connect_state_tv);
        mOKButton = (HButton) v.findViewById(R.id.ok_button);
        mCancelButton = (HButton) v.findViewById(R.id.cancel_button);

        // The adapter starts with the parent's scan list and connection; setProbeListPos then
        // highlights the row whose SSID matches the connected network.
        mAdapter = new ProbeDiaListItemAdapter(getActivity(), mProbeScanResults, mCurWifiInfo);
        mProbeList.setAdapter(mAdapter);
        setProbeListPos(mCurWifiInfo, mProbeScanResults);
        mAdapter.notifyDataSetChanged();

        mExamTypesAdapter = new ExamTypeListItemAdapter(getActivity(), mExamTypes);
        mExamList.setAdapter(mExamTypesAdapter);

        // Starts with no pending change: mExamMode equals mLastExamMode, so OK sends nothing until
        // another exam type is tapped.
        mExamMode = Ultrasys.Instance().mCurExamMode;
        mLastExamMode = mExamMode;
        mExamSelPos = Ultrasys.Instance().FindExamIndex(mExamMode);
        mExamTypesAdapter.setSelectedPosition(mExamSelPos);
        mExamList.setSelection(mExamSelPos);

        setProbeImage(mCurWifiInfo);
        // With no connection, the exam list loses its adapter, so no exam type can be picked until
        // setProbeListsShow restores it.
        if ((mCurWifiInfo == null) && (mExamList.getAdapter() != null)) {
            mExamList.setAdapter(null);
        } else if ((mCurWifiInfo != null) && (mExamList.getAdapter() != mExamTypesAdapter)) {
            mExamList.setAdapter(mExamTypesAdapter);
        }

        mOKButton.setText(mMyMainActivity.mLanguage._NLS(R.array.ok));
        mCancelButton.setText(mMyMainActivity.mLanguage._NLS(R.array.cancel));
    }

    protected void initUiObservable() {
        mExamTypeObserver = new ExamTypeObserver();
        mProbeInfoViewObserver = new ProbeInfoViewObserver();
        WlanProbe.Instance().mProbeIdObservable.addObserver(mProbeInfoViewObserver);
    }

    protected void initEcho() {
        mProbeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rows with an empty SSID are ignored; only a named network highlights and opens a
                // connect dialog.
                if (mAdapter.getScanList() != null) {
                    String s = mAdapter.getScanList().get(position).SSID;
                    if (!(s == null | s.length() == 0)) {
                        mAdapter.setSelectedPosition(position);
                        mAdapter.notifyDataSetChanged();
                        SubDialogSelect(position);
                    }
                }
            }
        });

        mExamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Column 1 of the EXAM_MAP row is the mode id; column 0 is the name resource used
                // to build mExamTypes.
                mExamMode = ExamTypesId.EXAM_MAP[position][1];
                mExamSelPos = position;
                //保存扫查预设参数
                Ultrasys.Instance().mPresetparams.setPresetParam(0, mExamSelPos);
                // Only the local selection changes here; the probe is told the new mode when OK is
                // pressed.
                mExamTypesAdapter.setSelectedPosition(position);
                ((ListView) adapterView).setSelection(position);
                mExamTypesAdapter.notifyDataSetChanged();
            }
        });

        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with mLastExamMode 3 and a tapped row whose mode is 5, the byte 5 is
                // sent and mLastExamMode becomes 5; a mode of 300 would send 300 & 0xFF = 44.
                // Without a current connection nothing is sent. The parent dialog is dismissed in
                // every case.
                if (ProbeWifiInfo.getCurrentWifiInfo() != null) {
                    if ((mLastExamMode != mExamMode) && (mWCmdId != 0)) {
                        mCmdData[0] = (byte) (mExamMode & 0xFF);
                        Ultrasys.Instance().SendCmdToProbe(mWCmdId, mWCmdLen, mCmdData);
                        mLastExamMode = mExamMode;
                    }
                }
                ((ProbeSelectDialogFragment) getParentFragment()).dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProbeSelectDialogFragment) ProbeSelectFragment.this.getParentFragment()).dismiss();
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // java.util.Observable does not add an observer it already holds, so showing again after
        // onResume registered it does not double-register.
        if (hidden) {
            mProbeSelectFragShow = false;
            Ultrasys.Instance().mPresetparams.mExamTypeObservable.deleteObserver(mExamTypeObserver);
        } else {
            mProbeSelectFragShow = true;
            Ultrasys.Instance().mPresetparams.mExamTypeObservable.addObserver(mExamTypeObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUiObservable; the observer keeps writing to the
        // static views until it is removed.
        WlanProbe.Instance().mProbeIdObservable.deleteObserver(mProbeInfoViewObserver);
    }

    public boolean getProbeSelectFragShow() {
        return this.mProbeSelectFragShow;
    }

    /**
     * Picks one of three dialogs for the tapped row and does nothing while Wi-Fi is off. position
     * indexes mProbeScanResults, so that list must hold the same entries as the adapter's list.
     */
    protected void SubDialogSelect(int position) {
        ConnectInfoDiaFrag cidf;
        ConfigedWifiConnectDiaFrag cwcd;
        UnConfigedWifiConnectDiaFrag uccdf;
        String s = mProbeScanResults.get(position).SSID;
        WifiInfo c = mCurWifiInfo;
        if (mWifiManager.isWifiEnabled()) {
            // WifiInfo.getSSID returns the name in double quotes, so a scanned SSID abc is
            // compared as "abc" with its quotes.
            if (((c != null) && (c.getSSID().equals("\"" + s + "\"")))) {//连接/有密码 已连接，弹出已连接对话框，是否断开
                cidf = ConnectInfoDiaFrag.newInstance(1, s);
                cidf.setScanResult(mProbeScanResults.get(position));
                cidf.setWifiInfo(mCurWifiInfo);
                FragmentManager ft = getChildFragmentManager();
                cidf.show(ft, "ConnectInfoDiaFrag");
            } else {
                // Not connected to this network: a saved configuration for the SSID selects the
                // connect-directly dialog, otherwise the dialog for an unsaved network is shown.
                ProbeWifiInfo.OpenWifi(getContext());
                WifiConfiguration wifiConfiguration = ProbeWifiInfo.getConfigureInfoBySSID(getActivity(), s);
                if (wifiConfiguration != null) { //连接/有密码 已记录,弹出已记录对话框 直接连接
                    cwcd = ConfigedWifiConnectDiaFrag.newInstance(1, s);
                    cwcd.setScanResult(mProbeScanResults.get(position));
                    cwcd.setSSID(s);
                    // Unlike the connected case, which uses the child fragment manager, these two
                    // dialogs are shown through this fragment's own manager.
                    FragmentManager ft = getFragmentManager();
                    cwcd.show(ft, "ConfigedWifiConnectDiaFrag");
                } else {    //连接/无密码
                    uccdf = UnConfigedWifiConnectDiaFrag.newInstance(1, s);
                    uccdf.setSSID(s);
                    FragmentManager ft = getFragmentManager();
                    uccdf.show(ft, "UnConfigedWifiConnectDiaFrag");
                }
            }
        }
    }

    /**
     * w only decides between the empty image and a probe image; the image itself is chosen from
     * the current probe name, and any unknown name falls back to noneprobe.
     */
    private static void setProbeImage(WifiInfo w) {
        if ((w == null) || (w.getSSID().length() == 0)) {
            mProbeImage.setImageResource(R.drawable.noneprobe);
            return;
        }

        String s = Ultrasys.Instance().getPidInerface().mCurProbePID.mProbeName;
        switch (s) {
            case "L11-4Ks":
                mProbeImage.setImageResource(R.drawable.l11_4ks);
                break;
            case "C8-5Ks":
                mProbeImage.setImageResource(R.drawable.c8_5ks);
                break;
            case "C5-2Ks":
                mProbeImage.setImageResource(R.drawable.c5_2ks);
                break;
            case "L11-4Gs":
                mProbeImage.setImageResource(R.drawable.l11_4gs);
                break;
            case "E10-4Ks":
                mProbeImage.setImageResource(R.drawable.e10_4ks);
                break;
            case "C5-2Fs":
                mProbeImage.setImageResource(R.drawable.c5_2fs);
                break;
            default:
                mProbeImage.setImageResource(R.drawable.noneprobe);
                break;
        }
    }

    /**
     * As with the image, the text comes from the current probe id, not from w; a null or empty
     * SSID clears it.
     */
    private static void setProbeName(WifiInfo w) {

        if ((w == null) || (w.getSSID().length() == 0)) {
            mProbeName.setText("");
            return;
        }
        String s = Ultrasys.Instance().getPidInerface().mCurProbePID.mProbeName;
        mProbeName.setText(s);
    }

    public boolean getProbeDlgState() {
        return mProbeConDlgOpen;
    }

    /**
     * Length above 2 skips an SSID holding nothing but its two quotes. The first matching scan
     * entry is highlighted; with no match the previous selection stays.
     */
    public void setProbeListPos(WifiInfo w, List<ScanResult> sr) {
        if ((w != null) && (w.getSSID().length() > 2) && (sr != null)) {
            for (int i = 0; i < sr.size(); i++) {
                if (w.getSSID().equals("\"" + sr.get(i).SSID + "\"")) {
                    mAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }
    }

    //设置探头列表变化后相关界面控件的变化
    public void setProbeListsShow(List<ScanResult> scanResults, WifiInfo wifiInfo) {

        //设置类型
        if (wifiInfo != null) {
            // Going from disconnected to connected restores the exam list, reselects the current
            // exam mode and shows the probe's image and name, but only if the adapter was removed.
            if (mLastWifiInfo == null) {
                if (mExamList.getAdapter() != mExamTypesAdapter) {
                    mExamList.setAdapter(mExamTypesAdapter);
                    mExamSelPos = Ultrasys.Instance().FindExamIndex(Ultrasys.Instance().mCurExamMode);
                    mExamTypesAdapter.setSelectedPosition(mExamSelPos);
                    mExamList.setSelection(mExamSelPos);
                    setProbeImage(wifiInfo);
                    setProbeName(wifiInfo);
                }
            } else if (!mLastWifiInfo.equals(wifiInfo)) {
                // A different connection refreshes the same widgets, again only when the exam list
                // has no exam types adapter.
                if (mExamList.getAdapter() != mExamTypesAdapter) {
                    mExamList.setAdapter(mExamTypesAdapter);
                    mExamSelPos = Ultrasys.Instance().FindExamIndex(Ultrasys.Instance().mCurExamMode);
                    mExamTypesAdapter.setSelectedPosition(mExamSelPos);
                    mExamList.setSelection(mExamSelPos);
                    mExamList.setSelection(mExamSelPos);
                    setProbeImage(wifiInfo);
                    setProbeName(wifiInfo);
                }
            }
        } else {
            // Going from connected to disconnected clears the exam list and shows the empty probe
            // image and name; repeated null calls change nothing.
            if ((mLastWifiInfo != null) && (mExamList.getAdapter() != null)) {
                mExamList.setAdapter(null);
                setProbeImage(wifiInfo);
                setProbeName(wifiInfo);
            }
        }

        //设置列表
        if (scanResults == null) {
            // A null scan list empties the adapter only if the list has one; setProbeListPos does
            // nothing for a null list.
            if (mProbeList.getAdapter() != null) {
                mAdapter.setScanList(null);
                mAdapter.setWifiInfo(null);
                setProbeListPos(wifiInfo, scanResults);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // mLastWifiInfo is updated after both lists, so the next call compares against this
            // connection.
            mAdapter.setScanList(scanResults);
            mAdapter.setWifiInfo(wifiInfo);
            setProbeListPos(wifiInfo, scanResults);
            mAdapter.notifyDataSetChanged();
        }

        //更新 最后wifi连接状态变量
        mLastWifiInfo = wifiInfo;
    }

    /**
     * Changes only the field; the adapter and views keep their state until setProbeListsShow runs.
     */
    public void setCurWifiInfo(WifiInfo w) {
        this.mCurWifiInfo = w;
    }

    /**
     * SubDialogSelect reads this list by position, so it should match what the adapter shows.
     */
    public void setProbeScanResults(List<ScanResult> sr) {
        this.mProbeScanResults = sr;
    }

    /**
     * Runs on each probe id change; arg must be an Integer, or the unboxing cast throws. It
     * refreshes name and image only when the id differs from the one last shown.
     */
    public class ProbeInfoViewObserver implements HObserver {
        @Override
        public void update(Observable o, Object arg) {

            int p = (int) arg;
            if (p != mBeforeProbeID) {
                String probeName = Ultrasys.Instance().getPidInerface().mCurProbePID.mProbeName;
                mProbeName.setText(probeName);
                switch (probeName) {
                    case "L11-4Ks":
                        mProbeImage.setImageResource(R.drawable.l11_4ks);
                        break;
                    case "C8-5Ks":
                        mProbeImage.setImageResource(R.drawable.c8_5ks);
                        break;
                    case "C5-2Ks":
                        mProbeImage.setImageResource(R.drawable.c5_2ks);
                        break;
                    case "L11-4Gs":
                        mProbeImage.setImageResource(R.drawable.l11_4gs);
                        break;
                    case "E10-4Ks":
                        mProbeImage.setImageResource(R.drawable.e10_4ks);
                        break;
                    case "C5-2Fs":
                        mProbeImage.setImageResource(R.drawable.c5_2fs);
                        break;
                    default:
                        mProbeImage.setImageResource(R.drawable.noneprobe);
                        break;
                }
                // Stored only after the views change, so repeated updates with the same id are
                // ignored.
                mBeforeProbeID = p;
            }
        }
    }

    /**
     * Receives the exam mode reported through the preset parameters and highlights its row.
     */
    class ExamTypeObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            int m = (int) data;
            // Treats the reported mode as already applied, so OK resends only if mExamMode differs
            // from it; mExamMode itself is left unchanged.
            mLastExamMode = m;
            mExamTypesAdapter.setSelectedPosition(Ultrasys.Instance().FindExamIndex(m));
            mExamTypesAdapter.notifyDataSetChanged();
            mExamList.setSelection(Ultrasys.Instance().FindExamIndex(m));
        }
    }
}
