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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
    }
}
