/*
 * Stand-in for the native library libHSocketIf (the maker's, not to be had): the probe's image
 * stream behind jni.HH264PlayerIf. Robolectric runs these methods in place of the native ones.
 * read (B and B+colour frames) and MDread (M and PW frames) block until the probe stand-in
 * (probe.ProbeStandIn, taken in-process) has the next frame of that stream for the mode it was
 * last commanded, copy it with its type byte, and return the stream's frame rate (frames/s;
 * ImagePlayer hands the read result to Ultrasys.SetBFramerate). pause holds both streams until
 * play; stop ends the reads waiting then and lets later ones run for the next play from the stop
 * state (which calls no play here). A read that the app stops, or whose probe goes away while it
 * waits, returns with no image (type 0xFF, which ImagePlayer leaves alone) and no frame rate (0);
 * with no probe running a read waits for one.
 */
package hsocketif;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jni.HH264PlayerIf;
import probe.ProbeStandIn;

@Implements(value = HH264PlayerIf.class, isInAndroidSdk = false)
public class ShadowHH264PlayerIf {

    private static final Object sLock = new Object();
    private static boolean sPaused;
    private static int sStops;

    @Implementation
    protected static int read(byte[] data, byte[] type) {
        return take(ProbeStandIn.STREAM_IMAGE, data, type);
    }

    @Implementation
    protected static int MDread(byte[] data, byte[] type) {
        return take(ProbeStandIn.STREAM_MD, data, type);
    }

    @Implementation
    protected static boolean play() {
        synchronized (sLock) {
            sPaused = false;
            sLock.notifyAll();
        }
        return true;
    }

    @Implementation
    protected static boolean pause() {
        synchronized (sLock) {
            sPaused = true;
        }
        return true;
    }

    @Implementation
    protected static boolean stop() {
        synchronized (sLock) {
            sStops++;
            sPaused = false;
            sLock.notifyAll();
        }
        return true;
    }

    private static int take(int stream, byte[] data, byte[] type) {
        int stops;
        synchronized (sLock) {
            stops = sStops;
        }
        boolean streaming = false;
        while (true) {
            try {
                synchronized (sLock) {
                    while (sPaused && sStops == stops) {
                        sLock.wait(100);
                    }
                    if (sStops != stops) {
                        break;
                    }
                }
                ProbeStandIn probe = ProbeStandIn.current();
                if (probe == null || !probe.isRunning()) {
                    if (streaming) {
                        break;
                    }
                    Thread.sleep(20);
                    continue;
                }
                streaming = true;
                int rate = probe.nextFrame(stream, data, type, 100);
                if (rate >= 0) {
                    return rate;
                }
            } catch (InterruptedException e) {
                // Like the native call, the read goes on until a frame arrives.
            }
        }
        type[0] = (byte) 0xFF;
        return 0;
    }
}
