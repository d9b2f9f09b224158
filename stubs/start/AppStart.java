/*
 * The start: runs the app from its launcher under Robolectric, the app's host here (AppHost does the
 * host's part), and writes a screenshot of the main window to target/start-main.png.
 *   -Dalnevel.start.live=true        unfreeze and write target/start-live.png after a few frames
 *   -Dalnevel.start.train=FILE       replay a training file (.gz) through the Train chooser's path
 *                                    and write target/start-train.png
 * Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (The class name keeps surefire's default patterns from picking it up.)
 */
package start;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qsono.alnevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import alnevel.application.gui.train.TrainSelectDlg;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final AppHost mHost = new AppHost();

    @After
    public void shutDown() {
        mHost.shutDown();
    }

    @Test
    public void start() throws Exception {
        mHost.launch();
        System.out.println("main screen: " + mHost.screenshot("start-main").getAbsolutePath());
        if (Boolean.getBoolean("alnevel.start.live")) {
            mHost.mMain.findViewById(com.qsono.alnevel.R.id.freezeButton).performClick();
            AppHost.runFor(3000);
            System.out.println("live image: " + mHost.screenshot("start-live").getAbsolutePath());
        }
        String train = System.getProperty("alnevel.start.train", "");
        if (!train.isEmpty()) {
            // The chooser lists the gzip files of AlneVel/DataCache; its row for the file is
            // touched and the confirmation answered Yes, as a user does.
            File src = new File(train);
            File cache = new File(Environment.getExternalStorageDirectory(), "AlneVel/DataCache");
            cache.mkdirs();
            Files.copy(src.toPath(), new File(cache, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            mHost.mMain.findViewById(R.id.train_info).performClick();
            AppHost.runFor(300);
            String label = src.getName().substring(0, src.getName().indexOf('.'));
            View row = row(TrainSelectDlg.getInstance().getDialog().getWindow().getDecorView(), label);
            long t = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                row.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
            }
            AppHost.runFor(200);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            AppHost.runFor(3000);
            System.out.println("training replay: " + mHost.screenshot("start-train").getAbsolutePath());
        }
    }

    /** The chooser row whose name text is label. */
    private static View row(View v, String label) {
        if (v instanceof TextView && v.getId() == R.id.item_node_text
                && label.contentEquals(((TextView) v).getText())) {
            return (View) v.getParent();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
