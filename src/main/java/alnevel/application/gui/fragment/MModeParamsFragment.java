/*
 * Shows the M-mode parameter panel: it inflates its layout and keeps references to the name and
 * value views for the mode, dynamic range, gain and VF, where the gain value is an IntTextView.
 * Setup follows the same four-step order used by the other fragments, and the observable and echo
 * steps are empty here.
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

public class MModeParamsFragment extends Fragment
{
    MyMainActivity mMyMainActivity;

    HTextView mMModeName;
    HTextView mMModeDRName;
    HTextView mMModeGainName;
    HTextView mMModeVFName;
    HTextView mMModeDRValue;
    IntTextView mMModeGainValue;
    HTextView mMModeVFValue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.mmode_params_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The view lookups in initView need getView, which is set by the time onActivityCreated
        // runs.
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    protected void initEcho()
    {

    }

    protected void initUiObservable()
    {

    }

    protected void initUnderingData()
    {
        mMyMainActivity = (MyMainActivity)getActivity();

    }

    protected void initView()
    {
        // The casts rely on the layout declaring these ids with the matching widget classes; a
        // mismatch throws ClassCastException here.
        View view = getView();
        mMModeName = (HTextView)view.findViewById(R.id.mmode_name);
        mMModeDRName = (HTextView)view.findViewById(R.id.mmode_dr_name);
        mMModeGainName = (HTextView)view.findViewById(R.id.mmode_gain_name);
        mMModeVFName = (HTextView)view.findViewById(R.id.mmode_vf_name);
        mMModeDRValue = (HTextView)view.findViewById(R.id.mmode_dr_value);
        mMModeGainValue = (IntTextView)view.findViewById(R.id.mmode_gain_value);
        mMModeVFValue = (HTextView)view.findViewById(R.id.mmode_vf_value);

    }

}
