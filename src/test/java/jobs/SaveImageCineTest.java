/*
 * Robolectric tests with native graphics that freeze the live image after enough cine pages, then
 * press Save Img or Save Cine. Each test answers the storage-permission request and the
 * screen-capture prompt the way the system would when the user allows them. The saved files are
 * then checked in external storage: the PNG must equal the rendered window pixel for pixel, the
 * MP4's last frame must match a late cine page, and Save Cine in PW alone must add a sound track.
 * window and pixels render the window into comparable pixel arrays. emptyDir clears the target
 * folder so the single new file can be found by count.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.WelreNor.alnevel.MyMainActivity;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import alnevel.application.ultrasys.Ultrasys;
import start.AppHost;

/** Save Img and Save Cine: the screen captured through the projection the user allows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageCineTest {
    /**
     * Each test gets its own host, and tearDown shuts it down.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.shutDown();
    }

    /**
     * Deletes only the files directly inside the folder. listFiles returns null when the folder
     * does not exist, which ends the loop, and the folder is not created here.
     */
    private static File emptyDir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        return dir;
    }

    /** The capture prompt the app started, answered as the system does when the user allows it. */
    private void allowCapture(int requestCode) {
        // Finds the prompt by its request code. The result carries a fresh Binder under the
        // media-projection extra as the token, together with RESULT_OK.
        ShadowActivity.IntentForResult asked = asked(requestCode);
        assertNotNull("capture prompt " + requestCode, asked);
        Bundle token = new Bundle();
        token.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        shadowOf(host.mMain).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(token));
    }

    /** The next activity the app started for the result code, the ones before it passed over. */
    private ShadowActivity.IntentForResult asked(int requestCode) {
        // Each call pops one entry from the started-activity queue, so entries with other request
        // codes are consumed. The method returns null once the queue is empty.
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(host.mMain).getNextStartedActivityForResult();
        } while (next != null && next.requestCode != requestCode);
        return next;
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of the window's size, giving a pixel array in
     * the same form as a decoded saved image.
     */
    private int[] window() {
        View decor = host.mMain.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        return pixels(b);
    }

    /**
     * Row-major order, so index i is the pixel at x = i % width and y = i / width.
     */
    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /**
     * At least 15 cine pages are required before freezing, so the replay has frames and the MP4
     * test can step back through up to three pages.
     */
    private void freezeWithPages() {
        Ui.unfreeze(host);
        assertTrue(Ui.waitFor(() -> Ultrasys.Instance().mBCCineIterator.getPageCount() >= 15, 5000));
        host.mMain.findViewById(R.id.freezeButton).performClick();
        assertTrue("frozen", Ui.waitFor(() -> !Ultrasys.Instance().mIsUnFreeState, 4000));
        // the screen settles (the depth scale is redrawn a while after the freeze)
        int[] now = window();
        // Renders again every 300 ms, up to 10 times, and stops once two successive renders are
        // equal. If the screen never settles, the test goes on after about 3 s.
        for (int i = 0; i < 10; i++) {
            AppHost.runFor(300);
            int[] next = window();
            if (Arrays.equals(now, next)) {
                break;
            }
            now = next;
        }
    }

    @Test
    public void saveImgAsksForStorageThenWritesThePngOfTheScreen() throws Exception {
        host.launch();
        freezeWithPages();
        File dir = emptyDir("AlneVel/Picture");
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Denying storage first makes Save Img request the permission. The assertions then check
        // that no capture prompt was started yet.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        Ui.clickFunc(host, R.integer.FUNCID_SaveImg);
        ShadowActivity.PermissionsRequest asked = shadowOf(host.mMain).getLastRequestedPermission();
        assertEquals(MyMainActivity.STORAGE_REQUEST_CODE, asked.requestCode);
        assertArrayEquals(new String[]{storage}, asked.requestedPermissions);
        assertNull("no capture without storage", asked(MyMainActivity.RECORDSCREEN_REQUEST_CODE));

        // the user grants it: the save goes on to the capture prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Delivers the grant straight to the activity's callback, as the system would after the
        // user accepts.
        host.mMain.onRequestPermissionsResult(MyMainActivity.STORAGE_REQUEST_CODE, new String[]{storage},
                new int[]{PackageManager.PERMISSION_GRANTED});
        allowCapture(MyMainActivity.RECORDSCREEN_REQUEST_CODE);
        // The folder was emptied beforehand, so a count of one means the new PNG.
        assertTrue("png written", Ui.waitFor(() -> dir.list() != null && dir.list().length == 1, 3000));
        File png = dir.listFiles()[0];
        // The name is eight digits, an underscore, six digits, an underscore, three digits and
        // .png.
        assertTrue(png.getName(), png.getName().matches("\\d{8}_\\d{6}_\\d{3}\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        int[] screen = window();
        View decor = host.mMain.getWindow().getDecorView();
        assertEquals(decor.getWidth() + "x" + decor.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        // An exact pixel match works because the screen was frozen and settled, and PNG is
        // lossless.
        assertArrayEquals("the screen's pixels", screen, pixels(saved));
        assertEquals("AlneVel/Picture/" + png.getName(), ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be a media-scan request for the saved file's URI.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(png), scan.getData());
    }

    @Test
    public void saveCineRecordsOneReplayToMp4AndBringsTheControlsBack() throws Exception {
        host.launch();
        freezeWithPages();
        File dir = emptyDir("WelreNor/Video");
        Ui.clickFunc(host, R.integer.FUNCID_SaveCine);
        // Save Cine answers a different request code than Save Img's capture prompt.
        allowCapture(MyMainActivity.RECORD_REQUEST_CODE);
        AppHost.runFor(100);
        assertFalse("controls hidden while recording", Ui.shown(host, R.id.play_stop_button));
        // Allows up to 25 s for the replay to be recorded before the controls return.
        assertTrue("controls back after the replay",
                Ui.waitFor(() -> Ui.shown(host, R.id.play_stop_button), 25000));
        String[] files = dir.list();
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].matches("\\d{8}_\\d{6}_\\d{3}save\\.mp4"));

        // Track 0 must be video, and its samples are encoded images that decode turns back into
        // bitmaps.
        Movie movie = MovieCreator.build(new File(dir, files[0]).getPath());
        Track video = movie.getTracks().get(0);
        assertEquals("vide", video.getHandler());
        List<Sample> frames = video.getSamples();
        assertTrue(frames.size() + " frames", frames.size() >= 2);
        int[] first = pixels(decode(frames.get(0)));
        int[] last = pixels(decode(frames.get(frames.size() - 1)));
        assertFalse("the replay is recorded", Arrays.equals(first, last));
        // the last frame shows the image at the last page (the screen is sampled every 40 ms, so on
        // a loaded machine it may be one of the three pages before), the cine bar aside (its
        // controls were hidden): stepping back from the last page, the image comes to show it.
        // Only the image area counts: the status bar's clock and probe battery go on.
        Rect image = new Rect();
        Rect bar = new Rect();
        // Both rectangles are in global window coordinates. Pixel i is tested at (i % width, i /
        // width), so with a width of 1000, i = 2500 is (500, 2).
        host.mMain.mImageDisplayFragment.getView().getGlobalVisibleRect(image);
        host.mMain.mImageDisplayFragment.mCinePlayFragment.getView().getGlobalVisibleRect(bar);
        int width = host.mMain.getWindow().getDecorView().getWidth();
        boolean shown = false;
        // Pass 0 checks the current screen, and each later pass first steps one page back. A pixel
        // counts as matching if it equals the last frame's pixel, lies outside the image, or lies
        // inside the cine bar.
        for (int back = 0; back < 4 && !shown; back++) {
            if (back > 0) {
                host.mMain.findViewById(R.id.decrease).performClick();
                AppHost.runFor(100);
            }
            int[] screen = window();
            shown = true;
            for (int i = 0; i < screen.length && shown; i++) {
                shown = screen[i] == last[i] || !image.contains(i % width, i / width)
                        || bar.contains(i % width, i / width);
            }
        }
        assertTrue("the last frame shows the last page", shown);
    }

    /**
     * Copies the sample's remaining bytes into an array and decodes them with BitmapFactory.
     */
    private static Bitmap decode(Sample sample) {
        ByteBuffer b = sample.asByteBuffer();
        byte[] png = new byte[b.remaining()];
        b.get(png);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Save Cine in PW alone (mode 8): the microphone is recorded with the screen, save.mp4 has both tracks. */
    @Test
    public void saveCineInPwAloneAddsTheMicrophoneTrack() throws Exception {
        host.launch();
        Ui.unfreeze(host);
        // Entering with 9 and then pressing update leaves the display in mode 8, as the next wait
        // checks.
        Ui.enterMode(host, R.integer.FUNCID_PW, 9);
        host.mMain.findViewById(R.id.button_update).performClick();
        assertTrue(Ui.waitFor(() -> Ultrasys.Instance().GetDispMode() == 8, 3000));
        // Waits on the PW cine player's own page count, not the B iterator used by
        // freezeWithPages, which is why that helper is not used here.
        assertTrue(Ui.waitFor(() -> Ultrasys.Instance().mPWCinePlayer.getCineSrcIterator().getPageCount() >= 15, 5000));
        host.mMain.findViewById(R.id.freezeButton).performClick();
        assertTrue("frozen", Ui.waitFor(() -> !Ultrasys.Instance().mIsUnFreeState, 4000));
        File dir = emptyDir("WelreNor/Video");
        Ui.clickFunc(host, R.integer.FUNCID_SaveCine);
        allowCapture(MyMainActivity.RECORD_REQUEST_CODE);
        assertTrue(Ui.waitFor(() -> Ui.shown(host, R.id.play_stop_button), 25000));
        String[] files = dir.list();
        assertTrue(Arrays.toString(files), files.length == 1 && files[0].endsWith("save.mp4"));
        // The video track is expected first and the sound track second.
        List<Track> tracks = MovieCreator.build(new File(dir, files[0]).getPath()).getTracks();
        assertEquals("vide", tracks.get(0).getHandler());
        assertEquals("soun", tracks.get(1).getHandler());
    }
}
