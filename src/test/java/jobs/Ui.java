package jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qsono.alnevel.R;

import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.protocol.Tools;
import start.AppHost;

/** Small steps the job tests share: clicks on the app's own views and bounded waits. */
final class Ui {
    interface Cond {
        boolean ok();
    }

    private Ui() {
    }

    /** Runs the app until cond holds, at most ms; returns whether it held. */
    static boolean waitFor(Cond cond, long ms) {
        // Three times the time asked for: room for a slow or loaded machine (it returns as soon as cond holds).
        long end = System.currentTimeMillis() + 3 * ms;
        while (!cond.ok()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            AppHost.runFor(40);
        }
        return true;
    }

    static int res(AppHost host, int integerRes) {
        return host.mMain.getResources().getInteger(integerRes);
    }

    /** Clicks the menu button whose view id is the FUNCID_* resource value. */
    static void clickFunc(AppHost host, int funcRes) {
        View button = host.mMain.findViewById(res(host, funcRes));
        assertNotNull("menu button " + host.mMain.getResources().getResourceEntryName(funcRes), button);
        assertTrue(button.performClick());
        AppHost.runFor(60);
    }

    /** Freeze button: command to the probe; its acknowledgement unfreezes the app. */
    static void unfreeze(AppHost host) {
        host.mMain.findViewById(R.id.freezeButton).performClick();
        assertTrue("unfreeze acknowledged", waitFor(() -> Ultrasys.Instance().mIsUnFreeState, 4000));
        AppHost.runFor(300);
    }

    /** A live-menu root: the first tap opens its items, the second sends the mode command. */
    static void enterMode(AppHost host, int rootFuncRes, int mode) {
        // Both taps before the looper runs again: the menu's auto-hide, posted from its timer
        // thread, could otherwise lock the root again between them.
        View root = host.mMain.findViewById(res(host, rootFuncRes));
        assertTrue(root.performClick() && root.performClick());
        assertTrue("display mode " + mode + " acknowledged",
                waitFor(() -> Ultrasys.Instance().GetDispMode() == mode, 4000));
        AppHost.runFor(200);
    }

    /** Drags the PW gate down its line until the depth the probe was sent reaches cm (the vessel at 3 cm). */
    static void gateTo(AppHost host, float cm) {
        View win = host.mMain.mImageDisplayFragment.mSampleWinView;
        int gateCmd = res(host, R.integer.W_PW_GATEPOS_CMD);
        for (int i = 0; i < 30 && Tools.B2F(host.mProbe.setting(gateCmd)) < cm; i++) {
            ImageTouches.drag(win, win.getWidth() / 2f, win.getHeight() / 3f, win.getWidth() / 2f, win.getHeight() / 3f + 20);
            AppHost.runFor(300);
        }
    }

    static boolean shown(AppHost host, int viewId) {
        View v = host.mMain.findViewById(viewId);
        return v != null && v.isShown();
    }

    /** The read-out panel's texts, in order, joined by '|'. */
    static String panel(AppHost host) {
        StringBuilder sb = new StringBuilder();
        texts(host.mMain.findViewById(R.id.param_groups_layout1), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    /** Pixels (GL order 0xAABBGGRR) that are lit; coloured ones when colour is set. */
    static int count(int[] rgba, boolean colour) {
        int n = 0;
        for (int p : rgba) {
            int r = p & 0xFF, g = (p >> 8) & 0xFF, b = (p >> 16) & 0xFF;
            if (colour ? (r != g || g != b) : (r | g | b) != 0) {
                n++;
            }
        }
        return n;
    }
}
