/*
 * Shows a Wi-Fi channel analysis inside a ProbeSelectDialogFragment parent, with one button that
 * toggles between a signal-strength graph (WifiAnalysisView) and a per-channel histogram
 * (HistogramView). onActivityCreated pulls scan results and current connection info from the
 * parent, then binds them and localized axis labels into both views, then wires the toggle.
 * Callers push per-channel AP counts and overlap scores through the setters, and
 * countAPsPerChannel and countAPsOverlapPerChannel build such maps keyed by channel number from 1.
 * mChannelAnalysisShow tracks whether the fragment is resumed and not hidden.
 */
package alnevel.application.gui.fragment;

import android.annotation.TargetApi;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qsono.alnevel.R;

import alnevel.application.gui.wifi.ProbeSelectDialogFragment;
import alnevel.components.widget.HistogramView;
import alnevel.components.widget.WifiAnalysisView;
import alnevel.components.widget.base.HButton;

import java.util.HashMap;
import java.util.List;

public class ChannelAnalysisFragment extends Fragment {

    public WifiAnalysisView mWifiAnanlysisView;
    public HistogramView mHistogramView;
    public HButton mGraphViewSwitchButton;
    public HButton mCancelButton;
    public HButton mApplyButton;
    public List<ScanResult> mScanResults;
    public WifiInfo mCurWifiInfo;
    /**
     * Holds WIFI_ANALYSIS_VIEW or HISTOGRAM_VIEW once initView runs, and -1 before the views are
     * bound; the click listener reads it to decide which way to toggle.
     */
    public int mCurGraphView = -1;

    public static int WIFI_ANALYSIS_VIEW = 0;
    public static int HISTOGRAM_VIEW = 1;

    protected ProbeSelectDialogFragment mProbeSelectDialogFragment;

    /**
     * True while the fragment is resumed and not hidden. onResume, onPause and onHiddenChanged
     * keep it in sync, and getChannelAnalysisShow exposes it.
     */
    boolean mChannelAnalysisShow = false;
    public HashMap<String, Integer> mChannelColorMap = null;

    /**
     * Maps keyed by channel number. The setters replace them with the caller's map, and the
     * overlap map is the one the histogram displays.
     */
    protected HashMap mAPsNumberPerChannel = new HashMap();
    protected HashMap mOverlappingsPerChannel = new HashMap();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_analysis_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView reads mScanResults and mCurWifiInfo set here, and initEcho
        // attaches a listener to the button that initView looks up.
        initUnderingData();
        initView();
        initUiObservable();
        initEcho();
    }

    @Override
    public void onResume() {
        super.onResume();
        mChannelAnalysisShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mChannelAnalysisShow = false;
    }

    protected void initUnderingData() {
        // Assumes this fragment is nested in a ProbeSelectDialogFragment; under any other parent
        // this cast throws.
        mProbeSelectDialogFragment = (ProbeSelectDialogFragment)getParentFragment();

        mScanResults = mProbeSelectDialogFragment.getScanResults();
        mCurWifiInfo = mProbeSelectDialogFragment.mCurWifiInfo;
    }

    public void setAPsNumberPerChannel(HashMap APsNumberPerChannel) {
        mAPsNumberPerChannel = APsNumberPerChannel;
    }

    public void setOverlapsPerChannel(HashMap overlappingsPerChannel) {
        mOverlappingsPerChannel = overlappingsPerChannel;
    }

    public void setScanResults(List<ScanResult> scanResults) {
        mScanResults = scanResults;
    }

    public HashMap getAPsNumberPerChannel() {
        return mAPsNumberPerChannel;
    }

    public HashMap getOverlappingsPerChannel() {
        return mOverlappingsPerChannel;
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void initView() {
        View v = getView();

        mWifiAnanlysisView = (WifiAnalysisView)v.findViewById(R.id.wifi_analysis_view);
        mHistogramView = (HistogramView)v.findViewById(R.id.channel_histogram_view);
        mGraphViewSwitchButton = (HButton)v.findViewById(R.id.switch_button);

        mCurGraphView = WIFI_ANALYSIS_VIEW;
        // 设置数据
        mWifiAnanlysisView.setWifiInfo(mCurWifiInfo);
        mWifiAnanlysisView.setScanResultsList(mScanResults);
        // The histogram gets whatever overlap map is set at this point, and the toggle reloads it
        // on each switch to the histogram.
        mHistogramView.setHistogramValues(mOverlappingsPerChannel);
        // mCurGraphView was just set to WIFI_ANALYSIS_VIEW, so the button starts with the
        // Channel_Strength label matching the visible graph.
        if (mCurGraphView == WIFI_ANALYSIS_VIEW) {
            mGraphViewSwitchButton.setText(
                    ((ProbeSelectDialogFragment)getParentFragment()).mMyMainActivity.mLanguage._NLS(R.array.Channel_Strength));
        } else if (mCurGraphView == HISTOGRAM_VIEW) {
            mGraphViewSwitchButton.setText(
                    ((ProbeSelectDialogFragment)getParentFragment()).mMyMainActivity.mLanguage._NLS(R.array.Channel_APs));
        }
        mWifiAnanlysisView.setCoordinateNames(((ProbeSelectDialogFragment)getParentFragment()).mMyMainActivity.mLanguage._NLS(R.array.wifi_channel),
                ((ProbeSelectDialogFragment)getParentFragment()).mMyMainActivity.mLanguage._NLS(R.array.signal_strength));
        mHistogramView.setCoordinateNames(((ProbeSelectDialogFragment)getParentFragment()).mMyMainActivity.mLanguage._NLS(R.array.wifi_channel),
                ((ProbeSelectDialogFragment)getParentFragment()).mMyMainActivity.mLanguage._NLS(R.array.channel_overlappings));
    }

    protected void initUiObservable() {

    }

    protected void initEcho() {
        mGraphViewSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HButton b = (HButton)v;

                // Each click swaps visibility and reloads the view being shown from the current
                // fields, so data passed to the setters between clicks appears on the next switch.
                if (mCurGraphView == WIFI_ANALYSIS_VIEW) {
                    mWifiAnanlysisView.setVisibility(View.INVISIBLE);
                    mHistogramView.setVisibility(View.VISIBLE);

                    mHistogramView.setHistogramValues(mOverlappingsPerChannel);
                    mCurGraphView = HISTOGRAM_VIEW;
                    b.setText(((ProbeSelectDialogFragment) getParentFragment()).mMyMainActivity.mLanguage._NLS(R.array.Channel_APs));

                } else if (mCurGraphView == HISTOGRAM_VIEW) {
                    mWifiAnanlysisView.setVisibility(View.VISIBLE);
                    mHistogramView.setVisibility(View.INVISIBLE);

                    mCurGraphView = WIFI_ANALYSIS_VIEW;
                    b.setText(((ProbeSelectDialogFragment) getParentFragment()).mMyMainActivity.mLanguage._NLS(R.array.Channel_Strength));

                    mWifiAnanlysisView.setScanResultsList(mScanResults);
                }
            }
        });
    }

    // 获取当前使用的Graph View
    public int getCurGraphView() {
        return mCurGraphView;
    }

    public HashMap countAPsPerChannel(List<ScanResult> scanResults) {
        HashMap<Integer, Integer> channelSignals = new HashMap();
        // One counter per channel 1..14, indexed by channel number minus 1.
        int[] channelSignalShow = new int[14];
        int channelNo;

        if (scanResults != null) {
            int j, k;
            // 统计1-14信道的AP数量（2412MHz起，每信道间隔5MHz）
            for (j = 0; j < scanResults.size(); j++) {
                ScanResult result = scanResults.get(j);

                // Only 2.4 GHz frequencies 2412..2472 in 5 MHz steps match, so other bands are not
                // counted. Worked: 2437 MHz gives (2437-2412)/5+1 = 6, so counter index 5 is
                // incremented.
                for (k = 2412; k <= 2472; k += 5) {
                    if (result.frequency == k) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int channelWidth = result.channelWidth;
                            Log.i(result.SSID, String.valueOf(channelWidth));
                            // channelWidth follows ScanResult's CHANNEL_WIDTH constants. Width 0
                            // (20 MHz) counts at the primary frequency k. Widths 1-3 (40, 80 and
                            // 160 MHz) count at the channel of centerFreq0 instead. Any other
                            // width is skipped.
                            if ( channelWidth <= 3 && channelWidth > 0) {
                                channelNo = (result.centerFreq0
                                        - 2412) / 5 + 1;
                                channelSignalShow[channelNo - 1]++;
                            } else if (channelWidth == 0) {
                                channelNo = (k
                                        - 2412) / 5 + 1;
                                channelSignalShow[channelNo - 1]++;
                            }
                        } else {
                            // Before API 23 ScanResult has no width fields, so the primary
                            // frequency decides the channel.
                            channelNo = (k - 2412) / 5 + 1;
                            channelSignalShow[channelNo - 1]++;
                        }
                    }
                }
            }

            // 按信道号保存1-14信道的AP数量
            for (j = 0; j < channelSignalShow.length; j++) {
                channelSignals.put(j + 1, channelSignalShow[j]);
            }
        } else {
            channelSignals = null;
        }

        return channelSignals;
    }

    /**
     * Wraps a per-channel score array in a map keyed from 1, e.g. {0.5f, 2.0f} becomes {1=0.5,
     * 2=2.0}. A null array gives null, and an empty array gives an empty map.
     */
    public HashMap countAPsOverlapPerChannel(float[] arrayScore) {
        HashMap<Integer, Float> channelOverlappings = new HashMap();

        if (arrayScore == null) {
            channelOverlappings = null;

        } else {
            for (int j = 0; j < arrayScore.length; j++) {
                channelOverlappings.put(j + 1, arrayScore[j]);
            }
        }

        return channelOverlappings;
    }

    public void setChannelColorMap(HashMap channelColorMap) {
        mChannelColorMap = channelColorMap;
    }

    public HashMap getChannelColorMap() {
        return mChannelColorMap;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mChannelAnalysisShow = false;
        } else {
            mChannelAnalysisShow = true;
        }
    }

    public boolean getChannelAnalysisShow() {
        return mChannelAnalysisShow;
    }
}
