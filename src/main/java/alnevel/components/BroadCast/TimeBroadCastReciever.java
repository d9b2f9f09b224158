/*
 * Keeps an HTextView showing the current time as a zero-padded "HH:mm" string, rebuilt from
 * Calendar on each minute-tick broadcast. Broadcasts for time and timezone changes are matched but
 * change nothing.
 */
package alnevel.components.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alnevel.components.widget.base.HTextView;

import java.util.Calendar;

public class TimeBroadCastReciever extends BroadcastReceiver {
  HTextView mTimeTextView;

  public TimeBroadCastReciever(HTextView timeTextView)
  {
	  mTimeTextView = timeTextView;
  }

  public void onReceive(Context context, Intent intent){
	 
	   if(Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
		    String curTime = updateTime();
			mTimeTextView.setText(curTime);
	   }
	   else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
	   }
	   else if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
	   }
	 
  }
  /**
   * Builds the string from the local hour of day and minute, padding each value below 10 with a
   * leading zero, so 9:05 becomes "09:05".
   */
  public String updateTime(){
	    String strTime = "" ;
	    Calendar c=Calendar.getInstance();
	    int hour = c.get(Calendar.HOUR_OF_DAY);
	    int minute = c.get(Calendar.MINUTE);
	    //battery view time format
	    boolean is24hFormart = true ;
	    if(is24hFormart == false){
	    	// In 12-hour mode, hours 12 to 23 become 0 to 11.
	    	if(hour>=12) hour=hour-12;
	    }
   	    if(hour>=10){
	    	strTime= strTime + Integer.toString(hour);
	    }else{
	    	strTime= strTime +"0"+ Integer.toString(hour);
	    }
   	    strTime= strTime +":";
   	    if(minute>=10){
    	    strTime= strTime + Integer.toString(minute);
    	}else{
    	    strTime= strTime +"0"+ Integer.toString(minute);
	    }
   	     
	    return strTime;
  }

}
