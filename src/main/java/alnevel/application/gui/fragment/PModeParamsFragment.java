/*
 * Inflates the P-mode parameter panel and looks up its name and value text views for gain,
 * velocity, wall filter and frequency. initEcho and initUiObservable have empty bodies, so the
 * fetched views receive no text or observers in this class.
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

import alnevel.components.widget.TextView.IntTextView;
import alnevel.components.widget.base.HTextView;

public class PModeParamsFragment extends Fragment {
    MyMainActivity mMyMainActivity;
    HTextView mPModeName;
    HTextView mPModeGainName;
    HTextView mPModeVelName;
    HTextView mPModeWallFilterName;
    HTextView mPModeFreqName;
    IntTextView mPModeGainValue;
    HTextView mPModeVelValue;
    HTextView mPModeWallFilterValue;
    HTextView mPModeFreqValue;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.pmode_params_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView inside initView returns the inflated layout.
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();

    }
    protected void initEcho(){

    }
    protected void initUiObservable(){

    }
    protected void initUnderingData(){
        mMyMainActivity = (MyMainActivity)getActivity();
    }
    protected void initView(){
        // getView is non-null only after onCreateView, which holds when called from
        // onActivityCreated.
        View view = getView();
        mPModeName = (HTextView)view.findViewById(R.id.pmode_name);
        mPModeGainName = (HTextView)view.findViewById(R.id.pmode_gain_name);
        mPModeVelName = (HTextView)view.findViewById(R.id.pmode_vel_name);
        mPModeWallFilterName = (HTextView)view.findViewById(R.id.pmode_wallfilter_name);
        mPModeFreqName = (HTextView)view.findViewById(R.id.pmode_freq_name);
        // The gain value uses IntTextView rather than HTextView, so the layout's view at this id
        // must be of that type or the cast fails.
        mPModeGainValue = (IntTextView)view.findViewById(R.id.pmode_gain_value);
        mPModeVelValue = (HTextView)view.findViewById(R.id.pmode_vel_value);
        mPModeWallFilterValue = (HTextView)view.findViewById(R.id.pmode_wallfilter_value);
        mPModeFreqValue = (HTextView)view.findViewById(R.id.pmode_freq_value);

    }
}
