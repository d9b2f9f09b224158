/*
 * Shows the M-mode preset page: fills the scan speed, probe, gain, dynamic range and line
 * correlation spinners from string tables held by the Ultrasys singleton, writes localized labels,
 * and shows the current exam type on two text views. onActivityCreated runs the setup in a fixed
 * order: views are found, then adapters are built and attached, then labels are written, then the
 * exam-type observers are added, and last the probe listener is attached. Probe choices are stored
 * in Ultrasys presets under the Select_Probe id. While a probe is connected the probe spinner
 * snaps back to the stored value. Observers on shared objects are removed in onDestroyView.
 */
package alnevel.application.gui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.app.AppProc;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.base.HArrayAdapter;
import alnevel.components.widget.base.HSpinner;
import alnevel.components.widget.base.HTextView;

public class MModeParamPresetFragment extends Fragment
{
    String[] mPesuMAPArray;
    String[] mOptProbelArray;
    String[] mSpeedArray;
    String[] mGainArray;
    String[] mDRArray;
    String[] mGrayArray;
    String[] mLineCorrArray;

    float mSpinnerTextSz;

    HArrayAdapter mPesuMAPAdapter;
    HArrayAdapter mOptProbelAdapter;
    HArrayAdapter mSpeedAdapter;
    HArrayAdapter mGainAdapter;
    HArrayAdapter mDRAdapter;
    HArrayAdapter mGrayhAdapter;
    HArrayAdapter mLineCorrAdapter;

    PresetDialogFragment.ExamTypePresetObservable mExamTypePresetObservable;

    AdapterView.OnItemSelectedListener mOptProbeSpinListener;
    /**
     * Probe index last read from presets when the fragment is shown again; it is used as the
     * spinner position, so it must fall within the supported probe list.
     */
    int mSelProbePos;
    boolean mIsFirstOperate;

    HTextView  mCurExamType1;        // 第1页的当前检查项目
    HTextView  mProbelName1;
    HTextView  mProbeName2;
    HTextView  mPesudoMapName;       // 伪彩
    HSpinner   mPesuMAPSpin;

    HSpinner   mOptProbeSpin;
    HTextView  mCurExamType2;        // 第2页的当前检查项目
    HTextView  mselProbelName;
    HTextView  mSpeedName;
    HSpinner   mSpeedSpin;           // 扫查速度

    HTextView  mGainName;
    HSpinner   mGainSpin;            // 增益

    HTextView mDRName;               // 动态范围
    HSpinner  mDRSpin;

    HTextView mGrayName;             // 灰阶等级
    HSpinner  mGrayhSpin;

    HTextView mLineCorrName;         // 线性相关
    HSpinner  mLineCorrSpin;

    MyMainActivity mMyMainActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.mmode_param_preset_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onHiddenChanged (boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // The preset id comes from an integer resource and the stored value is unboxed as an
            // Integer, so a null or non-Integer preset would throw here.
            mSelProbePos = (Integer) Ultrasys.Instance().mPresetparams.getPresetParam(getActivity().getResources().getInteger(R.integer.Select_Probe));
            // The adapter's own selected position is set along with the spinner, so the adapter's
            // marked row matches the shown item.
            mOptProbeSpin.setSelection(mSelProbePos, true);
            ((HArrayAdapter)mOptProbeSpin.getAdapter()).setSelectedPosition(mSelProbePos);
            // The label wraps the probe name in angle brackets, for example "<L7>"; it is
            // refreshed here because the selection may have changed while the fragment was hidden.
            mselProbelName.setText("<" + (String)mOptProbeSpin.getSelectedItem() + ">");
        }
    }

    protected void initUnderingData()
    {
        mMyMainActivity = (MyMainActivity)getActivity();

    }

    protected void initView()
    {
        findView();
        initSpinnerAdapter();
        setSpinnerAdapter();
        setViewText();

        mOptProbeSpinListener = new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The spinner's param id selects which preset entry this listener reads and
                // writes, so the listener is not tied to one hard-coded id.
                HSpinner spin = (HSpinner) parent;
                HArrayAdapter arrayAdapter = (HArrayAdapter) spin.getAdapter();
                // While a probe is connected the choice is refused: the spinner is moved back to
                // the stored preset position and nothing is saved.
                if(ProbeWifiInfo.getIsProbeConnect()) {
                    int probePos = (Integer) Ultrasys.Instance().mPresetparams.getPresetParam(spin.getParamId());
                    spin.setSelection(probePos, true);
                    arrayAdapter.setSelectedPosition(spin.getSelectedItemPosition());
                } else {
                    // Offline the pick is accepted: the adapter mark, the spinner and the stored
                    // preset all take the new position, so onHiddenChanged later restores this
                    // choice.
                    arrayAdapter.setSelectedPosition(spin.getSelectedItemPosition());
                    spin.setSelectPosition(position);
                    Ultrasys.Instance().mPresetparams.setPresetParam(spin.getParamId(), position);
                }

                mselProbelName.setText("<" + (String)mOptProbeSpin.getSelectedItem() + ">");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        };
    }

    protected void initEcho()
    {
        // The listener is attached only after the adapter is set and the label is written, at the
        // end of onActivityCreated.
        mOptProbeSpin.setOnItemSelectedListener(mOptProbeSpinListener);
    }

    protected void initUiObservable()
    {
        // The observable belongs to the preset dialog held by AppProc; if it is null the exam-type
        // views are neither registered nor filled.
        mExamTypePresetObservable = AppProc.Instance().mPresetDlg.mExamTypeObservable;
        if (mExamTypePresetObservable != null) {
            mExamTypePresetObservable.addObserver(mCurExamType1);
            mExamTypePresetObservable.addObserver(mCurExamType2);

            // Both views are pushed the current exam type right away, so they show a value before
            // the first change is announced.
            mCurExamType1.update(mExamTypePresetObservable, mExamTypePresetObservable.getExamType());
            mCurExamType2.update(mExamTypePresetObservable, mExamTypePresetObservable.getExamType());
        }
    }

    protected void initSpinnerAdapter()
    {
        // Spinner items use the same text size as the dynamic range label, so findView must run
        // first or mDRName is null.
        mSpinnerTextSz = mDRName.getTextSize();

        // Each adapter shows the table strings of its matching scan or display parameter; the
        // probe list comes from the supported probe names instead.
        mSpeedArray = Ultrasys.Instance().mMScanPara.mSpeed.getTableStr();
        mOptProbelArray = Ultrasys.Instance().mPidInerface.getSupportProbeName();
        mGainArray = Ultrasys.Instance().mMDspPara.mGain.getTableStr();
        mDRArray = Ultrasys.Instance().mMDspPara.mDynamic.getTableStr();
        mLineCorrArray = Ultrasys.Instance().mMDspPara.mLineCorre.getTableStr();

        mSpeedAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mSpeedArray, mSpinnerTextSz);
        mOptProbelAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mOptProbelArray, mSpinnerTextSz);
        mGainAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mGainArray, mSpinnerTextSz);
        mDRAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mDRArray, mSpinnerTextSz);

        mLineCorrAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mLineCorrArray, mSpinnerTextSz);
    }

    protected void findView()
    {
        // getView is only non-null after onCreateView has returned, which holds because this runs
        // from onActivityCreated.
        View view = getView(); // 根view
        mCurExamType1 = (HTextView)view.findViewById(R.id.m_exam_type1);
        mProbelName1 = (HTextView)view.findViewById(R.id.probel_name1);
        mPesudoMapName = (HTextView)view.findViewById(R.id.pseudo_map_name);
        mPesuMAPSpin = (HSpinner)view.findViewById(R.id.pseudo_map_spinner);
        mProbeName2 = (HTextView)view.findViewById(R.id.probel_name2);
        mOptProbeSpin = (HSpinner)view.findViewById(R.id.opt_probel_spinner);

        mCurExamType2 = (HTextView)view.findViewById(R.id.m_exam_type2);
        mselProbelName = (HTextView)view.findViewById(R.id.m_sel_probel_name);
        mSpeedName = (HTextView)view.findViewById(R.id.speed_name);
        mSpeedSpin = (HSpinner)view.findViewById(R.id.speed_spinner);
        mGainName = (HTextView)view.findViewById(R.id.gain_name);
        mGainSpin = (HSpinner)view.findViewById(R.id.gain_spinner);
        mDRName = (HTextView)view.findViewById(R.id.dr_name);
        mDRSpin = (HSpinner)view.findViewById(R.id.dr_spinner);
        mGrayName = (HTextView)view.findViewById(R.id.gray_name);
        mGrayhSpin = (HSpinner)view.findViewById(R.id.gray_spinner);
        mLineCorrName = (HTextView)view.findViewById(R.id.linecorre_name);
        mLineCorrSpin = (HSpinner)view.findViewById(R.id.linecorre_spinner);
    }

    protected void setSpinnerAdapter()
    {
        // Only these five spinners get an adapter here; the items and the stored preset positions
        // both depend on the order of these string tables.
        mSpeedSpin.setAdapter(mSpeedAdapter);
        mOptProbeSpin.setAdapter(mOptProbelAdapter);
        mGainSpin.setAdapter(mGainAdapter);
        mDRSpin.setAdapter(mDRAdapter);
        mLineCorrSpin.setAdapter(mLineCorrAdapter);
    }

    public void setViewText()
    {
        // Each label text comes from the activity's mLanguage lookup keyed by an array resource
        // id, so the activity must be a MyMainActivity.
        mProbelName1.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.All_Probes));
        mPesudoMapName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Pseudo_Map));
        mProbeName2.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Probe));

        mGainName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.gain));
        mDRName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.DR));
        mGrayName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Gray));
        mLineCorrName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.LineCorre));
        mSpeedName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.ScanSpeed));

        // This needs the probe adapter to be set already; with an empty probe list getSelectedItem
        // returns null and the label becomes "<null>".
        mselProbelName.setText("<" + (String)mOptProbeSpin.getSelectedItem() + ">");
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mExamTypePresetObservable != null) {
            mExamTypePresetObservable.deleteObserver(mCurExamType1);
            mExamTypePresetObservable.deleteObserver(mCurExamType2);
        }

        // The five spinners that have adapters are detached from the shared preset data
        // observable, so the singleton keeps no references to views of the destroyed layout.
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mSpeedSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mOptProbeSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mGainSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mDRSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mLineCorrSpin);
    }
}
