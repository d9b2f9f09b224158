/*
 * Stands in for OpenGL drawing, which Robolectric does not do: GL10ImageView's renderer uploads
 * the view's int[] image buffer (bytes R, G, B, A in memory) as a texture onto a quad that spans
 * the view's height and image-aspect width (the full width for 240-line images), row 0 at the top.
 * Here SurfaceView.dispatchDraw draws that buffer the same way into the view's canvas, so the
 * window's screenshot shows the image. Other SurfaceViews draw as Robolectric's own shadow has them.
 */
package glview;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import alnevel.components.widget.GL10ImageView;

@Implements(SurfaceView.class)
public class ShadowGLImageSurfaceView extends ShadowSurfaceView {

    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        if (!(realView instanceof GL10ImageView)) {
            reflector(SurfaceViewReflector.class, realView).dispatchDraw(canvas);
            return;
        }
        GL10ImageView view = (GL10ImageView) realView;
        int w = view.getImageWidth();
        int h = view.getImageHeight();
        int[] rgba = view.getImageBuff();
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            int p = rgba[i];
            // no blending on the GL quad: opaque
            argb[i] = 0xFF000000 | ((p & 0xFF) << 16) | (p & 0xFF00) | ((p >> 16) & 0xFF);
        }
        Bitmap image = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        float viewW = view.getWidth();
        float viewH = view.getHeight();
        float ratio = h == 240 ? 1.0f : (w * 1.0f / h) * viewH / viewW;
        float halfW = viewW * ratio / 2;
        canvas.drawBitmap(image, null, new RectF(viewW / 2 - halfW, 0, viewW / 2 + halfW, viewH),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        image.recycle();
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void dispatchDraw(Canvas canvas);
    }
}
