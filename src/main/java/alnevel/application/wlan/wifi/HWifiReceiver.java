/*
 * Tracks Wi-Fi broadcasts to decide whether a probe network is joined and to show that link's
 * signal strength. RSSI changes only move the indicator while a probe link is up, Wi-Fi leaving
 * the enabled state drops the link, and network or connectivity changes re-check the joined SSID.
 * setProbeConnect records the result, clears WlanProbe's stored probe id when a probe link ends,
 * and refreshes the indicator, where -200 means no signal.
 */
package alnevel.application.wlan.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.WelreNor.alnevel.MyMainActivity;

import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.application.wlan.wlanprobe.WlanProbe;

/**
 * Follows the Wi-Fi link for the main screen: whether a probe network is joined
 * (ProbeWifiInfo.setIsProbeConnect) and the probe link's signal in the status bar. Registered by
 * MyMainActivity.onWifiMsg for CONNECTIVITY_CHANGE, WIFI_STATE_CHANGED, STATE_CHANGE and
 * RSSI_CHANGED.
 */
public class HWifiReceiver extends BroadcastReceiver {
    MyMainActivity mMainActivity;

    public HWifiReceiver(MyMainActivity activity) {
        mMainActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            if (ProbeWifiInfo.getIsProbeConnect()) {
                // A missing RSSI extra falls back to -200, which setIndicator shows as an empty
                // indicator.
                setIndicator(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200));
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                    != WifiManager.WIFI_STATE_ENABLED) {
                setProbeConnect(false, null);
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Events for other network types return early, so a mobile-data change never clears
            // the probe state.
            if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                return;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            boolean isProbe = false;
            // The length check keeps the quote stripping below in range; a bare pair of quotes
            // becomes an empty SSID.
            if (networkInfo.isConnected() && wifiInfo != null && wifiInfo.getSSID() != null
                    && wifiInfo.getSSID().length() >= 2) {
                String ssid = wifiInfo.getSSID();
                // WifiInfo quotes a UTF-8 SSID
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                isProbe = ProbeWifiInfo.isProbeSSID(ssid);
            }
            setProbeConnect(isProbe, wifiInfo);
        }
    }

    protected void setProbeConnect(boolean isProbe, WifiInfo wifiInfo) {
        // The id is cleared only on a change from connected to not connected, not on every
        // non-probe event.
        if (ProbeWifiInfo.getIsProbeConnect() && !isProbe) {
            // the next probe (maybe another one) reports its id again
            WlanProbe.Instance().resetWlanProbeId();
        }
        ProbeWifiInfo.setIsProbeConnect(isProbe);
        // wifiInfo can be null only when isProbe is false (as from the disabled-Wi-Fi branch), so
        // getRssi is never called on null.
        setIndicator(isProbe ? wifiInfo.getRssi() : -200);
    }

    /**
     * Same five steps as the probe list (ProbeDiaListItemAdapter).
     */
    protected void setIndicator(int rssi) {
        float percentOfSignalStrength = 0.0f;
        if (rssi > -200) {
            // With 5 levels the result is 0 to 4; level 0 matches no case and stays 0.0, and level
            // 2, for example, fills the indicator to 0.49.
            switch (WifiManager.calculateSignalLevel(rssi, 5)) {
                case 1:
                    percentOfSignalStrength = 0.23f;
                    break;
                case 2:
                    percentOfSignalStrength = 0.49f;
                    break;
                case 3:
                    percentOfSignalStrength = 0.74f;
                    break;
                case 4:
                    percentOfSignalStrength = 1.0f;
                    break;
            }
        }
        // Before the status-bar fragment exists the reading is dropped, not kept for later.
        if (mMainActivity.mGenStatusBarFragment != null) {
            mMainActivity.mGenStatusBarFragment.setWifiIndicatorStrength(percentOfSignalStrength);
        }
    }
}
