/*
 * Shows details of the network the device is on (status, signal band, link speed, security flags,
 * IPv4 address and access point BSSID) with translated labels, plus a Disable button that drops
 * that network. The caller must supply setWifiInfo and setScanResult before the dialog's activity
 * is created, since initView reads both at once. Setup follows HDialogFragment: newInstance stores
 * style and title, onCreate applies the style, onActivityCreated loads screen data, views and
 * listeners, and onResume sizes text and places the window.
 */
package alnevel.application.gui.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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

public class ConnectInfoDiaFrag extends HDialogFragment {

    /** Wifi相关变量 */
    WifiManager mWifiManager;
    /**
     * Source of speed, IP, BSSID, RSSI and network id; it is read once in initView, so the dialog
     * shows values as they were when it was set.
     */
    WifiInfo mWifiInfo;
    /** 扫描结果 */
    ScanResult mScanResult;

    /** 上方提示栏 */
    HTextView mProbeName;
    /** 按钮框 */
    HButton mDisableButton, mCancelButton;
    /** 连接信息框 */
    HTextView mConnectStatusTv, mStrengthStatusTv, mConnectSpeedTv,
            mKeyMgmtTypeTv, mIPAddressTv, mAPMACTv;
    /** 连接信息内容框 */
    HTextView mConnectStatus, mStrengthStatus, mConnectSpeed, mKeyMgmtType,
            mIPAddress, mAPMAC;

    /**
     * 获取类实例
     * 
     * @param style
     *            : DialogFragment的样式
     * @param title
     *            : DialogFragment的标题
     * @return ConnectInfoDiaFrag的实例
     */

    @TargetApi(11)
    public static ConnectInfoDiaFrag newInstance(int style, String title) {
        // Same arguments contract as HDialogFragment.newInstance: "style" picks the dialog style
        // in onCreate and "title" becomes the header text in initView.
        ConnectInfoDiaFrag dialogFragment = new ConnectInfoDiaFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        bundle.putString("title", title);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /** 其他请看父类onCreate与getArguments().getInt() */

    /**
     * 创建ConnectInfoDiaFrag的视图
     * @param inflater : 布局解析器
     * @param container : 用于解析的viewGroup视图容器
     * @param savedInstanceState : 即将销毁状态Bundle
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.connect_info_dialog_layout, container);
        return view;
    }

    /**
     * 初始化数据、组件与事件监听器
     * @param savedInstanceState : 即将销毁状态Bundle
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The super call already runs the four init steps through this class's overrides, so they
        // run twice per creation; initEcho therefore binds each listener a second time, replacing
        // the first.
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        // Both calls depend on screen sizes from initUnderingData and repeat on every resume.
        super.onResume();
        setViewsTextSize();
        setDialogPosition();
    }

    /**
     * 初始化组件实例
     */

    @TargetApi(23)
    @Override
    protected void initView() {
        View view = getView();
        mProbeName = (HTextView) view.findViewById(R.id.probe_name_connect);
        mConnectStatusTv = (HTextView) view.findViewById(R.id.connect_status_tv);
        mConnectStatus = (HTextView) view.findViewById(R.id.connect_status);
        mStrengthStatusTv = (HTextView) view.findViewById(R.id.signal_strength_tv);
        mStrengthStatus = (HTextView) view.findViewById(R.id.signal_strength);
        mConnectSpeedTv = (HTextView) view.findViewById(R.id.connect_speed_tv);
        mConnectSpeed = (HTextView) view.findViewById(R.id.connect_speed);
        mKeyMgmtTypeTv = (HTextView) view.findViewById(R.id.keymamt_type_tv);
        mKeyMgmtType = (HTextView) view.findViewById(R.id.keymamt_type);
        mIPAddressTv = (HTextView) view.findViewById(R.id.IP_tv);
        mIPAddress = (HTextView) view.findViewById(R.id.IP);
        mAPMACTv = (HTextView) view.findViewById(R.id.AP_MAC_tv);
        mAPMAC = (HTextView) view.findViewById(R.id.AP_MAC);
        mDisableButton = (HButton) view.findViewById(R.id.disable_button);
        mCancelButton = (HButton) view.findViewById(R.id.cancel_button);

        mConnectStatusTv.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array. status));
        mStrengthStatusTv.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array. signal_strength1));
        mConnectSpeedTv.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array. link_speed));
        mKeyMgmtTypeTv.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array. security));
        mIPAddressTv.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array. IP_address));
        mDisableButton.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array. disable));
        mCancelButton.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array. cancel));

        mWifiManager = (WifiManager) getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        mTitle = getArguments().getString("title");
        mProbeName.setText(mTitle);
        // The status is always the connected label; it is not derived from mWifiInfo.
        mConnectStatus.setText(((MyMainActivity) getActivity()).mLanguage._NLS(R.array. connected));
        mStrengthStatus.setText(getSignalStength());
        // getLinkSpeed reports Mbps, so the unit is appended as text.
        mConnectSpeed.setText(String.valueOf(mWifiInfo.getLinkSpeed()) + "Mbps");
        /** getIpAddress()为小端序，最低字节是第一段 */
        int ip = mWifiInfo.getIpAddress();
        String strIp = (ip & 0xFF) + "."
                + ((ip >> 8) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "."
                + ((ip >> 24) & 0xFF);
        mIPAddress.setText(strIp);
        // Security comes from the scan result rather than mWifiInfo, so the caller must pass both
        // for the same network.
        mKeyMgmtType.setText(mScanResult.capabilities);
        mAPMAC.setText(mWifiInfo.getBSSID());
    }

    /**
     * 得到信号强度
     * @return : 信号强度（Strong、Good、Weak、Very weak）
     */

    protected String getSignalStength() {

        // Uses the live RSSI from WifiInfo with the same bands as the connect dialog: 0 to -50
        // strength1, down to -70 strength2, down to -80 strength3, down to -100 strength4, else
        // no_signal; e.g. -75 gives strength3.
        int level = mWifiInfo.getRssi();
        if (level <= 0 && level >= -50) {
            return (((MyMainActivity) getActivity()).mLanguage._NLS(R.array. strength1));
        } else {
            if (level < -50 && level >= -70) {
                return (((MyMainActivity) getActivity()).mLanguage._NLS(R.array. strength2));
            } else {
                if (level < -70 && level >= -80) {
                    return (((MyMainActivity) getActivity()).mLanguage._NLS(R.array. strength3));
                } else {
                    if (level < -80 && level >= -100) {
                        return (((MyMainActivity) getActivity()).mLanguage._NLS(R.array. strength4));
                    } else {
                        return ((MyMainActivity) getActivity()).mLanguage._NLS(R.array. no_signal);
                    }
                }
            }
        }
    }

    /**
     * 初始化事件监听器
     */

    @Override
    protected void initEcho() {
        mDisableButton.setOnClickListener(new View.OnClickListener() {

            @TargetApi(11)
            @Override
            public void onClick(View v) {
                // With Wi-Fi on, the current network is disabled and its saved configuration
                // removed; with Wi-Fi off it is turned on instead. The dialog closes either way.
                if (mWifiManager.isWifiEnabled()) {
                    mWifiManager.disableNetwork(mWifiInfo.getNetworkId());
                    mWifiManager.removeNetwork(mWifiInfo.getNetworkId());
                } else {
                    ProbeWifiInfo.OpenWifi(getContext());
                }
                ConnectInfoDiaFrag.this.dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @TargetApi(11)
            @Override
            public void onClick(View v) {
                ConnectInfoDiaFrag.this.dismiss();
            }
        });
    }

    /**
     * 对话框大小设置
     */

    public void setDialogPosition() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = (int) (4.5f * mScreenWidthInPx / 16);
        // Same placement as the connect dialog but a little higher: on an 800 px tall screen y =
        // 80 rather than 100; x is 4.5/16 and width 11/16 of the screen width.
        params.y = (mScreenHeightInPx / 10);
        params.alpha = 0.8f;
        params.width = (int) (11.0f * mScreenWidthInPx / 16);
        window.setAttributes(params);
    }

    /**
     * Each calTextSize overwrites mTextSize, and its view argument matters only on the fragment's
     * first call, so order decides sizes: the title gets base plus 2*deltaDp, the status label and
     * five values set between the second and third calls get base plus deltaDp, and the rest,
     * buttons included, get the base size.
     */
    public void setViewsTextSize() {
        int deltaDp = ((MyMainActivity) getActivity()).dip2px(getContext(), (float) 4);
        calTextSize(mProbeName, 2 * deltaDp);
        mProbeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        calTextSize(mConnectStatus, deltaDp);
        mConnectStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mStrengthStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mConnectSpeed.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mKeyMgmtType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mIPAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mAPMAC.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        calTextSize(mConnectStatus, 0);
        mConnectStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mStrengthStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mConnectSpeedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mKeyMgmtTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mIPAddressTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mAPMACTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mDisableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    /***
     * Set方法
     */

    /**
     * 设置ScanResult
     */
    public void setScanResult(ScanResult scanResult) {
        this.mScanResult = scanResult;
    }

    /**
     * 设置Wifi
     */
    public void setWifiInfo(WifiInfo wifiInfo) {
        this.mWifiInfo = wifiInfo;
    }
}
