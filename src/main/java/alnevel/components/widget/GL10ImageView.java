/*
 * Shows a 32-bit pixel array as a texture stretched over a rectangle, using OpenGL ES 1.0 inside a
 * GLSurfaceView. The image size is fixed when the view is built. Callers write pixels into the
 * array from getImageBuff, or supply one through setImageBuff, and then call requestRender1. That
 * method can mirror the array in place before asking for a frame. Because the render mode is "when
 * dirty", frames are drawn only on request. The renderer re-uploads the whole array on each frame,
 * under the same lock on the view that the flips use.
 */
package alnevel.components.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.WelreNor.alnevel.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL10ImageView extends GLSurfaceView {

    public class MyRenderer implements Renderer {

        /**
         * Runs on the GL thread when the surface is created. It makes one texture with linear
         * filtering and uploads the current pixels once. The array must therefore already exist,
         * which both constructors ensure before calling setRenderer.
         */
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {

            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glGenTextures(1, mTextures, 0);
            mTextureId = mTextures[0];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, mImageWidth, mImageHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, mImageIntBuff);
        }

        public void onSurfaceChanged(GL10 gl, int w, int h) {

            // The quad's x extent is scaled to keep the image's aspect ratio. For a 640x480 image
            // in a 1920x1080 view, radio = 1.333 * 1080 / 1920 = 0.75, so x runs from -0.75 to
            // 0.75. When w < h, the vertices and viewport are left unchanged.
            if(w >= h) {
                int pixel_w = mImageWidth;
                int pixel_h = mImageHeight;
                float pixRadio = pixel_w * 1.0f / pixel_h;
                float viewRatio = w * 1.0f / h;
                float radio = 1.0f * pixRadio * h / w;
                // A 240-pixel-high image always fills the full width.
                if(mImageHeight == 240) {
                    radio = 1.0f;
                }
                mVertexVertices[0] = -1.0f * radio;
                mVertexVertices[2] = 1.0f * radio;
                mVertexVertices[4] = -1.0f * radio;
                mVertexVertices[6] = 1.0f * radio;
                Log.e("radio:", Float.valueOf(radio).toString());
                // The FloatBuffers hold copies of the arrays, so they must be rebuilt after the
                // vertex x values change.
                mCoordBuffer = BufferUtil.floatToBuffer(mTextureVertices);
                mVerticleBuffer = BufferUtil.floatToBuffer(mVertexVertices);
                gl.glViewport(0, 0, w, h);
            }
        }

        public void onDrawFrame(GL10 gl) {

            long timeStart=System.currentTimeMillis();
            gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);

            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);

            // Pixels are uploaded again on every frame from mImageIntBuff, which wraps the current
            // mImageBuff; writes into that array show on the next render.
            synchronized (GL10ImageView.this) {
                gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, mImageWidth, mImageHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, mImageIntBuff);
            }
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticleBuffer);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mCoordBuffer);
            // The four vertices in strip order are bottom-left, bottom-right, top-left and
            // top-right. Together they make two triangles that cover the quad.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

            long timeStop=System.currentTimeMillis();
            long elapsedTime = timeStop - timeStart;
        }
    }



    protected int[] mTextures = new int[1];
    protected int mTextureId;
    /**
     * Pairs of (x, y) values in clip space. Indices 0, 2, 4 and 6 are the x values that
     * onSurfaceChanged rescales.
     */
    float[] mVertexVertices = {-1.0f,-1.0f, 1.0f,-1.0f, -1.0f,1.0f, 1.0f,1.0f};
    /**
     * t is 1 at the bottom and 0 at the top, so the first row of the array shows at the top of the
     * view.
     */
    float[] mTextureVertices = {0.0f,1.0f, 1.0f,1.0f, 00f,0.0f, 1.0f,0.0f};
    FloatBuffer mVerticleBuffer = BufferUtil.floatToBuffer(mVertexVertices);
    FloatBuffer mCoordBuffer = BufferUtil.floatToBuffer(mTextureVertices);
    protected int mImageWidth;
    protected int mImageHeight;
    /**
     * Row-major, width * height entries, with each int uploaded as four RGBA bytes. The flips
     * change this array in place.
     */
    protected int[] mImageBuff;
    protected int mISFlipValidate;
    protected IntBuffer mImageIntBuff;

    public int[] getImageBuff() {
        return mImageBuff;
    }

    public void setImageBuff(int[] imageBuff) {
        mImageBuff = imageBuff;
        // The wrapper shares the array, so later writes to it reach the next upload.
        mImageIntBuff = IntBuffer.wrap(imageBuff);
    }

    /**
     * Returns a new array in which the low byte and bits 16–23 of each pixel have swapped places,
     * while bits 8–15 are kept. For example, 0xFF112233 becomes 0xFF332211. The top byte stays
     * 0xFF for opaque pixels.
     */
    public int[] getRevImageBuff() {
        int[] revImageBuff = new int[mImageWidth * mImageHeight];
        for (int i=0; i<mImageBuff.length; i++) {
            int R = (mImageBuff[i] & 0xff0000ff)>>0x00;
            int G = (mImageBuff[i] & 0xff00ff00)>>0x08;
            int B = (mImageBuff[i] & 0xffff0000)>>0x10;
            revImageBuff[i] = (((R<<0x10) & 0xffff0000) | ((G<<0x08) & 0xff00ff00) | (B & 0xff0000ff));
        }
        return revImageBuff;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    protected int mLRFlipFlag;

    public void setLRFlipFlag(int LRFlipFlag) {
        this.mLRFlipFlag = LRFlipFlag;
    }

    protected int mUDFlipFlag;

    public void setUDFlipFlag(int UDFlipFlag) {
        this.mUDFlipFlag = UDFlipFlag;
    }

    //左右翻转
    public void reverseImageHor() {
        int height = mImageHeight;
        int width = mImageWidth;
        int[] imgBuffer = mImageBuff;
        for (int i = 0; i < height; i++) {
            // Each row is mirrored in place by swapping columns j and width-1-j. For a width of 5,
            // columns 0↔4 and 1↔3 are swapped, and the middle column stays put.
            for (int j = 0; j < width / 2; j++) {
                int temp = imgBuffer[i * width + j];
                imgBuffer[i * width + j] = imgBuffer[i * width + width-1-j];
                imgBuffer[i * width + width-1-j] = temp;

            }
        }
        setImageBuff(imgBuffer);
    }

    //上下颠倒
    public void reverseImageVer() {
        int height = mImageHeight;
        int width = mImageWidth;
        int[] imgBuffer = mImageBuff;
        // Each column is mirrored by swapping rows j and height-1-j. For a height of 4, rows 0↔3
        // and 1↔2 are swapped.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height / 2; j++) {
                int temp = imgBuffer[j * width + i ];
                imgBuffer[j * width + i ] = imgBuffer[(height-1-j) * width + i ];
                imgBuffer[(height-1-j) * width + i ] = temp;

            }
        }
        setImageBuff(imgBuffer);
    }

    /**
     * The buffer is allocated before setRenderer, because onSurfaceCreated uploads it.
     * GLSurfaceView requires setRenderMode to come after setRenderer.
     */
    public GL10ImageView(Context context, int width, int height) {
        super(context);
        mImageWidth = width;
        mImageHeight = height;
        mImageBuff = new int[width * height];
        mImageIntBuff = IntBuffer.wrap(mImageBuff);
        setRenderer(new MyRenderer());
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public GL10ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GLImageJNIView);
        // Index 1 is the width (default 640) and index 0 the height (default 480).
        mImageWidth = array.getInteger(1, 640);
        mImageHeight = array.getInteger(0, 480);
        array.recycle();
        mImageBuff = new int[mImageWidth * mImageHeight];
        mImageIntBuff = IntBuffer.wrap(mImageBuff);
        setRenderer(new MyRenderer());
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void requestRender1(){
        // The lock keeps the in-place flip from overlapping the upload in onDrawFrame. Each call
        // flips the array again, so the caller must refill the pixels before every request, or the
        // image will switch between flipped and unflipped states.
        synchronized (this) {
            if(mLRFlipFlag != 0){
                reverseImageHor();
            }
            if(mUDFlipFlag != 0){
                reverseImageVer();
            }
        }
        super.requestRender();
    }

    public void requestRender1(int isFlipValidate){
        // A zero value skips both flips for this request. The value stays stored in
        // mISFlipValidate afterwards.
        mISFlipValidate = isFlipValidate;
        synchronized (this) {
            if(mISFlipValidate != 0) {
                if(mLRFlipFlag != 0){
                    reverseImageHor();
                }
                if(mUDFlipFlag != 0){
                    reverseImageVer();
                }
            }
        }
        requestRender();
    }

    //上下颠倒
    public void reverseImageVer1() {
        // Performs the same in-place vertical mirror as reverseImageVer.
        int height = mImageHeight;
        int width = mImageWidth;
        int[] imgBuffer = mImageBuff;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height / 2; j++) {
                int temp = imgBuffer[j * width + i ];
                imgBuffer[j * width + i ] = imgBuffer[(height-1-j) * width + i ];
                imgBuffer[(height-1-j) * width + i ] = temp;

            }
        }
        setImageBuff(imgBuffer);
    }


    /**
     * OpenGL缓冲区类，用来将顶点数组数据转换为OpenGL可以识别的类型.
     */

    public static class BufferUtil {
        //定义一个缓冲区
        public static FloatBuffer mBuffer;
        /**
         * 浮点数转换缓冲区方法.
         *
         * @param a
         * 顶点数组
         * @return OpenGL可以识别的类型
         */

        public static FloatBuffer floatToBuffer(float[] a) {
            //分配一个新的直接字节缓冲区。
            ByteBuffer mbb = ByteBuffer.allocateDirect(a.length * 4);
            //修改此缓冲区的字节顺序为本地机器的字节顺序。
            mbb.order(ByteOrder.nativeOrder());
            //创建一个基于此字节缓冲区内容的新的浮点型缓冲区
            mBuffer = mbb.asFloatBuffer();
            //将源中的Float型数据写入到此缓冲区
            mBuffer.put(a);
            //设置此缓冲区的位置为0
            ((Buffer) mBuffer).position(0);
            // The returned buffer is direct and in native byte order, 4 bytes per float, with its
            // position reset to 0 so GL reads from the first value. The same object is also kept
            // in the static mBuffer, which each call overwrites.
            return mBuffer;
        }// floatToBuffer() end

    }// BufferUtil class end


}
