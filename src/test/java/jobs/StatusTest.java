package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import alnevel.application.gui.fragment.MITIParamsFragment;
import alnevel.application.gui.fragment.PresetDialogFragment;
import alnevel.components.widget.BatteryStatesView;
import alnevel.components.widget.BatteryView;
import start.AppHost;

/** Brightness, MI/TI, device battery and clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class StatusTest {
    private AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        mHost.shutDown();
    }

    /**
     * Delivers a system broadcast to the receivers the app registered, with the registering
     * activity as context as Android does (Robolectric would hand them its ContextImpl).
     */
    static void broadcast(MyMainActivity main, Intent intent) {
        // Only receivers whose filter lists the intent's action are called, each one synchronously
        // on the test thread, in registration order.
        for (ShadowApplication.Wrapper w : shadowOf(main.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(intent.getAction())) {
                w.broadcastReceiver.onReceive(main, intent);
            }
        }
        AppHost.runFor(50);
    }

    /**
     * The scale is fixed at 200, so the gauge fraction is level / 200: level 20 gives 0.10 and
     * level 116 gives 0.58.
     */
    static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /** The battery broadcast sets the gauge and charging state, low power gives the toast; the clock follows each minute's tick. */
    @Test
    public void batteryAndClock() throws Exception {
        MyMainActivity main = mHost.launch();
        BatteryStatesView gauge = main.mCheckInformationFragment.mSysBatteryView;
        broadcast(main, battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // 20 / 200 = 0.10. The field is declared on the BatteryView superclass, so it is read
        // through that class.
        assertEquals(0.10f, (Float) ProbeWifiTest.field(gauge, BatteryView.class, "mPercentOfQuantity"), 1e-6f);
        assertEquals(false, ProbeWifiTest.field(gauge, BatteryStatesView.class, "mIsCharging"));
        // The low-power toast is expected in whatever language the app has loaded.
        assertEquals(main.getResources().getStringArray(R.array.device_power_low)[main.mPresetFile.getLanguage()],
                ShadowToast.getTextOfLatestToast());
        broadcast(main, battery(116, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(0.58f, (Float) ProbeWifiTest.field(gauge, BatteryView.class, "mPercentOfQuantity"), 1e-6f);
        assertEquals(true, ProbeWifiTest.field(gauge, BatteryStatesView.class, "mIsCharging"));

        TimeZone zone = TimeZone.getDefault();
        try {
            // the device moves 5.5 h east; the next minute tick shows its time
            TimeZone.setDefault(TimeZone.getTimeZone(zone.getRawOffset() == 19800000 ? "GMT" : "GMT+05:30"));
            broadcast(main, new Intent(Intent.ACTION_TIME_TICK));
            // The pattern is formatted in the new default zone, the same one the app reads on the
            // tick.
            String expected = new SimpleDateFormat("HH:mm").format(new Date());
            assertEquals(expected, ((TextView) main.findViewById(R.id.time_text)).getText().toString());
        } finally {
            // Restores the JVM-wide zone so later tests are unaffected.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Allows for rounding in the read-out: sent 1.234 shown as "1.2" differs by 0.034 and passes,
     * while a difference of 0.06 or more fails.
     */
    static boolean shows(TextView view, float sent) {
        return Math.abs(Float.parseFloat(view.getText().toString()) - sent) < 0.06f;
    }

    /** MI and TI show what the probe sends (MI, TIS, TIB, TIC); TI is the one the preset picks, TIB then TIS. */
    @Test
    public void mitiFromProbeFollowsPreset() throws Exception {
        MyMainActivity main = mHost.launch();
        MITIParamsFragment miti = main.mParamsConfigFragment.mParamsDisplayFragment.mMITIParamsFragment;
        // Polls for up to 3 s; entry 0 of the probe's MI/TI array is MI.
        assertTrue(Ui.waitFor(() -> shows(miti.getMIValueView(), mHost.mProbe.miti()[0]), 3000));
        PresetDialogFragment dlg = PresetLanguageTest.openPreset(main);
        // Each row holds the radio button, that index's position in the probe's array (MI, TIS,
        // TIB, TIC, so TIB is 2 and TIS is 1), and the expected TI name.
        for (int[] pick : new int[][]{{R.id.tib_rad_btn, 2, R.string.tib}, {R.id.tis_rad_btn, 1, R.string.tis}}) {
            dlg.getView().findViewById(pick[0]).performClick();
            dlg.getView().findViewById(R.id.apply_button).performClick();
            // The name and the value must match in the same poll, so a stale value left from the
            // previous choice cannot pass.
            assertTrue(Ui.waitFor(() -> main.getString(pick[2]).equals(miti.getTINameView().getText().toString())
                    && shows(miti.getTIValueView(), mHost.mProbe.miti()[pick[1]]), 3000));
        }
    }

    /** The brightness bar sets the window brightness from the touch, saves it, and the next start restores it. */
    @Test
    public void brightnessBarSavedAndRestored() throws Exception {
        MyMainActivity main = mHost.launch();
        main.findViewById(R.id.statusbar_bright).performClick();
        // Gives the popup time to show and lay out before its bar is measured.
        AppHost.runFor(100);
        PopupWindow popup = main.mCheckInformationFragment.getPopupWinBrightAdjust().getPopupWindow();
        assertTrue(popup.isShowing());
        View bar = popup.getContentView().findViewById(R.id.move_view);
        // A zero height would put the touch at y = 0 and test only the top end.
        assertTrue(bar.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // 191 is three quarters of 255 (191.25) without its fraction.
        float y = bar.getHeight() * 0.25f;   // a quarter down from the top: 191 of 255
        // Down and up come at the same point, 50 ms apart, like a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        AppHost.runFor(50);
        // The window brightness is the level divided by 255.
        assertEquals(191 / 255f, main.getWindow().getAttributes().screenBrightness, 1e-6f);

        // A full shutdown and a fresh host stand for the next start; the second launch can only
        // get 191 back from what was saved.
        mHost.shutDown();
        mHost = new AppHost();
        main = mHost.launch();
        assertEquals(191 / 255f, main.getWindow().getAttributes().screenBrightness, 1e-6f);
    }
}
