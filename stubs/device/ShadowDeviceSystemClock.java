/*
 * Stands in for the device's SystemClock.sleep on the app's own threads. Robolectric's paused clock
 * makes every SystemClock.sleep return at once (it only moves the simulated clock on), so a thread
 * that paces itself with it, such as the training-file reader (100 ms per frame), runs flat out.
 * Here a thread other than the main one really sleeps, as on a device; on the main thread the
 * simulated clock still moves on, as Robolectric does.
 */
package device;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowDeviceSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long ms) {
        if (Looper.getMainLooper() == null || Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
