package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.protocol.Tools;
import alnevel.components.ultrasys.parameter.PWDspPara;
import alnevel.components.widget.DepthScale;
import start.AppHost;

/** Parameters: probe keys, menu item + pop-up bar, the swipe on the read-out panel, QuickAngle's direct send. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class ParametersTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.shutDown();
    }

    private static void touch(View v, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger down and up at y on a pop-up bar: the bar sends the value there. */
    private static void tapBar(View move, float y) {
        long down = SystemClock.uptimeMillis();
        touch(move, MotionEvent.ACTION_DOWN, 5, y, down);
        touch(move, MotionEvent.ACTION_UP, 5, y, down);
    }

    /** Drags over the read-out panel: up raises B gain one step per scroll event, down lowers it. */
    private void swipe(boolean up) {
        View panel = host.mMain.findViewById(R.id.touch_layout);
        float x = panel.getWidth() / 2f, y0 = panel.getHeight() / 2f, dy = up ? -30 : 30;
        long down = SystemClock.uptimeMillis();
        touch(panel, MotionEvent.ACTION_DOWN, x, y0, down);
        AppHost.runFor(30);
        touch(panel, MotionEvent.ACTION_MOVE, x, y0 + dy, down);
        AppHost.runFor(30);
        touch(panel, MotionEvent.ACTION_UP, x, y0 + dy, down);
    }

    private static double meanLit(int[] rgba) {
        long sum = 0;
        int n = 0;
        for (int p : rgba) {
            if ((p & 0xFF) != 0) {
                sum += p & 0xFF;
                n++;
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    /** The PW scale read-out, in cm/s. */
    private static String pwScale(AppHost host) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\|Scale\\|([0-9.]+)cm/s").matcher(Ui.panel(host));
        assertTrue(Ui.panel(host), m.find());
        return m.group(1);
    }

    @Test
    public void valuesGoToTheProbeAndTheAcknowledgementSetsParameterReadoutAndImage() throws Exception {
        host.launch();
        Ultrasys us = Ultrasys.Instance();
        int depthCmd = Ui.res(host, R.integer.W_DEPTH_CMD);
        int gainCmd = Ui.res(host, R.integer.W_B_GAIN_CMD);
        // probe keys (submenu closed): ignored while frozen; live, Right sends B gain one step up,
        // Down depth one level deeper, Up one level shallower, and the acknowledgement sets them
        host.mProbe.pressKey(5);
        AppHost.runFor(300);
        assertNull(host.mProbe.setting(gainCmd));
        Ui.unfreeze(host);
        int k0 = us.mBDspPara.mGain.get();
        host.mProbe.pressKey(5);
        assertTrue(Ui.waitFor(() -> us.mBDspPara.mGain.get() == k0 + 1, 3000));
        assertEquals(k0 + 1, host.mProbe.setting(gainCmd)[0]);
        int d0 = us.mBScanPara.mDepth.get();
        host.mProbe.pressKey(3);
        assertTrue(Ui.waitFor(() -> us.mBScanPara.mDepth.get() == d0 + 1, 3000));
        host.mProbe.pressKey(2);
        assertTrue(Ui.waitFor(() -> us.mBScanPara.mDepth.get() == d0, 3000));

        // depth: B root opens its items, the depth item opens the pop-up bar; finger-up sends
        Ui.clickFunc(host, R.integer.FUNCID_B);
        Ui.clickFunc(host, R.integer.FUNCID_Depth);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        View move = pop.getContentView().findViewById(R.id.move_view);
        assertTrue(move.getHeight() > 0);
        // the bar runs downwards from the top value: position 0.75 is a quarter of the range
        float p = 0.75f;
        int want = Math.round((1 - p) * (us.mBScanPara.mDepth.mUpLimit - us.mBScanPara.mDepth.mLowLimit))
                + us.mBScanPara.mDepth.mLowLimit;
        tapBar(move, move.getHeight() * p);
        assertTrue(Ui.waitFor(() -> host.mProbe.setting(depthCmd) != null
                && host.mProbe.setting(depthCmd)[0] == want, 3000));
        assertTrue("acknowledged depth", Ui.waitFor(() -> us.mBScanPara.mDepth.get() == want - 1, 3000));
        AppHost.runFor(200);
        float cm = us.mBScanPara.mDepth.GetCurValue();
        String shown = us.mBScanPara.mDepth.GetCurValueStr(want - 1);
        assertTrue(Ui.panel(host), Ui.panel(host).contains("D|" + shown));
        assertEquals(cm, ((DepthScale) host.mMain.findViewById(R.id.depth_scale)).getUpperLimitOfDepth(), 0.01f);
        // a probe key then steps on from the touched depth
        host.mProbe.pressKey(3);
        assertTrue(Ui.waitFor(() -> us.mBScanPara.mDepth.get() == want, 3000));
        pop.dismiss();

        // B gain: a swipe up over the read-out panel steps B gain up (scroll, then fling), a swipe
        // down steps it down; the acknowledged gain sets the parameter, the read-out and the image
        int g0 = us.mBDspPara.mGain.get();
        swipe(true);
        AppHost.runFor(300);
        int g1 = host.mProbe.setting(gainCmd)[0];
        assertTrue(g1 > g0);
        assertTrue(Ui.waitFor(() -> us.mBDspPara.mGain.get() == g1, 3000));
        assertTrue(Ui.panel(host), Ui.panel(host).contains("Gain|" + us.mBDspPara.mGain.GetCurValue()));
        AppHost.runFor(600);
        double bright = meanLit(us.mDispSurface.mDataBuff);
        swipe(false);
        AppHost.runFor(300);
        swipe(false);
        AppHost.runFor(300);
        int g2 = host.mProbe.setting(gainCmd)[0];
        assertTrue(g2 < g1);
        assertTrue(Ui.waitFor(() -> us.mBDspPara.mGain.get() == g2, 3000));
        AppHost.runFor(600);
        assertTrue(bright + " > " + meanLit(us.mDispSurface.mDataBuff), bright > meanLit(us.mDispSurface.mDataBuff) + 2);

        // PW frequency one step up and back: the scale at the same level and frequency reads as
        // it did at start
        Ui.enterMode(host, R.integer.FUNCID_PW, 9);
        String scaleAtStart = pwScale(host);
        Ui.clickFunc(host, R.integer.FUNCID_PW);
        for (int f : new int[]{1, 0}) {
            Ui.clickFunc(host, R.integer.FUNCID_PW_Freq);
            PopupWindow freqPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View freqBar = freqPop.getContentView().findViewById(R.id.move_view);
            tapBar(freqBar, freqBar.getHeight() * (f == 1 ? 0.1f : 0.9f));
            assertTrue(Ui.waitFor(() -> us.mPWScanPara.mFreq.get() == f, 3000));
            freqPop.dismiss();
        }
        AppHost.runFor(100);
        assertEquals(scaleAtStart, pwScale(host));

        // PW QuickAngle sends its angle at once, without the pop-up; the acknowledgement sets the angle
        // the quick angle follows the current angle (below 0: -60, 0 up to 60: 60, else 0)
        int angle = ((PWDspPara.PWQuickAngle) us.GetParaObject(Ui.res(host, R.integer.FUNCID_PW_QuickAngle))).GetQuickAngle();
        Ui.clickFunc(host, R.integer.FUNCID_PW_QuickAngle);
        int angleCmd = Ui.res(host, R.integer.W_PW_ANGLE_CMD);
        assertTrue(Ui.waitFor(() -> host.mProbe.setting(angleCmd) != null, 3000));
        assertEquals((byte) angle, host.mProbe.setting(angleCmd)[0]);
        assertTrue(Ui.waitFor(() -> us.mPWDspPara.mPwAngle.get() == us.mPWDspPara.mPwAngle.ValueToTable(angle), 3000));

        // PW scale, the upper values of its bar up to the top: the audio track is rebuilt at each
        // new PRF, and the acknowledged scale shows, growing with the value
        Ui.clickFunc(host, R.integer.FUNCID_PW_Scale);
        PopupWindow scalePop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View bar = scalePop.getContentView().findViewById(R.id.move_view);
        int scaleCmd = Ui.res(host, R.integer.W_PW_SCALE_CMD), top = us.mPWScanPara.mScale.mUpLimit;
        float shownBefore = 0;
        for (int v = top - 4; v <= top; v++) {
            final int value = v;
            tapBar(bar, bar.getHeight() * (top - v) / (float) top);
            assertTrue(Ui.waitFor(() -> us.mPWScanPara.mScale.get() == value, 3000));
            AppHost.runFor(100);
            float scale = Float.parseFloat(pwScale(host));
            assertTrue(Ui.panel(host), scale > shownBefore);
            shownBefore = scale;
        }
        assertEquals(top, host.mProbe.setting(scaleCmd)[0]);
        scalePop.dismiss();

        // moving the PW gate: the acknowledged gate depth (a float, cm) shows as SVD
        View win = host.mMain.mImageDisplayFragment.mSampleWinView;
        ImageTouches.drag(win, win.getWidth() / 2f, win.getHeight() / 3f, win.getWidth() / 2f, win.getHeight() / 2f);
        int gateCmd = Ui.res(host, R.integer.W_PW_GATEPOS_CMD);
        assertTrue(Ui.waitFor(() -> host.mProbe.setting(gateCmd) != null, 3000));
        String svd = String.format("|%.1fcm|", Tools.B2F(host.mProbe.setting(gateCmd)));
        assertTrue(svd + " in " + Ui.panel(host), Ui.waitFor(() -> Ui.panel(host).contains(svd), 3000));
    }
}
