/*
 * Turns battery broadcasts into updates of a BatteryStatesView: a charge fraction rounded to two
 * places and sent only when it changes, a charging flag, and toasts for full and low battery. The
 * toast text comes through the context cast to MyMainActivity, so the receiver must be registered
 * from that activity.
 */
package alnevel.components.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Toast;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.components.widget.BatteryStatesView;

import java.math.BigDecimal;

public class BatteryBroadCastReciever extends BroadcastReceiver{
    /**
     * Starts at -1 so the first broadcast always sets the view's charging flag; 1 means charging
     * and 0 means not charging.
     */
    int mCurChargingState = -1;
    int mIsShowFullCharging = 1; //show the charging-complete toast only once
	/**
	 * Set to 1 once the low toast has shown or charging has been seen, and never cleared, so the
	 * low toast appears at most once.
	 */
	int mPowerLowPrompt = 0;
	Float mPecent = 0.0f;
	BatteryStatesView mBatteryViewEx;
	
	public BatteryBroadCastReciever(BatteryStatesView bView){
		mBatteryViewEx = bView;
	}

    public void onReceive(Context context, Intent intent) {
        int status   = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1); 
		int current = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL); 
		int total = intent.getExtras().getInt(BatteryManager.EXTRA_SCALE); 
		// For level 7 on scale 9 this gives 0.777..., which the next lines round to 0.78.
		float percent = (float)current / (float)total; 
		BigDecimal  decimal = new BigDecimal(percent);
		percent = decimal.setScale(2,decimal.ROUND_HALF_UP).floatValue();//round to two decimal places

		if(mPecent!=percent){
			mBatteryViewEx.setPercentOfQuantity(percent);
			mPecent=percent;
		}

		if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL){ 
		     if(mCurChargingState!=1 ){
		    	 mCurChargingState = 1 ;
		    	 mBatteryViewEx.setChargingState(true);
		    	 mPowerLowPrompt = 1 ;
		     }
		     //charging complete
		     if (status == BatteryManager.BATTERY_STATUS_FULL){
		    	 // A full battery is shown as not charging, and since the state drops to 0, the
		    	 // next FULL broadcast sets the flag back to true above before clearing it here
		    	 // again.
		    	 mCurChargingState = 0 ;
		    	 mBatteryViewEx.setChargingState(false); 
		    	 if(mIsShowFullCharging == 1)
		    	 {
		    		 Toast.makeText(context, ((MyMainActivity)context).mLanguage._NLS(R.array.charged_completed), Toast.LENGTH_LONG).show();
		    		mIsShowFullCharging = 0 ;
		    	 }
		     }else{
		    	 // Re-arms the full toast once the battery leaves the full state.
		    	 mIsShowFullCharging = 1 ;
		     }
		     if(mPecent!=percent){
		    	 mBatteryViewEx.setPercentOfQuantity(percent);
		    	 mPecent=percent;
		     }
		} else { 
         //set battery power
			mIsShowFullCharging = 1 ;
			if(mCurChargingState!=0 ){
				mCurChargingState = 0 ;
		    	 mBatteryViewEx.setChargingState(false);
		     }
			if(mPecent!=percent){
				mBatteryViewEx.setPercentOfQuantity(percent);
				mPecent=percent;
		    }
		}
		if( percent <= 0.1f && mPowerLowPrompt == 0){
			Toast.makeText(context, ((MyMainActivity)context).mLanguage._NLS(R.array.device_power_low), Toast.LENGTH_LONG).show();
			mPowerLowPrompt = 1 ;
		}
    }
}
