/*
 * Dialog that offers to join one Wi-Fi network, whose SSID the caller supplies through setSSID,
 * using a fixed password. onActivityCreated runs the setup hooks in order: initView finds the
 * views, sets localized texts and the title from the arguments, and prepares a one-shot thread
 * that calls ProbeWifiInfo.Connect; initEcho then wires the buttons. Connect drops the current
 * network if it differs from the target, saves the SSID and password, starts the thread and closes
 * the dialog. onResume sizes the text and places the window on every show, and the static password
 * is shared, so getPassword returns null until some instance has run initView.
 */
package alnevel.application.gui.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.base.HButton;
import alnevel.components.widget.base.HTextView;

public class UnConfigedWifiConnectDiaFrag extends  HDialogFragment {

    HTextView mProbeName;
    HButton mConnectButton;
    HButton mCancelButton;
    WifiManager mWifiManager;
    String mSSID;
    static String mPassword;
    /**
     * Created once per initView; a Thread can be started only once, which the NEW check in the
     * click handler respects.
     */
    Thread mConnectWifiThread;
    Context mContext;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static UnConfigedWifiConnectDiaFrag newInstance(int styleNum, String title) {
        UnConfigedWifiConnectDiaFrag dialogFragment = new UnConfigedWifiConnectDiaFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("style", styleNum);
        bundle.putString("title", title);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.probe_connect_dialog_layout, container);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run before initEcho, because the listeners are attached to the buttons
        // that initView looks up.
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        super.onResume();


        initViewsTextSize();
        setDialogPosition();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        View view = getView();
        // Captured here for the connect thread and the click handler, both of which run later.
        mContext = getContext();

        mProbeName = (HTextView) view.findViewById(R.id.probe_name_connect);
        mConnectButton = (HButton) view.findViewById(R.id.connect_button);
        mCancelButton = (HButton) view.findViewById(R.id.cancel_button);

        mConnectButton.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Connect));
        mCancelButton.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.cancel));

        mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        mPassword = "12345678";

        mTitle = getArguments().getString("title");
        mProbeName.setText(mTitle);


        // The runnable reads mSSID and mPassword when it runs, not now, so setSSID may still be
        // called after initView.
        mConnectWifiThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ProbeWifiInfo.Connect(mContext, mSSID, mPassword);
            }
        });

    }

    @Override
    protected void initEcho() {

        mConnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View v) {
                final WifiInfo wifiInfo = ProbeWifiInfo.obtainCurrentWifiInfo(mContext);
                // Drop the current network before connecting to the selected one
                if (wifiInfo !=null && !wifiInfo.getSSID().equals("\"" + mSSID + "\"")) {
                    if (mWifiManager.isWifiEnabled()) {
                        mWifiManager.disableNetwork(wifiInfo.getNetworkId());
                        mWifiManager.removeNetwork(wifiInfo.getNetworkId());
                    } else {
                        ProbeWifiInfo.OpenWifi(getContext());
                    }
                }

                if (mSSID != null) {
                    ProbeWifiInfo.saveWifiConnectPreferences(mContext, mSSID, mPassword);

                    // A thread that has already run is TERMINATED, so a later tap saves the
                    // preferences but does not connect again.
                    if (mConnectWifiThread.getState() == Thread.State.NEW) {
                        mConnectWifiThread.start();
                    }
                }
                // The dialog closes whether or not a connection was started.
                dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static String getPassword(){
        return mPassword;
    }

    public void setDialogPosition() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        android.view.WindowManager.LayoutParams lp = window.getAttributes();

        // Example for a 1600×800 px screen: x is 450, width is 1100 and y is 100. The dialog
        // therefore spans 450 to 1550 px horizontally with its top at one eighth of the height,
        // and an alpha of 0.8 makes it partly transparent.
        lp.x = (int) (mScreenWidthInPx * 4.5f / 16);
        lp.y = mScreenHeightInPx * 1 / 8;
        lp.alpha = 0.8f;
        lp.width = (int) (mScreenWidthInPx * 11f / 16);
        window.setAttributes(lp);

    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public String getSSID() {
        return mSSID;
    }

    public void initViewsTextSize() {
        // mTextSize is read after each calTextSize call. The title uses the value computed with
        // twice the 4 dp padding, and both buttons use the second value, computed with no padding.
        int padding =((MyMainActivity) getActivity()).dip2px(getContext(), 4);

        calTextSize(mProbeName, padding * 2);
        mProbeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        calTextSize(mProbeName, 0);
        mConnectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);



    }

}
