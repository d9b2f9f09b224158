package alnevel.application.ultrasys.probe;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qsono.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.ultrasys.parameter.PIDPara;

import java.util.ArrayList;
import java.util.List;

/**
 * The probe's Wi-Fi side, through Android's WifiManager: the probe access points in the scan,
 * joining and forgetting them, the saved last probe, and the 2.4 GHz channel load used to
 * recommend a channel for the probe's access point.
 *
 * A probe SSID starts with the name of a supported probe (PidInterface), e.g. "C5-2Fs_0012".
 * Channels are numbered 1 to 14; channel arrays are indexed by channel - 1.
 */
public class ProbeWifiInfo {
    public static final int CHANNEL_NUM = 14;
    /**
     * Width of one 2.4 GHz channel in MHz, the unit of the overlap sums.
     */
    protected static final int CHANNEL_WIDTH_MHZ = 20;

    protected static Context sContext;
    protected static WifiManager sWifiManager;
    protected static boolean sIsProbeConnect = false;
    /**
     * Set by calMinMaxInOverlapping and read by calRecommendBusyChannel.
     */
    protected static float sMinOverlap = 0, sMaxOverlap = 0;
    protected static int sMinChannel = 1, sMaxChannel = 1;

    protected WifiManager mWifiManager;
    protected List<ScanResult> mProbeScanResults = new ArrayList<ScanResult>();
    protected Thread mRefreshThread;
    protected volatile boolean mIsRefresh = false;

    public ProbeWifiInfo(Context context) {
        mWifiManager = getWifiManager(context);
    }

    protected static WifiManager getWifiManager(Context context) {
        sContext = context.getApplicationContext();
        sWifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        return sWifiManager;
    }

    /**
     * Keeps the scan results whose SSID is a probe SSID.
     */
    public void updateProbeScanResults() {
        List<ScanResult> probeScanResults = new ArrayList<ScanResult>();
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                if (isProbeSSID(scanResult.SSID)) {
                    probeScanResults.add(scanResult);
                }
            }
        }
        mProbeScanResults = probeScanResults;
    }

    public List<ScanResult> getProbeScanResults() {
        return mProbeScanResults;
    }

    /**
     * Starts a scan every periodMs until stopRefreshThread; each scan ends in
     * SCAN_RESULTS_AVAILABLE_ACTION. Does nothing while the thread runs.
     */
    public void startRefreshThread(final int periodMs) {
        if (mRefreshThread != null && mRefreshThread.isAlive()) {
            return;
        }
        mIsRefresh = true;
        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRefresh) {
                    mWifiManager.startScan();
                    try {
                        Thread.sleep(periodMs);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }, "ProbeWifiRefresh");
        mRefreshThread.start();
    }

    public void stopRefreshThread() {
        mIsRefresh = false;
        if (mRefreshThread != null) {
            mRefreshThread.interrupt();
            mRefreshThread = null;
        }
    }

    /**
     * The link of the network joined now, or null when none is joined (or no ProbeWifiInfo was
     * made yet).
     */
    public static WifiInfo getCurrentWifiInfo() {
        if (sWifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = sWifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
            return null;
        }
        return wifiInfo;
    }

    public static WifiInfo obtainCurrentWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /**
     * Joins the WPA2 network ssid with password pwd (both without quotes), using its saved
     * configuration when there is one. Returns false when the network could not be added or
     * enabled.
     */
    public static boolean Connect(Context context, String ssid, String pwd) {
        WifiManager wifiManager = getWifiManager(context);
        if (ssid == null || ssid.length() == 0) {
            return false;
        }
        int networkId;
        WifiConfiguration config = getConfigureInfoBySSID(context, ssid);
        if (config != null) {
            networkId = config.networkId;
        } else {
            config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            config.preSharedKey = "\"" + pwd + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            networkId = wifiManager.addNetwork(config);
        }
        if (networkId == -1) {
            return false;
        }
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        return enabled;
    }

    public static void OpenWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Saves the probe to rejoin at the next start (MyMainActivity.WifiConnectToLastAP).
     */
    public static void saveWifiConnectPreferences(Context context, String ssid, String pwd) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getResources().getString(R.string.wifi_info_preferences), 0);
        sharedPreferences.edit()
                .putString(context.getResources().getString(R.string.wifi_name_preferences), ssid)
                .putString(context.getResources().getString(R.string.wifi_pwd_preferences), pwd)
                .apply();
    }

    /**
     * Forgets every saved probe network, so none is joined on its own.
     */
    public static void removeListProbeConfigInfos(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        for (WifiConfiguration config : configs) {
            if (config.SSID != null && isProbeSSID(stripQuotes(config.SSID))) {
                wifiManager.removeNetwork(config.networkId);
            }
        }
    }

    /**
     * The saved configuration of ssid (without quotes), or null.
     */
    public static WifiConfiguration getConfigureInfoBySSID(Context context, String ssid) {
        List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
        if (configs == null || ssid == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Leaves and forgets the network joined now.
     */
    public static void disconnectWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        WifiInfo wifiInfo = getCurrentWifiInfo();
        if (wifiInfo != null) {
            wifiManager.disableNetwork(wifiInfo.getNetworkId());
            wifiManager.removeNetwork(wifiInfo.getNetworkId());
        }
        setIsProbeConnect(false);
    }

    public static boolean getIsProbeConnect() {
        return sIsProbeConnect;
    }

    public static void setIsProbeConnect(boolean isProbeConnect) {
        sIsProbeConnect = isProbeConnect;
    }

    /**
     * ssid without quotes.
     */
    public static boolean isProbeSSID(String ssid) {
        if (ssid == null) {
            return false;
        }
        PidInterface pidInterface = Ultrasys.Instance().getPidInerface();
        if (pidInterface == null || pidInterface.mPIDArray == null) {
            return false;
        }
        for (PIDPara pid : pidInterface.mPIDArray) {
            if (pid != null && pid.mProbeName != null && pid.mProbeName.length() > 0
                    && ssid.startsWith(pid.mProbeName)) {
                return true;
            }
        }
        return false;
    }

    protected static String stripQuotes(String ssid) {
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Channel number of the access point: 1 to 14 on 2.4 GHz, the 5 GHz channel number there,
     * -1 otherwise.
     */
    public static int calSignalChannel(ScanResult scanResult) {
        int frequency = scanResult.frequency;
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency <= 2472) {
            return (frequency - 2412) / 5 + 1;
        } else if (frequency >= 5000 && frequency <= 5900) {
            return (frequency - 5000) / 5;
        }
        return -1;
    }

    protected static int channelFrequency(int channel) {
        return channel == 14 ? 2484 : 2412 + (channel - 1) * 5;
    }

    /**
     * For each 2.4 GHz channel, the sum over the access points of the share of the 20 MHz channel
     * their band covers: an access point on channel 6 adds 1 to channel 6, 0.75 to 5 and 7, 0.5
     * to 4 and 8, 0.25 to 3 and 9. Wider bands are centred on centerFreq0. A null list gives all
     * zeros.
     */
    public static float[] calChannelOverLapping(List<ScanResult> scanResults) {
        float[] overlappings = new float[CHANNEL_NUM];
        if (scanResults == null) {
            return overlappings;
        }
        for (ScanResult scanResult : scanResults) {
            if (calSignalChannel(scanResult) < 1 || calSignalChannel(scanResult) > CHANNEL_NUM) {
                continue;
            }
            int center = scanResult.frequency;
            int width = CHANNEL_WIDTH_MHZ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                switch (scanResult.channelWidth) {
                    case ScanResult.CHANNEL_WIDTH_40MHZ:
                        width = 40;
                        break;
                    case ScanResult.CHANNEL_WIDTH_80MHZ:
                    case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                        width = 80;
                        break;
                    case ScanResult.CHANNEL_WIDTH_160MHZ:
                        width = 160;
                        break;
                }
                if (width > CHANNEL_WIDTH_MHZ && scanResult.centerFreq0 > 0) {
                    center = scanResult.centerFreq0;
                }
            }
            for (int channel = 1; channel <= CHANNEL_NUM; channel++) {
                int f = channelFrequency(channel);
                int low = Math.max(center - width / 2, f - CHANNEL_WIDTH_MHZ / 2);
                int high = Math.min(center + width / 2, f + CHANNEL_WIDTH_MHZ / 2);
                if (high > low) {
                    overlappings[channel - 1] += (float) (high - low) / CHANNEL_WIDTH_MHZ;
                }
            }
        }
        return overlappings;
    }

    /**
     * Finds the least and the most loaded channel (the first of equals) for
     * calRecommendBusyChannel.
     */
    public static void calMinMaxInOverlapping(float[] overlappings) {
        if (overlappings == null || overlappings.length == 0) {
            return;
        }
        sMinOverlap = sMaxOverlap = overlappings[0];
        sMinChannel = sMaxChannel = 1;
        for (int i = 1; i < overlappings.length; i++) {
            if (overlappings[i] < sMinOverlap) {
                sMinOverlap = overlappings[i];
                sMinChannel = i + 1;
            }
            if (overlappings[i] > sMaxOverlap) {
                sMaxOverlap = overlappings[i];
                sMaxChannel = i + 1;
            }
        }
    }

    /**
     * All channels, least loaded first (equal loads in channel order), except that the last entry
     * is the busiest channel found by calMinMaxInOverlapping. Null for no data.
     */
    public static int[] calRecommendBusyChannel(float[] overlappings) {
        if (overlappings == null || overlappings.length == 0) {
            return null;
        }
        int[] channels = new int[overlappings.length];
        int n = 0;
        for (int i = 0; i < overlappings.length; i++) {
            if (i + 1 != sMaxChannel || sMaxChannel > overlappings.length) {
                // insertion sort, stable for equal loads
                int j = n;
                while (j > 0 && overlappings[channels[j - 1] - 1] > overlappings[i]) {
                    channels[j] = channels[j - 1];
                    j--;
                }
                channels[j] = i + 1;
                n++;
            }
        }
        if (n < channels.length) {
            channels[n] = sMaxChannel;
        }
        return channels;
    }
}
