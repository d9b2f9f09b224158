/*
 * Shows the PW-mode preset page. It inflates a layout and binds its labels, check box and
 * spinners, fills the spinners from value tables held by the Ultrasys singleton, and writes the
 * user's probe and invert choices back into Ultrasys preset parameters. Setup runs in
 * onActivityCreated in a fixed order: activity reference, views and adapters, exam-type observers,
 * then listeners. Exam-type labels observe an observable owned by the preset dialog; the parameter
 * spinners join the preset data observable in onResume, and both sets are removed in
 * onDestroyView.
 */
package alnevel.application.gui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.app.AppProc;
import alnevel.application.gui.widget.HCheckBox;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.base.HArrayAdapter;
import alnevel.components.widget.base.HSpinner;
import alnevel.components.widget.base.HTextView;

public class PWModeParamPresetFragment extends Fragment {
    MyMainActivity mMyMainActivity;
    //预置项控件
    HTextView mCurExamType1;
    HTextView mCurExamType2;
    HTextView mProbelName1;
    HTextView mselProbelName;
    HTextView mProbeName2;
    HTextView mBaselineName;
    HTextView mSpeedName;
    HTextView mVolumeName;
    HTextView mDRName;
    HTextView mSteerName;
    HTextView mFreqName;
    HTextView mGainName;
    HTextView mVelName;
    HTextView mWFName;
    HTextView mSVSizeName;
    HTextView mSVPosName;
    HTextView mPesudoMapName;
    HTextView mTraceAreaName;
    HTextView mQoptName;
    HTextView mGrayName;
    HTextView mAngleName;
    HCheckBox mInvertCBox;
    HCheckBox mTimeMarkCBox;
    HCheckBox mPseudoCBox;
    HCheckBox mAutoCalCBox;

    //微调控件
    HSpinner mOptProbeSpin;
    HSpinner mOptProbelSpin;
    HSpinner mBaselineSpin;
    HSpinner mSpeedSpin;
    HSpinner mVolumeSpin;
    HSpinner mDRSpin;
    HSpinner mSteerSpin;
    HSpinner mFreqSpin;
    HSpinner mGainSpin;
    HSpinner mWFSpin;
    HSpinner mVelSpin;
    HSpinner mSVSizeSpin;
    HSpinner mSVPosSpin;
    HSpinner mTraceAreaSpin;
    HSpinner mQoptSpin;
    HSpinner mPesuMAPSpin;
    HSpinner mGraySpin;
    HSpinner mAngleSpin;

    //预置操作类
    HArrayAdapter mOptProbelAdapter;
    HArrayAdapter mBaselineAdapter;
    HArrayAdapter mSpeedAdapter;
    HArrayAdapter mVolumeAdapter;
    HArrayAdapter mDRAdapter;
    HArrayAdapter mSteerAdapter;
    HArrayAdapter mFreqAdapter;
    HArrayAdapter mGainAdapter;
    HArrayAdapter mWFAdapter;
    HArrayAdapter mVelAdapter;
    HArrayAdapter mSVSizeAdapter;
    HArrayAdapter mTraceAreaAdapter;
    HArrayAdapter mQoptAdapter;
    HArrayAdapter mSVPosAdapter;
    HArrayAdapter mPseudoMapAdapter;
    HArrayAdapter mGrayAdapter;
    HArrayAdapter mAngleAdapter;
    PresetDialogFragment.ExamTypePresetObservable mExamTypePresetObservable;

    /**
     * Display strings for the spinners; each adapter wraps one of these arrays, so a spinner
     * position is an index into its array.
     */
    String[] mOptProbelArray;
    String[] mBaselineArray;
    String[] mSpeedArray;
    String[] mVolumeArray;
    String[] mDRArray;
    String[] mSteerArray;
    String[] mFreqArray;
    String[] mGainArray;
    String[] mWFArray;
    String[] mVelArray;
    String[] mSVSizeArray;
    String[] mTraceAreaArray;
    String[] mQoptArray;
    String[] mSVPosArray;
    String[] mPseudoMapArray;
    String[] mGrayArray;
    String[] mAngleArray;

    /**
     * Built in initViewValue and attached to the probe spinner in initEcho; it stays null until
     * initViewValue runs.
     */
    AdapterView.OnItemSelectedListener mOptProbeSpinListener;
    /**
     * Pixel text size taken from the DR label, so every spinner adapter draws its entries at the
     * same size as that label.
     */
    float                              mSpinnerTextSz;

    int mInvert = 0;//翻转-不翻转，默认0表示不翻转；
    /**
     * Index into the probe spinner, read from the Select_Probe preset parameter; refreshed each
     * time the page is shown again.
     */
    int mSelProbePos;
    boolean mIsFirstOperate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.pwmode_param_preset_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView needs getView(), which only exists after onCreateView, and
        // initEcho attaches the listener that initView creates through initViewValue, so calling
        // initEcho first would attach null.
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the page becomes visible again, so the probe spinner matches any preset
        // change made while it was hidden.
        if (!hidden) {
            mIsFirstOperate = true;
            // The resource integer Select_Probe is the parameter id; the stored value is narrowed
            // to an int index, e.g. a stored 2 selects the third probe name.
            mSelProbePos = (int) Ultrasys.Instance().mPresetparams.getPresetParam(getActivity().getResources().getInteger(R.integer.Select_Probe));
            mOptProbeSpin.setSelection(mSelProbePos, true);
            ((HArrayAdapter) mOptProbeSpin.getAdapter()).setSelectedPosition(mSelProbePos);
            // The label shows the selected probe name between angle brackets.
            mselProbelName.setText("<" + (String) mOptProbeSpin.getSelectedItem() + ">");
        }
    }

    protected void initUnderingData() {
        mMyMainActivity = (MyMainActivity) getActivity();
    }

    protected void initView() {
        // findView must come first because every later step uses the views. setSpinnerAdapter must
        // come before setViewText, because setViewText reads the probe spinner's selected item.
        findView();
        initSpinnerAdapter();
        setSpinnerAdapter();
        setViewText();
        initViewValue();
    }

    protected void initEcho() {
        // Attached only after the adapters are set and the views are filled in during initView.
        mOptProbeSpin.setOnItemSelectedListener(mOptProbeSpinListener);
        mInvertCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The parameter id comes from the check box itself, so the handler holds no fixed
                // id.
                HCheckBox invertCBox = (HCheckBox) buttonView;
                // Checked stores 1 and unchecked stores 0 under that parameter id.
                if (invertCBox.isChecked()) {
                    Ultrasys.Instance().mPresetparams.setPresetParam(invertCBox.getParamId(), 1);
                } else {
                    Ultrasys.Instance().mPresetparams.setPresetParam(invertCBox.getParamId(), 0);
                }
            }
        });
    }

    protected void initUiObservable() {
        // Taken from the preset dialog held by AppProc; when it is null, the exam-type labels are
        // never bound here and onDestroyView skips removing them.
        mExamTypePresetObservable = AppProc.Instance().mPresetDlg.mExamTypeObservable;
        if (mExamTypePresetObservable != null) {
            mExamTypePresetObservable.addObserver(mCurExamType1);
            mExamTypePresetObservable.addObserver(mCurExamType2);
            // update is called directly so both labels show the current exam type at once, instead
            // of only after the next change.
            mCurExamType1.update(mExamTypePresetObservable, mExamTypePresetObservable.getExamType());
            mCurExamType2.update(mExamTypePresetObservable, mExamTypePresetObservable.getExamType());
        }
    }

    protected void initSpinnerAdapter() {
        // Requires findView to have run, since mDRName is read here; getTextSize returns pixels,
        // which the adapters receive unchanged.
        mSpinnerTextSz = mDRName.getTextSize();

        mBaselineArray = Ultrasys.Instance().mPWDspPara.mBaseLine.getTableStr();
        mSpeedArray = Ultrasys.Instance().mPWScanPara.mSpeed.getTableStr();
        // The probe names come from the probe interface; their order defines the index stored
        // under Select_Probe and read back in onHiddenChanged.
        mOptProbelArray = Ultrasys.Instance().mPidInerface.getSupportProbeName();
        mVolumeArray = Ultrasys.Instance().mPWDspPara.mPwVolume.getTableStr();
        mDRArray = Ultrasys.Instance().mPWDspPara.mPwDynamic.getTableStr();
        mFreqArray = Ultrasys.Instance().mPWScanPara.mFreq.getTableStr();
        mSteerArray = Ultrasys.Instance().mPWScanPara.mSteer.getTableStr();
        mVelArray = Ultrasys.Instance().mPWScanPara.mScale.getTableStrWithUnit();
        mGainArray = Ultrasys.Instance().mPWDspPara.mGain.getTableStr();
        mWFArray = Ultrasys.Instance().mPWDspPara.mWallFilter.getTableStr();
        mSVSizeArray = Ultrasys.Instance().mPWDspPara.mSv.getTableStrWithUnit();

        // Every adapter uses the platform simple_spinner_item layout and the shared text size, one
        // adapter per value array.
        mBaselineAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mBaselineArray, mSpinnerTextSz);
        mSpeedAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mSpeedArray, mSpinnerTextSz);
        mOptProbelAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mOptProbelArray, mSpinnerTextSz);
        mVolumeAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mVolumeArray, mSpinnerTextSz);
        mDRAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mDRArray, mSpinnerTextSz);
        mFreqAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mFreqArray, mSpinnerTextSz);
        mSteerAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mSteerArray, mSpinnerTextSz);
        mVelAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mVelArray, mSpinnerTextSz);
        mGainAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mGainArray, mSpinnerTextSz);
        mWFAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mWFArray, mSpinnerTextSz);
        mSVSizeAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mSVSizeArray, mSpinnerTextSz);
    }

    /**
     * Returns the first exam-type label typed as a plain TextView for callers outside this
     * fragment.
     */
    public TextView getmCurExamType1() {
        return mCurExamType1;
    }

    protected void findView() {
        // getView() is non-null here only because this runs from onActivityCreated, after
        // onCreateView has returned the inflated layout.
        View view = getView();
        mCurExamType1 = (HTextView) view.findViewById(R.id.exam_type1);
        mProbelName1 = (HTextView) view.findViewById(R.id.probel_name1);
        mCurExamType2 = (HTextView) view.findViewById(R.id.exam_type2);
        mselProbelName = (HTextView) view.findViewById(R.id.sel_probel_name);
        mProbeName2 = (HTextView) view.findViewById(R.id.probel_name2);
        mOptProbeSpin = (HSpinner) view.findViewById(R.id.opt_probel_spinner);
        mPesudoMapName = (HTextView) view.findViewById(R.id.pseudo_map_name);
        mPesuMAPSpin = (HSpinner) view.findViewById(R.id.pseudo_map_spinner);
        mBaselineName = (HTextView) view.findViewById(R.id.baseline_name);
        mBaselineSpin = (HSpinner) view.findViewById(R.id.baseline_spinner);
        mSpeedName = (HTextView) view.findViewById(R.id.speed_name);
        mSpeedSpin = (HSpinner) view.findViewById(R.id.speed_spinner);

        mInvertCBox = (HCheckBox) view.findViewById(R.id.invert_checkbox);

        mVolumeName = (HTextView) view.findViewById(R.id.volume_name);
        mVolumeSpin = (HSpinner) view.findViewById(R.id.volume_spinner);

        mDRName = (HTextView) view.findViewById(R.id.dr_name);
        mDRSpin = (HSpinner) view.findViewById(R.id.dr_spinner);
        // Looks up the same id as mOptProbeSpin, so both fields refer to the same spinner.
        mOptProbelSpin = (HSpinner) view.findViewById(R.id.opt_probel_spinner);

        mSteerName = (HTextView) view.findViewById(R.id.steer_name);
        mSteerSpin = (HSpinner) view.findViewById(R.id.steer_spinner);
        mFreqName = (HTextView) view.findViewById(R.id.freq_name);
        mFreqSpin = (HSpinner) view.findViewById(R.id.freq_spinner);
        mVelName = (HTextView) view.findViewById(R.id.scale_name);
        mVelSpin = (HSpinner) view.findViewById(R.id.scale_spinner);
        mGainName = (HTextView) view.findViewById(R.id.gain_name);
        mGainSpin = (HSpinner) view.findViewById(R.id.gain_spinner);
        mWFName = (HTextView) view.findViewById(R.id.wf_name);
        mWFSpin = (HSpinner) view.findViewById(R.id.wf_spinner);
        mSVSizeName = (HTextView) view.findViewById(R.id.sv_size_name);
        mSVSizeSpin = (HSpinner) view.findViewById(R.id.sv_size_spinner);
        mGrayName = (HTextView) view.findViewById(R.id.gray_name);
        mGraySpin = (HSpinner) view.findViewById(R.id.gray_spinner);
    }


    /**
     * Each spinner gets the adapter built from its matching array in initSpinnerAdapter, which
     * must run first.
     */
    protected void setSpinnerAdapter() {
        mBaselineSpin.setAdapter(mBaselineAdapter);
        mSpeedSpin.setAdapter(mSpeedAdapter);
        mOptProbeSpin.setAdapter(mOptProbelAdapter);
        mVolumeSpin.setAdapter(mVolumeAdapter);
        mDRSpin.setAdapter(mDRAdapter);
        mFreqSpin.setAdapter(mFreqAdapter);
        mSteerSpin.setAdapter(mSteerAdapter);
        mVelSpin.setAdapter(mVelAdapter);
        mGainSpin.setAdapter(mGainAdapter);
        mWFSpin.setAdapter(mWFAdapter);
        mSVSizeSpin.setAdapter(mSVSizeAdapter);
    }

    public void setViewText() {
        // Each label text comes from the activity's language helper, keyed by a string-array
        // resource.
        mProbelName1.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.All_Probes));
        // If the probe spinner has no adapter or no entries, getSelectedItem yields null and
        // string concatenation shows "<null>".
        mselProbelName.setText("<" + (String) mOptProbeSpin.getSelectedItem() + ">");
        mBaselineName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.BaseLine));
        mSpeedName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Speed));
        mInvertCBox.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Reverse));
        mVolumeName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Volume));
        mDRName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.DR));
        mProbeName2.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Probe));
        mSteerName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Steer));
        mFreqName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.freq));
        mVelName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Scale));
        mGainName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.gain));
        mWFName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.WallFilter));
        mSVSizeName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.GateSize));
    }

    public void initViewValue() {
        // Same reads as in onHiddenChanged, done once for the first display.
        mIsFirstOperate = true;
        mSelProbePos = (int) Ultrasys.Instance().mPresetparams.getPresetParam(getActivity().getResources().getInteger(R.integer.Select_Probe));
        mOptProbeSpinListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HSpinner spinner = (HSpinner) parent;
                HArrayAdapter arrayAdapter = (HArrayAdapter) spinner.getAdapter();
                // While a probe is connected the stored probe selection is restored instead of changed
                if (ProbeWifiInfo.getIsProbeConnect()) {
                    // The spinner supplies its own parameter id, so the stored index is read back
                    // and reselected. The user's choice is discarded.
                    int probePos = (int) Ultrasys.Instance().mPresetparams.getPresetParam(spinner.getParamId());
                    spinner.setSelection(probePos, true);
                    // Uses the position actually shown after the restore, not the position that
                    // was clicked.
                    arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition());
                } else {
                    // Without a connected probe the choice is kept: spinner, adapter and the
                    // preset parameter all take the clicked position, e.g. picking the second name
                    // stores 1.
                    arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition());
                    spinner.setSelectPosition(position);
                    Ultrasys.Instance().mPresetparams.setPresetParam(spinner.getParamId(), position);
                }
                // Runs in both branches, so the label always names whichever probe the spinner now
                // shows.
                mselProbelName.setText("<" + (String) mOptProbeSpin.getSelectedItem() + ">");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // Spinners are registered on the shared preset data observable while the view exists;
        // onDestroyView removes the same eleven spinners.
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mBaselineSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mSpeedSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mOptProbeSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mVolumeSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mDRSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mFreqSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mSteerSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mVelSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mGainSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mWFSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mSVSizeSpin);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check mirrors initUiObservable, which only adds the labels when the observable
        // exists.
        if (mExamTypePresetObservable != null) {
            mExamTypePresetObservable.deleteObserver(mCurExamType1);
            mExamTypePresetObservable.deleteObserver(mCurExamType2);
        }
        // Removing the spinners keeps the long-lived Ultrasys observable from holding views of a
        // destroyed layout.
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mBaselineSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mSpeedSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mOptProbeSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mVolumeSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mDRSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mFreqSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mSteerSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mVelSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mGainSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mWFSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mSVSizeSpin);
    }

}
