/*
 * Hosts the ultrasound display screen and ties its lifecycle to the probe Wi-Fi link, system
 * broadcast receivers and screen capture. onCreate builds the four fragments, the preset file and
 * the binding to RecordService. Each onStart runs the one-time Ultrasys setup, takes a Wi-Fi lock,
 * registers receivers, rejoins the saved access point, restores brightness and asks for missing
 * storage and audio permissions. onStop, finish and onDestroy undo the Wi-Fi and receiver work,
 * with boolean tags so a receiver is never registered or unregistered twice. onActivityResult uses
 * a MediaProjection grant either to record one cine replay as video or to save one screenshot as a
 * PNG.
 */
package com.WelreNor.alnevel;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import alnevel.application.app.AppProc;
import alnevel.application.gui.MainParamView;
import alnevel.application.gui.fragment.CheckInformationFragment;
import alnevel.application.gui.fragment.GenStatusBarFragment;
import alnevel.application.gui.fragment.ImageDisplayFragment;
import alnevel.application.gui.fragment.ParamsConfigFragment;
import alnevel.application.gui.menu.MainMenu;
import alnevel.application.preset.PresetFile;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.application.wlan.wifi.HWifiReceiver;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.BroadCast.BatteryBroadCastReciever;
import alnevel.components.BroadCast.TimeBroadCastReciever;
import alnevel.components.permission.PermissionManager;
import alnevel.components.ultrasys.FrameLineData.FileManager.FileUtil;
import alnevel.components.ultrasys.FrameLineData.FileManager.NameInfo;
import alnevel.components.ultrasys.cine.CinePlayer;
import alnevel.components.ultrasys.cine.RecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MyMainActivity extends FragmentActivity {
    /**
     * Built while the activity is constructed and handed to Ultrasys.ParamInit the first time
     * UltraSysInit runs.
     */
    private MainParamView mMainParamView = new MainParamView(this);
    /**
     * Set true after the first UltraSysInit so later onStart calls skip that setup; nothing in
     * this class clears it.
     */
    boolean IsRun = false;
    /**
     * Set true by UltraSysInit, which already calls WlanProbe Init, and cleared at the end of
     * every onStart. The first onStart therefore initialises WlanProbe once, and every later
     * onStart initialises it again.
     */
    boolean mIsWlanInit = false;
    public WifiInfo mWifiInfo;
    WifiManager mWifiManager;
    WifiManager.WifiLock mWifiLock;
    HWifiReceiver mWifiReceiver;
    BatteryBroadCastReciever mBatteryReceiver = null;
    TimeBroadCastReciever mTimeReceiver;
    /**
     * Brightness on a 0..255 scale, where -1 means follow the system setting; 255 is used until a
     * saved value is loaded.
     */
    public int mAppBrightness = 255;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    public long mExitTime;
    private boolean mFirstEnterApp = true;
    /**
     * Each tag below records whether its receiver is currently registered. The register and
     * unregister methods check the tag first, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean mWifiReciverTag = false;
    private boolean mBatteryReceiverTag = false;
    private boolean mTimeReceiverTag = false;
    private boolean mPowerKeyReceiverTag = false;
    private boolean mPowerKeyDown = false;
    BroadcastReceiver mPowerKeyInfoReceiver;
    SharedPreferences mSharedPreferences;
    public PresetFile.LanguagePresetObservable mLanguage;
    public PresetFile mPresetFile; // 本地配置文件
    public int mScreenWidthInPx;
    public int mScreenHeightInPx;
    public int mScreenWidthInDp;
    public int mScreenHeightInDp;
    public float mDensity;
    public int mDensityDpi;
    public GenStatusBarFragment mGenStatusBarFragment;
    public ParamsConfigFragment mParamsConfigFragment;
    public CheckInformationFragment mCheckInformationFragment;
    public ImageDisplayFragment mImageDisplayFragment;
    /**
     * Codes 101 and 106 come back through onActivityResult; codes 102, 103 and 104 come back
     * through onRequestPermissionsResult.
     */
    public static final int RECORD_REQUEST_CODE = 101;  //录屏
    public static final int STORAGE_AUDIO_REQUEST_CODE = 102;//录频-录音-图片
    public static final int STORAGE_REQUEST_CODE = 103;//图片
    public static final int LOCATION_REQUEST_CODE = 104; // 位置
    public static final int RECORDSCREEN_REQUEST_CODE = 106; // 截屏
    public MediaProjection mediaProjection;
    public MediaProjectionManager projectionManager;
    /**
     * Stays null until the service connection delivers the binder, so code that uses it needs the
     * service to be connected.
     */
    public RecordService recordService;
    public PermissionManager mPermissionManager;

    @TargetApi(21)
    //设置全屏状态栏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the content view so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_land);
        // The permission manager is created first because onStart uses it. initApp must run before
        // any back press, since exit() reads mPresetFile.
        mPermissionManager = new PermissionManager(this);
        initRecordService();
        initView();
        initApp();
        initEcho();
        setDefaultFontScale(); // app中系统大小都默认为正常，不跟随设置中字体大小进行变化
        // Closes the splash screen if it is still alive, so pressing back here does not return to
        // it.
        if (MySplashActivity.mySplashActivity != null) {
            MySplashActivity.mySplashActivity.finish();
        }
        Log.i("生命周期：", "onCreate()");
    }

    // 可见
    @Override
    protected void onStart() {
        super.onStart();
        // Runs the full Ultrasys setup only on the first start; later starts go straight to the
        // Wi-Fi steps below.
        UltraSysInit();
        if (!mIsWlanInit) {
            WlanProbe.Instance().Init();
        }
        mIsWlanInit = false;
        setDefaultFontScale(); // app中系统大小都默认为正常，不跟随设置中字体大小进行变化
        // onStop releases the lock and unregisters the Wi-Fi receiver, so both are set up again on
        // every start.
        onWifi();  // 获取wifi锁
        onWifiMsg(); //wifi状态监听
        ProbeWifiInfo.removeListProbeConfigInfos(this);
        // Rejoins the access point whose name and password were saved in preferences; offWifi
        // removes it from the system list on every stop.
        WifiConnectToLastAP();
        setBrightToSavedValue();
        registerSysReceivers();
        // areNotificationsEnabled is only checked from KitKat on; when notifications are off, tips
        // dialog 0 is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            boolean isOPen = NotificationManagerCompat.from(MyMainActivity.this).areNotificationsEnabled();
            if(!isOPen){
                mPermissionManager.showTipsDialog(0);
            }
        }
        String[] storageaudioPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};
        // Only the permissions not yet granted are requested; the answer arrives in
        // onRequestPermissionsResult under STORAGE_AUDIO_REQUEST_CODE.
        boolean hasStorageAudioPermission = mPermissionManager.checkPermissions(storageaudioPermissions);
        if (!hasStorageAudioPermission) {
            mPermissionManager.requestPermission(mPermissionManager.getUnGrantedPermissions(storageaudioPermissions), STORAGE_AUDIO_REQUEST_CODE);
        }
        Log.i("生命周期：", "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        obatinScreenSize(); // 用于一些部分的刷新在resume时时，能够得到屏幕长宽、像素密度等信息
        Log.i("生命周期：", "onResume()");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("生命周期：", "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping drops the probe id, the Wi-Fi network and lock, and the battery and time
        // receivers. The power-key receiver stays registered until finish or onDestroy.
        WlanProbe.Instance().resetWlanProbeId();
        offWifi();  // 显示器APP退出时，关闭wifi
        unRegisterSysReceivers();
        ProbeWifiInfo.removeListProbeConfigInfos(this);
        Log.i("再按一次返回", "pause");
        Log.i("再按一次返回", "stop");
        Log.i("生命周期：", "onStop()");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void finish() {
        // finish and onDestroy run the same cleanup. The tag checks make the second run skip
        // receivers that are already unregistered, and the recorder is quit only while it is
        // non-null.
        super.finish();
        offWifi();  // 显示器APP退出时，关闭wifi
        unRegisterSysReceivers();
        if (mPowerKeyInfoReceiver != null && mPowerKeyReceiverTag) {
            mPowerKeyReceiverTag = false;
            unregisterReceiver(mPowerKeyInfoReceiver);
        }
        ProbeWifiInfo.removeListProbeConfigInfos(this);
        if (recordService != null) {
            if (recordService.screenRecorder != null) {
                recordService.screenRecorder.quit();
                recordService.screenRecorder = null;
            }
        }
        Log.i("生命周期：", "finish()");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        offWifi();  // 显示器APP退出时，关闭wifi
        unRegisterSysReceivers();
        if (mPowerKeyInfoReceiver != null && mPowerKeyReceiverTag) {
            mPowerKeyReceiverTag = false;
            unregisterReceiver(mPowerKeyInfoReceiver);
        }
        ProbeWifiInfo.removeListProbeConfigInfos(this);
        if (recordService != null) {
            if (recordService.screenRecorder != null) {
                recordService.screenRecorder.quit();
                recordService.screenRecorder = null;
            }
        }
        Log.i("再按一次返回", "destroy");
        Log.i("生命周期：", "onDestroy()");
        super.onDestroy();
        // Releases the binding made in initRecordService.
        unbindService(connection);
    }

    protected void initView() {
        mGenStatusBarFragment = new GenStatusBarFragment();
        mParamsConfigFragment = new ParamsConfigFragment();
        mCheckInformationFragment = new CheckInformationFragment();
        mImageDisplayFragment = new ImageDisplayFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.gen_status_bar_fragment, mGenStatusBarFragment, "mGenStatusBarFragment");
        transaction.add(R.id.param_config_fragment, mParamsConfigFragment, "mParamsConfigFragment");
        transaction.add(R.id.check_status_bar_fragment, mCheckInformationFragment, "mCheckInformationFragment");
        transaction.add(R.id.image_display_fragment, mImageDisplayFragment, "mImageDisplayFragment");
        // Commits the four fragments into their containers even if state was already saved.
        // registerSysReceivers and setBrightToSavedValue later read views held by these fragments.
        transaction.commitAllowingStateLoss();
    }

    protected void initApp() {
        mPresetFile = new PresetFile(this);
        // The observable is an inner-class instance tied to this mPresetFile.
        mLanguage = mPresetFile.new LanguagePresetObservable();
        AppProc.Instance().SetActivity(this);
    }

    protected void initEcho() {

    }

    // 对于录屏服务的初始化
    protected void initRecordService() {
        // MediaProjectionManager exists only from Lollipop on; on older systems projectionManager
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getSystemService
                    (Context.MEDIA_PROJECTION_SERVICE);
        }
        Intent intent = new Intent(this, RecordService.class);
        // BIND_AUTO_CREATE starts the service if needed. recordService is filled in later, in the
        // connection callback.
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    public void setDefaultFontScale() { // 主要用于设置APP中，系统字体不跟随用户调节放大放小的值
        Configuration config = getResources().getConfiguration();
        // The configuration is rewritten only when the scale differs from 1; for example, a user
        // font scale of 1.3 is reset to 1 so layouts keep their designed text size.
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    // US初始化函数
    private void UltraSysInit() {
        // The steps run in order, once: parameters are bound to the view, menus are built,
        // parameter views are added, the probe link is set up, then imaging. IsRun and mIsWlanInit
        // are set afterwards.
        if (!IsRun) {
            // 显示器初始化
            mMainParamView.Init();
            Ultrasys.Instance().ParamInit(mMainParamView);
            InitMenu();
            Ultrasys.Instance().AddParaView();
            WlanProbe.Instance().Init();
            Ultrasys.Instance().ImageInit();
            IsRun = true;
            mIsWlanInit = true;
            Log.i("UltraSysInit", "执行");
        }
    }

    public void onWifi() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each call creates and acquires a new high-performance lock, which keeps the Wi-Fi radio
        // fully active. offWifi releases whichever lock mWifiLock holds at that time.
        mWifiLock = mWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WifiLocKManager");
        mWifiLock.acquire();
    }

    public void onWifiMsg() {
        // Registers one HWifiReceiver for connectivity, Wi-Fi on/off, connection state and signal
        // strength changes; the tag prevents a second registration until offWifi clears it.
        if (!mWifiReciverTag) {
            IntentFilter intent_wifi_status = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mWifiReciverTag = true;
            intent_wifi_status.addAction("android.net.wifi.WIFI_STATE_CHANGED");// 系统wifi开关状态发生改变的广播
            intent_wifi_status.addAction("android.net.wifi.STATE_CHANGE");// 系统wifi连接状态发生改变的广播
            intent_wifi_status.addAction("android.net.wifi.RSSI_CHANGED");
            mWifiReceiver = new HWifiReceiver(this);
            registerReceiver(mWifiReceiver, intent_wifi_status);
        }
    }

    public void WifiConnectToLastAP() {
        // 连接上次保存的wifi
        mSharedPreferences = getSharedPreferences(
                getResources().getString(R.string.wifi_info_preferences), 0);
        // A connection is attempted only when both the network name key and the password key have
        // been saved.
        if (mSharedPreferences != null) {
            if (mSharedPreferences.contains(getResources().getString(R.string.wifi_name_preferences))) {
                if (mSharedPreferences.contains(getResources().getString(R.string.wifi_pwd_preferences))) {
                    String ssid = mSharedPreferences.getString(getResources().getString(R.string.wifi_name_preferences), "");
                    String pwd = mSharedPreferences.getString(getResources().getString(R.string.wifi_pwd_preferences), "12345678");
                    ProbeWifiInfo.Connect(this, ssid, pwd);
                }
            }
        }
    }

    public void setBrightToSavedValue() {
        // 调节亮度，之前有记录亮度值的，直接按记录值调节
        mSharedPreferences = getSharedPreferences(
                getResources().getString(R.string.app_bright_preferences), 0);
        // If no brightness was saved, the current mAppBrightness is kept (255 on first use). The
        // value is then applied to the window and passed to the information fragment.
        if (mSharedPreferences != null) {
            if (mSharedPreferences.contains(getResources().getString(R.string.bright_value_preferences))) {
                mAppBrightness = mSharedPreferences.getInt(getResources().getString(R.string.bright_value_preferences), 255);
            }
        }
        changeAppBrightness(mAppBrightness);
        mCheckInformationFragment.setCurBrightness(mAppBrightness);
    }

    public void registerSysReceivers() {
        // The battery receiver updates the battery view owned by CheckInformationFragment, so that
        // fragment's view must exist by now.
        if (!mBatteryReceiverTag) {
            IntentFilter intent_battery = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            mBatteryReceiverTag = true;
            mBatteryReceiver = new BatteryBroadCastReciever(mCheckInformationFragment.mSysBatteryView);
            registerReceiver(mBatteryReceiver, intent_battery);
        }
        // TIME_TICK arrives once a minute; the receiver writes into the status bar fragment's time
        // text view.
        if (!mTimeReceiverTag) {
            IntentFilter intent_time = new IntentFilter("android.intent.action.TIME_TICK");
            mTimeReceiverTag = true;
            mTimeReceiver = new TimeBroadCastReciever(mGenStatusBarFragment.mTimeTextView);
            registerReceiver(mTimeReceiver, intent_time);
        }
        // The screen on/off receiver only logs. It is unregistered only in finish and onDestroy,
        // so the tag keeps it from being registered again on later starts.
        if (!mPowerKeyReceiverTag) {
            IntentFilter intent_powerkey = new IntentFilter("android.intent.action.SCREEN_OFF");
            mPowerKeyReceiverTag = true;
            intent_powerkey.addAction("android.intent.action.SCREEN_ON");
            mPowerKeyInfoReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        Log.i("电源键监听：", "关闭");
                    } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        Log.i("电源键监听：", "打开");
                    }
                }
            };
            registerReceiver(mPowerKeyInfoReceiver, intent_powerkey);
        }
    }

    public void offWifi() {
        WifiManager wifiMng_infoGet = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = ProbeWifiInfo.obtainCurrentWifiInfo(this);
        // When the current network has a non-empty SSID, it is disabled and removed so the system
        // does not rejoin it on its own. WifiConnectToLastAP reconnects it from saved preferences
        // on the next start.
        if (mWifiInfo != null && mWifiInfo.getSSID().length() != 0) {
            wifiMng_infoGet.disableNetwork(mWifiInfo.getNetworkId());
            wifiMng_infoGet.removeNetwork(mWifiInfo.getNetworkId()); // 删除以存的网络，下次不再自动连接
        }
        if (mWifiReceiver != null && mWifiReciverTag) {
            mWifiReciverTag = false;
            unregisterReceiver(mWifiReceiver);
        }
        // The lock is released only if held, so a second call (for example finish and then
        // onDestroy) does not release it twice.
        if (mWifiLock.isHeld()) {//是否被持有
            mWifiLock.release();//解锁操作
        }
    }

    public void unRegisterSysReceivers() {
        if (mBatteryReceiver != null && mBatteryReceiverTag) {
            mBatteryReceiverTag = false;
            unregisterReceiver(mBatteryReceiver);
        }
        if (mTimeReceiver != null && mTimeReceiverTag) {
            mTimeReceiverTag = false;
            unregisterReceiver(mTimeReceiver);
        }
    }

    public void InitMenu() {
        // The menu setup calls run in this order on the MainMenu singleton, ending with the free
        // layout's time count.
        MainMenu.Instance().InitMainMenu(this);
        MainMenu.Instance().InitMenuItem();
        MainMenu.Instance().addMainMenu();
        MainMenu.Instance().addSubMenu();
        MainMenu.Instance().LayoutMainMenuFree();
        MainMenu.Instance().mMainMenuFree.startLayoutTimeCount();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first key-down event of a back press is handled (repeat count 0), so holding
        // the key does not call exit repeatedly; the event is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code has its own tips dialog when refused: 2 for storage and audio, 1 for
        // location, 4 for storage. When storage is granted, the pending image save is run again.
        if (grantResults != null) {
            if (requestCode == STORAGE_AUDIO_REQUEST_CODE) {
                if (!mPermissionManager.verifyPermissions(grantResults)) {
                    mPermissionManager.showTipsDialog(2);
                }
            } else if (requestCode == LOCATION_REQUEST_CODE) {
                if (!mPermissionManager.verifyPermissions(grantResults)) {
                    mPermissionManager.showTipsDialog(1);
                }
            } else if (requestCode == STORAGE_REQUEST_CODE) {
                if (mPermissionManager.verifyPermissions(grantResults)) {
                    try {
                        AppProc.Instance().SaveImg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    mPermissionManager.showTipsDialog(4);
                }
            }
        }
    }


    public MainParamView getMainParamView() {
        return mMainParamView;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void exit() {
        // Example: with mExitTime at 10000, a press at 11500 is 1500 ms later and exits the
        // process, while a press at 12500 is 2500 ms later and only shows the toast again and
        // resets the timer.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getApplicationContext(), mPresetFile.getLanguageString(R.array.touch_again_exit_string), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The root view's current size and the display density are passed to the recorder, so
            // the video matches the window.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            View view = getWindow().getDecorView().getRootView();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            RecordService.RecordBinder recordBinder = (RecordService.RecordBinder) service;
            recordService = recordBinder.getRecordService();
            recordService.setConfig(view.getWidth(), view.getHeight(), displayMetrics.densityDpi);
        }

        // Nothing is cleared here; recordService keeps its last reference after a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    // 这里是录频的回调，是根据不同的解码模式，对不同的解码器做录频的，录频后刷新各个按钮
    @TargetApi(21)
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            // 录屏时，回放栏消失，暂停后显示回放按钮，故录屏要按钮隐藏
            mImageDisplayFragment.mCinePlayFragment.mDecreaseButton.setVisibility(View.INVISIBLE);
            mImageDisplayFragment.mCinePlayFragment.mIncreaseButton.setVisibility(View.INVISIBLE);
            mImageDisplayFragment.mCinePlayFragment.mPlayStopButton.setVisibility(View.INVISIBLE);
            mImageDisplayFragment.mCinePlayFragment.mPlaybackBar.setOnTouchListener(null);
            // The grant in resultCode and data becomes the projection the service records from.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recordService.setMediaProject(mediaProjection);
            try {
                recordService.startRecord();
            } catch (IOException e) {
                e.printStackTrace();
                // 录屏未能开始，恢复回放栏按钮
                mImageDisplayFragment.mCinePlayFragment.mDecreaseButton.setVisibility(View.VISIBLE);
                mImageDisplayFragment.mCinePlayFragment.mIncreaseButton.setVisibility(View.VISIBLE);
                mImageDisplayFragment.mCinePlayFragment.mPlayStopButton.setVisibility(View.VISIBLE);
                mImageDisplayFragment.mCinePlayFragment.mPlaybackBar.
                        setOnTouchListener(mImageDisplayFragment.mCinePlayFragment.mOnTouchListener);
                Toast.makeText(MyMainActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                return;
            }
            // Pauses the UI thread for 500 ms after recording starts and before the replay is
            // triggered.
            SystemClock.sleep(500);
            int DispModKind = Ultrasys.Instance().mDispMode.GetMode();
            CinePlayer mCinePlayer;
            // Display mode 5 uses the MPW player, mode 8 uses the PW player, and every other mode,
            // including 1, 6, 7 and 9 to 11, uses the BC player.
            switch (DispModKind) {
                case 1:
                case 6:
                case 7:
                    mCinePlayer = Ultrasys.Instance().mBCCinePlayer;
                    break;
                case 5:
                    mCinePlayer = Ultrasys.Instance().mMPWCinePlayer;
                    break;
                case 8:
                    mCinePlayer = Ultrasys.Instance().mPWCinePlayer;
                    break;
                case 9:
                case 10:
                case 11:
                    mCinePlayer = Ultrasys.Instance().mBCCinePlayer;
                    break;
                default:
                    mCinePlayer = Ultrasys.Instance().mBCCinePlayer;
                    break;
            }
            // The user's repeat setting is saved here and put back after the recording stops.
            final boolean repeat = mCinePlayer != null && mCinePlayer.getIsRepeat();
            if (mCinePlayer != null) {
                // One pass, first page to last, is recorded: without repeat the player stops after
                // the last page, and that stop ends the recording below.
                mCinePlayer.setIsRepeat(false);
                mCinePlayer.show(1);
                mCinePlayer.play();
            }
            // The recording ends with the replay: once the player is back in its stop state (at
            // once when there is no player), the video is stopped and saved on the main thread and
            // the controls hidden above are restored so the playback bar works again.
            final CinePlayer recordedPlayer = mCinePlayer;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Polls every 200 ms on a background thread until the player reaches its stop
                    // state; when there is no player it does not wait at all.
                    while (recordedPlayer != null && recordedPlayer.getCurrentState() != recordedPlayer.mStopState) {
                        Sleep(200);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // stopRecord and the control restore run on the UI thread because
                                // they touch the service and views owned by it.
                                recordService.stopRecord();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (recordedPlayer != null) {
                                recordedPlayer.setIsRepeat(repeat);
                            }
                            // 回放结束后，恢复回放栏按钮
                            mImageDisplayFragment.mCinePlayFragment.mDecreaseButton.setVisibility(View.VISIBLE);
                            mImageDisplayFragment.mCinePlayFragment.mIncreaseButton.setVisibility(View.VISIBLE);
                            mImageDisplayFragment.mCinePlayFragment.mPlayStopButton.setVisibility(View.VISIBLE);
                            mImageDisplayFragment.mCinePlayFragment.mPlaybackBar.
                                    setOnTouchListener(mImageDisplayFragment.mCinePlayFragment.mOnTouchListener);
                        }
                    });
                }
            }).start();
        }
        else if(requestCode == RECORDSCREEN_REQUEST_CODE && resultCode == RESULT_OK){
            int permissionCode;
            Intent permissionData;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            permissionData = data;
            permissionCode = resultCode;
            // This path takes one screenshot: the virtual display mirrors the screen into
            // AppProc's ImageReader, and the first image that arrives is saved.
            MediaProjection mediaProjection = projectionManager.
                    getMediaProjection(permissionCode, permissionData);
            VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("startCapture",
                    metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                    android.hardware.display.DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    AppProc.Instance().mImageReader.getSurface(), null, null);
            AppProc.Instance().mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // The latest frame is taken; older queued frames are dropped.
                    Image image = AppProc.Instance().mImageReader.acquireLatestImage();
                    //每次有图像流的时候保存最新的图像流
                    int width = image.getWidth();
                    int height = image.getHeight();
                    final Image.Plane[] planes = image.getPlanes();
                    final ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be padded past the image width. Example: width 1080, pixel stride 4
                    // and row stride 4352 give 4352 - 4320 = 32 padding bytes, so the bitmap is
                    // built 1088 pixels wide and then cropped back to 1080.
                    int rowPadding = rowStride - pixelStride * width;
                    // create bitmap
                    Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                    bmp.copyPixelsFromBuffer(buffer);
                    // Cropping to the image size removes the padding columns before the file is
                    // saved; the image is closed once its pixels are copied.
                    bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
                    image.close();
                    if (bmp != null) {
                        try {
                            File mImageFile;
                            String mImageName;
                            String mImagePath;
                            // The file name is the current date plus a tail from NameInfo, placed
                            // under AlneVel/Picture on external storage; the folder is created if
                            // it is missing.
                            mImageName = FileUtil.formatNowDate() + NameInfo.createTail() + ".png";
                            mImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/AlneVel/Picture/";
                            File fileFolder = new File(mImagePath);
                            if (!fileFolder.exists()) { //如果目录不存在，创建这个目录
                                fileFolder.mkdirs();
                            }
                            File file = new File(mImagePath, mImageName);
                            mImageFile = file;
                            if (!mImageFile.exists()) {// 文件不存在，则创建文件
                                mImageFile.createNewFile();
                            }
                            FileOutputStream if_out = new FileOutputStream(mImageFile);
                            try {
                                // PNG is lossless, so the quality value 100 has no effect. The
                                // stream is closed in finally even when compress or flush fails.
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, if_out);
                                if_out.flush();
                            } finally {
                                if_out.close();
                            }
                            Toast.makeText(MyMainActivity.this,"AlneVel/Picture/"+mImageFile.getName(),Toast.LENGTH_SHORT).show();
                            // The media scan broadcast makes the new picture visible to gallery
                            // apps without waiting for a rescan.
                            Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(mImageFile));
                            MyMainActivity.this.sendBroadcast(intentBroadcast);// 存入成功后，广播一次，便是系统自动更新一次
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // After one image, the reader is closed and cleared, the mirror display
                    // released and the projection stopped. Each grant therefore yields exactly one
                    // screenshot, and AppProc must create a new reader before the next capture.
                    AppProc.Instance().mImageReader.close();
                    AppProc.Instance().mImageReader = null;
                    virtualDisplay.release();
                    mediaProjection.stop();
                }
            }, null);

        }
    }

    public void Sleep(int time) {
        try {
            // An interruption is printed and swallowed, so the caller's polling loop simply runs
            // again.
            Thread.sleep(time, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void obatinScreenSize() { // 获取屏幕参数、单位等信息
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // The longer side is always stored as width, matching the landscape layout. Example:
        // 1080x1920 at density 2.0 gives 1920x1080 px and 960x540 dp.
        mScreenHeightInPx = widthPixels < heightPixels ? widthPixels : heightPixels;
        mScreenWidthInPx = widthPixels > heightPixels ? widthPixels : heightPixels;
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mScreenWidthInDp = px2dip(this, mScreenWidthInPx);
        mScreenHeightInDp = px2dip(this, mScreenHeightInPx);
    }

    public int px2dip(Context context, float pxValue) { // px转为dip
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest integer; for
        // example, 1000 px at density 1.5 gives 666.67 + 0.5, which becomes 667 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public int dip2px(Context context, float dipValue) {// dip转为px
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way; for example, 10 dp at density 2.625 gives 26.25 + 0.5, which
        // becomes 26 px.
        return (int) (dipValue * scale + 0.5f);
    }

    // 改变app内亮度
    public float changeAppBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands brightness back to the system. Zero or negative values become 1, so the window
        // is never fully dark. Other values are divided by 255; for example, 128 gives about
        // 0.502.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
        // Returns the value actually written into the window attributes.
        return lp.screenBrightness;
    }

    public boolean getIsFirstEnterApp() {
        return mFirstEnterApp;
    }

    public void setIsFirstEnterApp(boolean isEnterFirstApp) {
        // Changing a receiver tag through these setters decides whether the next register or
        // unregister call in this class acts or skips.
        mFirstEnterApp = isEnterFirstApp;
    }

    public void setWifiReciverTag(boolean reciverTag) {
        mWifiReciverTag = reciverTag;
    }

    public void setBatteryReciverTag(boolean reciverTag) {
        mBatteryReceiverTag = reciverTag;
    }

    public void setTimeReciverTag(boolean reciverTag) {
        mTimeReceiverTag = reciverTag;
    }

    public boolean getWifiReciverTag() {
        return mWifiReciverTag;
    }

    public boolean getBatteryReciverTag() {
        return mBatteryReceiverTag;
    }

    public boolean getTimeReciverTag() {
        return mTimeReceiverTag;
    }
}
