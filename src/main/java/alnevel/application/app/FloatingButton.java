/*
 * Shows one draggable view as an overlay above other apps and removes it again, keeping the window
 * manager, the added view and one shared LayoutParams object in static fields that every call
 * reuses. show first asks for the overlay permission; on Android M and later without it, show
 * opens the system settings screen and returns without adding anything. Otherwise it removes any
 * earlier view through close, sizes the new view and places it near the lower left of the screen,
 * adds it, and attaches a touch listener that moves it with the finger. close removes the view
 * only while it is shown.
 */
package alnevel.application.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.WelreNor.alnevel.MyMainActivity;

import alnevel.components.permission.PermissionManager;

public class FloatingButton {

    private static WindowManager wm = null;
    private static View floatingViewObj = null;
    public static WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private static View view_obj = null;

    public static void show(final Context context, Window window, View view, boolean isMove) {

        // The context must be a MyMainActivity; any other context makes this cast throw
        // ClassCastException.
        PermissionManager pm = ((MyMainActivity)context).mPermissionManager;


        // Only logs how many of the listed permissions are still ungranted; the null check covers
        // the case where the lookup returns null.
        if(null != pm.getUnGrantedPermissions(new String[]
                   {Manifest.permission.SYSTEM_ALERT_WINDOW}))
        {
            int count = pm.getUnGrantedPermissions(new String[]
                    {Manifest.permission.SYSTEM_ALERT_WINDOW}).length;
            Log.i("SYSTEM_ALERT_WINDOW", "" + count);
        }


        pm.requestPermission(pm.getUnGrantedPermissions(new String[]
                {Manifest.permission.SYSTEM_ALERT_WINDOW}),
                105);

        // Settings.canDrawOverlays exists only from API 23, so older devices skip the check.
        // Returning here matters because adding an overlay window without the permission fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
            return;
        }

        // This must run before view_obj is reassigned below, because close removes whatever
        // view_obj points to, which is the view from the previous show.
        close(context);



        floatingViewObj = view;
        view_obj = view;

        // The application context's window manager is used so the overlay does not depend on the
        // activity's own window.
        wm = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);

        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The window takes no key focus, and touches outside its bounds go to the windows behind
        // it.
        params.flags =WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        params.x = screenWidth * 1 / 8 ;
        // Example with scaledDensity 2 on a 1080x1920 screen: x = 1080/8 = 135, y = 1920 -
        // 2*(75-10) = 1790, and width = height = 2*55 = 110 px.
        params.y = screenHeight - (int)(metrics.scaledDensity*(75-(float)20/2));

        params.width = (int)(metrics.scaledDensity*(75-20));
        params.height = (int)(metrics.scaledDensity*(75-20));

        params.alpha = 1.0f;

        params.format = 1;
        params.gravity = Gravity.TOP|Gravity.LEFT;
        wm.addView(view, params);

        // The window alpha stays 1.0, but the view itself is drawn at half opacity.
        view.setAlpha(0.5f);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Raw screen coordinates minus half the measured size centre the view under
                    // the finger; y is shifted a further 25 px up.
                    int x = (int) (event.getRawX() - (view.getMeasuredWidth() / 2));
                    int y = (int) (event.getRawY() - (view.getMeasuredHeight() / 2) - 25);

                    params.x = x;
                    params.y = y;

                    // params is the static object shared with show, and show resets x and y on
                    // every call, so a dragged position is lost after the next show.
                    wm.updateViewLayout(view, params);
                }
                // Returning false leaves the event unconsumed, so other handlers on the view still
                // receive it.
                return false;
            }
        });

    }

    /**
     * Removes the view only while it is shown. view_obj is not cleared, so a second close finds it
     * no longer shown and does nothing.
     */
    public static void close(Context context) {

        if (view_obj != null) {
            if ( view_obj.isShown() ) {
                WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(
                        Context.WINDOW_SERVICE);
                wm.removeView(view_obj);
            }
        }
    }

    /**
     * Returns the last view passed to show, even after close has removed it, or null before the
     * first show.
     */
    public static View getFloatingViewObj()
    {
        return floatingViewObj;
    }

}
