/*
 * Shows the colour-mode preset page: labelled spinners that each list the display strings of one
 * Ultrasys parameter table, plus a probe choice and an invert checkbox. Setup runs once per view
 * from onActivityCreated in a fixed chain: look up the views, build adapters from the tables,
 * attach them, set the localized labels, then create the probe listener that initEcho attaches.
 * The probe spinner and the checkbox write straight into Ultrasys.Instance().mPresetparams, keyed
 * by each widget's getParamId(). The spinners join the preset data observable in onResume, and the
 * exam type labels join the preset dialog's exam type observable. Both sets of registrations are
 * removed in onDestroyView.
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

public class CModeParamPresetFragment extends Fragment {

	/**
	 * Both labels are added as observers of the exam type observable in initUiObservable and are
	 * seeded there with its current exam type.
	 */
	HTextView mCurExamType1;
	HTextView mCurExamType2;
	
	HTextView mProbelName1;
	
	HTextView mBaselineName;
	HSpinner  mBaselineSpin;
	HTextView mProbeName2;
	HSpinner  mOptProbeSpin;
	HCheckBox mInvertCBox;
	int mInvert;
	HTextView mselProbelName;
	HTextView mFreqName;
	HSpinner mFreqSpin;
	
	HTextView mGainName;
	HSpinner  mGainSpin;	
	HTextView mMapName;
	HSpinner  mMapSpin;
	HTextView mSteerName;
	HSpinner  mSteerSpin;	
	HTextView mPersistenceName;
	HSpinner  mPersistenceSpin;
	HTextView mVelName;
	HSpinner  mVelSpin;	
	HTextView mWFName;
	HSpinner  mWFSpin;	
	HTextView mPrirotyName;
	HSpinner  mPrirotySpin;
	
	/**
	 * Each string array is the display table of one system parameter, and the adapter after it
	 * wraps that array for the matching spinner; all of them are filled in initSpinnerAdapter.
	 */
	String[] mBaselineArray;
	HArrayAdapter mBaselineAdapter;
	String[] mOptProbelArray;
	HArrayAdapter mOptProbelAdapter;
	String[] mFreqArray;
	HArrayAdapter mFreqAdapter;
	String[] mGainArray;
	HArrayAdapter mGainAdapter;
	String[] mMapArray;
	HArrayAdapter mMapAdapter;
	String[] mSteerArray;
	HArrayAdapter mSteerAdapter;
	String[] mPersistenceArray;
	HArrayAdapter mPersistenceAdapter;
	String[] mVelArray;
	HArrayAdapter mVelAdapter;
	String[] mWFArray;
	HArrayAdapter mWFAdapter;
	String[] mPrirotyArray;
	HArrayAdapter mPrirotyAdapter;
	
	/**
	 * Text size of the baseline label, read once in initSpinnerAdapter and passed to every adapter
	 * so that spinner items match the label text.
	 */
	float mSpinnerTextSz;
	
	boolean mIsFirstOperate;
	MyMainActivity mMyMainActivity;
	
	PresetDialogFragment.ExamTypePresetObservable mExamTypePresetObservable;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cmode_param_preset_layout, container, false);	
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: initView binds mCurExamType1/2 and creates mOptProbeSpinListener,
		// which initUiObservable and initEcho then use; running those two earlier would find the
		// fields still null.
		initUnderingData();
		initView();
		initUiObservable();
		initEcho();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs each time the fragment is shown again, so the probe spinner and its label show the
		// stored Select_Probe preset even if it changed while the fragment was hidden.
		if(!hidden){
			mIsFirstOperate = true;
			// The preset store's value is cast to an int spinner position; the key is the
			// Select_Probe integer resource.
			mSelProbePos = (int) Ultrasys.Instance().mPresetparams.getPresetParam(this.getActivity().getResources().getInteger(R.integer.Select_Probe));
			mOptProbeSpin.setSelection(mSelProbePos, true);
			((HArrayAdapter)mOptProbeSpin.getAdapter()).setSelectedPosition(mSelProbePos);
			// If the selected entry reads P, the label becomes <P>.
			mselProbelName.setText("<"+(String)mOptProbeSpin.getSelectedItem()+">");
		}
	}
	
	protected void initUnderingData() {	
		mMyMainActivity = (MyMainActivity)this.getActivity();
	}
	
	protected void initView(){
		// findView must run first because initSpinnerAdapter reads the baseline label's text size,
		// and setSpinnerAdapter must come before setViewText because the probe label is built from
		// the probe spinner's selected item.
		findView();	
		initSpinnerAdapter();
		setSpinnerAdapter();
		setViewText();
		initViewValue();
	}	
	

	protected void initEcho() {
		// The listener object comes from initViewValue, which initView has already run.
		mOptProbeSpin.setOnItemSelectedListener(mOptProbeSpinListener);
		mInvertCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {		
				HCheckBox invertCBox = (HCheckBox)buttonView;
				// The checkbox stores 1 when checked and 0 when cleared, under its own parameter
				// id; no other value is written.
				if (invertCBox.isChecked()) {
					Ultrasys.Instance().mPresetparams.setPresetParam(invertCBox.getParamId(), 1);
				} else {
					Ultrasys.Instance().mPresetparams.setPresetParam(invertCBox.getParamId(), 0);
				}
			}
		});		
	}
	
	protected void initUiObservable(){
		// The observable belongs to the preset dialog held by AppProc and may be null, in which
		// case the exam type labels are neither registered nor seeded.
		mExamTypePresetObservable = AppProc.Instance().mPresetDlg.mExamTypeObservable;
		if(mExamTypePresetObservable != null){
			mExamTypePresetObservable.addObserver(mCurExamType1);
			mExamTypePresetObservable.addObserver(mCurExamType2);
			mCurExamType1.update(mExamTypePresetObservable, mExamTypePresetObservable.getExamType());
			mCurExamType2.update(mExamTypePresetObservable, mExamTypePresetObservable.getExamType());
		}
		
	}
	
	protected void initSpinnerAdapter(){
		// Needs findView to have run, since mBaselineName is read here.
		mSpinnerTextSz = mBaselineName.getTextSize();
		mBaselineArray = Ultrasys.Instance().mCDspPara.mBaseLine.getTableStr();
		mOptProbelArray = Ultrasys.Instance().mPidInerface.getSupportProbeName();
		mFreqArray = Ultrasys.Instance().mCScanPara.mFreq.getTableStr();
		mGainArray = Ultrasys.Instance().mCDspPara.mGain.getTableStr();
		mMapArray = Ultrasys.Instance().mCDspPara.mVelColorMap.getTableStr();
		mSteerArray = Ultrasys.Instance().mCScanPara.mSteer.getTableStr();
		mPersistenceArray = Ultrasys.Instance().mCDspPara.mFrameCorre.getTableStr();
		// The velocity scale and priority entries are taken with their units attached, unlike the
		// other tables.
		mVelArray = Ultrasys.Instance().mCScanPara.mScale.getTableStrWithUnit();
		mWFArray = Ultrasys.Instance().mCDspPara.mWallFilter.getTableStr();
		mPrirotyArray = Ultrasys.Instance().mCDspPara.mPriority.getmTableStrWithUnit();
		
		// Each adapter uses the platform simple_spinner_item layout and the shared text size.
		mBaselineAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mBaselineArray, mSpinnerTextSz);
		mOptProbelAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mOptProbelArray, mSpinnerTextSz);
		mFreqAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mFreqArray, mSpinnerTextSz);
		mGainAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mGainArray, mSpinnerTextSz);
		mMapAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mMapArray, mSpinnerTextSz);
		mSteerAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mSteerArray, mSpinnerTextSz);
		mPersistenceAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mPersistenceArray, mSpinnerTextSz);
		mVelAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mVelArray, mSpinnerTextSz);
		mWFAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mWFArray, mSpinnerTextSz);
		mPrirotyAdapter = new HArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mPrirotyArray, mSpinnerTextSz);
	}
	protected void findView(){
		// getView() returns the inflated layout here because this runs from onActivityCreated,
		// after onCreateView.
		View view = getView();
		mCurExamType1 = (HTextView)view.findViewById(R.id.exam_type1);
		mCurExamType2 = (HTextView)view.findViewById(R.id.exam_type2);
		mProbelName1 = (HTextView)view.findViewById(R.id.probel_name1);
		mBaselineName = (HTextView)view.findViewById(R.id.baseline_name);
		mBaselineSpin   = (HSpinner)view.findViewById(R.id.baseline_spinner);	
		mProbeName2 = (HTextView)view.findViewById(R.id.probel_name2);
		mOptProbeSpin   = (HSpinner)view.findViewById(R.id.opt_probel_spinner);
		mInvertCBox     = (HCheckBox)view.findViewById(R.id.invert_checkbox);
		mselProbelName  = (HTextView)view.findViewById(R.id.sel_probel_name);
		mFreqName = (HTextView)view.findViewById(R.id.freq_name);
		mFreqSpin = (HSpinner)view.findViewById(R.id.freq_spinner);
		
		mGainName = (HTextView)view.findViewById(R.id.gain_name);
		mGainSpin   = (HSpinner)view.findViewById(R.id.gain_spinner);
		mMapName = (HTextView)view.findViewById(R.id.map_name);
		mMapSpin   = (HSpinner)view.findViewById(R.id.map_spinner);
		mSteerName = (HTextView)view.findViewById(R.id.steer_name);
		mSteerSpin   =	(HSpinner)view.findViewById(R.id.steer_spinner);
		mPersistenceName = (HTextView)view.findViewById(R.id.persis_name);
		mPersistenceSpin   = (HSpinner)view.findViewById(R.id.persis_spinner);
		mVelName = (HTextView)view.findViewById(R.id.scale_name);
		mVelSpin   =	(HSpinner)view.findViewById(R.id.scale_spinner);
		mWFName = (HTextView)view.findViewById(R.id.wf_name);
		mWFSpin   =	(HSpinner)view.findViewById(R.id.wf_spinner);
		mPrirotyName = (HTextView)view.findViewById(R.id.priority_name);
		mPrirotySpin   =	(HSpinner)view.findViewById(R.id.priority_spinner);	
	}
	
	protected void setSpinnerAdapter(){
		mBaselineSpin.setAdapter(mBaselineAdapter);
		// The probe spinner's positions index the list of supported probe names, and that position
		// is what the listener stores in the presets.
		mOptProbeSpin.setAdapter(mOptProbelAdapter);
		mGainSpin.setAdapter(mGainAdapter);
		mFreqSpin.setAdapter(mFreqAdapter);
		mMapSpin.setAdapter(mMapAdapter);
		mSteerSpin.setAdapter(mSteerAdapter);
		mPersistenceSpin.setAdapter(mPersistenceAdapter);
		mVelSpin.setAdapter(mVelAdapter);
		mWFSpin.setAdapter(mWFAdapter);
		mPrirotySpin.setAdapter(mPrirotyAdapter);
		
	}
	
	public void setViewText(){
		// Each label text comes from the activity's language helper for a string array resource
		// id.
		mProbelName1.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.All_Probes));
		mProbeName2.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.Probe));
		mGainName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.gain));
		mBaselineName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.BaseLine));
		mInvertCBox.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.Reverse));
		
		mGainName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.gain));
		mMapName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.Map));
		// Reads the probe spinner's current item, so its adapter must already be attached.
		mselProbelName.setText("<"+(String)mOptProbeSpin.getSelectedItem()+">");
		mSteerName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.Steer));
		mPersistenceName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.PersistenceC));
		mVelName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.Scale));
		mWFName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.WallFilter));
		mPrirotyName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.Priority));
		mFreqName.setText(((MyMainActivity)this.getActivity()).mLanguage._NLS(R.array.freq));
	}
	
	/**
	 * Last probe position read from the presets; it is set in initViewValue and again each time
	 * the fragment is shown.
	 */
	int mSelProbePos;
	AdapterView.OnItemSelectedListener mOptProbeSpinListener;
	public void initViewValue(){
		mIsFirstOperate = true;
		mSelProbePos = (int)Ultrasys.Instance().mPresetparams.getPresetParam(this.getActivity().getResources().getInteger(R.integer.Select_Probe));
		
		// Built here but attached in initEcho; it serves only the probe spinner.
		mOptProbeSpinListener = new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {	
				HSpinner spinner = (HSpinner)parent;	
				HArrayAdapter arrayAdapter = (HArrayAdapter)spinner.getAdapter();
				
				// While a probe is connected the probe choice is locked to the stored preset
				if(ProbeWifiInfo.getIsProbeConnect()){
					// The stored position is read under the spinner's own parameter id and
					// selected again, which undoes the user's choice.
					int probePos =  (int) Ultrasys.Instance().mPresetparams.getPresetParam(spinner.getParamId());
					spinner.setSelection(probePos, true);
					arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition());
				}else{			
					// With no probe connected, the adapter highlight and the spinner's own
					// position follow the choice, and the position is written to the presets; for
					// example, picking the third entry stores 2.
					arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition());
					spinner.setSelectPosition(position);
					Ultrasys.Instance().mPresetparams.setPresetParam(spinner.getParamId(), position);					
				}
				// Runs in both branches, so the label shows whichever item the spinner ends up on.
				mselProbelName.setText("<"+(String)mOptProbeSpin.getSelectedItem()+">");	
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {		
			}	
		};
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Every parameter spinner is registered with the preset data observable each time the
		// fragment resumes; onDestroyView removes the same ten spinners.
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mBaselineSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mOptProbeSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mGainSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mFreqSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mMapSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mSteerSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mPersistenceSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mVelSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mWFSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.addObserver(mPrirotySpin);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Guarded the same way as in initUiObservable, since the exam type observable may be null.
		if(mExamTypePresetObservable != null){
			mExamTypePresetObservable.deleteObserver(mCurExamType1);
			mExamTypePresetObservable.deleteObserver(mCurExamType2);
		}
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mBaselineSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mOptProbeSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mGainSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mFreqSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mMapSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mSteerSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mPersistenceSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mVelSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mWFSpin);
		Ultrasys.Instance().mPresetparams.mPresetDataObservable.deleteObserver(mPrirotySpin);
	}	
}
