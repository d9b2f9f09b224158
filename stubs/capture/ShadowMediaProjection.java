/*
 * Stands in for the system's screen capture behind a MediaProjection (Robolectric has none): a
 * virtual display made on the projection mirrors what the screen shows, the top activity window,
 * into the display's surface every 40 ms on the main thread, as the compositor would, until the
 * display is released, the projection stopped or the surface's reader closed. The surfaces are
 * ImageReaders' (the encoder stand-in's input is one too), see ShadowScreenImageReader. The
 * projection comes from MediaProjectionManager.getMediaProjection for the token the capture
 * prompt's result carries (the host answers the prompt).
 */
package capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@Implements(MediaProjection.class)
public class ShadowMediaProjection {
    private static final long FRAME_MS = 40;

    private Context context;
    private volatile boolean stopped;

    @Implementation
    protected void __constructor__(Context context, IMediaProjection impl) {
        this.context = context;
    }

    @Implementation
    protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displayManager) {
        this.context = context;
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
            Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        VirtualDisplay display = context.getSystemService(DisplayManager.class)
                .createVirtualDisplay(name, width, height, dpi, surface, flags, callback, handler);
        new Mirror(display, surface, width, height).next(0);
        return display;
    }

    @Implementation
    protected void stop() {
        stopped = true;
    }

    /** What the screen shows: the top activity window (the last one the window manager added). */
    private static View screen() {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            ViewGroup.LayoutParams lp = windows.get(i).getLayoutParams();
            if (((WindowManager.LayoutParams) lp).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return windows.get(i);
            }
        }
        return null;
    }

    private final class Mirror implements Runnable {
        final Handler main = new Handler(Looper.getMainLooper());
        final VirtualDisplay display;
        final Surface surface;
        final int width;
        final int height;

        Mirror(VirtualDisplay display, Surface surface, int width, int height) {
            this.display = display;
            this.surface = surface;
            this.width = width;
            this.height = height;
        }

        void next(long delay) {
            main.postDelayed(this, delay);
        }

        @Override
        public void run() {
            if (stopped || display.getToken() == null) {
                return;
            }
            View decor = screen();
            if (decor != null) {
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frame);
                // AUTO_MIRROR scales the screen to the display's size
                canvas.scale(width / (float) decor.getWidth(), height / (float) decor.getHeight());
                decor.draw(canvas);
                if (!ShadowScreenImageReader.post(surface, frame)) {
                    return; // the consumer went away
                }
            }
            next(FRAME_MS);
        }
    }
}
