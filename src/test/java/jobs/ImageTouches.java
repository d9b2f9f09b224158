package jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Finger input on the image views, and the labels a view draws. Shared by the measurement, comment and TGC tests. */
final class ImageTouches {
    /** Event clock: each gesture gets its own times, taps of a double tap 100 ms apart. */
    private static long sTime = SystemClock.uptimeMillis();

    private ImageTouches() {
    }

    private static void send(View v, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Down, moves in 10 steps and up, 20 ms apart. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        long down = sTime += 1000;
        send(v, down, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            send(v, down, down + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        send(v, down, down + 220, MotionEvent.ACTION_UP, x1, y1);
    }

    static void tap(View v, float x, float y) {
        long down = sTime += 1000;
        send(v, down, down, MotionEvent.ACTION_DOWN, x, y);
        send(v, down, down + 30, MotionEvent.ACTION_UP, x, y);
    }

    static void doubleTap(View v, float x, float y) {
        tap(v, x, y);
        long down = sTime += 130;
        send(v, down, down, MotionEvent.ACTION_DOWN, x, y);
        send(v, down, down + 30, MotionEvent.ACTION_UP, x, y);
    }

    /** Places a point (tap) and confirms it (double tap), the way every staged measurement takes a point. */
    static void point(View v, float x, float y) {
        tap(v, x, y);
        doubleTap(v, x, y);
    }

    /** Draws the view (a window's decor view: the screen) once, as the display does after a change. */
    static void frame(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The texts the view draws, in drawing order. */
    static List<String> labels(View v) {
        return labels(v, new ArrayList<float[]>());
    }

    /** The texts the view draws, in drawing order, with their x, y in at. */
    static List<String> labels(View v, final List<float[]> at) {
        final List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                at.add(new float[]{x, y});
            }
        };
        v.draw(canvas);
        return texts;
    }
}
