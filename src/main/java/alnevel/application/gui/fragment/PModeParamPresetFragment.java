/*
 * Shows and edits the P-mode preset settings: a probe selector, an invert checkbox, and spinners
 * for priority, gain, map, persistence, scale, wall filter and dynamic range, each filled from a
 * parameter table of the Ultrasys singleton. onActivityCreated binds the views, builds and
 * attaches the adapters, sets the localized labels, reads the stored probe index, subscribes the
 * exam-type labels and then installs listeners. The probe spinner and the invert checkbox write
 * user changes back through mPresetparams.setPresetParam, keyed by each widget's own param id.
 * onResume subscribes the spinners and checkbox to the preset data observable, and onDestroyView
 * unsubscribes them together with the exam-type labels.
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

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.app.AppProc;
import alnevel.application.gui.widget.HCheckBox;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.base.HArrayAdapter;
import alnevel.components.widget.base.HSpinner;
import alnevel.components.widget.base.HTextView;

public class PModeParamPresetFragment extends Fragment {
    MyMainActivity mMyMainActivity;
    HTextView mCurExamType1;
    HTextView mCurExamType2;
    HTextView mselProbelName;
    HTextView mProbelName1;
    HTextView mProbeName2;
    HSpinner mOptProbeSpin;
    HCheckBox mInvertCBox;
    int mInvert;
    HTextView mPrirotyName;
    HSpinner mPrirotySpin;
    HTextView mGainName;
    HSpinner mGainSpin;
    HTextView mMapName;
    HSpinner mMapSpin;
    HTextView mPersistenceName;
    HSpinner mPersistenceSpin;
    HTextView mVelName;
    HSpinner mVelSpin;
    HTextView mWFName;
    HSpinner mWFSpin;
    HSpinner mDRSpin;
    HTextView mDRName;
    /**
     * Copied from the DR label in initSpinnerAdapter so spinner items use the same text size as
     * the labels, which requires findView to have run first.
     */
    float mSpinnerTextSz;
    String[] mFreqArray;
    String[] mOptProbelArray;
    String[] mGainArray;
    String[] mMapArray;
    String[] mPersistenceArray;
    String[] mVelArray;
    String[] mWFArray;
    String[] mPrirotyArray;
    String[] mDRArray;

    HArrayAdapter mFreqAdapter;
    HArrayAdapter mOptProbelAdapter;
    HArrayAdapter mGainAdapter;
    HArrayAdapter mMapAdapter;
    HArrayAdapter mPersistenceAdapter;
    HArrayAdapter mVelAdapter;
    HArrayAdapter mWFAdapter;
    HArrayAdapter mPrirotyAdapter;
    HArrayAdapter mDRAdapter;

    boolean mIsFirstOperate;
    /**
     * Spinner position of the stored probe preset, read from the preset entry whose id is the
     * Select_Probe integer resource.
     */
    int mSelProbePos;

    /**
     * Kept in a field so onDestroyView removes the observers from the same instance they were
     * added to; may be null.
     */
    PresetDialogFragment.ExamTypePresetObservable mExamTypePresetObservable;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.pmode_param_preset_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView needs getView, initUiObservable needs the exam-type views that
        // initView looked up, and initEcho attaches listeners only once the views and adapters
        // exist.
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On each re-show the probe spinner is resynced with the stored preset, which may have
        // changed while the fragment was hidden.
        if (!hidden){
            mIsFirstOperate = true;
            // The stored value is cast to int so it can be used as a spinner position.
            mSelProbePos = (int)Ultrasys.Instance().mPresetparams.getPresetParam(getActivity().getResources().getInteger(R.integer.Select_Probe));
            mOptProbeSpin.setSelection(mSelProbePos, true);
            ((HArrayAdapter)mOptProbeSpin.getAdapter()).setSelectedPosition(mSelProbePos);
            // The selected probe name is shown in angle brackets, for example "<X>" for a probe
            // named X.
            mselProbelName.setText("<" + (String)mOptProbeSpin.getSelectedItem()+">");
        }
    }

    protected void initUnderingData(){
        mMyMainActivity = (MyMainActivity)getActivity();
    }
    protected void initView(){
        // findView runs first because initSpinnerAdapter reads mDRName's text size, and
        // setSpinnerAdapter runs before setViewText because setViewText reads the probe spinner's
        // selected item.
        findView();
        initSpinnerAdapter();
        setSpinnerAdapter();
        setViewText();
        initViewValue();
    }
    protected void initEcho(){
        mOptProbeSpin.setOnItemSelectedListener(mOptProbeSpinListener);
        mInvertCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HCheckBox invertCBox = (HCheckBox)buttonView;
                // Checked is stored as 1 and unchecked as 0 under the checkbox's param id.
                if (invertCBox.isChecked() == true){
                    Ultrasys.Instance().mPresetparams.setPresetParam(invertCBox.getParamId(), 1);
                }else {
                    Ultrasys.Instance().mPresetparams.setPresetParam(invertCBox.getParamId(), 0);
                }
            }
        });
    }
    protected void initUiObservable(){
        // When the preset dialog provides no observable, the exam-type labels are never bound and
        // keep their layout text.
        mExamTypePresetObservable = AppProc.Instance().mPresetDlg.mExamTypeObservable;
        if(mExamTypePresetObservable != null){
            mExamTypePresetObservable.addObserver(mCurExamType1);
            mExamTypePresetObservable.addObserver(mCurExamType2);
            // Observers only receive later changes, so the current exam type is pushed to both
            // labels at once.
            mCurExamType1.update(mExamTypePresetObservable, mExamTypePresetObservable.getExamType());
            mCurExamType2.update(mExamTypePresetObservable, mExamTypePresetObservable.getExamType());
        }
    }

    protected void initSpinnerAdapter(){
        mSpinnerTextSz = mDRName.getTextSize();

        // Each array holds a parameter table's display strings, so a spinner position is the index
        // into that table.
        mOptProbelArray = Ultrasys.Instance().mPidInerface.getSupportProbeName();
        mFreqArray = Ultrasys.Instance().mCScanPara.mFreq.getTableStr();
        mGainArray = Ultrasys.Instance().mCDspPara.mGain.getTableStr();
        mMapArray = Ultrasys.Instance().mCDspPara.mPowerColorMap.getTableStr();
        mPersistenceArray = Ultrasys.Instance().mCDspPara.mFrameCorre.getTableStr();
        // Scale and priority use the table variants that append the unit to each entry.
        mVelArray  = Ultrasys.Instance().mCScanPara.mScale.getTableStrWithUnit();
        mWFArray = Ultrasys.Instance().mCDspPara.mWallFilter.getTableStr();
        mPrirotyArray = Ultrasys.Instance().mCDspPara.mPriority.getmTableStrWithUnit();
        mDRArray = Ultrasys.Instance().mCScanPara.mDynamic.getTableStr();

        // Every adapter uses the platform simple_spinner_item layout and the shared text size.
        mFreqAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mFreqArray, mSpinnerTextSz);
        mOptProbelAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mOptProbelArray, mSpinnerTextSz);
        mGainAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mGainArray, mSpinnerTextSz);
        mMapAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mMapArray, mSpinnerTextSz);
        mPersistenceAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mPersistenceArray, mSpinnerTextSz);
        mVelAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mVelArray, mSpinnerTextSz);
        mWFAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mWFArray, mSpinnerTextSz);
        mPrirotyAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mPrirotyArray, mSpinnerTextSz);
        mDRAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mDRArray, mSpinnerTextSz);
    }

    protected void findView(){
        // getView is non-null only after onCreateView has returned, which holds when this is
        // called from onActivityCreated.
        View view = getView();
        mCurExamType1 = (HTextView) view.findViewById(R.id.exam_type1);
        mCurExamType2 = (HTextView) view.findViewById(R.id.exam_type2);
        mProbelName1 = (HTextView) view.findViewById(R.id.probel_name1);
        mProbeName2 = (HTextView) view.findViewById(R.id.probel_name2);
        mOptProbeSpin = (HSpinner) view.findViewById(R.id.opt_probel_spinner);
        mInvertCBox = (HCheckBox)view.findViewById(R.id.invert_checkbox);
        mselProbelName = (HTextView) view.findViewById(R.id.sel_probel_name);
        mPrirotyName = (HTextView) view.findViewById(R.id.priority_name);
        mPrirotySpin = (HSpinner) view.findViewById(R.id.priority_spinner);
        mGainName = (HTextView) view.findViewById(R.id.gain_name);
        mGainSpin = (HSpinner) view.findViewById(R.id.gain_spinner);
        mMapName = (HTextView) view.findViewById(R.id.map_name);
        mMapSpin = (HSpinner) view.findViewById(R.id.map_spinner);
        mPersistenceName = (HTextView) view.findViewById(R.id.persis_name);
        mPersistenceSpin = (HSpinner) view.findViewById(R.id.persis_spinner);
        mVelName = (HTextView) view.findViewById(R.id.scale_name);
        mVelSpin = (HSpinner) view.findViewById(R.id.scale_spinner);
        mWFName = (HTextView) view.findViewById(R.id.wf_name);
        mWFSpin = (HSpinner) view.findViewById(R.id.wf_spinner);
        mDRName = (HTextView) view.findViewById(R.id.dr_name);
        mDRSpin = (HSpinner) view.findViewById(R.id.dr_spinner);
    }
    protected void setSpinnerAdapter(){
        mOptProbeSpin.setAdapter(mOptProbelAdapter);
        mGainSpin.setAdapter(mGainAdapter);
        mDRSpin.setAdapter(mDRAdapter);
        mPersistenceSpin.setAdapter(mPersistenceAdapter);
        mVelSpin.setAdapter(mVelAdapter);
        mWFSpin.setAdapter(mWFAdapter);
        mPrirotySpin.setAdapter(mPrirotyAdapter);
        mMapSpin.setAdapter(mMapAdapter);
    }
    public void setViewText(){
        // Each label is looked up through the activity's language helper using a string-array
        // resource id.
        mProbelName1.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.All_Probes));
        mProbeName2.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Probe));
        mGainName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.gain));
        mInvertCBox.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Reverse));
        mGainName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.gain));
        mMapName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Map));
        // Concatenation turns a null selection, as with an empty probe list, into the text
        // "<null>".
        mselProbelName.setText("<"+(String)mOptProbeSpin.getSelectedItem()+">");
        mPersistenceName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.PersistenceC));
        mVelName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Scale));
        mWFName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.WallFilter));
        mPrirotyName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.Priority));
        mDRName.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array.DR));

    }
    public void initViewValue(){
        mIsFirstOperate = true;
        // Only records the stored index here; the probe spinner's selection is applied from this
        // value in onHiddenChanged.
        mSelProbePos = (int)Ultrasys.Instance().mPresetparams.getPresetParam(getActivity().getResources().getInteger(R.integer.Select_Probe));
    }
    AdapterView.OnItemSelectedListener mOptProbeSpinListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            HSpinner spinner = (HSpinner)parent;
            HArrayAdapter arrayAdapter = (HArrayAdapter)spinner.getAdapter();
            // While a probe is connected the selection is reverted to the stored preset
            if (ProbeWifiInfo.getIsProbeConnect() == true){
                // The stored index is read back under the spinner's own param id and reapplied, so
                // the user's choice is discarded while connected.
                int probePos = (int)Ultrasys.Instance().mPresetparams.getPresetParam(spinner.getParamId());
                spinner.setSelection(probePos, true);
                arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition());
            }else {
                // With no probe connected the new position is recorded in the adapter and the
                // spinner, then stored as the preset; picking the third probe stores 2.
                arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition());
                spinner.setSelectPosition(position);
                Ultrasys.Instance().mPresetparams.setPresetParam(spinner.getParamId(), position);
            }
            // Refreshed in both branches so the label matches whichever probe ended up selected.
            mselProbelName.setText("<"+(String)mOptProbeSpin.getSelectedItem()+">");
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Subscribing each widget on resume lets preset data changes made elsewhere reach them;
        // the matching removals are in onDestroyView.
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mOptProbeSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mGainSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mDRSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mPersistenceSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mVelSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mWFSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mPrirotySpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mMapSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mInvertCBox);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check mirrors initUiObservable, which adds these observers only when the
        // observable exists.
        if(mExamTypePresetObservable != null){
            mExamTypePresetObservable.deleteObserver(mCurExamType1);
            mExamTypePresetObservable.deleteObserver(mCurExamType2);
        }
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mOptProbeSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mGainSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mDRSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mPersistenceSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mVelSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mWFSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mPrirotySpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mMapSpin);
        Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mInvertCBox);
    }
}
