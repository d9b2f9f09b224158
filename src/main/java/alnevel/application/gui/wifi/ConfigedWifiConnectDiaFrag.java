/*
 * Shows a dialog for joining a network picked from a Wi-Fi scan: it shows the network's security
 * flags and signal band in the host activity's language. Its Connect button drops any other
 * current network, stores the credentials and connects on a worker thread. The caller must pass
 * the network in through setSSID and setScanResult before the dialog's activity is created,
 * because initView reads the scan result at once. Creation runs through HDialogFragment:
 * newInstance stores style and title, onCreate applies the style, onActivityCreated fills data,
 * views and listeners, and onResume sizes the text and places the window.
 */
package alnevel.application.gui.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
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

public class ConfigedWifiConnectDiaFrag extends HDialogFragment {

    /** Wifi相关变量 */
    WifiManager mWifiManager;
    ScanResult mScanResult;
    String mSSID, mPassWord;
    Context mContext;
    Handler mHandler;
    Thread mConnectWifiThread;
    /** 是否联网 */
    boolean mIsRun;

    /** 上方提示栏 */
    HTextView mProbeName;
    /** 按钮框 */
    HButton mConnectButton, mCancelButton;
    /** 连接信息框 */
    HTextView mStrengthStatusTv, mKeyMgmtTypeTv;
    /** 连接信息内容框 */
    HTextView mStrengthStatus, mKeyMgmtType;

    /**
     * 获取类实例
     * 
     * @param style
     *            : DialogFragment的样式
     * @param title
     *            : DialogFragment的标题
     * @return ConfigedWifiConnectDiaFrag的实例
     */

    @TargetApi(11)
    public static ConfigedWifiConnectDiaFrag newInstance(int style,
            String title) {
        // Style and title travel in the arguments bundle: HDialogFragment.onCreate reads "style"
        // and initView reads "title".
        ConfigedWifiConnectDiaFrag dialogFragment = new ConfigedWifiConnectDiaFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        bundle.putString("title", title);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /** 其他请看父类onCreate与getArguments().getInt() */

    /**
     * 创建ConfigedWifiConnectDiaFrag的视图
     * 
     * @param inflater
     *            : 布局解析器
     * @param container
     *            : 用于解析的viewGroup视图容器
     * @param savedInstanceState
     *            : 即将销毁状态Bundle
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.configed_connect_dialog_layout,
                container);
        return view;
    }

    /**
     * 初始化数据、组件与事件监听器
     * 
     * @param savedInstanceState
     *            : 即将销毁状态Bundle
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The super call already runs initUnderingData, initView, initUiObservable and initEcho
        // through this class's overrides, so the four steps below run a second time on each
        // creation; initView rebuilds an unstarted connect thread and initEcho rebinds the
        // listeners, so anything added to these steps must tolerate running twice.
        super.onActivityCreated(savedInstanceState);
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls use the screen sizes loaded by initUnderingData, so they must stay after
        // onActivityCreated; they repeat on every resume.
        initViewsTextSize();

        setDialogPosition();
    }

    /**
     * 初始化父类全局变量
     */

    @Override
    protected void initUnderingData() {
        super.initUnderingData();
    }

    /**
     * 初始化组件实例
     */

    @Override
    protected void initView() {
        View view = getView();
        // The host must be MyMainActivity, since the labels below cast this context to it to reach
        // its language table.
        mContext = getContext();
        mProbeName = (HTextView) view.findViewById(R.id.probe_name_connect);
        mStrengthStatusTv = (HTextView) view
                .findViewById(R.id.signal_strength_tv);
        mStrengthStatus = (HTextView) view.findViewById(R.id.strength_status);
        mKeyMgmtTypeTv = (HTextView) view.findViewById(R.id.keymamt_type_tv);
        mKeyMgmtType = (HTextView) view.findViewById(R.id.keymamt_type);
        mConnectButton = (HButton) view.findViewById(R.id.connect_button);
        mCancelButton = (HButton) view.findViewById(R.id.cancel_button);

        /** 连接wifi的密码 */
        mPassWord = "12345678";

        mStrengthStatusTv.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array. signal_strength1));
        mKeyMgmtTypeTv.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array. security));
        mConnectButton.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array. Connect));
        mCancelButton.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array. cancel));

        mWifiManager = (WifiManager) getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        mTitle = getArguments().getString("title");
        mProbeName.setText(mTitle);
        // mScanResult must already be set here or this line throws; its capabilities string is
        // shown unchanged as the security type.
        mKeyMgmtType.setText(mScanResult.capabilities);
        mStrengthStatus.setText(getSignalStength());
        // The thread is only built here and started by the Connect click, so mSSID and mPassWord
        // are read when it runs, not now.
        mConnectWifiThread = new Thread(new Runnable() {

            /**
             * 连接wifi线程
             */

            @Override
            public void run() {
                ProbeWifiInfo.Connect(mContext, mSSID, mPassWord);
            }
        });
    }

    /**
     * 得到信号强度
     * 
     * @return: 信号强度（Strong、Good、Weak、Very weak）
     */

    protected String getSignalStength() {

        // Maps the scan RSSI in dBm to one of five translated labels; e.g. -65 fails the first
        // test (needs -50 or more) and passes the second, giving strength2. Any level above 0 or
        // below -100 falls through to no_signal.
        int level = mScanResult.level;

        if (level <= 0 && level >= -50) {
            return (((MyMainActivity) mContext).mLanguage._NLS(R.array. strength1));
        } else {
            if (level < -50 && level >= -70) {
                return (((MyMainActivity) mContext).mLanguage._NLS(R.array. strength2));
            } else {
                if (level < -70 && level >= -80) {
                    return (((MyMainActivity) mContext).mLanguage._NLS(R.array. strength3));
                } else {
                    if (level < -80 && level >= -100) {
                        return (((MyMainActivity) mContext).mLanguage._NLS(R.array. strength4));
                    } else {
                        return ((MyMainActivity) mContext).mLanguage._NLS(R.array. no_signal);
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
        mConnectButton.setOnClickListener(new View.OnClickListener() {

            @TargetApi(11)
            @Override
            public void onClick(View v) {
                /** 如需关闭之前网络,打开wifi */
                WifiInfo wifiInfo = ProbeWifiInfo
                        .obtainCurrentWifiInfo(mContext);
                // Acts only when already on another network; WifiInfo.getSSID returns the name
                // wrapped in quotes, so mSSID is quoted before comparing. If Wi-Fi is on, that
                // network is disabled and its saved configuration removed; if off, Wi-Fi is turned
                // on instead.
                if (wifiInfo != null
                        && !wifiInfo.getSSID().equals("\"" + mSSID + "\"")) {
                    if (mWifiManager.isWifiEnabled()) {
                        mWifiManager.disableNetwork(wifiInfo.getNetworkId());
                        mWifiManager.removeNetwork(wifiInfo.getNetworkId());
                    } else {
                        ProbeWifiInfo.OpenWifi(getContext());
                    }
                }

                // With no SSID nothing is saved or started, but the dialog still closes.
                if (mSSID != null) {
                    // The same password value goes into the saved preferences and into the connect
                    // thread.
                    ProbeWifiInfo.saveWifiConnectPreferences(mContext, mSSID,
                            mPassWord);
                    // A Thread can be started only once and start() past NEW throws
                    // IllegalThreadStateException, so this check keeps a repeat click from
                    // throwing.
                    if (mConnectWifiThread.getState() == Thread.State.NEW) {
                        mConnectWifiThread.start();
                    }
                }
                dismiss();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @TargetApi(11)
            @Override
            public void onClick(View v) {
                ConfigedWifiConnectDiaFrag.this.dismiss();
            }
        });
    }

    /**
     * 对话框大小设置
     */

    public void setDialogPosition() {
        // Gravity LEFT|TOP makes x and y offsets from the top-left corner. On a 1600 by 800 px
        // screen x = 4.5*1600/16 = 450 and width = 11*1600/16 = 1100, so the dialog ends at 1550
        // px; y = 800/8 = 100.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = (int) (4.5f * mScreenWidthInPx / 16);
        params.y = (1 * mScreenHeightInPx / 8);
        params.alpha = 0.8f;
        params.width = (int) (11.0f * mScreenWidthInPx / 16);
        window.setAttributes(params);
    }

    /**
     * 设置SSID
     */

    public void setSSID(String SSID) {
        this.mSSID = SSID;
    }

    /**
     * 获取SSID
     */

    public String getSSID() {
        return this.mSSID;
    }

    /**
     * 设置ScanResult
     */
    public void setScanResult(ScanResult scanResult) {
        this.mScanResult = scanResult;
    }

    /**
     * 设置不同分辨率屏幕的字体大小
     */
    public void initViewsTextSize() {
        // calTextSize overwrites the shared mTextSize, so each setTextSize uses the latest call
        // above it: the title gets base plus 2*deltaDp, the labels and buttons the base size, and
        // the two value fields base plus deltaDp, where deltaDp is what dip2px returns for 4.
        int deltaDp = ((MyMainActivity)getActivity()).dip2px(getContext(), 4);
        calTextSize(mProbeName, 2 * deltaDp);
        mProbeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        calTextSize(mStrengthStatusTv, 0);
        mStrengthStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mKeyMgmtTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mConnectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        calTextSize(mStrengthStatus, deltaDp);
        mStrengthStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mKeyMgmtType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }
}
