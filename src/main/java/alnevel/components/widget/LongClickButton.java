package alnevel.components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A Button that, once long-pressed, calls its repeat listener every REPEAT_INTERVAL ms until it is
 * released. A short press stays a normal click; a long press gives no click on release.
 */
public class LongClickButton extends Button {

    public static final long REPEAT_INTERVAL = 100;

    public interface LongClickRepeatListener {
        void repeatAction(View view);
    }

    protected LongClickRepeatListener mRepeatListener;

    protected final Runnable mRepeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The view stays pressed until ACTION_UP/ACTION_CANCEL or the finger leaves it.
            if (isPressed() && mRepeatListener != null) {
                mRepeatListener.repeatAction(LongClickButton.this);
                postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public LongClickButton(Context context) {
        super(context);
        init();
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeCallbacks(mRepeatRunnable);
                post(mRepeatRunnable);
                // Consumed, so releasing after a long press gives no click.
                return true;
            }
        });
    }

    public void setLongClickRepeatListener(LongClickRepeatListener listener) {
        mRepeatListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRepeatRunnable);
        super.onDetachedFromWindow();
    }
}
