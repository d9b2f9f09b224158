/*
 * Fills a status bar with a clock label and a wifi signal indicator for the probe.
 * onActivityCreated casts the host activity and builds a ProbeWifiInfo from it, then looks up the
 * views and writes the time, then makes the indicator clickable. Signal strength reaches the
 * indicator either through setWifiIndicatorStrength or through ProbeSignalStrengthObserver, in
 * both cases as a percentage float.
 */
package alnevel.application.gui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.app.AppProc;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.WifiSignalStrengthIndicator;
import alnevel.components.widget.base.HTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;

import kernel.HObserver;

public class GenStatusBarFragment extends Fragment {
    public HTextView mTimeTextView;

    protected WifiSignalStrengthIndicator mWifiIndicatorView;
    public ProbeWifiInfo mProbeWifiInfo;

    Thread mTimeThread;
    Handler mHandler;

    boolean mIsRun;

    MyMainActivity mMyMainActivity;

    ProbeSignalStrengthObserver mProbeSignalObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View genUIFragment=inflater.inflate(R.layout.gen_status_bar_layout,container,false);
        return genUIFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initUnderingData();

        initView();

        initUiObservable();

        initEcho();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void initEcho()
    {
        mWifiIndicatorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Tapping the indicator hands control to AppProc's prober entry.
                AppProc.Instance().ProberEnter();
            }
        });
    }

    protected void initUiObservable()
    {

    }

    protected void initUnderingData()
    {

        // The host activity must be a MyMainActivity, otherwise this cast throws
        // ClassCastException.
        mMyMainActivity = (MyMainActivity) getActivity();

        mProbeWifiInfo = new ProbeWifiInfo(mMyMainActivity);
    }

    protected void initView()
    {
        View genUIFragment = getView();
        mTimeTextView=(HTextView)genUIFragment.findViewById(R.id.time_text);

        mWifiIndicatorView = (WifiSignalStrengthIndicator)genUIFragment.findViewById(R.id.wifi_indicator);

        // The observer is created during view setup and writes to mWifiIndicatorView, so its
        // updates need initView to have run.
        mProbeSignalObserver = new ProbeSignalStrengthObserver();

        long currentTime = System.currentTimeMillis();
        // The clock text is written once here from the current time in 24-hour form, for example
        // 14:05, using the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String dateTime = simpleDateFormat.format(new Date());
        mTimeTextView.setText(dateTime);
    }

    public void setWifiIndicatorStrength(float value)
    {
        mWifiIndicatorView.setPercentOfSignalStrength(value);
    }

    class ProbeSignalStrengthObserver implements HObserver
    {
        @Override
        public void update(Observable observable, Object data) {

            // data must be a non-null Float; anything else throws on the cast or the unboxing.
            mWifiIndicatorView.setPercentOfSignalStrength((Float)data);
        }
    }

}
