/*
 * Shows probe status in a side dialog: temperature, probe id, battery level, and probe, PID, FPGA
 * and Wi-Fi firmware versions. In initView each value view is paired with an observer registered
 * on the matching WlanProbe observable, and each incoming value is formatted into its text. After
 * the views are set up, onActivityCreated sends four get commands through Ultrasys, and the
 * replies are expected to arrive through those observers. The version strings are also cached in
 * fields, so a rebuilt view shows the last value until resetInfos clears them. onDestroyView
 * unregisters all seven observers before the view goes away.
 */
package alnevel.application.gui.info;

import android.annotation.TargetApi;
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

import com.qsono.alnevel.R;

import alnevel.application.gui.wifi.HDialogFragment;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.widget.base.HTextView;

import java.text.DecimalFormat;
import java.util.Observable;

import kernel.HObserver;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class InfoDlg extends HDialogFragment {
    //dialog relative view
    HTextView mTempName, mTempValue;
    HTextView mProbeIdName, mProbeId;
    HTextView mBattLevelName, mBattLevel;
    HTextView mProbeFirmwareVerName, mProbeFirmwareVer;
    HTextView mProbePidVerName, mProbePidVer;
    HTextView mProbeFpgaVerName, mProbeFpgaVer;
    HTextView mWifiFirmwareVerName, mWifiFirmwareVer;
    HTextView mAppVersionName, mAppVersion;
    HTextView mAppName, mAppNameInfo, mAppCopyright;

    /**
     * Kept as fields so that onDestroyView can pass the same instances to deleteObserver.
     */
    HObserver mTempObserver, mProbeIdObserver, mBattObserver;
    HObserver mProbeFwVerObserver, mProbePidVerObserver, mProbeFpgaVerObserver, mWifiFwVerObserver;

    /**
     * Last received version texts; initView shows them at once, and they stay null until an update
     * arrives or after resetInfos.
     */
    String mProbeFirmwareVerStr;
    String mProbePidVerStr;
    String mProbeFpgaVerStr;
    String mWifiFirmwareVerStr;

    /**
     * Style 1 maps to STYLE_NO_TITLE in onCreate.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static InfoDlg newInstance(){
        InfoDlg f = new InfoDlg();
        Bundle args = new Bundle();
        args.putInt("style",1);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Same index-to-style mapping as in the other dialogs; an unknown index keeps style 0, the
        // value of STYLE_NORMAL, and theme is 0 in every case.
        int val = getArguments().getInt("style",0);
        int style = 0, theme = 0;
        switch (val) {
            case 0:
                style = STYLE_NORMAL; theme = 0; break;
            case 1:
                style = STYLE_NO_TITLE ;break;
            case 2:
                style = STYLE_NO_FRAME; theme = 0; break;
            case 3:
                style = STYLE_NO_INPUT; break;
            default:
                break;
        }

        this.setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.info_dlg, container);
        // The position is set here and set again in each onResume, where the text size is also
        // applied.
        setDialogPosition();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        initUnderingData();

        initView();

        initUiObservable();

        initEcho();

        // query the probe and wifi module versions and status
        byte[] command = new byte[1];
        command[0] = 0x00;
        Ultrasys.Instance().SendGetCmdToProbe(142, 1, command);
        try {
            // A 2 ms pause on the calling thread separates each send; if interrupted, the trace is
            // printed and the next command is still sent.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Ultrasys.Instance().SendGetCmdToProbe(141, 1, command);
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Ultrasys.Instance().SendGetCmdToProbe(145, 1, command);
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Ultrasys.Instance().SendGetCmdToProbe(146, 1, command);
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initUnderingData(){
        super.initUnderingData();

    }

    @Override
    protected void initView(){
        View vRoot = getView();

        mTempName = (HTextView)vRoot.findViewById(R.id.info_temperature_name);
        mTempName.setText(mMyMainActivity.mLanguage._NLS(R.array.probe_temp));
        mTempValue = (HTextView)vRoot.findViewById(R.id.info_temperature_value);
        // Formats with "##0.0": 36.47 shows "36.5" and 5 shows "5.0".
        mTempObserver = new HObserver() {
            @Override
            public void update(Observable o, Object arg) {
                // Unboxes a Float; any other argument type throws ClassCastException inside the
                // observable's notify call.
                float temp = (float) arg;
                DecimalFormat mDecimalFormat = new DecimalFormat("##0.0");
                mTempValue.setText(mDecimalFormat.format(temp));
            }
        };
        WlanProbe.Instance().GetTempObservable().addObserver(mTempObserver);

        mProbeIdName = (HTextView)vRoot.findViewById(R.id.info_probeid_name);
        mProbeIdName.setText(mMyMainActivity.mLanguage._NLS(R.array.probe_id_name));
        mProbeId = (HTextView)vRoot.findViewById(R.id.info_probeid_value);
        mProbeIdObserver = new HObserver() {
            @Override
            public void update(Observable o, Object arg) {
                // The argument must be an Integer; 12 is shown as "12".
                int probeId = (int) arg;
                String str = Integer.toString(probeId);
                mProbeId.setText(str);
            }
        };
        WlanProbe.Instance().GetProbeIdObservable().addObserver(mProbeIdObserver);

        mBattLevelName = (HTextView)vRoot.findViewById(R.id.info_battery_name);
        mBattLevelName.setText(mMyMainActivity.mLanguage._NLS(R.array.probe_battery));
        mBattLevel = (HTextView)vRoot.findViewById(R.id.info_battery_value);
        mBattObserver = new HObserver() {
            @Override
            public void update(Observable o, Object arg) {
                int level = (int) arg;

                // A level of 80 is shown as "80%".
                String str = Integer.toString(level) + "%";
                mBattLevel.setText(str);
            }
        };
        WlanProbe.Instance().GetBattObservable().addObserver(mBattObserver);

        mProbeFirmwareVerName = (HTextView)vRoot.findViewById(R.id.info_fwversion_name);
        mProbeFirmwareVerName.setText(mMyMainActivity.mLanguage._NLS(R.array.probe_firmware_ver));
        mProbeFirmwareVer = (HTextView)vRoot.findViewById(R.id.info_fwversion_value);
        // Shows the cached value, or empty text while it is still null.
        mProbeFirmwareVer.setText(mProbeFirmwareVerStr);
        mProbeFwVerObserver = new HObserver() {
            @Override
            public void update(Observable o, Object arg) {
                String str = (String) arg;
                // A reported "1.2" is stored and shown as "V1.2"; the PID and FPGA versions below
                // get no prefix.
                mProbeFirmwareVerStr = "V"+str;
                mProbeFirmwareVer.setText(mProbeFirmwareVerStr);
            }
        };
        WlanProbe.Instance().GetProbeFwVerObservable().addObserver(mProbeFwVerObserver);

        mProbePidVerName = (HTextView)vRoot.findViewById(R.id.info_pidversion_name);
        mProbePidVerName.setText(mMyMainActivity.mLanguage._NLS(R.array.probe_pid_ver));
        mProbePidVer = (HTextView)vRoot.findViewById(R.id.info_pidversion_value);
        mProbePidVer.setText(mProbePidVerStr);
        mProbePidVerObserver = new HObserver() {
            @Override
            public void update(Observable o, Object arg) {
                // Shown exactly as received and cached for the next time the view is built.
                mProbePidVerStr = (String)arg;
                mProbePidVer.setText(mProbePidVerStr);
            }
        };
        WlanProbe.Instance().GetProbePidVerObservable().addObserver(mProbePidVerObserver);

        mProbeFpgaVerName = (HTextView)vRoot.findViewById(R.id.info_fpgaversion_name);
        mProbeFpgaVerName.setText(mMyMainActivity.mLanguage._NLS(R.array.probe_fpga_ver));
        mProbeFpgaVer = (HTextView)vRoot.findViewById(R.id.info_fpgaversion_value);
        mProbeFpgaVer.setText(mProbeFpgaVerStr);
        mProbeFpgaVerObserver = new HObserver() {
            @Override
            public void update(Observable o, Object arg) {
                mProbeFpgaVerStr = (String)arg;
                mProbeFpgaVer.setText(mProbeFpgaVerStr);
            }
        };
        WlanProbe.Instance().GetProbeFpgaVerObservable().addObserver(mProbeFpgaVerObserver);

        mWifiFirmwareVerName = (HTextView)vRoot.findViewById(R.id.info_wifi_fwversion_name);
        mWifiFirmwareVerName.setText(mMyMainActivity.mLanguage._NLS(R.array.wifi_firmware_ver));
        mWifiFirmwareVer = (HTextView)vRoot.findViewById(R.id.info_wifi_fwversion_value);
        mWifiFirmwareVer.setText(mWifiFirmwareVerStr);
        mWifiFwVerObserver = new HObserver() {
            @Override
            public void update(Observable o, Object arg) {
                String str = (String) arg;
                // Prefixed with "V" like the probe firmware version, for example "2.0" becomes
                // "V2.0".
                mWifiFirmwareVerStr = "V"+str;
                mWifiFirmwareVer.setText(mWifiFirmwareVerStr);
            }
        };
        WlanProbe.Instance().GetWifiFwVerObservable().addObserver(mWifiFwVerObserver);

        mAppVersionName = (HTextView)vRoot.findViewById(R.id.info_swversion_name);
        mAppVersionName.setText(mMyMainActivity.mLanguage._NLS(R.array.app_name));
        mAppVersion = (HTextView)vRoot.findViewById(R.id.info_swversion_value);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Only mTempName is measured, and setViewsTextSize then applies the resulting mTextSize to
        // all value and name views.
        calTextSize(mTempName, 0);
        setViewsTextSize(mTextSize);
        setDialogPosition();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * Observers are removed before super.onDestroyView so that later probe updates do not write
     * into views of a destroyed layout.
     */
    @Override
    public void onDestroyView(){
        WlanProbe.Instance().GetTempObservable().deleteObserver(mTempObserver);
        WlanProbe.Instance().GetProbeIdObservable().deleteObserver(mProbeIdObserver);
        WlanProbe.Instance().GetBattObservable().deleteObserver(mBattObserver);
        WlanProbe.Instance().GetProbeFwVerObservable().deleteObserver(mProbeFwVerObserver);
        WlanProbe.Instance().GetProbePidVerObservable().deleteObserver(mProbePidVerObserver);
        WlanProbe.Instance().GetProbeFpgaVerObservable().deleteObserver(mProbeFpgaVerObserver);
        WlanProbe.Instance().GetWifiFwVerObservable().deleteObserver(mWifiFwVerObserver);
        super.onDestroyView();
    }

    @Override
    protected void initUiObservable(){
    }


    @Override
    protected void initEcho(){

    }

    public void setDialogPosition(){
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Evaluated as (width*1)/4 in integer math; on 1920x1080 this gives x=480, y=0, width=1440
        // and height=1080, filling the right three quarters of the screen.
        lp.x = mScreenWidthInPx * 1/4;  //x位置
        lp.y = 0;  //y位置
        lp.alpha = 0.8f;    //透明度
        lp.height = mScreenHeightInPx;
        lp.width = mScreenWidthInPx * 3/4;
        window.setAttributes(lp);
    }

    /**
     * Clears only the cached version strings; views already on screen keep their text until
     * initView runs again or a new update arrives.
     */
    public void resetInfos(){
        mProbeFirmwareVerStr = null;
        mProbePidVerStr = null;
        mProbeFpgaVerStr = null;
        mWifiFirmwareVerStr = null;
    }

    /**
     * Applies one pixel size to 16 views, every name and value pair from temperature down to the
     * app version.
     */
    public void setViewsTextSize(float textSize){
        mTempName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mProbeIdName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mBattLevelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mProbeFirmwareVerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mProbePidVerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mProbeFpgaVerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mWifiFirmwareVerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mAppVersionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTempValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mProbeId.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mBattLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mProbeFirmwareVer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mProbePidVer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mProbeFpgaVer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mWifiFirmwareVer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
