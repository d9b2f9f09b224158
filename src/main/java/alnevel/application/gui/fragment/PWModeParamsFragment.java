/*
 * Displays the PW-mode parameter panel. It inflates its layout and binds a name label and a value
 * field for frequency, gain, speed, wall filter, SVD and SV, with the gain value held as an
 * IntTextView. The onActivityCreated sequence matches the preset fragment, but the observer and
 * listener hooks are empty, so nothing here fills in or updates the fields.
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

public class PWModeParamsFragment extends Fragment {
    MyMainActivity mMyMainActivity;
    HTextView mPWModeName;
    HTextView mPWModeFreqName;
    HTextView mPWModeGainName;
    HTextView mPWModeSpeedName;
    HTextView mPWModeWFName;
    HTextView mPWModeSVDName;
    HTextView mPWModeSVName;

    HTextView mPWModeFreqValue;
    IntTextView mPWModeGainValue;
    HTextView mPWModeSpeedValue;
    HTextView mPWModeWFValue;
    HTextView mPWModeSVDValue;
    HTextView mPWModeSVValue;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.pwmode_params_layout, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs getView(), which is only non-null after onCreateView has returned the
        // layout.
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    /**
     * Empty: no listeners are attached to the bound views.
     */
    protected void initEcho() {
    }

    protected void initUiObservable() {}

    protected void initUnderingData() {
        mMyMainActivity = (MyMainActivity) getActivity();
    }

    protected void initView() {
        // Every lookup casts to the widget type that the layout is expected to hold for that id;
        // gain is the only IntTextView.
        View view = getView();
        mPWModeName =(HTextView)view.findViewById(R.id.pwmode_name);

        mPWModeFreqName = (HTextView)view.findViewById(R.id.pwmode_freq_name);
        mPWModeGainName = (HTextView)view.findViewById(R.id.pwmode_gain_name);
        mPWModeSpeedName = (HTextView)view.findViewById(R.id.pwmode_speed_name);
        mPWModeWFName = (HTextView)view.findViewById(R.id.pwmode_wallfilter_name);
        mPWModeSVDName = (HTextView)view.findViewById(R.id.pwmode_svd_name);
        mPWModeSVName =(HTextView)view.findViewById(R.id.pwmode_sv_name);

        mPWModeFreqValue = (HTextView)view.findViewById(R.id.pwmode_freq_value);
        mPWModeGainValue = (IntTextView)view.findViewById(R.id.pwmode_gain_value);
        mPWModeSpeedValue = (HTextView)view.findViewById(R.id.pwmode_speed_value);
        mPWModeWFValue = (HTextView)view.findViewById(R.id.pwmode_wallfilter_value);
        mPWModeSVDValue = (HTextView)view.findViewById(R.id.pwmode_svd_value);
        mPWModeSVValue =(HTextView)view.findViewById(R.id.pwmode_sv_value);

    }
}
