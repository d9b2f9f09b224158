/*
 * Shows the colour-mode parameter panel: it inflates a fixed layout, binds four name labels,
 * integer views for gain and wall filter and floating-point views for velocity and frequency, then
 * calls Ultrasys.Instance().AddCParaView(). The binding runs from onActivityCreated, using the
 * same chain of setup hooks as CModeParamPresetFragment, and the event and observer hooks are
 * empty here.
 */
package alnevel.application.gui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.TextView.FloatTextView;
import alnevel.components.widget.TextView.IntTextView;
import alnevel.components.widget.base.HTextView;

public class CModeParamsFragment extends Fragment {
	/**
	 * These views are public fields, assigned only in initView.
	 */
	public HTextView mCModeName;
	public HTextView mCModeGainName;
	public HTextView mCModeVelName;
	public HTextView mCModeWallFilterName;
	public HTextView mCModeFreqName;
	
	public IntTextView mCModeGainValue;
	public FloatTextView mCModeVelValue;
	public IntTextView mCModeWallFilterValue;
	public FloatTextView mCModeFreqValue;
	
	MyMainActivity mMyMainActivity;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cmode_params_layout, container,false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUnderingData();
		initView();
		initUiObservable();
		initEcho();
	}
	
	protected void initEcho(){
	}
	
	protected void initUiObservable(){
	}
	
	protected void initUnderingData() {	
		mMyMainActivity = (MyMainActivity)this.getActivity();
	}
	
	protected void initView(){
		// getView() returns the inflated layout here because initView is reached from
		// onActivityCreated, after onCreateView.
		View view = getView();
		mCModeName = (HTextView)view.findViewById(R.id.cmode_name);
		
		mCModeGainName = (HTextView)view.findViewById(R.id.cmode_gain_name);
		mCModeVelName = (HTextView)view.findViewById(R.id.cmode_vel_name);
		mCModeWallFilterName = (HTextView)view.findViewById(R.id.cmode_wallfilter_name);
		mCModeFreqName = (HTextView)view.findViewById(R.id.cmode_freq_name);
		
		mCModeGainValue = (IntTextView)view.findViewById(R.id.cmode_gain_value);
		mCModeVelValue = (FloatTextView)view.findViewById(R.id.cmode_vel_value);
		mCModeWallFilterValue = (IntTextView)view.findViewById(R.id.cmode_wallfilter_value);
		mCModeFreqValue = (FloatTextView)view.findViewById(R.id.cmode_freq_value);
		
		// Called last, after every view field has been assigned.
		AddObsever();
	}
	
	
	public void AddObsever() {
		Ultrasys.Instance().AddCParaView();
	}
}
