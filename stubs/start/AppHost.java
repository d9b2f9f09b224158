/*
 * The host's part of the start (Robolectric is the app's host here): starts the probe stand-in,
 * points the app at 127.0.0.1, mounts the external storage, gives the Wi-Fi a scan result for a
 * probe SSID, binds RecordService as the system would, grants what a user grants at the permission
 * prompts, launches the launcher activity MySplashActivity and lets the splash hand over to
 * MyMainActivity. AppStart and the tests start the app through it.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.WelreNor.alnevel.MyMainActivity;
import com.WelreNor.alnevel.MySplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import alnevel.application.app.AppProc;
import alnevel.application.gui.menu.MainMenu;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.wlan.protocol.CmdHandler;
import alnevel.application.wlan.wlanprobe.WlanProbe;
import alnevel.components.ultrasys.cine.RecordService;
import hsocketif.ShadowHBeParamIf;
import probe.ProbeStandIn;

public class AppHost {
    /** The SSID the probe stand-in's access point shows in the scan. */
    public static final String PROBE_SSID = "C5-2Fs_0012";
    /** A landscape tablet. */
    public static final String SCREEN = "w1280dp-h800dp-land-mdpi";

    public ProbeStandIn mProbe;
    public ActivityController<MyMainActivity> mMainController;
    public MyMainActivity mMain;

    /** Starts the stand-ins and the app from its launcher; returns the main activity. */
    /** The threads that ran before the app started: the app's own are the others. */
    private final Set<Thread> mHostThreads = new HashSet<>(Thread.getAllStackTraces().keySet());

    public MyMainActivity launch() throws Exception {
        // before newProcess, which loads CmdHandler (it reads the address once)
        System.setProperty("alnevel.probe.host", "127.0.0.1");
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult probeAp = new ScanResult();
        probeAp.SSID = PROBE_SSID;
        probeAp.BSSID = "02:00:00:00:00:12";
        probeAp.level = -45;
        probeAp.frequency = 2437;
        probeAp.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(probeAp));
        // The system starts RecordService for the activity's bindService and hands over its binder.
        Intent record = new Intent(app, RecordService.class);
        RecordService service = Robolectric.buildService(RecordService.class, record).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(record,
                new ComponentName(app, RecordService.class), service.onBind(record));
        mProbe = new ProbeStandIn();
        mProbe.start();

        Activity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null || !MyMainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new IllegalStateException("the splash did not hand over to MyMainActivity");
        }
        mMainController = Robolectric.buildActivity(MyMainActivity.class, next).setup();
        mMain = mMainController.get();
        // On a device the RecordService connection, a round trip through the system, arrives
        // after the window's first layout; Robolectric delivers it within onCreate, before the
        // window has a size (setConfig would get 0 x 0), so it arrives again now.
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(new ComponentName(app, RecordService.class), service.onBind(record));
        }
        runFor(1500);
        // the probe reports its id every 2 s; the app takes the probe's tables at the first report
        for (int i = 0; i < 100 && Ultrasys.Instance().mProbeId != mProbe.probeId(); i++) {
            runFor(50);
        }
        return mMain;
    }

    /**
     * Each app run gets a new process, as on a device: the app's singletons and the reply queue
     * start empty (Robolectric keeps static state from one run to the next in the same JVM).
     */
    static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{Ultrasys.class, WlanProbe.class, MainMenu.class, AppProc.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        synchronized (CmdHandler.mNetDataQueue) {
            CmdHandler.mNetDataQueue.clear();
        }
        // and the native library's PW parameter store is loaded afresh
        ShadowHBeParamIf.reset();
    }

    /** Lets the app's threads and the probe run for ms, running the main looper as a device would. */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the main window into target/NAME.png and returns the file. */
    public File screenshot(String name) throws Exception {
        View decor = mMain.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** Closes the app and stops the stand-ins, as ending the app's process would. */
    public void shutDown() {
        if (mMainController != null) {
            Ultrasys.Instance().mImagePlayer.stop();
            mMainController.pause().stop().destroy();
            // the process ends: the probe link's sockets close with it
            try {
                Field link = WlanProbe.class.getDeclaredField("mCmdHandler");
                link.setAccessible(true);
                CmdHandler cmdHandler = (CmdHandler) link.get(WlanProbe.Instance());
                if (cmdHandler != null) {
                    cmdHandler.close();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (mProbe != null) {
            mProbe.stop();
        }
        // The process ends: its threads end with it (some loop forever, e.g. MeasAutoCalc's poll,
        // and would post into the next run's main looper).
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!mHostThreads.contains(t) && t != Thread.currentThread() && t.getName().matches("Thread-\\d+")) {
                t.stop();
            }
        }
    }
}
