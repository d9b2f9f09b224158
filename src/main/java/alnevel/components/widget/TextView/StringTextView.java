/*
 * Shows each String pushed through the observer update callback as the view's text, unchanged.
 */
package alnevel.components.widget.TextView;

import android.content.Context;
import android.util.AttributeSet;

import alnevel.components.widget.base.HTextView;

import java.util.Observable;

public class StringTextView extends HTextView {
    public StringTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringTextView(Context context) {
        super(context);
    }

    @Override
    public void update(Observable observable, Object data){
        // Data must be a String or null; any other type throws ClassCastException.
        String value = (String) data;
        String text = value;
        setText(text);
    }
}
