/*
 * Checks and requests Android runtime permissions for one activity, and shows localized dialogs
 * that send the user to the system settings screens. requestPermission first runs
 * checkPermissions. When everything is granted it only logs through permissionSuccess; otherwise
 * it narrows the list with getUnGrantedPermissions and passes it to
 * ActivityCompat.requestPermissions. The answer arrives in the activity's
 * onRequestPermissionsResult, where verifyPermissions can judge the grantResults array. The one
 * stored context is used as a plain Context, cast to Activity for requests and cast to
 * MyMainActivity for dialog texts, so it must be a MyMainActivity for every path to work.
 */
package alnevel.components.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求统一入口
 */

public class PermissionManager {

   /**
    * Set once by the constructor and shared by every method; the casts below require it to be a
    * MyMainActivity.
    */
   Context mContext;
   /**
    * Overwritten by each requestPermission call, so it holds the code of the most recent request.
    */
   int REQUEST_CODE_PERMISSION;
   /**
    * Type codes accepted by showTipsDialog(int), 0 to 4; any other value makes that method show
    * nothing.
    */
   static int SHOW_NOTIFICATION_TIP = 0;
   static int LOCATIONS_TIP = 1;
   static int RECORD_STORGE_TIP = 2;
   static int LOCATION_SERVICE = 3;
   static int STORGE_TIP = 4;

   public PermissionManager(Context context) {
      mContext = context;
   }

   //判断gps或wifi热点是否打开
   public boolean isLocationOpen() {
      // Below API 23 the providers are not queried and location counts as open (the return true
      // further down); from 23 on, either GPS or network being enabled is enough.
      if (Build.VERSION.SDK_INT >= 23) {
         LocationManager mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
         // 判断GPS模块是否开启
         boolean isGpsProvider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
         // 判断Wifi是否开启
         boolean isNetWorkProvider = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
         //isLocationEnable  gps or wifi 其中一个开启就返回true

         return isGpsProvider || isNetWorkProvider;
      }
      return true;
   }


   /**
    * @param permissions 权限组
    * @return true  全部允许，false存在拒绝的  6.0以下默认有全部权限
    */
   public boolean checkPermissions(String[] permissions) {

      // Before Android 6.0 permissions are granted at install time, so the result is true without
      // any check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         for (String permission : permissions) {
            // Stops at the first permission that is not granted; an empty array falls through to
            // true.
            if (mContext.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
               return false;
            }
         }
         return true;
      }
      return true;
   }


   /**
    * 获取未允许的权限
    */
   public String[] getUnGrantedPermissions(String[] permissions) {
      //遍历没有权限的集合
      List<String> lackedPermission = new ArrayList<>();
      for (String permission : permissions) {
         // A permission is kept either when it is not granted or when the system says a rationale
         // should be shown; the cast means mContext must be an Activity here.
         if (mContext.checkCallingOrSelfPermission(permission) !=
               PackageManager.PERMISSION_GRANTED ||
               ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission)) {
            lackedPermission.add(permission);
         }
      }
      int size = lackedPermission.size();
      // When nothing is kept the result is null rather than an empty array, so callers must test
      // for null before using it.
      if (size != 0) {
         //需要申请的权限组
         return lackedPermission.toArray(new String[size]);
      } else {
         return null;
      }
   }

   /**
    * Records the request code, then either reports success at once or asks the system for only the
    * missing permissions.
    */
   public void requestPermission(String[] permissions, int REQUEST_CODE_PERMISSION) {
      this.REQUEST_CODE_PERMISSION = REQUEST_CODE_PERMISSION;
      if (checkPermissions(permissions)) {
         permissionSuccess(REQUEST_CODE_PERMISSION);
      } else {
         // This is reached only when checkPermissions found at least one permission not granted,
         // so the list passed on holds at least that entry.
         String[] tempPermissions = getUnGrantedPermissions(permissions);
         // Asynchronous: the dialog result goes to the activity's onRequestPermissionsResult with
         // this request code, not back into this class.
         ActivityCompat.requestPermissions((Activity) mContext, tempPermissions, REQUEST_CODE_PERMISSION);
      }
   }

   /**
    * Only writes the request code to the log; the tag carries the text.
    */
   public void permissionFail(int requestCode) {
      Log.i("获取权限失败=", "" + requestCode);
   }

   //展示权限前对应的提示dialog
   private void showTipsDialog() {
      // Generic notification prompt with fixed texts. Cancel just closes it, and OK opens the
      // app's details screen in the system settings.
      new AlertDialog.Builder(mContext)
            //标题
            .setTitle(((MyMainActivity)mContext).mLanguage._NLS(R.array.prompt))
            //内容
            .setMessage(((MyMainActivity)mContext).mLanguage._NLS(R.array.show_notifications_prompt))
            //没有启动权限按钮
            .setNegativeButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.cancel),
                  new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                     }
                  })
            //立即启用
            .setPositiveButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.ok),
                  new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                     }
                  }).show();
   }


   /**
    * Builds one dialog per type code, with title and message taken from mLanguage._NLS. For types
    * 1 to 4, Cancel also shows a centered long toast; for type 0 it only closes the dialog. OK
    * opens the app details settings, except for LOCATION_SERVICE. Example: showTipsDialog(3) shows
    * the location-service texts, and OK calls setLocationSetting.
    */
   public void showTipsDialog(int type) {

      if (type == this.SHOW_NOTIFICATION_TIP) {
         //消息框
         new AlertDialog.Builder(mContext)
               //标题
               .setTitle(((MyMainActivity)mContext).mLanguage._NLS(R.array.st_prompt))
               //内容
               .setMessage(((MyMainActivity)mContext).mLanguage._NLS(R.array.show_notifications_prompt))
               //没有启动权限按钮
               .setNegativeButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.cancel),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                        }
                     })
               //立即启用
               .setPositiveButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.ok),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           startAppSettings();
                        }
                     }).show();
      } else if (type == this.LOCATIONS_TIP) {
         //定位
         new AlertDialog.Builder(mContext)
               //标题
               .setTitle(((MyMainActivity)mContext).mLanguage._NLS(R.array.lp_prompt))
               //内容
               .setMessage(((MyMainActivity)mContext).mLanguage._NLS(R.array.location_permission_prompt))
               //没有启动权限按钮
               .setNegativeButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.cancel),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                           // Gravity.CENTER with zero offsets places the toast in the middle of
                           // the screen instead of at the default bottom position.
                           Toast toast = Toast.makeText(mContext,
                                 ((MyMainActivity)mContext).mLanguage._NLS(R.array.give_up_location_prompt), Toast.LENGTH_LONG);
                           toast.setGravity(Gravity.CENTER, 0, 0);
                           toast.show();
                        }
                     })
               //立即启用
               .setPositiveButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.ok),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           startAppSettings();
                        }
                     }).show();

      } else if (type == this.RECORD_STORGE_TIP) {

         //录音
         new AlertDialog.Builder(mContext)
               //标题
               .setTitle(((MyMainActivity)mContext).mLanguage._NLS(R.array.s_m_permission_prompt))
               //内容
               .setMessage(((MyMainActivity)mContext).mLanguage._NLS(R.array.storage_audio_permission_prompt))
               //没有启动权限按钮
               .setNegativeButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.cancel),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                           Toast toast = Toast.makeText(mContext, ((MyMainActivity)mContext).mLanguage._NLS(R.array.give_up_permissions_prompt), Toast.LENGTH_LONG);
                           toast.setGravity(Gravity.CENTER, 0, 0);
                           toast.show();
                        }
                     })
               //立即启用
               .setPositiveButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.ok),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           startAppSettings();
                        }
                     }).show();
      } else if (type == this.LOCATION_SERVICE) {
         //GPS无开启
         new AlertDialog.Builder(mContext)
               //标题
               .setTitle(((MyMainActivity)mContext).mLanguage._NLS(R.array.ls_prompt))
               //内容
               .setMessage(((MyMainActivity)mContext).mLanguage._NLS(R.array.location_service_prompt))
               //没有启动权限按钮
               .setNegativeButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.cancel),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                           Toast toast = Toast.makeText(mContext, ((MyMainActivity)mContext).mLanguage._NLS(R.array.give_up_location_service_prompt), Toast.LENGTH_LONG);
                           toast.setGravity(Gravity.CENTER, 0, 0);
                           toast.show();
                        }
                     })
               //立即启用
               .setPositiveButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.ok),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           // The location service is a system switch, not an app permission, so
                           // this opens the location source settings instead of the app details
                           // page.
                           setLocationSetting();
                        }
                     }).show();
      } else if (type == this.STORGE_TIP) {

         //存储
         new AlertDialog.Builder(mContext)
               //标题
               .setTitle(((MyMainActivity)mContext).mLanguage._NLS(R.array.s_permission_prompt))
               //内容
               .setMessage(((MyMainActivity)mContext).mLanguage._NLS(R.array.storage_permission_prompt))
               //没有启动权限按钮
               .setNegativeButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.cancel),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                           Toast toast = Toast.makeText(mContext, ((MyMainActivity)mContext).mLanguage._NLS(R.array.give_up_permissions_prompt), Toast.LENGTH_LONG);
                           toast.setGravity(Gravity.CENTER, 0, 0);
                           toast.show();
                        }
                     })
               //立即启用
               .setPositiveButton(((MyMainActivity)mContext).mLanguage._NLS(R.array.ok),
                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           startAppSettings();
                        }
                     }).show();
      }
   }


   // 跳转到权限设置界面
   public void startAppSettings() {
      // Opens the system's details screen for the package named in the URI, where the user can
      // grant permissions by hand.
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setData(Uri.parse("package:" + "com.qsono.alnevel"));
      mContext.startActivity(intent);
   }

   public void setLocationSetting() {
      // Opens the system screen where GPS and network location can be switched on; the result can
      // be checked afterwards with isLocationOpen.
      Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      mContext.startActivity(intent);
   }

   //获取权限成功
   public void permissionSuccess(int REQUEST_CODE_PERMISSION) {
      // Only logs the request code; requestPermission calls this when all permissions were already
      // granted.
      Log.i("获取权限成功=", "" + REQUEST_CODE_PERMISSION);
   }


   /**
    * 判断授权结果集合
    * grantResults ： 判断的授权结果集合
    * return  返回 true —>有权限  返回 false —> 没有权限
    */
   public boolean verifyPermissions(int[] grantResults) {
      // An empty grantResults array, as delivered when a request is interrupted, returns false.
      if (grantResults.length == 0) {
         return false;
      }
      // 遍历每个授权结果
      for (int grantResult : grantResults) {
         // Returns false at the first denied entry. Example: {PERMISSION_GRANTED,
         // PERMISSION_DENIED} gives false at the second entry, and true needs every entry granted.
         if (grantResult != PackageManager.PERMISSION_GRANTED) {
            return false;
         }
      }
      return true;
   }

}
