/*
 * Feeds a list view with one row per Wi-Fi scan result. Each row shows the network's SSID, a
 * localized connected or not-connected label, and a WifiSignalStrengthIndicator filled from the
 * result's signal level. getView reuses a recycled row or inflates probe_dialog_list_item_layout,
 * then bindView fills it from mScanList at that position. The scan list, the connection info and
 * the selected position are shared state that the setters replace, and rows show new values only
 * when the list view rebinds them. The context must be a MyMainActivity, because every status
 * label is looked up through its mLanguage.
 */
package alnevel.components.widget.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.components.widget.WifiSignalStrengthIndicator;

import java.util.List;

public class AutoCalcResultsItemAdapter extends BaseAdapter
{
    
    public static class DataHolder
    {
        public String nameString;
        public String wifiStatusString;
        public float percentOfSignalStrength;
        
        public DataHolder( String namestring, String wifistatusstring, float percentofsignalstrength )
        {
            this.nameString = namestring;
            this.wifiStatusString = wifistatusstring;
            this.percentOfSignalStrength = percentofsignalstrength;
        }
    }
    
    private class ViewHolder
    {
        public TextView mWifiName;
        public TextView mWifiConnectStatus;
        public WifiSignalStrengthIndicator mWifiStrengthIndicator;
    }
    
    protected Context mContext;
    /**
     * Source of rows; it may be null, in which case getCount reports 0 rows.
     */
    protected List< ScanResult > mScanList;
    /**
     * Connection info compared against each row's SSID to choose the status label; when it is
     * null, every row is marked not connected.
     */
    protected WifiInfo mWifiInfo;
    
    private LayoutInflater mInflater;
    
    /**
     * Row drawn highlighted; -1 matches no position, so no row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = - 1;// 选中的位置
    
    public AutoCalcResultsItemAdapter( Context context, List< ScanResult > scanlist, WifiInfo wifiinfo )
    {
        mContext = context;
        mScanList = scanlist;
        mWifiInfo = wifiinfo;
        mInflater = LayoutInflater.from( context );
    }
    
    /**
     * Swaps only the reference; rows already on screen keep their old data until the list view
     * rebinds them, for example after notifyDataSetChanged.
     */
    public void setScanList( List< ScanResult > scanlist )
    {
        mScanList = scanlist;
    }
    
    public void setWifiInfo( WifiInfo wifiinfo )
    {
        mWifiInfo = wifiinfo;
    }
    
    public List< ScanResult > getScanList()
    {
        return mScanList;
    }
    
    public WifiInfo getCurrentProbeInfo()
    {
        return mWifiInfo;
    }
    
    @Override
    public int getCount()
    {
        return ( mScanList != null ) ? mScanList.size() : 0;
    }
    
    @Override
    public Object getItem( int position )
    {
        return mScanList.get( position );
    }
    
    @Override
    public long getItemId( int position )
    {
        // The position doubles as the id, so an id stays with its row only while the list order is
        // unchanged.
        return position;
    }
    
    @Override
    public View getView( int position, View convertView, ViewGroup viewGroup )
    {
        return createViewFromResource( mInflater, position, convertView, viewGroup, R.layout.probe_dialog_list_item_layout );
    }
    
    public void setSelectedPosition( int position )
    {
        selectedPosition = position;
    }
    
    /**
     * Reuses convertView when the list view passes in a recycled row; otherwise it inflates
     * without attaching to parent, because the list view adds the returned view itself.
     */
    protected View createViewFromResource( LayoutInflater inflater, int position, View convertView, ViewGroup parent, int resource )
    {
        View view;
        if ( convertView == null )
        {
            view = inflater.inflate( resource, parent, false );
        }
        else
        {
            view = convertView;
        }
        
        // Binding runs for reused and fresh views alike, so every field must be set on each call.
        bindView( position, view );
        
        return view;
    }
    
    protected void bindView( int position, View view )
    {
        // A null entry leaves the view as it was, including content left from its previous
        // position.
        ScanResult dataSet = mScanList.get( position );
        
        if ( dataSet != null )
        {
            LinearLayout listItemLayout = ( LinearLayout ) view.findViewById( R.id.list_item_layout );
            TextView wifiId = ( TextView ) view.findViewById( R.id.item_wifi_id );
            TextView wifiStatus = ( TextView ) view.findViewById( R.id.item_wifi_connect_status );
            WifiSignalStrengthIndicator wifiSignalStrengthIndicator = ( WifiSignalStrengthIndicator ) view.findViewById( R.id.item_wifi_strength_indicator );
            
            // Both branches set selected, pressed and background explicitly; otherwise a recycled
            // row would keep the highlight of the position it showed before.
            if ( selectedPosition == position )
            {
                listItemLayout.setSelected( true );
                listItemLayout.setPressed( true );
                listItemLayout.setBackgroundColor( Color.GRAY );
            }
            else
            {
                listItemLayout.setSelected( false );
                listItemLayout.setPressed( false );
                listItemLayout.setBackgroundColor( Color.DKGRAY );
            }
            
            wifiId.setText( dataSet.SSID );
            
            if ( mWifiInfo != null )
            {
                // The connected SSID is reported wrapped in double quotes, so the scan SSID is
                // quoted before comparing: a scan SSID of Home matches only a connection SSID of
                // "Home" with its quotes.
                if ( mWifiInfo.getSSID().equals( "\"" + dataSet.SSID + "\"" ) && mWifiInfo.getSSID().length() != 0 )
                {
                    wifiStatus.setText( ( ( MyMainActivity ) mContext ).mLanguage._NLS( R.array.connected ) );
                }
                else
                {
                    wifiStatus.setText( ( ( MyMainActivity ) mContext ).mLanguage._NLS( R.array.not_connected ) );
                }
            }
            else
            {
                wifiStatus.setText( ( ( MyMainActivity ) mContext ).mLanguage._NLS( R.array.not_connected ) );
            }
            
            // Buckets the RSSI into levels 0 to 4, and the switch maps each level to a fill
            // fraction. The fractions sit just below the indicator's quarter steps: 0.74 gives
            // floor(4*0.74)=2 and lights two arcs, while 0.75 would give 3 and light all three.
            int nLevel = WifiManager.calculateSignalLevel( dataSet.level, 5 );
            
            float fPercentOfSigStrength = 0.0f;
            
            switch ( nLevel )
            {
                case 4:
                    fPercentOfSigStrength = 1.0f;
                    break;
                case 3:
                    fPercentOfSigStrength = 0.74f;
                    break;
                case 2:
                    fPercentOfSigStrength = 0.49f;
                    break;
                case 1:
                    fPercentOfSigStrength = 0.23f;
                    break;
                case 0:
                    fPercentOfSigStrength = 0.0f;
                    break;
            }
            
            wifiSignalStrengthIndicator.setPercentOfSignalStrength( fPercentOfSigStrength );
        }
    }
}
