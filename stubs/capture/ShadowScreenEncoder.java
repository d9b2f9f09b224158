/*
 * Stands in for the device's video encoder fed through an input surface (Robolectric's MediaCodec
 * gives no input surface). The input surface is an ImageReader's (RGBA_8888): each frame in it is
 * compressed on its own (PNG, an intra-only "png " video) and handed out as one output buffer,
 * stamped with the time since start; the first dequeue reports the output format, as an encoder
 * does before its first frame. Only the members ScreenRecorder calls.
 */
package capture;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

@Implements(MediaCodec.class)
public class ShadowScreenEncoder {
    /** The mime the output format names; the muxer stand-in writes it as a "png " sample entry. */
    public static final String MIME_PNG = "image/png";

    private int width;
    private int height;
    private ImageReader input;
    private boolean formatSent;
    private long startNanos;
    private ByteBuffer output;

    @Implementation
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
    }

    @Implementation
    protected void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        width = format.getInteger(MediaFormat.KEY_WIDTH);
        height = format.getInteger(MediaFormat.KEY_HEIGHT);
    }

    @Implementation
    protected Surface createInputSurface() {
        input = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 3);
        return input.getSurface();
    }

    @Implementation
    protected void start() {
        startNanos = System.nanoTime();
    }

    @Implementation
    protected int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        if (!formatSent) {
            formatSent = true;
            return MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
        }
        Image image = input.acquireNextImage();
        if (image == null) {
            try {
                Thread.sleep(timeoutUs / 1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return MediaCodec.INFO_TRY_AGAIN_LATER;
        }
        Image.Plane plane = image.getPlanes()[0];
        Bitmap frame = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), height,
                Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(plane.getBuffer());
        image.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(frame, 0, 0, width, height).compress(Bitmap.CompressFormat.PNG, 100, png);
        output = ByteBuffer.wrap(png.toByteArray());
        info.set(0, output.limit(), (System.nanoTime() - startNanos) / 1000,
                MediaCodec.BUFFER_FLAG_KEY_FRAME);
        return 0;
    }

    @Implementation
    protected MediaFormat getOutputFormat() {
        return MediaFormat.createVideoFormat(MIME_PNG, width, height);
    }

    @Implementation
    protected ByteBuffer getOutputBuffer(int index) {
        return output;
    }

    @Implementation
    protected void releaseOutputBuffer(int index, boolean render) {
        output = null;
    }

    @Implementation
    protected void stop() {
    }

    @Implementation
    protected void release() {
        if (input != null) {
            input.close();
            input = null;
        }
    }
}
