package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.algm.DscCtrl;
import alnevel.application.ultrasys.image.DispSurface;
import alnevel.application.wlan.protocol.Tools;
import alnevel.components.widget.DepthScale;
import alnevel.components.widget.SampleWinView.PWSampleFan;
import alnevel.components.widget.SampleWinView.SampleBase;
import alnevel.components.widget.SampleWinView.SampleWinView;
import start.AppHost;

/** Live imaging: unfreeze, then the live menu's roots give each display mode and its views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveImagingTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.shutDown();
    }

    /** A field of the sample window's view or of one of its samples. */
    private static Object field(Class<?> cls, Object of, String name) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** The drawn box has the DSC's lines, and its dots (of the B dots) are the DSC's colour dots. */
    private static boolean sameBox(SampleBase box, DscCtrl dsc) {
        return dsc.getmEndLine() > dsc.getmStartLine() && box.mStartLine == dsc.getmStartLine()
                && box.mEndLine == dsc.getmEndLine()
                && Math.abs(box.mStartDot / (float) box.mTotalDot - dsc.getmStartDot() / (float) dsc.mCDotPerLine) < 0.01f
                && Math.abs(box.mEndDot / (float) box.mTotalDot - dsc.getmEndDot() / (float) dsc.mCDotPerLine) < 0.01f;
    }

    /** The box the probe was sent (88: lines times 16, dots of 420 over the depth) is the DSC's. */
    private static boolean probeHasBox(AppHost host, DscCtrl dsc) {
        byte[] b = host.mProbe.setting(88);
        java.util.function.IntUnaryOperator u16 = i -> (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
        return b != null && u16.applyAsInt(0) / 16 == dsc.getmStartLine() && u16.applyAsInt(2) / 16 == dsc.getmEndLine()
                && Math.abs(u16.applyAsInt(4) / 420f - dsc.getmStartDot() / (float) dsc.mCDotPerLine) < 0.01f
                && Math.abs(u16.applyAsInt(6) / 420f - dsc.getmEndDot() / (float) dsc.mCDotPerLine) < 0.01f;
    }

    private static int[] pixels(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    @Test
    public void liveMenuRootsGiveEachModeWithItsViewsAndImage() throws Exception {
        host.launch();
        Ui.unfreeze(host);
        DispSurface ds = Ultrasys.Instance().mDispSurface;

        // B: a grey sector computed from the probe's B lines, black outside it (convex probe)
        assertTrue(Ui.waitFor(() -> Ui.count(ds.mDataBuff, false) > 20000, 4000));
        assertEquals("grey only", 0, Ui.count(ds.mDataBuff, true));
        assertEquals("outside the sector", 0, ds.mDataBuff[0] & 0xFFFFFF);
        // on the depth scale: above 3 cm, the brightest echo 9 mm right of the centre is the 2 cm target
        DepthScale scale = host.mMain.findViewById(R.id.depth_scale);
        float low = scale.getLowerLimitOfDepth(), cmPerRow = (scale.getUpperLimitOfDepth() - low) / 480;
        int col = Math.round(319.5f + 0.9f / cmPerRow), lo = 0, hi = 0;
        for (int y = 1; low + y * cmPerRow < 3; y++) {
            int v = ds.mDataBuff[y * 640 + col] & 0xFF, max = ds.mDataBuff[lo * 640 + col] & 0xFF;
            lo = v > max ? y : lo;
            hi = v >= max ? y : hi;
        }
        assertEquals(2f, low + (lo + hi) / 2f * cmPerRow, 0.05f);
        assertTrue(Ui.shown(host, R.id.depth_scale) && Ui.shown(host, R.id.probe_mark_view));
        assertFalse(Ui.shown(host, R.id.color_Bar));
        int fr = Ultrasys.Instance().mImagePlayer.mFrameRate;
        assertTrue(fr > 0);
        assertTrue(Ui.waitFor(() -> Ui.panel(host).contains("FR|" + fr), 2000));

        // the GL stand-in draws the display buffer: the live image shows in the screenshot
        byte[] png = java.nio.file.Files.readAllBytes(host.screenshot("live-b").toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] at = new int[2];
        View gl = host.mMain.findViewById(R.id.GLImageJNIView1);
        gl.getLocationInWindow(at);
        int lit = 0;
        for (int y = at[1]; y < at[1] + gl.getHeight(); y += 4) {
            for (int x = at[0]; x < at[0] + gl.getWidth(); x += 4) {
                lit += (shot.getPixel(x, y) & 0xFFFFFF) != 0 ? 1 : 0;
            }
        }
        assertTrue("image in the screenshot: " + lit, lit > 2000);

        // B + C: colour in the box, colour bar and sample window, C read-out; on entry the probe
        // and the DSC take the box as drawn
        Ui.enterMode(host, R.integer.FUNCID_C, 6);
        DscCtrl dsc = Ultrasys.Instance().mDscCtrl;
        View cWin = host.mMain.findViewById(R.id.CSampleWinView1);
        SampleBase box = (SampleBase) field(SampleWinView.class, cWin, "mCurCSample");
        assertTrue(Ui.waitFor(() -> sameBox(box, dsc), 2000));
        // dragged down and right onto the vessel
        ImageTouches.drag(cWin, cWin.getWidth() / 2f, cWin.getHeight() / 4f, cWin.getWidth() / 2f + 40, cWin.getHeight() * 0.65f);
        assertTrue(Ui.waitFor(() -> Ui.count(ds.mDataBuff, true) > 500, 4000));
        assertTrue(Ui.shown(host, R.id.color_Bar) && Ui.shown(host, R.id.CSampleWinView1));
        // B + C + PW: spectrum strip and B + colour beside it
        Ui.enterMode(host, R.integer.FUNCID_PW, 10);
        // its gate, then its own box (once the box switch has handed it the drag), onto the vessel
        Ui.gateTo(host, 2.8f);
        View tWin = host.mMain.findViewById(R.id.CSampleWinViewTwo);
        host.mMain.findViewById(R.id.button_cwin).performClick();
        host.mMain.findViewById(R.id.button_cwin).performClick();
        ImageTouches.drag(tWin, tWin.getWidth() / 2f, tWin.getHeight() / 4f, tWin.getWidth() / 2f + 40, tWin.getHeight() * 0.65f);
        assertTrue(Ui.waitFor(() -> Ui.count(ds.mDataBuffOneDim, false) > 2000
                && Ui.count(ds.mDataBuffTwoDim, true) > 300, 4000));
        assertTrue(Ui.shown(host, R.id.speed_pw_scale) && Ui.shown(host, R.id.color_Bar)
                && Ui.shown(host, R.id.CSampleWinViewTwo) && Ui.shown(host, R.id.GLImageJNIViewONE));
        // B + Power + PW, then B + Power
        Ui.enterMode(host, R.integer.FUNCID_POWER, 11);
        assertTrue(Ui.shown(host, R.id.depth_glviewtwo_scale) && !Ui.shown(host, R.id.depth_glviewone_scale));
        Ui.enterMode(host, R.integer.FUNCID_B, 1);
        assertFalse(Ui.shown(host, R.id.depth_glviewone_scale) || Ui.shown(host, R.id.speed_pw_scale));
        Ui.enterMode(host, R.integer.FUNCID_POWER, 7);
        assertTrue(Ui.waitFor(() -> Ui.count(ds.mDataBuff, true) > 500, 4000));
        assertFalse(Ui.shown(host, R.id.speed_pw_scale));
        // a drag on the colour box: its acknowledgement gives the DSC and the drawn box the lines
        // and dots; a depth change and back leaves the box where it was
        int line0 = dsc.getmStartLine();
        ImageTouches.drag(cWin, 600, 300, 560, 260);
        assertTrue(Ui.waitFor(() -> dsc.getmStartLine() != line0 && sameBox(box, dsc), 2000));
        int[] drawn = pixels(cWin);
        int d0 = Ultrasys.Instance().mBScanPara.mDepth.get();
        host.mProbe.pressKey(3);
        assertTrue(Ui.waitFor(() -> Ultrasys.Instance().mBScanPara.mDepth.get() == d0 + 1, 3000));
        // at the new depth the probe colours the box that the DSC and the view hold
        assertTrue(Ui.waitFor(() -> probeHasBox(host, dsc) && sameBox(box, dsc), 2000));
        host.mProbe.pressKey(2);
        assertTrue(Ui.waitFor(() -> Ultrasys.Instance().mBScanPara.mDepth.get() == d0, 3000));
        AppHost.runFor(200);
        assertTrue(sameBox(box, dsc));
        assertTrue(java.util.Arrays.equals(drawn, pixels(cWin)));
        // B + PW
        Ui.enterMode(host, R.integer.FUNCID_B, 1);
        Ui.enterMode(host, R.integer.FUNCID_PW, 9);
        // the gate as drawn went to the probe on entry; its acknowledged depth shows as SVD
        byte[] gate = host.mProbe.setting(Ui.res(host, R.integer.W_PW_GATEPOS_CMD));
        assertTrue(gate != null && Tools.B2F(gate) > 0);
        String svd = String.format("|%.1fcm|", Tools.B2F(gate));
        assertTrue(svd + " in " + Ui.panel(host), Ui.waitFor(() -> Ui.panel(host).contains(svd), 2000));
        // the drawn gate is as long as the SV shown
        Object pw = field(SampleWinView.class, host.mMain.mImageDisplayFragment.mSampleWinView, "mCurPWSample");
        Ultrasys us = Ultrasys.Instance();
        assertEquals(us.mPWDspPara.mSv.GetCurValueFloat(us.mPWDspPara.mSv.get()),
                (float) field(PWSampleFan.class, pw, "mGateSize") / (float) field(PWSampleFan.class, pw, "mRatio"), 0.001f);
        Ui.gateTo(host, 2.8f);
        assertTrue(Ui.waitFor(() -> Ui.count(ds.mDataBuffOneDim, false) > 2000, 4000));
        assertFalse(Ui.shown(host, R.id.color_Bar));
        // B + M: M strip, M line, two depth scales; back to B leaves none of M's views
        Ui.enterMode(host, R.integer.FUNCID_B, 1);
        Ui.enterMode(host, R.integer.FUNCID_M, 5);
        java.util.Arrays.fill(ds.mDataBuffOneDim, 0);
        assertTrue(Ui.waitFor(() -> Ui.count(ds.mDataBuffOneDim, false) > 2000, 4000));
        assertTrue(Ui.shown(host, R.id.depth_glviewone_scale) && Ui.shown(host, R.id.CSampleWinViewTwo));
        // the M line starts at the top of the sector (the view's default place starts at row 300)
        View mWin = host.mMain.findViewById(R.id.CSampleWinViewTwo);
        int[] px = pixels(mWin);
        int first = 0;
        while (px[first] == 0) {
            first++;
        }
        assertTrue("M line from row " + first / mWin.getWidth(), first / mWin.getWidth() < mWin.getHeight() / 4);
        assertTrue(Ui.panel(host), Ui.panel(host).contains("M|"));
        Ui.enterMode(host, R.integer.FUNCID_B, 1);
        assertFalse(Ui.shown(host, R.id.depth_glviewone_scale) || Ui.shown(host, R.id.CenterPointView_two)
                || Ui.shown(host, R.id.GLImageJNIViewONE));
        assertTrue(Ui.waitFor(() -> Ui.count(ds.mDataBuff, false) > 20000 && Ui.count(ds.mDataBuff, true) == 0, 4000));
    }
}
