package alnevel.components.permission;

import android.content.Context;
import android.location.LocationManager;

/**
 * 权限设置：
 * 测试权限类
 */

public class PermissionsTest {


   Context mContext;

   /**
    * Unlike PermissionManager.isLocationOpen, the static check below queries the providers on
    * every API level.
    */
   public PermissionsTest(Context context) {
      mContext = context;
   }


   /**
    * 判断gps或wifi热点是否打开
    *
    * @return true 打开 ，false 未打开
    */
   public static boolean isLocationOpen(Context ctx) {
      //首先判断定位是否开启
      LocationManager mLocationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
      // 判断GPS模块是否开启
      boolean isGpsProvider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      // 判断Wifi是否开启
      boolean isNetWorkProvider = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
      //isLocationEnabled  gps or wifi 其中一个开启就返回true

      return isGpsProvider || isNetWorkProvider;
   }

}
