/*
 * Base dialog fragment for Wi-Fi configuration. newInstance stores a style number and an SSID in
 * the arguments, onCreate turns the number into a DialogFragment style and reads the SSID back,
 * and onActivityCreated calls four empty protected hooks in a fixed order for subclasses to fill.
 * The setters store a scan result, the current WifiInfo, a configuration list and a single
 * configuration in protected fields, where those hooks can reach them.
 */
package alnevel.application.gui.wifi;

import android.annotation.TargetApi;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WifiConfigDialogFragment extends DialogFragment {

    protected ScanResult mScanResult;
    protected WifiInfo mWifiInfo;
    protected List<WifiConfiguration> mProbeWifiConfigs;
    protected WifiConfiguration mWifiConfiguration;
    String mSsid;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static WifiConfigDialogFragment newInstance(int styleNum, String ssid) {
        WifiConfigDialogFragment dialogFragment = new WifiConfigDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", styleNum);
        bundle.putString("ssid", ssid);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "style" defaults to 0, and numbers outside 0 to 3 keep STYLE_NORMAL. A theme
        // of 0 lets DialogFragment choose the theme that goes with the style.
        int styleNumber = getArguments().getInt("style", 0);
        int style = DialogFragment.STYLE_NORMAL, theme = 0;
        switch (styleNumber) {
            case 0: style = DialogFragment.STYLE_NORMAL; break;
            case 1: style = DialogFragment.STYLE_NO_TITLE; break;
            case 2: style = DialogFragment.STYLE_NO_FRAME; break;
            case 3: style = DialogFragment.STYLE_NO_INPUT; break;
        }
        setStyle(style, theme);

        // Because it is read from the arguments, the SSID survives the system recreating the
        // fragment.
        mSsid = getArguments().getString("ssid");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The hooks run after the activity exists, so getActivity is non-null inside them. They
        // run in the order data, views, observers, then listeners.
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    public void setScanResult(ScanResult scanResult) {
        this.mScanResult = scanResult;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.mWifiInfo = wifiInfo;
    }

    public void setProbeWifiConfigs(List<WifiConfiguration> wifiConfigs) {
        this.mProbeWifiConfigs = wifiConfigs;
    }

    public void setWifiConfiguration(WifiConfiguration wifiConfiguration) {
        this.mWifiConfiguration = wifiConfiguration;
    }




    protected void initUnderingData(){

    }

    protected void initView(){

    }

    protected void initUiObservable(){

    }

    protected void initEcho(){

    }
}
