package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import alnevel.application.gui.fragment.ImageDisplayFragment;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.components.widget.Biopsy.BiopsyDatabaseHelper;
import alnevel.components.widget.Biopsy.BiopsyView;
import alnevel.components.widget.Tgc.TgcWinView;
import probe.ProbeStandIn;
import start.AppHost;

/** The B menu's TGC curve (a drag sends command 5) and biopsy guide lines from the biopsy database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TgcBiopsyTest {
    private final AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        mHost.shutDown();
    }

    private static void click(MyMainActivity main, int funcIdRes) {
        main.findViewById(main.getResources().getInteger(funcIdRes)).performClick();
        AppHost.runFor(200);
    }

    @Test
    public void tgcDragAndBiopsyLines() throws Exception {
        MyMainActivity main = mHost.launch();
        ImageDisplayFragment f = main.mImageDisplayFragment;
        main.findViewById(R.id.freezeButton).performClick();
        for (int i = 0; i < 100 && !Ultrasys.Instance().mIsUnFreeState; i++) {
            AppHost.runFor(50);
        }
        assertTrue(Ultrasys.Instance().mIsUnFreeState);
        // The locked B button opens the B menu.
        click(main, R.integer.FUNCID_B);
        click(main, R.integer.FUNCID_B_TGC);
        TgcWinView tgc = f.mTgcView;
        assertEquals(View.VISIBLE, tgc.getVisibility());
        // The host draws nothing by itself: one frame, as the screen shows the curve.
        ImageTouches.frame(main.getWindow().getDecorView());

        // The curve takes the left quarter of the view; a drag in the third band sets it to the
        // touch's share of that width, the release sends all eight bands.
        float quarter = tgc.getWidth() / 4f;
        float band = tgc.getHeight() / 8f;
        ImageTouches.drag(tgc, quarter * 0.5f, band * 2.5f, quarter * 0.8f, band * 2.5f);
        byte[] expected = {50, 50, 80, 50, 50, 50, 50, 50};
        byte[] sent = null;
        for (int i = 0; i < 40 && !Arrays.equals(expected, sent); i++) {
            AppHost.runFor(50);
            sent = ProbeStandIn.current().setting(5);
        }
        assertArrayEquals(expected, sent);
        click(main, R.integer.FUNCID_B_TGC);
        assertEquals(View.INVISIBLE, tgc.getVisibility());

        // Biopsy: the database is created with presets A and B, both at the centre, upright.
        click(main, R.integer.FUNCID_B_Biopsy);
        BiopsyView[] lines = f.mBiopsyViews;
        float centre = lines[0].getWidth() / 2;
        assertEquals(View.VISIBLE, lines[0].getVisibility());
        assertEquals(View.VISIBLE, lines[1].getVisibility());
        assertEquals(centre, lines[0].getOrigin(), 0);
        assertEquals(0, lines[1].getAngle(), 0);
        // A preset changed in the database moves guide line A the next time the lines open.
        SQLiteDatabase db = new BiopsyDatabaseHelper(main).getWritableDatabase();
        ContentValues a = new ContentValues();
        a.put("orign", "40");
        a.put("angle", "30");
        assertEquals(1, db.update("biopsy", a, "name = ?", new String[]{"A"}));
        db.close();
        click(main, R.integer.FUNCID_B_Biopsy);
        assertEquals(View.INVISIBLE, lines[0].getVisibility());
        click(main, R.integer.FUNCID_B_Biopsy);
        assertEquals(centre + 40, lines[0].getOrigin(), 0);
        assertEquals(Math.PI / 6, lines[0].getAngle(), 1e-9);
        assertEquals(centre, lines[1].getOrigin(), 0);
        assertTrue(main.getDatabasePath("alnevel").exists());
    }
}
