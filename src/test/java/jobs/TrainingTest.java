/*
 * Tests of recording and replaying training data against the live app and its Ultrasys singleton.
 * One helper produces a real recording through the UI: it opens the Train chooser, turns on the
 * save switch, runs live, freezes, waits for the save toast and returns the newest file in the
 * data cache. The tests decompress that file to check its record layout, then replay it by
 * touching chooser rows as a finger would and confirming, and check the state and cine buffer the
 * replay leaves. A third path sets up a bundled case folder with pictures, and another writes an
 * unreadable file to check that the freeze button still controls the probe after the file is
 * refused.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

import alnevel.application.gui.train.Simulator;
import alnevel.application.gui.train.TrainPicViewDlg;
import alnevel.application.gui.train.TrainSelectDlg;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.parameter.ExamTypesId;
import start.AppHost;

/** Save training data (switch, buffered live frames written at freeze) and training replay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class TrainingTest {
    /**
     * Bytes in one B frame (128 × 1024 = 131072). In the file, each frame record is one type byte
     * followed by this many bytes.
     */
    static final int B_SIZE = 128 * 1024;
    /**
     * A fresh host for each test instance, shut down after each test.
     */
    private final AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        mHost.shutDown();
    }

    /**
     * Where the freeze writes training files, a fixed path under external storage.
     */
    static File dataCache() {
        return new File(Environment.getExternalStorageDirectory(), "AlneVel/DataCache");
    }

    /** The Train button's chooser, as the app shows it. */
    static TrainSelectDlg openChooser(AppHost host) {
        // The status bar's Train item opens the chooser; 200 ms lets its dialog fragment be added
        // and shown.
        host.mMain.findViewById(R.id.train_info).performClick();
        AppHost.runFor(200);
        TrainSelectDlg dlg = TrainSelectDlg.getInstance();
        assertTrue("chooser shown", dlg.isAdded() && dlg.getDialog().isShowing());
        return dlg;
    }

    /** Switch on in the Train dialog, live for a while, freeze: the app writes one training file. */
    static File saveTrainingFile(AppHost host) {
        TrainSelectDlg dlg = openChooser(host);
        // The chooser is one instance for the whole process: its switch may already be on.
        Switch save = dlg.getDialog().findViewById(R.id.save_train_switch);
        // Clicked only when off, since a click on a checked switch would turn saving off.
        if (!save.isChecked()) {
            save.performClick();
        }
        // The switch state is stored in the "save_train" preferences; mode 0 is MODE_PRIVATE.
        assertTrue(host.mMain.getSharedPreferences("save_train", 0).getBoolean("save_train_switch", false));
        dlg.dismiss();
        Ui.unfreeze(host);
        // One second live lets several frames buffer; the first test requires at least three.
        AppHost.runFor(1000);
        host.mMain.findViewById(R.id.freezeButton).performClick();
        String done = host.mMain.mLanguage._NLS(R.array.save_data_finished);
        // Writing can take a while, so the toast is awaited for up to 8 s.
        assertTrue("training file written at freeze", Ui.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(Ultrasys.Instance().mIsUnFreeState);
        // Picks the most recently modified file; with >=, a tie goes to the later file in the
        // listing.
        File[] now = dataCache().listFiles();
        File newest = now[0];
        for (File f : now) {
            newest = f.lastModified() >= newest.lastModified() ? f : newest;
        }
        return newest;
    }

    /**
     * Reads the whole decompressed stream into memory in 64 KiB chunks until read returns -1.
     * try-with-resources closes the stream on every path.
     */
    static byte[] gunzip(File f) throws Exception {
        try (InputStream in = new GZIPInputStream(new FileInputStream(f))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The tree row showing label (its text view), touched as a finger does. */
    static View row(View root, String label) {
        // A match needs the node-text id, a TextView and equal text. The parent row is returned,
        // since it is the row that reacts to touch.
        if (root instanceof TextView && root.getId() == R.id.item_node_text
                && label.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first match in depth-first order wins; null means no row shows the label.
                View found = row(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void touchRow(TrainSelectDlg dlg, String label) {
        View row = row(dlg.getDialog().getWindow().getDecorView(), label);
        assertNotNull("chooser row " + label, row);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the down event comes at t and the up at t +
            // 30 ms, both at (5, 5) inside the row.
            MotionEvent e = MotionEvent.obtain(t, t + action * 30, action, 5, 5, 0);
            row.dispatchTouchEvent(e);
            // The event goes back to the pool only after it has been dispatched.
            e.recycle();
        }
        AppHost.runFor(100);
    }

    /** Yes in the latest confirmation dialog (SweetAlert). */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // performClick() returns true only when a click listener is set, so this also checks that
        // the button is wired.
        assertTrue(d.findViewById(R.id.confirm_button).performClick());
        AppHost.runFor(100);
    }

    static void awaitReplayEnd(MyMainActivity main) {
        // Replay is over when the simulator leaves training; the freeze and the end toast follow,
        // in the app's current language.
        assertTrue("replay ends", Ui.waitFor(() -> !Simulator.isTrain(), 15000));
        assertTrue("frozen at the end", Ui.waitFor(() -> !Ultrasys.Instance().mIsUnFreeState, 2000));
        assertEquals(main.mLanguage._NLS(R.array.simu_over), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveFramesSavedAtFreezeAreListedAndReplayed() throws Exception {
        MyMainActivity main = mHost.launch();
        File saved = saveTrainingFile(mHost);
        Ultrasys us = Ultrasys.Instance();
        // Captured from live imaging; after replay they must be back to these values.
        int bDots = us.mDscCtrl.mBDotPerLine, cDots = us.mDscCtrl.mCDotPerLine;
        // Header of the live state, then type-0 B frames of 128 KiB, then 0xFF.
        byte[] data = gunzip(saved);
        assertTrue(saved.getName().endsWith(".mfr.gz"));
        // Masked to compare as unsigned; the first header byte must be 0xF0.
        assertEquals(0xF0, data[0] & 0xFF);
        assertEquals(us.mProbeId, data[1]);
        assertEquals(1, data[2]);
        // Header offset 6 holds the gain as a signed byte.
        int gain = data[6];
        assertEquals(us.mBDspPara.mGain.get(), gain);
        float cm = us.mBScanPara.mDepth.GetCurValue();
        // The header is 47 bytes, each frame record takes 1 + B_SIZE bytes, and one end byte
        // follows. For example, three frames give 47 + 3 × 131073 + 1 = 393267 bytes, which is 48
        // + 3 × 131073.
        int frames = (data.length - 48) / (1 + B_SIZE);
        // Fails if the file ends in a partial record.
        assertEquals(48 + frames * (1 + B_SIZE), data.length);
        assertTrue("frames buffered while live: " + frames, frames >= 3);
        for (int i = 0; i < frames; i++) {
            // The type byte of record i sits at 47 + i × (1 + B_SIZE); every record must be type
            // 0.
            assertEquals(0, data[47 + i * (1 + B_SIZE)]);
        }
        // The end byte 0xFF reads as -1 in a signed byte.
        assertEquals(-1, data[data.length - 1]);

        // Another gain and depth now; the chooser lists the file, confirming replays it.
        us.SetBGain(gain + 7);
        us.SetDepth(us.mBScanPara.mDepth.get() + 4);
        AppHost.runFor(100);
        TrainSelectDlg dlg = openChooser(mHost);
        // The row's label is the file name up to its first dot: "x.mfr.gz" is listed as "x".
        touchRow(dlg, saved.getName().substring(0, saved.getName().indexOf('.')));
        confirm();
        assertTrue(Simulator.isTrain());
        awaitReplayEnd(main);
        assertEquals("header applied", gain, us.mBDspPara.mGain.get());
        assertEquals("saved depth replayed", cm, us.mBScanPara.mDepth.GetCurValue(), 0.01f);
        assertEquals("live B dots per line", bDots, us.mDscCtrl.mBDotPerLine);
        assertEquals("live colour dots per line", cDots, us.mDscCtrl.mCDotPerLine);
        // The replay starts a new cine; its last page is the file's last frame.
        int pages = us.mBCCineBuffer.getPageCount();
        assertTrue("frames replayed into the image: " + pages, pages > 0 && pages <= frames);
        // getFrame(pages) gives the offset of the last page in the cine buffer array, which is
        // compared with the file's last frame data.
        int last = us.mBCCineBuffer.getFrame(pages);
        // The last frame's data is the B_SIZE bytes just before the end byte.
        assertArrayEquals(Arrays.copyOfRange(data, data.length - 1 - B_SIZE, data.length - 1),
                Arrays.copyOfRange(us.mBCCineBuffer.getBufferArray(), last, last + B_SIZE));
        // The save switch is still on from saveTrainingFile, so this checks that the freeze at the
        // end of replay wrote no second file.
        assertEquals("replayed frames are not saved again", 1, dataCache().listFiles().length);
    }

    @Test
    public void bundledCaseThumbnailsSecondReplayAndDelete() throws Exception {
        MyMainActivity main = mHost.launch();
        File saved = saveTrainingFile(mHost);
        // A bundled case: <probe>/<exam>/<case>/Data/<file> and three pictures A, B, C in .Pics.
        String probe = main.getResources().getStringArray(R.array.probeNames)[0];
        String[] exam = main.getResources().getStringArray(ExamTypesId.EXAM_MAP[0][0]);
        // The case folder lives under the app's external files directory, in the probe/exam/case
        // layout.
        File caseDir = new File(main.getExternalFilesDir(null), "Training/handprobes/" + probe + "/" + exam[0] + "/case1");
        new File(caseDir, "Data").mkdirs();
        Files.copy(saved.toPath(), new File(caseDir, "Data/" + saved.getName()).toPath());
        new File(caseDir, ".Pics").mkdirs();
        String[] pics = new String[3];
        for (int i = 0; i < 3; i++) {
            File pic = new File(caseDir, ".Pics/" + "ABC".charAt(i) + ".png");
            // Widths 64, 128 and 192 keep the pictures apart; B, at 128, is checked after it opens
            // large.
            ImageIO.write(new BufferedImage(64 * (i + 1), 48, BufferedImage.TYPE_INT_RGB), "png", pic);
            pics[i] = pic.getAbsolutePath();
        }

        TrainSelectDlg dlg = openChooser(mHost);
        touchRow(dlg, probe);
        touchRow(dlg, exam[main.mPresetFile.getLanguage()]);
        touchRow(dlg, "case1");
        confirm();
        assertTrue(Simulator.isTrain());
        View panel = main.findViewById(R.id.train_data_pics);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ImageView[] thumbs = {panel.findViewById(R.id.train_pic1), panel.findViewById(R.id.train_pic2), panel.findViewById(R.id.train_pic3)};
        for (int i = 0; i < 3; i++) {
            Bitmap bm = ((BitmapDrawable) thumbs[i].getDrawable()).getBitmap();
            // The shadow bitmap records the path it was decoded from, which ties each thumbnail to
            // its picture.
            assertEquals(pics[i], shadowOf(bm).getCreatedFromPath());
        }
        // The middle thumbnail opens picture B in the large view.
        thumbs[1].performClick();
        AppHost.runFor(100);
        TrainPicViewDlg big = (TrainPicViewDlg) main.getSupportFragmentManager().findFragmentByTag("trainPicViewDlg");
        Bitmap full = ((BitmapDrawable) ((ImageView) big.getView()).getDrawable()).getBitmap();
        assertEquals(pics[1], shadowOf(full).getCreatedFromPath());
        // The large view holds B at its full 128-pixel width.
        assertEquals(128, full.getWidth());
        big.dismiss();
        awaitReplayEnd(main);

        // A second replay after the first ended: the saved file from the chooser's local list.
        ShadowToast.reset();
        dlg = openChooser(mHost);
        String label = saved.getName().substring(0, saved.getName().indexOf('.'));
        touchRow(dlg, label);
        confirm();
        assertTrue(Simulator.isTrain());
        // A file picked from the local list has no pictures, so the panel is hidden.
        assertEquals(View.GONE, panel.getVisibility());
        awaitReplayEnd(main);

        // Delete the saved file from its row.
        dlg = openChooser(mHost);
        // The delete button sits inside the row found by its label, then the confirmation dialog
        // follows.
        row(dlg.getDialog().getWindow().getDecorView(), label).findViewById(R.id.btn_delete).performClick();
        AppHost.runFor(100);
        confirm();
        assertFalse(saved.exists());
    }

    @Test
    public void refusedFileKeepsTheProbeLink() throws Exception {
        MyMainActivity main = mHost.launch();
        dataCache().mkdirs();
        // Three bytes that are not gzip data, so the chooser's replay must refuse the file.
        Files.write(new File(dataCache(), "notrain.mfr.gz").toPath(), new byte[]{1, 2, 3});
        TrainSelectDlg dlg = openChooser(mHost);
        touchRow(dlg, "notrain");
        confirm();
        assertFalse("file refused", Simulator.isTrain());
        // The app shows live, the probe is still frozen: the first press sets the probe live, the
        // second freezes both.
        assertTrue(Ultrasys.Instance().mIsUnFreeState);
        View freeze = main.findViewById(R.id.freezeButton);
        freeze.performClick();
        // The second press waits until the first press's probe command has stopped executing.
        assertTrue(Ui.waitFor(() -> !Ultrasys.Instance().mIsCmdExecuting, 6000));
        freeze.performClick();
        assertTrue("frozen", Ui.waitFor(() -> !Ultrasys.Instance().mIsUnFreeState, 4000));
    }
}
