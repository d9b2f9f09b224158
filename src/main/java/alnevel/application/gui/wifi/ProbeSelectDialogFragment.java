/*
 * Shows a Wi-Fi dialog where the user follows the connection to a probe's network and checks
 * channel congestion, switching between two child fragments that share one container. Setup runs
 * in onActivityCreated: initUnderingData reads screen sizes, scan results and probe networks;
 * initView builds the widgets and the two children and fills the recommended and busy channel
 * labels; initEcho wires the buttons. While the dialog is resumed, the inner HWifiStatusReceiver
 * handles Wi-Fi, supplicant and connectivity broadcasts and pushes fresh scan data, overlap
 * figures and status text into the children. The channel spinner position also serves as the
 * channel number, and the Set button sends it to the probe through Ultrasys.
 */
package alnevel.application.gui.wifi;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.fragment.ChannelAnalysisFragment;
import alnevel.application.gui.fragment.ProbeSelectFragment;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.ModeSwitchFunctionButton;
import alnevel.components.widget.base.HArrayAdapter;
import alnevel.components.widget.base.HButton;
import alnevel.components.widget.base.HSpinner;
import alnevel.components.widget.base.HTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import kernel.HObserver;

/**
 * Must be attached to a MyMainActivity, because several methods cast getActivity() to it and read
 * its permission manager, language table, preset file and screen sizes.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ProbeSelectDialogFragment extends DialogFragment {

    /**
     * Set in initUnderingData and null before it runs. onStart reads it, which works because
     * onActivityCreated is called before onStart.
     */
    public MyMainActivity mMyMainActivity;

    protected WifiManager mWifiManager;

    /**
     * A new receiver is created in each onResume and unregistered in onPause, so its obtain-IP
     * timing does not survive a pause.
     */
    HWifiStatusReceiver mWifiReceiver;

    /*////////////////////////////////////////
    应用UI  数据
    ////////////////////////////////////////*/
    //获取屏幕的宽和高
    protected int mScreenHeightInPx,mScreenWidthInPx;
    /**
     * The dp sizes feed initTextSize and the px sizes feed setDialogPosition. All four are copied
     * from the activity in initUnderingData.
     */
    protected int mScreenHeightInDp,mScreenWidthInDp;

    /**
     * Per-channel overlap figures. The initial 14-slot array is replaced by whatever
     * ProbeWifiInfo.calChannelOverLapping returns, first in initUnderingData and again on every
     * scan broadcast.
     */
    protected float[] mOverlappings = new float[14];
    /**
     * Derived from mOverlappings by the analysis child, then handed back to it and to its
     * histogram view.
     */
    protected HashMap<Integer, Float> mOverlappingsPerChannel = new HashMap<Integer, Float>();

    protected ModeSwitchFunctionButton mSwitchButton;

    /**
     * Compared with the probe id that ProbeInfoViewObserver receives.
     */
    protected int mBeforeProbeID = 0;
    public ProbeSelectFragment mProbeSelectFragment;
    public ChannelAnalysisFragment mChannelAnalysisFragment;

    public HTextView mRecommendChannelText,mBusyChannelText,mRecommendChannel,mBusyChannel;
    /**
     * Filled by setRecommendChannelNumber from calRecommendBusyChannel's result and shown comma
     * separated in mRecommendChannel.
     */
    public int[] mRecommendChannelNumber = new int[3];
    /**
     * Taken from the last entry of the calRecommendBusyChannel result.
     */
    public int     mBusyChannelNumber;

    protected HTextView mChannelSelectText;
    public HSpinner mChannelSpinner;
    protected HArrayAdapter mChannelAdapter;
    protected HButton mChannelSetButton;
    /**
     * Spinner labels. Index 0 is the automatic entry and index n is channel n for 1 to 13, so a
     * spinner position equals a channel number.
     */
    String[] mChannels = new String[14];
    /**
     * Spinner position last sent to the probe or derived from the connected network. The Set
     * button compares against it so that the same value is not sent twice.
     */
    protected int mCurSelectChannel = 0;
    //界面布局数据
    protected int mCurViewContent;
    /**
     * Px size of the channel label after scaling, passed to the adapter so the spinner rows use
     * the same size.
     */
    protected float mSpinnerTextSz;
    protected HButton mWifiConnectButton;

    /*////////////////////////////////////////
    应用数据
    ////////////////////////////////////////*/
    protected List mExamTypes = new ArrayList();

    /**
     * Every visible network from WifiManager, replaced as a whole on each SCAN_RESULTS_AVAILABLE
     * broadcast.
     */
    protected List<ScanResult> mScanResults;
    /**
     * The list ProbeWifiInfo gives after updateProbeScanResults, shown by the probe-select child.
     */
    public List<ScanResult> mProbeScanResults;
    /**
     * Captured at setup and refreshed on connectivity changes. It is used to find the channel of
     * the current network.
     */
    public WifiInfo mCurWifiInfo;

    public void setCurSelectChannel(int channel) {mCurSelectChannel = channel;}

    public int getCurSelectChannel()
    {
        return mCurSelectChannel;
    }

    /*////////////////////////////////////////
    Ultrasys  System Console Interface
    ////////////////////////////////////////*/
    protected ProbeWifiInfo mProbeWifiInfo;


    /*////////////////////////////////////////
    permission
    ////////////////////////////////////////*/
    public String [] mLocationPermissions =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };

    /**
     * create a instance of ProbeSelectDialogFragment
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ProbeSelectDialogFragment newInstance(int num) {
        // The style code travels in the arguments bundle, so it survives recreation of the
        // fragment. onCreate reads it back.
        ProbeSelectDialogFragment f = new ProbeSelectDialogFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("style", num);
        f.setArguments(args);

        return f;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载样式
        int mStyle = getArguments().getInt("style", 0);
        int theme;
        // Codes 1, 2 and 3 give no title, no frame and no input. Any other code falls through to
        // the default label and gives STYLE_NORMAL. Example: newInstance(2) gives STYLE_NO_FRAME.
        switch (mStyle) {
            case 1:
                theme = DialogFragment.STYLE_NO_TITLE;
                break;
            case 2:
                theme = DialogFragment.STYLE_NO_FRAME;
                break;
            case 3:
                theme = DialogFragment.STYLE_NO_INPUT;
                break;
            case 0:
            default:
                theme = DialogFragment.STYLE_NORMAL;
        }
        // A theme of 0 lets DialogFragment pick the theme that matches the chosen style.
        setStyle(theme, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold every id that initView looks up, including fragment_container for
        // the two children.
        View v = inflater.inflate(R.layout.layout_wifi_reference, container);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. initUnderingData sets mMyMainActivity and the scan data that initView
        // reads, and initEcho attaches listeners to widgets that initView found. Reordering these
        // calls would dereference null fields.
        initUnderingData();
        initView();

        initUiObservable();

        initEcho();

        // Starts the periodic probe refresh, with an argument of 5000, before the first onResume.
        mProbeWifiInfo.startRefreshThread(5000);
    }


    @Override
    public void onStart() {
        super.onStart();
        // On recent Android versions, Wi-Fi scan results come back only with location permission
        // granted and location turned on, so both are checked each time the dialog starts.
        if(!mMyMainActivity.mPermissionManager.checkPermissions(mLocationPermissions))
        {
            String[] mListPermissionsNeeded = mMyMainActivity.mPermissionManager.
                    getUnGrantedPermissions(mLocationPermissions);
            // Only the permissions still missing are requested, with 104 passed through as the
            // request code.
            mMyMainActivity.mPermissionManager.requestPermission(mListPermissionsNeeded,
                    104);
        }
        else
        {
            if(!mMyMainActivity.mPermissionManager.isLocationOpen())
            {
                // Reached when permissions are granted but location is off. The manager's tip
                // dialog is shown with code 3.
                mMyMainActivity.mPermissionManager.showTipsDialog(3);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputes the spinner position from the last known connection and scan list. A result
        // of -1 (no match or missing data) becomes position 0, the automatic entry.
        mCurSelectChannel = calConnectWifiChannel(mCurWifiInfo, mScanResults);
        mCurSelectChannel = (mCurSelectChannel >= 0) ? mCurSelectChannel : 0;
        // Both the spinner and the adapter are updated, because the adapter keeps its own selected
        // position apart from the spinner.
        mChannelSpinner.setSelection(mCurSelectChannel, true);
        mChannelAdapter.setSelectedPosition(mCurSelectChannel);

        // Window size, position and transparency are applied again on every resume.
        setDialogPosition();
        // onPause stops the refresh thread; this starts it again (no-op while it runs).
        mProbeWifiInfo.startRefreshThread(5000);

        //注册监听函数
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Six actions in total. HWifiStatusReceiver.onReceive tells them apart by action name.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity, not on the fragment, so onPause has to unregister it from
        // that same activity.
        this.mWifiReceiver = new HWifiStatusReceiver(
                mMyMainActivity);
        mMyMainActivity.registerReceiver(this.mWifiReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i("unregisterBroadcast", "true");
        // Pairs with the registration in onResume. The refresh thread is also stopped here and
        // started again in onResume.
        mMyMainActivity.unregisterReceiver(this.mWifiReceiver);
        this.mProbeWifiInfo.stopRefreshThread();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Must run first in setup, because it fills everything that initView and onResume read. The
     * scan list comes straight from WifiManager and may be empty if no scan has finished yet.
     */
    public void initUnderingData() {
        //获取屏幕的宽和高
        mScreenWidthInPx = ((MyMainActivity) getActivity()).mScreenWidthInPx;
        mScreenHeightInPx = ((MyMainActivity) getActivity()).mScreenHeightInPx;
        mScreenWidthInDp = ((MyMainActivity) getActivity()).mScreenWidthInDp;
        mScreenHeightInDp = ((MyMainActivity) getActivity()).mScreenHeightInDp;

        // Cached so that later code, including the receiver and the click listeners, can reach the
        // activity without getActivity(), which returns null once the fragment is detached.
        mMyMainActivity = ((MyMainActivity) getActivity());

        // updateProbeScanResults is called before getProbeScanResults, so the list read here
        // reflects the current scan.
        mProbeWifiInfo = new ProbeWifiInfo(getActivity());
        mProbeWifiInfo.updateProbeScanResults();
        mProbeScanResults = mProbeWifiInfo.getProbeScanResults();
        // A static lookup that does not depend on the instance created above.
        mCurWifiInfo = ProbeWifiInfo.getCurrentWifiInfo();

        //获取系统WIIF  服务
        mScanResults = ((WifiManager) (mMyMainActivity.getApplicationContext()).getSystemService(Context.WIFI_SERVICE))
                .getScanResults(); // get a list of current networks

        // Overlap figures come from the raw scan list, not the probe-only list, so every nearby
        // network counts toward channel congestion.
        mOverlappings = ProbeWifiInfo.calChannelOverLapping(mScanResults);
    }

    public void initView() {
        // Requires onCreateView to have returned a view, since getView() is null otherwise.
        final View v = getView();

        FragmentManager manager;
        FragmentTransaction ft;

        mSwitchButton = v.findViewById(R.id.fragment_switch_button);
        mSwitchButton.setColors(Color.CYAN, Color.WHITE, Color.CYAN, Color.WHITE, 0, 0);

        // Both children are created fresh here and are reached through these fields afterwards,
        // not looked up by tag.
        mProbeSelectFragment = new ProbeSelectFragment();
        mChannelAnalysisFragment = new ChannelAnalysisFragment();


        mRecommendChannelText = v.findViewById(R.id.recommend_channel_text);
        mBusyChannelText = v.findViewById(R.id.busy_channel_text);
        mRecommendChannel = v.findViewById(R.id.recommend_channel);
        mBusyChannel = v.findViewById(R.id.busy_channel);

        mChannelSelectText = v.findViewById(R.id.channel_select_text);
        mChannelSpinner = v.findViewById(R.id.channel_select_spinner);
        mChannelSetButton = v.findViewById(R.id.channel_set_button);
        // Labels come from the activity's language table, so they follow the app's language
        // setting.
        mChannelSetButton.setText(mMyMainActivity.mLanguage._NLS(R.array.set));
        mChannelSelectText.setText(mMyMainActivity.mLanguage._NLS(R.array.channel_select));
        mRecommendChannelText.setText(mMyMainActivity.mLanguage._NLS(R.array.recommend_channel));
        mBusyChannelText.setText(mMyMainActivity.mLanguage._NLS(R.array.busy_channel));

        manager = getChildFragmentManager();
        ft = manager.beginTransaction();
        // Both children share fragment_container. One transaction adds and hides both, then a
        // second shows only the probe-select child, so the dialog opens on the connection view.
        ft.add(R.id.fragment_container, mProbeSelectFragment, "ProbeSelectFragment");
        ft.add(R.id.fragment_container, mChannelAnalysisFragment, "ChannelAnalysisFragment");
        ft.hide(mProbeSelectFragment);
        ft.hide(mChannelAnalysisFragment);
        // commitAllowingStateLoss does not throw if state was already saved, but the change is
        // then lost on restore.
        ft.commitAllowingStateLoss();
        ft = manager.beginTransaction();
        ft.show(mProbeSelectFragment);
        ft.commitAllowingStateLoss();
        // Records that the connection view is showing. The switch label set next names the
        // analyzer view, which is the one the button will open.
        mCurViewContent = getActivity().getResources().getInteger(R.integer.WIFI_CONNECT_FRAGMENT);
        mSwitchButton.setText(mMyMainActivity.mLanguage._NLS(R.array.wifi_analyzer));


        // Overlap counts are pushed into the analysis child before it is first shown, so it has
        // data from the start.
        mOverlappingsPerChannel = mChannelAnalysisFragment.countAPsOverlapPerChannel(mOverlappings);
        mChannelAnalysisFragment.setOverlapsPerChannel(mOverlappingsPerChannel);

        // Text is scaled before mSpinnerTextSz is read, so the spinner rows use the scaled size.
        initViewsTextSize();

        //获取文本大小
        mSpinnerTextSz = mChannelSelectText.getTextSize();
        // mChannels must be filled before the adapter is built on it.
        initChannelString();
        mChannelAdapter = new HArrayAdapter(
                getActivity(), android.R.layout.simple_spinner_item, mChannels, mSpinnerTextSz);

        mChannelSpinner.setAdapter(mChannelAdapter);

        ProbeWifiInfo.calMinMaxInOverlapping(mOverlappings);
        // If calRecommendBusyChannel gives null, both labels keep the text from the layout.
        int[] minmaxPos = ProbeWifiInfo.calRecommendBusyChannel(mOverlappings);
        if(minmaxPos != null)
        {
            setRecommendChannelNumber(minmaxPos);
            // The busy channel is the last entry of the array, and the first usable entries fill
            // the three recommendations.
            mBusyChannelNumber = minmaxPos[minmaxPos.length - 1];

            // Example: recommendations {1, 6, 11} are shown as 1,6,11.
            mRecommendChannel.setText(Integer.valueOf(mRecommendChannelNumber[0]).toString() +"," +
                    Integer.valueOf(mRecommendChannelNumber[1]).toString() + "," +
                    Integer.valueOf(mRecommendChannelNumber[2]).toString());
            mBusyChannel.setText(Integer.valueOf(mBusyChannelNumber).toString());
        }
    }

    public void initUiObservable() {
    }


    /**
     * Both listeners use the child fragment manager captured here, which is the same manager
     * initView added the children to.
     */
    public void initEcho() {
        final FragmentManager manager = getChildFragmentManager();

        // Each click shows one child, hides the other, updates mCurViewContent and relabels the
        // button with the name of the view it will switch to next.
        mSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integer resources are read again on every click. If mCurViewContent matched
                // neither of them, the click would change nothing.
                if (mCurViewContent == getActivity().getResources().getInteger(R.integer.WIFI_CONNECT_FRAGMENT)) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.show(mChannelAnalysisFragment);
                    ft.hide(mProbeSelectFragment);
                    ft.commitAllowingStateLoss();

                    mCurViewContent = getActivity().getResources().getInteger(R.integer.WIFI_ANALYSIS_FRAGMENT);

                    ((ModeSwitchFunctionButton) v).setText(mMyMainActivity.mLanguage._NLS(R.array.wifi_connect));

                } else if (mCurViewContent == getActivity().getResources().getInteger(R.integer.WIFI_ANALYSIS_FRAGMENT)) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.show(mProbeSelectFragment);
                    ft.hide(mChannelAnalysisFragment);
                    ft.commitAllowingStateLoss();

                    mCurViewContent = getActivity().getResources().getInteger(R.integer.WIFI_CONNECT_FRAGMENT);

                    ((ModeSwitchFunctionButton) v).setText(mMyMainActivity.mLanguage._NLS(R.array.wifi_analyzer));
                }
            }
        });

        mChannelSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Set button does nothing unless current Wi-Fi connection info is available.
                WifiInfo wifiInfo = mProbeWifiInfo.getCurrentWifiInfo();
                if(wifiInfo != null) {
                    byte[] channel = new byte[1];
                    // Spinner positions 0 to 13 fit in one byte. Position 0 is the automatic entry
                    // and position n is channel n. Example: choosing channel 6 sends byte 6.
                    channel[0] = (byte) ProbeSelectDialogFragment.this.mChannelSpinner.getSelectPosition();

                    // The byte is widened to int for the comparison, which is exact for 0 to 13.
                    // Only a changed selection is sent; choosing the current one again shows the
                    // repeat toast.
                    if (ProbeSelectDialogFragment.this.getCurSelectChannel() != channel[0]) {
                        // Sends command 144 with the one-byte payload through the Ultrasys
                        // singleton. The second argument, 1, equals the payload length.
                        Ultrasys.Instance().SendCmdToProbe(
                                144,
                                1,
                                channel);
                        // Recorded right after sending, without waiting for a reply, so a second
                        // press with the same channel counts as a repeat.
                        ProbeSelectDialogFragment.this.setCurSelectChannel(channel[0]);
                        Toast.makeText(mMyMainActivity, mMyMainActivity.mLanguage._NLS(R.array.channel_set_prompt), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mMyMainActivity, mMyMainActivity.mLanguage._NLS(R.array.channel_set_repeat), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }



    /**
     * ///////////////////////////////////
     * UI function
     * /////////////////////////////////
     */
    /**
     * 连接状态显示：连接中、已连接、断开中、未连接等
     */
    public void setConnecting(Context context, String string_wifi_probe_info) {
        // Each status setter writes the probe SSID followed by a status word from the activity's
        // preset file into the probe-select child's status label and sets its progress bar.
        // Receivers registered without a handler run on the main thread, so these view updates
        // happen there.
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info +((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.connecting));
        // The progress bar is visible because connecting is still in progress.
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.VISIBLE);
    }

    public void setConnected(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + ((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.connected));
        // GONE hides the progress bar and also frees its layout space.
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.GONE);
    }

    public void setDisConnecting(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info +((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.disconnecting));
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.GONE);
    }

    public void setDisConnected(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + ((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.disconnected));
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.GONE);
    }

    /**
     * Overload used when the SSID is unknown, so only the status word is shown.
     */
    public void setDisConnected(Context context) {
        this.mProbeSelectFragment.mConnectStatus.setText(((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.disconnected));
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.GONE);
    }

    public void setObtainingIp(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + ((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.obtainIp));
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.VISIBLE);
    }

    public void setAuthenticating(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + ((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.authenticating));
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.VISIBLE);
    }

    public void setAssociating(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + ((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.associating));
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.VISIBLE);
    }

    public void setAssociated(Context context, String string_wifi_probe_info) {
        // This status text is fixed in the source rather than read from the preset file, so it
        // does not follow the language setting.
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + "网络连接成功");
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.VISIBLE);
    }

    public void setCompleted(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + "已连接");
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.VISIBLE);
    }

    /**
     * Writes a fixed status and ignores any SSID.
     */
    public void setDorant() {
        this.mProbeSelectFragment.mConnectStatus.setText("已断开");
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after the supplicant state has been handled, so it replaces whatever status that step
     * just wrote.
     */
    public void setErrorAuthenticating(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + ((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.errorAuthenticating));
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.GONE);
    }

    /**
     * Handles a disconnect reported by the supplicant, which is separate from the network-level
     * setDisConnected path.
     */
    public void setDisConnectedSup(Context context, String string_wifi_probe_info) {
        this.mProbeSelectFragment.mConnectStatus.setText(string_wifi_probe_info + ((MyMainActivity)context).mPresetFile.
                getLanguageString(R.array.disConnectedSup));
        this.mProbeSelectFragment.mConnectStatusPgB.setVisibility(View.GONE);
    }


    /*///////////////////////////////////////////////////////////////////////
     *  wifi connect  Function Impl
     *///////////////////////////////////////////////////////////////////////
    public class HWifiStatusReceiver extends BroadcastReceiver {
        /**
         * Milliseconds spent in OBTAINING_IPADDR, plus one. Each of the other four broadcast
         * actions resets it to 0, as do the CONNECTING, CONNECTED, DISCONNECTING and DISCONNECTED
         * states on a matching network.
         */
        int mObtainIPTimeCount;
        /**
         * Time of the first OBTAINING_IPADDR broadcast since the count was last reset.
         */
        long mObtainIPStartTime;
        /**
         * This field shadows the fragment's mWifiManager, so every use inside the receiver,
         * including isWifiEnabled below, goes through the instance set in the constructor.
         */
        WifiManager mWifiManager;
        /**
         * The same activity the receiver is registered on. It is used here to check the record
         * service.
         */
        MyMainActivity mMainActivity;

        public HWifiStatusReceiver(MyMainActivity activity) {
            this.mMainActivity = activity;
            // Taken from the application context, so the manager is not tied to the activity's
            // lifetime.
            mWifiManager = (WifiManager) (getActivity().getApplicationContext()).getSystemService(Context.WIFI_SERVICE);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // NETWORK_STATE_CHANGED drives the connection status text and is ignored while the
            // probe-select child is hidden.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                if (mProbeSelectFragment.getProbeSelectFragShow()) {
                    // Start time for this broadcast only. The time at OBTAINING_IPADDR is
                    // measured from the first such broadcast since the last reset.
                    long timeStart = System.currentTimeMillis();
                    NetworkInfo mwifiNetworkInfo = intent.
                            getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (mwifiNetworkInfo != null) {
                        NetworkInfo.DetailedState state = mwifiNetworkInfo.getDetailedState();
                        String mExtraInfo = mwifiNetworkInfo.getExtraInfo();
                        // The extra info (quoted SSID) is deprecated and may be null; the
                        // connection info gives the same quoted SSID.
                        if (mExtraInfo == null) mExtraInfo = mWifiManager.getConnectionInfo().getSSID();

                        if (mwifiNetworkInfo.isAvailable()) {
                            Log.i("该网络", "Available");
                        } else {
                            Log.i("该网络", "Not Available");
                        }

                        //去掉两边引号取得WIFISsid
                        if (mExtraInfo.length() >= 2) {
                            // Example: the unknown-SSID placeholder <unknown ssid> becomes unknown
                            // ssid after the first and last characters are cut. Strings shorter
                            // than two characters are skipped.
                            String string_wifi_probe_info = mExtraInfo.substring(1, mExtraInfo.length() - 1);
                            // Only probe networks, or a connection whose SSID is not yet known,
                            // update the status. States are matched by their DetailedState names
                            // as strings, and states not listed below leave the text unchanged.
                            if (ProbeWifiInfo.isProbeSSID(string_wifi_probe_info) ||
                                    string_wifi_probe_info.equals("unknown ssid")) {
                                //connecting wify probe
                                if (state.name().equals("CONNECTING")) {
                                    //重置当前时间流逝
                                    mObtainIPTimeCount = 0;
                                    setConnecting(context,string_wifi_probe_info);
                                } else if (state.name().equals("OBTAINING_IPADDR")) {

                                    // The label is rewritten on every OBTAINING_IPADDR broadcast,
                                    // while the timer carries over from one broadcast to the next.
                                    setObtainingIp(context,string_wifi_probe_info);

                                    long timeStop = System.currentTimeMillis();
                                    if (mObtainIPTimeCount == 0) {
                                        // The first broadcast of this phase sets the start time,
                                        // which gives a count of 1.
                                        mObtainIPStartTime = timeStop;
                                    }
                                    // Plus one so that a count of 0 always means not yet started.
                                    mObtainIPTimeCount = (int) (timeStop - mObtainIPStartTime) + 1;
                                    Log.i("ObtainIPTimeCount", Integer.valueOf(mObtainIPTimeCount).toString());
                                    // Example: a first broadcast at 10000 ms and the next at 11250
                                    // ms give 1251, which reaches the limit of 1000, so after
                                    // about a second in this state the connection is reassociated.
                                    // Later broadcasts keep reassociating until another state or
                                    // action resets the count.
                                    if (mObtainIPTimeCount >= 1000) {
                                        // Only a named probe network is reassociated. An unknown
                                        // SSID only updates the label.
                                        if (ProbeWifiInfo.isProbeSSID(string_wifi_probe_info)) {
                                            mWifiManager.reassociate();
                                        }
                                    }
                                } else if (state.name().equals("CONNECTED")) {
                                    // Leaving OBTAINING_IPADDR for any of the listed states clears
                                    // the timer.
                                    mObtainIPTimeCount = 0;
                                    setConnected(context,string_wifi_probe_info);
                                } else if (state.name().equals("DISCONNECTING")) {
                                    mObtainIPTimeCount = 0;
                                    setDisConnecting(context,string_wifi_probe_info);
                                } else if (state.name().equals("DISCONNECTED")) {
                                    mObtainIPTimeCount = 0;
                                    // When no SSID is known, the overload without a name is used.
                                    if (string_wifi_probe_info.equals("unknown ssid")) {
                                        setDisConnected(context);
                                    } else {
                                        setDisConnected(context,string_wifi_probe_info);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if ((intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)))
            {
                // The timer is reset even while the probe-select child is hidden.
                mObtainIPTimeCount = 0;
                if (mProbeSelectFragment.getProbeSelectFragShow()) {
                    final WifiManager mwifiManager =
                            (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // The default 0 equals WIFI_STATE_DISABLING, so a missing extra takes that
                    // branch, which does nothing.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    switch (wifiState) {
                        //wifi已开启
                        case WifiManager.WIFI_STATE_ENABLED:
                            // Turning Wi-Fi on starts a scan, whose results arrive later as
                            // SCAN_RESULTS_AVAILABLE.
                            mwifiManager.startScan();
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            break;
                        default:
                    }
                }
            } else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                // Scan results are processed even while the probe-select child is hidden, so the
                // analysis data stays current.
                mObtainIPTimeCount = 0;
                //scanresult changed
                //get scanresults
                mScanResults = mWifiManager.getScanResults(); // get a list of current networks
                //analyse channel conjection information
                //refresh lists or channel analysis
                mOverlappings = ProbeWifiInfo.calChannelOverLapping(mScanResults);
                //set scanresults  to channel Analysis frame
                mChannelAnalysisFragment.setScanResults(mScanResults);
                // Follows the same path as initView: raw results become overlap figures, then
                // per-channel counts, which are pushed into the analysis child.
                mOverlappingsPerChannel = mChannelAnalysisFragment.countAPsOverlapPerChannel(
                        mOverlappings);
                mChannelAnalysisFragment.setOverlapsPerChannel(mOverlappingsPerChannel);

                // The probe list is refreshed from the same scan and passed to the probe-select
                // child.
                mProbeWifiInfo.updateProbeScanResults();
                mProbeScanResults = mProbeWifiInfo.getProbeScanResults();
                mProbeSelectFragment.setProbeScanResults(mProbeScanResults);

                ProbeWifiInfo.calMinMaxInOverlapping(mOverlappings);
                int[] minmaxPos = ProbeWifiInfo.calRecommendBusyChannel(mOverlappings);
                // Unlike initView, the labels below are rewritten even when minmaxPos is null. In
                // that case they show the values already held.
                setRecommendChannelNumber(minmaxPos);
                if(minmaxPos != null) {
                    mBusyChannelNumber = minmaxPos[minmaxPos.length - 1];
                }
                mRecommendChannel.setText(Integer.valueOf(mRecommendChannelNumber[0]).toString() +"," +
                        Integer.valueOf(mRecommendChannelNumber[1]).toString() + "," +
                        Integer.valueOf(mRecommendChannelNumber[2]).toString());
                mBusyChannel.setText(Integer.valueOf(mBusyChannelNumber).toString());

                // Each child redraws only while it is visible. The analysis child draws either the
                // network list or the histogram, depending on its current graph view.
                if (mProbeSelectFragment.getProbeSelectFragShow()) {
                    mProbeSelectFragment.setProbeListsShow(mProbeScanResults, mCurWifiInfo);
                }
                if (mChannelAnalysisFragment.getChannelAnalysisShow()) {
                    if (mChannelAnalysisFragment.getCurGraphView() == mChannelAnalysisFragment.WIFI_ANALYSIS_VIEW) {
                        mChannelAnalysisFragment.mWifiAnanlysisView.setScanResultsList(mScanResults);
                    } else if (mChannelAnalysisFragment.getCurGraphView() ==
                            mChannelAnalysisFragment.HISTOGRAM_VIEW) {
                        mChannelAnalysisFragment.mHistogramView.setHistogramValues(mOverlappingsPerChannel);
                    }
                }
            } else if ( intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) )
            {
                //supplicant state change. get new state
                mObtainIPTimeCount = 0;

                // The state is read from the live connection info, not from the intent's extras.
                if (mProbeSelectFragment.getProbeSelectFragShow()) {
                    final WifiManager mwifiManager =
                            (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    final WifiInfo mWifiInfo = mwifiManager.getConnectionInfo();

                    if (mWifiInfo != null) {
                        SupplicantState state = mWifiInfo.getSupplicantState();
                        String mExtraInfo = mWifiInfo.getSSID();
                        //去掉两边引号取得WIFISsid
                        if (mExtraInfo.length() >= 2) {
                            String string_wifi_probe_info = mExtraInfo.substring(1, mExtraInfo.length() - 1);
                            if ( ProbeWifiInfo.isProbeSSID(string_wifi_probe_info) ||
                                    string_wifi_probe_info.equals("unknown ssid"))
                            {
                                // FOUR_WAY_HANDSHAKE and AUTHENTICATING share one label. Other
                                // states, such as COMPLETED, keep the current text.
                                boolean bAuthenticating = state == SupplicantState.FOUR_WAY_HANDSHAKE;
                                bAuthenticating |= state == SupplicantState.AUTHENTICATING;
                                if(bAuthenticating)
                                {
                                    setAuthenticating(context ,string_wifi_probe_info);
                                }
                                else if(state == SupplicantState.ASSOCIATING)
                                {
                                    setAssociating(context ,string_wifi_probe_info);
                                }
                                else if(state == SupplicantState.DISCONNECTED)
                                {
                                    setDisConnectedSup(context,string_wifi_probe_info);
                                }
                                // Checked after the state chain and independent of it, with -1 as
                                // the default when the extra is absent. An authentication error
                                // replaces the text written just above.
                                int errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                                if (errorCode == WifiManager.ERROR_AUTHENTICATING) {
                                    setErrorAuthenticating(context, string_wifi_probe_info);
                                }
                            }
                        }
                    }
                }
            } else if ( intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) )
            {
                // Handled whether or not the probe-select child is showing. Only the list refresh
                // at the end checks visibility.
                mObtainIPTimeCount = 0;

                NetworkInfo mNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                // Only Wi-Fi networks are handled; other network types are ignored.
                if(mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    if(mNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED))
                    {
                        //skip the channel refresh while data is being recorded
                        if(mMainActivity.recordService == null || !mMainActivity.recordService.isRunning())
                        {
                            // Reached when there is no record service or it is not running.
                            final WifiManager mwifiManager =
                                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            final WifiInfo mWifiInfo = mwifiManager.getConnectionInfo();
                            String mExtraInfo = mWifiInfo.getSSID();
                            //去掉两边引号取得WIFISsid
                            if (mExtraInfo.length() >= 2) {
                                String string_wifi_probe_info = mExtraInfo.substring(1, mExtraInfo.length() - 1);
                                // For a probe network, the analysis view gets the connection info
                                // (only while the probe-select child is visible) and the spinner
                                // moves to that network's channel. Any other SSID of two or more
                                // characters changes nothing here.
                                if (ProbeWifiInfo.isProbeSSID(string_wifi_probe_info)) {
                                    if(mProbeSelectFragment.getProbeSelectFragShow()) {
                                        mChannelAnalysisFragment.mWifiAnanlysisView.setWifiInfo(mWifiInfo);
                                    }
                                    mCurWifiInfo = ProbeWifiInfo.getCurrentWifiInfo();
                                    mCurSelectChannel = calConnectWifiChannel(mCurWifiInfo, mScanResults);
                                    mCurSelectChannel = (mCurSelectChannel >= 0) ? mCurSelectChannel : 0;
                                    mChannelSpinner.setSelection(mCurSelectChannel, true);
                                    mChannelAdapter.setSelectedPosition(mCurSelectChannel);
                                }
                            }
                            else {
                                // An SSID shorter than two characters still refreshes the channel
                                // selection.
                                mCurWifiInfo = ProbeWifiInfo.getCurrentWifiInfo();
                                mCurSelectChannel = calConnectWifiChannel(mCurWifiInfo, mScanResults);
                                mCurSelectChannel = (mCurSelectChannel >= 0) ? mCurSelectChannel : 0;
                                mChannelSpinner.setSelection(mCurSelectChannel, true);
                                mChannelAdapter.setSelectedPosition(mCurSelectChannel);
                            }
                        }
                    }
                    else if(mNetworkInfo.getState().equals(NetworkInfo.State.DISCONNECTED))
                    {
                        // If the lookup finds no match, -1 becomes position 0, the automatic
                        // entry.
                        mCurWifiInfo = ProbeWifiInfo.getCurrentWifiInfo();
                        mCurSelectChannel = calConnectWifiChannel(mCurWifiInfo, mScanResults);
                        mCurSelectChannel = (mCurSelectChannel >= 0) ? mCurSelectChannel : 0;
                        mChannelSpinner.setSelection(mCurSelectChannel, true);
                        mChannelAdapter.setSelectedPosition(mCurSelectChannel);
                    }
                    // Runs for every Wi-Fi connectivity broadcast, whether connected or not, and
                    // also while recording.
                    mProbeSelectFragment.setCurWifiInfo(mCurWifiInfo);
                    //if current View fragment is probeSelectFragment
                    if(mProbeSelectFragment != null && mProbeSelectFragment.getProbeSelectFragShow() )
                    {
                        // The probe list uses mProbeScanResults from the last scan broadcast; no
                        // new scan is made here.
                        if(mWifiManager.isWifiEnabled() == true) {
                            mProbeSelectFragment.setProbeListsShow(mProbeScanResults, mCurWifiInfo);
                        }
                    }
                }
            }
        }
    }



    /**
     * ///////////////////////////////////
     * Tool Function
     * /////////////////////////////////
     */

    /**
     * 设置dialog对话框位置
     */
    private void setDialogPosition() {
        // With gravity TOP|LEFT, x and y are offsets from the top-left corner of the screen.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP|Gravity.LEFT);
        android.view.WindowManager.LayoutParams params = window.getAttributes();

        // Integer math: width times 1, then divided by 8. Example: a 1920 px wide screen gives x =
        // 240 and width = 1680, so the dialog covers the right seven eighths at full height and 80
        // percent opacity.
        params.x = mScreenWidthInPx * 1/8;
        params.y = 0;
        params.alpha = 0.8f;
        params.width = mScreenWidthInPx * 7 / 8;
        params.height = mScreenHeightInPx;
        window.setAttributes(params);
    }

    private void initViewsTextSize() {
        // Every label and button that shows text gets the same height-based scaling, with no
        // offset.
        initTextSize(mChannelSelectText, 0);
        initTextSize(mChannelSetButton, 0);

        initTextSize(mRecommendChannelText, 0);
        initTextSize(mBusyChannelText, 0);

        initTextSize(mSwitchButton, 0);

        initTextSize(mRecommendChannel, 0);
        initTextSize(mBusyChannel,0);

    }

    /*
     * get wifi scan Result vector MList
     */
    public List<ScanResult> getScanResults() {
        // Returns the list held at the time of the call. The scan broadcast reassigns the field,
        // so a caller keeps the list that was current when it called.
        return mScanResults;
    }

    public List<ScanResult> getProbeScanResults()
    {
        return mProbeScanResults;
    }

    /**
     * Copies three entries from minmax into mRecommendChannelNumber; an entry equal to 14 is
     * replaced by the entry after it. Example: {14, 3, 5, 9, 12} gives {3, 5, 9}, and the caller
     * takes 12 as the busy channel. Only one following entry is checked, minmax needs three
     * entries plus one for each 14 skipped, and null leaves the old values.
     */
    public void setRecommendChannelNumber(int minmax[])
    {
        if(minmax != null)
        {
            int k = 0;
            for (int i = 0; i < 3; i++)
            {
                mRecommendChannelNumber[i] =  minmax[k];
                if( mRecommendChannelNumber[i] == 14) {
                    mRecommendChannelNumber[i] = minmax[k + 1];
                    k++;
                }
                k++;
            }
        }
    }

    /**
     * Fills the 14 spinner labels from the language table: the automatic entry first, then
     * channels 1 to 13.
     */
    public void initChannelString()
    {
        mChannels[0] = mMyMainActivity.mLanguage._NLS(R.array.channel_auto);
        mChannels[1] = mMyMainActivity.mLanguage._NLS(R.array.channel1);
        mChannels[2] = mMyMainActivity.mLanguage._NLS(R.array.channel2);
        mChannels[3] = mMyMainActivity.mLanguage._NLS(R.array.channel3);
        mChannels[4] = mMyMainActivity.mLanguage._NLS(R.array.channel4);
        mChannels[5] = mMyMainActivity.mLanguage._NLS(R.array.channel5);
        mChannels[6] = mMyMainActivity.mLanguage._NLS(R.array.channel6);
        mChannels[7] = mMyMainActivity.mLanguage._NLS(R.array.channel7);
        mChannels[8] = mMyMainActivity.mLanguage._NLS(R.array.channel8);
        mChannels[9] = mMyMainActivity.mLanguage._NLS(R.array.channel9);
        mChannels[10] = mMyMainActivity.mLanguage._NLS(R.array.channel10);
        mChannels[11] = mMyMainActivity.mLanguage._NLS(R.array.channel11);
        mChannels[12] = mMyMainActivity.mLanguage._NLS(R.array.channel12);
        mChannels[13] = mMyMainActivity.mLanguage._NLS(R.array.channel13);
    }

    /**
     * Wraps each scan SSID in quotes to match the quoted form that WifiInfo.getSSID() returns,
     * then asks ProbeWifiInfo for that result's channel. Example: a network Lab appears as "Lab"
     * in getSSID(); the result with SSID Lab matches and gives, say, channel 6, which is spinner
     * position 6. Returns -1 when either argument is null or nothing matches; the first match
     * wins.
     */
    public int calConnectWifiChannel(WifiInfo wifiInfo, List<ScanResult> scanLists)
    {
        int channel = -1;
        if(wifiInfo != null && scanLists != null) {
            String ssid = "\"";
            for (int i = 0; i < scanLists.size(); i++) {
                ScanResult scanResult = scanLists.get(i);
                ssid += scanResult.SSID;
                ssid += "\"";
                if (wifiInfo.getSSID().equals(ssid)) {
                    channel = ProbeWifiInfo.calSignalChannel(scanResult);
                    break;
                }
                // Resets the buffer to a single quote before the next result.
                ssid = "\"";
            }
        }
        return channel;
    }

    /*///////////////////////////////
     *  UI  Function  Impl
     *///////////////////////////////

    protected void initTextSize(TextView v, int offset) {
        // On screens taller than 500 dp the current px size is scaled by height/500 and then the
        // offset is added; smaller screens only add the offset. Example: 20 px on an 800 dp screen
        // becomes 32 px. Calling this twice on one view compounds the factor.
        if (mScreenHeightInDp > 500) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() * mScreenHeightInDp / 500 + offset);
        } else {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize() + offset);
        }
    }

    /**
     * Refreshes the probe name and image when the connected probe changes.
     */
    public class ProbeInfoViewObserver implements HObserver {
        /**
         * arg must be an Integer probe id, because any other type fails the cast. Nothing happens
         * when the id equals mBeforeProbeID.
         */
        @Override
        public void update(final Observable o, Object arg) {
            //use the current probe name to calculate the probe image and its current status.
            int curProbePID = (Integer) arg;
            if ( curProbePID != mBeforeProbeID)
            {
                // The name comes from the Ultrasys singleton, not from arg; arg only decides
                // whether to refresh.
                String probeNamePlusWSn = Ultrasys.Instance().getPidInerface().mCurProbePID.mProbeName;

                mProbeSelectFragment.mProbeName.setText(probeNamePlusWSn);

                //////////////////////////////////////////////////////////////////////////
                //对比刷新探头照片
                switch (probeNamePlusWSn) {
                    // Each known probe name picks its own drawable. Any other name gets the
                    // noneprobe image.
                    case "C5-2Fs":
                        mProbeSelectFragment.mProbeImage.setImageResource(R.drawable.c5_2fs);
                        break;
                    case "C5-2Ks":
                        mProbeSelectFragment.mProbeImage.setImageResource(R.drawable.c5_2ks);
                        break;
                    case "L11-4Ks":
                        mProbeSelectFragment.mProbeImage.setImageResource(R.drawable.l11_4ks);
                        break;
                    case "C8-5Ks":
                        mProbeSelectFragment.mProbeImage.setImageResource(R.drawable.c8_5ks);
                        break;
                    case "L11-4Gs":
                        mProbeSelectFragment.mProbeImage.setImageResource(R.drawable.l11_4gs);
                        break;
                    case "E10-4Ks":
                        mProbeSelectFragment.mProbeImage.setImageResource(R.drawable.e10_4ks);
                        break;
                    default:
                        mProbeSelectFragment.mProbeImage.setImageResource(R.drawable.noneprobe);
                }
                // The new id is stored in the child fragment's own mBeforeProbeID field.
                mProbeSelectFragment.mBeforeProbeID = curProbePID;
            }
        }
    }
}
