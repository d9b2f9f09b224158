/*
 * Shows each float pushed through the observer update callback as text in Float.toString form, so
 * 2.5f appears as 2.5.
 */
package alnevel.components.widget.TextView;

import android.content.Context;
import android.util.AttributeSet;

import alnevel.components.widget.base.HTextView;

import java.util.Observable;

public class FloatTextView extends HTextView {

    public FloatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatTextView(Context context) {
        super(context);
    }

    @Override
    public void update(Observable observable, Object data){
        // Casting unboxes data, so it must be a non-null Float.
        float value = (float) data;
        String text = Float.toString(value);
        setText(text);
    }

}
