/*
 * Backs a list of scanned Wi-Fi networks with one row per ScanResult. Each row shows the network's
 * name, whether it matches the held WifiInfo, a five-step signal bar, and a button that connects
 * to or drops that network. getView reuses or inflates a row and passes it to bindView, which
 * reads the row's ScanResult, paints the selection colours, sets texts from the activity's
 * language table and attaches a touch listener that acts when the finger is released. The scan
 * list, WifiInfo and selected position are plain fields, and the setters do not refresh the list,
 * so new values appear only when rows are redrawn.
 */
package alnevel.application.gui.wifi;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.WifiSignalStrengthIndicator;
import alnevel.components.widget.base.HButton;
import alnevel.components.widget.base.HTextView;

import java.util.List;

public class ProbeDiaListItemAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<ScanResult> mScanList;
    protected WifiInfo mWifiInfo;
    protected WifiManager mWifiManager;
    protected View.OnClickListener mOnClickListener;
    protected View.OnTouchListener mOnTouchListener;
    private LayoutInflater mInflater;

    /**
     * -1 matches no row, since positions start at 0, so no row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public void setScanList(List<ScanResult> scanList) {
        this.mScanList = scanList;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.mWifiInfo = wifiInfo;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Bundles the three values a row displays: name, status text and a signal fraction in the
     * range 0 to 1.
     */
    public static class DataHolder {
        public String nameString;
        public String wifiStatusString;
        public float percentOfSignalStrength;

        public DataHolder(String namestring, String wifistatusstring, float percentofsignalstrength) {
            this.nameString = namestring;
            this.wifiStatusString = wifistatusstring;
            this.percentOfSignalStrength = percentofsignalstrength;
        }
    }


    /**
     * The context must be a MyMainActivity, because bindView casts it to reach the language table.
     * The WifiManager is taken from the application context.
     */
    public ProbeDiaListItemAdapter(Context context, List<ScanResult> scanList, WifiInfo wifiInfo) {
        this.mContext = context;
        this.mScanList = scanList;
        this.mWifiInfo = wifiInfo;
        this.mInflater = LayoutInflater.from(context);
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }


    public List<ScanResult> getScanList() {
        return mScanList;
    }

    public WifiInfo getCurrentProbeInfo() {
        return mWifiInfo;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the first scan arrives.
        return mScanList != null ? mScanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mScanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return createViewFromResource(mInflater, i, convertView, viewGroup, R.layout.probe_dialog_list_item_layout);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * A recycled row is reused as is, which assumes it came from the same layout because bindView
     * looks up its children by id. Otherwise a new row is inflated without being attached, as
     * AdapterView requires.
     */
    protected View createViewFromResource(LayoutInflater inflater, int position, View convertView,
                                          ViewGroup parent, int resource) {
        View view;

        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        bindView(position, view);

        return view;
    }

    private class ViewHolder {
        public TextView mWifiName;
        public TextView mWifiConnectStatus;
        public WifiSignalStrengthIndicator mWifiStrengthIndicator;
    }

    protected void bindView(final int position, View view) {
        final ScanResult dataSet = mScanList.get(position);
        if (dataSet != null) {
            LinearLayout listItemLayout = (LinearLayout) view.findViewById(R.id.list_item_layout);
            HTextView wifiId = (HTextView) view.findViewById(R.id.item_wifi_id);
            HTextView wifiStatus = (HTextView) view.findViewById(R.id.item_wifi_connect_status);
            WifiSignalStrengthIndicator wifiSignalStrengthIndicator = (WifiSignalStrengthIndicator) view.findViewById(R.id.item_wifi_strength_indicator);
            HButton button = (HButton) view.findViewById(R.id.item_wifi_connect_button);
            // Default label, replaced below once the connection state is known.
            button.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array.Connect));

            // Both branches set every state and colour, so a recycled row never keeps the
            // highlight of the row it showed before.
            if (selectedPosition == position) {
                listItemLayout.setSelected(true);
                listItemLayout.setPressed(true);
                listItemLayout.setBackgroundColor(Color.GRAY);
                button.setBackgroundColor(0xFF919090);
                button.setUnPressedColor(0xFF919090);
            } else {
                listItemLayout.setSelected(false);
                listItemLayout.setPressed(false);
                listItemLayout.setBackgroundColor(0xFF444444);
                button.setBackgroundColor(0xFF454444);
                button.setUnPressedColor(0xFF454444);
            }

            // A new listener is made on every bind and captures this row's ScanResult, so each
            // button acts on the network shown in its own row; the field only keeps the last one
            // made.
            mOnTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action;
                    // getActionMasked strips the pointer-index bits, so multi-touch events still
                    // compare equal to the plain action constants.
                    action = MotionEventCompat.getActionMasked(event);
                    final HButton btn = (HButton) v;

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            btn.setCurrentColor(btn.getPressedColor());
                            break;
                        case MotionEvent.ACTION_UP:
                            // Uses the WifiInfo held by the adapter, not a fresh system query, so
                            // it reflects the state from the constructor or the last setWifiInfo.
                            // Example: the held SSID "\"Lab\"" matches row Lab, so a release
                            // disables and removes that network id; on row Guest it saves the
                            // preferences and connects instead.
                            if (mWifiInfo != null) {
                                // Tapping the connected network disconnects it; any other entry connects
                                if (mWifiInfo.getSSID().equals("\"" + dataSet.SSID + "\"") && mWifiInfo.getSSID().length() >= 2) {
                                    // When Wi-Fi is off, turning it on is all a tap on the
                                    // connected row does.
                                    if (mWifiManager.isWifiEnabled()) {
                                        mWifiManager.disableNetwork(mWifiInfo.getNetworkId());
                                        mWifiManager.removeNetwork(mWifiInfo.getNetworkId());
                                    } else {
                                        ProbeWifiInfo.OpenWifi(mContext);
                                    }
                                } else {
                                    // The same fixed password is saved and then passed to Connect
                                    // for every network.
                                    String psw = "12345678";
                                    ProbeWifiInfo.saveWifiConnectPreferences(mContext, dataSet.SSID, psw);
                                    ProbeWifiInfo.Connect(mContext, dataSet.SSID, psw);
                                }

                            } else {
                                String psw = "12345678";
                                ProbeWifiInfo.saveWifiConnectPreferences(mContext, dataSet.SSID, psw);
                                ProbeWifiInfo.Connect(mContext, dataSet.SSID, psw);

                            }
                            btn.setCurrentColor(btn.getUnPressedColor());
                            break;
                        // A cancelled gesture, such as a parent taking over the touch, restores
                        // the colour without connecting or disconnecting.
                        case MotionEvent.ACTION_CANCEL:
                            btn.setCurrentColor(btn.getUnPressedColor());
                            break;
                    }


                    // Returning true consumes the whole gesture, so the button's own click
                    // handling never runs and this switch is the only place a tap takes effect.
                    return true;
                }
            };
            button.setOnTouchListener(mOnTouchListener);
            wifiId.setText(dataSet.SSID);
            // This is the same quoted-SSID comparison the touch handler uses, so the status text
            // and button label match what a tap will do.
            if (mWifiInfo != null) {
                if (mWifiInfo.getSSID().equals("\"" + dataSet.SSID + "\"") && mWifiInfo.getSSID().length() != 0) {
                    wifiStatus.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array.connected));
                    button.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array.disable));

                } else {
                    wifiStatus.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array.not_connected));
                    button.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array.Connect));
                }
            } else {
                wifiStatus.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array.not_connected));
                button.setText(((MyMainActivity) mContext).mLanguage._NLS(R.array.Connect));

            }


            // calculateSignalLevel maps the RSSI in dBm onto levels 0 to 4, and each level becomes
            // a fill fraction; for example, level 2 fills 0.49 of the indicator. Any other value
            // leaves the fraction at 0.
            int strength = WifiManager.calculateSignalLevel(dataSet.level, 5);
            float percentOfSignalStrength = 0.0f;
            switch (strength) {
                case 0:
                    percentOfSignalStrength = 0.0f;
                    break;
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
            wifiSignalStrengthIndicator.setPercentOfSignalStrength(percentOfSignalStrength);
        }
    }

}
