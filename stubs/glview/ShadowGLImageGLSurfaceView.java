/*
 * Stands in for OpenGL drawing (see ShadowGLImageSurfaceView): the GLSurfaceView part, which
 * keeps what Robolectric's own GLSurfaceView shadow does (pause and resume do nothing; the GL
 * threads, which never get a surface here, are ended at reset) and takes the drawing from
 * ShadowGLImageSurfaceView.
 */
package glview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

@Implements(GLSurfaceView.class)
public class ShadowGLImageGLSurfaceView extends ShadowGLImageSurfaceView {
    private static final ConcurrentLinkedQueue<WeakReference<GLSurfaceView>> sViews =
            new ConcurrentLinkedQueue<WeakReference<GLSurfaceView>>();

    @RealObject
    private GLSurfaceView mRealGLView;

    @Implementation
    protected void __constructor__(Context context) {
        sViews.add(new WeakReference<GLSurfaceView>(mRealGLView));
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
        sViews.add(new WeakReference<GLSurfaceView>(mRealGLView));
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }

    @Resetter
    public static void reset() {
        WeakReference<GLSurfaceView> ref;
        while ((ref = sViews.poll()) != null) {
            GLSurfaceView view = ref.get();
            Object thread = view == null ? null : ReflectionHelpers.getField(view, "mGLThread");
            if (thread != null) {
                ReflectionHelpers.callInstanceMethod(thread, "requestExitAndWait");
            }
        }
    }
}
