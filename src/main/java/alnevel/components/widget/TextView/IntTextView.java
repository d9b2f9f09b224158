/*
 * Shows each int pushed through the observer update callback as decimal text, so -42 appears as
 * -42.
 */
package alnevel.components.widget.TextView;

import android.content.Context;
import android.util.AttributeSet;

import alnevel.components.widget.base.HTextView;

import java.util.Observable;

public class IntTextView extends HTextView {

    public IntTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntTextView(Context context) {
        super(context);
    }

    @Override
    public void update(Observable observable, Object data){
        // Casting unboxes data, so it must be a non-null Integer.
        int value = (int) data;
        String text = Integer.toString(value);
        setText(text);
    }
}
