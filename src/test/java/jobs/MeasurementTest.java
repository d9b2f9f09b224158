package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;

import alnevel.application.gui.fragment.ImageDisplayFragment;
import alnevel.application.gui.menu.MainMenu;
import alnevel.application.ultrasys.Ultrasys;
import start.AppHost;

/** Measurements on the frozen image, entered from the frozen menu's Measure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeasurementTest {
    private static final DecimalFormat F = new DecimalFormat("##0.00");
    private final AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        mHost.shutDown();
    }

    private static void click(MyMainActivity main, int funcIdRes) {
        main.findViewById(main.getResources().getInteger(funcIdRes)).performClick();
        AppHost.runFor(100);
    }

    /** B: distance, angle and ellipse in cm from the depth scale; undo, delete, clear, hide, exit. */
    @Test
    public void bDistanceAngleEllipse() throws Exception {
        MyMainActivity main = mHost.launch();
        ImageDisplayFragment f = main.mImageDisplayFragment;
        assertEquals(1, Ultrasys.Instance().GetDispMode());
        click(main, R.integer.FUNCID_Meas);
        assertEquals(View.VISIBLE, f.mDistanceButtonLayout.getVisibility());

        // The skin line (depth 0 on the depth scale) to the bottom of the image is the depth.
        float h = f.mMeasureDistanceViewEx.getHeight();
        float low = f.mDepthScale.getLowerLimitOfDepth();
        float depth = f.mDepthScale.getUpperLimitOfDepth();
        assertEquals(4.0f, depth, 0);
        float skin = h * -low / (depth - low);
        ImageTouches.point(f.mMeasureDistanceViewEx, 300, skin);
        ImageTouches.point(f.mMeasureDistanceViewEx, 300, h);
        assertEquals(Collections.singletonList("4.00 cm"), ImageTouches.labels(f.mMeasureDistanceViewEx));
        // Undo reopens the end point, a second undo folds it onto the start; delete removes it.
        f.mDistanceUndoButton.performClick();
        assertEquals(Collections.singletonList("4.00 cm"), ImageTouches.labels(f.mMeasureDistanceViewEx));
        f.mDistanceUndoButton.performClick();
        assertEquals(0, f.mMeasureDistanceViewEx.getDistanceList().get(0).getTransformDistance(), 0);
        f.mDistanceDeleteButton.performClick();
        assertEquals(0, f.mMeasureDistanceViewEx.getDistanceList().size());
        float cmPerPx = depth / (h - skin);
        ImageTouches.point(f.mMeasureDistanceViewEx, 100, 100);
        ImageTouches.point(f.mMeasureDistanceViewEx, 400, 500);
        assertEquals(Collections.singletonList(F.format(500 * cmPerPx) + " cm"),
                ImageTouches.labels(f.mMeasureDistanceViewEx));

        // The tool spinner: angle.
        f.mDistanceSpinner.setSelection(1);
        AppHost.runFor(100);
        assertEquals(View.VISIBLE, f.mAngleButtonLayout.getVisibility());
        assertEquals(View.INVISIBLE, f.mDistanceButtonLayout.getVisibility());
        ImageTouches.point(f.mMeasureAngleViewEx, 200, 300);
        ImageTouches.point(f.mMeasureAngleViewEx, 500, 300);
        ImageTouches.point(f.mMeasureAngleViewEx, 500, 600);
        assertEquals(Collections.singletonList("45.00 deg"), ImageTouches.labels(f.mMeasureAngleViewEx));

        // Ellipse: axis A from two points, B from a drag to the left.
        f.mAngleSpinner.setSelection(2);
        AppHost.runFor(100);
        assertEquals(View.VISIBLE, f.mEllipseButtonLayout.getVisibility());
        ImageTouches.point(f.mMeasureEllipseViewEx, 300, 400);
        ImageTouches.point(f.mMeasureEllipseViewEx, 500, 400);
        ImageTouches.drag(f.mMeasureEllipseViewEx, 600, 400, 540, 400);
        ImageTouches.doubleTap(f.mMeasureEllipseViewEx, 600, 400);
        double a = 100 * cmPerPx;
        double b = 60 * cmPerPx;
        assertEquals(Arrays.asList("P:" + F.format(Math.PI * (1.5 * (a + b) - Math.sqrt(a * b))) + " cm",
                "A:" + F.format(Math.PI * a * b) + " cm2"), ImageTouches.labels(f.mMeasureEllipseViewEx));

        // Hide toggles the drawing; clear empties all three B tools; exit goes back to B imaging.
        f.mEllipseHideButton.performClick();
        assertEquals(View.INVISIBLE, f.mMeasureEllipseViewEx.getVisibility());
        f.mEllipseHideButton.performClick();
        assertEquals(View.VISIBLE, f.mMeasureEllipseViewEx.getVisibility());
        f.mEllipseClearButton.performClick();
        assertTrue(ImageTouches.labels(f.mMeasureEllipseViewEx).isEmpty());
        assertTrue(ImageTouches.labels(f.mMeasureAngleViewEx).isEmpty());
        assertTrue(ImageTouches.labels(f.mMeasureDistanceViewEx).isEmpty());
        f.mEllipseExitButton.performClick();
        assertEquals(View.INVISIBLE, f.mEllipseButtonLayout.getVisibility());
        assertEquals(View.VISIBLE, f.mDepthScale.getVisibility());
    }

    /** A depth change from the probe re-scales the distances already on the image. */
    @Test
    public void distanceFollowsDepth() throws Exception {
        MyMainActivity main = mHost.launch();
        ImageDisplayFragment f = main.mImageDisplayFragment;
        click(main, R.integer.FUNCID_Meas);
        float h = f.mMeasureDistanceViewEx.getHeight();
        ImageTouches.point(f.mMeasureDistanceViewEx, 300, 0);
        ImageTouches.point(f.mMeasureDistanceViewEx, 300, h);
        // The whole image height spans the depth scale.
        assertEquals(Collections.singletonList(F.format(f.mDepthScale.getUpperLimitOfDepth()
                - f.mDepthScale.getLowerLimitOfDepth()) + " cm"), ImageTouches.labels(f.mMeasureDistanceViewEx));
        // Depth level 8 is 10 cm.
        MainMenu.Instance().mBDepthPBtn.SendCmd(8);
        for (int i = 0; i < 60 && f.mDepthScale.getUpperLimitOfDepth() != 10f; i++) {
            AppHost.runFor(50);
        }
        assertEquals(10f, f.mDepthScale.getUpperLimitOfDepth(), 0);
        assertEquals(Collections.singletonList(F.format(10f - f.mDepthScale.getLowerLimitOfDepth()) + " cm"),
                ImageTouches.labels(f.mMeasureDistanceViewEx));
    }

    private static void freeze(MyMainActivity main, boolean frozen) {
        main.findViewById(R.id.freezeButton).performClick();
        for (int i = 0; i < 100 && Ultrasys.Instance().mIsUnFreeState == frozen; i++) {
            AppHost.runFor(50);
        }
        assertEquals(!frozen, Ultrasys.Instance().mIsUnFreeState);
        AppHost.runFor(frozen ? 200 : 600);
    }

    private static void mode(MyMainActivity main, int funcIdRes, int mode) {
        // A locked mode button opens its menu at the first click and sends at the second.
        for (int i = 0; i < 100 && Ultrasys.Instance().GetDispMode() != mode; i++) {
            if (i % 20 == 0) {
                click(main, funcIdRes);
            }
            AppHost.runFor(50);
        }
        assertEquals(mode, Ultrasys.Instance().GetDispMode());
    }

    private static void assertLabel(String expected, View v) {
        assertTrue(expected + " in " + ImageTouches.labels(v), ImageTouches.labels(v).contains(expected));
    }

    /**
     * M: time and heart rate from the M speed, distance from the M depth scale; PW: time from the
     * PW speed, and speed from the PW scale.
     */
    @Test
    public void mAndPwTimeDistanceHeartRateSpeed() throws Exception {
        MyMainActivity main = mHost.launch();
        ImageDisplayFragment f = main.mImageDisplayFragment;
        Ultrasys u = Ultrasys.Instance();
        freeze(main, false);
        mode(main, R.integer.FUNCID_M, 5);
        freeze(main, true);
        click(main, R.integer.FUNCID_Meas);
        assertEquals(View.VISIBLE, f.mMTimeButtonLayout.getVisibility());

        // 640 columns sweep at the M speed's ms per column across the view's width.
        float w = f.mMeasureMTimeViewEx.getWidth();
        float sPerPx = 640 * u.mMDSpeed[u.mMScanPara.mSpeed.get() - 1] / 1000f / w;
        ImageTouches.point(f.mMeasureMTimeViewEx, 100, 100);
        ImageTouches.point(f.mMeasureMTimeViewEx, 250, 100);
        assertLabel("1 : " + F.format(150 * sPerPx) + "s  ", f.mMeasureMTimeViewEx);

        f.mMTimeSpinner.setSelection(2);
        AppHost.runFor(100);
        assertEquals(View.VISIBLE, f.mMHRButtonLayout.getVisibility());
        ImageTouches.point(f.mMeasureMHRView, 300, 100);
        ImageTouches.point(f.mMeasureMHRView, 500, 100);
        // The interval spans two beats.
        assertLabel("a :HR " + F.format(120 / (200 * sPerPx)) + "(2)Bmp  ", f.mMeasureMHRView);

        // M distance: the M depth scale's full height is the depth.
        f.mMHRSpinner.setSelection(1);
        AppHost.runFor(100);
        assertEquals(View.VISIBLE, f.mDistanceTimeButtonLayout.getVisibility());
        float h = f.mMeasureDistanceTimeViewEx.getHeight();
        ImageTouches.point(f.mMeasureDistanceTimeViewEx, 400, 0);
        ImageTouches.point(f.mMeasureDistanceTimeViewEx, 400, h);
        assertEquals(Collections.singletonList(F.format(f.mDepthOneScale.getUpperLimitOfDepth()) + " cm"),
                ImageTouches.labels(f.mMeasureDistanceTimeViewEx));
        f.mDistanceTimeClearButton.performClick();
        assertTrue(f.mMeasureMHRView.getTimeItemList().isEmpty());
        assertTrue(f.mMeasureMTimeViewEx.getTimeItemList().isEmpty());
        f.mDistanceTimeExitButton.performClick();
        assertEquals(View.INVISIBLE, f.mDistanceTimeButtonLayout.getVisibility());

        // PW beside B: time on the spectrum, speed from the PW scale around the baseline.
        freeze(main, false);
        mode(main, R.integer.FUNCID_PW, 9);
        MainMenu.Instance().mPWSpeedPBtn.SendCmd(3);
        assertTrue(Ui.waitFor(() -> u.mPWScanPara.mSpeed.get() == 3, 2000));
        freeze(main, true);
        click(main, R.integer.FUNCID_Meas);
        assertEquals(View.VISIBLE, f.mMTimeButtonLayout.getVisibility());
        ImageTouches.point(f.mMeasureMTimeViewEx, 600, 50);
        ImageTouches.point(f.mMeasureMTimeViewEx, 900, 50);
        // the spectrum sweeps at the PW speed's ms per column
        float pwSPerPx = 640 * u.mMDSpeed[u.mPWScanPara.mSpeed.get() - 1] / 1000f / w;
        assertLabel("1 : " + F.format(300 * pwSPerPx) + "s  ", f.mMeasureMTimeViewEx);
        f.mMTimeSpinner.setSelection(2);
        AppHost.runFor(100);
        assertEquals(View.VISIBLE, f.mPWSpeedButtonLayout.getVisibility());
        h = f.mMeasurePWSpeedViewEx.getHeight();
        float top = f.mSpeedPWScale.getUpperLimitOfDepth();
        assertEquals(-top, f.mSpeedPWScale.getLowerLimitOfDepth(), 0);
        ImageTouches.point(f.mMeasurePWSpeedViewEx, 300, h * 0.1f);
        assertLabel("A : " + F.format(-0.8f * top) + "cm/s  ", f.mMeasurePWSpeedViewEx);
        f.mPWSpeedUndoButton.performClick();
        f.mPWSpeedUndoButton.performClick();
        assertTrue(ImageTouches.labels(f.mMeasurePWSpeedViewEx).isEmpty());
        f.mPWSpeedExitButton.performClick();
        assertEquals(View.INVISIBLE, f.mPWSpeedButtonLayout.getVisibility());
    }
}
