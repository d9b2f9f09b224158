package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicLong;

import alnevel.application.ultrasys.Ultrasys;
import start.AppHost;

/**
 * MI/TI read-out, video-mode and PW-update buttons (commands 96 and 82), PW tools:
 * auto-trace results in the result panel and the Doppler sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class PwToolsTest {
    private final AppHost host = new AppHost();
    private final AtomicLong soundBytes = new AtomicLong();
    private final ShadowAudioTrack.OnAudioDataWrittenListener sound = (track, data, format) -> soundBytes.addAndGet(data.length);

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(sound);
        host.shutDown();
    }

    private String text(int id) {
        return ((TextView) host.mMain.findViewById(id)).getText().toString();
    }

    @Test
    public void miTiVideoModePwUpdateAutoTraceAndSound() throws Exception {
        ShadowAudioTrack.addAudioDataListener(sound);
        host.launch();
        Ultrasys us = Ultrasys.Instance();

        // MI and TI names and values as MITIData holds them (the preset's TIC / TIB / TIS
        // choice names the TI once the preset is applied)
        DecimalFormat one = new DecimalFormat("##0.0");
        assertEquals(us.mMITIData.mMIName, text(R.id.mi_name));
        assertEquals(one.format(us.mMITIData.mMI), text(R.id.mi_value));
        assertEquals(us.mMITIData.mTIName, text(R.id.tis_name));
        assertEquals(one.format(us.mMITIData.mTI), text(R.id.tis_value));

        // Video mode (96): normal -> fluency -> normal, the label following the acknowledged
        // mode; in B + PW, the update button (82): PW alone
        Ui.unfreeze(host);
        TextView enc = host.mMain.findViewById(R.id.enc_mode_button);
        String normal = host.mMain.mPresetFile.getLanguageString(R.array.normal_mode);
        String fluency = host.mMain.mPresetFile.getLanguageString(R.array.fluency_mode);
        assertEquals(normal, enc.getText().toString());
        enc.performClick();
        assertTrue(Ui.waitFor(() -> fluency.equals(enc.getText().toString()), 3000));
        assertEquals(1, host.mProbe.setting(96)[0]);
        enc.performClick();
        assertTrue(Ui.waitFor(() -> normal.equals(enc.getText().toString()), 3000));
        assertEquals(0, host.mProbe.setting(96)[0]);
        Ui.enterMode(host, R.integer.FUNCID_PW, 9);
        host.mMain.findViewById(R.id.button_update).performClick();
        assertTrue(Ui.waitFor(() -> us.GetDispMode() == 8, 3000));
        assertTrue(host.mProbe.setting(82) != null && host.mProbe.mode() == 8);
        assertTrue(Ui.shown(host, R.id.speed_pw_scale) && Ui.shown(host, R.id.GLImageJNIViewONE));

        // AutoCalc on through its pop-up bar; the auto-trace fills the result panel
        Ui.clickFunc(host, R.integer.FUNCID_PW);
        Ui.clickFunc(host, R.integer.FUNCID_PW_AutoCalc);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View move = pop.getContentView().findViewById(R.id.move_view);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 5, move.getHeight() * 0.1f, 0);
            move.dispatchTouchEvent(e);
            e.recycle();
        }
        assertTrue(Ui.waitFor(() -> us.mPWDspPara.mPwAutoCalc.get() == 1, 3000));
        pop.dismiss();
        assertTrue(Ui.waitFor(() -> Ui.shown(host, R.id.auto_calc_result_layout), 2000));
        StringBuilder sb = new StringBuilder();
        assertTrue(Ui.waitFor(() -> {
            String t = results(host.mMain.findViewById(R.id.auto_calc_result_layout), new StringBuilder());
            sb.setLength(0);
            sb.append(t);
            return t.matches("(?s).*PS\\|[^|]*[1-9][^|]*\\|.*");
        }, 5000));

        // AutoCalcParam dialog: unchecking PS there and OK takes PS out of the result panel
        if (!Ui.shown(host, Ui.res(host, R.integer.FUNCID_PW_AutoCalcParam))) {
            Ui.clickFunc(host, R.integer.FUNCID_PW); // items hidden after 5 s idle: the locked root shows them
        }
        Ui.clickFunc(host, R.integer.FUNCID_PW_AutoCalcParam);
        View dlg = ((DialogFragment) host.mMain.getSupportFragmentManager()
                .findFragmentByTag("AutoSpecCalcDlgFragment")).getView();
        assertTrue(((CheckBox) dlg.findViewById(R.id.ps_checkbox)).isChecked());
        dlg.findViewById(R.id.ps_checkbox).performClick();
        dlg.findViewById(R.id.ok_button).performClick();
        assertTrue(Ui.waitFor(() -> {
            String t = "|" + results(host.mMain.findViewById(R.id.auto_calc_result_layout), new StringBuilder());
            return !t.contains("|PS|") && t.contains("|ED|");
        }, 3000));

        // Doppler sound: the PW processing's PCM reaches the audio track at the probe's PW PRF
        assertTrue(Ui.waitFor(() -> soundBytes.get() > 1000, 3000));
    }

    private static String results(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                results(g.getChildAt(i), sb);
            }
        }
        return sb.toString();
    }
}
