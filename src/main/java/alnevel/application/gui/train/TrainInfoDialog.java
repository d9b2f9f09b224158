/*
 * Settings dialog with one switch for training mode, whose state is kept in the train preferences
 * under train_switch. Turning the switch on drops the current Wi-Fi network. Turning it off hides
 * the training picture, ends an active training run and re-inits the probe link. A static helper
 * downloads a URL to a file while it drives a progress dialog.
 */
package alnevel.application.gui.train;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.application.wlan.wlanprobe.WlanProbe;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TrainInfoDialog extends DialogFragment{
    Switch mTrainSwitch;
    LinearLayout mTrainPicLayout;

    /**
     * The arguments bundle is empty. It is set so the framework can recreate the fragment through
     * its no-argument constructor.
     */
    public static TrainInfoDialog newInstance() {
        Bundle args = new Bundle();

        TrainInfoDialog fragment = new TrainInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so getView is set. initView goes first so that setChecked
        // restores the saved state before the listener exists, and restoring it does not
        // disconnect Wi-Fi or re-init the probe.
        initView();

        initEcho();
    }

    private void initView() {
        mTrainSwitch = (Switch) getView().findViewById(R.id.train_switch);
        SharedPreferences sp = getContext().getSharedPreferences("train", Context.MODE_PRIVATE);
        boolean isOn = sp.getBoolean("train_switch", false);
        mTrainSwitch.setChecked(isOn);

        // The host activity must be MyMainActivity with its image fragment already set up, or the
        // cast or the field read fails.
        mTrainPicLayout = ((MyMainActivity) getActivity()).mImageDisplayFragment.mTrainPicLayout;
    }

    private void initEcho() {
        mTrainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sp = getContext().getSharedPreferences("train", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("train_switch", isChecked);
                editor.commit();
                if (isChecked) {
                    // 断开Wi-Fi连接
                    WifiInfo mWifiInfo = ProbeWifiInfo.getCurrentWifiInfo();
                    if(mWifiInfo != null) {
                        WifiManager mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // Both calls use the same network id. Disabling stops the connection and
                        // removing drops the saved configuration. The probe flag is then cleared
                        // to match.
                        mWifiManager.disableNetwork(mWifiInfo.getNetworkId());
                        mWifiManager.removeNetwork(mWifiInfo.getNetworkId());
                        ProbeWifiInfo.setIsProbeConnect(false);
                    }
                } else {
                    // 关闭开关隐藏探头图片
                    mTrainPicLayout.setVisibility(View.INVISIBLE);

                    // Only an active run is ended. setTrain(false) makes the waiting
                    // Simulator.read and MDread loops hand their callers to HH264PlayerIf.
                    if (Simulator.isTrain()) {
                        Simulator.setIsExit(true);
                        Simulator.setTrain(false);
                    }
                    WlanProbe.Instance().Init();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_info_dlg, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogPosition();
    }

    /**
     * On a 1600 by 900 screen, x = 200 and width = 1200, so the dialog spans the middle three
     * quarters with 200-pixel margins on each side. It runs full height from the top at 80 percent
     * opacity. TOP|LEFT makes x and y offsets from the top-left corner.
     */
    private void setDialogPosition() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP|Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = screenWidth * 1 / 8;// 设置位置
        params.y = 0;
        params.alpha = 0.8f; //设置透明度
        params.height = screenHeight;   // 设置高度
        params.width = screenWidth * 3 / 4; // 设置宽度
        window.setAttributes(params);
    }

    /**
     * Returns the saved file only after a 200 response has been read to the end. Any other status
     * returns null without creating a file. An exception also returns null, though a partly
     * written file can stay at savedPath.
     */
    public static File downLoad(String serverPath, String savedPath , ProgressDialog progress) {
        File file = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(serverPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            if (conn.getResponseCode() == 200) {
                progress.setMax(conn.getContentLength());   // 设置进度条最大长度为文件大小
                is = conn.getInputStream(); // 输入流
                file = new File(savedPath);
                fos = new FileOutputStream(file);  // 输出流
                byte[] buffer = new byte[1024]; // 缓冲

                int len;    // 读取到的内容长度
                int total = 0;  // 读取的总长度
                while((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);  // 写到本地
                    total += len;
                    progress.setProgress(total);  // 更新进度

                    // Pauses after each read of up to 1024 bytes. A 1 MB file takes at least 1024
                    // reads, so it spends about 20 seconds in sleep alone.
                    Thread.sleep(20);
                }
                fos.flush();
                fos.close();
                is.close();
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            // Runs on every path, so streams left open by an exception are still closed.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return file;
    }

    /**
     * An IOException on close is printed and swallowed, so it does not replace downLoad's return
     * value.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
