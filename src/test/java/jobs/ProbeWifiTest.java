/*
 * Robolectric tests that start the app through AppHost, open the probe selection dialog from the
 * Probe function button and check what it shows and does. The flows covered are the probe's list
 * row and signal, joining its Wi-Fi and saving the credentials, sending an exam type, the
 * channel-analysis page, the probe id's name and picture, a battery reply sent over UDP, and the
 * Info dialog. waitFor advances AppHost time until a condition holds. probeConfig and wifi read
 * the shadowed WifiManager. Several views are read from static fields of ProbeSelectFragment, so
 * they refer to whichever dialog was opened last.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.Callable;

import alnevel.application.gui.fragment.ProbeSelectFragment;
import alnevel.application.gui.info.InfoDlg;
import alnevel.application.gui.wifi.ProbeSelectDialogFragment;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.parameter.ExamTypesId;
import alnevel.components.widget.WifiSignalStrengthIndicator;
import probe.ProbeReplies;
import probe.ProbeStandIn;
import start.AppHost;

/** Probe and Wi-Fi, the probe link, from the Probe button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class ProbeWifiTest {
    private AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        mHost.shutDown();
        // The probe-id test sets this property before launch, so clearing it here keeps the id
        // from reaching later tests in the same JVM.
        System.clearProperty("alnevel.probe.id");
    }

    /**
     * Polls up to 200 times with 50 ms of AppHost time between calls, about 10 s in all, then
     * asserts the condition once more with `what` as the message. The condition can run up to 201
     * times, so it must have no side effects.
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            AppHost.runFor(50);
        }
        assertTrue(what, condition.call());
    }

    /**
     * Reads a private field declared on class c itself, not on a superclass, from object o; the
     * battery check uses it to reach the gauge's stored fraction.
     */
    static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * WifiConfiguration keeps the SSID wrapped in double quotes, so the match is against the
     * quoted probe SSID. Returns null when no saved network matches, which the rejoin test relies
     * on after shutDown.
     */
    static WifiConfiguration probeConfig() {
        for (WifiConfiguration c : wifi().getConfiguredNetworks()) {
            if (("\"" + AppHost.PROBE_SSID + "\"").equals(c.SSID)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The Probe button's view id comes from the integer resource FUNCID_Probe rather than from
     * R.id. The 300 ms lets the dialog's fragment transaction commit before the lookup by tag.
     */
    static ProbeSelectDialogFragment openProbeDialog(MyMainActivity main) {
        main.findViewById(main.getResources().getInteger(R.integer.FUNCID_Probe)).performClick();
        AppHost.runFor(300);
        ProbeSelectDialogFragment dlg = (ProbeSelectDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("ProbeSelectDialogFragment");
        assertNotNull(dlg);
        return dlg;
    }

    /**
     * The Probe button's dialog lists the probe SSID with its signal; connecting through the
     * new-network dialog joins it and saves SSID and password; OK with an exam type sends command
     * 76; the next start rejoins the saved probe.
     */
    @Test
    public void probeDialogConnectExamAndRejoin() throws Exception {
        shadowOf(wifi()).setSignalLevelInPercent(0.5f);   // level 2 of 0..4
        final MyMainActivity main = mHost.launch();
        ProbeSelectDialogFragment dlg = openProbeDialog(main);
        ProbeSelectFragment page = dlg.mProbeSelectFragment;
        // mProbeList is static on ProbeSelectFragment, so it is read from the class rather than
        // from the page instance.
        ListView list = ProbeSelectFragment.mProbeList;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(AppHost.PROBE_SSID, ((TextView) row.findViewById(R.id.item_wifi_id)).getText().toString());
        // Compared with a 0.001 tolerance against the value the indicator reports for the level
        // set above.
        assertEquals(0.49f, ((WifiSignalStrengthIndicator) row.findViewById(R.id.item_wifi_strength_indicator))
                .getPercentOfSignalStrength(), 0.001f);

        // The probe has no saved network yet, so clicking its row opens the new-network dialog in
        // the page's fragment manager rather than the info dialog.
        list.performItemClick(row, 0, 0);
        AppHost.runFor(200);
        Fragment join = page.getFragmentManager().findFragmentByTag("UnConfigedWifiConnectDiaFrag");
        assertNotNull(join);
        join.getView().findViewById(R.id.connect_button).performClick();
        waitFor("joined", new Callable<Boolean>() {
            public Boolean call() {
                return ("\"" + AppHost.PROBE_SSID + "\"").equals(wifi().getConnectionInfo().getSSID());
            }
        });
        // The saved WifiConfiguration keeps the key quoted, while the shared preferences below
        // keep the SSID and password unquoted.
        assertEquals("\"12345678\"", probeConfig().preSharedKey);
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.wifi_info_preferences), 0);
        assertEquals(AppHost.PROBE_SSID, prefs.getString(main.getString(R.string.wifi_name_preferences), null));
        assertEquals("12345678", prefs.getString(main.getString(R.string.wifi_pwd_preferences), null));
        // Dismissing and reopening rebuilds the list, so the row now reflects the joined state.
        dlg.dismiss();
        AppHost.runFor(100);

        // the joined probe's row now opens the connection-info dialog
        dlg = openProbeDialog(main);
        // Read again because the static list now belongs to the newly opened dialog.
        list = ProbeSelectFragment.mProbeList;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppHost.runFor(200);
        // Once the probe is connected, its row opens ConnectInfoDiaFrag in the page's child
        // fragment manager instead of the join dialog.
        assertNotNull(dlg.mProbeSelectFragment.getChildFragmentManager().findFragmentByTag("ConnectInfoDiaFrag"));

        // exam type: the 4th row, OK
        ListView exams = dlg.getView().findViewById(R.id.exam_types_list);
        assertNotNull(exams.getAdapter());
        exams.performItemClick(exams.getAdapter().getView(3, null, exams), 3, 3);
        dlg.mProbeSelectFragment.getView().findViewById(R.id.ok_button).performClick();
        final int mode = ExamTypesId.EXAM_MAP[3][1];
        waitFor("exam acknowledged", new Callable<Boolean>() {
            public Boolean call() {
                return Ultrasys.Instance().mCurExamMode == mode;
            }
        });
        assertEquals(mode, ProbeStandIn.current().setting(76)[0]);

        // the next start rejoins the saved probe
        mHost.shutDown();
        // After shutDown no saved probe network is left, so the network and connection found after
        // the relaunch must come from the new start.
        assertEquals(null, probeConfig());
        mHost = new AppHost();
        mHost.launch();
        assertEquals("\"12345678\"", probeConfig().preSharedKey);
        assertEquals("\"" + AppHost.PROBE_SSID + "\"", wifi().getConnectionInfo().getSSID());
    }

    /** The channel-analysis page of the probe dialog, from the scan (the probe AP on channel 6). */
    @Test
    public void channelAnalysisPage() throws Exception {
        MyMainActivity main = mHost.launch();
        ProbeSelectDialogFragment dlg = openProbeDialog(main);
        // The page starts hidden, and the switch button swaps it with the probe-select page.
        assertTrue(dlg.mChannelAnalysisFragment.isHidden());
        dlg.getView().findViewById(R.id.fragment_switch_button).performClick();
        AppHost.runFor(200);
        assertFalse(dlg.mChannelAnalysisFragment.isHidden());
        assertTrue(dlg.mProbeSelectFragment.isHidden());
        assertEquals("6", dlg.mBusyChannel.getText().toString());
        // The recommended channels are comma-separated numbers, and each must be at least 4 away
        // from 6. For example, 1 and 11 pass (a distance of 5), while 3 would fail (a distance of
        // 3).
        String[] recommended = dlg.mRecommendChannel.getText().toString().split(",");
        for (String ch : recommended) {
            int c = Integer.parseInt(ch);
            assertTrue(ch, Math.abs(c - 6) >= 4);   // channels that do not overlap the probe's (20 MHz)
        }
    }

    /**
     * The probe id (3, L11-4Ks) selects the probe (name in the info bar and the probe dialog,
     * picture); a battery reply of 8 % fills the info bar and gives the toast; the Info dialog
     * shows the probe's replies.
     */
    @Test
    public void probeIdBatteryAndInfo() throws Exception {
        // Set before launch so the app picks up the id when it starts; shutDown clears it.
        System.setProperty("alnevel.probe.id", "3");
        final MyMainActivity main = mHost.launch();
        // The info bar fills the model name asynchronously after launch, so the test polls for it
        // instead of asserting at once.
        waitFor("probe name", new Callable<Boolean>() {
            public Boolean call() {
                return "L11-4Ks".equals(main.mCheckInformationFragment.mProbeModel.getText().toString());
            }
        });
        openProbeDialog(main);
        waitFor("dialog probe name", new Callable<Boolean>() {
            public Boolean call() {
                return "L11-4Ks".equals(ProbeSelectFragment.mProbeName.getText().toString());
            }
        });
        ImageView picture = ProbeSelectFragment.mProbeImage;
        // getCreatedFromResId shows that the picture was loaded from this drawable resource.
        assertEquals(R.drawable.l11_4ks, shadowOf(picture.getDrawable()).getCreatedFromResId());
        ((ProbeSelectDialogFragment) main.getSupportFragmentManager().findFragmentByTag("ProbeSelectDialogFragment")).dismiss();

        // Builds a battery reply carrying 8 and sends it to the app's port on loopback, standing
        // in for a reply from the probe.
        byte[] low = ProbeReplies.reply(ProbeReplies.REPLY_BATTERY, 0, ProbeReplies.battery(8));
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(low, low.length, InetAddress.getLoopbackAddress(), ProbeStandIn.APP_PORT));
        }
        waitFor("low battery toast", new Callable<Boolean>() {
            public Boolean call() {
                // The toast text is the entry of the probe_power_low array at the preset's
                // language index.
                return main.getResources().getStringArray(R.array.probe_power_low)[main.mPresetFile.getLanguage()]
                        .equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Clicking the status-bar info area opens the InfoDlg tagged "Info".
        main.findViewById(R.id.statusbar_info).performClick();
        AppHost.runFor(200);
        final View info = ((InfoDlg) main.getSupportFragmentManager().findFragmentByTag("Info")).getView();
        // The values arrive asynchronously, so the test waits until the id, a battery value ending
        // in %, the temperature and the Wi-Fi firmware are all filled.
        waitFor("info values", new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.info_probeid_value).equals("3") && text(info, R.id.info_battery_value).endsWith("%")
                        && text(info, R.id.info_temperature_value).length() > 0
                        && text(info, R.id.info_wifi_fwversion_value).length() > 0;
            }
        });
        assertEquals("V2.3.3", text(info, R.id.info_fwversion_value));
        assertEquals("1.0.3", text(info, R.id.info_pidversion_value));
        assertEquals("3.1.7", text(info, R.id.info_fpgaversion_value));
        assertEquals("V4.1.0", text(info, R.id.info_wifi_fwversion_value));
        // the info bar's gauge shows the same battery reply
        String battery = text(info, R.id.info_battery_value);
        // Strips the trailing % and scales the number to a fraction, so "8%" becomes 8 and then
        // 0.08. This is compared with the BatteryView's private mPercentOfQuantity.
        assertEquals(Integer.parseInt(battery.substring(0, battery.length() - 1)) / 100f,
                (Float) field(main.mCheckInformationFragment.mBatteryView, alnevel.components.widget.BatteryView.class,
                        "mPercentOfQuantity"), 0.001f);
        float temperature = Float.parseFloat(text(info, R.id.info_temperature_value));
        assertTrue(temperature >= 25.5f && temperature <= 35f);
    }

    /**
     * Casts to TextView, so the id must name a TextView under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
