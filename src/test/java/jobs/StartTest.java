/*
 * Robolectric tests that launch the main activity through a per-test AppHost and check the start
 * screen, the permission tip, the Back-key exit and four standalone screens. Before launch the
 * test writes a language index to shared preferences, and expected labels come from the same
 * string-array resources at that index, so screen text and expectations agree only if launch reads
 * the saved value. The parameter panel is flattened into a list of its texts, where each value
 * directly follows its label. The exit check swaps in a security manager for one key press and
 * restores it afterwards.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.WelreNor.alnevel.BrightAdjustActivity;
import com.WelreNor.alnevel.MeasTextWidthActivity;
import com.WelreNor.alnevel.MeasureEllipseViewActivity;
import com.WelreNor.alnevel.MoveTestActivity;
import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import alnevel.application.gui.widget.FreezeButton;
import alnevel.application.preset.PresetFile;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.MeasureEllipseViewEx;
import alnevel.components.widget.WifiSignalStrengthIndicator;
import start.AppHost;

/** Start, permissions and exit, test screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class StartTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own host.
     */
    private final AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        // Runs after every test, passed or failed, so no launched activity is carried into the
        // next test.
        mHost.shutDown();
    }

    /**
     * The same name serves as both the preferences file and the key. commit() writes
     * synchronously, so the value is stored before the activity launched next reads it.
     */
    static void saveLanguage(int language) {
        RuntimeEnvironment.getApplication().getSharedPreferences(PresetFile.HandProbelanguage,
                Context.MODE_PRIVATE).edit().putInt(PresetFile.HandProbelanguage, language).commit();
    }

    /**
     * Indexes a string-array resource by language, e.g. label(R.array.gain, 1) is the array's
     * second entry. An index past the array's end throws ArrayIndexOutOfBoundsException.
     */
    static String label(int arrayId, int language) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(arrayId)[language];
    }

    /**
     * Walks the tree depth-first, adding a view's text before its children's, so labels and the
     * values laid out after them keep their screen order. It returns the list passed in, so
     * callers can start with an empty list and use the result directly.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The main screen's parts after the splash, the frozen menu labelled in the saved language. */
    @Test
    public void startShowsMainScreenInSavedLanguage() throws Exception {
        // Every label assertion below uses index 1, so it holds only if the launch picks up this
        // saved value.
        saveLanguage(1);
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The minute is read before launch and again afterwards: if launch crosses a minute
        // boundary, the clock may show either value, and both are accepted.
        String before = hhmm.format(new Date());
        MyMainActivity main = mHost.launch();

        // status bar: clock and Wi-Fi indicator
        String time = ((TextView) main.findViewById(R.id.time_text)).getText().toString();
        assertTrue(time, time.equals(before) || time.equals(hhmm.format(new Date())));
        assertTrue(main.findViewById(R.id.wifi_indicator) instanceof WifiSignalStrengthIndicator);
        // parameter menu: freeze button and the read-out panel with the depth the system set
        assertTrue(main.findViewById(R.id.freezeButton) instanceof FreezeButton);
        // In this flat list a value sits right after its label, so indexOf(label) + 1 is the
        // value's position.
        List<String> panel = texts(main.mParamsConfigFragment.getParamsDisplayFragment().mPGroupsLayout, new ArrayList<String>());
        int depth = panel.indexOf(label(R.array.depth_param_show, 1));
        // Depth is shown as the unit-bearing table string at the current table index, not as a
        // bare number.
        assertEquals(panel.toString(), Ultrasys.Instance().mBScanPara.mDepth.getTableStrWithUnit()
                [Ultrasys.Instance().mBScanPara.mDepth.GetCurTableValue()], panel.get(depth + 1));
        assertEquals(panel.toString(), String.valueOf(Ultrasys.Instance().mBDspPara.mDynamic.GetCurValue()),
                panel.get(panel.indexOf(label(R.array.DR, 1)) + 1));
        assertEquals(panel.toString(), String.valueOf(Ultrasys.Instance().mBDspPara.mGain.GetCurValue()),
                panel.get(panel.indexOf(label(R.array.gain, 1)) + 1));
        // no frame has come from the frozen probe: no frame rate
        assertEquals(0, Ultrasys.Instance().mBScanPara.mFrameRate.get());
        // info bar and image area
        for (int id : new int[]{R.id.battery_view_ex, R.id.probe_battery_view_ex, R.id.statusbar_info,
                R.id.statusbar_help, R.id.train_info, R.id.statusbar_bright}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // isShown() is true only if the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(main.mImageDisplayFragment.getView().isShown());
        // frozen menu, Chinese labels
        int[][] menu = {{R.integer.FUNCID_Probe, R.array.probe}, {R.integer.FUNCID_Meas, R.array.measure},
                {R.integer.FUNCID_Comment, R.array.comment}, {R.integer.FUNCID_SaveImg, R.array.save_img},
                {R.integer.FUNCID_SaveCine, R.array.save_cine}, {R.integer.FUNCID_Preset, R.array.preset}};
        // Each pair is a function id, whose integer resource is also the button's view id, and the
        // string array holding that button's label.
        for (int[] item : menu) {
            TextView button = main.findViewById(main.getResources().getInteger(item[0]));
            assertNotNull(button);
            assertEquals(label(item[1], 1), button.getText().toString());
            assertTrue(button.isShown());
        }
    }

    /** Denied storage/audio gives its tip dialog, whose OK opens the app's settings; Back twice exits. */
    @Test
    public void permissionTipAndDoubleBackExit() throws Exception {
        // Language 0 is used for the expected tip title and the Back toast.
        saveLanguage(0);
        MyMainActivity main = mHost.launch();
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO};
        // Storage is granted and audio denied: a single denial in the pair is enough to bring up
        // the tip dialog.
        main.onRequestPermissionsResult(MyMainActivity.STORAGE_AUDIO_REQUEST_CODE, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(label(R.array.s_m_permission_prompt, 0), shadowOf(tip).getTitle().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started intent is read.
        AppHost.runFor(50);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at the app's own package through a package: URI.
        assertEquals("package:com.qsono.alnevel", settings.getDataString());

        // The same event object is sent twice: the first press only shows the toast and leaves the
        // activity running.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals(label(R.array.touch_again_exit_string, 0), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The second Back press ends in System.exit. A manager that refuses exit turns it into a
        // SecurityException carrying the status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            // An empty check lets every other permission pass, including putting the previous
            // manager back in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The message carries the exit status, compared with "exit 0" below.
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            main.dispatchKeyEvent(back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored on every path, so later code in this JVM runs without the exit trap.
            System.setSecurityManager(before);
        }
        // A null here would mean the second press never reached System.exit.
        assertEquals("exit 0", exit);
        assertTrue(main.isFinishing());
    }

    /** The four test screens open with their content. */
    @Test
    public void testScreensOpen() {
        // setup() takes each activity through create, start and resume, so each layout is inflated
        // before it is inspected.
        Activity text = Robolectric.buildActivity(MeasTextWidthActivity.class).setup().get();
        assertEquals("测试中文", ((TextView) text.findViewById(com.WelreNor.alnevel.R.id.test)).getText().toString());
        Activity ellipse = Robolectric.buildActivity(MeasureEllipseViewActivity.class).setup().get();
        ViewGroup content = ellipse.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MeasureEllipseViewEx);
        assertTrue(!Robolectric.buildActivity(MoveTestActivity.class).setup().get().isFinishing());
        Activity bright = Robolectric.buildActivity(BrightAdjustActivity.class).setup().get();
        // The brightness screen's content frame holds exactly one child view.
        assertTrue(((ViewGroup) bright.findViewById(android.R.id.content)).getChildCount() == 1);
    }
}
