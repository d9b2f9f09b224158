package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.ultrasys.cine.CineBuffer;
import alnevel.components.ultrasys.cine.CinePlayer;
import alnevel.components.ultrasys.cine.ICineIterator;
import start.AppHost;

/** Freeze and cine: freeze button, acknowledgement, cine controls, replay of stored frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class FreezeCineTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.shutDown();
    }

    private String page() {
        return ((TextView) host.mMain.findViewById(R.id.page_change_tv)).getText().toString();
    }

    private void freeze() {
        host.mMain.findViewById(R.id.freezeButton).performClick();
        assertTrue("freeze acknowledged", Ui.waitFor(() -> !Ultrasys.Instance().mIsUnFreeState, 4000));
        AppHost.runFor(300);
    }

    private static void touch(View v, int action, float x, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static long stamp(ICineIterator it) {
        long t = 0;
        for (int i = 0; i < 8; i++) {
            t |= (it.getBufferArray()[it.getCurrentIndex() + i] & 0xFFL) << (i * 8);
        }
        return t;
    }

    @Test
    public void freezeStopsTheImageAndCineReplaysTheStoredPages() throws Exception {
        host.launch();
        Ui.unfreeze(host);
        Ultrasys us = Ultrasys.Instance();
        assertTrue(Ui.waitFor(() -> us.mBCCineIterator.getPageCount() >= 20, 5000));
        assertFalse(Ui.shown(host, R.id.play_stop_button));
        // a live sub-menu open at the freeze closes with the live menu
        Ui.clickFunc(host, R.integer.FUNCID_C);
        assertTrue("Color's sub-menu", Ui.shown(host, Ui.res(host, R.integer.FUNCID_C_Scale)));

        // a second press while the first is pending sends nothing
        host.mMain.findViewById(R.id.freezeButton).performClick();
        freeze();
        assertFalse("live sub-menu gone", Ui.shown(host, Ui.res(host, R.integer.FUNCID_C_Scale))
                || Ui.shown(host, R.id.MainMenu2Scroll));
        assertTrue("probe frozen", host.mProbe.isFrozen());
        assertTrue("frozen menu", Ui.shown(host, Ui.res(host, R.integer.FUNCID_Probe)));
        assertNull("live menu gone", host.mMain.findViewById(Ui.res(host, R.integer.FUNCID_B)));
        assertTrue("cine controls", Ui.shown(host, R.id.play_stop_button) && Ui.shown(host, R.id.cine_display_bar));
        int n = us.mBCCineIterator.getPageCount();
        assertEquals(n + "/" + n, page());
        int[] buf = us.mDispSurface.mDataBuff;
        int[] last = buf.clone();
        assertTrue(Ui.count(last, false) > 20000);
        AppHost.runFor(700);
        assertArrayEquals("image stopped", last, buf);

        // step back: the previous stored frame is scan-converted into the image again
        java.util.Arrays.fill(buf, 0);
        host.mMain.findViewById(R.id.decrease).performClick();
        AppHost.runFor(100);
        assertEquals((n - 1) + "/" + n, page());
        assertTrue(Ui.count(buf, false) > 20000);
        assertEquals(0, Ui.count(buf, true));

        // long press on step forward repeats every 100 ms
        View inc = host.mMain.findViewById(R.id.increase);
        long down = SystemClock.uptimeMillis();
        touch(inc, MotionEvent.ACTION_DOWN, inc.getWidth() / 2f, down);
        AppHost.runFor(1300);
        touch(inc, MotionEvent.ACTION_UP, inc.getWidth() / 2f, down);
        int after = Integer.parseInt(page().split("/")[0]);
        assertTrue("repeat stepped " + page(), after != n - 1 && after != n);

        // play: the play thread steps through the pages (repeating) at its pace, 20 ms + 1 s / frame
        // rate apart, each shown through the main looper, which it must not flood; pause stops it
        View play = host.mMain.findViewById(R.id.play_stop_button);
        int[] before = buf.clone();
        long t0 = System.currentTimeMillis();
        int gap = 20 + 1000 / us.mBScanPara.mFrameRate.get();
        play.performClick();
        Thread.sleep(300);
        int queued = ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).internalGetSize();
        assertTrue("queued " + queued, queued <= 300 / gap + 10);
        // well under n pages' time, so that the count can't wrap round the stored pages
        AppHost.runFor(200);
        int played = (Integer.parseInt(page().split("/")[0]) - after + n) % n;
        long bound = (System.currentTimeMillis() - t0) / gap + 2;
        assertTrue("played " + played + " pages, at most " + bound, played >= 1 && played <= bound);
        // the phantom's B image changes in systole only, so a few pages may look the same
        assertTrue("image changed", Ui.waitFor(() -> !java.util.Arrays.equals(before, buf), 2000));
        play.performClick();
        AppHost.runFor(100);
        String paused = page();
        int[] still = buf.clone();
        AppHost.runFor(500);
        assertEquals(paused, page());
        assertArrayEquals(still, buf);

        // seek: the bar maps x to a page of the total, clamped to the stored count
        View bar = host.mMain.findViewById(R.id.cine_display_bar);
        ICineIterator it = us.mBCCinePlayer.getCineSrcIterator();
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.05f, SystemClock.uptimeMillis());
        int want = Math.max(1, Math.min(n, (int) (it.getPageTotal() * 0.05f)));
        assertEquals(want + "/" + n, page());

        // B + M: the B page shown with an M page is the first B frame stamped at or after it
        Ui.unfreeze(host);
        Ui.enterMode(host, R.integer.FUNCID_M, 5);
        AppHost.runFor(1500);
        freeze();
        CinePlayer mPlayer = us.mMPWCinePlayer;
        assertTrue(mPlayer.getCineSrcIterator().getPageCount() > 20);
        host.mMain.findViewById(R.id.decrease).performClick();
        AppHost.runFor(100);
        Field f = Ultrasys.class.getDeclaredField("mMBCinePlayer");
        f.setAccessible(true);
        ICineIterator shownB = ((CinePlayer) f.get(us)).getCineSrcIterator();
        ICineIterator m = mPlayer.getCineSrcIterator();
        long mStamp = stamp(m);
        assertTrue("B at or after M", stamp(shownB) >= mStamp);
        CineBuffer bc = us.mImagePlayer.getCineBuffer();
        ICineIterator b = bc.createIterator();
        b.first();
        while (stamp(b) < mStamp && b.next() >= 0) {
        }
        assertEquals("first such B page", b.getPageCurrent(), shownB.getPageCurrent());

        // no answer: the time-out toast after 5 s
        Ui.unfreeze(host);
        host.mProbe.stop();
        host.mMain.findViewById(R.id.freezeButton).performClick();
        assertTrue(Ui.shown(host, R.id.video_progress_bar));
        String timeout = host.mMain.mPresetFile.getLanguageString(R.array.ack_response_timeout);
        assertTrue(Ui.waitFor(() -> timeout.equals(ShadowToast.getTextOfLatestToast()), 7000));
        assertFalse(Ui.shown(host, R.id.video_progress_bar));
        assertTrue(us.mIsUnFreeState);
    }
}
