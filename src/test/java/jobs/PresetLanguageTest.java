package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import alnevel.application.app.AppProc;
import alnevel.application.gui.fragment.PresetDialogFragment;
import alnevel.application.gui.widget.HFuncButton;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.parameter.ExamTypesId;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.base.HSpinner;
import probe.ProbeStandIn;
import start.AppHost;

/** Presets, language and user manual, from the Preset button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class PresetLanguageTest {
    private AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        mHost.shutDown();
    }

    /**
     * Picks the entry for a language index from a string array; the tests use index 0 for the
     * language saved before launch and 2 for the one picked in the language spinner.
     */
    static String nls(MyMainActivity main, int arrayId, int language) {
        return main.getResources().getStringArray(arrayId)[language];
    }

    /**
     * The Preset button's view id is itself stored as an integer resource; after 300 ms the dialog
     * is read from AppProc and must already be added, so callers can use its view at once.
     */
    static PresetDialogFragment openPreset(MyMainActivity main) {
        main.findViewById(main.getResources().getInteger(R.integer.FUNCID_Preset)).performClick();
        AppHost.runFor(300);
        PresetDialogFragment dlg = AppProc.Instance().mPresetDlg;
        assertNotNull(dlg);
        assertTrue(dlg.isAdded());
        return dlg;
    }

    static String text(DialogFragment dlg, int id) {
        return ((TextView) dlg.getView().findViewById(id)).getText().toString();
    }

    /**
     * The Preset button's dialog shows each of the B, M, C, P, PW pages; an exam change while
     * connected asks the probe for that exam (76); Apply sends the 288-byte preset (86) and the
     * prompt says it was applied, a second Apply with nothing changed says it is the same.
     */
    @Test
    public void presetPagesExamAndApply() throws Exception {
        // The probe's network credentials are saved before launch, ahead of the broadcast below
        // that must leave getIsProbeConnect true.
        ProbeWifiInfo.saveWifiConnectPreferences(org.robolectric.RuntimeEnvironment.getApplication(),
                AppHost.PROBE_SSID, "12345678");
        final MyMainActivity main = mHost.launch();
        // the system reports the probe network joined at the start
        NetworkInfo joined = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        StatusTest.broadcast(main, new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, joined));
        assertTrue(ProbeWifiInfo.getIsProbeConnect());

        final PresetDialogFragment dlg = openPreset(main);
        FragmentManager pages = dlg.getChildFragmentManager();
        int[] buttons = {R.id.b_mode, R.id.m_mode, R.id.c_mode, R.id.p_mode, R.id.pw_mode};
        // Each mode button in turn: pages are looked up by their button's caption as fragment tag,
        // and only the clicked button's page may be visible.
        for (int b : buttons) {
            HFuncButton button = dlg.getView().findViewById(b);
            button.performClick();
            AppHost.runFor(50);
            for (int other : buttons) {
                Fragment page = pages.findFragmentByTag(((HFuncButton) dlg.getView().findViewById(other)).getCaption());
                assertEquals(other == b, page.isVisible());
            }
            // The C page offers 6 colour maps and the P page 4; picking entry 3 must land in the
            // preset parameters under the spinner's own parameter id.
            if (b == R.id.c_mode || b == R.id.p_mode) {
                // the C and P pages list their colour maps, and a pick is kept in the preset
                HSpinner map = pages.findFragmentByTag(button.getCaption()).getView().findViewById(R.id.map_spinner);
                assertEquals(b == R.id.c_mode ? 6 : 4, map.getCount());
                map.setSelection(3);
                AppHost.runFor(50);
                assertEquals(3, Ultrasys.Instance().mPresetparams.getPresetParam(map.getParamId()));
            }
        }
        // the page shown stays alone across a pause and resume
        mHost.mMainController.pause().resume();
        AppHost.runFor(100);
        for (int other : buttons) {
            Fragment page = pages.findFragmentByTag(((HFuncButton) dlg.getView().findViewById(other)).getCaption());
            assertEquals(other == R.id.pw_mode, page.isVisible());
        }

        final int exam = 5;
        final Spinner exams = dlg.getView().findViewById(R.id.exam_type_select_spinner);
        exams.setSelection(exam);
        ProbeWifiTest.waitFor("exam asked", new Callable<Boolean>() {
            public Boolean call() {
                byte[] sent = ProbeStandIn.current().setting(76);
                return sent != null && sent[0] == ExamTypesId.EXAM_MAP[exam][1];
            }
        });
        // the page shown (PW) names the chosen exam
        Fragment pw = pages.findFragmentByTag(((HFuncButton) dlg.getView().findViewById(R.id.pw_mode)).getCaption());
        assertEquals(exams.getSelectedItem(), ((TextView) pw.getView().findViewById(R.id.exam_type1)).getText().toString());

        dlg.getView().findViewById(R.id.apply_button).performClick();
        AppHost.runFor(200);
        final byte[] preset = Ultrasys.Instance().mPresetparams.getPresetParam();
        assertEquals(288, preset.length);
        assertEquals(ExamTypesId.EXAM_MAP[exam][1], preset[0]);   // the exam, first of the packed values
        ProbeWifiTest.waitFor("preset sent", new Callable<Boolean>() {
            public Boolean call() {
                return java.util.Arrays.equals(preset, ProbeStandIn.current().setting(86));
            }
        });
        // The prompt is found by its fragment tag; its text is the language-0 entry, since the
        // language was not changed in this test.
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PreParamSetPromptDlgFrag");
        assertEquals(nls(main, R.array.prompt_content_img_params, 0), text(prompt, R.id.prompt_content_image_params_set));
        prompt.dismiss();
        AppHost.runFor(100);

        // Nothing changed since the first Apply, so the same prompt now shows the repeat text.
        dlg.getView().findViewById(R.id.apply_button).performClick();
        AppHost.runFor(200);
        prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PreParamSetPromptDlgFrag");
        assertEquals(nls(main, R.array.prompt_content_img_params_repeat, 0), text(prompt, R.id.prompt_content_image_params_set));
    }

    /**
     * Russian chosen in the Preset dialog is saved with OK and its prompt; the labels change at
     * the next start, and the Help manual opens for it.
     */
    @Test
    public void languageSavedAndUsedAtNextStart() throws Exception {
        StartTest.saveLanguage(0);
        MyMainActivity main = mHost.launch();
        PresetDialogFragment dlg = openPreset(main);
        ((Spinner) dlg.getView().findViewById(R.id.language_select_spinner)).setSelection(2);
        AppHost.runFor(100);
        dlg.getView().findViewById(R.id.ok_button).performClick();
        AppHost.runFor(100);
        assertEquals(nls(main, R.array.prompt_content_language_set_attention, 0), ShadowToast.getTextOfLatestToast());
        assertEquals(2, main.mPresetFile.getLanguage());
        int probe = main.getResources().getInteger(R.integer.FUNCID_Probe);
        assertEquals(nls(main, R.array.probe, 0), ((TextView) main.findViewById(probe)).getText().toString());

        // The host is shut down and a new one launched, so the probe label must now come from
        // entry 2 of the probe array.
        mHost.shutDown();
        mHost = new AppHost();
        main = mHost.launch();
        assertEquals(nls(main, R.array.probe, 2), ((TextView) main.findViewById(probe)).getText().toString());
        DialogFragment pdf = openManual(main);
        // The page counter ends with the manual's name in language 2 followed by the first of 4
        // pages.
        assertTrue(text(pdf, R.id.page_change_show).endsWith(nls(main, R.array.instruction_manual, 2) + " 1 / 4"));
    }

    /**
     * Opens Help from the status bar and finds the dialog by its "Pdf" tag; the counter only
     * contains " / " once pages are counted, so the wait keeps callers from reading it too early.
     */
    static DialogFragment openManual(final MyMainActivity main) throws Exception {
        main.findViewById(R.id.statusbar_help).performClick();
        AppHost.runFor(200);
        final DialogFragment pdf = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Pdf");
        assertNotNull(pdf);
        ProbeWifiTest.waitFor("manual loaded", new Callable<Boolean>() {
            public Boolean call() {
                return text(pdf, R.id.page_change_show).contains(" / ");
            }
        });
        return pdf;
    }

    /** Help opens the manual (4 pages) with its page counter; a bookmark jumps to its page. */
    @Test
    public void manualPagesAndBookmarks() throws Exception {
        StartTest.saveLanguage(0);
        MyMainActivity main = mHost.launch();
        final DialogFragment pdf = openManual(main);
        // The counter text starts with two spaces before the manual's name, so the expected string
        // keeps them.
        final String manual = "  " + nls(main, R.array.instruction_manual, 0);
        assertEquals(manual + " 1 / 4", text(pdf, R.id.page_change_show));
        final ListView marks = pdf.getView().findViewById(R.id.pdf_bookmark_list_view);
        assertEquals(9, marks.getAdapter().getCount());   // 4 chapters and their 5 sections
        // The row view is built from the adapter and clicked at position 4 with id 4; the wait
        // then polls the counter until it reads page 3 of 4.
        marks.performItemClick(marks.getAdapter().getView(4, null, marks), 4, 4);   // "3 Imaging", page 3
        ProbeWifiTest.waitFor("page 3", new Callable<Boolean>() {
            public Boolean call() {
                return (manual + " 3 / 4").equals(text(pdf, R.id.page_change_show));
            }
        });
    }
}
