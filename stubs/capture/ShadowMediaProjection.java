/*
 * Stands in for the system's screen capture behind a MediaProjection (Robolectric has none): a
 * virtual display made on the projection mirrors what the screen shows, the app's own window, into
 * the display's surface (an ImageReader's, an encoder's input) every 40 ms on the main thread, as
 * the compositor would, until the display is released or the projection stopped. The projection
 * itself comes from MediaProjectionManager.getMediaProjection for the token the capture prompt's
 * result carries (the host answers the prompt).
 */
package capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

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

    /** The window on the screen: the projection's activity (the prompt was asked from it). */
    private View screen() {
        Context c = context instanceof Activity ? context
                : (Context) ReflectionHelpers.callInstanceMethod(context, "getOuterContext");
        return ((Activity) c).getWindow().getDecorView();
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
            if (stopped || display.getToken() == null || surface == null || !surface.isValid()) {
                return;
            }
            View decor = screen();
            Canvas canvas;
            try {
                canvas = surface.lockCanvas(null);
            } catch (RuntimeException e) {
                return; // the consumer went away
            }
            canvas.drawColor(Color.BLACK);
            // AUTO_MIRROR scales the screen to the display's size
            canvas.scale(width / (float) decor.getWidth(), height / (float) decor.getHeight());
            decor.draw(canvas);
            surface.unlockCanvasAndPost(canvas);
            next(FRAME_MS);
        }
    }
}
