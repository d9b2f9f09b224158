/*
 * Stands in for the device's ImageReader behind a screen capture (Robolectric's gives no frames of
 * a virtual display). Its surface is known by the screen-capture stand-in (ShadowMediaProjection),
 * which posts each mirrored frame here; a frame becomes an RGBA_8888 Image (4 bytes per pixel,
 * rows without padding) and the listener is told on its handler. When every buffer is taken
 * (maxImages queued or held), a new frame replaces the oldest one not yet acquired, or is dropped
 * when all are held, as a virtual display does for a slow consumer.
 */
package capture;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(ImageReader.class)
public class ShadowScreenImageReader {
    private static final Map<Surface, ShadowScreenImageReader> BY_SURFACE = new ConcurrentHashMap<>();

    @RealObject
    private ImageReader reader;
    private final Surface surface = new Surface();
    private final ArrayDeque<Image> queued = new ArrayDeque<>();
    private int held;
    private ImageReader.OnImageAvailableListener listener;
    private Handler handler;

    /** A frame for the open reader whose surface this is; false when there is none. */
    static boolean post(Surface surface, Bitmap frame) {
        ShadowScreenImageReader r = BY_SURFACE.get(surface);
        if (r == null) {
            return false;
        }
        r.queue(frame);
        return true;
    }

    private void queue(Bitmap frame) {
        int w = reader.getWidth();
        int h = reader.getHeight();
        if (frame.getWidth() != w || frame.getHeight() != h) {
            frame = Bitmap.createScaledBitmap(frame, w, h, true);
        }
        // RGBA_8888 is the byte layout of an ARGB_8888 bitmap's pixels (on a device R, G, B, A;
        // the host's Bitmap keeps its own order, and reads it back the same way)
        ByteBuffer rgba = ByteBuffer.allocateDirect(frame.getByteCount());
        frame.copyPixelsToBuffer(rgba);
        rgba.flip();
        final ImageReader.OnImageAvailableListener l;
        synchronized (this) {
            if (queued.size() + held >= reader.getMaxImages()) {
                if (queued.isEmpty()) {
                    return;
                }
                queued.poll();
            }
            queued.add(new ScreenImage(w, h, rgba));
            l = listener;
        }
        if (l != null) {
            handler.post(() -> {
                if (listener == l) {
                    l.onImageAvailable(reader);
                }
            });
        }
    }

    @Implementation
    protected Surface getSurface() {
        BY_SURFACE.put(surface, this);
        return surface;
    }

    @Implementation
    protected void setOnImageAvailableListener(ImageReader.OnImageAvailableListener listener,
            Handler handler) {
        this.handler = handler != null ? handler : new Handler(Looper.myLooper());
        this.listener = listener;
    }

    @Implementation
    protected synchronized Image acquireNextImage() {
        Image image = queued.poll();
        if (image != null) {
            held++;
        }
        return image;
    }

    @Implementation
    protected synchronized Image acquireLatestImage() {
        while (queued.size() > 1) {
            queued.poll();
        }
        return acquireNextImage();
    }

    @Implementation
    protected synchronized void close() {
        BY_SURFACE.remove(surface);
        listener = null;
        queued.clear();
    }

    private final class ScreenImage extends Image {
        final int width;
        final int height;
        final long timestamp = System.nanoTime();
        final Plane plane;

        ScreenImage(int width, int height, final ByteBuffer rgba) {
            this.width = width;
            this.height = height;
            plane = new Plane() {
                public int getRowStride() {
                    return 4 * ScreenImage.this.width;
                }

                public int getPixelStride() {
                    return 4;
                }

                public ByteBuffer getBuffer() {
                    return rgba;
                }
            };
        }

        public int getFormat() {
            return PixelFormat.RGBA_8888;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getTransform() {
            return 0;
        }

        public int getScalingMode() {
            return 0;
        }

        public Plane[] getPlanes() {
            return new Plane[]{plane};
        }

        public void close() {
            synchronized (ShadowScreenImageReader.this) {
                held--;
            }
        }
    }
}
